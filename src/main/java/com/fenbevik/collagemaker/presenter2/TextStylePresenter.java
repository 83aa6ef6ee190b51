/*
 * Forwards text style controls to the current sticker from ItemHolder, only when it is a text
 * item. The view's layout limit is refreshed after each change.
 */
package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.collagemaker.presenter.BasePanelPresenter;
import com.fenbevik.collagemaker.view.StatusListView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;

public final class TextStylePresenter extends BasePanelPresenter<StatusListView> {

    /**
     * Calls made with no sticker or a non-text sticker do nothing, not even a layout refresh.
     */
    public void setShadowX(final int progress) {
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setTextColor(progress);
            view.setEditLayoutLimit();
        }
    }

    /**
     * Progress is passed to setTextOpacity without scaling.
     */
    public void setShadowY(int progress) {
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setTextOpacity(progress);
            view.setEditLayoutLimit();
        }
    }

    /**
     * The flag goes straight to the item; turning it off needs no extra reset.
     */
    public void setShadowVisible(boolean visible) {
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setShadowEnabled(visible);
            view.setEditLayoutLimit();
        }
    }

    public void setOutlineVisible(boolean visible) {
        TextItem currentTextItem = ItemHolder.getInstance().getCurrentStickerItem();
        if (ItemUtils.isTextItem(currentTextItem)) {
            currentTextItem.setOutlineEnabled(visible);
            view.setEditLayoutLimit();
        }
    }
}
