/*
 * Butter Knife binding for ImageBackgroundFragment: it looks up the fragment's views and wires
 * four clickable ones to listener objects built with this binding and the fragment. For each
 * clickable view, the raw View is also kept in a field here, because unbind must detach its
 * listener. The cancel and apply buttons have no fragment field and exist here only as click
 * targets. unbind nulls every fragment field, removes the four listeners, and throws if it is
 * called a second time.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageBackgroundFragment_ViewBinding implements Unbinder {

    private ImageBackgroundFragment target;

    /**
     * The four View fields below are held only so unbind can remove their click listeners.
     */
    private View selectBgView;

    private View deleteView;

    private View cancelView;

    private View applyView;

    public ImageBackgroundFragment_ViewBinding(ImageBackgroundFragment target, View source) {
        this.target = target;
        // The lookup and cast are separate steps because the same View also receives a listener.
        // The message names both the field and the method so a missing id is easy to trace.
        View view = Utils.findRequiredView(source, R.id.select_customBgImage, "field 'selectCustomBgImage' and method 'onClick'");
        target.selectCustomBgImage = Utils.castView(view, R.id.select_customBgImage, "field 'selectCustomBgImage'", ImageView.class);
        this.selectBgView = view;
        view.setOnClickListener(new OnClickBinding1(this, target));
        target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onClick'");
        target.imageDelete = Utils.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
        this.deleteView = view;
        view.setOnClickListener(new OnClickBinding2(this, target));
        target.blurImage = Utils.findRequiredViewAsType(source, R.id.blur_image, "field 'blurImage'", LinearLayout.class);
        target.mBlurLeverSeekBar = Utils.findRequiredViewAsType(source, R.id.blur_lever_seekBar, "field 'mBlurLeverSeekBar'", SeekBar.class);
        target.filterSelected = Utils.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterSelected'", RelativeLayout.class);
        target.colorBarView = Utils.findRequiredViewAsType(source, R.id.color_bar_view, "field 'colorBarView'", RelativeLayout.class);
        target.mColorSelectorRv = Utils.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        target.mTextCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTextCustom'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Only a listener is attached here; the fragment keeps no reference to this button.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.cancelView = view;
        view.setOnClickListener(new OnClickBinding3(this, target));
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        this.applyView = view;
        view.setOnClickListener(new OnClickBinding4(this, target));
    }

    @Override
    public final void unbind() {
        ImageBackgroundFragment target1 = this.target;
        // A null target means unbind already ran; the second call fails fast.
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target1.selectCustomBgImage = null;
            target1.mPreviewImage = null;
            target1.imageDelete = null;
            target1.blurImage = null;
            target1.mBlurLeverSeekBar = null;
            target1.filterSelected = null;
            target1.colorBarView = null;
            target1.mColorSelectorRv = null;
            target1.mTextCustom = null;
            target1.mTitle = null;
            // Clearing each listener drops the objects that were built with this binding and the
            // fragment, so the views stop referring to them.
            this.selectBgView.setOnClickListener(null);
            this.selectBgView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
        }
    }
}
