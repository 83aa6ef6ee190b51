/*
 * Refreshes the fragment's mGalleryGroupView when run; that field is read at run time and must be
 * non-null by then.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

final class GalleryRefreshRunnable
  implements Runnable
{
  final ImageGalleryFragment fragment;
  
  GalleryRefreshRunnable(ImageGalleryFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    this.fragment.mGalleryGroupView.refresh();
  }
}
