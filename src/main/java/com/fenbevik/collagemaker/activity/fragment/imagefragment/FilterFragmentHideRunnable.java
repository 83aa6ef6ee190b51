/*
 * Hides the fragment's filter tip view when run, only if the view exists and the activity is set
 * and not finishing; 8 is View.GONE.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

final class FilterFragmentHideRunnable
  implements Runnable
{
  final ImageFilterFragment fragment;
  
  FilterFragmentHideRunnable(ImageFilterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    if ((this.fragment.mFilterTipView != null) && (this.fragment.activity != null) && (!this.fragment.activity.isFinishing())) {
      this.fragment.mFilterTipView.setVisibility(8);
    }
  }
}
