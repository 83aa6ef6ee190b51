// Stand-in for the myTarget SDK's internal com.my.target.core.models.stats.PlayheadStat: a tracking url
// fired when video playback reaches a point, given as a percent or as an absolute value.
package com.my.target.core.models.stats;

public class PlayheadStat extends Stat {
    private final float percent;
    private float value;

    public PlayheadStat(String url, float percent) {
        super("playheadReachedValue", url);
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
