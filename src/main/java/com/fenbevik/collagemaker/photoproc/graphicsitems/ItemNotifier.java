/*
 * A Runnable that tells an ItemView's listener which item was previous and which is current. For a
 * TextItem it first refreshes the text layout and invalidates the view. Without a listener it does
 * nothing.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

final class ItemNotifier implements Runnable {
    final ItemView item;

    ItemNotifier(ItemView view) {
        this.item = view;
    }

    @Override
    public final void run() {
        if (this.item.listener == null) {
            return;
        }

        if (this.item.currentItem instanceof TextItem) {
            ItemView.refreshTextLayout(this.item);
            this.item.invalidate();
        }
        this.item.listener.onItemsChanged(this.item.previousItem, this.item.currentItem);
    }
}
