/*
 * Runs the image rotate and scale screen. It creates an ImageRotatePresenter and forwards each
 * control press to it after sending an analytics event. While this fragment's view exists, the
 * shared item view is locked in four ways. onDestroyView releases the same four flags, so the two
 * blocks must change together. The item's angle comes back through updateRotation and is shown on
 * the RotateScaleBar. The bar's change listener and a posted runnable are wired in onViewCreated.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageRotatePresenter;
import com.fenbevik.collagemaker.view.ItemEditView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class ImageRotateFragment extends BaseImageFragment<ItemEditView, ImageRotatePresenter> implements ItemEditView {


    @BindView(R.id.btn_zoomin)
    AppCompatImageView mBtnZoomIn;

    @BindView(R.id.btn_zoomout)
    AppCompatImageView mBtnZoomOut;

    @BindView(R.id.tv_rotate90)
    TextView mTvRotate90;


    @BindView(R.id.rotate_scalebar)
    RotateScaleBar mRotateScaleBar;

    boolean hasRotated;

    /**
     * Pixel length of one direction-button step, set in onViewCreated from 3dp; at a density of 2
     * it is 6. It stays 0 until the view is created.
     */
    private int rotateStep;


    @Override
    protected final ImageRotatePresenter createPresenter() {
        return new ImageRotatePresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int surfaceWidth, int surfaceHeight) {
        // Keeps the bottom 180dp free for the controls: a 1080x1920 surface at density 3 loses
        // 540px, giving a rect of 0,0,1080,1380.
        int offsetHeight = AppUtils2.dpToPx(context, 180.0F);
        return new Rect(0, 0, surfaceWidth, surfaceHeight - offsetHeight);
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_rotate_layout;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mItemView may be null; when present it is made read-only with timed items, selection and
        // double tap locked for as long as this view exists.
        if (mItemView != null) {
            mItemView.setReadOnly(true);
            mItemView.setTimedItemsLocked(true);
            mItemView.setSelectionLocked(true);
            mItemView.setDoubleTapDisabled(true);
        }
        AppUtils2.capitalizeText(mTvRotate90, context);
        rotateStep = AppUtils2.dpToPx(context, 3.0F);

        // View.post queues the runnable on the UI thread, so it runs after the current pass
        // instead of immediately.
        mRotateScaleBar.post(new RotateScaleBarRunnable(this));

        mRotateScaleBar.setOnRotateChangeListener(new RotateScaleChangeListener(this));

    }

    @Override
    protected final String getLogTag() {
        return "ImageRotateFragment";
    }


    @Override
    public void onResume() {
        super.onResume();
        // finishRotate is only asked of the presenter once a container item is set; a resume
        // before that does nothing here.
        if (mGridContainerItem != null) {
            ((ImageRotatePresenter) presenter).finishRotate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("ImageRotateFragment", "onDestroyView");
        ((ImageRotatePresenter) presenter).destroy();
        setActivityLocked(false);
        if (mItemView != null) {
            mItemView.setReadOnly(false);
            mItemView.setTimedItemsLocked(false);
            mItemView.setSelectionLocked(false);
            mItemView.setDoubleTapDisabled(false);
        }
        ScreenAnalytics.logScreenOut("Filter");
    }

    @OnClick
    public void onBtnClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_zoomin: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Zoomin");
                ((ImageRotatePresenter) presenter).applyScale(1.05f);
                break;
            }
            case R.id.btn_zoomout: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Zoomout");
                ((ImageRotatePresenter) presenter).applyScale(1.0f / 1.05f);
                break;
            }
            case R.id.btn_rotate90: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Rotate90");
                ((ImageRotatePresenter) presenter).rotate(90.0F);
                break;
            }
            case R.id.btn_up: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Up");
                ((ImageRotatePresenter) presenter).beginRotate(0.0F, (float) -rotateStep);
                break;
            }
            case R.id.btn_down: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Down");
                ((ImageRotatePresenter) presenter).beginRotate(0.0F, (float) rotateStep);
                break;
            }
            case R.id.btn_left: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Left");
                ((ImageRotatePresenter) presenter).beginRotate((float) -rotateStep, 0.0F);
                break;
            }
            case R.id.btn_right: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Right");
                ((ImageRotatePresenter) presenter).beginRotate((float) rotateStep, 0.0F);
                break;
            }
            case R.id.btn_reset: {
                AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Reset");
                ((ImageRotatePresenter) presenter).resetRotation();

                // The bar is set to 0 directly so its reading matches the reset without waiting
                // for an updateRotation call.
                mRotateScaleBar.setRotateValue(0.0F);
                break;
            }
        }
    }

    @Override
    public final void setEditToolsVisible(final boolean visible) {
        // Acts only when the enabled state actually changes: enabled tints dark grey (72,72,72),
        // disabled light grey (174,174,174). The null check covers calls before binding or after
        // unbind.
        if (null != mBtnZoomIn && mBtnZoomIn.isEnabled() != visible) {
            mBtnZoomIn.setEnabled(visible);
            mBtnZoomIn.setColorFilter(visible ? Color.rgb(72, 72, 72) : Color.rgb(174, 174, 174));
        }
    }


    @Override
    public final void setMiddleBackground(final boolean show) {
        // Same pattern as setEditToolsVisible, applied to the zoom-out button.
        if (null != mBtnZoomOut && mBtnZoomOut.isEnabled() != show) {
            mBtnZoomOut.setEnabled(show);
            mBtnZoomOut.setColorFilter(show ? Color.rgb(72, 72, 72) : Color.rgb(174, 174, 174));
        }
    }


    /**
     * Marks that the bar has been moved, so the scale analytics event is sent only once.
     */
    final void onFirstScaleChange() {
        hasRotated = true;
    }

    /**
     * 旋转时候界面UI显示
     */
    public final void updateRotation(GridImageItem item) {
        if (item == null) {
            return;
        }
        // The item's angle is refreshed before it is read, so the bar gets the current value.
        item.refreshRotation();
        updateRotation(item.getRotation());
    }

    /**
     * Shows the angle on the bar as an offset from the nearest quarter turn.
     */
    public final void updateRotation(float rotate) {
        // Java's % keeps the sign: 130 gives 40, shown as is; 60 gives 60, shifted to -30.
        // Non-negative input ends in (-45, 45]; a negative angle such as -60 stays -60.
        float ang = rotate % 90.0F;
        if (ang > 45.0F) {
            ang = ang - 90.0F;
        }

        mRotateScaleBar.setRotateValue(ang);

    }

    @OnClick
    public void onClickBtnApply(final View v) {
        // Asks FragmentFactory to remove this fragment; the log and analytics calls run after that
        // request.
        FragmentFactory.removeFragment(activity, ImageRotateFragment.class);
        Logger.log("TesterLog-Filter", "点击应用旋转按钮");
        AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Edit", "Rotate/Apply");
    }

}
