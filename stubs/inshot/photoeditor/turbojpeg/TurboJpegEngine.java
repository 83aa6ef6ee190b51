/*
 * Stand-in for the vendor's native libjpeg-turbo JPEG writer (not available as a library). It
 * writes the same JPEG file with the platform encoder, Bitmap.compress.
 */
package inshot.photoeditor.turbojpeg;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class TurboJpegEngine {
    private TurboJpegEngine() {
    }

    /** Writes the bitmap to path as a JPEG of quality 100; false when encoding or writing fails. */
    public static boolean compressToFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
