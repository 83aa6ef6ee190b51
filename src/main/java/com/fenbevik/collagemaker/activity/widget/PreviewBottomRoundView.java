/*
 * Draws a row of page dots, with the dot at selectedIndex in a highlight colour, sized entirely
 * from the dot radius. Count, radius and colours come from XML attributes, defaulting to three
 * dots, a 1.5dp radius and two resource colours; selectedIndex starts at 0.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class PreviewBottomRoundView extends View {
    private Paint paint;
    private int dotCount;
    private float dotRadius;
    private int dotColor;
    private int selectedDotColor;
    private int selectedIndex;

    public PreviewBottomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotCount = 1;
        this.selectedIndex = 0;
        this.readAttributes(attrs, 0);
    }

    public PreviewBottomRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotCount = 1;
        this.selectedIndex = 0;
        this.readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        this.paint.setStrokeWidth(1.0F);
        this.paint.setStyle(Paint.Style.FILL);
        // Styleable entries are read by index: 0 dot colour, 1 count, 2 selected colour, 3 radius.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.PreviewBottomRoundView, defStyleAttr, 0);
        Resources resources = this.getResources();
        this.dotCount = a.getInteger(1, 3);
        this.dotRadius = a.getDimension(3, AppUtils2.dpToPx(this.getContext(), 1.5F));
        this.dotColor = a.getColor(0, resources.getColor(com.bodyeditor.slimbody.perfect.R.color.grid_state_focused));
        this.selectedDotColor = a.getColor(2, resources.getColor(com.bodyeditor.slimbody.perfect.R.color.white_color));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each dot gets a square cell of three radii, and the parent's measure specs are
        // overridden. Example: a 2px radius and 3 dots measure 18 by 6 px.
        int h = (int) (3.0F * this.dotRadius);
        int w = (int) (this.dotCount * (this.dotRadius * 3.0F));
        this.setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < this.dotCount; ++i) {
            // Only the dot at selectedIndex takes the selected colour; an index outside 0 to
            // dotCount - 1 leaves every dot plain.
            int color = i == this.selectedIndex ? this.selectedDotColor : this.dotColor;
            this.paint.setColor(color);
            // The centre of dot i sits in the middle of its cell at 1.5r times (2i + 1), so with r
            // = 2 the centres fall at 3, 9 and 15.
            float x = 3.0F * this.dotRadius / 2.0F * (i * 2 + 1);
            int y = canvas.getHeight() / 2;
            canvas.drawCircle(x, y, this.dotRadius, this.paint);
        }
    }
}
