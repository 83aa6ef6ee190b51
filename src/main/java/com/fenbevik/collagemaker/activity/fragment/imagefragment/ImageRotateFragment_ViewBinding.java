/*
 * Binds ImageRotateFragment's views and click listeners in the constructor and undoes both in
 * unbind. Each view that gets a listener is also kept in a field so unbind can detach it later.
 * Each required lookup throws when its id is missing from the layout, and the quoted text names
 * the field or method in that error.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;

public class ImageRotateFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind clears it first, so a second call finds null
     * and throws.
     */
    private ImageRotateFragment target;

    private View viewZoomIn;
    private View viewZoomOut;
    private View viewRotate90;
    private View viewUp;
    private View viewDown;
    private View viewLeft;
    private View viewRight;
    private View viewReset;
    private View viewApply;

    public ImageRotateFragment_ViewBinding(final ImageRotateFragment target, View source) {
        this.target = target;

        View view;
        // The bar and the rotate-90 label only need lookup, so they get no view field or listener.
        target.mRotateScaleBar = Utils.findRequiredViewAsType(source, R.id.rotate_scalebar, "field 'mRotateScaleBar'", RotateScaleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_zoomin, "field 'mBtnZoomIn' and method 'onBtnClick'");
        // castView checks the found view's type before assignment; the same view object then
        // receives the click listener.
        target.mBtnZoomIn = Utils.castView(view, R.id.btn_zoomin, "field 'mBtnZoomIn'", AppCompatImageView.class);
        viewZoomIn = view;
        view.setOnClickListener(new RotateButtonClickListenerOne(this, target));
        view = Utils.findRequiredView(source, R.id.btn_zoomout, "field 'mBtnZoomOut' and method 'onBtnClick'");
        target.mBtnZoomOut = Utils.castView(view, R.id.btn_zoomout, "field 'mBtnZoomOut'", AppCompatImageView.class);
        viewZoomOut = view;
        view.setOnClickListener(new RotateButtonClickListenerTwo(this, target));
        target.mTvRotate90 = Utils.findRequiredViewAsType(source, R.id.tv_rotate90, "field 'mTvRotate90'", TextView.class);
        // The remaining buttons fill no fragment field, only a view field kept for unbind and a
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_rotate90, "method 'onBtnClick'");
        viewRotate90 = view;
        view.setOnClickListener(new RotateButtonClickListenerThree(this, target));
        view = Utils.findRequiredView(source, R.id.btn_up, "method 'onBtnClick'");
        viewUp = view;
        view.setOnClickListener(new RotateButtonClickListenerFour(this, target));
        view = Utils.findRequiredView(source, R.id.btn_down, "method 'onBtnClick'");
        viewDown = view;
        view.setOnClickListener(new RotateButtonClickListenerFive(this, target));
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onBtnClick'");
        viewLeft = view;
        view.setOnClickListener(new RotateButtonClickListenerSix(this, target));
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onBtnClick'");
        viewRight = view;
        view.setOnClickListener(new RotateButtonClickListenerSeven(this, target));
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onBtnClick'");
        viewReset = view;
        view.setOnClickListener(new ImageRotateBtnClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        viewApply = view;
        view.setOnClickListener(new ImageRotateApplyClickListener(this, target));
    }

    @Override
    public final void unbind() {
        ImageRotateFragment target = this.target;
        // Guards against unbinding twice; the check must stay before target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment references are cleared, so the fragment's null checks on the zoom buttons see
        // the views as gone.
        target.mRotateScaleBar = null;
        target.mBtnZoomIn = null;
        target.mBtnZoomOut = null;
        target.mTvRotate90 = null;

        // Each kept view drops its listener before its field is cleared, so the views no longer
        // hold the listener objects.
        viewZoomIn.setOnClickListener(null);
        viewZoomIn = null;
        viewZoomOut.setOnClickListener(null);
        viewZoomOut = null;
        viewRotate90.setOnClickListener(null);
        viewRotate90 = null;
        viewUp.setOnClickListener(null);
        viewUp = null;
        viewDown.setOnClickListener(null);
        viewDown = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
    }
}
