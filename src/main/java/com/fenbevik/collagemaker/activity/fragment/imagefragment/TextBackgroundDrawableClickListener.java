/*
 * Makes a tapped gradient swatch the text background: the Drawable in the view's tag is stored as
 * selectedGradient, the presenter is told, then the selection is redrawn.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenbevik.collagemaker.activity.widget.DrawableCircleView;
import com.fenbevik.collagemaker.presenter2.TextBackgroundPanelPresenter;

 final class TextBackgroundDrawableClickListener implements View.OnClickListener {
  final TextBackgroundPanel panel;
  TextBackgroundDrawableClickListener(final TextBackgroundPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.selectedGradient = ((Drawable)view.getTag());
    // Only a DrawableCircleView supplies a state, so another view still changes selectedGradient
    // and the selection but not the presenter.
    if(((view instanceof DrawableCircleView))) {
      ((TextBackgroundPanelPresenter)(panel.presenter)).onSelectedGradientChanged( ((DrawableCircleView)view).getState());
    }

    panel.updateSelection(true);
  }
}
