/*
 * Adds nothing to AbstractSlot; it only forwards id and type to it.
 */
package com.my.target.core.models.banners;

public final class SimpleBanner
        extends AbstractSlot {

    public SimpleBanner(String id, String type) {
        super(id, type);
    }
}
