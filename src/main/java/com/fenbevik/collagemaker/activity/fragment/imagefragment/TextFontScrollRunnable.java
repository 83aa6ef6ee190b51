/*
 * When run, smooth-scrolls the panel's font list to the adapter's selected position, bringing the
 * chosen font into view.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

 final class TextFontScrollRunnable implements Runnable {
  final TextFontPanel panel;
  TextFontScrollRunnable(final TextFontPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.mRecyclerView.smoothScrollToPosition(panel.fontAdapter.getSelectedPosition());
  }
}
