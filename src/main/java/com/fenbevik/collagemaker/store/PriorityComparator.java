/*
 * Orders store packages by ascending order value and is used to sort the store's package list.
 * Equal values compare as 0, so a stable sort keeps their incoming order; for example, 3 sorts
 * before 5.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    final StoreMessageHandler handler;

    PriorityComparator(StoreMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        StorePackageBean thisItem = (StorePackageBean) p1;
        StorePackageBean obj = (StorePackageBean) p2;
        if (thisItem.order > obj.order) {
            return 1;
        }
        if (thisItem.order == obj.order) {
            return 0;
        }
        return -1;
    }
}
