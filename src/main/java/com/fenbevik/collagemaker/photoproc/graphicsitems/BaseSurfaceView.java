/*
 * Abstract base for SurfaceViews that register themselves as the callback of their own surface
 * holder. init, called from both constructors, keeps the context and holder for subclasses, places
 * the surface on top of the window, and gives it a transparent pixel format. It also picks a
 * hardware layer on API 11 and later and a software layer below that. Subclasses supply the
 * SurfaceHolder.Callback methods and can draw with the shared anti-aliased, bitmap-filtering
 * paint.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    protected SurfaceHolder holder;
    protected Paint         paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    protected Context       context;
    private PaintFlagsDrawFilter drawFilter =
                                        new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        boolean honeycombOrNewer = Build.VERSION.SDK_INT > 10;
        if (honeycombOrNewer) {
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_HARDWARE, null);
        } else {
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
