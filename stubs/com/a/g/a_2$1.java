package com.a.g;

import com.a.e.a_2;

/**
 * Stand-in for a download manager's clean-up task (shrunk name): drops from the holder's record store
 * the records older than the given number of days.
 */
public final class a_2$1 implements Runnable {

    private final int days;

    public a_2$1(int days) {
        this.days = days;
    }

    @Override
    public void run() {
        a_2.a().e.removeOlderThan(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
    }
}
