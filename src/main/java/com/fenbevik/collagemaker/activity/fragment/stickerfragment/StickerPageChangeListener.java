/*
 * Reacts when a sticker pager page is selected and ignores the scroll callbacks. For each selected
 * page it refreshes the fragment's switch label from that page's sticker URL. It also stores the
 * page index under DefaultStickerPager in the collage preferences.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.view.ViewPager;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;

final class StickerPageChangeListener implements ViewPager.OnPageChangeListener {

    final StickerFragment fragment;

    StickerPageChangeListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        StickerFragment.updateSwitchLabel(this.fragment, BaseStickerPanel.getStickerUrl(position));
        // apply() commits the index in memory at once and writes it to disk in the background, so
        // the caller never waits on storage.
        AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).edit().putInt("DefaultStickerPager", position).apply();
    }
}
