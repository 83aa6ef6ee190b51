// Stand-in for the myTarget SDK's internal com.my.target.core.models.banners.AbstractBanner: the id,
// type, click area and tracking stats shared by every banner model.
package com.my.target.core.models.banners;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.stats.Stat;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBanner {
    protected final String id;
    protected final String type;
    protected ClickArea clickArea;
    private final List<Stat> stats = new ArrayList<>();

    protected AbstractBanner(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public ClickArea getClickArea() {
        return clickArea;
    }

    public synchronized boolean addStat(Stat stat) {
        return stats.add(stat);
    }
}
