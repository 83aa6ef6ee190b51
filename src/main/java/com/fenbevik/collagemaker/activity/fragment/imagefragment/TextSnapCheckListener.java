/*
 * Reacts to the snap switch: while suppressChangeListener is false only a tip is shown and the
 * state is not applied; otherwise the new state goes to setSnapEnabled.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

 final class TextSnapCheckListener implements CompoundButton.OnCheckedChangeListener {
  final TextSnapPanel panel;
  TextSnapCheckListener(final TextSnapPanel panel) {
    this.panel = panel;
  }

  @ Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if(!panel.suppressChangeListener) {
      TextSnapPanel.showSnapTip(panel);
    }
    else {
      panel.setSnapEnabled(isChecked);
    }
  }
}
