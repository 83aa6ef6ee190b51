/*
 * Binder for TextColorPanel: the constructor finds each bound view in the inflated source by id
 * and writes it straight into the panel's package-visible fields. unbind clears those fields
 * again. Binding must finish before onViewCreated reads the views, and unbind may succeed only
 * once per binder.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class TextColorPanel_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private TextColorPanel target;

    public TextColorPanel_ViewBinding(TextColorPanel target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in the message.
        target.mColorSelectorRv = Utils.findRequiredViewAsType(
                source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        target.mOpacitySeekbar = Utils.findRequiredViewAsType(
                source, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
        target.mTvOpacity = Utils.findRequiredViewAsType(
                source, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
        target.mTvTextOpacity = Utils.findRequiredViewAsType(
                source, R.id.tv_text_opacity, "field 'mTvTextOpacity'", TextView.class);
        target.mTvTextColor = Utils.findRequiredViewAsType(
                source, R.id.tv_text_color, "field 'mTvTextColor'", TextView.class);
        target.mTvShadow = Utils.findRequiredViewAsType(
                source, R.id.text_shadow, "field 'mTvShadow'", TextView.class);
        target.mTvOutline = Utils.findRequiredViewAsType(
                source, R.id.text_outline, "field 'mTvOutline'", TextView.class);
        target.mSwitchShadow = Utils.findRequiredViewAsType(
                source, R.id.switch_shadow, "field 'mSwitchShadow'", SwitchCompat.class);
        target.mSwitchOutline = Utils.findRequiredViewAsType(
                source, R.id.switch_outline, "field 'mSwitchOutline'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        TextColorPanel target = this.target;
        // A second unbind fails here rather than nulling fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its panel reference first, so even a partial clear leaves it marked as
        // unbound.
        this.target = null;

        // After this, every view field is null, and any panel code that touches them must not run.
        target.mColorSelectorRv = null;
        target.mOpacitySeekbar = null;
        target.mTvOpacity = null;
        target.mTvTextOpacity = null;
        target.mTvTextColor = null;
        target.mTvShadow = null;
        target.mTvOutline = null;
        target.mSwitchShadow = null;
        target.mSwitchOutline = null;
    }
}
