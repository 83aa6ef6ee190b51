/*
 * Decodes a set of drawable resources into bitmaps once, at construction, and serves them by
 * index.
 */
package com.normevik.funnyad.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * 图片列表
 */
public class BitmapFrames {

    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private Context context;

    public BitmapFrames(Context context, int[] drawableIds) {
        this.context = context;
        loadBitmaps(drawableIds);
    }

    public final int getCount() {
        return bitmaps.size();
    }

    public final Bitmap getBitmap(int index) {
        return bitmaps.get(index);
    }

    private void loadBitmaps(int[] drawableIds) {
        // An absent or empty id array throws IllegalStateException, so the constructor fails as
        // well.
        if (drawableIds == null || drawableIds.length == 0) {
            throw new IllegalStateException("You must declare the resources");
        }
        // Recycles and clears any bitmaps already held before decoding; at construction the list
        // is still empty.
        recycleAll();
        for (int id : drawableIds) {
            // A resource that fails to decode, including by OutOfMemoryError, is logged and
            // skipped, so getCount() can be smaller than the id array and later indices shift
            // down.
            try {
                bitmaps.add(BitmapFactory.decodeResource(context.getResources(), id));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void recycleAll() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
