// Stand-in for myTarget (com.my.target.nativeads.views.StarsRatingView): draws five stars, filled up to
// the rating (0..5).
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class StarsRatingView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private int starHeight;
    private int starsPadding;

    public StarsRatingView(Context context) {
        super(context);
        starHeight = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        requestLayout();
    }

    public void setStarsPadding(int starsPadding) {
        this.starsPadding = starsPadding;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STARS * starHeight + (STARS - 1) * starsPadding + getPaddingLeft() + getPaddingRight();
        int height = starHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starHeight;
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (size + starsPadding);
            buildStar(left, getPaddingTop(), size);
            paint.setColor(i + 0.5f <= rating ? 0xFFFFB300 : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? size / 2f : size / 5f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
