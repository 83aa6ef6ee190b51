/*
 * Passes the context and a fixed array of drawable resource ids to the BitmapFrames constructor,
 * and adds nothing else.
 */
package com.normevik.funnyad.effects;

import android.content.Context;

import com.normevik.funnyad.R;

/**
 * The 22 particle pictures of the party background.
 */
public final class ParticleConfig extends BitmapFrames {

    public ParticleConfig(Context context) {
        // BitmapFrames receives the ids in array order, so drawableRes0 sits at index 0 and
        // drawableRes21 at index 21. Inserting or reordering ids shifts those positions.
        super(context, new int[]{
                R.drawable.drawableRes0, R.drawable.drawableRes1, R.drawable.drawableRes2,
                R.drawable.drawableRes3, R.drawable.drawableRes4, R.drawable.drawableRes5,
                R.drawable.drawableRes6, R.drawable.drawableRes7, R.drawable.drawableRes8,
                R.drawable.drawableRes9, R.drawable.drawableRes10, R.drawable.drawableRes11,
                R.drawable.drawableRes12, R.drawable.drawableRes13, R.drawable.drawableRes14,
                R.drawable.drawableRes15, R.drawable.drawableRes16, R.drawable.drawableRes17,
                R.drawable.drawableRes18, R.drawable.drawableRes19, R.drawable.drawableRes20,
                R.drawable.drawableRes21});
    }
}
