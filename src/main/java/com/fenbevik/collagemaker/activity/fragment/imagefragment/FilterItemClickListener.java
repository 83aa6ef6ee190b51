/*
 * Handles taps on the filter list. A tap on the active filter may open the strength panel, while a
 * tap on another filter switches the fragment to it, storing its settings and index before the
 * update calls that end in onFilterChanged.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import com.fenbevik.collagemaker.activity.adapter.FilterAdapter;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.utils.ItemClickSupport;

final class FilterItemClickListener
  implements ItemClickSupport.OnItemClickListener
{
  final ImageFilterFragment fragment;
  
  FilterItemClickListener(ImageFilterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position)
  {
    // -1 is RecyclerView.NO_POSITION, so such taps do nothing.
    if (position != -1)
    {
      FilterAdapter adapter = (FilterAdapter)recyclerView.getAdapter();
      if (position == this.fragment.filterIndex)
      {
        // For a repeat tap on position 0 the panel opens only when the adapter's isShowStrength is
        // true; for any other position it always opens.
        if ((position != 0) || (adapter.isShowStrength())) {
          this.fragment.showStrengthPanel();
        }
      }
      else
      {
        adapter.setSelectedIndex(position);
        // reset the previously selected filter before switching
        this.fragment.mFilterAdapter.getFilter(this.fragment.filterIndex).getProperty().setGamma(1.0F);
        try
        {
          this.fragment.filterParams = ((FilterConfig)adapter.getFilter(position).getProperty().clone());
          this.fragment.filterIndex = position;
          ImageFilterFragment.access$2700(this.fragment);
          this.fragment.restoreStrength();
          ImageFilterFragment.access$2900(this.fragment);
          this.fragment.onFilterChanged();
          return;
        }
        catch (CloneNotSupportedException e)
        {
          // If cloning fails, only the stack trace is printed: the adapter selection and gamma
          // reset have already happened, but filterIndex and filterParams keep their old values.
          e.printStackTrace();
        }
      }
    }
  }
}
