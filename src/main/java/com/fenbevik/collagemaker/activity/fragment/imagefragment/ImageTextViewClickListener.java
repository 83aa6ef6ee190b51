/*
 * Forwards every click, with no filtering by id, to the static ImageTextFragment.onAlignmentClick
 * along with the stored fragment.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

 final class ImageTextViewClickListener implements View.OnClickListener {
  final ImageTextFragment fragment;
  ImageTextViewClickListener(final ImageTextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ImageTextFragment.onAlignmentClick(fragment, view);
  }
}
