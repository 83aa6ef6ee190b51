/*
 * Logs each change of the outline checkbox and passes its checked state straight to
 * setOutlineVisible on the panel's presenter, which must be a TextStylePresenter or the cast
 * throws.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.presenter2.TextStylePresenter;

 final class TextColorOutlineCheckListener implements CompoundButton.OnCheckedChangeListener {
  final TextColorPanel panel;
  TextColorOutlineCheckListener(final TextColorPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    Logger.info("TextColorPanel", "use Text Outline : " + isChecked);
    ((TextStylePresenter)(panel.presenter)).setOutlineVisible(isChecked);
  }
}
