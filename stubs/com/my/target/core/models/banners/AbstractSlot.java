// Stand-in for the myTarget SDK's internal com.my.target.core.models.banners.AbstractSlot: an ad slot
// entry of a server answer, with its id and type.
package com.my.target.core.models.banners;

public abstract class AbstractSlot {
    protected final String id;
    protected final String type;

    protected AbstractSlot(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
