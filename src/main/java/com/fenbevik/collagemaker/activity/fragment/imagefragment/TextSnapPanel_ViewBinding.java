/*
 * Binder that sets TextSnapPanel's label and switch fields from the inflated view by id, failing
 * fast on a missing or wrongly typed view, and nulls both on unbind. The binder forgets its panel
 * before clearing the fields, and a second unbind throws IllegalStateException.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class TextSnapPanel_ViewBinding implements Unbinder {
    private TextSnapPanel target;

    public TextSnapPanel_ViewBinding(TextSnapPanel target, View source) {
        this.target = target;

        target.mTvTextSnap = Utils.findRequiredViewAsType(
                source, R.id.tv_text_snap, "field 'mTvTextSnap'", TextView.class);
        target.mSwitchSnap = Utils.findRequiredViewAsType(
                source, R.id.switch_snap, "field 'mSwitchSnap'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        TextSnapPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTextSnap = null;
        target.mSwitchSnap = null;
    }
}
