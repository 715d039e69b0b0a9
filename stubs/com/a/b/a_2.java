package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stand-in for a download manager's record store (shrunk name): the records are the
 * "downloader_records" preferences, download id -> last-modified time in milliseconds.
 */
public final class a_2 implements RecordStore {

    private final SharedPreferences records;

    public a_2(Context context) {
        records = context.getSharedPreferences("downloader_records", Context.MODE_PRIVATE);
    }

    @Override
    public void removeOlderThan(long timeMillis) {
        SharedPreferences.Editor editor = records.edit();
        for (Map.Entry<String, ?> record : records.getAll().entrySet()) {
            if (!(record.getValue() instanceof Long) || (Long) record.getValue() < timeMillis) {
                editor.remove(record.getKey());
            }
        }
        editor.apply();
    }
}
