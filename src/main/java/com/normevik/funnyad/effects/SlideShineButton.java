/*
 * A Button subclass that tracks window attachment and owns a handler that invalidates it on each
 * message; its draw, measure and inflate overrides defer to the superclass.
 */
package com.normevik.funnyad.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

@SuppressLint("DrawAllocation")
public class SlideShineButton extends AppCompatButton {

    private int shineOffset = 0;
    private int shineWidth = 30;
    private int shineHeight = 30;
    private int shineDuration = 150;
    private boolean attached;

    private Handler handler;

    public SlideShineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        // The instance initializer runs after the AppCompatButton constructor in both
        // constructors, so the handler exists and attached starts true before the window callbacks
        // update it.
        handler = new ButtonInvalidateHandler(this);
        attached = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag is set before calling super, so it is already current during the superclass
        // attach work.
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
