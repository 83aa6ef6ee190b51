/*
 * Binder that fills TextFontPanel's single RecyclerView field from the inflated layout by id and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class TextFontPanel_ViewBinding implements Unbinder {
    private TextFontPanel target;

    public TextFontPanel_ViewBinding(TextFontPanel target, View source) {
        this.target = target;

        // This fails fast if font_recyclerView is absent or not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.font_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        TextFontPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
