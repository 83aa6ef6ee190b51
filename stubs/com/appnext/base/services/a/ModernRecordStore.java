// Stand-in for the Appnext SDK's internal com.appnext.base.services.a.ModernRecordStore: the store used
// from API 21 on (the SDK schedules with JobScheduler there); keeps the records as RecordStore does.
package com.appnext.base.services.a;

import android.content.Context;

public class ModernRecordStore extends RecordStore {
    public ModernRecordStore(Context context) {
        super(context);
    }
}
