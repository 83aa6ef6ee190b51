/*
 * Glide image target that keeps a loading view and a retry view in step with the request: loading
 * shows on start, retry shows on failure, and both hide once the image is ready. On start it looks
 * in Glide's disk cache folder for a file named from a SHA-256 key of the URL, and for an uncached
 * http URL it records that a load is pending and when it began. Tapping the retry view restarts
 * the request when the network is up and any RetryGate allows it.
 */
package com.fenbevik.collagemaker.store;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class RetryableImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget implements View.OnClickListener {
    /**
     * Shared by every instance and created on the first cache check, so its memo of keys persists
     * across images.
     */
    private static CacheKeyGenerator keyGenerator = null;
    private boolean loadPending;
    private View loadingView;
    private View retryView;
    private RetryGate retryGate;
    private String imageUrl;
    private long loadStartTime;

    public RetryableImageTarget(ImageView img, View loadingView, View retryView, String url) {
        super(img);
        this.loadPending = false;
        this.loadingView = loadingView;
        this.retryView = retryView;
        // Clicks on the retry view go to onClick for the lifetime of this target.
        this.retryView.setOnClickListener(this);
        this.retryGate = null;
        imageUrl = url;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        boolean cached;
        super.onLoadStarted(placeholder);
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryView.setVisibility(View.GONE);
        // The cache check runs only for non-null http URLs whose request is a GenericRequest;
        // other loads just update the views.
        if (this.imageUrl != null && this.getRequest() instanceof com.bumptech.glide.request.GenericRequest && this.imageUrl.startsWith("http")) {
            String url = this.imageUrl;
            cached = false;
            if (url != null) {
                Context context = CollageMakerApplication.getContext();
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    String s = "image_manager_disk_cache";
                    String s2 = ".0";
                    // image_manager_disk_cache is the folder Glide uses by default inside the app
                    // cache directory; if it is not a directory, the image counts as uncached.
                    File cache = new File(cacheDir, s);
                    if (cache.isDirectory()) {
                        if (keyGenerator == null) {
                            keyGenerator = new CacheKeyGenerator();
                        }
                        CacheKeyGenerator key = keyGenerator;
                        com.bumptech.glide.signature.StringSignature safeKey = new com.bumptech.glide.signature.StringSignature(url);
                        String safeKey2 = key.getKey(safeKey);
                        // The disk cache stores an entry's first value as the key plus .0, so the
                        // presence of that file marks the URL as cached.
                        String fileName = safeKey2 + s2;
                        File file = new File(cache, fileName);
                        cached = file.exists();
                    }
                }
            }
            // remember when a load that is not in the disk cache started
            if (!cached) {
                this.loadPending = true;
                long currentTime = System.currentTimeMillis();
                this.loadStartTime = currentTime;
            }
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
        this.retryView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        this.loadingView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        Context context = CollageMakerApplication.getContext();
        // An offline tap shows a toast and leaves the request alone, so the retry view stays
        // visible.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        if (this.retryGate != null) {
            RetryGate gate = this.retryGate;
            boolean retryEnabled = gate.canRetry();
            if (retryEnabled) {
                this.getRequest().begin();
                return;
            }
            return;
        }
        this.getRequest().begin();
    }

    private static final class CacheKeyGenerator {
        /**
         * Memoizes up to 1000 key-to-hex results so repeated URLs skip hashing; beyond that, the
         * least recently used entry is dropped.
         */
        private final com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String> cache = new com.bumptech.glide.util.LruCache<>(1000);

        private CacheKeyGenerator() {
        }

        public final String getKey(com.bumptech.glide.load.Key objKey) {
            String safeKey = null;
            // Lookup and insert lock separately, so two threads may hash the same key at once;
            // both then store the same hex string.
            synchronized (this.cache) {
                safeKey = this.cache.get(objKey);
            }

            if (safeKey == null) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    objKey.updateDiskCacheKey(messageDigest);
                    // updateDiskCacheKey feeds the key's bytes into the digest, and its 32 bytes
                    // become a 64-character hex string.
                    byte[] sha256 = messageDigest.digest();
                    safeKey = com.bumptech.glide.util.Util.sha256BytesToHex(sha256);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                synchronized (this.cache) {
                    cache.put(objKey, safeKey);
                }
            }

            return safeKey;
        }
    }

    /**
     * Lets the owner decide whether a retry tap may restart the request; a false canRetry makes
     * the tap do nothing.
     */
    public interface RetryGate {
        boolean canRetry();
    }
}
