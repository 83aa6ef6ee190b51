/*
 * Abstract base for emoji list adapters. It holds an inflater, the sticker bitmap cache from
 * StickerHandler and a selection listener. Subclasses supply the view holders and click handling.
 * getBitmap turns a resource id into a URI, returns the cached bitmap under that URI string when
 * valid, and otherwise loads a scaled bitmap and caches it.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.BitmapCache;
import com.fenbevik.collagemaker.utils.TouchDimListener;
import com.fenbevik.collagemaker.utils.ImageUtils;

public abstract class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements android.view.View.OnClickListener {
    /**
     * Static, so one size is shared by every emoji adapter. It must be set above zero before
     * getBitmap can return anything.
     */
    protected static int emojiHeight;
    protected static int emojiWidth;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected TouchDimListener bitmapLoader;
    protected BitmapCache bitmapCache;
    protected OnEmojiSelectListener listener;


    public EmojiAdapter(Context context) {
        this.context = context;
        bitmapLoader = new TouchDimListener();
        inflater = LayoutInflater.from(context);
        bitmapCache = StickerHandler.getBitmapCache(context);
    }

    public final void setListener(OnEmojiSelectListener selectListener) {
        listener = selectListener;
    }

    protected final Bitmap getBitmap(int i) {
        Uri uri;
        uri = AppUtils2.getResourceUri(context, i);
        Bitmap bitmap = null;
        // A missing URI or an unset size skips loading entirely and returns null.
        if(uri != null && emojiWidth > 0 && emojiHeight > 0) {
            bitmap = bitmapCache.getBitmap(uri.toString());
            if(!ImageUtils.isValidBitmap(bitmap)) {
                // A cached entry that is missing or fails isValidBitmap is reloaded at emojiWidth
                // by emojiHeight.
                bitmap = ImageUtils.loadScaledBitmap(context, emojiWidth, emojiHeight, uri);
                if(bitmap == null) {
                    // A failed load is reported to analytics and not cached, so the next call for
                    // this id tries again.
                    AnalyticsTracker.trackEventDefault(context, "Emoji", "getBitmap", "EmojiUI Bitmap == null");
                } else {
                    bitmapCache.putBitmap(uri.toString(), bitmap);
                }
            }
        }
        return bitmap;
    }

    public interface OnEmojiSelectListener {
        void onSelected(String name, String value);
    }
}
