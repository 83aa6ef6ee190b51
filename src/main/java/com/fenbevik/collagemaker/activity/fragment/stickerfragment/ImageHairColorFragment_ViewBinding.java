/*
 * Connects the fragment's annotated fields to views found under the source view and wires click
 * handlers on the color, eraser, brush-size and guide buttons to the fragment. Each clicked view
 * is also kept here so unbind can detach its listener. unbind clears every field it set and works
 * once; a second call throws.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

public class ImageHairColorFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled first in unbind, which marks the binding as cleared.
     */
    private ImageHairColorFragment target;
    private View mBtnColorView;
    private View mBtnEraserView;
    private View mBtnBrushSizeView;
    private View mShowGuideView;

    public ImageHairColorFragment_ViewBinding(final ImageHairColorFragment target, View source) {

        this.target = target;
        View view;
        // A required view that is missing makes the lookup throw, with the quoted field and method
        // text in the message.
        target.mHairColorsRv = Utils.findRequiredViewAsType(source, R.id.hair_colors_recycler_view,
                "field 'mHairColorsRv'", RecyclerView.class);
        target.mLayoutHairColorList = Utils.findRequiredViewAsType(source, R.id.layout_hair_color_list,
                "field 'mLayoutHairColorList'", LinearLayout.class);
        target.mLayoutEraserAdjust = Utils.findRequiredViewAsType(source, R.id.layout_hair_eraser_adjust,
                "field 'mLayoutEraserAdjust'", LinearLayout.class);
        // The temporary view is reused for the cast into the field, the stored reference and the
        // click listener, so these three stay on the same view.
        target.mBtnColor = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_color,
                "field 'mBtnColor' and method 'onClick'"), R.id.btn_color, "field 'mBtnColor'", LinearLayout.class);
        this.mBtnColorView = view;
        view.setOnClickListener(new HairColorBindingClickListenerA(this, target));
        target.mBtnEraser = Utils.castView(view = Utils.findRequiredView(source,
                R.id.btn_eraser, "field 'mBtnEraser' and method 'onClick'"), R.id.btn_eraser,
                "field 'mBtnEraser'", LinearLayout.class);
        this.mBtnEraserView = view;
        view.setOnClickListener(new HairColorBindingClickListenerB(this, target));
        target.mBtnBrushSize = Utils.castView(view = Utils.findRequiredView(source,
                R.id.btn_brush_size, "field 'mBtnBrushSize' and method 'onClick'"), R.id.btn_brush_size,
                "field 'mBtnBrushSize'", LinearLayout.class);
        this.mBtnBrushSizeView = view;
        view.setOnClickListener(new HairColorBindingClickListenerC(this, target));
        // The button row, eraser seek bars and color list are bound as fields only, without click
        // handlers.
        target.mLayoutHairColorButtons = Utils.findRequiredViewAsType(source, R.id.layout_hair_color_buttons,
                "field 'mLayoutHairColorButtons'", LinearLayout.class);
        target.mSeekBarEraserSize = Utils.findRequiredViewAsType(source, R.id.hair_seekbar_eraser_size,
                "field 'mSeekBarEraserSize'", SeekBarWithTextView.class);
        target.mSeekBarEraserOpacity = Utils.findRequiredViewAsType(source, R.id.hair_seekbar_eraser_opacity,
                "field 'mSeekBarEraserOpacity'", SeekBarWithTextView.class);
        // The guide button has no field in the fragment; it gets only a listener, and its view is
        // kept here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.iv_show_guide, "method 'onClick'");
        mShowGuideView = view;
        view.setOnClickListener(new HairColorBindingClickListenerD(this, target));

    }

    @Override
    public final void unbind() {

        ImageHairColorFragment target = this.target;
        // Guards against a second unbind, because the stored views below are nulled after their
        // first use.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clears each field the constructor set, then detaches and drops the four listener
            // views.
            target.mHairColorsRv = null;
            target.mLayoutHairColorList = null;
            target.mLayoutEraserAdjust = null;
            target.mBtnColor = null;
            target.mBtnEraser = null;
            target.mBtnBrushSize = null;
            target.mLayoutHairColorButtons = null;
            target.mSeekBarEraserSize = null;
            target.mSeekBarEraserOpacity = null;
            this.mBtnColorView.setOnClickListener(null);
            this.mBtnColorView = null;
            this.mBtnEraserView.setOnClickListener(null);
            this.mBtnEraserView = null;
            this.mBtnBrushSizeView.setOnClickListener(null);
            this.mBtnBrushSizeView = null;
            this.mShowGuideView.setOnClickListener(null);
            this.mShowGuideView = null;
        }
    }
}
