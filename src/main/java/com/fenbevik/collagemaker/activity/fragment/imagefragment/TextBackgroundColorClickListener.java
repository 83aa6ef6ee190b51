/*
 * Makes a tapped swatch the text background color: the Integer in the view's tag is stored on the
 * panel, sent to the presenter, and the selection is redrawn.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.fenbevik.collagemaker.presenter2.TextBackgroundPanelPresenter;

 final class TextBackgroundColorClickListener implements View.OnClickListener {
  final TextBackgroundPanel panel;
  TextBackgroundColorClickListener(final TextBackgroundPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    // Unboxing throws if the tag is null.
    panel.selectedColor = ((Integer)view.getTag());
    ((TextBackgroundPanelPresenter)(panel.presenter)).onSelectedColorChanged( panel.selectedColor);
    panel.updateSelection(false);
  }
}
