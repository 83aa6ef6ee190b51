/*
 * Runs the tattoo editing step on the main photo. onCreate stores the layout mode, mask shape and
 * blur level, then shows the photo upright and fitted. cancelTattoo removes unfinished stickers,
 * while applyTattoo saves sticker state and has BodySaveManager save the picture, answering
 * through onSaveStart and onSaveResult. Either isEnabled or, after a save, onSaveResult rebuilds
 * the stored frame or fit.
 */
package com.fenbevik.collagemaker.tattoo.presenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.tattoo.view.TattooView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BodySaveManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class TattooPresenter extends BaseImagePresenter<TattooView>
		implements BodySaveManager.SizeProvider, BodySaveManager.SaveCallback {
	/**
	 * Set once a save starts and never reset in this class, so from then on isEnabled skips its
	 * layout restore.
	 */
	private boolean saveDone;

	@Override
	public final boolean onCreate(final Intent intent, final Bundle savedInstanceState,
			final Bundle stateBundle) {
		super.onCreate(intent, savedInstanceState, stateBundle);
		if (view.hasFragment(ImageTattooFragment.class)) {
			return false;
		}

		// Falls back to the holder's main item; without one, onCreate returns false before
		// touching preferences or the view.
		if (currentItem == null) {
			currentItem = ItemHolder.getInstance().getMainItem();
		}
		if (currentItem == null) {
			return false;
		}

		ItemUtils.refreshItems();
		ItemUtils.setNonDecorEnabled(true);
		view.hideDoodleView();

		// The mode and mask shape index stored here are what isEnabled and onSaveResult read back
		// to restore the layout.
		AppPreferences.setPositionModeBeforeTattoo(context,
				ItemUtils.getCollageTypeIndex());
		AppPreferences.setMaskShapeIndex(context, currentItem.getMaskShapeIndex());
		AppPreferences.setImageBgBlurLevel(context, currentItem.getBlurLevel());
		GridImageItem gridImageItem = ItemUtils.getSelectedPhoto();
		if (gridImageItem != null) {
			gridImageItem.saveOffsets();
			gridImageItem.setDegree(0.0f);
			// Rotation and flips are cleared so the photo is upright; saveOffsets keeps the old
			// position and zoom.
			gridImageItem.rotate(-currentItem.getSelectedGridImageItem().getRotation());
			gridImageItem.setHFlip(false);
			gridImageItem.setVFlip(false);
			gridImageItem.refresh();
		}
		Rect dstRect = ViewUtils2.getPreviewRectForMode(context, true);
		// Fits with mode 1 for the tattoo step; isEnabled and onSaveResult later fit with the
		// stored mode and false.
		fitRect(dstRect, 1, true);
		view.hideBackground();
		view.setItemViewSelectable(true);
		view.setEditLayoutProgress(1);
		return true;
	}

	public final boolean applyTattoo() {
		if (!ItemUtils.hasUnfinishedSticker()) {
			view.switchFragment(null);
		} else {
			// Unlocked stickers save their state; anything isStickerItem accepts is cast to
			// MeshStrokeItem, so that check must only admit that type.
			for (GraphicsItem item : ItemUtils.getItemManager().items) {
				if (ItemUtils.isStickerItem(item)
						&& !((MeshStrokeItem) item).isLocked()) {
					item.saveState();
				}
			}
			ItemUtils.clearSelection();
			ItemUtils.getCollageItem().refresh();
			view.setEditLayoutProgress(1);

			// This presenter is both size provider and callback, and the save path is set before
			// savePhoto is called.
			BodySaveManager saveManager = BodySaveManager.getInstance(context);
			saveManager.setSavePath(ImageFileUtils.getTattooTempPath(context));
			saveManager.savePhoto(this, this);
		}
		return false;
	}

	public final boolean cancelTattoo() {
		ItemUtils.removeUnfinishedStickers();
		ItemUtils.clearSelection();
		view.setEditLayoutProgress(1);
		view.switchFragment(null);
		return false;
	}

	@Override
	public final boolean isEnabled() {
		super.isEnabled();

		// Restores only when no sticker is pending and no save has begun; after a save,
		// onSaveResult does the same restore itself.
		if (!ItemUtils.hasUnfinishedSticker() && !saveDone) {
			ItemUtils.setNonDecorEnabled(false);
			view.showDoodleView();

			int saveSelectPhoto = AppPreferences
					.getPositionModeBeforeTattoo(context);
			Rect dstRect = ViewUtils2.getPreviewRectForMode(context, true);
			int maskShapeIndex = AppPreferences.getMaskShapeIndex(context);
			float maskShapeScale = AppPreferences.getMaskShapeScale(context);

			// A non-zero mask shape index rebuilds that shape at its stored scale; index 0 refits
			// with the stored mode instead.
			if (maskShapeIndex != 0) {
				setImageFrame(dstRect, maskShapeIndex, maskShapeScale);
			} else {
				fitRect(dstRect, saveSelectPhoto, false);
			}

			ItemUtils.rotateSelectedPhoto();
			view.updateEditToolsState();
			view.setEditLayoutProgress(1);
		}
		return true;
	}

	@Override
	public final String getTag() {
		return "TattooPresenter";
	}

	/**
	 * Through this SizeProvider slot BodySaveManager receives the fixed string "BodyEditor_", and
	 * through the next one the save path from preferences.
	 */
	@Override
	public final String getOutputWidth() {
		return "BodyEditor_";
	}

	@Override
	public final String getOutputHeight() {
		return AppPreferences.getSavePath(context);
	}

	@Override
	public final void onSaveStart(boolean start) {
		// Only a true start acts; it sets saveDone and turns toolbar clicks off, which
		// onSaveResult later turns back on.
		if (start) {
			saveDone = true;
			view.resetEditLayout();
			view.hideItemView();
			view.hideDoodleView();
			view.onModeChanged(false);
			view.switchFragment(null);
		}
	}

	@Override
	public final void onSaveResult(int result) {
		Logger.info("TattooPresenter", "onFinishSavedPhotoGrid result = " + result);
		// Any non-zero result counts as a failure and shows a toast, but the layout is restored
		// either way.
		if (result != 0) {
			Toast.makeText(context, R.string.save_failed, Toast.LENGTH_LONG)
					.show();
		}

		ItemUtils.setNonDecorEnabled(false);
		view.showDoodleView();

		int saveSelectPhoto = AppPreferences
				.getPositionModeBeforeTattoo(context);
		Rect dstRect = ViewUtils2.getPreviewRectForMode(context, true);
		int maskShapeIndex = AppPreferences.getMaskShapeIndex(context);
		float maskShapeScale = AppPreferences.getMaskShapeScale(context);

		if (maskShapeIndex != 0) {
			setImageFrame(dstRect, maskShapeIndex, maskShapeScale);
		} else {
			fitRect(dstRect, saveSelectPhoto, false);
		}
		view.setEditLayoutProgress(1);
		view.switchFragment(ImageTattooFragment.class);
		view.switchFragment(TattooFragment.class);

		view.closeEditLayout();
		view.showItemView();
		view.showDoodleView();
		view.onModeChanged(true);
	}
}
