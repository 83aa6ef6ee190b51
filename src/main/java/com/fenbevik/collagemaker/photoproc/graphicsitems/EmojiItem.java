/*
 * Places a sticker or emoji bitmap, loaded from a URI, on the collage layout and draws it both on
 * screen and into the saved output. loadEmoji must run first. It sets the scale, a starting
 * position in the matrix, and the padded box in originalPoints, whose mapped copy goes into
 * mappedPoints. render, draw and applyBitmap reload the bitmap through ItemStickerHelper on each
 * call and share one paint. The URI is the only value this class adds to the saved state.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.touch.ItemStickerHelper;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

public class EmojiItem extends UriItem {
	/**
	 * Shared by render, draw and applyBitmap; it starts as a purple fill and becomes a stroke once
	 * render draws a selected item.
	 */
	private Paint paint;
	private float bitmapWidth, bitmapHeight;

	public EmojiItem() {
		super();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(0xFF8365FF);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Returns false without touching the matrix or points when the bitmap cannot be loaded, but
	 * uri is assigned first, so it keeps the new value either way. A ratio of 0 picks a default
	 * size from the URI text.
	 */
	public final boolean loadEmoji(Uri emojiUri, float ratio) {
		uri = emojiUri;
		Bitmap bitmap = ItemStickerHelper.loadStickerBitmap(context, uri);

		if (ImageUtils.isValidBitmap(bitmap)) {
			String path = uri.toString();

			if (ratio == 0) {
				if (path.contains("right_top_corner_mark"))
					ratio = 0.43f;
				else if (path.contains("sticker_"))
					ratio = 0.35f;
				else
					ratio = 0.13f;
			}

			// The longest bitmap side becomes ratio of the layout width: a 1000 layout, ratio 0.13
			// and a 200x100 bitmap give 130 / 200 = 0.65.
			scale = layoutWidth * ratio / Math.max(bitmap.getWidth(), bitmap.getHeight()); 
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			// Padding is kept in bitmap units so that, once the matrix scales it up, it shows at
			// its former screen size.
			boundPadding /= scale;

			matrix.reset();
			// The corner mark is pinned to the top right corner of the layout
			if (path.contains("right_top_corner_mark")) {
				// Translating so the right edge meets the layout edge, then scaling about
				// (layoutWidth, 0), keeps the top-right corner fixed at any scale.
				matrix.postTranslate(layoutWidth - bitmapWidth, 0);
				matrix.postScale((float) scale, (float) scale, layoutWidth, 0);
			} else {
				// A random x offset bounded by the width left beside the scaled bitmap; y centres
				// the bitmap on a quarter of the layout height.
				int midx = DimenUtil.randomInt((int) Math.abs(layoutWidth
						- bitmapWidth * scale));
				matrix.postScale((float) scale, (float) scale);
				matrix.postTranslate(midx, (float) (layoutHeight / 4 - bitmapHeight
						* scale / 2.0));
			}

			// Size of the previous box, read before the points are overwritten; both values are
			// zero before the first load, which skips the re-centring below.
			float fw = originalPoints[2] - originalPoints[0];
			float fh = originalPoints[5] - originalPoints[1];

			float w = bitmapWidth + (boundPadding + (float) boundWidth) * 2;
			float h = bitmapHeight + (boundPadding + (float) boundWidth) * 2;

			// Corners run clockwise from top-left, with the centre at indexes 8 and 9. All are in
			// bitmap units and pushed out by padding plus border width on every side.
			originalPoints[0] = -((float) (boundPadding + boundWidth));
			originalPoints[1] = -((float) (boundPadding + boundWidth));
			originalPoints[2] = originalPoints[0] + w;
			originalPoints[3] = -((float) (boundPadding + boundWidth));
			originalPoints[4] = originalPoints[0] + w;
			originalPoints[5] = originalPoints[1] + h;
			originalPoints[6] = -((float) (boundPadding + boundWidth));
			originalPoints[7] = originalPoints[1] + h;
			originalPoints[8] = originalPoints[0] + w / 2;
			originalPoints[9] = originalPoints[1] + h / 2;

			// Keep the previous bounds centred when the emoji is replaced
			if (fw != 0 && fh != 0) {
				// Shifting by half the size change before the matrix runs: an old width of 200 and
				// a new one of 160 move the box by 20.
				matrix.preTranslate((fw - w) / 2, (fh - h) / 2);
			}

			matrix.mapPoints(mappedPoints, originalPoints);
		} else {
			Logger.log("EmojiItem", "Load Emoji Failed!");
			AnalyticsTracker.trackEventDefault(context,
					"EmojiItem", "LoadEmoji", "Failed");
			return false;
		}

		return true;
	}

	@Override
	public final void render(Canvas canvas) {
		canvas.save();

		Matrix mat = new Matrix(matrix);
		// Flipping about the box centre mirrors the bitmap in place, and working on a copy leaves
		// the stored matrix unflipped.
		mat.preScale(hFlip ? -1f : 1f, vFlip ? -1f : 1f, originalPoints[8],
				originalPoints[9]);
		canvas.concat(mat);

		canvas.setDrawFilter(drawFilter);

		Bitmap bmp = ItemStickerHelper.loadStickerBitmap(context, uri);
		if (ImageUtils.isValidBitmap(bmp)) {
			if (selected) {
				paint.setStyle(Paint.Style.STROKE);
				// Dividing by the scale keeps the border boundWidth pixels wide on screen once the
				// matrix enlarges it.
				paint.setStrokeWidth((float) (boundWidth / scale));
			}

			canvas.drawBitmap(bmp, 0, 0, paint);
		}

		canvas.restore();
	}

	@Override
	public final void draw(Canvas canvas) {
		// Draws only the selection box, without the flip, because the padded box is symmetric
		// about the centre the flip would use.
		if (!selected)
			return;

		canvas.save();

		canvas.concat(matrix);
		canvas.setDrawFilter(drawFilter);
		RectF rect = new RectF(originalPoints[0], originalPoints[1],
				originalPoints[4], originalPoints[5]);
		// Corner radius is divided by the scale for the same reason as the stroke width, so it
		// looks constant on screen.
		canvas.drawRoundRect(rect, (float) (boundRoundCornerWidth / scale),
				(float) (boundRoundCornerWidth / scale), paint);

		canvas.restore();
	}

	@Override
	public final void applyBitmap(Bitmap bmp) {
		ReportUtils.appendLog("EmojiItem/Save");
		Canvas canvas = new Canvas(bmp);

		Matrix mat = new Matrix(matrix);
		mat.preScale(hFlip ? -1f : 1f, vFlip ? -1f : 1f, originalPoints[8],
				originalPoints[9]);
		// Maps layout units to output pixels: a 720-wide layout saved into a 2160-wide bitmap
		// gives s = 3.
		float s = (float) bmp.getWidth() / (float) layoutWidth;
		mat.postScale(s, s, 0, 0);

		canvas.save();
		// setMatrix replaces whatever matrix the new canvas had, so the item is placed from the
		// output bitmap's origin.
		canvas.setMatrix(mat);

		canvas.setDrawFilter(drawFilter);

		Bitmap bitmap = ItemStickerHelper.loadStickerBitmap(context, uri);
		if (ImageUtils.isValidBitmap(bitmap)) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}

		canvas.restore();
	}

	@Override
	public final RectF computeBounds() {
		float cx = getCenterX();
		float cy = getCenterY();

		// Width comes from the top edge and height from the right edge of the mapped box, centred
		// on the item centre as an axis-aligned rectangle.
		float w = Math.abs(mappedPoints[2] - mappedPoints[0]);
		float h = Math.abs(mappedPoints[5] - mappedPoints[3]);

		return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
	}

	@Override
	public final void refresh() {
		synchronized (EmojiItem.class) {

		}
	}

	@Override
	public final void saveState() {
		super.saveState();

		if (uri != null)
			state.putString("StickerPath", uri.toString());
	}

	@Override
	public final void restoreState() {
		super.restoreState();

		// A missing or empty path leaves the current uri in place.
		String path = state.getString("StickerPath");
		if (!TextUtils.isEmpty(path))
			uri = Uri.parse(path);
	}
}
