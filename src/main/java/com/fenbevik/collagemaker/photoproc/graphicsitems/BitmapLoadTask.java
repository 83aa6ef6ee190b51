/*
 * Decodes the first Uri given to the task into a Bitmap and passes the result, which may be null,
 * to an optional listener. A positive sample size decodes through ImageUtils.decodeUriWithRetry
 * with that inSampleSize; otherwise it falls back to ImageUtils.loadScaledBitmap with the
 * requested width and height.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.fenbevik.collagemaker.utils.ImageUtils;

public final class BitmapLoadTask extends BaseAsyncTask {
    private BitmapLoadListener listener;
    private Context context;
    private int reqWidth;
    private int reqHeight;
    private int sampleSize;

    public BitmapLoadTask(Context context, int sampleSize, BitmapLoadListener listener) {
        this.listener = listener;
        this.context = context;
        this.sampleSize = sampleSize;
        // Nothing in this class assigns these again, so the scaled path always receives -1 for
        // both.
        this.reqHeight = -1;
        this.reqWidth = -1;
    }

    private Bitmap decodeBitmap(Uri... params) {
        Bitmap bitmap = null;
        // Only the first Uri is read; a null one yields a null result, and an empty array throws.
        if (params[0] != null) {
            if (sampleSize > 0) {
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = sampleSize;
                    opts.inJustDecodeBounds = false;
                    Bitmap tmp = ImageUtils.decodeUriWithRetry(context, params[0], opts, 2);
                    if (tmp != null) {
                        bitmap = tmp;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                bitmap = ImageUtils.loadScaledBitmap(context, reqWidth, reqHeight, params[0]);
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return decodeBitmap((Uri[]) objects);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null listener is allowed; the decoded bitmap is then dropped.
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
