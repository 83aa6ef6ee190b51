/*
 * Binds GeneralStickerPanel's mRecyclerView to the required recycler_view in the source view when
 * constructed. unbind clears that field and drops the target, so it can run once only.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class GeneralStickerPanel_ViewBinding implements Unbinder {
    private GeneralStickerPanel target;

    public GeneralStickerPanel_ViewBinding(GeneralStickerPanel target, View source) {
        this.target = target;
        // This throws if recycler_view is absent or not a RecyclerView, and it names mRecyclerView
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        GeneralStickerPanel panel = target;
        // Calling unbind again throws an IllegalStateException instead of silently returning.
        if (panel == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the field is cleared, so any later call hits the check above.
        target = null;
        panel.mRecyclerView = null;
    }
}
