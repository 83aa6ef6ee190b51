/*
 * Stand-in for the webp-backport library (a native WebP decoder for Android versions whose
 * BitmapFactory cannot read WebP). Every Android version this app runs on decodes WebP itself, so
 * the bytes are handed to BitmapFactory.
 */
package de.marcreichelt.webp_backport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class WebPBackport {
    private WebPBackport() {
    }

    public static Bitmap decode(byte[] encoded) {
        return BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
    }
}
