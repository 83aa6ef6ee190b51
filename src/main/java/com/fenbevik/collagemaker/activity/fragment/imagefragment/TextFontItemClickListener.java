/*
 * Applies a tapped font to the current text item: the font pair for the position is looked up, the
 * choice saved to collage preferences, the item's typeface and font name set from the pair's
 * second value, alignment refreshed in an enclosing ImageTextFragment, then edit-layout progress
 * set to 1.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.FontUtils;
import com.fenbevik.collagemaker.activity.adapter.FontAdapter;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

 final class TextFontItemClickListener extends RecyclerTapListener {
  final TextFontPanel panel;
  TextFontItemClickListener(final TextFontPanel panel, RecyclerView recyclerView) {
    super( recyclerView);
    this.panel = panel;
  }

  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
    TextItem textItem = ItemHolder.getInstance().getCurrentStickerItem();
    Pair<String, String> font = FontAdapter.getFont(position);
    // When no text item is current or the position has no font, nothing changes, not even the
    // adapter selection or preferences.
    if(textItem == null || font == null) {
      return;
    }

    panel.fontAdapter.setSelectedPosition( position);
    AppPreferences.getCollagePrefs(panel.context).edit().putInt("SelectFontPosition", position).apply();
    Context context = panel.context;
    String keyTextFont = font.second;
    // A null or empty font name leaves the stored KEY_TEXT_FONT as it was, though
    // SelectFontPosition is already saved.
    if(!TextUtils.isEmpty(((CharSequence)keyTextFont))) {
      AppPreferences.getCollagePrefs(context).edit().putString("KEY_TEXT_FONT", keyTextFont).apply();
    }

    textItem.setTypeface(FontUtils.getTypeface(panel.context, font.second));
    textItem.setFontName(font.second);
    Fragment parentFragment = panel.getParentFragment();
    // Alignment is refreshed only when this panel is hosted inside an ImageTextFragment.
    if((parentFragment != null) && (parentFragment instanceof ImageTextFragment)) {
      ((ImageTextFragment)parentFragment).updateAlignmentState(textItem);
    }

    panel.setEditLayoutProgress(1);
  }
}
