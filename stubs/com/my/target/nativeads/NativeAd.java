// Stand-in for myTarget (com.my.target.nativeads.NativeAd); no ad server is reachable in this
// build, so load() fills in a plain local "ad" banner (title "Ad", a description, a call to action,
// a grey icon and image) on the main thread and reports onLoad. A registered view reports onShow
// when it is shown and onClick on a tap.
package com.my.target.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.models.ImageData;

public final class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    /**
     * Kept but never read here; the myTarget SDK sends the slot id with its ad request to choose
     * which ad unit is served.
     */
    private final int slotId;
    private NativeAdListener listener;
    private boolean autoLoadImages;
    private boolean autoLoadVideo;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    /**
     * Stored and never read here, as is autoLoadVideo; in the myTarget SDK these flags make it
     * fetch the banner's images, or its video, before onLoad is reported.
     */
    public void setAutoLoadImages(boolean autoLoadImages) {
        this.autoLoadImages = autoLoadImages;
    }

    public void setAutoLoadVideo(boolean autoLoadVideo) {
        this.autoLoadVideo = autoLoadVideo;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                banner = new NativePromoBanner("Ad", "A local ad", "Open", image(64, 64), image(320, 180));
                if (listener != null) {
                    listener.onLoad(NativeAd.this);
                }
            }
        });
    }

    private static ImageData image(int width, int height) {
        ImageData data = new ImageData(null, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        data.setData(bitmap);
        return data;
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeAd.this);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onShow(NativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void loadImageToView(ImageData imageData, ImageView imageView) {
        if (imageData.getData() != null) {
            imageView.setImageBitmap(imageData.getData());
        }
    }
}
