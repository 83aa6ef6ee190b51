package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * SwitchCompat for list rows: a recycled row is set to its state at once, without the thumb
 * sliding over from the state of the row it showed before.
 */
public class SwitchCompatFix extends SwitchCompat {

    public SwitchCompatFix(Context context) {
        super(context);
    }

    public SwitchCompatFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedState(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
