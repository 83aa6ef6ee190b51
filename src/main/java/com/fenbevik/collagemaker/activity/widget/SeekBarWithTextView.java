/*
 * Builds, in code, a horizontal row holding a stretching SeekBar and a value label. All public
 * values pass through getProgress and setProgress, which add or subtract minValue, so the inner
 * bar only sees 0..max - min. updateText keeps the label, and the popup label once it exists, in
 * step with the bar. showPopup builds one popup lazily, updatePopup moves it with the thumb and
 * hidePopup dismisses it.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar with its value written beside it. The value runs over a range set with
 * setSeekBarRange (for example -50..50), which the inner SeekBar holds shifted to start at 0.
 * Optionally the value also floats in a popup above the thumb while it is dragged.
 */
public class SeekBarWithTextView extends LinearLayout {
    private final SeekBar seekBar;
    private final TextView progressText;
    /**
     * Offset between the shown value and the inner bar's 0-based progress.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private PopupWindow popup;
    private TextView popupText;
    OnSeekChangeListener seekBarListener;
    boolean showsPopup;

    public interface OnSeekChangeListener {
        void onStartTrackingTouch(SeekBarWithTextView seekBar);

        void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch();
    }

    public SeekBarWithTextView(Context context) {
        this(context, null);
    }

    public SeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the bar take all the space the label leaves.
        addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        progressText = new TextView(context);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        progressText.setGravity(Gravity.CENTER);
        // A minimum of two ems keeps short values at the same width.
        progressText.setMinEms(2);
        addView(progressText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        // Runs last, because updateText writes to progressText, which is created above.
        init();
    }

    /**
     * Back to the plain 0..100 range at 0.
     */
    public void init() {
        setSeekBarRange(0, 100);
        setProgress(0);
    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener listener) {
        seekBarListener = listener;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public void setSeekBarRange(int min, int max) {
        minValue = min;
        maxValue = max;
        // The inner bar holds max - min, for example 100 for -50..50. Its raw progress is kept,
        // clamped to the new max, so the shown value shifts with min: a raw 30 reads as -20 once
        // -50..50 is set.
        seekBar.setMax(max - min);
        updateText();
    }

    public int getProgress() {
        // A raw 70 with min -50 reads as 20.
        return seekBar.getProgress() + minValue;
    }

    public void setProgress(int progress) {
        // The inner bar clamps out-of-range values to 0..max - min.
        seekBar.setProgress(progress - minValue);
        updateText();
    }

    public void setSeekBarEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
        progressText.setEnabled(enabled);
    }

    public void setShowProgressText(boolean show) {
        progressText.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    final void updateText() {
        String text = String.valueOf(getProgress());
        progressText.setText(text);
        // popupText stays null until the first showPopup.
        if (popupText != null) {
            popupText.setText(text);
        }
    }

    final void showPopup() {
        // The popup and its label are built once and then reused.
        if (popup == null) {
            popupText = new TextView(getContext());
            popupText.setTextColor(Color.WHITE);
            popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            popupText.setGravity(Gravity.CENTER);
            popup = new PopupWindow(popupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupText.setText(String.valueOf(getProgress()));
        // showAsDropDown places the popup at the anchor's bottom-left plus the offsets. x follows
        // the thumb, and y = -2 * height lifts it, so for a 40 px bar the popup's top sits 40 px
        // above the bar's top.
        popup.showAsDropDown(seekBar, thumbX(), -seekBar.getHeight() * 2);
    }

    final void updatePopup() {
        if (popup != null && popup.isShowing()) {
            popupText.setText(String.valueOf(getProgress()));
            // A width and height of -1 keep the popup's current size.
            popup.update(seekBar, thumbX(), -seekBar.getHeight() * 2, -1, -1);
        }
    }

    final void hidePopup() {
        // Does nothing when the popup was never built or is already closed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private int thumbX() {
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int max = seekBar.getMax();
        // Multiplies before dividing to keep integer precision: a usable width of 300 with
        // progress 25 and max 100 gives 75 past the left padding. max is 0 when min equals max,
        // hence the guard.
        return seekBar.getPaddingLeft() + (max == 0 ? 0 : width * seekBar.getProgress() / max);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state on so the inner bar and the label follow this layout.
        super.setEnabled(enabled);
        setSeekBarEnabled(enabled);
    }
}
