/*
 * Binds an ImageTattooFragment's view fields to the views of an inflated layout, and clears them
 * again on unbind. The constructor looks up each view by resource id and assigns it to the
 * matching fragment field. unbind nulls every field and the stored target. The binding can
 * therefore be cleared only once, and afterwards the fragment holds no references into the old
 * view hierarchy.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

public class ImageTattooFragment_ViewBinding implements Unbinder {
    private ImageTattooFragment target;

    /**
     * Every lookup is required: a missing id or a view of another type throws, and the quoted
     * string names the field in the message. The layout passed as source must therefore contain
     * all eleven views with the listed types.
     */
    public ImageTattooFragment_ViewBinding(ImageTattooFragment target, View source) {
        this.target = target;

        target.mRotateScaleBar = Utils.findRequiredViewAsType(source, R.id.rotate_scalebar, "field 'mRotateScaleBar'", RotateScaleBar.class);
        target.mTvRotateDegree = Utils.findRequiredViewAsType(source, R.id.tv_rotate_degree, "field 'mTvRotateDegree'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.tattoo_opacity_seekbar, "field 'mSeekBar'", SeekBarWithTextView.class);
        target.mBtnSize = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_size, "field 'mBtnSize'", LinearLayout.class);
        target.mBtnReshape = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_reshape, "field 'mBtnReshape'", LinearLayout.class);
        target.mBtnOpacity = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_opacity, "field 'mBtnOpacity'", LinearLayout.class);
        target.mBtnEraser = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_eraser, "field 'mBtnEraser'", LinearLayout.class);
        target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_tattoo, "field 'mBtnAdd'", AppCompatImageView.class);
        target.mLayoutRotateBar = Utils.findRequiredViewAsType(source, R.id.layout_angle_adjust, "field 'mLayoutRotateBar'", FrameLayout.class);
        target.mLayoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_seek_bar, "field 'mLayoutSeekBar'", LinearLayout.class);
        target.mTvSeekBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_seekbar_title, "field 'mTvSeekBarTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        // The target is copied to a local and the field is nulled before the fragment fields are
        // cleared. A second call then finds null and throws instead of clearing the fields again.
        ImageTattooFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRotateScaleBar = null;
        target.mTvRotateDegree = null;
        target.mSeekBar = null;
        target.mBtnSize = null;
        target.mBtnReshape = null;
        target.mBtnOpacity = null;
        target.mBtnEraser = null;
        target.mBtnAdd = null;
        target.mLayoutRotateBar = null;
        target.mLayoutSeekBar = null;
        target.mTvSeekBarTitle = null;
    }
}
