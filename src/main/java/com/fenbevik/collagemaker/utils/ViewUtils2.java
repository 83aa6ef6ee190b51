/*
 * Static helpers for views that mostly turn null views or contexts into no-ops. They cover
 * visibility, fonts, selection and tint state, bitmap thumbnails, layout sizes, and the screen
 * rectangles used for previews. getDisplayRect is the base for the preview and tattoo rectangles,
 * which subtract fixed dp heights from it. fitRectToRatio and fitRectToRatioWithMargin then shrink
 * a rectangle to a target aspect ratio. Sizes in dp are converted through AppUtils2.dpToPx.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.FontUtils;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.widget.RippleImageView;
import com.fenbevik.collagemaker.utils.thumbnail.ThumbnailDecoder;

import java.lang.reflect.Field;

public final class ViewUtils2 {

	/**
	 * findViewById
	 */

	public static View findView(View parent, int id) {
		// Returns null instead of searching when there is no parent.
		return parent != null ? parent.findViewById(id) : null;
	}

	/**
	 * visibility
	 */

	public static void setVisibilitySafe(View view, int visibility) {
		// Does nothing when the view is null or already has the requested visibility.
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	public static void setVisibleOrGone(View view, boolean visible) {
		if (view != null) {
			// false maps to GONE rather than INVISIBLE, so a hidden view gives up its layout
			// space.
			final int visibility = visible ? View.VISIBLE : View.GONE;
			if (view.getVisibility() != visibility) {
				view.setVisibility(visibility);
			}
		}
	}

	public static void startAnimationSafe(View view, Animation animation) {
		if (view != null && animation != null) {
			view.startAnimation(animation);
		}
	}

	public static void clearAnimationSafe(View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}

	// 设置图片safe
	public static void setImageResourceSafe(ImageView imv, int resId) {
		if (imv != null) {
			imv.setImageResource(resId);
		}
	}

	/**
	 * font
	 */

	public static void applyTypeface(Context context, ViewGroup container, Typeface tf, boolean needSmallWidthScreenChange, boolean textUppercase) {
		// Returns without changing anything if any of the three arguments is null.
		if (context == null || container == null || tf == null) {
			return;
		}
		int count = container.getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = container.getChildAt(i);
			// Nested groups are handled by recursion, so every TextView at any depth gets the
			// typeface.
			if (child instanceof ViewGroup) {
				applyTypeface(context, (ViewGroup) child, tf, needSmallWidthScreenChange, textUppercase);
			}
			if (child instanceof TextView) {
				TextView text = (TextView) child;
				text.setTypeface(tf);
				if (needSmallWidthScreenChange) {
					AppUtils2.capitalizeText(text, context);
				}
				if (textUppercase) {
					AppUtils2.setTextUpperCase(text, context);
				}
				// This check ignores both flags: on screens 480 px wide or narrower, every
				// TextView is set to 11sp.
				if (AppUtils2.getScreenWidth(context) <= 480) {
					text.setTextSize(11);
				}
			}
		}
	}

	/**
	 * resize
	 */

	public static void fitChildrenWidth(Context context, ViewGroup container) {
		if (container == null || context == null) {
			return;
		}
		ViewGroup viewContainerTemp = null;
		// If the first child is itself a ViewGroup, that inner group's children are resized
		// instead; an empty container falls through to itself, because getChildAt(0) is then null.
		if (container.getChildAt(0) instanceof ViewGroup) {
			viewContainerTemp = (ViewGroup) container.getChildAt(0);
		} else {
			viewContainerTemp = container;
		}
		final ViewGroup viewContainer = viewContainerTemp;
		final int containerWidth = AppUtils2.getScreenWidth(context);
		final int count = viewContainer.getChildCount();
		int visibleCount = 0;
		for (int i = 0; i < count; i++) {
			View child = viewContainer.getChildAt(i);
			// Only VISIBLE children count toward the width needed, but all children are resized
			// below.
			if (isVisible(child)) {
				visibleCount++;
			}
		}
		// The needed width is 62dp per visible child plus 24dp. Example: 6 visible items, with
		// 24dp = 48 px and 62dp = 124 px, need 792 px; on a 720 px screen that triggers resizing.
		int realContainerWidth = AppUtils2.dpToPx(context, 62 * visibleCount + 24);
		if (containerWidth < realContainerWidth) {
			// Continuing the example, (720 - 48) / 124 - 0.3 = 5.12, which truncates to 5 whole
			// items.
			int subItemCount = (int) ((containerWidth - AppUtils2.dpToPx(context, 24)) * 1.0f / AppUtils2.dpToPx(context, 62) - 0.3);
			// The width is split over items plus a half: 672 / 5.5 = 122 px each. This leaves part
			// of the next item showing at the edge.
			final int perWidth = (int) ((containerWidth - AppUtils2.dpToPx(context, 24)) / (subItemCount + 0.5));
			for (int i = 0; i < count; i++) {
				View child = viewContainer.getChildAt(i);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				lp.width = perWidth;
				child.setLayoutParams(lp);
			}
		}
	}

	/**
	 * selected
	 */

	public static void selectChild(ViewGroup container, View selectedChild) {
		if (container != null) {
			// indexOfChild returns -1 when selectedChild is null or not a direct child, and then
			// every child is deselected.
			int selectedIndex = container.indexOfChild(selectedChild);
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				container.getChildAt(i).setSelected(i == selectedIndex);
			}
		}
	}

	private static void tintImageChildren(ViewGroup container, View selectedChild, int selectedColor, int normalColor) {
		if (container != null) {
			int selectedIndex = container.indexOfChild(selectedChild);
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = container.getChildAt(i);
				// With no matching selected child, every ImageView gets normalColor; children that
				// are not ImageViews are skipped.
				boolean on = (i == selectedIndex);
				if (child instanceof ImageView) {
					((ImageView) child).setColorFilter(on ? selectedColor : normalColor);
				}
			}
		}
	}

	/**
	 * visible
	 */

	public static boolean isVisible(View view) {
		// INVISIBLE and GONE both count as not visible, and a null view counts as not visible.
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * alpha
	 */

	public static void setAlphaSafe(View view, float alpha) {
		if (view != null) {
			view.setAlpha(alpha);
		}
	}

	/**
	 * click
	 */

	public static void setOnClickSafe(View view, View.OnClickListener clickListener) {
		if (view != null) {
			view.setOnClickListener(clickListener);
		}
	}

	/**
	 * bitmap
	 */

	public static void recycleImage(ImageView imv) {
		if (imv == null) {
			return;
		}
		// The drawable must be a BitmapDrawable, because the cast below accepts no other drawable
		// type.
		Drawable b = imv.getDrawable();
		if (b != null) {
			Bitmap bitmap = ((BitmapDrawable) b).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				// The cleared reference keeps the view from drawing a bitmap that has already been
				// recycled.
				imv.setImageBitmap(null);
			}
		}
	}

	public static void loadCenterCropThumbnail(String path, ImageView imv) {
		// The current bitmap is freed before the new one is decoded.
		recycleImage(imv);
		try {
			// Decoding uses the view's layout-param width and height as the target size, so the
			// view needs layout params before this call.
			Bitmap bmp = ThumbnailDecoder.decode(path, imv.getLayoutParams().width, imv.getLayoutParams().height);
			Bitmap rotatedTempBitmap = bmp;

			// 根据图片方向旋转
			int rotate = 0;
			if (rotatedTempBitmap != null) {
				// The EXIF rotation is read only when decoding produced a bitmap.
				rotate = ImageUtils.getExifRotation(path);
			}
			if (rotate != 0) {
				bmp = ImageUtils.rotateBitmap(rotatedTempBitmap, rotate);
				// The unrotated bitmap is recycled only when rotation returned a different bitmap;
				// if it returned null or the same object, the unrotated one is kept.
				if (bmp != null && bmp != rotatedTempBitmap) {
					rotatedTempBitmap.recycle();
				} else {
					bmp = rotatedTempBitmap;
				}
			} else {
				bmp = rotatedTempBitmap;
			}
			if (bmp != null && imv != null) {
				if (ImageUtils.isValidBitmap(bmp)) {
					// 从中间开始取图片矩形
					Bitmap bmp1 = null;
					// This crops the largest centred square. Example: 400x300 gives x = 200 - 150
					// = 50, a 300x300 square; 300x400 gives y = 50.
					if (bmp.getWidth() >= bmp.getHeight()) {
						bmp1 = Bitmap.createBitmap(bmp, bmp.getWidth() / 2 - bmp.getHeight() / 2, 0, bmp.getHeight(), bmp.getHeight());
					} else {
						bmp1 = Bitmap.createBitmap(bmp, 0, bmp.getHeight() / 2 - bmp.getWidth() / 2, bmp.getWidth(), bmp.getWidth());
					}
					// Bitmap.createBitmap can return the source itself when the crop covers all of
					// it (a square input), so the source is recycled only when a new bitmap came
					// back.
					if (bmp1 != null && bmp1 != bmp) {
						bmp.recycle();
					} else {
						bmp1 = bmp;
					}
					imv.setImageBitmap(bmp1);
				}
			}
		} catch (Throwable e) {
			// Any failure, including OutOfMemoryError, is only printed; the view keeps whatever
			// state recycleImage left.
			e.printStackTrace();
		}
	}

	/**
	 * display
	 */

	public static Rect getPreviewRect(Context context) {
		Rect dm = getDisplayRect(context);
		// This is the same height as the single-image branch of getPreviewRectForMode: the display
		// height minus 60 + 50 + 70 = 180dp.
		int height = dm.height() - AppUtils2.dpToPx(context, 60) - AppUtils2.dpToPx(context, 50) - AppUtils2.dpToPx(context, 70);
		Logger.log("UIUtils", "displaySize-[width, height]=[" + dm.width() + ", " + height + "]");

		return new Rect(0, 0, dm.width(), height);
	}

	/**
	 * @param isSingleImage 是否单图编辑
	 */
	public static Rect getPreviewRectForMode(Context context, boolean isSingleImage) {
		Rect dm = getDisplayRect(context);
		int height = 0;
		if (isSingleImage) {
			// 单图预览区域大小为主编辑界面Frame大小， =主编辑界面高度（dm.height() - 60dp -
			// 单图标题区域50dp）- 功能fragment区域70dp,
			height = dm.height() - AppUtils2.dpToPx(context, 60) - AppUtils2.dpToPx(context, 50) - AppUtils2.dpToPx(context, 70);
			Logger.log("UIUtils", "单图预览区域高度（主编辑界面高度）=" + height);
		} else {
			// 多图预览区域为拼图Layout界面大小
			height = dm.height() - AppUtils2.dpToPx(context, 124.5f);
			Logger.log("UIUtils", "多图预览区域高度（拼图Layout界面高度）=" + height);
		}
		Logger.log("UIUtils", "displaySize-[width, height]=[" + dm.width() + ", " + height + "]");

		return new Rect(0, 0, dm.width(), height);
	}

	public static Rect getTattooRect(Context context) {
		Rect dm = getDisplayRect(context);
		// The tattoo area is the display height minus 215dp, at full display width.
		int height = dm.height() - AppUtils2.dpToPx(context, 215);
		Logger.log("UIUtils", "getTattooDisplayRect-[width, height]=[" + dm.width() + ", " + height + "]");
		return new Rect(0, 0, dm.width(), height);
	}

	public static Rect getDisplayRect(Context context) {
		int displayWidth = AppUtils2.getScreenWidth(context);
		int displayHeight = AppUtils2.getScreenHeight(context);
		Logger.log("UIUtils", "[displayWidth, displayHeight]=[" + displayWidth + ", " + displayHeight + "]");
		Rect displaySize = null;

		int top = 0;
		int left = 0;
		int width = displayWidth;
		// The height starts as the longer screen side. A large screen keeps the real width and
		// height. Any other screen uses the shorter side as width, so a 1920x1080 report becomes
		// 1080x1920.
		int height = Math.max(displayWidth, displayHeight) + 0;
		if (AppUtils2.isLargeScreen(context)) {
			height = displayHeight + 0;
		} else {
			width = Math.min(displayWidth, displayHeight);
		}
		Logger.log("UIUtils", "[aspectWidth, aspectHeight]=[" + width + ", " + height + "]");

		displaySize = new Rect(left, top, width, height);
		return displaySize;
	}

	private static Rect fitRectToRatio(Rect recttmpDisplaySize, float ratio) {
		Logger.log("UIUtils", "baseSize=" + recttmpDisplaySize + ", dst ratio=" + ratio);

		Rect result = new Rect();
		// ratio means width / height. A target wider than the base keeps the width and cuts the
		// height; otherwise it keeps the height and cuts the width.
		float displayRatio = 1.0f * recttmpDisplaySize.width() / recttmpDisplaySize.height();
		int width = recttmpDisplaySize.width();
		int height = recttmpDisplaySize.height();
		if (ratio > displayRatio) {
			// Example: base 1080x1600 with ratio 1.0 gives a display ratio of 0.675; 1.0 is
			// larger, so the height becomes 1080 and the result is 1080x1080.
			height = (int) (recttmpDisplaySize.width() / ratio);
		} else {
			// Example: base 1080x1600 with ratio 0.5 keeps height 1600, and the width becomes 800.
			width = (int) (recttmpDisplaySize.height() * ratio);
		}
		result.set(0, 0, width, height);
		Logger.log("UIUtils", "really displaySize-[width, height]=[" + result.width() + ", " + result.height() + "]current ratio=" + 1.0f * width / height);
		return result;
	}

	public static Rect fitRectToRatioWithMargin(Rect baseRectSize, float ratio, int bottomMargin) {
		// The copy leaves the caller's rectangle unchanged when bottom is reduced below.
		Rect originSize = new Rect(baseRectSize);
		Rect tempSize = fitRectToRatio(originSize, ratio);
		// A result as tall as the base means the fit used the full height, so bottomMargin is
		// removed and the fit is redone. Example: 1080x1600, ratio 0.5, margin 100 gives 800x1600
		// first, then 750x1500.
		if (tempSize.height() >= originSize.height()) {
			originSize.bottom -= bottomMargin;
			tempSize = fitRectToRatio(originSize, ratio);
		}
		return tempSize;
	}

	public static void setHeightDp(Context context, View view, float dp) {
		if (view == null || context == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Nothing changes when the view has no layout params yet.
		if (lp != null) {
			lp.height = AppUtils2.dpToPx(context, dp);
			view.setLayoutParams(lp);
		}
	}

	public static void setBottomMarginDp(Context context, View view, float dp) {
		if (view == null || context == null) {
			return;
		}
		try {
			// If the params are null or not MarginLayoutParams, the exception is caught and
			// printed, and the margin stays unchanged.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			lp.bottomMargin = AppUtils2.dpToPx(context, dp);
			view.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * font
	 */

	public static void applyDefaultFont(Context context, TextView text) {
		if (context == null || text == null) {
			return;
		}
		Typeface defaultFont = getDefaultTypeface(context);
		// When the font cannot be loaded, the text view keeps its current typeface.
		if (defaultFont != null) {
			text.setTypeface(defaultFont);
		}
	}

	public static void applyRobotoRegular(Context context, TextView text) {
		if (context == null || text == null) {
			return;
		}
		Typeface robotoRegular = FontUtils.getTypeface(context, "Roboto-Regular.ttf");
		if (robotoRegular != null) {
			text.setTypeface(robotoRegular);
		}
	}

	public static void applyRobotoMedium(Context context, TextView text) {
		if (context == null || text == null) {
			return;
		}
		Typeface robotoMedium = FontUtils.getTypeface(context, "Roboto-Medium.ttf");
		if (robotoMedium != null) {
			text.setTypeface(robotoMedium);
		}
	}

	public static Typeface getDefaultTypeface(Context context) {
		return FontUtils.getTypeface(context, "Avenir Heavy.otf");
	}

	/**
	 * ripple
	 */

	public static void setRippleColor(RippleImageView v, int resId) {
		if (v != null) {
			v.setForegroundResource(resId);
		}
	}

	/**
	 * Text
	 */

	public static void setTextSafe(TextView text, String content) {
		// Null or empty content leaves the existing text as it is, so this method cannot clear a
		// TextView.
		if (text != null && !TextUtils.isEmpty(content)) {
			text.setText(content);
		}
	}

	/**
	 * TextEditor align
	 */

	public static void updateAlignmentButtons(ViewGroup parent, Layout.Alignment alignment) {
		// A null alignment tints every ImageView child with the grey normal colour. The three
		// handled alignments tint the matching button purple and the rest white, and any other
		// value leaves the tints unchanged.
		int selectedColor = Color.parseColor("#8365FF");
		if (alignment == null) {
			tintImageChildren(parent, null, selectedColor, Color.parseColor("#767473"));
		} else {
			switch (alignment) {
			case ALIGN_CENTER:
				// findViewById searches the whole subtree, but tintImageChildren only matches a
				// direct child of parent; a deeper match highlights nothing.
				tintImageChildren(parent, parent.findViewById(R.id.btn_align_middle), selectedColor, Color.WHITE);
				break;
			case ALIGN_NORMAL:
				tintImageChildren(parent, parent.findViewById(R.id.btn_align_left), selectedColor, Color.WHITE);
				break;
			case ALIGN_OPPOSITE:
				tintImageChildren(parent, parent.findViewById(R.id.btn_align_right), selectedColor, Color.WHITE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 颜色
	 */

	private static String toHexByte(int color) {
		// Only the low 8 bits are kept, written as two lowercase hex digits, so 10 becomes "0a".
		return String.format("%02x", color & 0xff);
	}

	public static String toHexColor(int color) {
		// Alpha is dropped: 0xFF3A7B2C becomes "#3a7b2c".
		StringBuilder sb = new StringBuilder();
		sb.append("#");
		sb.append(toHexByte(Color.red(color)));
		sb.append(toHexByte(Color.green(color)));
		sb.append(toHexByte(Color.blue(color)));
		return sb.toString();
	}

	public static int computeOffset(float logicColor) {
		// This maps linearly from 0 to -20, 0.5 to 0 and 1 to 20, with the cast truncating toward
		// zero, so 0.26 gives -9.6, which becomes -9.
		return (int) (logicColor * 40 - 20);
	}

	/**
	 * tab layout
	 */

	public static void setTabWidthAndMargins(TabLayout tabs, int marginWidth, int minWidth) {
		try {
			// 1. 拿到mTabStrip字段
			Field field = tabs.getClass().getDeclaredField("mTabStrip");
			field.setAccessible(true);
			LinearLayout mTabStrip = (LinearLayout) field.get(tabs);
			// 2. 遍历容器调整宽度
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				View child = mTabStrip.getChildAt(i);
				// 3. 清除padding
				field = child.getClass().getDeclaredField("mTextView");
				field.setAccessible(true);
				TextView textView = (TextView) field.get(child);
				child.setPadding(0, 0, 0, 0);
				int width = textView.getWidth();
				if (width == 0) {
					// 4. 如果还是没有宽度，手动控制，会拿到宽度
					textView.measure(0, 0);
					width = textView.getMeasuredWidth();
				}
				if (width < minWidth) {
					// 最小宽度
					width = minWidth;
				}
				// 恢复/设置margin
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) child.getLayoutParams();
				// Each tab is set to its text width, at least minWidth, with marginWidth on both
				// sides.
				param.width = width;
				param.leftMargin = marginWidth;
				param.rightMargin = marginWidth;
				child.setLayoutParams(param);
				child.invalidate();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除父控件中的View
	 */
	public static void removeFromParent(View v) {
		// Only views whose parent is a ViewGroup are detached; in any other case nothing happens.
		if (v != null && v.getParent() != null && v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}

}
