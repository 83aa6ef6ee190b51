/*
 * Forwards a tap on the gallery fragment's folder button to onClickBtnFolder; the Butter Knife
 * DebouncingOnClickListener base filters out rapid repeat clicks before doClick runs.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

final class GalleryFolderClick
  extends DebouncingOnClickListener
{
  final ImageGalleryFragment_ViewBinding binding;
  final ImageGalleryFragment fragment;
  
  GalleryFolderClick(ImageGalleryFragment_ViewBinding binding, ImageGalleryFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.fragment.onClickBtnFolder(view);
  }
}
