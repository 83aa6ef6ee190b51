package com.fenbevik.baseutils.logging;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Loads typefaces from the app's assets once and keeps them by file name. */
public final class FontUtils {
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    private FontUtils() {
    }

    /** Null when the assets hold no such font (the font list hides those entries). */
    public static Typeface getTypeface(Context context, String fontName) {
        synchronized (sTypefaces) {
            Typeface typeface = sTypefaces.get(fontName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (RuntimeException notInAssets) {
                    return null;
                }
                sTypefaces.put(fontName, typeface);
            }
            return typeface;
        }
    }
}
