/*
 * Connects ImageDoodleFragment's bound fields and its onViewClick method to views in the inflated
 * layout. The constructor finds each required view by id, casts it into the matching field, and
 * attaches a separate listener object, holding this binding and the fragment, to each clickable
 * view. Clickable views are kept in fields so unbind can detach their listeners later. unbind
 * nulls the fragment's fields and these references, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageDoodleFragment_ViewBinding
    implements Unbinder
{

    /**
     * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ImageDoodleFragment target;
    /**
     * These clickable views are stored only so that unbind can remove their listeners.
     */
    private View applyView;
    private View paintWidthView;
    private View doodleIconView;
    private View paintColorView;
    private View widthIcon1View;
    private View widthIcon2View;
    private View widthIcon3View;
    private View widthIcon4View;
    private View widthIcon5View;
    private View cancelView;

    public ImageDoodleFragment_ViewBinding(ImageDoodleFragment imagedoodlefragment, View view)
    {
        target = imagedoodlefragment;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method affected, for that error.
        View view1 = Utils.findRequiredView(view, R.id.btn_apply, "field 'mBtnApply' and method 'onViewClick'");
        imagedoodlefragment.mBtnApply = (AppCompatImageView)Utils.castView(view1, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        applyView = view1;
        // Each clickable view gets its own listener class, built from this binding and the
        // fragment.
        view1.setOnClickListener(new ImageDoodleClick1(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.paint_width, "field 'mPaintWidth' and method 'onViewClick'");
        imagedoodlefragment.mPaintWidth = (AppCompatImageView)Utils.castView(view1, R.id.paint_width, "field 'mPaintWidth'", AppCompatImageView.class);
        paintWidthView = view1;
        view1.setOnClickListener(new ImageDoodleClick2(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.doodle_icon, "field 'mIcon' and method 'onViewClick'");
        imagedoodlefragment.mIcon = (AppCompatImageView)Utils.castView(view1, R.id.doodle_icon, "field 'mIcon'", AppCompatImageView.class);
        doodleIconView = view1;
        view1.setOnClickListener(new ImageDoodleClick3(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.paint_color, "field 'mBtnColor' and method 'onViewClick'");
        imagedoodlefragment.mBtnColor = (ImageView)Utils.castView(view1, R.id.paint_color, "field 'mBtnColor'", ImageView.class);
        paintColorView = view1;
        view1.setOnClickListener(new ImageDoodleClick4(this, imagedoodlefragment));
        // Views that take no clicks are found and cast in one step and are not stored here, since
        // unbind only nulls the fragment's fields for them.
        imagedoodlefragment.mPreviewImage = (ImageView)Utils.findRequiredViewAsType(view, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
        imagedoodlefragment.mColorSelected = (LinearLayout)Utils.findRequiredViewAsType(view, R.id.color_selected, "field 'mColorSelected'", LinearLayout.class);
        imagedoodlefragment.mColorBarView = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.color_bar_view, "field 'mColorBarView'", RelativeLayout.class);
        view1 = Utils.findRequiredView(view, R.id.width_icon1, "field 'mWidthIcon1' and method 'onViewClick'");
        imagedoodlefragment.mWidthIcon1 = (AppCompatImageView)Utils.castView(view1, R.id.width_icon1, "field 'mWidthIcon1'", AppCompatImageView.class);
        widthIcon1View = view1;
        view1.setOnClickListener(new ImageDoodleClick5(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.width_icon2, "field 'mWidthIcon2' and method 'onViewClick'");
        imagedoodlefragment.mWidthIcon2 = (AppCompatImageView)Utils.castView(view1, R.id.width_icon2, "field 'mWidthIcon2'", AppCompatImageView.class);
        widthIcon2View = view1;
        view1.setOnClickListener(new ImageDoodleClick6(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.width_icon3, "field 'mWidthIcon3' and method 'onViewClick'");
        imagedoodlefragment.mWidthIcon3 = (AppCompatImageView)Utils.castView(view1, R.id.width_icon3, "field 'mWidthIcon3'", AppCompatImageView.class);
        widthIcon3View = view1;
        view1.setOnClickListener(new ImageDoodleClick7(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.width_icon4, "field 'mWidthIcon4' and method 'onViewClick'");
        imagedoodlefragment.mWidthIcon4 = (AppCompatImageView)Utils.castView(view1, R.id.width_icon4, "field 'mWidthIcon4'", AppCompatImageView.class);
        widthIcon4View = view1;
        view1.setOnClickListener(new ImageDoodleClick8(this, imagedoodlefragment));
        view1 = Utils.findRequiredView(view, R.id.width_icon5, "field 'mWidthIcon5' and method 'onViewClick'");
        imagedoodlefragment.mWidthIcon5 = (AppCompatImageView)Utils.castView(view1, R.id.width_icon5, "field 'mWidthIcon5'", AppCompatImageView.class);
        widthIcon5View = view1;
        view1.setOnClickListener(new ImageDoodleClick9(this, imagedoodlefragment));
        imagedoodlefragment.mTvBrush = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_brush, "field 'mTvBrush'", TextView.class);
        imagedoodlefragment.mColorSelectorRv = (RecyclerView)Utils.findRequiredViewAsType(view, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        // btn_cancel has no field on the fragment, only a click handler, so the layout parameter
        // is reused to hold it.
        view = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new ImageDoodleClick10(this, imagedoodlefragment));
    }

    /**
     * Reverses the constructor: it nulls every field assigned on the fragment, removes each click
     * listener it attached, and drops the view references.
     */
    @Override
    public final void unbind()
    {
        ImageDoodleFragment imagedoodlefragment = target;
        if (imagedoodlefragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // target is cleared first, so any later call hits the check above and throws.
            target = null;
            imagedoodlefragment.mBtnApply = null;
            imagedoodlefragment.mPaintWidth = null;
            imagedoodlefragment.mIcon = null;
            imagedoodlefragment.mBtnColor = null;
            imagedoodlefragment.mPreviewImage = null;
            imagedoodlefragment.mColorSelected = null;
            imagedoodlefragment.mColorBarView = null;
            imagedoodlefragment.mWidthIcon1 = null;
            imagedoodlefragment.mWidthIcon2 = null;
            imagedoodlefragment.mWidthIcon3 = null;
            imagedoodlefragment.mWidthIcon4 = null;
            imagedoodlefragment.mWidthIcon5 = null;
            imagedoodlefragment.mTvBrush = null;
            imagedoodlefragment.mColorSelectorRv = null;
            applyView.setOnClickListener(null);
            applyView = null;
            paintWidthView.setOnClickListener(null);
            paintWidthView = null;
            doodleIconView.setOnClickListener(null);
            doodleIconView = null;
            paintColorView.setOnClickListener(null);
            paintColorView = null;
            widthIcon1View.setOnClickListener(null);
            widthIcon1View = null;
            widthIcon2View.setOnClickListener(null);
            widthIcon2View = null;
            widthIcon3View.setOnClickListener(null);
            widthIcon3View = null;
            widthIcon4View.setOnClickListener(null);
            widthIcon4View = null;
            widthIcon5View.setOnClickListener(null);
            widthIcon5View = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
    }
}
