/*
 * Hides the panel's tip view (8 is View.GONE) when run, unless the view or activity is null or the
 * activity is finishing.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

 final class TextSnapHideRunnable implements Runnable {
  final TextSnapPanel panel;
  TextSnapHideRunnable(final TextSnapPanel panel) {
    this.panel = panel;
  }

  @ Override
  public final void run() {
    if((panel.tipView == null) || (panel.activity == null) || (panel.activity.isFinishing())) {
      return;
    }

    panel.tipView.setVisibility(8);
  }
}
