/*
 * Orders StorePackageBean items by ascending orderInTab; StoreDownloadListener uses it to re-sort
 * the sticker list after a download.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.Comparator;

final class ItemOrderComparator
        implements Comparator
{
    final StoreDownloadListener owner;

    ItemOrderComparator(StoreDownloadListener owner) {
        this.owner = owner;
    }

    /**
     * Compares instead of subtracting, which avoids int overflow; for example, orderInTab 3
     * against 5 gives -1, so the 3 item sorts first.
     */
    public final int compare(Object lhs, Object rhs) {
        StorePackageBean packageBeanLhs = (StorePackageBean) lhs;
        StorePackageBean packageBeanRhs = (StorePackageBean) rhs;
        if (packageBeanLhs.orderInTab > packageBeanRhs.orderInTab) {
            return 1;
        }
        if (packageBeanLhs.orderInTab == packageBeanRhs.orderInTab) {
            return 0;
        }
        return -1;
    }
}
