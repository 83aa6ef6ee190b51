/*
 * Binds the inflated TextBackgroundPanel layout into the panel's fields: the two circle rows, the
 * opacity seek bar and the three labels. Each view is found by id and cast to its field type, and
 * a missing id fails at bind time. No listeners are attached here. unbind sets the fields to null,
 * and a second call throws.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class TextBackgroundPanel_ViewBinding implements Unbinder {
  private TextBackgroundPanel target;

  public TextBackgroundPanel_ViewBinding(TextBackgroundPanel target, View source) {
    this.target = target;

    target.mColorLayout = Utils.findRequiredViewAsType(source, R.id.text_bg_color, "field 'mColorLayout'", LinearLayout.class);
    target.mGradientLayout = Utils.findRequiredViewAsType(source, R.id.text_bg_gradient, "field 'mGradientLayout'", LinearLayout.class);
    target.mOpacitySeekbar = Utils.findRequiredViewAsType(source, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
    target.mTvOpacity = Utils.findRequiredViewAsType(source, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
    target.mTvTextOpacity = Utils.findRequiredViewAsType(source, R.id.tv_opacity, "field 'mTvTextOpacity'", TextView.class);
    target.mTvTextBg = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'mTvTextBg'", TextView.class);
  }

  @Override
  public final void unbind() {
    TextBackgroundPanel target = this.target;
    // A null target means unbind already ran, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorLayout = null;
    target.mGradientLayout = null;
    target.mOpacitySeekbar = null;
    target.mTvOpacity = null;
    target.mTvTextOpacity = null;
    target.mTvTextBg = null;
  }

}
