// Stand-in for the Appnext SDK's internal com.appnext.base.services.a.RecordStore: keeps the records in
// the app's preferences by key. (The SDK also schedules its collection service per record; nothing is
// collected or scheduled in this build.)
package com.appnext.base.services.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appnext.base.a.b.EventRecord;

import java.util.List;

public abstract class RecordStore {
    private final SharedPreferences prefs;

    protected RecordStore(Context context) {
        prefs = context.getSharedPreferences("appnext_records", Context.MODE_PRIVATE);
    }

    /** Stores the record; an existing record of the same key is kept unless replace is set. */
    public void saveRecord(EventRecord record, boolean replace, Bundle extras) {
        if (!replace && prefs.contains(record.getKey())) {
            return;
        }
        prefs.edit().putString(record.getKey(), record.getData()).apply();
    }

    public void deleteRecord(EventRecord record) {
        prefs.edit().remove(record.getKey()).apply();
    }

    public void storeAll(List<EventRecord> records) {
        SharedPreferences.Editor editor = prefs.edit();
        for (EventRecord record : records) {
            editor.putString(record.getKey(), record.getData());
        }
        editor.apply();
    }
}
