// Stand-in for the Appnext SDK's internal com.appnext.base.a.b.EventRecord: one configured collection
// record, a key and its data (JSON text).
package com.appnext.base.a.b;

public class EventRecord {
    private final String key;
    private final String data;

    public EventRecord(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
