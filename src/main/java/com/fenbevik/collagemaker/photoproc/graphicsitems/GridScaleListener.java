/*
 * Pinch zoom for a GridItemView: each scale step updates the zoom kept in the item data and
 * recomputes the stored scroll fractions so the view's centre stays over the same content, then
 * applies the zoom to the view.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.view.ScaleGestureDetector;

final class GridScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final GridItemView view;

	GridScaleListener(GridItemView view) {
		this.view = view;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float lastValue = this.view.itemData.getRotation();
		// The detector's step is damped by 0.7 and clamped to 1–5: from 2.0, a factor of 1.1 gives
		// 2.07.
		float newScale = Math.max(1.0F, Math.min(this.view.itemData.getRotation() + (detector.getScaleFactor() - 1.0F) * 0.7F, 5.0F));
		if(Float.compare(lastValue, newScale) != 0) {
			float oldScale = this.view.scale * lastValue;
			float newX = this.view.scale * newScale;
			float contentX;
			float oldX;
			float oldY;
			if(this.view.itemData.getScaleX() != null && this.view.itemData.getScaleY() != null) {
				contentX = this.view.fitSize.width * this.view.itemData.getScaleX().floatValue();
				// The view's centre in content pixels is half the view plus the scroll fraction
				// times the range; without stored fractions the middle of the range is used.
				oldX = 0.5F * (float)this.view.getWidth() + contentX;
				oldY = 0.5F * (float)this.view.getHeight() + this.view.fitSize.height * this.view.itemData.getScaleY().floatValue();
			} else {
				oldX = (float)this.view.fitSize.width + (float)this.view.getWidth();
				oldY = (float)this.view.fitSize.height + (float)this.view.getHeight();
				oldX *= 0.5F;
				oldY *= 0.5F;
			}

			oldX = oldX * newX / oldScale;
			oldY = oldY * newX / oldScale;
			GridItemView.ScrollRange size = GridItemView.fitSizeOf(this.view, newX);
			// The centre is scaled by the zoom ratio and turned back into fractions of the new
			// range, clamped to 0–1; a zero range gives 0.
			contentX = (float)size.width == 0.0F?0.0F:Math.max(0.0F, Math.min(1.0F, (oldX - 0.5F * (float)this.view.getWidth()) / (float)size.width));
			float contentY = (float)size.height == 0.0F?0.0F:Math.max(0.0F, Math.min(1.0F, (oldY - 0.5F * (float)this.view.getHeight()) / (float)size.height));
			this.view.itemData.setScaleX(Float.valueOf(contentX));
			this.view.itemData.setScaleY(Float.valueOf(contentY));
			this.view.itemData.setRotation(newScale);
			GridItemView.applyZoom(this.view);
		}

		return super.onScale(detector);
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		return this.view.fitSize != null;
	}
}
