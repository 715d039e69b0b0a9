package com.a;

/**
 * Stand-in for a download manager's settings, in the shrunk names the app calls: read timeout
 * {@code a} and connect timeout {@code b} (milliseconds), user agent {@code c}, HTTP client {@code d}
 * (none: nothing in the app downloads), and {@code e}, whether download records are kept.
 */
public final class h {

    public final int a;
    public final int b;
    public final String c;
    public final Object d;
    public final boolean e;

    public h(a_2 builder, byte unused) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
    }

    /** The settings' builder, with the defaults. */
    public static final class a_2 {
        public int a = 20000;
        public int b = 20000;
        public String c = "Downloader";
        public Object d;
        public boolean e;
    }
}
