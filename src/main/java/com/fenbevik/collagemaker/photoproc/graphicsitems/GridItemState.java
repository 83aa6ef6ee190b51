/*
 * Holds one grid item's view state: bounds and itemKey decide equality, while scaleX, scaleY and
 * rotation carry what GridScaleListener writes, two scroll fractions in 0–1 and a zoom clamped to
 * 1–5.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.RectF;

public final class GridItemState {
	private RectF bounds;
	private String itemKey;
	/**
	 * Boxed so that null means unset; GridScaleListener then starts from the middle of the range.
	 */
	private Float scaleX;
	private Float scaleY;
	private float rotation;

	public final String getItemKey() {
		return this.itemKey;
	}

	public final Float getScaleX() {
		return this.scaleX;
	}

	public final void setScaleX(float value) {
		this.scaleX = Float.valueOf(value);
	}

	public final Float getScaleY() {
		return this.scaleY;
	}

	public final void setScaleY(float value) {
		this.scaleY = Float.valueOf(value);
	}

	public final float getRotation() {
		return this.rotation;
	}

	public final void setRotation(float value) {
		this.rotation = value;
	}

	@Override
	public final boolean equals(Object obj) {
		// scaleX, scaleY and rotation never affect the result.
		boolean equals;
		if(this == obj) {
			equals = true;
		} else if(obj != null && this.getClass() == obj.getClass()) {
			GridItemState other = (GridItemState)obj;
			// A null itemKey or bounds matches only a null one, and hashCode is not overridden to match.
			if((this.itemKey == null ? other.itemKey == null : this.itemKey.equals(other.itemKey))
					&& (this.bounds == null ? other.bounds == null : this.bounds.equals(other.bounds))) {
				return true;
			} else {
				return false;
			}
		} else {
			equals = false;
		}

		return equals;
	}
}
