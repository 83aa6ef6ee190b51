/*
 * Shows a full-screen preview of the first usable image passed in the fragment arguments, then
 * moves on through openNextPage. onViewCreated cleans the path list in place, reads the first
 * file's bounds and EXIF rotation, picks a Glide target size bounded by the stored maximum texture
 * size, and starts a circular reveal from a point near the top of the screen. The reveal offsets
 * it stores are reused by openNextPage. That method acts at most once per instance, whether a
 * photo tap triggers it or, when no path survives the check, a task posted 300 ms later.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fenbevik.baseutils.logging.HandlerUtils;
import com.fenbevik.baseutils.util.ImageUtils;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.gestures.PhotoGestureHandler;
import com.fenbevik.collagemaker.photoproc.gestures.PhotoView;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class ImagePreviewFragment
        extends Fragment
        implements PhotoGestureHandler.OnPhotoClickListener {
    private final String TAG;
    /**
     * Argument list, rewritten in place so it holds only existing file paths; index 0 is the image
     * that is shown.
     */
    private ArrayList<String> imagePaths;
    private PhotoView photoView;
    private ProgressBar progressBar;
    /**
     * Reveal centre shared by onViewCreated and openNextPage; it stays 0 when no image path
     * survives the check.
     */
    private int offsetX;
    private int offsetY;
    /**
     * One-shot guard so openNextPage hands the fragment over only once, even if a tap and the
     * delayed task both fire.
     */
    private boolean adShown;

    public ImagePreviewFragment() {
        this.TAG = "ImagePreviewFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extra = this.getArguments();
        // A missing bundle or key leaves the list null, which sends control to the delayed branch
        // below.
        this.imagePaths = extra != null ? extra.getStringArrayList("Key.Image.Preview.Path") : null;
        if (this.imagePaths != null) {
            // The ListIterator lets entries be removed or replaced during the walk without index
            // bookkeeping.
            ListIterator<String> iter = this.imagePaths.listIterator();

            while (iter.hasNext()) {
                String path = (String) iter.next();
                String uri;
                if (TextUtils.isEmpty(path)) {
                    uri = "";
                } else {
                    Uri path1 = Uri.parse(path);
                    if (path1 == null) {
                        uri = "";
                    } else if (path1.toString().startsWith("/")) {
                        uri = path1.toString();
                    } else {
                        uri = Uri.decode(path1.getEncodedPath());
                    }
                }

                // Entries whose normalised path is not an existing file are dropped, and the rest
                // are replaced by their normalised form.
                if (!FileUtils.fileExists(uri)) {
                    iter.remove();
                } else {
                    iter.set(uri);
                }
            }

            Logger.debug("PathUtils", "checkImagePaths size:" + this.imagePaths.size());
        }

        if (this.imagePaths != null && this.imagePaths.size() != 0) {
            this.photoView = (PhotoView) view.findViewById(R.id.photo_view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_Bar);
            String uri1 = (String) this.imagePaths.get(0);
            ImageSize imageSize = null;
            if (FileUtils.fileExists(uri1)) {
                int rotation = ImageUtils.getExifRotationDegrees(uri1);
                // Only the header is decoded, so outWidth, outHeight and outMimeType are filled
                // without allocating pixels; a -1 size or a null MIME type leaves imageSize null.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(uri1, options);
                if (options.outHeight != -1 && options.outWidth != -1 && options.outMimeType != null) {
                    // When the rotation is a multiple of 180 the size is built as (outWidth,
                    // outHeight); for 90 or 270 the two are swapped, so a 4000x3000 file with
                    // rotation 90 gives ImageSize(3000, 4000).
                    int height = options.outWidth;
                    int width = options.outHeight;
                    if (rotation % 180 != 0) {
                        height = options.outHeight;
                        width = options.outWidth;
                    }

                    imageSize = new ImageSize(height, width);
                }
            }

            // Maximum texture size read from preferences; a value at or below 1024 is replaced by
            // a 1024 limit.
            int maxSize = AppPreferences.getMaxTextureSize(this.getContext());
            if (imageSize != null) {
                int sampleSize;
                // The sample size divides both dimensions for the Glide override; if
                // computeInSampleSize returns 2, a 4000x3000 image is requested at 2000x1500.
                if (maxSize > 1024) {
                    sampleSize = ImageUtils.computeInSampleSize(maxSize, maxSize, imageSize.getWidth(), imageSize.getHeight());
                } else {
                    sampleSize = ImageUtils.computeInSampleSize(1024, 1024, imageSize.getWidth(), imageSize.getHeight());
                    // Layer type 1 is View.LAYER_TYPE_SOFTWARE, and it is set only on this
                    // low-texture-limit branch.
                    ViewCompat.setLayerType(this.photoView, 1, null);
                }

                // The tap listener and the image load are set up only when the bounds were read;
                // otherwise the view is revealed without an image and taps do not call
                // onPhotoClick.
                this.photoView.setOnPhotoClickListener(this);
                // dontAnimate skips Glide's transition so the drawable appears at once, while
                // ImagePreviewTarget toggles the progress bar around the load.
                Glide.with(this.getContext()).load(uri1).dontAnimate().override(imageSize.getWidth() / sampleSize, imageSize.getHeight() / sampleSize).into(new ImagePreviewTarget(this.photoView, this.progressBar));
            }

            // The reveal centre is half the screen width moved 30 dp toward the reading direction, added
            // under RTL and subtracted otherwise; openNextPage uses the same offsets.
            this.offsetX = AppUtils2.getScreenWidth(this.getContext()) / 2;
            if (AppUtils2.isRtlLayout(this.getContext())) {
                this.offsetX += AppUtils2.dpToPx(this.getContext(), 30.0F);
            } else {
                this.offsetX -= AppUtils2.dpToPx(this.getContext(), 30.0F);
            }

            // The vertical reveal offset is a fixed 49 dp, and openNextPage reuses it.
            this.offsetY = AppUtils2.dpToPx(this.getContext(), 49.0F);
            AnimationUtils2.revealCircular(view, this.offsetX, this.offsetY, AppUtils2.getScreenWidth(this.getContext()));
        } else {
            // With no usable image, DelayedShowRunnable calls openNextPage after 300 ms, while
            // offsetX and offsetY are still 0.
            HandlerUtils.postDelayed(new DelayedShowRunnable(this), 300L);
        }
    }

    @Override
    public final void onPhotoClick() {
        this.openNextPage();
    }

    /**
     * Passes the host activity, this fragment and the stored offsets to showFragmentWithReveal;
     * the cast requires a non-null host that is an AppCompatActivity.
     */
    public final void openNextPage() {
        if (!this.adShown) {
            this.adShown = true;
            AnimationUtils2.showFragmentWithReveal((AppCompatActivity) this.getActivity(), this, this.offsetX, this.offsetY);
        }

    }

    /**
     * Glide target that draws into the PhotoView and shows the loading view only while a request
     * is in flight; if loadingView is null, only the image is updated.
     */
    private final class ImagePreviewTarget extends GlideDrawableImageViewTarget implements View.OnClickListener {
        private View loadingView;


        ImagePreviewTarget(ImageView view, View loadingView) {
            super(view);
            this.loadingView = loadingView;
        }

        // Load started: show the progress view.
        @Override
        public final void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
            }

        }

        // Load failed: hide the progress view.
        @Override
        public final void onLoadFailed(Exception exception, Drawable errorDrawable) {
            super.onLoadFailed(exception, errorDrawable);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }

        }

        // Resource ready: hide the progress view.
        @Override
        public final void onResourceReady(GlideDrawable resource,
                GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }

        }

        // Restarts the request when it is not running.
        @Override
        public final void onClick(View view) {
            if (this.getRequest() != null && !this.getRequest().isRunning()) {
                this.getRequest().begin();
            }

        }
    }
}
