/*
 * Runs the text-editing screen for the currently selected text item. The bottom area switches
 * between the soft keyboard and one child style panel at a time (font, font color, background or
 * snap), and edits go through TextEditPresenter. onViewCreated reads an integer mode from the
 * arguments (default 4) to pick the first panel, or removes the fragment at once when no text item
 * is selected. The enableRemove flag links keyboard events to the fragment's lifetime: the
 * keyboard panel and a keyboard-open event set it, each style panel clears it, and a
 * keyboard-close event with it set removes the fragment. onDestroyView reverses the setup: it ends
 * editing, detaches the keyboard listeners and restores the 60dp alignment margin.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.SoftKeyboardStateHelper;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentTransactionHelper;
import com.fenbevik.collagemaker.appdata.RemoveEnableBundle;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.presenter2.TextEditPresenter;
import com.fenbevik.collagemaker.view.TextStyleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.analytics.PendingTagSet;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class ImageTextFragment extends BaseAttachFragment<TextStyleView, TextEditPresenter> implements SoftKeyboardStateHelper.SoftKeyboardListener,
        TextStyleView {
    /**
     * When true, the next keyboard-close event in onSoftKeyboardChanged removes this fragment; the
     * value is saved in instance state under "KEY_ENABLE_REMOVE".
     */
    boolean enableRemove;
    @BindView(R.id.bottom_child_layout)
    KPSwitchFSPanelFrameLayout mBottomChildLayout;
    /**
     * Built in the constructor and attached in onViewCreated to the activity's btn_cancel_edit and
     * btn_apply_edit views, which are not inside this fragment's own layout.
     */
    private View.OnClickListener clickListener;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.btn_background)
    AppCompatImageView mBtnBackground;
    @BindView(R.id.btn_font)
    AppCompatImageView mBtnFont;
    @BindView(R.id.btn_font_color)
    AppCompatImageView mBtnFontColor;
    @BindView(R.id.btn_keyboard)
    AppCompatImageView mBtnKeyboard;
    @BindView(R.id.btn_snap)
    AppCompatImageView mBtnSnap;
    @BindView(R.id.space)
    Space mSpace;
    @BindView(R.id.text_layout)
    ViewGroup mTextLayout;
    @BindView(R.id.text_tab_layout)
    ViewGroup mTextTabLayout;
    /**
     * Activity-level apply button; onViewCreated shows it only when the edit text holds text, and
     * setEditToolsVisible toggles it afterwards.
     */
    private View applyEditView;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView; it reports keyboard open and
     * close through onSoftKeyboardChanged.
     */
    private SoftKeyboardStateHelper keyboardHelper;
    /**
     * Kept from KeyboardUtil.attach so that onDestroyView can detach the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public ImageTextFragment() {
        // Starts false so that a keyboard-close event before any panel is chosen does not remove
        // the fragment.
        this.enableRemove = false;
        this.keyboardHelper = new SoftKeyboardStateHelper();
        this.clickListener = new ImageTextEditClickListener(this);
    }

    /**
     * Static entry point that lets companion listener classes call the private setBottomMargin.
     */
    static void applyBottomMargin(ImageTextFragment fragment, int bottomMargin) {
        fragment.setBottomMargin(bottomMargin);
    }

    // Handles the left/middle/right alignment buttons of the text align layout.
    static void onAlignmentClick(ImageTextFragment fragment, View view) {
        // Stays null for an unknown view id, so that click logs and tracks nothing and the item is
        // left unchanged by the check below.
        Layout.Alignment alignment = null;
        switch (view.getId()) {
            case R.id.btn_align_left:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                AnalyticsTracker.trackEventWithSetup(fragment.context, "Text", "ImageTextFragment",
                        "TextAlignmentLeft");
                PendingTagSet.addTag("TextAlignmentLeft");
                ViewUtils2.updateAlignmentButtons(fragment.mTextAlignLayout, Layout.Alignment.ALIGN_NORMAL);
                Logger.log("TesterLog-Text", "点击字体Left对齐");
                break;
            case R.id.btn_align_middle:
                alignment = Layout.Alignment.ALIGN_CENTER;
                AnalyticsTracker.trackEventWithSetup(fragment.context, "Text", "ImageTextFragment",
                        "TextAlignmentMiddle");
                PendingTagSet.addTag("TextAlignmentMiddle");
                ViewUtils2.updateAlignmentButtons(fragment.mTextAlignLayout, Layout.Alignment.ALIGN_CENTER);
                Logger.log("TesterLog-Text", "点击字体Middle对齐按钮");
                break;
            case R.id.btn_align_right:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                AnalyticsTracker.trackEventWithSetup(fragment.context, "Text", "ImageTextFragment",
                        "TextAlignmentRight");
                PendingTagSet.addTag("TextAlignmentRight");
                ViewUtils2.updateAlignmentButtons(fragment.mTextAlignLayout, Layout.Alignment.ALIGN_OPPOSITE);
                Logger.log("TesterLog-Text", "点击字体Right对齐");
                break;
            default:
                break;
        }
        // The alignment reaches the item only when the current holder item is a text item and a
        // button id matched; setEditLayoutProgress(1) is called only in that case.
        TextItem textItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(textItem) && alignment != null) {
            textItem.setAlignment(alignment);
            fragment.setEditLayoutProgress(1);
        }
    }

    /**
     * Clears the flag so a following keyboard close keeps the fragment; it always returns false.
     */
    static boolean resetEnableRemove(ImageTextFragment fragment) {
        fragment.enableRemove = false;
        return false;
    }

    @Override
    protected final TextEditPresenter createPresenter() {
        // The presenter is built around the edit text field that the base class provides.
        return new TextEditPresenter(this.mEditText);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_layout;
    }

    @Override
    protected final Rect computeDisplayRect(int fragmentHeight, int adHeight) {
        return null;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final boolean shouldShowAd() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Modes 1, 2 and 3 open the keyboard, font color and font panels. Any other value,
        // including the default 4, opens no panel here and instead makes shouldShowTopToolBar
        // return true.
        int editTextMode = this.getBackgroundView();
        if (editTextMode == 1) {
            this.showKeyboardPanel();
        } else if (editTextMode == 2) {
            this.showFontColorPanel();
        } else if (editTextMode == 3) {
            this.showFontPanel();
        }

        // With no selected text item the fragment removes itself, and none of the keyboard or
        // listener setup below runs.
        if (ItemUtils.getSelectedTextItem() == null) {
            Logger.log("ImageTextFragment", "ItemUtils.getSelectedTextItem() == null");
            FragmentFactory.removeFragment(this.activity, ImageTextFragment.class);
        } else {
            Logger.log("ImageTextFragment", "editTextMode=" + editTextMode);
            // The keyboard helper is registered before the panel is attached, so later open and
            // close events reach onSoftKeyboardChanged.
            this.keyboardHelper.register(this.activity, this);
            this.setItemViewInteractive(true);
            // The item is marked as editing and, a few lines below, its state is saved on entry,
            // before any panel changes it.
            ItemUtils.getSelectedTextItem().setEditing(true);
            this.setEditLayoutLimit();
            this.keyboardLayoutListener = cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(this.activity, this.mBottomChildLayout);
            new ImageTextFragmentRef(this);
            // Links the bottom panel layout with the edit text so the kpswitch library can
            // coordinate switching between the panel and the soft keyboard.
            cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.attach(this.mBottomChildLayout, this.mEditText);
            TextItem textItem;
            if ((textItem = ItemUtils.getSelectedTextItem()) != null) {
                textItem.saveState();
            }

            // Wires the alignment buttons and shows them only for multi-line text.
            this.updateDisplaySize();
            View btnCancelEdit = this.activity.findViewById(R.id.btn_cancel_edit);
            this.applyEditView = this.activity.findViewById(R.id.btn_apply_edit);
            ViewUtils2.setOnClickSafe(btnCancelEdit, this.clickListener);
            ViewUtils2.setOnClickSafe(this.applyEditView, this.clickListener);
            View applyView = this.applyEditView;
            String text;
            Editable editable;
            // A missing edit text and a null Editable both count as "", which hides the apply
            // button; for example, the text "Hi" shows it.
            if (this.mEditText == null) {
                text = "";
            } else {
                editable = this.mEditText.getText();
                text = editable == null ? "" : editable.toString();
            }

            ViewUtils2.setVisibleOrGone(applyView, !TextUtils.isEmpty(text));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit state is refreshed only when mGridContainerItem is present.
        if (this.mGridContainerItem != null) {
            ((TextEditPresenter) this.presenter).refreshEditState();
        }

        this.showItemHighlight();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard status is recorded before the keyboard is hidden, so the panel layout
        // stores the state as it was while the user was editing.
        this.mBottomChildLayout.recordKeyboardStatus(this.activity.getWindow());
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(this.mEditText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((TextEditPresenter) this.presenter).finishEditing();
        ((TextEditPresenter) this.presenter).updateItemState(false, false);
        ((TextEditPresenter) this.presenter).exitKeyboardMode();
        // Resets the alignment-layout margin to 60dp, which is the base value under the 325dp used
        // while a style panel is open.
        this.setBottomMargin(AppUtils2.dpToPx(this.context, 60.0F));
        this.hideItemHighlight();
        // Detaches the same global-layout listener that attach returned in onViewCreated.
        cn.dreamtobe.kpswitch.util.KeyboardUtil.detach(this.activity, this.keyboardLayoutListener);
        this.keyboardHelper.unregister(this.activity);
        this.setItemViewInteractive(false);
        ViewUtils2.setVisibleOrGone(this.activity != null ? this.activity.findViewById(R.id.text_align_layout) : null, false);
        ScreenAnalytics.logScreenOut("ImageTextScreen");
        // A visibility of 0 is View.VISIBLE; this restores the doodle view that every panel mode
        // hid.
        ViewUtils2.setVisibilitySafe(this.getDoodleView(), 0);
        ViewUtils2.setVisibilitySafe(this.mEditTextLayout, View.GONE);
        // setEditLayoutLimit runs again after the edit text layout is hidden.
        this.setEditLayoutLimit();
    }

    @Override
    protected final String getLogTag() {
        return "ImageTextFragment";
    }

    @Override
    protected final boolean shouldShowTopToolBar() {
        // True only in mode 4, which also covers missing arguments and the case where
        // onSoftKeyboardChanged has removed the mode key.
        return this.getBackgroundView() == 4;
    }

    private int getBackgroundView() {
        Bundle args = this.getArguments();
        // Returns the edit-text mode from the arguments and falls back to 4 when there are no
        // arguments or no key.
        return args != null ? this.getArguments().getInt("EXTRA_KEY_EDIT_TEXT_MODE", 4) : 4;
    }

    @OnClick
    public void onClick(View v) {

        switch (v.getId()) {
            // Keyboard mode is exited before the text is applied, and only then is the fragment
            // removed.
            case R.id.btn_apply:
                ((TextEditPresenter) this.presenter).exitKeyboardMode();
                ((TextEditPresenter) this.presenter).applyText();
                FragmentFactory.removeFragment(this.activity, ImageTextFragment.class);
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "Apply");
                break;
            case R.id.btn_font:
                this.showFontPanel();
                Logger.log("TesterLog-Text", "点击字体样式Tab");
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "FontStyle");
                break;
            case R.id.btn_background:
                // The background and snap tabs repeat the showFontPanel steps, each with its own
                // selected tab button and child panel.
                this.setPanelHeight(AppUtils2.dpToPx(this.context, 265.0F));
                this.setBottomMargin(AppUtils2.dpToPx(this.context, 325.0F));
                this.enableRemove = false;
                this.setAdVisible(false);
                this.setTopToolBarVisible(false);
                ViewUtils2.selectChild(this.mTextTabLayout, this.mBtnBackground);
                ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
                ViewUtils2.setVisibleOrGone(this.mEditTextLayout, false);
                ViewUtils2.setVisibleOrGone(this.mSpace, false);
                ViewUtils2.setVisibilitySafe(this.getDoodleView(), View.GONE);
                // replaceFragment swaps the panel inside the child fragment manager, so a single
                // style panel occupies the bottom layout.
                TextBackgroundPanel backgroundPanel = new TextBackgroundPanel();
                FragmentTransactionHelper.replaceFragment(this.getChildFragmentManager(), backgroundPanel, TextBackgroundPanel.class);
                ((TextEditPresenter) this.presenter).exitKeyboardMode();
                Logger.log("TesterLog-Text", "点击字体背景Tab");
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "FontBackground");
                break;
            case R.id.btn_keyboard:
                this.showKeyboardPanel();
                Logger.log("TesterLog-Text", "点击打字键盘Tab");
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "SoftKeyBoard");
                break;
            case R.id.btn_font_color:
                this.showFontColorPanel();
                Logger.log("TesterLog-Text", "点击改变字体颜色Tab");
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "FontColor");
                break;
            case R.id.btn_snap:
                this.setPanelHeight(AppUtils2.dpToPx(this.context, 265.0F));
                this.setBottomMargin(AppUtils2.dpToPx(this.context, 325.0F));
                this.enableRemove = false;
                this.setAdVisible(false);
                this.setTopToolBarVisible(false);
                ViewUtils2.selectChild(this.mTextTabLayout, this.mBtnSnap);
                ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
                ViewUtils2.setVisibleOrGone(this.mEditTextLayout, false);
                ViewUtils2.setVisibleOrGone(this.mSpace, false);
                ViewUtils2.setVisibilitySafe(this.getDoodleView(), View.GONE);
                TextSnapPanel snapPanel = new TextSnapPanel();
                FragmentTransactionHelper.replaceFragment(this.getChildFragmentManager(), snapPanel, TextSnapPanel.class);
                ((TextEditPresenter) this.presenter).exitKeyboardMode();
                Logger.log("TesterLog-Text", "点击字体Snap Tab");
                AnalyticsTracker.trackEventWithSetup(this.context, "ImageEdit", "Text", "FontSnap");
        }

    }

    private void showFontPanel() {
        // The panel is 265dp tall, and the alignment layout's bottom margin is 325dp, which is 265
        // plus the 60dp base margin, so the layout sits above the panel.
        this.setPanelHeight(AppUtils2.dpToPx(this.context, 265.0F));
        this.setBottomMargin(AppUtils2.dpToPx(this.context, 325.0F));
        // Cleared before keyboard mode is exited, so the resulting keyboard close keeps the
        // fragment and does not remove it.
        this.enableRemove = false;
        this.setAdVisible(false);
        this.setTopToolBarVisible(false);
        ViewUtils2.selectChild(this.mTextTabLayout, this.mBtnFont);
        ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
        ViewUtils2.setVisibleOrGone(this.mEditTextLayout, false);
        ViewUtils2.setVisibleOrGone(this.mSpace, false);
        ViewUtils2.setVisibilitySafe(this.getDoodleView(), View.GONE);
        TextFontPanel panel = new TextFontPanel();
        FragmentTransactionHelper.replaceFragment(this.getChildFragmentManager(), panel, TextFontPanel.class);
        ((TextEditPresenter) this.presenter).exitKeyboardMode();
    }

    private void showFontColorPanel() {
        // Same steps as showFontPanel, with the font color tab selected and TextColorPanel as the
        // child panel.
        this.setPanelHeight(AppUtils2.dpToPx(this.context, 265.0F));
        this.setBottomMargin(AppUtils2.dpToPx(this.context, 325.0F));
        this.enableRemove = false;
        this.setAdVisible(false);
        this.setTopToolBarVisible(false);
        ViewUtils2.selectChild(this.mTextTabLayout, this.mBtnFontColor);
        ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
        ViewUtils2.setVisibleOrGone(this.mEditTextLayout, false);
        ViewUtils2.setVisibleOrGone(this.mSpace, false);
        ViewUtils2.setVisibilitySafe(this.getDoodleView(), View.GONE);
        TextColorPanel panel = new TextColorPanel();
        FragmentTransactionHelper.replaceFragment(this.getChildFragmentManager(), panel, TextColorPanel.class);
        ((TextEditPresenter) this.presenter).exitKeyboardMode();
    }

    private void showKeyboardPanel() {
        // The panel takes the keyboard height reported by the library, so the bottom area matches
        // the space the keyboard will cover.
        this.setPanelHeight(cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(this.context));
        // In keyboard mode, closing the keyboard removes the fragment.
        this.enableRemove = true;
        this.setAdVisible(false);
        this.setTopToolBarVisible(false);
        ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
        ViewUtils2.setVisibleOrGone(this.mEditTextLayout, true);
        ViewUtils2.setVisibleOrGone(this.mSpace, false);
        ViewUtils2.selectChild(this.mTextTabLayout, this.mBtnKeyboard);
        ViewUtils2.setVisibilitySafe(this.mTextAlignLayout, View.GONE);
        ViewUtils2.setVisibilitySafe(this.mTextLayout, View.GONE);
        ViewUtils2.setVisibilitySafe(this.getDoodleView(), View.GONE);
        // The style panels are removed from the child fragment manager so they do not remain
        // behind the keyboard.
        FragmentTransactionHelper.removeFragment(this.getChildFragmentManager(), TextFontPanel.class);
        FragmentTransactionHelper.removeFragment(this.getChildFragmentManager(), TextColorPanel.class);
        FragmentTransactionHelper.removeFragment(this.getChildFragmentManager(), TextBackgroundPanel.class);
        FragmentTransactionHelper.removeFragment(this.getChildFragmentManager(), TextSnapPanel.class);
        ((TextEditPresenter) this.presenter).enterKeyboardMode();
    }

    public final void updateDisplaySize() {
        // Does nothing until the fragment is added and has an activity.
        if (this.isAdded() && this.activity != null) {
            View middleAlignBtn = ViewUtils2.findView(this.mTextAlignLayout, R.id.btn_align_middle);
            View leftAlignBtn = ViewUtils2.findView(this.mTextAlignLayout, R.id.btn_align_left);
            View rightAlignBtn = ViewUtils2.findView(this.mTextAlignLayout, R.id.btn_align_right);
            ImageTextViewClickListener clickListener = new ImageTextViewClickListener(this);
            ViewUtils2.setOnClickSafe(middleAlignBtn, clickListener);
            ViewUtils2.setOnClickSafe(leftAlignBtn, clickListener);
            ViewUtils2.setOnClickSafe(rightAlignBtn, clickListener);
            TextItem textItem = ItemUtils.getSelectedTextItem();
            // Alignment applies only from two lines up; for example, a one-line item hides the
            // alignment layout and passes null so no button is selected.
            boolean multiLine = textItem != null && textItem.getLineCount() >= 2;
            ViewUtils2.setVisibleOrGone(this.mTextAlignLayout, multiLine);
            Layout.Alignment alignment = null;
            if (textItem != null && multiLine) {
                alignment = textItem.getAlignment();
            }

            ViewUtils2.updateAlignmentButtons(this.mTextAlignLayout, alignment);
        }
    }

    /**
     * Applies the same two-line rule to a given item without rewiring the button listeners.
     */
    public final void updateAlignmentState(TextItem item) {
        boolean multiLine = item != null && item.getLineCount() >= 2;
        ViewUtils2.setVisibleOrGone(this.mTextAlignLayout, multiLine);
        Layout.Alignment alignment = null;
        if (item != null && multiLine) {
            alignment = item.getAlignment();
        }

        ViewUtils2.updateAlignmentButtons(this.mTextAlignLayout, alignment);
    }

    private void setBottomMargin(int bottom) {
        // A null alignment layout is ignored, and the layout parameters are set only when the
        // margin actually changes.
        if (this.mTextAlignLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mTextAlignLayout.getLayoutParams();
            if (layoutParams.bottomMargin != bottom) {
                layoutParams.bottomMargin = bottom;
                this.mTextAlignLayout.setLayoutParams(layoutParams);
            }

        }
    }

    private void setPanelHeight(int height) {
        // Assumes the bound panel layout exists and, like setBottomMargin, sets the parameters
        // only when the height changes.
        ViewGroup.LayoutParams layoutParams = this.mBottomChildLayout.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            this.mBottomChildLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag survives only while the edit text layout is hidden; for example, true with the
        // edit layout shown is saved as false.
        this.enableRemove = this.enableRemove && !this.mEditTextLayout.isShown();
        boolean enableRemove = this.enableRemove;
        String tag = "ImageTextBundle";
        Logger.log(tag, "saveEnableRemove : " + enableRemove);
        outState.putBoolean("KEY_ENABLE_REMOVE", enableRemove);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the flag from the saved bundle through RemoveEnableBundle.
        this.enableRemove = RemoveEnableBundle.restoreEnableRemove(savedInstanceState);
    }

    @Override
    public final void setEditToolsVisible(boolean show) {
        // The presenter calls this to show or hide the activity's apply button.
        ViewUtils2.setVisibleOrGone(this.applyEditView, show);
    }

    @Override
    public final void setAlignment(int index, Layout.Alignment alignment) {
        Layout.Alignment shownAlignment = alignment;
        // An index below 2 shows no alignment as selected, which matches the two-line threshold in
        // updateDisplaySize.
        if (index < 2) {
            shownAlignment = null;
        }

        ViewUtils2.updateAlignmentButtons(this.mTextAlignLayout, shownAlignment);
    }

    @Override
    public final void onSoftKeyboardChanged(int softKeyboardHeight, boolean isOpen) {
        Logger.log("ImageTextFragment", "Soft keyboard status: isOpen=" + isOpen + ", softKeyboardHeight = " + softKeyboardHeight);
        if (isOpen) {
            Logger.log("ImageTextFragment", "软键盘打开");
            ((TextEditPresenter) this.presenter).enterKeyboardMode();
            this.setPanelHeight(softKeyboardHeight);
            ViewUtils2.setVisibleOrGone(this.mTextLayout, false);
            ViewUtils2.setVisibleOrGone(this.mEditTextLayout, true);
            ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, true);
            ViewUtils2.setVisibleOrGone(this.mTextAlignLayout, false);
            ViewUtils2.setVisibleOrGone(this.mSpace, false);
            ViewUtils2.setVisibleOrGone(this.getDoodleView(), false);
            // Once the keyboard has opened, closing it ends editing.
            this.enableRemove = true;
            if (this.getArguments() != null) {
                this.setTopToolBarVisible(false);
                this.setAdVisible(false);
                // Removing the mode key makes later getBackgroundView calls return 4, so the
                // initial mode is used only once.
                this.getArguments().remove("EXTRA_KEY_EDIT_TEXT_MODE");
            }
        } else {
            Logger.log("ImageTextFragment", "软键盘关闭");
            // On close, an enabled flag removes the fragment. Otherwise, if the edit text layout
            // is still visible, the panel is hidden, the flag is set and the keyboard is shown
            // again, so the next close removes the fragment.
            if (this.enableRemove) {
                FragmentFactory.removeFragment(this.activity, ImageTextFragment.class);
            } else if (this.mEditTextLayout.isShown()) {
                ViewUtils2.setVisibleOrGone(this.mBottomChildLayout, false);
                this.enableRemove = true;
                cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(this.mEditText);
            }
        }

    }
}
