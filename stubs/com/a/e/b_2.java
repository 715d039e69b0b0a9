package com.a.e;

/**
 * Stand-in for a download manager's request queue (shrunk names): {@code a()} creates the one queue
 * the first time. Nothing in the app enqueues a download, so the queue holds nothing.
 */
public final class b_2 {

    private static b_2 instance;

    private b_2() {
    }

    public static synchronized void a() {
        if (instance == null) {
            instance = new b_2();
        }
    }
}
