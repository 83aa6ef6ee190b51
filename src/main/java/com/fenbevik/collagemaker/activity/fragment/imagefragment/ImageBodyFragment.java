/*
 * Runs the body-reshaping screen: seven menu buttons each pick a body part by passing a numeric
 * body index to ImageBodyPresenter, and a StartPointSeekBar sends the chosen strength back through
 * the presenter. onViewCreated binds views owned by the host activity, registers with EventBus and
 * sizes the menu buttons. onActivityCreated then picks a starting button from the saved state or
 * the "EXTRA_KEY_MODE" argument and posts a ViewClickRunnable for it. onClick dispatches each
 * button, updateMenuSelection switches the seek bar between a zero-based scale for waist and hip
 * and a centered scale for the rest, and onDestroyView resets the shared activity views.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.widget.AnimCircleView;
import com.fenbevik.collagemaker.activity.RookieGuidesActivity;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.StartPointSeekBar;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.analytics.NewUserFlowAnalytics;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageBodyPresenter;
import com.fenbevik.collagemaker.view.ImageCropView;
import com.fenbevik.collagemaker.params.ToggleFlag;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageBodyFragment extends BaseImageFragment<ImageCropView, ImageBodyPresenter>
        implements View.OnClickListener, StartPointSeekBar.SeekBarListener,
        ImageCropView {

    private static final String[] LABELS = {"A", "B", "C", "D", "E", "F", "G"};
    private final String TAG = "ImageBodyFragment";
    private View tattooToolBarLayout;
    private TextView tattooCancelButton;
    TextView tattooApplyButton;

    @BindView(R.id.layout_btn)
    FrameLayout mMenuLayout;

    @BindView(R.id.body_seekbar)
    StartPointSeekBar mSeekBar;

    @BindView(R.id.btn_body_hip)
    LinearLayout mBtnHip;

    @BindView(R.id.btn_body_waist)
    LinearLayout mBtnWaist;

    @BindView(R.id.btn_body_face)
    LinearLayout mBtnFace;

    @BindView(R.id.btn_body_height)
    LinearLayout mBtnHeight;

    @BindView(R.id.btn_body_slim)
    LinearLayout mBtnSlim;

    @BindView(R.id.btn_body_breast)
    LinearLayout mBtnBreast;

    @BindView(R.id.btn_body_manual)
    LinearLayout mBtnManual;

    @BindView(R.id.layout_btn_adjust)
    FrameLayout mLayoutBtnAdjust;

    @BindView(R.id.btn_adjust)
    Button mBtnAdjust;

    @BindView(R.id.tv_body_hip)
    TextView mTvBodyHip;

    @BindView(R.id.tv_body_waist)
    TextView mTvBodyWaist;

    @BindView(R.id.tv_body_face)
    TextView mTvBodyFace;

    @BindView(R.id.tv_body_height)
    TextView mTvBodyHeight;

    @BindView(R.id.tv_body_slim)
    TextView mTvBodySlim;

    @BindView(R.id.tv_body_breast)
    TextView mTvBodyBreast;

    @BindView(R.id.tv_body_manual)
    TextView mTvBodyManual;

    @BindView(R.id.layout_seek_bar)
    FrameLayout mLayoutSeekBar;

    @BindView(R.id.bottom_scrollview)
    HorizontalScrollView mScrollView;

    @BindView(R.id.body_undo_layout)
    View mBodyUndoLayout;

    @BindView(R.id.doodle_undo)
    View mUndo;

    @BindView(R.id.doodle_redo)
    View mRedo;

    private ImageView guideIconView;
    AnimCircleView guideCircleView;
    private boolean guideSupported;
    private boolean rookieGuideSupported;
    private boolean manualNewMark;
    private View compareButton;
    private ImageView hipArcView;
    private ImageView hipCircleView;
    private View hipSwitchLayout;
    /**
     * Id of the last button passed to updateMenuSelection, 0 until then. It chooses the seek bar
     * scale in updateMenuSelection and onProgressChanged, and it is saved under "mSelectBtnId" so
     * onActivityCreated can restore the choice.
     */
    private int selectedBtnId;
    /**
     * Value sent as "BODY_MENU_INDEX" when the guide opens: manual 0, breast 1, hip 2, waist 3,
     * face 4. Height and slim leave the previous value in place.
     */
    private int bodyMenuIndex;
    /**
     * Holds breast, hip, waist, face, height, slim and manual, in that order, once onViewCreated
     * fills it. It is used for recoloring, width, enabled state and clickability.
     */
    private ArrayList<LinearLayout> menuButtons = new ArrayList<>();
    /**
     * Carries the delayed starting click from onActivityCreated; onDestroyView removes its pending
     * callbacks so they cannot run after the views are gone.
     */
    Handler handler = new Handler();

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_body_layout;
    }

    @Override
    protected final String getLogTag() {
        return TAG;
    }

    @Override
    protected final ImageBodyPresenter createPresenter() {
        return new ImageBodyPresenter(getItemView());
    }

    @Override
    protected final Rect computeDisplayRect(int displayWidth, int displayHeight) {
        // Leaves a 215dp band at the bottom for the controls. For example, a 1920px-high display
        // at density 3 loses 645px and gives a 1080x1275 rect when the width is 1080.
        Rect maxDisplayRect =
                new Rect(0, 0, displayWidth, displayHeight - AppUtils2.dpToPx(this.context, 215.0f));
        return maxDisplayRect;
    }

    @Override
    protected final boolean shouldResetTools() {
        return false;
    }

    @Override
    protected final boolean shouldShowAd() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        NewUserFlowAnalytics.trackBodyFragmentPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an edit activity and item, the fragment removes itself when it has an activity,
        // and none of the setup below runs, so the bound fields stay null.
        if (!hasEditActivityAndItem()) {
            if (this.activity != null) {
                FragmentFactory.removeFragment(this.activity, ImageBodyFragment.class);
            }
        } else {
            // Registration here is matched by the unregister call in onDestroyView; onEvent needs
            // it to receive ToggleFlag posts.
            EventBus.getDefault().register(this);
            tattooToolBarLayout =
                    this.activity.findViewById(R.id.tattoo_tool_bar_layout);
            tattooCancelButton =
                    this.activity.findViewById(R.id.btn_tattoo_cancel);
            tattooApplyButton =
                    this.activity.findViewById(R.id.btn_tattoo_apply);
            guideCircleView =
                    this.activity.findViewById(R.id.guide_circle_view);
            guideIconView = this.activity.findViewById(R.id.iv_show_guide);
            ViewUtils2.setVisibleOrGone(tattooToolBarLayout, true);

            // Both flags are true only above API 19. guideSupported shows the guide icon and
            // circle; rookieGuideSupported lets the first manual pick open RookieGuidesActivity.
            guideSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
            rookieGuideSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
            ViewUtils2.setVisibleOrGone(this.guideIconView, guideSupported);

            AppUtils2.setTextUpperCase(this.tattooCancelButton, this.context);
            AppUtils2.setTextUpperCase(this.tattooApplyButton, this.context);
            ViewUtils2.setOnClickSafe(this.tattooCancelButton, this);
            ViewUtils2.setOnClickSafe(this.tattooApplyButton, this);
            ViewUtils2.setOnClickSafe(this.guideIconView, this);

            // The animated circle appears only while the "enabledShowGuideAnimCircle" preference
            // is unset or true. Tapping the guide sets it to false, so it will not appear on later
            // visits; the animation starts 200ms after posting.
            if (guideSupported && guideCircleView != null
                    && AppPreferences.getCollagePrefs(this.context)
                            .getBoolean("enabledShowGuideAnimCircle", true)) {
                ViewUtils2.setVisibleOrGone(guideCircleView, true);
                ViewUtils2.setOnClickSafe(guideCircleView, this);
                guideCircleView.postDelayed(new AnimatorStartRunnable(this),
                        200L);
            }

            // Both start hidden. updateMenuSelection shows the adjust button for a newly picked
            // part, and tapping it swaps in the seek bar.
            ViewUtils2.setVisibleOrGone(mLayoutBtnAdjust, false);
            ViewUtils2.setOnClickSafe(mBtnAdjust, this);
            ViewUtils2.setVisibleOrGone(mLayoutSeekBar, false);
            mSeekBar.setOnSeekBarChangeListener(this);
            ViewUtils2.setOnClickSafe(mUndo, this);
            ViewUtils2.setOnClickSafe(mRedo, this);

            // Read once here. It decides whether a restored manual selection waits longer and
            // locks the controls in onActivityCreated.
            manualNewMark = AppPreferences.isEnableBodyManualNewMark(context);

            compareButton = activity.findViewById(R.id.btn_compare);
            hipSwitchLayout =
                    activity.findViewById(R.id.layout_body_hip_switch_btn);
            hipArcView = activity.findViewById(R.id.body_hip_arc);
            hipCircleView = activity.findViewById(R.id.body_hip_circle);
            ViewUtils2.setOnClickSafe(hipArcView, this);
            ViewUtils2.setOnClickSafe(hipCircleView, this);
            // The compare button shows only while the presenter reports no body editing in
            // progress. The same test is repeated after undo, redo and every seek bar change.
            ViewUtils2.setVisibleOrGone(compareButton,
                    !((ImageBodyPresenter) presenter).isBodyEditing());
            compareButton.setEnabled(true);
            compareButton.setOnTouchListener(new ButtonTouchListener(this));
            AppUtils2.capitalizeText(mTvBodyManual, this.context);
            AppUtils2.capitalizeText(mTvBodyBreast, this.context);
            AppUtils2.capitalizeText(mTvBodyHip, this.context);
            AppUtils2.capitalizeText(mTvBodyFace, this.context);
            AppUtils2.capitalizeText(mTvBodyWaist, this.context);
            AppUtils2.capitalizeText(mTvBodyHeight, this.context);
            AppUtils2.capitalizeText(mTvBodySlim, this.context);

            // Clearing first stops the list from gaining duplicate buttons when the view is
            // created again for the same fragment instance.
            menuButtons.clear();
            menuButtons.add(mBtnBreast);
            menuButtons.add(mBtnHip);
            menuButtons.add(mBtnWaist);
            menuButtons.add(mBtnFace);
            menuButtons.add(mBtnHeight);
            menuButtons.add(mBtnSlim);
            menuButtons.add(mBtnManual);

            // Spread the visible menu buttons over the screen width,
            // at most as many as fit with a 70dp minimum each
            int screenWidth = AppUtils2.getScreenWidth(context);
            int visibleCount = 0;
            for (View button : menuButtons) {
                if (button.getVisibility() == View.VISIBLE) {
                    visibleCount++;
                }
            }
            // The + 0.5 lets half a button peek past the edge once the buttons overflow. At 1080px
            // wide and 210px per 70dp, 1080 / 210 = 5, so maxVisible = 5.5. Seven visible buttons
            // then get (int)(1080 / 5.5) = 196px each, while four visible buttons would get 1080 /
            // 4 = 270px each.
            float maxVisible = screenWidth / AppUtils2.dpToPx(context, 70.0f) + 0.5f;
            int buttonWidth = visibleCount < maxVisible
                    ? screenWidth / visibleCount : (int) (screenWidth / maxVisible);
            // Every button gets the computed width, including hidden ones, since the loop does not
            // check visibility.
            for (View button : menuButtons) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.width = buttonWidth;
                button.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // itemIndex is the position used for the delayed click and scroll. -1 means nothing is
        // selected automatically. The initial mBtnManual/1 pair is replaced by every branch below.
        if (mGridContainerItem != null) {
            LinearLayout itemView = mBtnManual;
            int itemIndex = 1;
            ScreenAnalytics.logScreen(TAG);
            if (getArguments() != null) {
                // Recognized modes are 8 height, 16 slim, 64 breast, 128 waist and 256 manual. Any
                // other value, including the default 0, leaves nothing selected unless saved state
                // supplies a button.
                int mode = getArguments().getInt("EXTRA_KEY_MODE", 0);
                if (mode == 8) {
                    itemView = mBtnHeight;
                    itemIndex = 5;
                } else if (mode == 16) {
                    itemView = mBtnSlim;
                    itemIndex = 6;
                } else if (mode == 64) {
                    itemView = mBtnBreast;
                    itemIndex = 1;
                } else if (mode == 128) {
                    itemView = mBtnWaist;
                    itemIndex = 3;
                } else if (mode == 256) {
                    itemView = mBtnManual;
                    itemIndex = 0;
                } else {
                    itemIndex = -1;
                }
            } else {
                itemIndex = -1;
            }

            // Saved state overrides the argument mode. A saved id of 0, or one that matches no
            // button, keeps whatever the argument chose.
            if (paramBundle != null) {
                int btnId = paramBundle.getInt("mSelectBtnId");
                if (btnId == R.id.btn_body_hip) {
                    itemView = mBtnHip;
                    itemIndex = 2;
                } else if (btnId == R.id.btn_body_waist) {
                    itemView = mBtnWaist;
                    itemIndex = 3;
                } else if (btnId == R.id.btn_body_face) {
                    itemView = mBtnFace;
                    itemIndex = 4;
                } else if (btnId == R.id.btn_body_height) {
                    itemView = mBtnHeight;
                    itemIndex = 5;
                } else if (btnId == R.id.btn_body_slim) {
                    itemView = mBtnSlim;
                    itemIndex = 6;
                } else if (btnId == R.id.btn_body_breast) {
                    itemView = mBtnBreast;
                    itemIndex = 1;
                } else if (btnId == R.id.btn_body_manual) {
                    itemView = mBtnManual;
                    itemIndex = 0;
                }
            }
            if (itemIndex != -1) {
                int delay = 200;
                // On the first visit that restores manual, while the rookie guide is supported,
                // the click waits 500ms instead of 200ms and menu, toolbar and guide taps are
                // blocked. The manual branch of onClick unblocks them when it opens the guide.
                if ((itemIndex == 0) && manualNewMark && rookieGuideSupported) {
                    delay = 500;
                    setItemsClickable(false);
                }
                handler.postDelayed(new ViewClickRunnable(this, itemView), delay);
                // Only face, height and slim (indices 4 to 6) ask the menu layout to scroll, after
                // the layout pass.
                if ((mMenuLayout != null) && (itemIndex > 3)) {
                    mMenuLayout.post(new MenuScrollRunnable(this, itemIndex));
                }
            }
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Clicks pass only through the shared "sclick:button-click" filter, only while no edit
        // layout is showing, and only while the fragment is attached.
        if (ClickFilter.isClickAllowed("sclick:button-click") && !isEditLayoutShowing()) {
            if (!isAdded()) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_adjust:
                    ViewUtils2.setVisibleOrGone(mLayoutBtnAdjust, false);
                    ViewUtils2.setVisibleOrGone(mLayoutSeekBar, true);
                    break;
                // Body indices passed to the presenter are: breast 1, waist 2, hip arc 3, hip
                // circle 4, face 5, height 6, slim 7, manual 8. The menu highlight and seek bar
                // change only when setBodyIndex returns true; analytics are sent either way.
                case R.id.btn_body_breast:
                    ViewUtils2.setVisibleOrGone(guideIconView, guideSupported);
                    // For breast, hip, face and waist, the guide circle shows only if guides are
                    // supported, the manual new-mark flag is still set, and the circle preference
                    // has not been turned off.
                    ViewUtils2.setVisibleOrGone(guideCircleView,
                            guideSupported && AppPreferences.isEnableBodyManualNewMark(context)
                                    && AppPreferences.getCollagePrefs(context)
                                            .getBoolean("enabledShowGuideAnimCircle", true));
                    bodyMenuIndex = 1;
                    if (((ImageBodyPresenter) presenter).setBodyIndex(1)) {
                        updateMenuSelection(R.id.btn_body_breast);
                    }

                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Breast");
                    break;
                case R.id.btn_body_hip:
                    ViewUtils2.setVisibleOrGone(guideIconView, guideSupported);
                    ViewUtils2.setVisibleOrGone(guideCircleView,
                            guideSupported && AppPreferences.isEnableBodyManualNewMark(context)
                                    && AppPreferences.getCollagePrefs(context)
                                            .getBoolean("enabledShowGuideAnimCircle", true));
                    bodyMenuIndex = 2;
                    // The hip sub-mode saved by selectHipArc or selectHipCircle decides which one
                    // opens: stored 1 uses circle (index 4), anything else uses arc (index 3).
                    if (AppPreferences.getCollagePrefs(this.context)
                            .getInt("BodyHipMode", 0) == 1) {
                        if (((ImageBodyPresenter) presenter).setBodyIndex(4)) {
                            selectHipCircle();
                            updateMenuSelection(R.id.btn_body_hip);
                        }
                    } else if (((ImageBodyPresenter) presenter)
                            .setBodyIndex(3)) {
                        selectHipArc();
                        updateMenuSelection(R.id.btn_body_hip);
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Hip");
                    break;
                case R.id.btn_body_face:
                    ViewUtils2.setVisibleOrGone(guideIconView, guideSupported);
                    ViewUtils2.setVisibleOrGone(guideCircleView,
                            guideSupported && AppPreferences.isEnableBodyManualNewMark(context)
                                    && AppPreferences.getCollagePrefs(context)
                                            .getBoolean("enabledShowGuideAnimCircle", true));
                    bodyMenuIndex = 4;
                    if (((ImageBodyPresenter) presenter).setBodyIndex(5)) {
                        updateMenuSelection(R.id.btn_body_face);
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Face");
                    break;
                case R.id.btn_body_height:
                    ViewUtils2.setVisibleOrGone(guideIconView, false);
                    ViewUtils2.setVisibleOrGone(guideCircleView, false);
                    if (((ImageBodyPresenter) presenter).setBodyIndex(6)) {
                        updateMenuSelection(R.id.btn_body_height);
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Height");
                    break;
                case R.id.btn_body_manual:
                    ViewUtils2.setVisibleOrGone(guideIconView, guideSupported);
                    ViewUtils2.setVisibleOrGone(guideCircleView, false);
                    bodyMenuIndex = 0;
                    if (((ImageBodyPresenter) presenter).setBodyIndex(8)) {
                        updateMenuSelection(R.id.btn_body_manual);
                        // The first successful manual pick clears "EnableBodyManualNewMark", so
                        // the guide opens once. When the rookie guide is unsupported,
                        // onActivityCreated never locked the controls, so skipping
                        // setItemsClickable(true) leaves nothing blocked.
                        if (AppPreferences.isEnableBodyManualNewMark(context)) {
                            AppPreferences.getCollagePrefs(context).edit()
                                    .putBoolean("EnableBodyManualNewMark", false)
                                    .apply();
                            if (rookieGuideSupported) {
                                setItemsClickable(true);
                                Intent rookieGuidesIntent = new Intent(context,
                                        RookieGuidesActivity.class);
                                startActivity(rookieGuidesIntent);
                            }
                        }
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Manual");
                    break;
                case R.id.btn_body_slim:
                    ViewUtils2.setVisibleOrGone(guideIconView, false);
                    ViewUtils2.setVisibleOrGone(guideCircleView, false);
                    if (((ImageBodyPresenter) presenter).setBodyIndex(7)) {
                        updateMenuSelection(R.id.btn_body_slim);
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click", "Slim");
                    break;
                case R.id.btn_body_waist:
                    ViewUtils2.setVisibleOrGone(guideIconView, guideSupported);
                    ViewUtils2.setVisibleOrGone(guideCircleView,
                            guideSupported && AppPreferences.isEnableBodyManualNewMark(context)
                                    && AppPreferences.getCollagePrefs(context)
                                            .getBoolean("enabledShowGuideAnimCircle", true));
                    bodyMenuIndex = 3;
                    if (((ImageBodyPresenter) presenter).setBodyIndex(2)) {
                        updateMenuSelection(R.id.btn_body_waist);
                    }
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Waist");
                    break;
                // The hip switch buttons change only the presenter index and the hip colors. The
                // menu highlight stays on hip, and the sub-mode choice is saved for the next hip
                // selection.
                case R.id.body_hip_arc:
                    if (((ImageBodyPresenter) presenter).setBodyIndex(3)) {
                        selectHipArc();
                    }
                    break;
                case R.id.body_hip_circle:
                    if (((ImageBodyPresenter) presenter).setBodyIndex(4)) {
                        selectHipCircle();
                    }
                    break;
                case R.id.btn_tattoo_cancel:
                    ((ImageBodyPresenter) presenter).backToImageBody();
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Cancel");
                    break;
                case R.id.btn_tattoo_apply:
                    ((ImageBodyPresenter) presenter).showBodyEditor();
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Apply");
                    break;
                case R.id.doodle_undo:
                    ((ImageBodyPresenter) presenter).resetBody();
                    // The compare button is refreshed after the presenter call because resetBody
                    // may change isBodyEditing.
                    ViewUtils2.setVisibleOrGone(compareButton,
                            ((ImageBodyPresenter) presenter).isBodyEditing() ? false
                                    : true);
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click", "Undo");
                    break;
                case R.id.doodle_redo:
                    ((ImageBodyPresenter) presenter).confirmBody();
                    // Same refresh as undo, since confirmBody may change the editing state.
                    ViewUtils2.setVisibleOrGone(compareButton,
                            ((ImageBodyPresenter) presenter).isBodyEditing() ? false
                                    : true);
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click", "Redo");
                    break;
                case R.id.iv_show_guide:
                case R.id.guide_circle_view:
                    AnalyticsTracker.trackEventWithSetup(context, "BodyEdit",
                            "Click",
                            "Guide");
                    // The first tap while the circle is visible turns the circle preference off
                    // for good and hides the circle. The guide then opens with the current
                    // bodyMenuIndex.
                    if (ViewUtils2.isVisible(guideCircleView)) {
                        AppPreferences.getCollagePrefs(context).edit()
                                .putBoolean("enabledShowGuideAnimCircle", false)
                                .apply();
                        ViewUtils2.setVisibleOrGone(guideCircleView, false);
                    }
                    Intent rookieGuidesIntent =
                            new Intent(context, RookieGuidesActivity.class);
                    rookieGuidesIntent.putExtra("BODY_MENU_INDEX",
                            bodyMenuIndex);
                    startActivity(rookieGuidesIntent);
                    break;

            }
        }
    }

    /**
     * Saves hip mode 1 and highlights the circle icon in purple (131, 101, 255) while whitening
     * the arc. Hip uses the zero-based seek bar, so progress is twice the body value: a value of
     * 30 gives progress 60 and text "30".
     */
    private void selectHipCircle() {
        AppPreferences.setBodyHipMode(this.context, 1);
        hipArcView.setColorFilter(Color.rgb(255, 255, 255));
        hipCircleView.setColorFilter(Color.rgb(131, 101, 255));
        mSeekBar.setProgress((double) (((ImageBodyPresenter) presenter).getBodyValue() * 2));
        mSeekBar.setProgressText(String.valueOf(((ImageBodyPresenter) presenter).getBodyValue()));
    }

    /**
     * Mirror of selectHipCircle: saves hip mode 0, highlights the arc, and sets progress to twice
     * the body value.
     */
    private void selectHipArc() {
        AppPreferences.setBodyHipMode(this.context, 0);
        hipCircleView.setColorFilter(Color.rgb(255, 255, 255));
        hipArcView.setColorFilter(Color.rgb(131, 101, 255));
        mSeekBar.setProgress((double) (((ImageBodyPresenter) presenter).getBodyValue() * 2));
        mSeekBar.setProgressText(String.valueOf(((ImageBodyPresenter) presenter).getBodyValue()));
    }

    /**
     * Each menu button must hold an ImageView as child 0 and a TextView as child 1, or the casts
     * below throw. The picked button gets the purple tint and color_8365ff text; the others get
     * white and text_color.
     */
    private void updateMenuSelection(int itemId) {
        Resources resources;
        if (isAdded()) {
            resources = context.getResources();
            for (LinearLayout button : menuButtons) {
                ((ImageView) button.getChildAt(0))
                        .setColorFilter(button.getId() == itemId ?
                                Color.rgb(131, 101, 255) :
                                Color.rgb(255, 255, 255));
                ((TextView) button.getChildAt(1)).setTextColor(
                        resources.getColor(
                                button.getId() == itemId ? R.color.color_8365ff :
                                        R.color.text_color));
            }
        }

        // The arc/circle switch is shown only while hip is the selected part.
        if (itemId == R.id.btn_body_hip) {
            ViewUtils2.setVisibleOrGone(hipSwitchLayout, true);
        } else {
            ViewUtils2.setVisibleOrGone(hipSwitchLayout, false);
        }
        if (itemId == R.id.btn_body_waist || itemId == R.id.btn_body_hip) {
            // The seek bar is moved to the zero-based scale unless the previous pick was waist.
            // Coming from hip also rewrites the same settings, which leaves the scale unchanged.
            if (selectedBtnId != R.id.btn_body_waist) {
                mSeekBar.setCenterMode(false);
                mSeekBar.setStartPoint(0.0f);
                mSeekBar.postInvalidate();
            }
            // This sets progress to twice the body value, as selectHipArc and selectHipCircle do.
            // The last call wins, and for hip those methods run before this one.
            mSeekBar.setProgress((double) (((ImageBodyPresenter) presenter).getBodyValue() * 2));
            mSeekBar.setProgressText(String.valueOf(((ImageBodyPresenter) presenter).getBodyValue()));
        } else {
            // The centered scale is restored only when leaving waist or hip. Because selectedBtnId
            // starts at 0, the first pick of another part keeps whatever scale the seek bar
            // started with.
            if (selectedBtnId == R.id.btn_body_waist || selectedBtnId == R.id.btn_body_hip) {
                mSeekBar.setCenterMode(true);
                mSeekBar.setStartPoint(0.5f);
                mSeekBar.postInvalidate();
            }
            // Centered mode stores 50 + value. With a max of 100, a value of -20 gives progress
            // 30, and the text is 30 - 50 = "-20".
            mSeekBar.setProgress((double) (50 + ((ImageBodyPresenter) presenter).getBodyValue()));
            String str = "" + (int) (50 + ((ImageBodyPresenter) presenter).getBodyValue() - mSeekBar.getMaxValue() / 2.0);
            mSeekBar.setProgressText(str);
        }

        // Manual shows undo/redo instead of the adjust button and seek bar. For other parts, the
        // adjust button reappears only on a change of part, so picking the same part again keeps
        // an open seek bar open.
        if (itemId == R.id.btn_body_manual) {
            ViewUtils2.setVisibleOrGone(mBodyUndoLayout, true);
            ViewUtils2.setVisibleOrGone(mLayoutBtnAdjust, false);
            ViewUtils2.setVisibleOrGone(mLayoutSeekBar, false);
        } else {
            ViewUtils2.setVisibleOrGone(mBodyUndoLayout, false);
            if (selectedBtnId != itemId) {
                ViewUtils2.setVisibleOrGone(mLayoutBtnAdjust, true);
                ViewUtils2.setVisibleOrGone(mLayoutSeekBar, false);
            }
        }
        // Updated last because the checks above compare the new id against the previous selection.
        selectedBtnId = itemId;
        Logger.log(TAG, "btn width = " + mBtnFace.getLayoutParams().width);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onActivityCreated to pick the same button again after recreation.
        bundle.putInt("mSelectBtnId", selectedBtnId);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onViewCreated.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The toolbar, hip switch, guide and compare views belong to the activity and outlive this
        // fragment. They are detached and hidden here, and the apply button gets back its enabled
        // state and a purple color equal to the 131, 101, 255 highlight.
        if (mGridContainerItem != null) {
            handler.removeCallbacksAndMessages(null);
            tattooApplyButton.setEnabled(true);
            tattooApplyButton.setTextColor(0xFF8365FF);
            ViewUtils2.setOnClickSafe(tattooApplyButton, null);
            ViewUtils2.setOnClickSafe(tattooCancelButton, null);
            ViewUtils2.setOnClickSafe(hipArcView, null);
            ViewUtils2.setOnClickSafe(hipCircleView, null);

            ViewUtils2.setVisibleOrGone(hipSwitchLayout, false);
            ViewUtils2.setVisibleOrGone(tattooToolBarLayout, false);
            ViewUtils2.setOnClickSafe(guideIconView, null);
            ViewUtils2.setOnClickSafe(guideCircleView, null);
            ViewUtils2.setVisibleOrGone(guideIconView, false);
            ViewUtils2.setVisibleOrGone(guideCircleView, false);
            if (compareButton != null) {
                compareButton.setOnTouchListener(null);
                compareButton.setVisibility(View.GONE);
                compareButton.setEnabled(true);
            }
        }
    }

    /**
     * Turns off the seek bar, compare button and every menu button. getBackgroundView turns the
     * same set back on.
     */
    @Override
    public final void updateDisplaySize() {
        mSeekBar.setEnabled(false);
        compareButton.setEnabled(false);

        for (View button : menuButtons) {
            if (button != null) {
                button.setEnabled(false);
            }
        }
    }

    @Override public final void getBackgroundView() {
        mSeekBar.setEnabled(true);
        compareButton.setEnabled(true);

        for (View button : menuButtons) {
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }

    @Override
    public final Rect getCropRect() {
        // Returns the rect computed by the base class, presumably from computeDisplayRect.
        return mMaxDisplaySize;
    }

    /**
     * The toolbar takes taps only while the mode is active.
     */
    @Override public final void onModeChanged(boolean active) {
        if (tattooToolBarLayout != null) {
            tattooToolBarLayout.setClickable(active);
        }
    }

    /**
     * Centered parts send value - 50 to the presenter: progress 70 sends 20, and with a max of 100
     * the text shows "20". Waist and hip send half the progress: 60 sends 30. The compare button
     * is refreshed because a nonzero scale can start editing.
     */
    @Override public final void onProgressChanged(double value) {
        if (selectedBtnId != R.id.btn_body_waist
                && selectedBtnId != R.id.btn_body_hip) {
            String str = String
                    .valueOf((int) (value - mSeekBar.getMaxValue() / 2.0));
            mSeekBar.setProgressText(str);
            ((ImageBodyPresenter) presenter).setBodyScale((int) (value - 50.0));
        } else {
            String str = String.valueOf((int) (value / 2.0));
            mSeekBar.setProgressText(str);
            ((ImageBodyPresenter) presenter).setBodyScale((int) (value / 2.0));
        }
        ViewUtils2.setVisibleOrGone(compareButton,
                !((ImageBodyPresenter) presenter).isBodyEditing());
    }

    /**
     * The presenter turns the body mask off while the thumb is dragged, and onStopTrackingTouch
     * turns it back on.
     */
    @Override public final void onStartTrackingTouch(StartPointSeekBar seekBar) {
        ((ImageBodyPresenter) presenter).disableBodyMask();
    }

    @Override public final void onStopTrackingTouch() {
        ((ImageBodyPresenter) presenter).enableBodyMask();
    }

    /**
     * Delivered on the main thread because it touches a view. A null flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleFlag flag) {
        if (flag != null) {
            ViewUtils2.setVisibleOrGone(compareButton, flag.enabled);
        }
    }

    /**
     * Does the same as the Cancel button, without the analytics event.
     */
    public final void cancelEdit() {
        ((ImageBodyPresenter) presenter).backToImageBody();
    }

    /**
     * Changes only clickability, not enabled state, so the views keep their look while locked. The
     * guide icon and circle must already be bound, or this throws.
     */
    private void setItemsClickable(boolean clickable) {
        for (LinearLayout button : menuButtons) {
            button.setClickable(clickable);
        }
        tattooApplyButton.setClickable(clickable);
        tattooCancelButton.setClickable(clickable);
        guideIconView.setClickable(clickable);
        guideCircleView.setClickable(clickable);
    }
}
