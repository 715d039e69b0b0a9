package com.a.e;

import com.a.b.RecordStore;

/**
 * Stand-in for a download manager's component holder (shrunk names): the one instance {@code a()}
 * holds the settings the app copies into it (see com.a.h) and the record store {@code e}.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public int a;
    public int b;
    public String c;
    public Object d;
    public RecordStore e;

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }
}
