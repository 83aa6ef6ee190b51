/*
 * Lets the user pick a crop rectangle over a photo and returns it to the editor. onCreate reads
 * the photo path, the photo list and a starting frame from the intent, builds a CropImageView and
 * starts ImageCropLoadRunnable on its own thread. CropImageView draws the bitmap setImageBitmap
 * gives it and measures frame sizes against the one setCropBitmap gives; access$2700 then attaches
 * ImageCropSizeListener so changes report a pixel size. Apply (access$2200) turns the view's
 * relative rectangle into an ISCropFilter, and both apply and cancel go through backToEdit, which
 * always hands the photo list back. The frame is kept in fractions of the photo, 0 to 1 on each
 * axis, so it does not depend on the view's size.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.listener.SeekListener;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Crop page for the selected photo (ORG_FILE_PATH), starting from the frame CROP_MATRIX gives. The
 * photo is loaded off the UI thread; apply returns to the editor with the crop as an ISCropFilter
 * (FROM_CROP, CROP_FILTER), cancel returns without one. Both hand back the editor's photo list
 * (EXTRA_KEY_LIST_PATHS).
 */
public class ImageCropActivity extends BaseActivity {
    /**
     * volatile, so the write made on the UI thread in onDestroy is visible to any other thread
     * that reads it.
     */
    volatile boolean destroyed = false;
    /**
     * The upright, screen-sized photo set by loadBitmapFailed; it stays null until a load
     * succeeds, and apply treats null as cancel.
     */
    Bitmap bitmap;
    CropImageView cropImageView;
    View loadingView;
    TextView sizeTextView;
    /**
     * Built once per page; onDestroy clears its queue.
     */
    final Handler handler = new CropHandler(this);
    /**
     * The editor's photo list, only carried here so it can be handed back on return.
     */
    private ArrayList<String> filePaths;
    private String orgFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        orgFilePath = getIntent().getStringExtra("ORG_FILE_PATH");
        filePaths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        cropImageView = new CropImageView(this);
        ((FrameLayout) findViewById(R.id.crop_layout)).addView(cropImageView, 0);
        loadingView = findViewById(R.id.crop_loading);
        sizeTextView = (TextView) findViewById(R.id.crop_size_text);
        findViewById(R.id.btn_apply).setOnClickListener(new ImageCropApplyListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new ImageCropCancelListener(this));
        // The frame starts where the editor's CROP_MATRIX maps the whole photo (its last crop); a
        // frame off the photo (a turned one) leaves the whole photo.
        float[] values = getIntent().getFloatArrayExtra("CROP_MATRIX");
        if (values != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(values);
            RectF frame = new RectF(0f, 0f, 1f, 1f);
            matrix.mapRect(frame);
            // intersect both tests and trims: a mapped frame that partly leaves the unit square is
            // cut to the overlap, e.g. 0.5..1.4 across becomes 0.5..1; with no overlap it returns
            // false and start keeps the whole photo.
            if (frame.intersect(0f, 0f, 1f, 1f)) {
                // start must be set before the loader starts below, because setCropBitmap copies
                // start into the live frame.
                cropImageView.start.set(frame);
            }
        }
        // The photo is decoded on a separate thread so the UI thread does not wait on file access.
        new Thread(new ImageCropLoadRunnable(this)).start();
    }

    @Override
    protected void onDestroy() {
        // The flag is set and pending handler messages dropped before teardown, so nothing queued
        // runs against a page that is going away.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: it reopens the editor with the photo list instead of only
        // closing this page.
        cancelCrop();
    }

    /**
     * Loads the photo at screen size, turned upright by its EXIF rotation as the crop filter
     * expects. Returns true when nothing could be loaded.
     */
    final boolean loadBitmapFailed() {
        if (orgFilePath == null) {
            return true;
        }
        Uri uri = Uri.parse(orgFilePath);
        // Both bounds are the longer screen side, so portrait and landscape photos get the same
        // limit; a 1080x1920 screen gives 1920 for each.
        int size = Math.max(AppUtils2.getScreenWidth(this), AppUtils2.getScreenHeight(this));
        Bitmap loaded = ImageUtils.loadScaledBitmap(this, size, size, uri);
        if (loaded == null) {
            return true;
        }
        int rotation = ImageUtils.getUriRotation(this, uri);
        // A rotation of 0 keeps the loaded bitmap itself; otherwise rotateBitmap produces the
        // upright version.
        bitmap = rotation != 0 ? ImageUtils.rotateBitmap(loaded, rotation) : loaded;
        // A photo that loaded still counts as failed when the resulting bitmap is rejected by
        // isValidBitmap.
        return !ImageUtils.isValidBitmap(bitmap);
    }

    final void cancelCrop() {
        Logger.log("ImageCropActivity", "cancelCrop");
        backToEdit(null);
    }

    /**
     * The crop extras are added only on apply, so the editor sees FROM_CROP only when a filter
     * comes back; finish keeps this page off the back stack.
     */
    private void backToEdit(ISCropFilter cropFilter) {
        Intent intent = new Intent(this, ImageEditActivity.class);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
        if (cropFilter != null) {
            intent.putExtra("FROM_CROP", true);
            intent.putExtra("CROP_FILTER", cropFilter);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Apply: the chosen rectangle, relative to the upright photo, goes back as the crop filter.
     */
    static void access$2200(ImageCropActivity activity) {
        // Apply before the photo has loaded, or after a failed load, has no pixel size to relate
        // to, so it acts as cancel.
        if (activity.bitmap == null) {
            activity.cancelCrop();
            return;
        }
        ISCropFilter cropFilter = new ISCropFilter();
        RectF rect = activity.cropImageView.getCropRect();
        // The second argument is the crop's aspect ratio in pixels: for a 2000x1000 photo and a
        // frame 0.5 wide and 1 high, (0.5*2000)/(1*1000) = 1.0, a square.
        cropFilter.setCropRect(rect, (rect.width() * activity.bitmap.getWidth()) / (rect.height() * activity.bitmap.getHeight()));
        activity.backToEdit(cropFilter);
    }

    /**
     * The photo is shown: from now on the crop size is reported while the frame changes.
     */
    static void access$2700(ImageCropActivity activity) {
        // Attached only once the photo is shown, so no size is reported before there is a bitmap
        // to measure against.
        activity.cropImageView.setSeekListener(new ImageCropSizeListener(activity));
    }

    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread sends them;
     * it holds the activity strongly, which is why onDestroy empties its queue.
     */
    private static final class CropHandler extends Handler {
        private final ImageCropActivity activity;

        CropHandler(ImageCropActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // 8197 hides the crop size a second after the last change.
            if (msg.what == 8197 && activity.sizeTextView != null) {
                activity.sizeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the photo fitted to the view with a frame over it; the frame is moved by dragging inside
     * it and resized by dragging a corner. The frame is kept as a rectangle relative to the photo.
     */
    static final class CropImageView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The live frame as fractions of the photo (left, top, right, bottom each 0 to 1), changed
         * by touch and copied out by getCropRect.
         */
        private final RectF crop = new RectF(0f, 0f, 1f, 1f);
        /**
         * What the live frame is reset to by setCropBitmap; onCreate may replace it with the frame
         * from CROP_MATRIX.
         */
        final RectF start = new RectF(0f, 0f, 1f, 1f);
        /**
         * Where the photo is drawn, in view pixels; recomputed on each draw and used by touch
         * handling to turn touch points into photo fractions.
         */
        private final RectF imageRect = new RectF();
        private Bitmap cropBitmap;
        private Bitmap displayBitmap;
        private SeekListener seekListener;
        /**
         * Corner chosen on ACTION_DOWN by findCorner, or -1 when the whole frame is being moved.
         */
        private int dragCorner = -1;
        /**
         * Previous touch point in photo fractions, used for the offset of a frame move.
         */
        private float lastX;
        private float lastY;

        CropImageView(Context context) {
            super(context);
        }

        final void setImageBitmap(Bitmap bitmap) {
            displayBitmap = bitmap;
            invalidate();
        }

        final void setCropBitmap(Bitmap bitmap) {
            cropBitmap = bitmap;
            // Each new crop bitmap resets the frame to start, dropping any earlier drag.
            crop.set(start);
            invalidate();
        }

        final void setSeekListener(SeekListener listener) {
            seekListener = listener;
        }

        final RectF getCropRect() {
            // Returns a copy, so callers cannot change the live frame.
            return new RectF(crop);
        }

        private void updateImageRect() {
            // Fit-centre: for a 1080x1920 view and a 2000x1000 photo the scale is min(0.54, 1.92)
            // = 0.54, giving 1080x540 placed with its top at (1920-540)/2 = 690.
            float scale = Math.min((float) getWidth() / displayBitmap.getWidth(), (float) getHeight() / displayBitmap.getHeight());
            float w = displayBitmap.getWidth() * scale;
            float h = displayBitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn before a bitmap arrives or before layout gives the view a size,
            // which also leaves imageRect empty until then.
            if (displayBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            updateImageRect();
            canvas.drawBitmap(displayBitmap, null, imageRect, paint);
            float left = imageRect.left + crop.left * imageRect.width();
            float top = imageRect.top + crop.top * imageRect.height();
            float right = imageRect.left + crop.right * imageRect.width();
            float bottom = imageRect.top + crop.bottom * imageRect.height();
            paint.setStyle(Paint.Style.FILL);
            // Four bands of translucent black shade the photo outside the frame: full width above
            // and below, and left and right pieces only between top and bottom so no area is
            // shaded twice.
            paint.setColor(0x99000000);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, paint);
            canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, paint);
            canvas.drawRect(imageRect.left, top, left, bottom, paint);
            canvas.drawRect(right, top, imageRect.right, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are ignored until the first draw, since imageRect is only computed in
            // onDraw.
            if (displayBitmap == null || imageRect.isEmpty()) {
                return false;
            }
            // The touch point may fall outside 0..1 when the finger leaves the photo; the clamps
            // below keep the frame inside anyway.
            float x = (event.getX() - imageRect.left) / imageRect.width();
            float y = (event.getY() - imageRect.top) / imageRect.height();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragCorner = findCorner(x, y);
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Smallest frame side, a tenth of the photo on that axis; each corner drag
                    // keeps the moved edges between the photo border and the opposite edge minus
                    // this.
                    float min = 0.1f;
                    if (dragCorner == 0) {
                        crop.left = clamp(x, 0f, crop.right - min);
                        crop.top = clamp(y, 0f, crop.bottom - min);
                    } else if (dragCorner == 1) {
                        crop.right = clamp(x, crop.left + min, 1f);
                        crop.top = clamp(y, 0f, crop.bottom - min);
                    } else if (dragCorner == 2) {
                        crop.left = clamp(x, 0f, crop.right - min);
                        crop.bottom = clamp(y, crop.top + min, 1f);
                    } else if (dragCorner == 3) {
                        crop.right = clamp(x, crop.left + min, 1f);
                        crop.bottom = clamp(y, crop.top + min, 1f);
                    } else {
                        // The move is clamped so the frame stops at the border: with left 0.2 and
                        // right 0.9, a drag of +0.2 across becomes +0.1.
                        float dx = clamp(x - lastX, -crop.left, 1f - crop.right);
                        float dy = clamp(y - lastY, -crop.top, 1f - crop.bottom);
                        crop.offset(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    if (seekListener != null && cropBitmap != null) {
                        // Size in crop-bitmap pixels, e.g. a frame 0.5 wide on a 1200-pixel-wide
                        // bitmap reports 600.
                        seekListener.onRangeChanged(Math.round(crop.width() * cropBitmap.getWidth()), Math.round(crop.height() * cropBitmap.getHeight()));
                    }
                    invalidate();
                    return true;
                default:
                    // Up, cancel and any other action end a corner drag, so later moves shift the
                    // whole frame.
                    dragCorner = -1;
                    return true;
            }
        }

        /**
         * 0 top left, 1 top right, 2 bottom left, 3 bottom right, -1 none (the frame is moved).
         */
        private int findCorner(float x, float y) {
            // Touch radius of 0.08 of the photo around each edge; on a narrow frame where both
            // left and right edges are in reach, the left corners are tested first and win.
            float touch = 0.08f;
            boolean left = Math.abs(x - crop.left) < touch;
            boolean right = Math.abs(x - crop.right) < touch;
            boolean top = Math.abs(y - crop.top) < touch;
            boolean bottom = Math.abs(y - crop.bottom) < touch;
            if (left && top) {
                return 0;
            } else if (right && top) {
                return 1;
            } else if (left && bottom) {
                return 2;
            } else if (right && bottom) {
                return 3;
            }
            return -1;
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
