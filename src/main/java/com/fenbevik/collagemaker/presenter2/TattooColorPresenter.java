/*
 * Recolors the selected sticker's bitmap through a combined saturation, hue and brightness color
 * matrix and stores the three values on that sticker item. applyColor is the single path for this:
 * setAdjustment, setVisibility and resetAdjustments each pass it a mode. It redraws from a source
 * bitmap that is loaded once, then writes the new bitmap and the values back to the item.
 * loadItemParams reads those stored values back into the fields, so a later applyColor call
 * continues from them.
 */
package com.fenbevik.collagemaker.presenter2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.TattooColorView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.utils.ImageUtils;

public final class TattooColorPresenter extends BaseImagePresenter<TattooColorView> {
    /**
     * Unfiltered bitmap, loaded from the item on the first applyColor call and reused afterwards.
     * Each redraw starts from it, so filters are never applied on top of already filtered output.
     */
    private Bitmap sourceBitmap;
    /**
     * Product of the three matrices below, rebuilt on every redraw. Each of those three keeps its
     * last value until its own mode rebuilds it, so adjustments of the other kinds carry over.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();
    private ColorMatrix saturationMatrix = new ColorMatrix();
    private ColorMatrix hueMatrix = new ColorMatrix();
    private ColorMatrix brightnessMatrix = new ColorMatrix();
    /**
     * Zero by default. They are stored on the item as base rotation (saturation), base scale X
     * (hue) and base scale Y (brightness).
     */
    private float brightness = 0.0f;
    private float saturation = 0.0f;
    private float hue = 0.0f;

    @Override
    public final boolean onCreate(Intent intent, Bundle bundle, Bundle bundle2) {
        loadItemParams(true);
        return true;
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Locks or unlocks stickers. When locking with a sticker selected, it reads back the values
     * applyColor stored on the item. Unlocking leaves the fields as they are.
     */
    public final void loadItemParams(boolean locked) {
        ItemUtils.setStickersLocked(locked);
        ((TattooColorView) this.view).setEditLayoutProgress(1);
        MeshStrokeItem selectedStickerItem = ItemUtils.getSelectedStickerItem();
        if (selectedStickerItem != null && locked) {
            this.saturation = selectedStickerItem.getBaseRotation();
            this.hue = selectedStickerItem.getBaseScaleX();
            this.brightness = selectedStickerItem.getBaseScaleY();
        }
    }

    @Override
    public final boolean isEnabled() {
        // The superclass result is discarded, so this always returns true.
        super.isEnabled();
        return true;
    }

    @Override
    public final String getTag() {
        return "ImageTattooColorPresenter";
    }

    public final void setVisibility(boolean visible) {
        // Hidden maps to mode 4, which matches no case in applyColor's switch, so the sticker is
        // redrawn with the matrices unchanged. Visible maps to mode 0, which restores the original
        // bitmap.
        applyColor(visible ? 0 : 4);
    }

    public final void resetAdjustments() {
        // Runs first, so the original bitmap is restored and the item's stored values are zeroed.
        // Only then do the matrices return to identity and the fields to zero.
        applyColor(0);
        this.colorMatrix.reset();
        this.saturationMatrix.reset();
        this.hueMatrix.reset();
        this.brightnessMatrix.reset();
        this.brightness = 0.0f;
        this.saturation = 0.0f;
        this.hue = 0.0f;
    }

    /**
     * The mode i picks which matrix is rebuilt from the new values: 1 saturation, 2 hue, 3
     * brightness. The other two values are stored, but they only affect the image when their own
     * mode runs.
     */
    public final void setAdjustment(float saturation, float hue, float brightness, int i) {
        this.saturation = saturation;
        this.hue = hue;
        this.brightness = brightness;
        applyColor(i);
    }

    // Mode 0 restores the original bitmap; other modes redraw it through the combined color matrix.
    private void applyColor(int i) {
        Bitmap bitmap;
        MeshStrokeItem selectedStickerItem = ItemUtils.getSelectedStickerItem();
        if (selectedStickerItem != null) {
            if (this.sourceBitmap == null) {
                this.sourceBitmap = selectedStickerItem.reloadBitmap();
            }
            // With no valid source bitmap the call does nothing, and the item keeps its bitmap and
            // values.
            if (ImageUtils.isValidBitmap(this.sourceBitmap)) {
                if (i == 0) {
                    bitmap = this.sourceBitmap;
                } else {
                    bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    if (this.colorMatrix == null) {
                        this.colorMatrix = new ColorMatrix();
                    }
                    if (this.brightnessMatrix == null) {
                        this.brightnessMatrix = new ColorMatrix();
                    }
                    if (this.saturationMatrix == null) {
                        this.saturationMatrix = new ColorMatrix();
                    }
                    if (this.hueMatrix == null) {
                        this.hueMatrix = new ColorMatrix();
                    }
                    switch (i) {
                        case 1:
                            this.saturationMatrix.reset();
                            // setSaturation: 0 gives grayscale and 1 leaves colors unchanged.
                            this.saturationMatrix.setSaturation(this.saturation);
                            break;
                        case 2:
                            this.hueMatrix.reset();
                            // Rotates by hue degrees about the red, green and blue axes in turn,
                            // chaining the three rotations into hueMatrix. For example, a hue of 0
                            // gives the identity.
                            this.hueMatrix.setRotate(0, this.hue);
                            ColorMatrix axisRotation = new ColorMatrix();
                            axisRotation.setRotate(1, this.hue);
                            this.hueMatrix.postConcat(axisRotation);
                            axisRotation.setRotate(2, this.hue);
                            this.hueMatrix.postConcat(axisRotation);
                            break;
                        case 3:
                            this.brightnessMatrix.reset();
                            // Scales R, G and B by brightness and keeps alpha. For example, 1.5
                            // turns a channel value of 100 into 150.
                            this.brightnessMatrix.setScale(this.brightness, this.brightness, this.brightness, 1.0f);
                            break;
                    }
                    // postConcat applies each matrix after the previous one, so colors pass
                    // through hue, then saturation, then brightness.
                    this.colorMatrix.reset();
                    this.colorMatrix.postConcat(this.hueMatrix);
                    this.colorMatrix.postConcat(this.saturationMatrix);
                    this.colorMatrix.postConcat(this.brightnessMatrix);
                    paint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
                    canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
                }
                selectedStickerItem.setBitmap(bitmap);
                // Mode 0 writes zeros, so a later loadItemParams reads back no adjustment.
                selectedStickerItem.setBaseRotation(i == 0 ? 0.0f : this.saturation);
                selectedStickerItem.setBaseScaleX(i == 0 ? 0.0f : this.hue);
                selectedStickerItem.setBaseScaleY(i == 0 ? 0.0f : this.brightness);
                ((TattooColorView) this.view).setEditLayoutProgress(1);
            }
        }
    }
}
