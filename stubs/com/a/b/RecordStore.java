package com.a.b;

/**
 * Stand-in for a download manager's store of download records (shrunk code): the common type of
 * {@link a_2}, which keeps them, and {@link e_2}, which keeps none.
 */
public interface RecordStore {

    /** Drops the records last changed before the given time (milliseconds since the epoch). */
    void removeOlderThan(long timeMillis);
}
