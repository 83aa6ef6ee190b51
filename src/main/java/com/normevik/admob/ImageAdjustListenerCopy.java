/*
 * Hierarchy listener for AdmobNativeCard. Any ImageView added as a direct child of the watched
 * ViewGroup has adjustViewBounds switched on, so its bounds follow the drawable's aspect ratio;
 * nothing happens on removal.
 */
package com.normevik.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ImageAdjustListenerCopy implements ViewGroup.OnHierarchyChangeListener {

    final AdmobNativeCard owner;

    ImageAdjustListenerCopy(AdmobNativeCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {}
}
