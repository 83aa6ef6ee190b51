/*
 * Animates one falling bubble: each step moves it mostly downward with a slight sway, turns it one
 * degree, and sends it back to a random spot on the top edge once it leaves the bounds. Position
 * runs from 0 to the bounds' width and height and goes straight into the matrix, so bounds.left
 * and top are not added.
 */
package com.normevik.funnyad.effects.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.normevik.funnyad.effects.BitmapFrames;
import com.normevik.funnyad.effects.DimenUtils;
import com.normevik.funnyad.effects.RandomUtil;

public final class BubbleEffect extends SpriteEffect {
    private final float radius;
    private float angle;
    private int rotation = 0;

    private Bitmap bitmap;
    private Matrix matrix;
    private final RandomUtil random;
    private final Point point;

    private Context context;
    private BitmapFrames source;
    private Rect bounds;

    private BubbleEffect(RandomUtil random, BitmapFrames source, Point point, float angle, float radius, Rect bounds, Context context) {
        this.random = random;
        this.point = point;
        this.angle = angle;
        this.radius = radius;
        this.context = context;
        this.source = source;
        this.bounds = bounds;

        initSprite();
    }

    public static BubbleEffect create(BitmapFrames source, Rect bounds, Context context) {
        // Create the random
        RandomUtil random = new RandomUtil();

        // start anywhere inside the bounds
        Point point = new Point(RandomUtil.nextInt(bounds.width()), RandomUtil.nextInt(bounds.height()));

        return new BubbleEffect(
                random,
                source,
                point,
                ((float) (Math.PI / 2) + (RandomUtil.nextFloat(25) / 25) * 0.10f) - 0.05f,
                DimenUtils.dpToPx(context, RandomUtil.nextFloatBetween(2, 4)) / 2,
                bounds,
                context);
    }

    private float jitter;

    /**
     * Truncating the random float gives the frame index, and jitter is fixed per sprite, adding
     * the same nudge to x before each step is cast to int.
     */
    private void initSprite() {
        int id = (int) RandomUtil.nextFloatBetween(0, source.getCount());

        matrix = new Matrix();

        bitmap = source.getBitmap(id);
        jitter = RandomUtil.nextFloatBetween(0, 10) / 10f;
    }

    @Override
    public final void drawSprite(Canvas canvas, Paint paint) {
        if (bitmap == null)
            initSprite();

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected final void update() {
        // With angle near PI / 2, cos is about 0 and sin about 1, so y gains roughly twice the
        // radius per step; e.g. radius 3 gives y + 6, while x changes only by the jitter plus a
        // tiny cos term, cut off by the int cast.
        int x = (int) (point.x + radius * Math.cos(angle) + jitter);
        int y = (int) (point.y + radius * 2 * Math.sin(angle));

        angle += RandomUtil.nextFloatBetween(-25, 25) / 10000;
        point.set(x, y);

        int w = bounds.width();
        int h = bounds.height();
        // A y of -1 still counts as inside, so the respawn row is in play at once, while y equal
        // to the height is out.
        boolean c = !(point.x < -1 || point.x > w || point.y < -1 || point.y >= h);
        // respawn at the top once the sprite has left the bounds
        if (!c) {
            int width = bounds.width();
            point.x = (int) (RandomUtil.nextInt(width));
            point.y = -1;
            angle = ((float) (Math.PI / 2) + (RandomUtil.nextFloat(25) / 25) * 0.10f) - 0.05f;
        }

        rotation += 1;
        matrix.reset();
        matrix.postRotate(rotation);
        matrix.postTranslate(point.x, point.y);
    }
}
