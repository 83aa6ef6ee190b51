/*
 * ImageView that draws its content as a circle inset 3dp from the smaller side of the canvas, with
 * an optional drop shadow, an optional caption near the bottom and an optional translucent white
 * overlay. Styled attributes read at construction set the fill colour, the shadow flag and the
 * image-scale mode. Without image scaling, a filled circle is drawn and the drawable is centred
 * over it with CENTER_INSIDE. With scaling, the drawable's bitmap is painted through a
 * BitmapShader, so only the part inside the circle shows. onMeasure stores the size that onDraw
 * uses for shader scale and caption position, and the three flags are kept across state save and
 * restore in a Bundle.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;

public class CircleView
extends ImageView {
    private Paint shadowPaint;
    private Paint maskPaint;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private TextPaint textPaint;
    private Shader bitmapShader;
    private Bitmap bitmap;
    private Matrix shaderMatrix;
    private String text;
    private boolean shadowEnabled = true;
    private boolean showMask = false;
    private boolean imageScaleEnabled = false;
    private int viewWidth;
    private int viewHeight;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Default fill colour -16777216 is opaque black in ARGB int form.
        int color = -16777216;
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The shadow circle itself is white at alpha 51 of 255, so mostly the black shadow layer
        // shows around it.
        this.shadowPaint.setARGB(51, 255, 255, 255);
        // A software layer lets setShadowLayer take effect when circles are drawn, not only text.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.shadowPaint);
        // Shadow with a 2dp blur, shifted 1dp down, in black.
        this.shadowPaint.setShadowLayer(AppUtils2.dpToPx(this.getContext(), 2.0f), 0.0f, AppUtils2.dpToPx(this.getContext(), 1.0f), -16777216);
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.bitmapPaint.setColor(-1);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.fillPaint.setDither(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.textPaint.setColor(-1);
        // A view has a single layer type, so this call replaces the earlier one and the layer
        // paint becomes textPaint.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.textPaint);
        this.textPaint.setTextSize(AppUtils2.spToPx(context, 12));
        this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf"));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; alpha 127 makes the overlay about half-transparent
        // white.
        this.maskPaint = new Paint(1);
        this.maskPaint.setColor(-1);
        this.maskPaint.setAlpha(127);
        if (attrs != null) {
            // Attributes are read by position within R.styleable.CircleView: 0 is the fill colour,
            // 1 is image scaling, 2 is the shadow flag.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            color = a.getColor(0, -16777216);
            this.shadowEnabled = a.getBoolean(2, this.shadowEnabled);
            this.imageScaleEnabled = a.getBoolean(1, this.imageScaleEnabled);
            a.recycle();
        }
        if (!this.imageScaleEnabled) {
            this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        this.fillPaint.setColor(color);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent state is nested under "state instance", and onRestoreInstanceState must read
        // the same keys.
        bundle.putParcelable("state instance", super.onSaveInstanceState());
        bundle.putBoolean("mShadowEnabled", this.shadowEnabled);
        bundle.putBoolean("mShowMaskEnabled", this.showMask);
        bundle.putBoolean("mImgScaleEnabled", this.imageScaleEnabled);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed through, and the current flags are left as they
        // are.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            this.shadowEnabled = bundle.getBoolean("mShadowEnabled");
            this.showMask = bundle.getBoolean("mShowMaskEnabled");
            this.imageScaleEnabled = bundle.getBoolean("mImgScaleEnabled");
            super.onRestoreInstanceState(bundle.getParcelable("state instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewCircleWidth = canvas.getWidth();
        int viewCircleHeight = canvas.getHeight();
        float centerCircleX = (float)viewCircleWidth * 1.0f / 2.0f;
        float centerCircleY = (float)viewCircleHeight * 1.0f / 2.0f;
        // The half-size uses integer division before the inset, e.g. a 100x80 canvas gives 80/2 =
        // 40, then 40 − 6 = 34 if dpToPx returns 6 for 3dp.
        float radiusCircle = (float)(Math.min(viewCircleWidth, viewCircleHeight) / 2) - (float)AppUtils2.dpToPx(this.getContext(), 3.0f);
        if (this.shadowEnabled) {
            canvas.drawCircle(centerCircleX, centerCircleY, radiusCircle, this.shadowPaint);
        }
        if (!this.imageScaleEnabled) {
            canvas.drawCircle(centerCircleX, centerCircleY, radiusCircle, this.fillPaint);
            // The drawable is drawn by ImageView on top of the filled circle and is not clipped to
            // it.
            super.onDraw(canvas);
        }
        if (this.imageScaleEnabled) {
            // A drawable that is not a BitmapDrawable leaves bitmap null. bitmapPaint then keeps
            // any shader set on an earlier draw, or else paints a plain white circle.
            this.bitmap = this.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)this.getDrawable()).getBitmap() : null;
            if (ImageUtils.isValidBitmap(this.bitmap)) {
                this.bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                int bitmapSize = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
                // Scales the bitmap's shorter side to the view width, e.g. a 500x400 bitmap in a
                // 200px-wide view gives 200/400 = 0.5. The shader starts at the view's origin, and
                // CLAMP repeats edge pixels past the bitmap.
                float scaleCircle = (float)this.viewWidth * 1.0f / (float)bitmapSize;
                this.shaderMatrix.setScale(scaleCircle, scaleCircle);
                this.bitmapShader.setLocalMatrix(this.shaderMatrix);
                this.bitmapPaint.setShader(this.bitmapShader);
            }
            canvas.drawCircle(centerCircleX, centerCircleY, radiusCircle, this.bitmapPaint);
        }
        if (this.text != null) {
            // Centres the caption horizontally using the measured width rather than the canvas
            // width.
            float xPositionText = ((float)this.viewWidth - this.textPaint.measureText(this.text)) / 2.0f;
            Rect textBounds = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
            // The baseline sits 8dp plus the text's bound height above the bottom edge.
            float yPositionText = (float)this.viewHeight - (float)AppUtils2.dpToPx(this.getContext(), 8.0f) - (float)textBounds.height();
            if (this.shadowEnabled) {
                this.textPaint.setShadowLayer(5.0f, 0.0f, 1.0f, -16777216);
            }
            canvas.drawText(this.text, xPositionText, yPositionText, this.textPaint);
        }
        if (this.showMask) {
            // The mask is drawn last, so it covers the shadow, the image and the caption.
            canvas.drawCircle(centerCircleX, centerCircleY, radiusCircle, this.maskPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken whatever their mode, and they replace the dimensions ImageView
        // computed just above.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
    }
}
