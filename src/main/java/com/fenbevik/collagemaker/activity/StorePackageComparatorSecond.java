/*
 * Sorts store packages in ascending order of orderInHome, the same rule as StorePackageComparator.
 * Values 2 and 6 give -1, so 2 is placed first.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.Comparator;

final class StorePackageComparatorSecond implements Comparator {
    final MainActivity activity;

    StorePackageComparatorSecond(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        StorePackageBean storepackagebean = (StorePackageBean) obj;
        StorePackageBean storepackagebean1 = (StorePackageBean) obj1;
        if (storepackagebean.orderInHome > storepackagebean1.orderInHome)
            return 1;
        return storepackagebean.orderInHome != storepackagebean1.orderInHome ? -1 : 0;
    }
}
