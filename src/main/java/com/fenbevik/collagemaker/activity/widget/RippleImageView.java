/*
 * Image view that draws an extra foreground drawable over its image and keeps it in step with the
 * view's state, hotspot, size and visibility. The drawable comes from the first attribute of the
 * MyImageButton styleable or from setForegroundResource, and setForeground does the wiring: it
 * detaches the previous drawable, registers this view as the new one's callback and sizes it to
 * the view. onDraw paints it after the image so it shows on top.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bodyeditor.slimbody.perfect.R;

public class RippleImageView extends AppCompatImageView {
    private Drawable foreground;
    private int foregroundResId;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foreground = null;

        Drawable foregroundDrawable = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MyImageButton);
            if (a != null) {
                foregroundDrawable = a.getDrawable(0);
                a.recycle();
            }
        }
        setForeground(foregroundDrawable);
    }


    public final void setForegroundResource(int resId) {
        // The same nonzero id requested again is skipped; 0 always clears the foreground.
        if (resId == 0 || resId != foregroundResId) {
            // Context.getDrawable exists from API 21; older releases use Resources.getDrawable.
            Drawable drawable = resId != 0 ? (Build.VERSION.SDK_INT >= 21 ? this.getContext().getDrawable(resId) : this.getContext().getResources().getDrawable(resId)) : null;
            setForeground(drawable);
            // Written after setForeground because setForeground resets it to 0.
            foregroundResId = resId;
            invalidate();
        }

    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foreground != null) {
            // Unhooking the old drawable stops its invalidations and scheduled frames from
            // reaching this view.
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            drawable.setVisible(getVisibility() == VISIBLE, false);
            // Bounds use the current size, which is 0 before layout; onSizeChanged applies the
            // real size later.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        foregroundResId = 0;
        foreground = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The foreground's own invalidations are handled here, so changes to its appearance
        // trigger a redraw.
        if (drawable == foreground) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = this.getDrawableState();
        if (foreground != null) {
            // The view's drawable state is copied to the foreground so its state-dependent look
            // follows the view.
            foreground.setState(state);
            this.invalidate();
        }

    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        // Hotspots exist only from API 21; earlier releases skip the call, including the
        // superclass one.
        if (Build.VERSION.SDK_INT >= 21) {
            super.drawableHotspotChanged(x, y);
            if (foreground != null) {
                foreground.setHotspot(x, y);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foreground != null) {
            foreground.draw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
        }

    }

}
