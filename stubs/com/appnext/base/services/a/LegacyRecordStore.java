// Stand-in for the Appnext SDK's internal com.appnext.base.services.a.LegacyRecordStore: the store used
// below API 21 (the SDK schedules with AlarmManager there); keeps the records as RecordStore does.
package com.appnext.base.services.a;

import android.content.Context;

public class LegacyRecordStore extends RecordStore {
    public LegacyRecordStore(Context context) {
        super(context);
    }
}
