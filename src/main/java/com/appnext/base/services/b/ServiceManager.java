/*
 * Routes event-record saves, deletes and bulk stores to one RecordStore, chosen once at
 * construction by the device API level, and exposes a lazily created process-wide instance. Each
 * public method forwards its arguments to that store, so every caller of getInstance shares the
 * same store.
 */
package com.appnext.base.services.b;

import android.content.Context;
import android.os.Build;

import com.appnext.base.a.b.EventRecord;
import com.appnext.base.services.a.LegacyRecordStore;
import com.appnext.base.services.a.ModernRecordStore;
import com.appnext.base.services.a.RecordStore;

import java.util.List;

public class ServiceManager {
    private static volatile ServiceManager instance;
    private RecordStore recordStore;

    public ServiceManager(Context context) {
        try {
            // legacy store below API 21, modern store otherwise
            if (Build.VERSION.SDK_INT < 21) {
                this.recordStore = new LegacyRecordStore(context);
            } else {
                this.recordStore = new ModernRecordStore(context);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The context passed on the first call is the only one ever used.
     */
    public static ServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager(context);
                }
            }
        }
        return instance;
    }

    public final void saveRecord(EventRecord eventRecord, boolean z) {
        this.recordStore.saveRecord(eventRecord, z, null);
    }

    public final void deleteRecord(EventRecord eventRecord) {
        this.recordStore.deleteRecord(eventRecord);
    }

    public final void storeAll(List<EventRecord> list) {
        this.recordStore.storeAll(list);
    }
}
