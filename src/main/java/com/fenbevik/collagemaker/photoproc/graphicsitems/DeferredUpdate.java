/*
 * Runnable that reapplies the view's own item data when the view still needs layout.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

final class DeferredUpdate implements Runnable {
	final GridItemView view;

	DeferredUpdate(GridItemView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if(this.view.needsLayout) {
			this.view.setItemData(this.view.itemData);
		}

	}
}
