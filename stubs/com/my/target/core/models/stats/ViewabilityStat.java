// Stand-in for the myTarget SDK's internal com.my.target.core.models.stats.ViewabilityStat: a
// viewability tracking url ("mrcStat"/"ovvStat") with its point of the video as percent or value.
package com.my.target.core.models.stats;

public class ViewabilityStat extends Stat {
    private final float percent;
    private float value;

    public ViewabilityStat(String type, String url, float percent) {
        super(type, url);
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
