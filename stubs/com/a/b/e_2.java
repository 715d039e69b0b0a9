package com.a.b;

/**
 * Stand-in for a download manager's no-op record store (shrunk name), used when records are not kept.
 */
public final class e_2 implements RecordStore {

    @Override
    public void removeOlderThan(long timeMillis) {
    }
}
