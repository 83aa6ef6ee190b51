/*
 * Image view that can draw a caption near its lower-left corner and, when highlighted, a stroked
 * rectangle around its full bounds. Both constructors prepare the same two paints: a 5dp border
 * stroke and a 12sp white text paint in a bundled Roboto font. setHighlighted toggles the border
 * and invalidates so onDraw repaints.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.fenbevik.collagemaker.utils.AppUtils2;

public class ImageBorderView extends AppCompatImageView {

    private Paint borderPaint;
    private TextPaint textPaint;
    private String text;
    private boolean highlighted = false;

    public ImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaints(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public ImageBorderView(Context context) {
        super(context);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaints(context);
    }

    private void initPaints(Context context) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#8365FF"));
        borderPaint.setStrokeWidth(AppUtils2.dpToPx(context, 5.0F));

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils2.spToPx(context, 12));
        // The font is read from assets on each construction; createFromAsset throws if the file is
        // absent.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf"));
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (text != null) {
            // The caption starts 6dp from the left edge, and its baseline sits one text height
            // above the bottom. Example: a 300px-tall canvas and a 30px-high text bound put the
            // baseline at y = 270.
            float margin = AppUtils2.dpToPx(getContext(), 6.0F);
            float textX = margin;
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textY = canvas.getHeight() - textBounds.height();
            // A black shadow keeps the white text readable over light parts of the image.
            textPaint.setShadowLayer(5, 0, 1, Color.BLACK);
            canvas.drawText(text, textX, textY, textPaint);
        }

        if (highlighted) {
            // Drawn after the image and caption so it lies on top; because a stroke is centred on
            // the rectangle's edges, only its inner half shows inside the view.
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), borderPaint);
        }

    }

}
