/*
 * Supplies the sticker pager's pages and tab data by reading counts, icons, titles and hot/new
 * flags by position from BaseStickerPanel's static lookups. Each page is a new panel built for its
 * position in the current mode and sub type. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages, which is how updateMode's change reaches existing
 * panels.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fenbevik.collagemaker.activity.widget.TabItemProvider;
import com.fenbevik.collagemaker.store.CloudStickerManager;

public final class StickerPagerAdapter extends FragmentStatePagerAdapter implements TabItemProvider {

    /**
     * This value is passed to every created panel. It is 1 from the first constructor and 2 from
     * the second constructor or after updateMode.
     */
    private int mode;
    private int subType;

    StickerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mode = 1;
        this.subType = 0;
    }

    StickerPagerAdapter(FragmentManager fragmentManager, int tattooSubType) {
        super(fragmentManager);
        this.mode = 2;
        this.subType = tattooSubType;
    }

    @Override
    public int getIconId(int position) {
        return BaseStickerPanel.getStickerId(position);
    }

    @Override
    public String getTitle(int position) {
        return CloudStickerManager.getInstance().getIconPath(BaseStickerPanel.getStickerUrlOrNull(position));
    }

    @Override
    public Fragment getItem(int position) {
        return BaseStickerPanel.createStickerPanel(position, BaseStickerPanel.getStickerName(position), mode, subType);
    }

    @Override
    public int getCount() {
        // Page count comes from getStickerCount, so it is re-read on every data-set change.
        return BaseStickerPanel.getStickerCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    // Always recreate pages when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isHighlighted(int position) {
        return BaseStickerPanel.isStickerHot(position);
    }

    @Override
    public boolean isSelectable(int position) {
        // The tab's selectable flag is taken from the sticker's new status at that position.
        return BaseStickerPanel.isStickerNew(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    /**
     * This sets mode 2 whatever the current mode is, then forces every page to be rebuilt with the
     * given sub type.
     */
    public void updateMode(int subType) {
        mode = 2;
        this.subType = subType;
        notifyDataSetChanged();
    }
}
