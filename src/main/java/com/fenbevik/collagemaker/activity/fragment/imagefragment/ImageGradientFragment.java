/*
 * Shows a horizontal strip of gradient patterns over the image editor and closes itself with a
 * circular reveal animation. When the view is created it asks the presenter to load the gradient
 * state. It preselects the stored pattern position when the current background uses mode 64, and
 * it reveals itself from the centre point passed in the arguments. Apply closes the panel
 * directly, while cancel first calls the presenter's saveGradientState and then closes. A one-shot
 * applied flag starts the closing animation only once.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.GradientPatternAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.params.IndexParams;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageGradientPresenter;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderConfig;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.ImageMaskView;

public class ImageGradientFragment
        extends BaseImageFragment<ImageMaskView, ImageGradientPresenter>
        implements View.OnClickListener, ImageMaskView {

    private final String tag = "ImageGradientFragment";
    GradientPatternAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    private int centerX;
    private int centerY;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Guards updateDisplaySize so the closing reveal runs once, even when apply or cancel is
     * tapped repeatedly.
     */
    private boolean applied = false;
    private boolean fromLayout = false;
    @BindView(R.id.btn_cancel)
    AppCompatImageView mBtnCancel;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;

    public ImageGradientFragment() {
    }

    @Override
    protected final ImageGradientPresenter createPresenter() {
        return new ImageGradientPresenter();
    }


    @Override
    protected final String getLogTag() {
        return tag;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_gradient_layout;
    }

    /**
     * Like the other base-class hooks below, this returns a fixed false, and computeDisplayRect
     * returns null. ImageRatioFragment instead ties the same hooks to fromLayout.
     */
    @Override
    protected final boolean shouldRestoreEditTools() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreAd() {
        return false;
    }

    @Override
    protected final boolean isDisplaySizeChangeEnabled() {
        return false;
    }

    @Override
    protected final Rect computeDisplayRect(int i, int i2) {
        return null;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreTopToolBar() {
        return false;
    }

    @Override
    protected final boolean shouldToggleBottomBackground() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageGradientPresenter) presenter).loadGradientState();
        ViewUtils2.setOnClickSafe(mBtnApply, this);
        ViewUtils2.setOnClickSafe(mBtnCancel, this);
        ViewUtils2.setTextSafe(mTitle, FileProviderConfig.getAppName());
        // The initial adapter position is -1 unless a background item exists and its mode equals
        // 64. Only then is the stored pattern gradient position read from preferences.
        int n = -1;
        BackgroundItem backgroundItem = ItemUtils.getBackgroundItem();
        int n2 = n;
        if (backgroundItem != null) {
            n2 = n;
            if (backgroundItem.getBackgroundMode() == 64) {
                n2 = AppPreferences.getPatternGradientPosition(this.appContext);
            }
        }
        this.adapter = new GradientPatternAdapter(this.appContext, n2);
        this.itemDecoration = new SpaceItemDecoration(AppUtils2.dpToPx(this.appContext, 15.0F));
        this.mRecyclerView.addItemDecoration(this.itemDecoration);
        this.mRecyclerView.setAdapter(this.adapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the patterns scroll sideways, spaced
        // 15dp apart by the decoration above.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.appContext, 0, false));
        // Built only for what its constructor does with this fragment and the RecyclerView,
        // because the reference is not kept.
        new GradientItemClickListener(this, this.mRecyclerView);
        // Without arguments, centerX and centerY stay 0, so both the opening and closing reveals
        // start from the top-left corner.
        if (this.getArguments() != null) {
            this.fromLayout = this.getArguments().getBoolean("FROM_LAYOUT", false);
            this.centerX = this.getArguments().getInt("CENTRE_X");
            this.centerY = this.getArguments().getInt("CENTRE_Y");
        }
        // The reveal radius is the full screen width, e.g. 1080px on a 1080px-wide screen.
        AnimationUtils2.revealCircular(view, this.centerX, this.centerY, AppUtils2.getScreenWidth(this.appContext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_apply:
                this.updateDisplaySize();
                return;
            case R.id.btn_cancel:
                ((ImageGradientPresenter) this.presenter).saveGradientState();
                this.updateDisplaySize();
        }

    }

    /**
     * Plays the reveal back toward centerX, centerY. After the first call the applied flag turns
     * later calls into no-ops.
     */
    public final void updateDisplaySize() {
        if (!this.applied) {
            this.applied = true;
            AnimationUtils2.showFragmentWithReveal(this.activity, this, this.centerX, this.centerY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the base class has torn the view down, the popup is shown with index 0.
        this.showPopup(new IndexParams(0));
    }
}
