/*
 * Draws the layers of a collage or photo editor held by a shared ItemHolder, and turns touches
 * into selecting, dragging, rotating, scaling and tapping handles on the selected item. onDraw
 * renders the items in several layered passes, then draws the handle bitmaps and stores each
 * handle's rectangle. onTouch hit-tests those stored rectangles on ACTION_DOWN, so a handle only
 * responds where it was last drawn. Touches go first to three helpers, then to the view's own
 * action switch, and finally to a GestureController that calls back onMove and onScale. Results
 * leave through ItemListener and ToggleListener.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.listener.ToggleListener;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.gestures.GestureController;
import com.fenbevik.collagemaker.photoproc.gestures.GestureDetectorFactory;
import com.fenbevik.collagemaker.photoproc.gestures.GestureListener;
import com.fenbevik.collagemaker.photoproc.transform.RotationSnapper;
import com.fenbevik.collagemaker.photoproc.touch.AlignmentSnapper;
import com.fenbevik.collagemaker.photoproc.touch.BodySlimEditor;
import com.fenbevik.collagemaker.photoproc.touch.DragBoundsHelper;
import com.fenbevik.collagemaker.photoproc.touch.DrawTouchHandler;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustDragHelper;
import com.fenbevik.collagemaker.photoproc.touch.ItemGestureHandler;
import com.fenbevik.collagemaker.photoproc.touch.ItemSwapHelper;
import com.fenbevik.collagemaker.photoproc.touch.ItemSwapHelper.ItemSwapCallback;
import com.fenbevik.collagemaker.photoproc.touch.ZoomAnimationRunnable;
import com.fenbevik.collagemaker.utils.DeviceUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class ItemView extends View implements View.OnTouchListener, ItemSwapCallback, GestureListener {

    /**
     * Item selected before and after the latest ACTION_DOWN hit test; both are passed to
     * onItemsChanged. currentItem is only updated on ACTION_DOWN when selection is not locked, so
     * it can lag behind itemManager.getCurrentItem().
     */
    GraphicsItem previousItem;
    GraphicsItem currentItem;
    /**
     * When true, onTouch hands every event to View.onTouchEvent and skips all item handling.
     */
    public boolean disableTouch;
    /**
     * Equals display density times 2, but never less than 2 px. It is both the frame paint's
     * stroke width and the length of each dash in drawDashLine.
     */
    private float mStrokeWidth;
    /**
     * Handle bitmaps are decoded once in init. Handles are drawn only while the delete, rotate,
     * edit and flip bitmaps are all non-null.
     */
    private Bitmap mDeleteHandleResource;
    private Bitmap mWatermarkDeleteResource;
    private Bitmap mRotateHandleResource;
    private Bitmap mEditHandleResource;
    private Bitmap mTextEditHandleResource;
    private Bitmap mFlipHandleResource;
    private Drawable mWidthIconDrawable;
    /**
     * Hit rectangles for the handles. onDraw empties each one and sets it again only if it draws
     * that handle, so an empty rectangle never matches a touch.
     */
    private RectF mDeleteHandleRect = new RectF();
    private RectF mWatermarkDeleteRect = new RectF();
    private RectF mEditHandleRect = new RectF();
    private RectF mRotateHandleRect = new RectF();
    private RectF mFlipHandleRect = new RectF();
    private RectF mTextEditHandleRect = new RectF();
    private RectF mTextWidthHandleRect = new RectF();
    /**
     * Previous distance from the pointer to the item center during a rotate-handle drag. It is set
     * to 0 on the handle's down, so the first move only records a distance and does not zoom.
     */
    private float mOldDistance = 1.0F;
    private float mCurrentDegree = 0.0F;
    private float mOldDegree = 0.0F;
    /**
     * Non-null only from a rotate-handle ACTION_DOWN until the release. It selects the
     * rotate-and-zoom branch in ACTION_MOVE and blocks the extra gesture forwarding in
     * resolveTouch.
     */
    private PointF mOldPoint = null;
    private Paint mFrameRectPaint = new Paint();
    private boolean mLocked = false;
    private boolean mForceSoftwareLayer = false;
    private boolean mDoubleTapDisabled = false;
    private boolean mSelectionLocked = false;
    private boolean mTimedItemsLocked = false;

    /**
     * Time of the last press that hit an item. It is zeroed on release; ACTION_MOVE only starts a
     * drag once more than 200 ms have passed since this time.
     */
    private long mOldPressTime = 0L;
    /**
     * Time of the last press that hit an item. It is never cleared, so it serves as the 200 ms
     * double-tap window across separate gestures.
     */
    private long mOldTime = 0L;
    /**
     * Last press or drag position. It starts at (-1, -1) and is updated on each drag step, so drag
     * deltas are incremental.
     */
    private PointF mOldPressPoint = new PointF(-1.0F, -1.0F);
    /**
     * Set on ACTION_DOWN when the same item and effect are pressed again at least 200 ms after the
     * last press. On release it reports onItemReselected instead of posting the quick tap task.
     */
    private boolean mIsReselected = false;
    /**
     * Bit flags for the gesture: 0x2 is set once a move gets past the slop check and 0x1 on
     * release. A value of exactly 1 at release means a tap without a drag.
     */
    private int mTouchState = 0;
    /**
     * 1 when the current ACTION_DOWN landed on an item (or, with selection locked, inside the
     * previous item), 0 otherwise. It gates press-dragging and resolveTouch.
     */
    private int mPressState;
    private boolean mWaitAnimation = false;

    /**
     * Set when a press-drag moved a timed item. On release, with touchActive false and a TextItem
     * selected, it causes every item to be deselected.
     */
    private boolean mHasTransform = false;
    /**
     * Blocks photo scaling in onScale. It also lets resolveTouch pass events to the gesture
     * controller when no item was pressed.
     */
    private boolean mScaleLocked = false;
    /**
     * Paint for the effect-mask layer. DST_ATOP makes restoring that layer keep the existing
     * canvas pixels only where the layer has alpha.
     */
    private Paint mTransparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Paint for the layer of selectable stroke items. MULTIPLY blends that layer's colors with the
     * pixels underneath when it is restored.
     */
    private Paint mAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private ItemAdjustDragHelper swapHintHelper;
    private boolean mReadOnly = false;
    private boolean mShowDivider = false;
    private ItemSwapHelper interactionHelper;
    private DragBoundsHelper perspectiveHelper;
    /**
     * The effective scale cap is max(mMaxScale, 5). Scaling up is refused once the current scale
     * reaches it; scaling down is always allowed.
     */
    private float mMaxScale = 5.0F;
    private ItemGestureHandler alignHelper;
    private boolean mEditHandleTouch = false;
    private DrawTouchHandler rotateHelper;
    private BodySlimEditor scaleHelper;
    private GestureController gestureDetector;
    /**
     * Offset from the item center to the touch, with y flipped so that up is positive. For
     * example, a touch at (120, 80) with center (100, 100) gives (20, 20).
     */
    private PointF lastDragPoint = new PointF();
    private PointF dragOffset = new PointF();
    /**
     * Last touch point of a text-width drag. It is reset to (0, 0) on release, and ACTION_MOVE
     * treats (0, 0) as having no previous point.
     */
    private PointF mTextDividerTouchDown = new PointF();
    private boolean mTextDividerTouch = false;
    /**
     * Set when a width drag actually changed the text width; on release the TextItem's resetWidth
     * is called.
     */
    private boolean mTextDividerAdjust = false;
    /**
     * Start time of the current frame item, captured in onDraw. isActiveAt checks in drawing and
     * hit testing compare against it.
     */
    private long mCurrentTime;
    private RotationSnapper rotationHelper = new RotationSnapper();
    /**
     * Set once a drag step sees two pointers. It stops single-finger rotate and press-drag
     * handling until release.
     */
    private boolean mIsTwoFingerGesture;
    /**
     * Shared holder of the items and the selection. Both drawing and touch handling read the
     * current item from it.
     */
    private ItemHolder itemManager;
    /**
     * Snaps drags to alignment. It is built with 5 dp and 10 dp pixel values, and it reports
     * whether each axis is still free for notifyToggle.
     */
    private AlignmentSnapper snapHelper;
    private ToggleListener activityCallback;
    /**
     * Allows onMove to move items. It is cleared when a secondary pointer lifts and set again by
     * clearDragState. On a second pointer down it stays true only if the listener accepts
     * multi-touch.
     */
    boolean inputActive = false;
    /**
     * External editing flag. In onDraw it becomes the text item's editing state and controls
     * whether text handles show.
     */
    boolean touchActive;
    ItemListener listener;
    /**
     * Result of the device check in init. invalidate returns the layer to hardware only when this
     * is true.
     */
    private boolean mHardwareAccelerated;
    /**
     * Becomes true once the pointer has moved more than 20 px on either axis from the ACTION_DOWN
     * point stored in mOldPointerX/Y. ACTION_MOVE ignores item motion until then.
     */
    private boolean mIsMoved;
    private int mOldPointerX;
    private int mOldPointerY;

    /**
     * Posted 200 ms after a plain tap on release. A second press on the same item within 200 ms
     * removes it.
     */
    private Runnable quickSwapRunnable = new ItemNotifier(this);
    /**
     * Posted 500 ms after a secondary pointer lifts.
     */
    private Runnable resetHintRunnable = new InvalidateTask(this);

    /**
     * All three constructors end in init, which leaves the view without helpers or bitmaps when it
     * runs inside the layout editor preview.
     */
    public ItemView(Context context) {
        super(context);
        init(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void setActivityCallback(ItemListener listener) {
        this.listener = listener;
    }

    public final void setReadOnly(boolean value) {
        mReadOnly = value;
    }

    public final void setLocked(boolean value) {
        mLocked = value;
    }

    public final void setForceSoftwareLayer(boolean value) {
        mForceSoftwareLayer = value;
    }

    public final void setDoubleTapDisabled(boolean value) {
        mDoubleTapDisabled = value;
    }

    public final void setTimedItemsLocked(boolean value) {
        mTimedItemsLocked = value;
    }

    /**
     * Chooses the layer type, registers the view as its own touch listener, and creates the
     * gesture controller and touch helpers. It also decodes the handle bitmaps and sets up the
     * paints. The helpers take this view as a callback.
     */
    private void init(Context context) {
        if (!isInEditMode()){
            boolean supported;
            // API levels below 18 and devices on the DeviceUtils2 blacklist use a software layer;
            // all others use a hardware layer.
            if (Build.VERSION.SDK_INT < 18) {
                Logger.log("HardwareAccelerationUtils", "unsupported hw acceleration: api < 18");
                supported = false;
            } else if (DeviceUtils2.isInHwAccelerationBlackList(context)) {
                Logger.log("HardwareAccelerationUtils", "unsupported hw acceleration: InHWAccelerationBlackList");
                supported = false;
            } else {
                Logger.log("HardwareAccelerationUtils", "the model supported hw acceleration");
                supported = true;
            }
            mHardwareAccelerated = supported;
            if (mHardwareAccelerated) {
                ViewCompat.setLayerType(this,ViewCompat.LAYER_TYPE_HARDWARE, null);
            } else {
                ViewCompat.setLayerType(this,ViewCompat.LAYER_TYPE_SOFTWARE, null);
            }
            // Calls super.setOnTouchListener so that the view's own onTouch receives every event.
            super.setOnTouchListener(this);

            itemManager = ItemHolder.getInstance();
            gestureDetector = GestureDetectorFactory.create(context, this, null);
            // send a fake event to initialize
            MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
            gestureDetector.handleMotion(event);
            event.recycle();

            // The swap hint helper is a shared instance obtained with the application context. The
            // other helpers are created per view and get this view.
            swapHintHelper = ItemAdjustDragHelper.getInstance(context.getApplicationContext());
            interactionHelper = ItemSwapHelper.create(context.getApplicationContext(), this,this);
            perspectiveHelper = DragBoundsHelper.create(this);
            alignHelper = ItemGestureHandler.create(context.getApplicationContext(), this);
            rotateHelper = DrawTouchHandler.create(this);
            scaleHelper = BodySlimEditor.create(this);

            mWatermarkDeleteResource = ImageUtils.drawableResourceToBitmap(context, R.drawable.icon_delete_watermark);
            mDeleteHandleResource = ImageUtils.decodeResource(getResources(), R.drawable.handle_delete);
            mRotateHandleResource = ImageUtils.decodeResource(getResources(), R.drawable.handle_rotate);
            mEditHandleResource = ImageUtils.decodeResource(getResources(), R.drawable.handle_edit);
            mTextEditHandleResource = ImageUtils.decodeResource(getResources(), R.drawable.icon_edit);
            mFlipHandleResource = ImageUtils.decodeResource(getResources(), R.drawable.handle_mirror);
            mWidthIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_text_width);

            // 5 dp and 10 dp are converted to pixels for the snap helper's two distances.
            snapHelper = new AlignmentSnapper(AppUtils2.dpToPx(context, 5.0F), AppUtils2.dpToPx(context, 10.0F));
            // For example, density 3 gives 6 px, while density 0.75 gives 1.5 px, which is raised
            // to 2.
            mStrokeWidth = context.getResources().getDisplayMetrics().density * 2f;
            if (mStrokeWidth < 2) {
                mStrokeWidth = 2;
            }
            mFrameRectPaint.setStyle(Paint.Style.STROKE);
            mFrameRectPaint.setStrokeWidth(mStrokeWidth);
            mFrameRectPaint.setColor(getResources().getColor(R.color.dash_line));

            mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

            mAlphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        }
    }

    public final void setToggleListener(ToggleListener callback) {
        activityCallback = callback;
    }

    /**
     * Also switches the layer type each time it is called. The layer is software whenever sticker
     * items exist or software is forced, and hardware otherwise if the device supports it. The
     * current type is checked first so setLayerType only runs when the type actually changes.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (ItemUtils.hasStickerItems() || mForceSoftwareLayer) {
            int layerType = ViewCompat.getLayerType(this);
            if (layerType != ViewCompat.LAYER_TYPE_SOFTWARE) {
                ViewCompat.setLayerType(this,ViewCompat.LAYER_TYPE_SOFTWARE, null);
            }
        } else if(mHardwareAccelerated){
            int layerType = ViewCompat.getLayerType(this);
            if (layerType != ViewCompat.LAYER_TYPE_HARDWARE) {
                ViewCompat.setLayerType(this,ViewCompat.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * Draws in this order: the items, the selectable stroke items in a multiply layer, the
     * optional effect mask, and the watermark with its delete icon. Then it draws the eraser icon,
     * the swap hint, and the handles of the selected item, which also sets the hit rectangles.
     * Last come the divider cross and the scale helper overlay.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        // When the main item is not editable, drawing is clipped to the collage bounds, if those
        // bounds exist.
        if(!ItemUtils.isMainItemEditable()){
            RectF clipRect = ItemUtils.getCollageBounds();
            if(clipRect!=null) {
                canvas.clipRect(clipRect);
            }
        }
        // This local variable hides the currentItem field; every check in onDraw uses the holder's
        // selection.
        GraphicsItem currentItem = itemManager.getCurrentItem();
        // Selecting a frame item updates mCurrentTime, which then filters which items are drawn
        // and which handles show.
        if(ItemUtils.isFrameItem(currentItem)){
            mCurrentTime = ((TimedItem) currentItem).getStartTime();
        }
        if(ItemUtils.isTextItem(currentItem)){
            currentItem.setEditing(touchActive);
        }
        // Skips selectable stroke items (drawn later in the multiply layer) and canvas items.
        // While a frame item is selected, it also skips items not active at that frame's start
        // time.
        for (GraphicsItem item : ItemUtils.getItems()) {
            if (item.isEditable() && !ItemUtils.isPlaceholderItem(item)) {
                if (ItemUtils.isStickerItem(item) && ((MeshStrokeItem) item).canSelect()) {
                    continue;
                }
                if(ItemUtils.isCanvasItem(item)){
                    continue;
                }
                if(ItemUtils.isFrameItem(currentItem) && !item.isActiveAt(mCurrentTime)){
                    continue;
                }
                // A non-selectable sticker is rendered inside its own full-alpha layer, so its
                // blending only affects pixels within that layer before it is composited.
                if (ItemUtils.isStickerItem(item)) {
                    int count = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    item.render(canvas);
                    canvas.restoreToCount(count);
                } else {
                    item.render(canvas);
                }
                // Collage items get draw after render; other item types only get render.
                if (ItemUtils.isCollageItem(item)) {
                    item.draw(canvas);
                }
            }
        }
        // Runs only when sticker items exist. Selectable stroke items go into a layer saved with
        // the MULTIPLY paint, so restoring it multiplies them onto the picture drawn so far.
        if(ItemUtils.hasStickerItems()){
            int countx = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), mAlphaPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // selectable mesh strokes are drawn into a multiply-blended layer
            for (GraphicsItem item : ItemUtils.getItems()) {
                if (item.isEditable() && ItemUtils.isStickerItem(item) && ((MeshStrokeItem) item).canSelect()) {
                    item.render(canvas);
                }
            }
            canvas.restoreToCount(countx);
            if (ItemUtils.isMainItemEditable()) {
                // The effect mask is one layer saved with the DST_ATOP paint. It holds the
                // selected photo's bitmap (drawn with its matrix), with the non-selectable
                // editable stroke items in a nested full-alpha layer on top. The inner layer is
                // restored before the outer one.
                if (ItemUtils.hasEffectMask()) {
                    int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), mTransparentPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    GridImageItem effectItem = ItemUtils.getSelectedPhoto();
                    if (ItemUtils.isPhotoItem(effectItem)) {
                        if (ImageUtils.isValidBitmap(effectItem.getBitmap())) {
                            canvas.drawBitmap(effectItem.getBitmap(), effectItem.getMatrix(), null);
                        }
                    }
                    int countxx = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    for (GraphicsItem item : ItemUtils.getItems()) {
                        if (item instanceof MeshStrokeItem && item.isEditable() && !((MeshStrokeItem) item).canSelect()) {
                            item.render(canvas);
                        }
                    }
                    canvas.restoreToCount(countxx);
                    canvas.restoreToCount(count);
                }
            }
        }
        // The watermark is drawn only while the manager queue is empty.
        if(ItemUtils.isManagerQueueEmpty()) {
            WaterMarkItem watermarkItem = ItemUtils.getWaterMarkItem();
            watermarkItem.render(canvas);
        }
        if(ItemUtils.isStickerItem(currentItem)){
            ((MeshStrokeItem)currentItem).drawEraserIcon(canvas);
        }
        // In read-only mode the swap hint overlay is not drawn.
        if (!mReadOnly) {
            swapHintHelper.onDraw(canvas, currentItem);
        }
        // The delete icon scales with the watermark and sits to the left of its first corner,
        // top-aligned with it. For example, with userScale 0.5 and a 60×60 bitmap the icon is
        // 30×30 and its left edge is mappedPoints[0] − 30 − 0.5×dp(2.5). The rectangle is kept for
        // the ACTION_DOWN check.
        if(ItemUtils.isManagerQueueEmpty()){
            mWatermarkDeleteRect.setEmpty();
            WaterMarkItem watermarkItem = ItemUtils.getWaterMarkItem();
            float iconWidth = watermarkItem.getUserScale() * mWatermarkDeleteResource.getWidth();
            float iconHeight = watermarkItem.getUserScale() * mWatermarkDeleteResource.getHeight();
            float iconLeft = watermarkItem.mappedPoints[0] - iconWidth - watermarkItem.getUserScale() * AppUtils2.dpToPx(getContext(), 2.5f);
            float iconTop = watermarkItem.mappedPoints[1];
            RectF deleteRect = new RectF(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
            canvas.drawBitmap(mWatermarkDeleteResource, null, deleteRect, null);
            mWatermarkDeleteRect.set(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
        }
        // mappedPoints holds x,y pairs. Indices 0–7 are four corners in order, and 8–9 is a
        // further point used when rotation starts.
        boolean canManipulate = mDeleteHandleResource != null && mRotateHandleResource != null && mEditHandleResource != null && mFlipHandleResource != null && ItemUtils.isEditableItem(currentItem);
        // Text items show handles only while active at mCurrentTime and while touchActive is set;
        // other editable items always show them.
        if (canManipulate && (!ItemUtils.isTextItem(currentItem) || currentItem.isActiveAt(mCurrentTime) && touchActive)) {
            currentItem.draw(canvas);
            // A sticker hides all handles while it is rotating, dragging, or showing circle
            // handles.
            if(!ItemUtils.isStickerItem(currentItem) || !((MeshStrokeItem) currentItem).isRotating() && !((MeshStrokeItem) currentItem).isCircleHandles() && !((MeshStrokeItem) currentItem).isDragging()){
                mDeleteHandleRect.setEmpty();
                if (ItemUtils.isEditableItem(currentItem)) {
                    float left = 0;
                    float top = 0;
                    if(currentItem instanceof MeshStrokeItem){
                        MeshStrokeItem strokeItem = (MeshStrokeItem) currentItem;
                        // The delete handle sits at corner 0, or at corner 1 for a horizontally
                        // flipped stroke item. It is offset by half the flip bitmap's size.
                        if(currentItem.isHFlip()){
                            left = strokeItem.mappedPoints[2] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[3] - mFlipHandleResource.getHeight() / 2;
                        } else {
                            left = strokeItem.mappedPoints[0] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[1] - mFlipHandleResource.getHeight() / 2;
                        }
                    } else {
                        left = currentItem.mappedPoints[0] - mFlipHandleResource.getWidth() / 2;
                        top = currentItem.mappedPoints[1] - mFlipHandleResource.getHeight() / 2;
                    }
                    // Styled text places the delete handle 15 dp right of corner 0 and above the
                    // item by the bitmap height plus 5 dp. If that would put it above the view's
                    // top (top < 0), it moves to 5 dp below mappedPoints[5].
                    if (ItemUtils.isTextItemWithStyle(currentItem)) {
                        left = currentItem.mappedPoints[0] + AppUtils2.dpToPx(getContext(),15.0F);
                        top = currentItem.mappedPoints[1] - mDeleteHandleResource.getHeight() - AppUtils2.dpToPx(getContext(),5.0F);
                        if (top < 0) {
                            top = currentItem.mappedPoints[5] + AppUtils2.dpToPx(getContext(),5.0F);
                        }
                    }
                    canvas.drawBitmap(mDeleteHandleResource, left, top, null);
                    mDeleteHandleRect.set(left, top, left + mDeleteHandleResource.getWidth(), top + mDeleteHandleResource.getHeight());
                }

                mEditHandleRect.setEmpty();
                // Only text items get an edit handle, centered on corner 3. Styled text moves it
                // left of and above corner 1, with the same below-the-item fallback when top < 0.
                if (ItemUtils.isTextItem(currentItem)) {
                    float left = currentItem.mappedPoints[6] - mEditHandleResource.getWidth() / 2f;
                    float top = currentItem.mappedPoints[7] - mEditHandleResource.getHeight() / 2f;
                    if(ItemUtils.isTextItemWithStyle(currentItem)){
                        left = currentItem.mappedPoints[2] -  mEditHandleResource.getWidth() - AppUtils2.dpToPx(getContext(),15.0F);
                        top = currentItem.mappedPoints[3] - mEditHandleResource.getHeight() - AppUtils2.dpToPx(getContext(),5.0F);
                        if(top < 0){
                            top = currentItem.mappedPoints[5] + AppUtils2.dpToPx(getContext(),5.0F);
                        }
                    }
                    canvas.drawBitmap(mEditHandleResource, left, top, null);
                    mEditHandleRect.set(left, top, left + mEditHandleResource.getWidth(), top + mEditHandleResource.getHeight());
                }

                mRotateHandleRect.setEmpty();
                // The rotate handle sits at corner 2. For a flipped stroke item it moves to corner
                // 3, trading places with the flip handle.
                if (ItemUtils.isResizableItem(currentItem)) {
                    float left = 0;
                    float top = 0;
                    if(currentItem instanceof MeshStrokeItem){
                        MeshStrokeItem strokeItem = (MeshStrokeItem) currentItem;
                        if(currentItem.isHFlip()){
                            left = strokeItem.mappedPoints[6] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[7] - mFlipHandleResource.getHeight() / 2;
                        } else {
                            left = strokeItem.mappedPoints[4] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[5] - mFlipHandleResource.getHeight() / 2;
                        }
                    } else {
                        left = currentItem.mappedPoints[4] - mFlipHandleResource.getWidth() / 2;
                        top = currentItem.mappedPoints[5] - mFlipHandleResource.getHeight() / 2;
                    }
                    canvas.drawBitmap(mRotateHandleResource, left, top, null);
                    mRotateHandleRect.set(left, top, left + mRotateHandleResource.getWidth(), top + mRotateHandleResource.getHeight());
                }

                mFlipHandleRect.setEmpty();
                // The flip handle sits at corner 3, or at corner 2 when a stroke item is flipped.
                if (ItemUtils.isSpecialItem(currentItem)) {
                    float left = 0;
                    float top = 0;
                    if(currentItem instanceof MeshStrokeItem){
                        MeshStrokeItem strokeItem = (MeshStrokeItem) currentItem;
                        if(currentItem.isHFlip()){
                            left = strokeItem.mappedPoints[4] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[5] - mFlipHandleResource.getHeight() / 2;
                        } else {
                            left = strokeItem.mappedPoints[6] - mFlipHandleResource.getWidth() / 2;
                            top = strokeItem.mappedPoints[7] - mFlipHandleResource.getHeight() / 2;
                        }
                    } else {
                        left = currentItem.mappedPoints[6] - mFlipHandleResource.getWidth() / 2;
                        top = currentItem.mappedPoints[7] - mFlipHandleResource.getHeight() / 2;
                    }
                    canvas.drawBitmap(mFlipHandleResource, left, top, null);
                    mFlipHandleRect.set(left, top, left + mFlipHandleResource.getWidth(), top + mFlipHandleResource.getHeight());
                }

                mTextEditHandleRect.setEmpty();
                // Stickers get a text-edit handle at corner 1, or at corner 0 when flipped, so it
                // trades places with the delete handle.
                if(ItemUtils.isStickerItem(currentItem)){
                    MeshStrokeItem strokeItem = (MeshStrokeItem) currentItem;
                    float left = 0;
                    float top = 0;
                    if(currentItem.isHFlip()){
                        left = strokeItem.mappedPoints[0] - mTextEditHandleResource.getWidth() / 2;
                        top = strokeItem.mappedPoints[1] - mTextEditHandleResource.getHeight() / 2;
                    } else {
                        left = strokeItem.mappedPoints[2] - mTextEditHandleResource.getWidth() / 2;
                        top = strokeItem.mappedPoints[3] - mTextEditHandleResource.getHeight() / 2;
                    }

                    canvas.drawBitmap(mTextEditHandleResource, left, top, null);
                    mTextEditHandleRect.set(left, top, left + mTextEditHandleResource.getWidth(), top + mTextEditHandleResource.getHeight());
                }

                mTextWidthHandleRect.setEmpty();
                // Text items not in mode 1 get a 17.5 dp square width handle, centered on the
                // midpoint of corners 1 and 2. For example, corners (300,100) and (300,200) with a
                // 35 px side give bounds (282.5, 132.5)–(317.5, 167.5); the drawable's bounds are
                // truncated to int.
                if(currentItem != null && currentItem instanceof TextItem){
                    TextItem textItem = (TextItem) currentItem;
                    if(textItem.getMode() != 1) {
                        int width = AppUtils2.dpToPx(getContext(),17.5f);
                        float left = (currentItem.mappedPoints[2] + currentItem.mappedPoints[4]) / 2.0F - width / 2.0F;
                        float top = (currentItem.mappedPoints[3] + currentItem.mappedPoints[5]) / 2.0F - width / 2.0F;
                        mWidthIconDrawable.setBounds((int) left, (int) top, (int) left + width, (int) top + width);
                        mWidthIconDrawable.draw(canvas);
                        mTextWidthHandleRect.set(left, top, left + width, top + width);
                    }
                }
            }
        }

        // The dashed cross is shown while a rotation snap holds. For a grid container it is drawn
        // on the selected grid image only when that image's position mode is 1. The arm length is
        // 80% of the smaller side; for example, 200×100 gives 80.
        if (mShowDivider && currentItem != null) {
            if (currentItem instanceof GridContainerItem) {
                currentItem = ((GridContainerItem) currentItem).getSelectedGridImageItem();
                if (currentItem != null) {
                    if (((GridImageItem) currentItem).getPositionMode() == 1) {
                        int length = (int) (Math.min(currentItem.getHeight(), currentItem.getWidth()) * 0.8f);
                        drawDashLine(canvas, currentItem.getCenter(), length, mFrameRectPaint);
                    }
                }
            } else {
                int length = (int) (Math.min(currentItem.getHeight(), currentItem.getWidth()) * 0.8f);
                drawDashLine(canvas, currentItem.getCenter(), length, mFrameRectPaint);
            }
        }
        // The scale helper's overlay is drawn last, on top of everything else.
        scaleHelper.onDraw(canvas);
    }

    /**
     * Draws a dashed cross centered on center. The arm length is split into length / mStrokeWidth
     * steps, and only even steps are drawn. For example, length 80 with a 4 px stroke gives 20
     * steps, so 10 dashes of 4 px with 4 px gaps on each axis. length / 2 uses integer division,
     * so an odd length starts half a pixel early.
     */
    private void drawDashLine(Canvas canvas, PointF center, int length, Paint paint) {
        int count = (int) (length / mStrokeWidth);
        for (int i = 0; i < count; i++) {
            float left = center.x - length / 2;
            if (i % 2 == 0) {
                canvas.drawLine(left + i * mStrokeWidth, center.y, left + (i + 1) * mStrokeWidth, center.y, paint);
            }
        }
        for (int i = 0; i < count; i++) {
            float top = center.y - length / 2;
            if (i % 2 == 0) {
                canvas.drawLine(center.x, top + i * mStrokeWidth, center.x, top + (i + 1) * mStrokeWidth, paint);
            }
        }
    }

    /**
     * Forwards the per-axis snap-freedom flags only when a frame item is selected, or a collage
     * item while the main item is editable. With no toggle listener it does nothing.
     */
    private void notifyToggle(boolean horizontal, boolean vertical) {
        if (activityCallback != null) {
            GraphicsItem currentItem = itemManager.getCurrentItem();
            if (ItemUtils.isFrameItem(currentItem)) {
                activityCallback.onToggleChanged(horizontal, vertical);
            } else if (ItemUtils.isCollageItem(currentItem) && ItemUtils.isMainItemEditable()) {
                activityCallback.onToggleChanged(horizontal, vertical);
            }
        }
    }

    /**
     * Offers the event to scaleHelper, then rotateHelper, then alignHelper; the first that accepts
     * it takes over. Otherwise the view's own action switch runs and the event then goes to the
     * gesture controller and resolveTouch. Whenever an item is selected the result is true, so the
     * rest of the gesture keeps arriving.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        if (disableTouch) {
            return super.onTouchEvent(event);
        }
        // Integer coordinates are used only for the 20 px slop check against the ACTION_DOWN
        // point.
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // If scaleHelper takes the event and nothing is selected yet, a hit test picks an item
        // first so the gesture controller has a target.
        if (scaleHelper.onTouchEvent(event)) {
            if (itemManager.getCurrentItem() == null) {
                hitTestItems(event.getX(), event.getY());
            }
            inputActive = true;
            consumed = forwardToGestures(event, true);
            consumed = resolveTouch(event, consumed);
        } else if (rotateHelper.handleTouch(event)) {
            inputActive = true;
            consumed = forwardToGestures(event, true);
            consumed = resolveTouch(event, consumed);
        } else if (alignHelper.handleTouch(event, listener)) {
            GraphicsItem item = itemManager.getCurrentItem();
            if (item instanceof MeshStrokeItem && ((MeshStrokeItem) item).isRotating()) {
                forwardToGestures(event, true);
                resolveTouch(event, true);
            }
            consumed = true;
        } else {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN: {
                    // The ACTION_DOWN point is stored for the movement slop in ACTION_MOVE.
                    mOldPointerX = x;
                    mOldPointerY = y;
                    mIsMoved = false;
                    // Long-press tracking for swapping starts only when neither the view nor the
                    // selection is locked.
                    if(!mLocked && !mSelectionLocked){
                        interactionHelper.onDown(event);
                    }
                    inputActive = true;
                    mEditHandleTouch = false;
                    mTouchState |= 0;
                    // The watermark's delete icon is checked before any item handle, whether or
                    // not anything is selected.
                    if (ItemUtils.isManagerQueueEmpty() && mWatermarkDeleteRect.contains(event.getX(), event.getY())) {
                        listener.onDeleteClicked();
                        return false;
                    }
                    // Handles respond only while the selected item is active at mCurrentTime. The
                    // order of checks decides which handle wins where rectangles overlap, with
                    // rotate first. Each handle returns before hit testing, so the selection stays
                    // the same.
                    if(ItemUtils.hasSelection()) {
                        GraphicsItem currentItem = itemManager.getCurrentItem();
                        if (currentItem.isActiveAt(mCurrentTime)) {
                            if (mRotateHandleRect.contains(event.getX(), event.getY())) {
                                listener.onRotateStart();
                                // Rotation starts from the midpoint of corners 1 and 2. edgeAngle
                                // is set from that midpoint toward mapped point (8,9), and
                                // mOldDegree from the touch relative to the item center.
                                // ACTION_MOVE then applies the angle changes.
                                PointF center = new PointF((currentItem.mappedPoints[2] + currentItem.mappedPoints[4]) / 2.0F, (currentItem.mappedPoints[3] + currentItem.mappedPoints[5]) / 2.0F);
                                currentItem.edgeAngle = DimenUtil.getVectorAngle(new PointF(center.x - currentItem.mappedPoints[8], currentItem.mappedPoints[9] - center.y));
                                dragOffset.set(event.getX() - currentItem.getCenter().x, currentItem.getCenter().y - event.getY());
                                lastDragPoint.set(dragOffset.x, dragOffset.y);
                                mOldPoint = new PointF(event.getX(), event.getY());
                                mOldDistance = 0;
                                mOldDegree = DimenUtil.calculateRotation(new PointF((int) event.getX(), (int) event.getY()), currentItem.getCenter());
                                return true;
                            } else if (mDeleteHandleRect.contains(event.getX(), event.getY())) {
                                interactionHelper.cancelLongPress();
                                listener.onItemDeleteClicked(currentItem);
                                return false;
                            } else if (mFlipHandleRect.contains(event.getX(), event.getY())) {
                                listener.onItemMirrored(currentItem);
                                return false;
                            } else if (mTextEditHandleRect.contains(event.getX(), event.getY())) {
                                listener.onItemEditRequested(currentItem);
                                return false;
                            } else if (mWatermarkDeleteRect.contains(event.getX(), event.getY())) {
                                listener.onDeleteClicked();
                                return false;
                            } else if (mEditHandleRect.contains(event.getX(), event.getY())) {
                                // The edit handle only sets a flag here; the click is reported on
                                // release, and moves in between are ignored.
                                mEditHandleTouch = true;
                                return true;
                            } else if (mTextWidthHandleRect.contains(event.getX(), event.getY())) {
                                mTextDividerTouch = true;
                                mTextDividerTouchDown.set(event.getX(), event.getY());
                                return true;
                            }
                            // If the swap hint helper claims the press, the long press is
                            // cancelled and the touch is consumed.
                            if (!mReadOnly && swapHintHelper.onActionDown(event)) {
                                interactionHelper.cancelLongPress();
                                return true;
                            }
                        }
                    }
                    // The selection and effect from before the hit test are saved so reselection
                    // can be detected by comparing them afterwards.
                    previousItem = itemManager.getCurrentItem();
                    GridImageItem effectItem = itemManager.getCurrentEffect();
                    if (!mSelectionLocked) {
                        if (!hitTestItems(event.getX(), event.getY())) {
                            currentItem = null;
                            interactionHelper.cancelLongPress();
                            listener.onEmptyTouch();
                            mPressState = 0;
                        } else {
                            mPressState = 1;
                            currentItem = itemManager.getCurrentItem();
                            if (currentItem instanceof MeshStrokeItem) {
                                ((MeshStrokeItem) currentItem).setDragging(true);
                            }
                            GridImageItem currentEffect = itemManager.getCurrentEffect();
                            // A double tap is a second hit within 200 ms of the last one, on an
                            // item that contains the previous press point. For example, presses at
                            // 1000 ms and 1150 ms on the same item report onItemDoubleTapped and
                            // remove the pending quick tap task.
                            if (System.currentTimeMillis() - mOldTime < 200L
                                    && currentItem.containsPoint(mOldPressPoint.x, mOldPressPoint.y)) {
                                removeCallbacks(quickSwapRunnable);
                                if (!mDoubleTapDisabled) {
                                    listener.onItemDoubleTapped(currentItem);
                                }
                            } else if (previousItem == currentItem && effectItem == currentEffect && System.currentTimeMillis() - mOldTime >= 200L) {
                                mIsReselected = true;
                            }
                            mOldPressTime = System.currentTimeMillis();
                            mOldTime = System.currentTimeMillis();
                            mOldPressPoint.set(event.getX(), event.getY());
                        }
                    } else if (previousItem != null && previousItem.containsPoint(event.getX(), event.getY())) {
                        mOldPressPoint.set(event.getX(), event.getY());
                        mPressState = 1;
                    } else {
                        mPressState = 0;
                    }
                    // Called on each ACTION_DOWN that gets this far, even when the selection did
                    // not change. newItem can be null after an empty touch.
                    if (listener != null) {
                        listener.onItemsChanged(previousItem, currentItem);
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    inputActive = listener != null && listener.canHandleMultiTouch();
                    interactionHelper.onPointerDown(event);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of several fingers pauses onMove until resetHintRunnable runs
                    // 500 ms later.
                    inputActive = false;
                    postDelayed(resetHintRunnable, 500);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Dragging ends first, so stickers show their handles again on the next draw.
                    if (itemManager.getCurrentItem() instanceof MeshStrokeItem) {
                        ((MeshStrokeItem) itemManager.getCurrentItem()).setDragging(false);
                    }
                    if (!mReadOnly && swapHintHelper.onActionUp(event)) {
                        interactionHelper.cancelLongPress();
                        mOldPoint = null;
                        mIsReselected = false;
                        return true;
                    }
                    // When the swap helper consumes the release, the rest of the up handling is
                    // skipped; only mOldPoint and the reselect flag are cleared.
                    if(interactionHelper.onRelease(event)){
                        mTouchState = 0;
                        mOldPoint = null;
                        mIsReselected = false;
                        return true;
                    }
                    // From here on the release was not taken by a helper, so it finishes a tap or
                    // drag owned by this view.
                    mOldPoint = null;
                    mOldPressTime = 0;

                    // Without a qualifying move the state becomes exactly 1, which marks a tap.
                    mTouchState = mTouchState | 0x1;

                    if (mIsReselected) {
                        GraphicsItem item = itemManager.getCurrentItem();
                        listener.onItemReselected(item);
                    } else if ((mTouchState == 1) && itemManager.getMainItem() != null && !itemManager.getMainItem().isLocked()) {
                        removeCallbacks(quickSwapRunnable);
                        postDelayed(quickSwapRunnable, (long) 200);
                    }
                    mIsReselected = false;
                    interactionHelper.resetDragState();
                    // An edit-handle tap returns early, so the resets of the divider, snapping and
                    // touch state below do not run for it.
                    if (mEditHandleTouch) {
                        GraphicsItem item = itemManager.getCurrentItem();
                        listener.onItemEditClicked(item);
                        return true;
                    }
                    // After a width drag the text item's resetWidth is called once, on release.
                    if (mTextDividerAdjust) {
                        mTextDividerAdjust = false;
                        GraphicsItem item = itemManager.getCurrentItem();
                        if (item instanceof TextItem) {
                            ((TextItem) item).resetWidth();
                        }
                    }
                    mTextDividerTouchDown.set(0, 0);
                    mTextDividerTouch = false;
                    mShowDivider = false;
                    snapHelper.reset();
                    notifyToggle(true, true);

                    // A tap brings the current item to the front of the holder's order.
                    if (mTouchState == 1) {
                        GraphicsItem item = itemManager.getCurrentItem();
                        itemManager.bringToFront(item);
                    }
                    if (!touchActive && mHasTransform && itemManager.getCurrentItem() instanceof TextItem) {
                        itemManager.deselectAll();
                    }
                    mHasTransform = false;

                    mTouchState = 0;
                    mIsTwoFingerGesture = false;

                    GridImageItem effectItem = ItemUtils.getSelectedPhoto();
                    // The minimum scale is the listener's custom value when it has one and a photo
                    // is selected; otherwise it is 0.1.
                    float minScale = listener != null && listener.hasCustomMinScale() && effectItem != null ?
                            listener.getMinScale() : 0.1F;

                    // A selected photo whose scale ended below the minimum (for example 0.08 <
                    // 0.1) gets a ZoomAnimationRunnable posted on the view, built from the
                    // listener's minimum scale settings.
                    if (ItemUtils.isPhotoItem(effectItem) && effectItem.getScaleRatio() < minScale
                            && effectItem.computeBounds() != null && listener != null) {
                        ZoomAnimationRunnable canvasAnimtionRunnable = new ZoomAnimationRunnable(this, effectItem, listener.getMinScale(), listener.hasCustomMinScale());
                        view.post(canvasAnimtionRunnable);
                        consumed = true;
                    } else {
                        consumed = false;
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Any move marks the collage as locked through ItemUtils, whichever branch
                    // handles it afterwards.
                    ItemUtils.setCollageLocked(true);

                    if (!mReadOnly && swapHintHelper.onActionMove(event)) {
                        interactionHelper.cancelLongPress();
                        invalidate();
                        return true;
                    }
                    // Item motion is processed only after the slop has been exceeded, which is
                    // checked at the end of this case. The move that first crosses 20 px only sets
                    // the flag.
                    if (mIsMoved) {
                        // Edit-handle touches and events at exactly the last press point do
                        // nothing, which keeps an edit tap from turning into a drag.
                        if (mEditHandleTouch || mOldPressPoint.x == event.getX() && mOldPressPoint.y == event.getY()) {
                            return true;
                        }
                        mTouchState = (mTouchState | 0x2);

                        if(ItemUtils.hasSelection()) {

                            if(mTextDividerTouch) {
                                GraphicsItem currentItem = itemManager.getCurrentItem();
                                if(currentItem != null && currentItem instanceof TextItem) {
                                    TextItem textItem = (TextItem) currentItem;
                                    // The two values come from DimenUtil.calculateTriangleArea:
                                    // distA for the touch against corners 1 and 2, and distB
                                    // against corners 0 and 3. Width changes only when distB >
                                    // distA and distB / scale is at least the content width. The
                                    // offset is distB minus the same value for the previous touch
                                    // point, and it is passed doubled to resizeWidth.
                                    if(!mTextDividerTouchDown.equals(0,0)) {
                                        float distA = (float) DimenUtil.calculateTriangleArea(textItem.mappedPoints[2], textItem.mappedPoints[3]
                                                , textItem.mappedPoints[4], textItem.mappedPoints[5]
                                                , event.getX(), event.getY());
                                        float distB = (float) DimenUtil.calculateTriangleArea(textItem.mappedPoints[0], textItem.mappedPoints[1]
                                                , textItem.mappedPoints[6], textItem.mappedPoints[7]
                                                , event.getX(), event.getY());

                                        if (distB > distA && distB / textItem.scale >= textItem.getContentWidth()) {
                                            float offset = distB - (float) DimenUtil.calculateTriangleArea(textItem.mappedPoints[0], textItem.mappedPoints[1]
                                                    , textItem.mappedPoints[6], textItem.mappedPoints[7]
                                                    , mTextDividerTouchDown.x, mTextDividerTouchDown.y);
                                            Logger.log("ItemView","adjustTextWidth offset = "+offset);
                                            if(offset != 0) {
                                                mTextDividerAdjust = true;
                                                textItem.resizeWidth(offset * 2);
                                                if(listener != null) {
                                                    listener.onTextAdjusted(textItem);
                                                }
                                            }
                                        }
                                    }
                                    // The previous point is updated on every move, so each resize
                                    // uses only the change since the last event.
                                    mTextDividerTouchDown.set(event.getX(),event.getY());
                                }
                                invalidate();
                            } else if (System.currentTimeMillis() - mOldPressTime > 200) {
                                mIsReselected = false;
                                GraphicsItem currentItem = itemManager.getCurrentItem();
                                dragOffset.set(event.getX() - currentItem.getCenter().x, currentItem.getCenter().y - event.getY());
                                if (MotionEventCompat.getPointerCount(event) == 2) {
                                    mIsTwoFingerGesture = true;
                                }
                                // Grid containers are skipped here; their photos move through the
                                // gesture callbacks in onMove. Only frame items are handled by
                                // this branch.
                                if (!(currentItem instanceof GridContainerItem)) {
                                    if(ItemUtils.isFrameItem(currentItem)) {
                                        PointF centerPointF = currentItem.getCenter();
                                        if (mOldPoint != null && !mIsTwoFingerGesture) {
                                            mCurrentDegree = DimenUtil.calculateRotation(new PointF((int) event.getX(), (int) event.getY()), centerPointF);
                                            float deltaDegree = mOldDegree - mCurrentDegree;
                                            // Corrects a jump across the 0/360 boundary. For
                                            // example, old 350 and new 10 give a delta of 340, so
                                            // factor = −1 and the delta becomes −(360 − 340) =
                                            // −20.
                                            if(Math.abs(deltaDegree) > 300) {
                                                float factor = -deltaDegree / Math.abs(deltaDegree);
                                                deltaDegree = factor * (360 - Math.abs(deltaDegree));
                                            }
                                            GraphicsItem item = itemManager.getCurrentItem();
                                            if(item!=null) {
                                                // Stickers rotate freely. Other items pass the
                                                // negated delta through rotationHelper, which may
                                                // snap it and then controls the divider cross.
                                                if(ItemUtils.isStickerItem(item)){
                                                    mShowDivider = false;
                                                } else {
                                                    deltaDegree = rotationHelper.snapRotation(item, -deltaDegree);
                                                    mShowDivider = rotationHelper.isSnapped();
                                                }
                                                item.setDegree(deltaDegree);
                                                item.rotateAround(deltaDegree, item.getCenterX(), item.getCenterY());
                                            }
                                            currentItem.cornerAngle = DimenUtil.getVectorAngle(new PointF(currentItem.mappedPoints[4] - currentItem.getCenter().x, currentItem.getCenter().y - currentItem.mappedPoints[5]));
                                            mOldDegree = mCurrentDegree;
                                            float mNewDistance = DimenUtil.calculateDistance(event.getX(), event.getY(), centerPointF.x,
                                                    centerPointF.y);
                                            // The zoom factor is new distance / old distance; for
                                            // example, 100 to 120 gives 1.2. Growing is always
                                            // allowed, while shrinking stops once width or height
                                            // drops below 10.
                                            if (mOldDistance != 0) {
                                                if(mNewDistance / mOldDistance > 1){
                                                    currentItem.zoomAround(mNewDistance / mOldDistance, centerPointF.x, centerPointF.y);
                                                } else if (currentItem.getWidth() >= 10 && currentItem.getHeight() >= 10) {
                                                    currentItem.zoomAround(mNewDistance / mOldDistance, centerPointF.x, centerPointF.y);
                                                }
                                            }
                                            mOldDistance = mNewDistance;
                                            invalidate();
                                        } else if (mPressState == 1) {
                                            if (!mIsTwoFingerGesture) {
                                                if (mOldPressPoint != null) {
                                                    mHasTransform = true;
                                                    float dx = event.getX() - mOldPressPoint.x;
                                                    float dy = event.getY() - mOldPressPoint.y;

                                                    // Full-width text moves only vertically and stays
                                                    // inside the view. For example, with mappedPoints[1]
                                                    // = 5 and dy = −12, dy becomes −5. The bottom edge
                                                    // at mappedPoints[5] is clamped to the view height.
                                                    if(ItemUtils.isTextItem(currentItem) && ((TextItem)currentItem).isFullWidth()){
                                                        if(currentItem.mappedPoints[1] + dy < 0){
                                                            dy = -currentItem.mappedPoints[1];
                                                        }
                                                        float movedY = currentItem.mappedPoints[5] + dy > getHeight()
                                                                ? getHeight() - currentItem.mappedPoints[5] : dy;
                                                        currentItem.setEditing(false);
                                                        ((TextItem)currentItem).moveVertical(movedY);
                                                    } else {
                                                        TimedItem timedItem = (TimedItem) currentItem;
                                                        // Stickers translate by the raw delta. Other timed
                                                        // items go through the snap helper, whose per-axis
                                                        // freedom is then reported to the toggle listener.
                                                        if (ItemUtils.isStickerItem(timedItem)) {
                                                            timedItem.translate(dx, dy);
                                                            notifyToggle(true, true);
                                                        } else {
                                                            PointF adjusted = snapHelper.computeSnapOffset(dx, dy, timedItem.getBoundRect(), timedItem.computeBounds());
                                                            timedItem.translate(adjusted.x, adjusted.y);
                                                            notifyToggle(snapHelper.isHorizontalFree(), snapHelper.isVerticalFree());
                                                        }
                                                    }
                                                    mOldPressPoint.set(event.getX(), event.getY());
                                                }
                                                invalidate();
                                            }
                                        } else {
                                            invalidate();
                                        }
                                    }
                                }
                            }
                            consumed = true;
                        }
                    }
                    // Leaving the 20 px square around the down point cancels the pending long
                    // press.
                    if (Math.abs(mOldPointerX - x) > 20 || Math.abs(mOldPointerY - y) > 20) {
                        mIsMoved = true;
                        interactionHelper.cancelLongPress();
                    }
                    break;
                }
                default:
                    break;
            }
            // Every event that reaches the switch is also sent to the gesture controller and
            // resolveTouch afterwards.
            consumed = resolveTouch(event, forwardToGestures(event, consumed));
            if (itemManager.getCurrentItem() != null) {
                consumed = true;
            }
        }
        return consumed;
    }

    /**
     * When scaling is locked, no item was pressed and no rotation is in progress, the gesture
     * controller sees the event. This can be a second time if forwardToGestures already passed it
     * on. The result is true when the controller handles it.
     */
    private boolean resolveTouch(MotionEvent event, boolean consumed) {
        if (mScaleLocked && mPressState != 1 && mOldPoint == null) {
            if (gestureDetector != null) {
                if (gestureDetector.handleMotion(event)) {
                    return true;
                }
            }
        }
        return consumed;
    }

    /**
     * Passes the event on only when something is selected and the view is unlocked. It then
     * returns true whatever the controller returns.
     */
    private boolean forwardToGestures(MotionEvent event, boolean consumed) {
        if (itemManager.getCurrentItem() != null && !mLocked && gestureDetector != null) {
            gestureDetector.handleMotion(event);
            return true;
        }
        return consumed;
    }

    /**
     * Clears the old selection first, so a miss leaves nothing selected. It scans from the end of
     * the list, so the topmost item containing the point wins.
     */
    private boolean hitTestItems(float x, float y) {
        boolean result = false;
        if(ItemUtils.hasSelection()) {
            GraphicsItem item = itemManager
                    .getCurrentItem();
            item.selected = false;
            itemManager.selectedIndex = -1;
        }
        GraphicsItem item;
        for (int i = itemManager.items.size() - 1; i >= 0; i--) {
            item = itemManager.items
                    .get(i);
            // Timed and watermark items are skipped when inactive at mCurrentTime, not editable,
            // invisible, locked as timed items, or stroke items with a committed adjustment. Items
            // of other types are always tested.
            if((item instanceof TimedItem || item instanceof WaterMarkItem) && (!item.isActiveAt(mCurrentTime) ||!item.isEditable() || !item.isVisible() || (mTimedItemsLocked && (item instanceof TimedItem))
                    || (item instanceof MeshStrokeItem && ((MeshStrokeItem)item).isAdjustCommitted()))){
                continue;
            }
            if (item.containsPoint(x, y)) {
                itemManager.selectedIndex = i;
                item.selected = true;
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Gesture controller callback for a drag. Placeholders go to the swap helper. Otherwise the
     * selected effect photo moves, together with the overlays kept by ItemGestureHandler and
     * DrawTouchHandler, by the same offset so they stay aligned.
     */
    @Override
    public final void onMove(MotionEvent event, float distanceX, float distanceY) {
        GraphicsItem currentItem = itemManager.getCurrentItem();
        if (ItemUtils.isPlaceholderItem(currentItem)) {
            interactionHelper.onMove(event, distanceX, distanceY);
            return;
        }
        if (currentItem != null && !mLocked && inputActive) {
            GridImageItem currentEffect = itemManager.getCurrentEffect();
            // Hair items and rotating stroke items ignore single-finger drags. With two fingers
            // they move the main item's first grid image instead.
            if (currentItem instanceof HairColorItem || (currentItem instanceof MeshStrokeItem && ((MeshStrokeItem)currentItem).isRotating())) {
                if(event.getPointerCount() == 1){
                    return;
                }
                currentEffect = itemManager.getMainItem().getFirstGridImageItem();
            }
            if (currentEffect != null) {
                if (activityCallback != null) {
                    GridImageItem item = currentEffect;
                    // Snapped offsets are used only when the activity reports a change; otherwise
                    // the raw deltas are used and both axes are reported free. Perspective mode
                    // replaces the offsets with perspectiveHelper's translation of the raw deltas.
                    boolean useSaved = activityCallback.isChanged();
                    PointF adjusted = snapHelper.computeSnapOffset(distanceX, distanceY, item.getGridShape().getPathBounds(), item.computeBounds());
                    float offsetX = useSaved ? adjusted.x : distanceX;
                    float offsetY = useSaved ? adjusted.y : distanceY;
                    if (listener.isPerspectiveMode()) {
                        float[] translation = perspectiveHelper.computeDragTranslation(getContext(),gestureDetector,item, distanceX, distanceY);
                        offsetX = translation[0];
                        offsetY = translation[1];
                    }
                    // scaleHelper.onPress can take the offset itself; when it does, the photo is
                    // not translated, but the overlays still move.
                    if(!scaleHelper.onPress(offsetX, offsetY)){
                        item.translate(offsetX, offsetY);
                    }
                    ItemGestureHandler.moveSelectedItems(offsetX, offsetY);
                    DrawTouchHandler.translateSelected(offsetX, offsetY);
                    notifyToggle(useSaved ? snapHelper.isHorizontalFree() : true, useSaved ? snapHelper.isVerticalFree() : true);
                }
                ItemUtils.setCollageLocked(true);
                invalidate();
            }
        }
    }

    @Override
    public final void onScrollStop(float distanceX, float distanceY) {

    }

    /**
     * Gesture controller callback for a pinch. Text, emoji and stroke items scale themselves.
     * Otherwise the selected photo scales together with the stroke items' adjust matrices and the
     * background hair item.
     */
    @Override
    public final void onScale(MotionEvent event, float scaleFactor, float focusX, float focusY) {
        if(ItemUtils.hasSelection()) {
            GraphicsItem currentItem = ItemUtils.getSelectedItem();
            // While a non-rotating sticker is selected and the main item is editable, any pointer
            // outside the sticker but inside the collage moves the selection to the collage. The
            // pinch then scales the photo.
            if(ItemUtils.isMainItemEditable() && ItemUtils.isStickerItem(currentItem) && !((MeshStrokeItem) currentItem).isRotating()){
                for(int i=0;i < event.getPointerCount(); i++){
                    float x = event.getX(i);
                    float y = event.getY(i);
                    GridContainerItem container = ItemUtils.getCollageItem();
                    if(!currentItem.containsPoint(x, y) && ItemUtils.isCollageItem(container) && container.containsPoint(x,y)){
                        ((MeshStrokeItem)currentItem).setDragging(false);
                        ItemUtils.setSelectedItem(container);
                        currentItem = container;
                    }
                }
            }
            if (!ItemUtils.isCollageItem(currentItem) && !ItemUtils.isHairItem(currentItem)
                    && (!ItemUtils.isStickerItem(currentItem) || !((MeshStrokeItem) currentItem).isRotating())) {
                // The scale cap is checked before multiplying, so it can be passed once. For
                // example, scale 4.9 with factor 1.1 becomes 5.39; after that, 1.1 is refused but
                // 0.9 is accepted.
                if ((currentItem instanceof TextItem && !((TextItem) currentItem).isFullWidth()
                        || currentItem instanceof EmojiItem || currentItem instanceof MeshStrokeItem)
                        && (currentItem.getScaleRatio() < Math.max(mMaxScale, 5.0F) || scaleFactor < 1.0F)) {
                    currentItem.setScale(currentItem.getScaleRatio() * scaleFactor);
                    currentItem.zoomAround(scaleFactor, focusX, focusY);
                    currentItem.setChanged(true);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            } else {
                GraphicsItem item = ItemUtils.getSelectedPhoto();
                // Shrinking below the base scale is allowed only when the activity reports a
                // change. The condition checks item for null before using it.
                if (item != null && (activityCallback != null && activityCallback.isChanged() || !(item.getScaleRatio() * scaleFactor < item.getBaseScale()))
                        && !mLocked && !mScaleLocked
                        && (ItemUtils.getSelectedItemScale() < Math.max(mMaxScale, 5.0F) || scaleFactor < 1.0F)) {
                    if(!scaleHelper.onZoom(scaleFactor, focusX, focusY)) {
                        item.setScale(item.getScaleRatio() * scaleFactor);
                        item.zoomAround(scaleFactor, focusX, focusY);
                    }
                    // Every stroke item's adjust matrix and coordinates are scaled around the same
                    // focus, so the strokes stay in place on the photo.
                    for(GraphicsItem it : ItemUtils.getItems()){
                        if(ItemUtils.isStickerItem(it)){
                            MeshStrokeItem gridStrokeItem = (MeshStrokeItem) it;
                            gridStrokeItem.getAdjustMatrix().postScale(scaleFactor, scaleFactor, focusX, focusY);

                            gridStrokeItem.scaleXY(scaleFactor, scaleFactor, focusX, focusY);
                        }
                    }
                    HairColorItem hairItem = ItemUtils.getBackgroundItemHair();
                    if (ItemUtils.isHairItem(hairItem)) {
                        hairItem.zoomAround(scaleFactor, focusX, focusY);
                    }
                    // While the listener reports scaling, perspectiveHelper's fit offset moves the
                    // photo and the helpers' selected overlays, in the same way as onMove.
                    if (listener != null && listener.isScaling()) {
                        float[] fitOffset = perspectiveHelper.computeFitOffset(item);
                        if(!scaleHelper.onPress(fitOffset[0], fitOffset[1])){
                            item.translate(fitOffset[0], fitOffset[1]);
                        }
                        ItemGestureHandler.moveSelectedItems(fitOffset[0], fitOffset[1]);
                        DrawTouchHandler.translateSelected(fitOffset[0], fitOffset[1]);
                    }
                    item.setChanged(true);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
        }
    }

    /**
     * Read in onDraw as the text item's editing state and as the condition for showing text
     * handles. Release also reads it when deciding to deselect text.
     */
    public final void setTouchActive(boolean value) {
        touchActive = value;
    }

    public final BodySlimEditor getScaleHelper() {
        return scaleHelper;
    }

    public final boolean isSelectionLocked() {
        return mSelectionLocked;
    }

    public final void setSelectionLocked(boolean value) {
        mSelectionLocked = value;
    }

    public final void setScaleLocked(boolean value) {
        mScaleLocked = value;
    }

    /**
     * Returns the field set on ACTION_DOWN, not the holder's current selection.
     */
    public final GraphicsItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the given item the swap source, hides the swap hint, and tells the listener to reset
     * its state.
     */
    public final void resetItem(GraphicsItem currentItem) {
        if (interactionHelper != null) {
            interactionHelper.setSwapSource(currentItem);
        }
        if (swapHintHelper != null) {
            swapHintHelper.setEnabled(false);
        }
        if (listener != null) {
            listener.onStateReset();
        }
    }

    @Override
    public final void onSwapStart() {
        if (listener != null) {
            listener.onModeChanged(2);
        }
    }

    @Override
    public final View getHostView() {
        return listener != null ? listener.getAnchorView() : null;
    }

    @Override
    public final void onLongPress() {
        Logger.log("ItemView","onLongPressedSwapItem");
        if (listener != null) {
            listener.onLongPressSwapItem();
        }
    }

    @Override
    public final void onPress() {
        if (swapHintHelper != null) {
            swapHintHelper.setEnabled(false);
        }
        AppPreferences.getCollagePrefs(getContext()).edit().putBoolean("enabledHintDragSwap", false).apply();
        if (listener != null) {
            listener.onStateReset();
        }
    }

    @Override
    public final void onSwapFinished() {
        if (swapHintHelper != null) {
            swapHintHelper.setEnabled(true);
        }
        if (listener != null) {
            listener.onHintShow();
        }
    }

    /**
     * Run by the task posted 500 ms after a finger of a multi-touch gesture lifts: input is taken
     * again from the fingers still down.
     */
    static void clearDragState(ItemView view) {
        view.inputActive = true;
    }

    // Run before the listener hears of a change to a text item: its layout is rebuilt.
    static void refreshTextLayout(ItemView view) {
        ((TextItem) view.currentItem).resetLayout();
    }

    /**
     * Callbacks through which the view reports taps, handle actions, selection changes and swaps.
     * It also asks the host about multi-touch, perspective mode and scale limits.
     */
    public interface ItemListener {

        void onModeChanged(int currentMode);

        void onTextAdjusted(TextItem textItem);

        void onItemDeleteClicked(GraphicsItem item);

        /**
         * Called on ACTION_DOWN with the selection from before and after hit testing; newItem is
         * null when the touch hit nothing.
         */
        void onItemsChanged(GraphicsItem oldItem, GraphicsItem newItem);

        void onItemEditClicked(GraphicsItem item);

        void onItemSwapped(GraphicsItem srcItem, GraphicsItem destItem);

        void onItemMirrored(GraphicsItem item);

        void onItemDoubleTapped(GraphicsItem item);

        void onItemReselected(GraphicsItem item);

        void onItemEditRequested(GraphicsItem item);

        View getAnchorView();

        /**
         * Asked when a second finger goes down; false stops onMove until the pause after the
         * pointer lifts.
         */
        boolean canHandleMultiTouch();

        boolean isPerspectiveMode();

        /**
         * On release, a true result together with getMinScale replaces the default minimum photo
         * scale of 0.1.
         */
        boolean hasCustomMinScale();

        /**
         * While true, each pinch step also applies perspectiveHelper's fit offset to the photo.
         */
        boolean isScaling();

        float getMinScale();

        void onRotateStart();

        void onDeleteClicked();

        void onEmptyTouch();

        void onLongPressSwapItem();

        void onStateReset();

        void onHintShow();
    }

}
