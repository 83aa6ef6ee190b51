// Stand-in for the myTarget SDK's internal com.my.target.core.models.stats.Stat: one tracking url of a
// banner and the event type it belongs to.
package com.my.target.core.models.stats;

public class Stat {
    private final String type;
    private final String url;

    public Stat(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }
}
