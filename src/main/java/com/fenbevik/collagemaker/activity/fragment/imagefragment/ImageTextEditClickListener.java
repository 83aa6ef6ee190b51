/*
 * Handles the two buttons of the text edit bar by view id: cancel discards the edit through the
 * TextEditPresenter and removes ImageTextFragment, while apply commits the edit and restores the
 * text tab layout; any other id does nothing.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.presenter2.TextEditPresenter;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

 final class ImageTextEditClickListener implements View.OnClickListener {
  final ImageTextFragment fragment;
  ImageTextEditClickListener(final ImageTextFragment fragment) {
    this.fragment = fragment;
  }

  @ Override
  public final void onClick(View view) {
    switch(view.getId()) {
      // The presenter is told to cancel before the fragment is removed from its activity, while
      // the fragment's fields are still reachable.
      case R.id.btn_cancel_edit:{
        ((TextEditPresenter)(fragment.presenter)).cancelEdit();
        FragmentFactory.removeFragment(fragment.activity, ImageTextFragment.class);
        AnalyticsTracker.trackEventWithSetup( fragment.context,  "ImageEdit",  "Text",  "CancelInputEdit");
        break;
      }
      case R.id.btn_apply_edit:{
        ImageTextFragment.resetEnableRemove(fragment);
        fragment.updateDisplaySize();
        // The bottom margin is the value AppUtils2.dpToPx returns for 60.0f on the fragment's
        // context.
        ImageTextFragment.applyBottomMargin(fragment, AppUtils2.dpToPx(fragment.context, 60.0f));
        ((TextEditPresenter)(fragment.presenter)).applyEdit();
        fragment.setAdVisible(true);
        fragment.setTopToolBarVisible(true);
        ViewUtils2.selectChild(fragment.mTextTabLayout, (View) null);
        // 0 is View.VISIBLE and 8 is View.GONE, so the text panel comes back while the edit layout
        // and bottom child layout leave the layout.
        ViewUtils2.setVisibilitySafe(fragment.mTextLayout, 0);
        ViewUtils2.setVisibilitySafe(fragment.mEditTextLayout, 8);
        ViewUtils2.setVisibilitySafe(fragment.mBottomChildLayout, 8);
        ViewUtils2.setVisibleOrGone(fragment.mSpace, true);
        AnalyticsTracker.trackEventWithSetup( fragment.context,  "ImageEdit",  "Text",  "ApplyInputEdit");
      }
    }
  }
}
