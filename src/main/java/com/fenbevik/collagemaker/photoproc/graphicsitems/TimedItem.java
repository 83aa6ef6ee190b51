/*
 * Adds to GraphicsItem a playback window (startTime to endTime), a reusable bounds rectangle and
 * border metrics converted from dp at construction. All of these are included in the Bundle state.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

public abstract class TimedItem extends GraphicsItem {

    protected int startTime = 0;
    protected int endTime = Integer.MAX_VALUE;
    protected RectF bounds = new RectF();
    protected DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    protected int boundPadding;
    protected int boundWidth;
    protected int boundRoundCornerWidth;

    public TimedItem() {
        this.context = CollageMakerApplication.getAppContext();
        this.boundPadding = AppUtils2.dpToPx(context, 5.0F);
        this.boundWidth = AppUtils2.dpToPx(context, 1.0F);
        this.boundRoundCornerWidth = AppUtils2.dpToPx(context, 2.0F);
    }

    public final int getStartTime() {
        return startTime;
    }

    /**
     * Overwrites and returns the same RectF on every call, so callers that keep it see later
     * values.
     */
    public final RectF getBoundRect() {
        bounds.set(0, 0, layoutWidth, layoutHeight);
        return bounds;
    }

    /**
     * Both ends are inclusive; the default window accepts any time from 0 to Integer.MAX_VALUE.
     */
    @Override
    public final boolean isActiveAt(long time) {
        return (time >= startTime) && (time <= endTime);
    }

    @Override
    public void saveState() {
        super.saveState();
        state.putInt("StartTime", startTime);
        state.putInt("EndTime", endTime);
        state.putInt("BoundWidth", boundWidth);
        state.putInt("BoundPadding", boundPadding);
        state.putInt("BoundRoundCornerWidth", boundRoundCornerWidth);
    }

    @Override
    public void restoreState() {
        super.restoreState();
        startTime = state.getInt("StartTime", 0);
        endTime = state.getInt("EndTime", Integer.MAX_VALUE);
        // Unlike the constructor's dp values, these read 0 when missing from the bundle.
        boundWidth = state.getInt("BoundWidth");
        boundPadding = state.getInt("BoundPadding");
        boundRoundCornerWidth = state.getInt("BoundRoundCornerWidth");
    }

}
