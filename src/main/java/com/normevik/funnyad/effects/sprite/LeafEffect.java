/*
 * Animates one leaf that rises from the bottom edge, drifts left, slows under a growing pull and
 * falls back, then respawns on the bottom edge with a new frame and heading once it leaves the
 * bounds. As with the bubbles, position is measured from 0 rather than from bounds.left and top.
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

public final class LeafEffect extends SpriteEffect {
    private float speed;
    private float angle;
    private float fall = 0;
    private int rotation = 0;
    /**
     * Start height is the bounds height taken at creation, reused for every respawn.
     */
    private int startY;

    private Bitmap bitmap;
    private Matrix matrix;
    private final RandomUtil random;
    private final Point point;

    private Context context;
    private BitmapFrames source;
    private Rect bounds;

    private LeafEffect(RandomUtil random, BitmapFrames source, Point point, float angle, float speed, Rect bounds, Context context) {
        this.random = random;
        this.point = point;
        this.angle = angle;
        this.speed = speed;
        this.context = context;
        this.startY = point.y;
        this.source = source;
        this.bounds = bounds;

        initSprite();
    }

    public static LeafEffect create(BitmapFrames source, Rect bounds, Context context) {
        // Create the random
        RandomUtil random = new RandomUtil();

        // start on the bottom edge, somewhere in the middle 60% of the width
        Point point = new Point((int) (bounds.width() * 0.2 + RandomUtil.nextInt(bounds.width()) * 0.6),
                bounds.height());

        return new LeafEffect(
                random,
                source,
                point,
                // an angle within 0.05 of straight up (PI / 2)
                ((float) (Math.PI / 2) + (RandomUtil.nextFloat(25) / 25) * 0.10f) - 0.05f,
                // a bit of randomness is good
                DimenUtils.dpToPx(context, RandomUtil.nextFloatBetween(2, 4)) / 2,
                bounds,
                context);
    }

    private void initSprite() {
        int id = (int) RandomUtil.nextFloatBetween(0, source.getCount());

        matrix = new Matrix();

        bitmap = source.getBitmap(id);
    }

    @Override
    public final void drawSprite(Canvas canvas, Paint paint) {
        if (bitmap == null)
            initSprite();

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected final void update() {
        // Each step x moves left by 0.6 of the speed, and y rises by 1.5 times the result of speed
        // * sin(angle) less 1.5 * fall squared; e.g. speed 3 and angle PI / 2 keep it rising until
        // fall reaches about 1.41, roughly 71 steps, then the leaf comes back down.
        int x = (int) (point.x - speed * 0.6);
        int y = (int) (point.y - (speed * Math.sin(angle) - fall * 1.5 * fall) * 1.5);

        angle += RandomUtil.nextFloatBetween(-25, 25) / 10000;
        point.set(x, y);

        // pull the leaf back down a little more each step
        fall += 0.02f;

        int w = bounds.width();
        int h = bounds.height();
        // The start row itself, y equal to the height, counts as outside, so a leaf stays in play
        // only when its step lifts it; the int cast then turns any lift into at least one pixel.
        boolean inside = !(point.x < -1 || point.x > w || point.y < -1 || point.y >= h);
        // respawn once the leaf has left the bounds
        if (!inside) {
            int width = bounds.width();
            point.x = (int) (width * 0.2 + RandomUtil.nextInt(width) * 0.6);
            point.y = startY;
            fall = 0;

            // Unlike a bubble, a respawned leaf picks a new frame and gets a fresh matrix.
            initSprite();

            angle = ((float) (Math.PI / 2) + (RandomUtil.nextFloat(25) / 25) * 0.10f) - 0.05f;
        }

        matrix.reset();
        rotation -= 1;
        matrix.postRotate(rotation);
        matrix.postTranslate(point.x, point.y);
    }
}
