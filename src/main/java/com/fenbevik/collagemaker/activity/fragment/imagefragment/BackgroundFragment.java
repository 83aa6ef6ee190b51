/*
 * Shows a row of background-choice buttons for the current grid item and routes taps on them. Each
 * button stands for one background mode, a power of two from 1 to 16384. updateDisplaySize reads
 * the item's mode and lights the matching button and label. onClickView either applies a choice in
 * place (blur on first tap, white) or opens ImageGradientFragment or ImageBackgroundFragment with
 * the mode in a Bundle. The fromLayout flag changes the display rect, scale saving, title
 * visibility and the one-time circle hint. Cancel restores the presenter's initial state and then
 * takes the same onApply path as apply.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.ImageBorderView;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.BackgroundPresenter;
import com.fenbevik.collagemaker.view.ImageUriView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The chosen background is shown only through view state: the blur button uses its selected state,
 * every other button its highlighted state, and the chosen label turns white_color while the rest
 * use text_color.
 */
public class BackgroundFragment extends BaseAttachFragment<ImageUriView, BackgroundPresenter> implements ImageUriView {
    private static final String TAG = "BackgroundFragment";
    @BindView(R.id.background_blur)
    ImageBorderView mBtnBlur;
    @BindView(R.id.background_color)
    ImageBorderView mBtnColor;
    @BindView(R.id.background_white)
    ImageBorderView mBtnWhite;
    @BindView(R.id.background_a1)
    ImageBorderView mBtnA1;
    @BindView(R.id.background_b1)
    ImageBorderView mBtnB1;
    @BindView(R.id.background_c1)
    ImageBorderView mBtnC1;
    @BindView(R.id.background_e1)
    ImageBorderView mBtnE1;
    @BindView(R.id.background_f1)
    ImageBorderView mBtnF1;
    @BindView(R.id.background_g1)
    ImageBorderView mBtnG1;
    @BindView(R.id.background_h1)
    ImageBorderView mBtnH1;
    @BindView(R.id.background_emoji)
    ImageBorderView mBtnEmoji;
    @BindView(R.id.background_ornaments)
    ImageBorderView mBtnOrnaments;
    @BindView(R.id.background_halloween)
    ImageBorderView mBtnHalloween;
    @BindView(R.id.background_thanksgiving)
    ImageBorderView mBtnThanksgiving;
    @BindView(R.id.background_xmas)
    ImageBorderView mBtnXmas;

    @BindView(R.id.tv_blur)
    TextView mTvBlur;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_a1)
    TextView mTvA1;
    @BindView(R.id.tv_b1)
    TextView mTvB1;
    @BindView(R.id.tv_c1)
    TextView mTvC1;
    @BindView(R.id.tv_e1)
    TextView mTvE1;
    @BindView(R.id.tv_f1)
    TextView mTvF1;
    @BindView(R.id.tv_g1)
    TextView mTvG1;
    @BindView(R.id.tv_h1)
    TextView mTvH1;
    @BindView(R.id.tv_emoji)
    TextView mTvEmoji;
    @BindView(R.id.tv_ornaments)
    TextView mTvOrnaments;
    @BindView(R.id.tv_halloween)
    TextView mTvHalloween;
    @BindView(R.id.tv_thanksgiving)
    TextView mTvThanksgiving;
    @BindView(R.id.tv_xmas)
    TextView mTvXmas;
    @BindView(R.id.background_title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.background_title)
    TextView mTvTitle;
    @BindView(R.id.new_mark)
    AppCompatImageView mNewIcon;

    /**
     * Both lists are filled in onViewCreated in matching order. selectBorder and highlightText
     * pick entries by identity, so the order does not change which entry is marked.
     */
    private ArrayList<ImageBorderView> borderViews = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Set from the FROM_LAYOUT argument and false when there are no arguments. When true,
     * computeDisplayRect returns null, shouldSaveScale returns false, the title row keeps its
     * layout visibility, and the flag is passed on to the fragment opened by onClickView.
     */
    private boolean fromLayout = false;
    private int centreX;
    private int centreY;
    /**
     * Snapshot taken from the presenter after the base view setup; cancel hands it back to
     * cancelChanges.
     */
    private boolean initialState = false;
    /**
     * Makes onApply run once per fragment instance; a second apply or cancel does nothing because
     * the flag is never reset.
     */
    private boolean applying = false;

    @Override
    protected final BackgroundPresenter createPresenter() {
        return new BackgroundPresenter();
    }

    @Override
    protected final String getLogTag() {
        return TAG;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_background_layout;
    }

    @Override
    protected final Rect computeDisplayRect(int width, int height) {
        // Outside the layout flow, the rect is the full container less 180 dp at the bottom. For
        // example, 1080 x 1920 px gives 0,0,1080,1380 if 180 dp converts to 540 px.
        return this.fromLayout?null:new Rect(0, 0, width, height - AppUtils2.dpToPx(appContext, 180.0F));
    }

    @Override
    protected final boolean shouldSaveScale() {
        return !this.fromLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so fromLayout already holds its value if
        // computeDisplayRect or shouldSaveScale are called during the base setup.
        if (getArguments() != null) {
            this.fromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
            this.centreX = getArguments().getInt("CENTRE_X");
            this.centreY = getArguments().getInt("CENTRE_Y");
        }

        super.onViewCreated(view, savedInstanceState);
        this.initialState = ((BackgroundPresenter)this.presenter).getInitialState();
        AppUtils2.capitalizeText(this.mTvBlur, this.appContext);
        AppUtils2.capitalizeText(this.mTvColor, this.appContext);
        AppUtils2.capitalizeText(this.mTvWhite, this.appContext);
        // Buttons and labels are added in the same order, with G1 right after White, so each label
        // sits at the index of its button.
        this.borderViews.clear();
        this.textViews.clear();
        this.borderViews.addAll(Arrays.asList(new ImageBorderView[]{this.mBtnBlur, this.mBtnColor, this.mBtnWhite, this.mBtnG1, this.mBtnA1, this.mBtnB1, this.mBtnC1, this.mBtnE1, this.mBtnF1, this.mBtnH1, this.mBtnEmoji, this.mBtnOrnaments, this.mBtnHalloween, this.mBtnThanksgiving, this.mBtnXmas}));
        this.textViews.addAll(Arrays.asList(new TextView[]{this.mTvBlur, this.mTvColor, this.mTvWhite, this.mTvG1, this.mTvA1, this.mTvB1, this.mTvC1, this.mTvE1, this.mTvF1, this.mTvH1, this.mTvEmoji, this.mTvOrnaments, this.mTvHalloween, this.mTvThanksgiving, this.mTvXmas}));
        // The title row is only ever made visible here; with fromLayout true its visibility stays
        // as the layout sets it.
        if (!this.fromLayout) {
            ViewUtils2.setVisibleOrGone(this.mTitleLayout, true);
        }

        // Nothing is cleared before marking; resetSelection clears every button and label before
        // it calls this again.
        this.updateDisplaySize();
    }

    /**
     * Maps the item's background mode to one button and label: 1 color, 2 blur, 4 A1, 8 B1, 16 C1,
     * 32 white, 64 G1, 128 E1, 256 F1, 512 H1, 1024 emoji, 2048 ornaments, 4096 halloween, 8192
     * thanksgiving, 16384 xmas. It returns with a log line when there is no edit activity or item.
     * Any other mode value leaves every button as it was.
     */
    private void updateDisplaySize() {
        if (!this.hasEditActivityAndItem()) {
            Logger.log("BackgroundFragment", "initView return");
        } else {
            switch(this.mGridContainerItem.getBackgroundMode()) {
                case 1:
                    this.mBtnColor.setHighlighted(true);
                    this.mTvColor.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 2:
                    // Blur is marked through setSelected, the same split selectBorder uses.
                    // onClickView reads this state to tell a first blur tap from a repeat tap.
                    this.mBtnBlur.setSelected(true);
                    this.mTvBlur.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 4:
                    this.mBtnA1.setHighlighted(true);
                    this.mTvA1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 8:
                    this.mBtnB1.setHighlighted(true);
                    this.mTvB1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 16:
                    this.mBtnC1.setHighlighted(true);
                    this.mTvC1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 32:
                    this.mBtnWhite.setHighlighted(true);
                    this.mTvWhite.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 64:
                    this.mBtnG1.setHighlighted(true);
                    this.mTvG1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 128:
                    this.mBtnE1.setHighlighted(true);
                    this.mTvE1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 256:
                    this.mBtnF1.setHighlighted(true);
                    this.mTvF1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 512:
                    this.mBtnH1.setHighlighted(true);
                    this.mTvH1.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 1024:
                    this.mBtnEmoji.setHighlighted(true);
                    this.mTvEmoji.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 2048:
                    this.mBtnOrnaments.setHighlighted(true);
                    this.mTvOrnaments.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 4096:
                    this.mBtnHalloween.setHighlighted(true);
                    this.mTvHalloween.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 8192:
                    this.mBtnThanksgiving.setHighlighted(true);
                    this.mTvThanksgiving.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                case 16384:
                    this.mBtnXmas.setHighlighted(true);
                    this.mTvXmas.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
                    break;
                default:
            }
        }

    }

    /**
     * Turns a tap into a mode value and usually opens an editor fragment. bgMode starts at 2, so a
     * repeat blur tap, or any id not listed, opens the background editor with mode 2. A first blur
     * tap and the white button apply at once and return without opening anything.
     */
    @OnClick
    public void onClickView(View view) {
        int bgMode = 2;
        switch(view.getId()) {
            case R.id.background_a1:
                bgMode = 4;
                break;
            case R.id.background_b1:
                bgMode = 8;
                break;
            case R.id.background_blur:
                if (this.mBtnBlur.isSelected()) {
                    // Blur already selected: open the background editor in blur mode
                    bgMode = 2;
                    break;
                }

                // First blur tap: mark blur in the UI and switch the item to mode 2. The blur
                // level is then set to the item's stored level, or to 2 when it holds -1; a stored
                // level of 5 stays 5.
                this.selectBorder(view);
                this.highlightText(this.mTvBlur);
                this.mGridContainerItem.setBackgroundMode(2);
                // The edit layout is reset and the item's image is reloaded on a new thread only
                // when ItemUtils reports an unsaved collage URI.
                if (ItemUtils.getUnsavedImageUri() != null) {
                    Uri imageUri = this.mGridContainerItem.getImageUri();
                    Logger.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
                    this.resetEditLayout();
                    (new BackgroundLoadThread(this, imageUri)).start();
                }

                ((BackgroundPresenter)this.presenter).setBlurLevel(this.mGridContainerItem.getBlurLevel() != -1?this.mGridContainerItem.getBlurLevel(): bgMode);
                Logger.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                return;
            case R.id.background_c1:
                bgMode = 16;
                break;
            case R.id.background_color:
                bgMode = 1;
                break;
            case R.id.background_e1:
                bgMode = 128;
                break;
            case R.id.background_emoji:
                bgMode = 1024;
                break;
            case R.id.background_f1:
                bgMode = 256;
                break;
            case R.id.background_g1:
                bgMode = 64;
                break;
            case R.id.background_h1:
                bgMode = 512;
                break;
            case R.id.background_halloween:
                bgMode = 4096;
                break;
            case R.id.background_ornaments:
                bgMode = 2048;
                break;
            case R.id.background_thanksgiving:
                bgMode = 8192;
                break;
            case R.id.background_white:
                Logger.log("TesterLog-Background", "选取白色");
                // White needs an edit activity and item; without them the tap is ignored and
                // nothing is highlighted.
                if (this.hasEditActivityAndItem()) {
                    ((BackgroundPresenter)this.presenter).applyWhiteBackground();
                    this.selectBorder(view);
                    this.highlightText(this.mTvWhite);
                    return;
                }

                return;
            case R.id.background_xmas:
                bgMode = 16384;
                // The new mark on xmas is hidden only while it is visible, and
                // EnabelPatternXmasNew is stored as false at the same time.
                if (ViewUtils2.isVisible(this.mNewIcon)) {
                    ViewUtils2.setVisibleOrGone(this.mNewIcon, false);
                    AppPreferences.getCollagePrefs(this.appContext).edit().putBoolean("EnabelPatternXmasNew", false).apply();
                }
        }

        // The opened fragment receives the mode, the fromLayout flag and a centre point. X is the
        // tapped button's left edge in window coordinates plus 32.5 dp, and y is a fixed 105.5 dp.
        // With a left edge at 200 px and 32.5 dp converting to 65 px, CENTRE_X is 265.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_LAYOUT", this.fromLayout);
        bundle.putInt("BG_MODE", bgMode);
        bundle.putInt("CENTRE_X", location[0] + AppUtils2.dpToPx(this.appContext, 32.5F));
        bundle.putInt("CENTRE_Y", AppUtils2.dpToPx(this.appContext, 105.5F));
        // Mode 64, the G1 button, is the only one routed to the gradient editor.
        if (bgMode == 64) {
            FragmentFactory.showFragment(this.activity, ImageGradientFragment.class, bundle, false, false);
        } else {
            FragmentFactory.showFragment(this.activity, ImageBackgroundFragment.class, bundle, false, false);
        }

        // In the layout flow the circle hint lasts only until the first editor opens. The
        // preference is turned off, the current version code is stored and the circle view is
        // hidden.
        if (this.fromLayout && AppPreferences.isEnabledShowAnimCircle(this.appContext)) {
            AppPreferences.setEnabledShowAnimCircle(this.appContext, false);
            AppPreferences.setShowAnimCircleVersion(this.appContext, AppUtils2.getVersionCode(this.appContext));
            this.hideCircleView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // While this panel is active the item shapes are hidden, and onApply turns them back on.
        // This is skipped when there is no grid item.
        if (this.mGridContainerItem != null) {
            ItemHolder.getInstance().setShapesVisible(false);
            this.setEditLayoutLimit();
        }

    }

    /**
     * Shared end point for both apply and cancel. It shows the shapes again, reapplies the edit
     * layout limit and removes this fragment.
     */
    public final void onApply() {
        if (!this.applying) {
            this.applying = true;
            ItemHolder.getInstance().setShapesVisible(true);
            this.setEditLayoutLimit();
            FragmentFactory.removeFragment(this.activity, BackgroundFragment.class);
        }
    }

    @OnClick
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_cancel:
                // Cancel restores the initial state, then closes like apply
                ((BackgroundPresenter)this.presenter).cancelChanges(this.initialState);
            case R.id.btn_apply:
                this.onApply();
            default:
        }
    }

    /**
     * Marks only the given view as chosen and clears all other buttons; a null argument clears
     * every button.
     */
    private void selectBorder(View view) {
        Iterator iterator = this.borderViews.iterator();

        while(iterator.hasNext()) {
            ImageBorderView imageBorderView = (ImageBorderView)iterator.next();
            if (imageBorderView == this.mBtnBlur) {
                imageBorderView.setSelected(view == imageBorderView);
            } else {
                imageBorderView.setHighlighted(view == imageBorderView);
            }
        }

    }

    /**
     * Turns the given label white_color and all others text_color; null gives every label
     * text_color.
     */
    private void highlightText(View view) {
        Iterator iterator = this.textViews.iterator();

        while(iterator.hasNext()) {
            TextView textView = (TextView)iterator.next();
            if (textView == view) {
                textView.setTextColor(this.appContext.getResources().getColor(R.color.white_color));
            } else {
                textView.setTextColor(this.appContext.getResources().getColor(R.color.text_color));
            }
        }

    }

    /**
     * Left empty, so this panel ignores URIs passed through the view interface.
     */
    @Override
    public final void setImage(Uri uri) {
    }

    /**
     * Clears every button and label, then marks the one for the item's current mode again.
     */
    public final void resetSelection() {
        this.selectBorder((View)null);
        this.highlightText((View)null);
        this.updateDisplaySize();
    }
}
