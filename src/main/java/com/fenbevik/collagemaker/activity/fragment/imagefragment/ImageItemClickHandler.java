/*
 * Handles taps on the fragment's RecyclerView items, choosing the action from the fragment's
 * current mBgMode. In mode 1 the tapped item is a color swatch whose string is parsed and sent to
 * the BackgroundPresenter as a color. In the listed pattern modes the item's tag is sent as a Uri
 * background image. Either way, the matching adapter marks the tapped position as selected.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter.ColorViewHolder;
import com.fenbevik.collagemaker.presenter2.BackgroundPresenter;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

final  class ImageItemClickHandler extends RecyclerTapListener {
    final  ImageBackgroundFragment fragment;

    ImageItemClickHandler(ImageBackgroundFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Modes not listed here, such as 2 or 64, fall to default, and the tap does nothing.
        switch (fragment.mBgMode) {
            case 1:
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                if ((colorHolder != null) && (colorHolder.getColorView() != null)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, for example one without a leading '#'.
                    int i = Color.parseColor(colorHolder.getColorView().getColorString());
                    ((BackgroundPresenter) fragment.presenter).setBackgroundColor(i);
                    fragment.mColorAdapter.setSelectedPosition(position);
                }
                return;
            case 4:
            case 8:
            case 16:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
                fragment.mPatternAdapter.setSelectedPosition(position);
                ((BackgroundPresenter) fragment.presenter).setBackgroundImage(fragment.mBgMode, (Uri) holder.itemView.getTag());
                return;
            default:
                return;
        }
    }
}
