/*
 * Orders store packages by ascending orderInTab, returning 1, 0 or -1 from a direct comparison.
 * Both arguments are cast to StorePackageBean, so any other element type throws
 * ClassCastException; for example, 2 sorts before 7.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.Comparator;

final class WeightComparator implements Comparator {
    final CloudStickerManager manager;

    WeightComparator(CloudStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        StorePackageBean thisItem = (StorePackageBean) p1;
        StorePackageBean obj = (StorePackageBean) p2;
        if (thisItem.orderInTab > obj.orderInTab) {
            return 1;
        }
        if (thisItem.orderInTab == obj.orderInTab) {
            return 0;
        }
        return -1;
    }
}
