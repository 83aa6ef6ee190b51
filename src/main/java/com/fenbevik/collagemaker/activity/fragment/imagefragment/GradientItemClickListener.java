/*
 * Handles taps on the gradient list: the tapped position is first marked selected in the
 * fragment's adapter, then the presenter applies the gradient at that same position.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import com.fenbevik.collagemaker.presenter2.ImageGradientPresenter;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

final class GradientItemClickListener
  extends RecyclerTapListener
{
  final ImageGradientFragment fragment;
  
  GradientItemClickListener(ImageGradientFragment fragment, RecyclerView recyclerView)
  {
    super(recyclerView);
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position)
  {
    this.fragment.adapter.setSelected(position);
    ((ImageGradientPresenter)this.fragment.presenter).applyGradient(position);
  }
}
