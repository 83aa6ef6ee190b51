/*
 * Sorts store banners in ascending order of their order field, exactly as StoreBannerComparator
 * does. Order 7 against 2 returns 1, so 2 is placed first.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.store.model.StoreBannerBean;

import java.util.Comparator;

final class StoreBannerComparatorSecond implements Comparator {
    final MainActivity activity;

    StoreBannerComparatorSecond(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        StoreBannerBean storebannerbean = (StoreBannerBean) obj;
        StoreBannerBean storebannerbean1 = (StoreBannerBean) obj1;
        if (storebannerbean.order > storebannerbean1.order)
            return 1;
        return storebannerbean.order != storebannerbean1.order ? -1 : 0;
    }
}
