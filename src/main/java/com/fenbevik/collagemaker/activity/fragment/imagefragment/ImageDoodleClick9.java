/*
 * Relays a click, after rapid repeats are dropped by DebouncingOnClickListener, to the doodle
 * fragment's onViewClick; the handler tells the buttons apart only by the view it receives.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

final class ImageDoodleClick9
  extends DebouncingOnClickListener
{
  final ImageDoodleFragment_ViewBinding binding;
  final ImageDoodleFragment fragment;
  
  ImageDoodleClick9(ImageDoodleFragment_ViewBinding binding, ImageDoodleFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.fragment.onViewClick(view);
  }
}
