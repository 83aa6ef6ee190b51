/*
 * Points the fragment's bound fields at views in the inflated source layout and routes the four
 * tab rows to onSwitchStickerSubType, giving each tab its own listener class. All binding happens
 * once, in the constructor. The tab views are also kept here so unbind can remove their listeners,
 * and unbind then clears every field and may run only once.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.HorizontalTabPageIndicator;

public class TattooFragment_ViewBinding implements Unbinder {
    private TattooFragment target;
    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View tattooButtonView;
    private View muscleButtonView;
    private View faceButtonView;
    private View accessoriesButtonView;

    public TattooFragment_ViewBinding(TattooFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageButton.class);
        // Each tab view is looked up once and used for both the field and the click listener. The
        // description string names both uses.
        View view = Utils.findRequiredView(source, R.id.btn_tattoo, "field 'mBtnTattoo' and method 'onSwitchStickerSubType'");
        target.mBtnTattoo = Utils.castView(view, R.id.btn_tattoo, "field 'mBtnTattoo'", LinearLayout.class);
        this.tattooButtonView = view;
        // Each listener gets this binding and the fragment.
        view.setOnClickListener(new TattooSwitchClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.btn_muscle, "field 'mBtnMuscle' and method 'onSwitchStickerSubType'");
        target.mBtnMuscle = Utils.castView(view, R.id.btn_muscle, "field 'mBtnMuscle'", LinearLayout.class);
        this.muscleButtonView = view;
        view.setOnClickListener(new TattooSwitchClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.btn_face, "field 'mBtnFace' and method 'onSwitchStickerSubType'");
        target.mBtnFace = Utils.castView(view, R.id.btn_face, "field 'mBtnFace'", LinearLayout.class);
        this.faceButtonView = view;
        view.setOnClickListener(new TattooSwitchClickListener3(this, target));
        view = Utils.findRequiredView(source, R.id.btn_accessories, "field 'mBtnAccessories' and method 'onSwitchStickerSubType'");
        target.mBtnAccessories = Utils.castView(view, R.id.btn_accessories, "field 'mBtnAccessories'", LinearLayout.class);
        this.accessoriesButtonView = view;
        view.setOnClickListener(new TattooSwitchClickListener4(this, target));
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
        target.mTvTattoo = Utils.findRequiredViewAsType(source, R.id.tv_tattoo, "field 'mTvTattoo'", TextView.class);
        target.mTvMuscle = Utils.findRequiredViewAsType(source, R.id.tv_muscle, "field 'mTvMuscle'", TextView.class);
        target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'mTvFace'", TextView.class);
        target.mTvAccessories = Utils.findRequiredViewAsType(source, R.id.tv_accessories, "field 'mTvAccessories'", TextView.class);
    }

    @Override
    public final void unbind() {
        TattooFragment target = this.target;
        // A second call throws, because target is set to null before the fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mViewPager = null;
            target.mBtnApply = null;
            target.mBtnTattoo = null;
            target.mBtnMuscle = null;
            target.mBtnFace = null;
            target.mBtnAccessories = null;
            target.mPageIndicator = null;
            target.mTvTattoo = null;
            target.mTvMuscle = null;
            target.mTvFace = null;
            target.mTvAccessories = null;
            // Removing the listeners drops their references to this binding and to the fragment.
            this.tattooButtonView.setOnClickListener(null);
            this.tattooButtonView = null;
            this.muscleButtonView.setOnClickListener(null);
            this.muscleButtonView = null;
            this.faceButtonView.setOnClickListener(null);
            this.faceButtonView = null;
            this.accessoriesButtonView.setOnClickListener(null);
            this.accessoriesButtonView = null;
        }
    }
}
