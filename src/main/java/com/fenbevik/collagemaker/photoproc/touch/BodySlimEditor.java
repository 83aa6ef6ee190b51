/*
 * Runs an interactive mesh-warp editor over the selected photo item. It keeps a 101 x 101 grid of
 * vertex positions in three copies: the untouched grid, the source mesh each warp starts from, and
 * the warped mesh handed to the item. Per-mode handles are placed in setMode, dragged in
 * onTouchEvent, drawn (and their hit rects recorded) in onDraw, and on release applyWarp bends the
 * warped mesh from the source mesh with a mode-specific formula. Modes 6 and 7 also resize the
 * parent layout through updateViewSize, and mode 8 is a freehand push with undo/redo snapshots.
 * The meshes are built lazily by initScale and dropped by release, which forces a rebuild on next
 * use.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.geometry.GeometryUtils;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.FontUtils;
import com.fenbevik.baseutils.util.MatrixUtil;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.params.ToggleFlag;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handle positions, radii and hit rects live in the item's local drawing coordinates, which are
 * the layout size divided by density; touches are mapped into them with the inverted item matrix
 * and onDraw draws with the same matrix. Mesh vertices are in layout pixels, so every warp formula
 * multiplies a handle value by density before comparing it with a vertex.
 */
public final class BodySlimEditor {
    /**
     * Set from the item's scale ratio in initScale; it converts between handle units and mesh
     * pixel units in both directions.
     */
    private float density = 1.0F;
    private Context context;
    private ItemView itemView;
    private Bitmap adjustIcon;
    private Bitmap maskBitmap;
    private Bitmap scaleIcon;
    private Bitmap leftArcIcon;
    private Bitmap rightArcIcon;
    /**
     * Icon width divided by density, so it measures the icon in handle units; the drag clamps in
     * modes 6 and 7 keep the guide lines at least half of it away from the photo edges.
     */
    private float handleSize;
    private float handleSizeBase;
    private float dotRadius;
    private float arcIconWidth;
    private float defaultRadius;
    private float scaleHandleSize;
    private float scaleHandleSizeBase;
    /**
     * Active tool: 0 means none and disables drawing and warping, 1 through 7 each place their own
     * handle shapes, and 8 is freehand push; onTouchEvent, onDraw, applyWarp, onPress, onZoom and
     * getStrength all switch on it.
     */
    private int mode = 0;
    /**
     * Which handle the current touch is dragging, from 1 to 23 as chosen on touch-down; 0 means
     * none, which lets onPress pan the image and skips the warp on release.
     */
    private int activeHandle = 0;
    private boolean hasChanges;
    private boolean leftArmActive;
    private boolean rightArmActive;
    private float bulgeRadius;
    private float waistRadius;
    private float rightWaistRadius;
    private float pinchRadius;
    private float armRadius;
    private float hipRadius;
    private float shoulderRadius;
    private float hipSpan;
    private float hipHeightSpan;
    /**
     * Strength levels are kept as ints, ten steps per unit of slider strength in most modes (five
     * for hipStrength), so the warp can be rebuilt on release from the stored level.
     */
    private int bulgeStrength;
    private int stretchStrength;
    private int armStrength;
    private int hipStrength;
    private int shoulderStrength;
    private int hipLiftStrength;
    private int legStrength;
    private float hipHalfHeight;
    private float hipHalfWidth;
    /**
     * Upper bound on handle radii and half-sizes; setMode replaces this default with a fraction of
     * the view size for each mode.
     */
    private int maxRadius = 150;
    /**
     * Lower bound on handle radii; setMode replaces it with twice dotRadius.
     */
    private int minRadius = 25;
    private PointF waistLeftCenter = new PointF();
    private PointF waistRightCenter = new PointF();
    private PointF waistCenter = new PointF();
    private PointF armCenter = new PointF();
    private PointF hipCenter = new PointF();
    private PointF shoulderCenter = new PointF();
    private PointF hipPoint = new PointF();
    private PointF legPoint = new PointF();
    /**
     * Copies of the band centres updated on every drag; setMode sets them to the centres it
     * places.
     */
    private PointF savedHipPoint = new PointF();
    private PointF savedLegPoint = new PointF();
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private RectF bodyRect = new RectF();
    private RectF firstHandleRect = new RectF();
    private RectF secondHandleRect = new RectF();
    private Matrix handleMatrix = new Matrix();
    private Matrix arcMatrix = new Matrix();
    private RectF leftHandleRect = new RectF();
    private RectF topHandleRect = new RectF();
    private RectF rightHandleRect = new RectF();
    private RectF bottomHandleRect = new RectF();
    private GridImageItem imageEditor;
    /**
     * Source mesh: 10201 vertices (101 x 101), each stored as an x,y pair. Every warp is computed
     * from this array, so repeated warps within a mode replace each other instead of stacking; it
     * is refreshed from warpedPoints when a mode starts and after each mode-8 stroke.
     */
    private float[] sourcePoints = new float[10201 * 2];
    /**
     * Mesh given to the item through setMeshPoints; null until initScale runs and again after
     * release.
     */
    private float[] warpedPoints;
    /**
     * Unwarped grid kept for setPreview(true) and for the comparison in isUnchanged.
     */
    private float[] originalPoints;
    /**
     * Set by release so the next setMode or resetLayout rebuilds the meshes and reloads the icons
     * through initScale.
     */
    private boolean needsRefresh;
    /**
     * Mode-8 snapshots of the whole warped mesh; the first entry is the state the mode started
     * from and undo never removes it.
     */
    private List<float[]> undoStack = new ArrayList<>();
    private List<float[]> redoStack = new ArrayList<>();
    /**
     * Layout size recorded in resetLayout; setPreview(true) restores the parent to it.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Current layout size in handle units (layout pixels divided by density), taken when a mode
     * starts and used to place handles and to size the resize in updateViewSize.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * View size before the latest resize; onDraw divides by it to rescale the band guides of modes
     * 6 and 7 after the layout changes size.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Running sum of the size changes from earlier modes, added to at each mode switch.
     */
    private float totalDx;
    private float totalDy;
    /**
     * Size change in mesh pixels produced by the last warp in mode 7 (pendingDx) or mode 6
     * (pendingDy); updateViewSize turns it into a new layout size.
     */
    private float pendingDx;
    private float pendingDy;
    private boolean drawEnabled = true;
    private float downX;
    private float downY;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Number of fingers in the current gesture; counted up on each extra pointer and reset only on
     * the next first touch, so once a second finger lands, moves and the release of that gesture
     * are ignored.
     */
    private int pointerCount;
    /**
     * warpMatrix is the item's base matrix after a resize; baseMatrix is its value when the
     * current mode started, so each resize is rebuilt from the same start instead of compounding.
     */
    private Matrix warpMatrix = new Matrix();
    private Matrix baseMatrix = new Matrix();
    /**
     * Cleared only while the warp runs for a band drag (handles 11 and 14), so moving a band does
     * not resize the layout.
     */
    private boolean autoResize = true;
    /**
     * Gap between where onDraw actually draws each band edge and where the stored centre and
     * half-size put it; the drag clamps add these gaps so the drawn lines stay inside the photo.
     */
    private float leftOffset, rightOffset, topOffset, bottomOffset;
    private int maxWidth, maxHeight;
    /**
     * Size change of the view in handle units, computed in updateViewSize and added to the far
     * band edge in onDraw.
     */
    private float widthDelta, heightDelta;

    /**
     * Sets up the shared paints and icons at unscaled pixel sizes; initScale later divides the
     * sizes by density once a photo is known.
     */
    private BodySlimEditor(ItemView itemView) {
        context = CollageMakerApplication.getAppContext();
        this.itemView = itemView;
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(-8165889);
        this.strokePaint.setFilterBitmap(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Both stroke paints use the same colour and width; strokePaint alone is switched between
        // fill and stroke inside onDraw, so every branch that changes it sets it back.
        this.strokePaint.setStrokeWidth((float) AppUtils2.dpToPx(context, 3.0F));
        this.dashPaint.setDither(true);
        this.dashPaint.setColor(-8165889);
        this.dashPaint.setFilterBitmap(true);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{8.0F, 10.0F}, 0.0F));
        this.dashPaint.setStrokeWidth((float) AppUtils2.dpToPx(context, 3.0F));
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize((float) AppUtils2.spToPx(context, 12));
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTypeface(FontUtils.getTypeface(context, "Roboto-Medium.ttf"));
        this.adjustIcon = ImageUtils.decodeResource(context.getResources(), R.drawable.icon_body_adjust_up_down);
        this.scaleIcon = ImageUtils.drawableResourceToBitmap(context, R.drawable.icn_waist_scale_left);
        this.leftArcIcon = ImageUtils.drawableResourceToBitmap(context, R.drawable.ic_waist_arc_left);
        this.rightArcIcon = ImageUtils.drawableResourceToBitmap(context, R.drawable.ic_waist_arc_right);
        dotRadius = (float) AppUtils2.dpToPx(context, 5.0F);
        arcIconWidth = (float) AppUtils2.dpToPx(context, 16.0F);
        // Default handle radius is seven dot radii, that is 35dp before initScale divides by
        // density.
        defaultRadius = 7.0F * dotRadius;
    }

    /**
     * Only way to build an editor; it binds the view whose parent is resized and whose context is
     * cast to an activity in onTouchEvent.
     */
    public static BodySlimEditor create(ItemView view) {
        return new BodySlimEditor(view);
    }

    /**
     * Puts every handle size back to its default and records the layout size for preview and the
     * size limits for resizing. It needs a selected photo, since it reads the item's layout size
     * right after trying to initialise.
     */
    public final void resetLayout(Rect bounds) {
        if(this.imageEditor == null || this.needsRefresh) {
            this.initScale();
        }

        // All single radii start at defaultRadius; the hip box starts four radii wide and two
        // tall.
        this.hipRadius = this.shoulderRadius = this.hipHalfHeight = this.pinchRadius = this.armRadius = this.rightWaistRadius = this.waistRadius = this.defaultRadius;
        this.hipPoint.set(0.0F, 0.0F);
        this.legPoint.set(0.0F, 0.0F);
        this.hipHalfWidth = this.hipHeightSpan = this.bulgeRadius = this.defaultRadius * 2.0F;
        this.hipSpan = this.defaultRadius * 4.0F;
        this.hipHeightSpan = this.defaultRadius * 2.0F;
        this.hipStrength = this.legStrength = this.hipLiftStrength = this.shoulderStrength = this.armStrength = this.stretchStrength = 0;
        this.bulgeStrength = 0;
        this.waistLeftCenter.set(0.0F, 0.0F);
        this.waistRightCenter.set(0.0F, 0.0F);
        this.waistCenter.set(0.0F, 0.0F);
        this.armCenter.set(0.0F, 0.0F);
        this.hipCenter.set(0.0F, 0.0F);
        this.shoulderCenter.set(0.0F, 0.0F);
        // These sizes are what setPreview(true) restores, so the preview shows the photo at the
        // size it had before any resize.
        this.originalWidth = this.imageEditor.getLayoutWidth();
        this.originalHeight = this.imageEditor.getLayoutHeight();
        // Layout bounds in handle units; updateViewSize never lets a resized side exceed them.
        // Example: bounds 1080 wide at density 2 give maxWidth 540.
        this.maxWidth = (int) ((float) bounds.width() / this.density);
        this.maxHeight = (int) ((float) bounds.height() / this.density);
    }

    /**
     * Lazily reloads icons released earlier, then binds the currently selected photo and builds
     * both meshes from its drawn rect. Nothing beyond the icons changes when no photo is selected,
     * so needsRefresh stays set.
     */
    private void initScale() {
        if(this.adjustIcon == null) {
            this.adjustIcon = ImageUtils.decodeResource(this.context.getResources(), R.drawable.icon_body_adjust_up_down);
        }
        if (this.scaleIcon == null) {
            this.scaleIcon = ImageUtils.drawableResourceToBitmap(this.context, R.drawable.icn_waist_scale_left);
        }
        if (this.leftArcIcon == null) {
            this.leftArcIcon = ImageUtils.drawableResourceToBitmap(this.context, R.drawable.ic_waist_arc_left);
        }
        if (this.rightArcIcon == null) {
            this.rightArcIcon = ImageUtils.drawableResourceToBitmap(this.context, R.drawable.ic_waist_arc_right);
        }
        // Re-read every time, so the editor follows whichever photo is selected when it
        // initialises.
        imageEditor = ItemUtils.getSelectedPhoto();
        if (this.imageEditor != null) {
            this.needsRefresh = false;
            this.density = (float) this.imageEditor.getScaleRatio();
            this.warpedPoints = new float[10201 * 2];
            this.originalPoints = new float[10201 * 2];
            // Sizes are divided by density so they are in the same handle units as positions; when
            // the item matrix is applied on draw they come out at their intended on-screen size.
            this.dotRadius = (float) AppUtils2.dpToPx(this.context, 5.0F) / this.density;
            this.arcIconWidth = (float) AppUtils2.dpToPx(this.context, 16.0F) / this.density;
            this.defaultRadius = 7.0F * this.dotRadius;
            // The dash pattern is scaled the same way so dashes keep their on-screen length.
            DashPathEffect dashEffect = new DashPathEffect(new float[]{8.0F / this.density, 10.0F / this.density}, 0.0F);
            this.dashPaint.setPathEffect(dashEffect);
            this.dashPaint.setStrokeWidth((float) AppUtils2.dpToPx(this.context, 3.0F) / this.density);
            this.strokePaint.setStrokeWidth((float) AppUtils2.dpToPx(this.context, 3.0F) / this.density);
            this.textPaint.setTextSize((float) AppUtils2.spToPx(this.context, 12) / this.density);
            // The mesh covers the photo where it is drawn: its fitted rect inside the layout.
            RectF photoRect = this.imageEditor.computeBounds();
            if (ImageUtils.isValidBitmap(this.adjustIcon)) {
                // Handle sizes are taken from the actual icon widths; if an icon failed to load
                // the previous sizes stay in place.
                this.handleSize = (float) this.adjustIcon.getWidth() / this.density;
                this.handleSizeBase = this.handleSize;
            }
            if (ImageUtils.isValidBitmap(this.scaleIcon)) {
                this.scaleHandleSize = (float) this.scaleIcon.getWidth() / this.density;
                this.scaleHandleSizeBase = this.scaleHandleSize;
            }
            // 101 x 101 mesh of (x, y) vertex pairs spread evenly over the photo's rect
            int index = 0;
            for (int row = 0; row < 101; ++row) {
                float rowY = photoRect.top + (float) row * photoRect.height() / 100.0F;
                for (int col = 0; col < 101; ++col) {
                    this.warpedPoints[index * 2] = photoRect.left + (float) col * photoRect.width() / 100.0F;
                    this.originalPoints[index * 2] = this.warpedPoints[index * 2];
                    this.warpedPoints[index * 2 + 1] = rowY;
                    this.originalPoints[index * 2 + 1] = this.warpedPoints[index * 2 + 1];
                    ++index;
                }
            }

        }
    }

    /**
     * Starts a tool and returns true, or returns false without touching anything when the tool is
     * already active. Entering a mode commits the current mesh as the new source, resets the
     * handle sizes to fit the view, places that mode's handles, and switches the item into mesh
     * drawing.
     */
    public final boolean setMode(int newMode) {
        if(this.mode != newMode) {
            this.drawEnabled = true;
            if(this.imageEditor == null || this.needsRefresh) {
                this.initScale();
            }

            // Converts the layout size to handle units. Example: a 1080 x 1440 layout at density 2
            // gives a 540 x 720 view.
            this.lastWidth = this.viewWidth = (int) ((float) this.imageEditor.getLayoutWidth() / this.density);
            this.lastHeight = this.viewHeight = (int) ((float) this.imageEditor.getLayoutHeight() / this.density);
            // switching between modes 3 and 4 keeps the current mesh and their settings
            if((this.mode != 4 || newMode != 3) && (this.mode != 3 || newMode != 4)) {
                // Commits the previous tool's result: warps in the new mode start from the current
                // mesh. Without this copy, entering a new mode and warping would throw away the
                // previous mode's edit.
                System.arraycopy(this.warpedPoints, 0, this.sourcePoints, 0, this.warpedPoints.length);
                // Radius is the smaller of the default and a sixth of the shorter side. Example:
                // defaultRadius 35 on a 540 x 720 view gives min(35, 90) = 35, while a 150 x 150
                // view gives 25.
                this.pinchRadius = this.armRadius = Math.min(this.defaultRadius, Math.min(this.viewWidth, this.viewHeight) / 6.0F);
                this.armStrength = 0;
                this.stretchStrength = 0;
            }

            this.hipHalfHeight = this.shoulderRadius = this.hipRadius = this.rightWaistRadius = this.waistRadius = Math.min(this.defaultRadius, Math.min(this.viewWidth, this.viewHeight) / 6.0F);
            // Larger shapes use twice the default, capped at a third of the shorter side (a
            // quarter for hipHalfWidth); hipSpan is then twice the box height, so the box starts
            // twice as wide as tall.
            this.bulgeRadius = this.hipHeightSpan = Math.min(this.defaultRadius * 2.0F, Math.min(this.viewWidth, this.viewHeight) / 3.0F);
            this.hipHalfWidth = Math.min(this.defaultRadius * 2.0F, Math.min(this.viewWidth, this.viewHeight) / 4.0F);
            this.hipSpan = this.hipHeightSpan * 2.0F;
            this.legStrength = this.hipLiftStrength = this.shoulderStrength = this.hipStrength = 0;
            this.bulgeStrength = 0;
            // Truncated to an int, so with dotRadius 2.5 the minimum radius is 5.
            this.minRadius = (int) (this.dotRadius * 2.0F);
            // Mesh drawing is on for every mode except 0, and the item receives the current warped
            // array so it shows the committed state at once.
            this.imageEditor.setMeshMode(newMode != 0);
            this.imageEditor.setMeshPoints(this.warpedPoints);
            this.imageEditor.refreshMeshCache();
            this.imageEditor.restoreBaseMatrix();
            // Size changes made in the previous mode are added to the running totals and cleared
            // so the new mode starts from zero.
            this.totalDx += pendingDx;
            this.totalDy += pendingDy;
            this.pendingDy = this.pendingDx = 0.0F;
            // The current resized matrix becomes the base that this mode's resizes are built from.
            this.baseMatrix.set(this.warpMatrix);
            this.rightOffset = this.leftOffset = this.bottomOffset = this.topOffset = 0.0F;
            switch (newMode) {
                case 0:
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 1:
                    this.maxRadius = Math.min(this.viewWidth, this.viewHeight) / 2;
                    // The two circles sit side by side about the view centre, each 20 units
                    // (divided by density) beyond its own radius. Example: width 540, radius 35,
                    // density 2: left centre x = 270 - 35 - 10 = 225, right centre x = 315.
                    this.waistLeftCenter.set((float) (this.viewWidth / 2) - this.waistRadius - 20.0F / this.density, (float) (this.viewHeight / 2));
                    this.waistRightCenter.set((float) (this.viewWidth / 2) + this.rightWaistRadius + 20.0F / this.density, (float) (this.viewHeight / 2));
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 2:
                    this.maxRadius = this.viewWidth / 4;
                    this.hipCenter.set((float) (this.viewWidth / 2), (float) (this.viewHeight * 3 / 5));
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 3:
                    this.maxRadius = this.viewWidth / 4;
                    // A mode-3 shape placed earlier is kept when coming back from mode 4 while its
                    // flag is set; otherwise it is placed three quarters of the way down the view.
                    if(this.mode != 4 || !this.leftArmActive) {
                        this.waistCenter.set((float) (this.viewWidth / 2), (float) (this.viewHeight * 3 / 4));
                        this.leftArmActive = true;
                    }
                    break;
                case 4:
                    this.maxRadius = Math.min(this.viewWidth, this.viewHeight) / 2;
                    // Same rule for mode 4 coming back from mode 3; modes 3 and 4 each keep their
                    // own flag, and every other mode clears both.
                    if(this.mode != 3 || !this.rightArmActive) {
                        this.armCenter.set((float) (this.viewWidth / 2), (float) (this.viewHeight * 3 / 4));
                        this.rightArmActive = true;
                    }
                    break;
                case 5:
                    this.maxRadius = Math.min(this.viewWidth, this.viewHeight) / 2;
                    this.shoulderCenter.set((float) (this.viewWidth / 2), (float) (this.viewHeight / 4));
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 6:
                    this.maxRadius = Math.max(this.viewWidth, this.viewHeight) / 2;
                    this.hipPoint.set((float) (this.viewWidth / 2), (float) (this.viewHeight / 2));
                    this.savedHipPoint.set(this.hipPoint);
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 7:
                    this.maxRadius = Math.max(this.viewWidth, this.viewHeight) / 2;
                    this.legPoint.set((float) (this.viewWidth / 2), (float) (this.viewHeight / 2));
                    this.savedLegPoint.set(this.legPoint);
                    this.leftArmActive = this.rightArmActive = false;
                    break;
                case 8:
                    this.maxRadius = Math.min(this.viewWidth, this.viewHeight) / 2;
                    this.leftArmActive = this.rightArmActive = false;
                    // Push mode starts a fresh history whose only entry is the mesh as it enters
                    // the mode; undo keeps at least that one entry.
                    this.undoStack.clear();
                    this.redoStack.clear();
                    float[] initialPoints = this.warpedPoints.clone();
                    this.undoStack.add(initialPoints);
                default:
                    break;
            }

            this.mode = newMode;
            // Hit rects are emptied because they still hold the previous mode's handles; onDraw
            // fills them in again for the new mode.
            this.activeHandle = 0;
            this.firstHandleRect.setEmpty();
            this.secondHandleRect.setEmpty();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles touch only while the body fragment is on screen. Down picks the handle under the
     * finger, move drags it with per-axis clamping, and up or cancel applies the warp once.
     * Returns false when the fragment is hidden or a first touch hits no handle, and true
     * otherwise.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        AppCompatActivity activity = (AppCompatActivity) itemView.getContext();
        final boolean fragmentVisible = FragmentVisibilityHelper.isFragmentShowing(activity, ImageBodyFragment.class);
        if(!fragmentVisible) {
            return false;
        } else {
            // Action codes are the standard MotionEvent values: 0 down, 1 up, 2 move, 3 cancel, 5
            // another pointer down.
            int action = MotionEventCompat.getActionMasked(event);
            PointF eventPoint = new PointF();
            eventPoint.set(event.getX(), event.getY());
            float[] coords = new float[]{eventPoint.x, eventPoint.y};
            Matrix invertedMatrix = new Matrix();
            // Mapping through the inverse of the item matrix puts the touch in the same local
            // coordinates that onDraw used to record handle positions and hit rects.
            this.imageEditor.getMatrix().invert(invertedMatrix);
            invertedMatrix.mapPoints(coords);
            eventPoint.set(coords[0], coords[1]);
            boolean dragStarted = false;

            switch (action) {
                case 0:
                    pointerCount = 1;
                    float touchX = eventPoint.x;
                    float touchY = eventPoint.y;
                    downX = lastTouchX = touchX;
                    downY = lastTouchY = touchY;
                    // Within each mode the small handle rects are tested before the shape body, so
                    // a handle that overlaps the body always wins.
                    switch (mode) {
                        case 1:
                            if (firstHandleRect.contains(touchX, touchY)) {
                                activeHandle = 3;
                                dragStarted = true;
                            } else if (secondHandleRect.contains(touchX, touchY)) {
                                activeHandle = 4;
                                dragStarted = true;
                            } else if (DimenUtil.calculateDistance(touchX, touchY, waistLeftCenter.x, waistLeftCenter.y) < waistRadius) {
                                activeHandle = 1;
                                dragStarted = true;
                            } else if (DimenUtil.calculateDistance(touchX, touchY, waistRightCenter.x, waistRightCenter.y) < rightWaistRadius) {
                                activeHandle = 2;
                                dragStarted = true;
                            }
                            break;
                        case 2:
                            if (firstHandleRect.contains(touchX, touchY)) {
                                activeHandle = 8;
                                dragStarted = true;
                            } else if (leftHandleRect.contains(touchX, touchY)) {
                                activeHandle = 17;
                                dragStarted = true;
                            } else if (topHandleRect.contains(touchX, touchY)) {
                                activeHandle = 18;
                                dragStarted = true;
                            } else if (rightHandleRect.contains(touchX, touchY)) {
                                activeHandle = 19;
                                dragStarted = true;
                            } else if (bottomHandleRect.contains(touchX, touchY)) {
                                activeHandle = 20;
                                dragStarted = true;
                            } else if (bodyRect.contains(touchX, touchY)) {
                                activeHandle = 7;
                                dragStarted = true;
                            }
                            break;
                        case 3:
                            if (firstHandleRect.contains(touchX, touchY)) {
                                activeHandle = 6;
                                dragStarted = true;
                            } else if (bodyRect.contains(touchX, touchY)) {
                                activeHandle = 5;
                                dragStarted = true;
                            }
                            break;
                        case 4:
                            if (secondHandleRect.contains(touchX, touchY)) {
                                activeHandle = 22;
                                dragStarted = true;
                            } else if (DimenUtil.calculateDistance(touchX, touchY, armCenter.x, armCenter.y) < armRadius) {
                                activeHandle = 21;
                                dragStarted = true;
                            }
                            break;
                        case 5:
                            if (secondHandleRect.contains(touchX, touchY)) {
                                activeHandle = 10;
                                dragStarted = true;
                            } else if (DimenUtil.calculateDistance(touchX, touchY, shoulderCenter.x, shoulderCenter.y) < shoulderRadius) {
                                activeHandle = 9;
                                dragStarted = true;
                            }
                            break;
                        case 6:
                            if (firstHandleRect.contains(touchX, touchY)) {
                                activeHandle = 12;
                                dragStarted = true;
                            } else if (secondHandleRect.contains(touchX, touchY)) {
                                activeHandle = 13;
                                dragStarted = true;
                            } else if (bodyRect.contains(touchX, touchY)) {
                                activeHandle = 11;
                                dragStarted = true;
                            }
                            break;
                        case 7:
                            if (firstHandleRect.contains(touchX, touchY)) {
                                activeHandle = 15;
                                dragStarted = true;
                            } else if (secondHandleRect.contains(touchX, touchY)) {
                                activeHandle = 16;
                                dragStarted = true;
                            } else if (bodyRect.contains(touchX, touchY)) {
                                activeHandle = 14;
                                dragStarted = true;
                            }
                            break;
                        case 8:
                            // Push mode needs no hit test: any touch starts a stroke from the
                            // touch-down point, and an event is posted on the default event bus.
                            pointerCount = 1;
                            hasChanges = true;
                            activeHandle = 23;
                            EventBus.getDefault().post(new ToggleFlag());
                            dragStarted = true;
                            break;
                    }

                    if (!dragStarted) {
                        return false;
                    }
                    break;
                case 5:
                    ++pointerCount;
                    break;
                case 1:
                case 3:
                    // A release only acts on single-finger gestures, except that a push stroke is
                    // always committed.
                    if (pointerCount < 2 || activeHandle == 23) {
                        if (activeHandle == 23) {
                            // Commits the stroke: its result is saved as an undo step, redo is
                            // cleared because a new branch was made, and the result becomes the
                            // source for the next stroke.
                            final float[] warpedPointsClone = warpedPoints.clone();
                            undoStack.add(warpedPointsClone);
                            redoStack.clear();
                            System.arraycopy(warpedPoints, 0, sourcePoints, 0, warpedPoints.length);
                        } else if (activeHandle != 0 && getStrength() != 0) {
                            autoResize = !(activeHandle == 11 || activeHandle == 14);
                            applyWarp(0.0F, false, true);
                            autoResize = true;
                        }

                        // Clearing the handle lets onPress pan the image again until the next
                        // handle is grabbed.
                        lastTouchX = 0.0F;
                        lastTouchY = 0.0F;
                        hasChanges = false;
                        activeHandle = 0;
                    }
                    break;
                case 2:
                    if (pointerCount < 2) {
                        if (imageEditor == null) {
                            imageEditor = ItemUtils.getSelectedPhoto();
                        }

                        final PointF mCurrPoint = new PointF();
                        final PointF mPrevPoint = new PointF();
                        float moveX = eventPoint.x;
                        float moveY = eventPoint.y;
                        // Per-event deltas in local units; each branch below may shrink them so
                        // the dragged shape stays inside the item's width and height.
                        float horizDiff = moveX - lastTouchX;
                        float vertDiff = moveY - lastTouchY;
                        float imgWidth = imageEditor.getWidth();
                        float imgHeight = imageEditor.getHeight();
                        switch (activeHandle) {
                            case 1:
                                // Clamps so the circle stays inside the photo. Example: centre x
                                // 40, radius 35, step -10: 40 - 35 - 10 = -5 is past 0, so the
                                // step becomes 35 - 40 = -5 and the circle ends touching the left
                                // edge.
                                if (waistLeftCenter.x - waistRadius + horizDiff <= 0.0F) {
                                    horizDiff = waistRadius - waistLeftCenter.x;
                                } else if (waistLeftCenter.x + waistRadius + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - waistRadius - waistLeftCenter.x;
                                }

                                if (waistLeftCenter.y - waistRadius + vertDiff <= 0.0F) {
                                    vertDiff = waistRadius - waistLeftCenter.y;
                                } else if (waistLeftCenter.y + waistRadius + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - waistRadius - waistLeftCenter.y;
                                }

                                waistLeftCenter.offset(horizDiff, vertDiff);
                                break;
                            case 2:
                                if (waistRightCenter.x - rightWaistRadius + horizDiff <= 0.0F) {
                                    horizDiff = rightWaistRadius - waistRightCenter.x;
                                } else if (waistRightCenter.x + rightWaistRadius + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - rightWaistRadius - waistRightCenter.x;
                                }

                                if (waistRightCenter.y - rightWaistRadius + vertDiff <= 0.0F) {
                                    vertDiff = rightWaistRadius - waistRightCenter.y;
                                } else if (waistRightCenter.y + rightWaistRadius + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - rightWaistRadius - waistRightCenter.y;
                                }

                                waistRightCenter.offset(horizDiff, vertDiff);
                                break;
                            case 3:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragRadiusHandle(mCurrPoint, mPrevPoint, waistLeftCenter, waistRadius, imgWidth, imgHeight);
                                break;
                            case 4:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragRadiusHandle(mCurrPoint, mPrevPoint, waistRightCenter, rightWaistRadius, imgWidth, imgHeight);
                                break;
                            case 5:
                                // This shape is 4 x 5/4 pinchRadius wide and 2 x 5/4 pinchRadius
                                // tall, the same as the bodyRect drawn in onDraw, so the clamp
                                // uses twice the arc radius sideways and one arc radius
                                // vertically.
                                if (waistCenter.x - pinchRadius * 5.0F / 4.0F * 2.0F + horizDiff <= 0.0F) {
                                    horizDiff = pinchRadius * 5.0F / 4.0F * 2.0F - waistCenter.x;
                                } else if (waistCenter.x + pinchRadius * 5.0F / 4.0F * 2.0F + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - pinchRadius * 5.0F / 4.0F * 2.0F - waistCenter.x;
                                }

                                if (waistCenter.y - pinchRadius * 5.0F / 4.0F + vertDiff <= 0.0F) {
                                    vertDiff = pinchRadius * 5.0F / 4.0F - waistCenter.y;
                                } else if (waistCenter.y + pinchRadius * 5.0F / 4.0F + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - pinchRadius * 5.0F / 4.0F - waistCenter.y;
                                }

                                waistCenter.offset(horizDiff, vertDiff);
                                break;
                            case 6:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragArcHandle(mCurrPoint, mPrevPoint, waistCenter, pinchRadius, imgWidth, imgHeight);
                                break;
                            case 7:
                                // The hip box clamps on its half-width and half-height, so the
                                // whole box stays inside the photo.
                                if (hipCenter.x - hipSpan / 2.0F + horizDiff <= 0.0F) {
                                    horizDiff = hipSpan / 2.0F - hipCenter.x;
                                } else if (hipCenter.x + hipSpan / 2.0F + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - hipSpan / 2.0F - hipCenter.x;
                                }

                                if (hipCenter.y - hipHeightSpan / 2.0F + vertDiff <= 0.0F) {
                                    vertDiff = hipHeightSpan / 2.0F - hipCenter.y;
                                } else if (hipCenter.y + hipHeightSpan / 2.0F + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - hipHeightSpan / 2.0F - hipCenter.y;
                                }

                                hipCenter.offset(horizDiff, vertDiff);
                                break;
                            case 8:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragArcHandle(mCurrPoint, mPrevPoint, hipCenter, hipRadius, imgWidth, imgHeight);
                                break;
                            case 9:
                                if (shoulderCenter.x - shoulderRadius + horizDiff <= 0.0F) {
                                    horizDiff = shoulderRadius - shoulderCenter.x;
                                } else if (shoulderCenter.x + shoulderRadius + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - shoulderRadius - shoulderCenter.x;
                                }

                                if (shoulderCenter.y - shoulderRadius + vertDiff <= 0.0F) {
                                    vertDiff = shoulderRadius - shoulderCenter.y;
                                } else if (shoulderCenter.y + shoulderRadius + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - shoulderRadius - shoulderCenter.y;
                                }

                                shoulderCenter.offset(horizDiff, vertDiff);
                                break;
                            case 10:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragRadiusHandle(mCurrPoint, mPrevPoint, shoulderCenter, shoulderRadius, imgWidth, imgHeight);
                                break;
                            case 11:
                                // The band moves only vertically. The offsets from onDraw are
                                // added so the drawn top and bottom lines, not the stored ones,
                                // stay at least half a handle from the photo edges.
                                if (hipPoint.y - hipHalfHeight + topOffset + vertDiff <= handleSize / 2.0F) {
                                    vertDiff = handleSize / 2.0F + (hipHalfHeight - hipPoint.y - topOffset);
                                } else if (hipPoint.y + hipHalfHeight + bottomOffset + vertDiff >= imgHeight - handleSize / 2.0F) {
                                    vertDiff = imgHeight - hipHalfHeight - hipPoint.y - bottomOffset - handleSize / 2.0F;
                                }

                                hipPoint.offset(0.0F, vertDiff);
                                savedHipPoint.set(hipPoint);
                                break;
                            case 12:
                                // Top edge handle: only acts while the finger is at least
                                // minRadius above the band centre and no more than half a handle
                                // above the photo. Moving the centre by half the step and
                                // shrinking the half-height by the same half keeps the bottom edge
                                // fixed. Example: centre 200, half 50, step -10: centre 195, half
                                // 55, top edge 150 to 140, bottom stays at 250.
                                if (moveY <= hipPoint.y - (float) minRadius && moveY >= -firstHandleRect.height() / 2.0F) {
                                    // The step is cut so the half-height stays between minRadius
                                    // and maxRadius.
                                    if (hipHalfHeight - vertDiff / 2.0F <= (float) minRadius) {
                                        vertDiff = 2.0F * (hipHalfHeight - (float) minRadius);
                                    } else if (hipHalfHeight - vertDiff / 2.0F >= (float) maxRadius) {
                                        vertDiff = 2.0F * (hipHalfHeight - (float) maxRadius);
                                    }

                                    if (hipPoint.y + topOffset + vertDiff / 2.0F <= hipHalfHeight - vertDiff / 2.0F + handleSize / 2.0F) {
                                        vertDiff = handleSize / 2.0F + (hipHalfHeight - hipPoint.y - topOffset);
                                    }

                                    hipPoint.offset(0.0F, vertDiff / 2.0F);
                                    hipHalfHeight -= vertDiff / 2.0F;
                                    savedHipPoint.set(hipPoint);
                                }
                                break;
                            case 13:
                                // Bottom edge handle, mirroring the top one: the top edge stays
                                // fixed, and the step is cut to keep the bottom line half a handle
                                // inside the photo.
                                if (moveY >= hipPoint.y + (float) minRadius && moveY <= secondHandleRect.height() / 2.0F + imgHeight) {
                                    if (hipHalfHeight + vertDiff / 2.0F <= (float) minRadius) {
                                        vertDiff = 2.0F * ((float) minRadius - hipHalfHeight);
                                    } else if (hipHalfHeight + vertDiff / 2.0F >= (float) maxRadius) {
                                        vertDiff = 2.0F * ((float) maxRadius - hipHalfHeight);
                                    }

                                    if (hipPoint.y + vertDiff / 2.0F + hipHalfHeight + vertDiff / 2.0F + bottomOffset >= imgHeight - handleSize / 2.0F) {
                                        vertDiff = imgHeight - hipPoint.y - hipHalfHeight - bottomOffset - handleSize / 2.0F;
                                    }

                                    hipPoint.offset(0.0F, vertDiff / 2.0F);
                                    hipHalfHeight += vertDiff / 2.0F;
                                    savedHipPoint.set(hipPoint);
                                }
                                break;
                            case 14:
                                // The vertical band moves only horizontally, with the same edge
                                // margins and drawn-line offsets as the horizontal band above.
                                if (legPoint.x - hipHalfWidth + leftOffset + horizDiff <= handleSize / 2.0F) {
                                    horizDiff = hipHalfWidth - legPoint.x - leftOffset + handleSize / 2.0F;
                                } else if (legPoint.x + hipHalfWidth + rightOffset + horizDiff >= imgWidth - handleSize / 2.0F) {
                                    horizDiff = imgWidth - hipHalfWidth - legPoint.x - rightOffset - handleSize / 2.0F;
                                }

                                legPoint.offset(horizDiff, 0.0F);
                                savedLegPoint.set(legPoint);
                                break;
                            case 15:
                                // Left edge handle: half the step moves the centre and half
                                // shrinks the half-width, so the right edge stays put; the same
                                // min/max and edge cuts apply as for the top handle.
                                if (moveX <= legPoint.x - (float) minRadius && moveX >= -firstHandleRect.width() / 2.0F) {
                                    if (hipHalfWidth - horizDiff / 2.0F <= (float) minRadius) {
                                        horizDiff = (hipHalfWidth - (float) minRadius) * 2.0F;
                                    } else if (hipHalfWidth - horizDiff / 2.0F >= (float) maxRadius) {
                                        horizDiff = (hipHalfWidth - (float) maxRadius) * 2.0F;
                                    }

                                    if (legPoint.x + leftOffset + horizDiff / 2.0F <= hipHalfWidth - horizDiff / 2.0F + handleSize / 2.0F) {
                                        horizDiff = hipHalfWidth - legPoint.x - leftOffset + handleSize / 2.0F;
                                    }

                                    hipHalfWidth -= horizDiff / 2.0F;
                                    legPoint.offset(horizDiff / 2.0F, 0.0F);
                                    savedLegPoint.set(legPoint);
                                }
                                break;
                            case 16:
                                // Right edge handle: the mirror case, which keeps the left edge
                                // fixed.
                                if (moveX >= legPoint.x + (float) minRadius && moveX <= secondHandleRect.width() / 2.0F + imgWidth) {
                                    if (hipHalfWidth + horizDiff / 2.0F <= (float) minRadius) {
                                        horizDiff = ((float) minRadius - hipHalfWidth) * 2.0F;
                                    } else if (hipHalfWidth + horizDiff / 2.0F >= (float) maxRadius) {
                                        horizDiff = ((float) maxRadius - hipHalfWidth) * 2.0F;
                                    }

                                    if (legPoint.x + horizDiff / 2.0F + hipHalfWidth + horizDiff / 2.0F + rightOffset >= imgWidth - handleSize / 2.0F) {
                                        horizDiff = imgWidth - legPoint.x - hipHalfWidth - rightOffset - handleSize / 2.0F;
                                    }

                                    hipHalfWidth += horizDiff / 2.0F;
                                    legPoint.offset(horizDiff / 2.0F, 0.0F);
                                    savedLegPoint.set(legPoint);
                                }
                                break;
                            case 17:
                                // Left scale handle of the hip box: the full step changes the span
                                // and the centre moves by half, so the right side stays fixed. The
                                // span is kept between 4 x minRadius and 4 x maxRadius. Example:
                                // span 140, step -10: span 150, centre x moves -5, left side moves
                                // 10 out.
                                if (moveX <= hipCenter.x - (float) (minRadius * 2) && moveX >= -leftHandleRect.width() / 2.0F) {
                                    if (hipSpan - horizDiff <= (float) (minRadius * 4)) {
                                        horizDiff = hipSpan - (float) (minRadius * 4);
                                    } else if (hipSpan - horizDiff >= (float) (maxRadius * 4)) {
                                        horizDiff = hipSpan - (float) (maxRadius * 4);
                                    }

                                    if (hipCenter.x + horizDiff / 2.0F <= hipSpan / 2.0F - horizDiff / 2.0F + scaleHandleSize / 2.0F) {
                                        horizDiff = hipSpan / 2.0F - hipCenter.x + scaleHandleSize / 2.0F;
                                    }

                                    hipSpan -= horizDiff;
                                    hipCenter.offset(horizDiff / 2.0F, 0.0F);
                                }
                                break;
                            case 18:
                                // Top scale handle works the same way vertically, with the bottom
                                // side fixed.
                                if (moveY <= hipCenter.y - (float) (minRadius * 2) && moveY >= -topHandleRect.height() / 2.0F) {
                                    if (hipHeightSpan - vertDiff <= (float) (minRadius * 4)) {
                                        vertDiff = hipHeightSpan - (float) (minRadius * 4);
                                    } else if (hipHeightSpan - vertDiff >= (float) (maxRadius * 4)) {
                                        vertDiff = hipHeightSpan - (float) (maxRadius * 4);
                                    }

                                    if (hipCenter.y + vertDiff / 2.0F <= hipHeightSpan / 2.0F - vertDiff / 2.0F + scaleHandleSizeBase / 2.0F) {
                                        vertDiff = scaleHandleSizeBase / 2.0F + (hipHeightSpan / 2.0F - hipCenter.y);
                                    }

                                    hipHeightSpan -= vertDiff;
                                    hipCenter.offset(0.0F, vertDiff / 2.0F);
                                }
                                break;
                            case 19:
                                // Right and bottom scale handles mirror the left and top ones,
                                // keeping the opposite side fixed and the handle inside the
                                // photo's far edge.
                                if (moveX >= hipCenter.x + (float) (minRadius * 2) && moveX <= rightHandleRect.width() / 2.0F + imgWidth) {
                                    if (hipSpan + horizDiff <= (float) (minRadius * 4)) {
                                        horizDiff = (float) (minRadius * 4) - hipSpan;
                                    } else if (hipSpan + horizDiff >= (float) (maxRadius * 4)) {
                                        horizDiff = (float) (maxRadius * 4) - hipSpan;
                                    }

                                    if (hipCenter.x + horizDiff / 2.0F + hipSpan / 2.0F + horizDiff / 2.0F >= imgWidth - scaleHandleSize / 2.0F) {
                                        horizDiff = imgWidth - hipCenter.x - hipSpan / 2.0F - scaleHandleSize / 2.0F;
                                    }

                                    hipSpan += horizDiff;
                                    hipCenter.offset(horizDiff / 2.0F, 0.0F);
                                }
                                break;
                            case 20:
                                if (moveY >= hipCenter.y + (float) (minRadius * 2) && moveY <= bottomHandleRect.height() / 2.0F + imgHeight) {
                                    if (hipHeightSpan + vertDiff <= (float) (minRadius * 4)) {
                                        vertDiff = (float) (minRadius * 4) - hipHeightSpan;
                                    } else if (hipHeightSpan + vertDiff >= (float) (maxRadius * 4)) {
                                        vertDiff = (float) (maxRadius * 4) - hipHeightSpan;
                                    }

                                    if (hipCenter.y + vertDiff / 2.0F + hipHeightSpan / 2.0F + vertDiff / 2.0F >= imgHeight - scaleHandleSizeBase / 2.0F) {
                                        vertDiff = imgHeight - hipCenter.y - hipHeightSpan / 2.0F - scaleHandleSizeBase / 2.0F;
                                    }

                                    hipHeightSpan += vertDiff;
                                    hipCenter.offset(0.0F, vertDiff / 2.0F);
                                }
                                break;
                            case 21:
                                // The arm circle clamps like the two circles of mode 1, so it
                                // stays fully inside the photo.
                                if (armCenter.x - armRadius + horizDiff <= 0.0F) {
                                    horizDiff = armRadius - armCenter.x;
                                } else if (armCenter.x + armRadius + horizDiff >= imgWidth) {
                                    horizDiff = imgWidth - armRadius - armCenter.x;
                                }

                                if (armCenter.y - armRadius + vertDiff <= 0.0F) {
                                    vertDiff = armRadius - armCenter.y;
                                } else if (armCenter.y + armRadius + vertDiff >= imgHeight) {
                                    vertDiff = imgHeight - armRadius - armCenter.y;
                                }

                                armCenter.offset(horizDiff, vertDiff);
                                break;
                            case 22:
                                mCurrPoint.set(moveX, moveY);
                                mPrevPoint.set(lastTouchX, lastTouchY);
                                dragRadiusHandle(mCurrPoint, mPrevPoint, armCenter, armRadius, imgWidth, imgHeight);
                                break;
                            case 23:
                                // Push mode uses the absolute position rather than the per-event
                                // delta; the displacement is recomputed from the touch-down point
                                // on every move.
                                applyBulge(moveX, moveY);
                                break;
                        }

                        // Remembered after the branch runs, so the next move's delta is measured
                        // from this event.
                        lastTouchX = moveX;
                        lastTouchY = moveY;
                    }
                    break;
            }

            if (itemView != null) {
                ViewCompat.postInvalidateOnAnimation(itemView);
            }

            return true;
        }
    }

    // Pushes the mesh vertices around the touch-down point along the drag direction
    private void applyBulge(float touchX, float touchY) {
        // Both axes are divided by the view height, so one unit of dx is a tenth of the view
        // height. Example: a 54-unit drag on a 540-tall view gives dx = 1.
        float dx = 10.0F * ((touchX - downX) / viewHeight);
        float dy = 10.0F * ((touchY - downY) / viewHeight);
        float diameter = 2.0F * bulgeRadius;
        // scaledR is twice the brush radius in mesh pixels; its square sets how steeply the push
        // fades with distance.
        float scaledR = density * diameter;

        for(int i = 0; i < 10201; ++i) {
            // Skips the outer ring of vertices (first and last row, first and last column), so the
            // mesh border never moves.
            if(i >= 100 && i % 101 != 0 && i % 101 != 100 && (i <= 10100 || i >= 10201)) {
                float offsetX = sourcePoints[i * 2] - downX * density;
                float offsetY = sourcePoints[i * 2 + 1] - downY * density;
                float r = offsetX * offsetX + offsetY * offsetY;
                if((float) Math.sqrt(r) < bulgeRadius * density) {
                    // The weight is (R² - r²)² / (R² - r² + 4R²)², with R in mesh pixels: 1/25 at
                    // the touch point and 0 at the brush edge. Example: at the centre with R = 140
                    // px and dx = 1, the vertex moves 1.5 x 140 / 25 = 8.4 px.
                    float num = (bulgeRadius * bulgeRadius * density * density - r) * (bulgeRadius * bulgeRadius * density * density - r);
                    float den = bulgeRadius * bulgeRadius * density * density - r + scaledR * scaledR;
                    double scale = num / ((bulgeRadius * bulgeRadius * density * density - r + scaledR * scaledR) * den);
                    double mx = 1.5D * scale * (double) dx * (double) bulgeRadius * (double) density;
                    double my = scale * 1.5D * (double) dy * (double) bulgeRadius * (double) density;
                    // The result is written from sourcePoints, not from the previous warped value,
                    // so moving back toward the down point undoes the push within the same stroke.
                    warpedPoints[i * 2] = (float) (mx + sourcePoints[i * 2]);
                    warpedPoints[i * 2 + 1] = (float) (my + sourcePoints[i * 2 + 1]);
                }
            }
        }

    }

    /**
     * Resizes a circle by a diagonal handle: handle 3 uses the lower-left quadrant, every other
     * caller the lower-right. It turns the finger's movement along the diagonal into a radius
     * change, then caps the result so the circle stays inside the photo and at least minRadius.
     */
    private void dragRadiusHandle(PointF current, PointF previous, PointF center, float radius, float maxX, float maxY) {
        float distRight = maxX - center.x;
        float distBottom = maxY - center.y;
        // Room to the nearest photo edge; together with maxRadius it is the largest radius that
        // keeps the circle inside.
        float minDist = Math.min(Math.min(center.x, distRight), Math.min(center.y, distBottom));
        float actualMax = Math.min((float) maxRadius, minDist);
        boolean handleLeft = activeHandle == 3;
        if(handleLeft) {
            // Movement outside the handle's quadrant is ignored, so the radius can't flip sign
            // when the finger crosses the centre.
            if(!(current.x < center.x && current.y > center.y)) {
                return;
            }
        } else if(!(current.x > center.x && current.y > center.y)) {
            return;
        }

        float dx = current.x - center.x;
        float dy = current.y - center.y;
        float distPrevX = previous.x - center.x;
        float distPrevY = previous.y - center.y;
        float distCurrenttoOriginSqr = dx * dx + dy * dy;
        // Touches farther than maxRadius from the centre are ignored.
        if(distCurrenttoOriginSqr > maxRadius * maxRadius) {
            return;
        }

        // Diagonal line through the centre along the handle's direction, from upper-right to
        // lower-left for handle 3 and from upper-left to lower-right otherwise.
        PointF lineStart;
        if(handleLeft) {
            lineStart = new PointF(center.x + radius, center.y - radius);
        } else {
            lineStart = new PointF(center.x - radius, center.y - radius);
        }

        PointF lineEnd;
        if(handleLeft) {
            lineEnd = new PointF(center.x - radius, center.y + radius);
        } else {
            lineEnd = new PointF(center.x + radius, center.y + radius);
        }

        // With each point's height above that line, Pythagoras below leaves how far along the line
        // from the centre the previous and current touches are.
        double distPrevToLine = GeometryUtils.computeTriangleHeight(lineStart, lineEnd, previous);
        double distCurrentToLine = GeometryUtils.computeTriangleHeight(lineStart, lineEnd, current);
        // change of the touch position measured along the handle line
        float delta = (float) (Math.sqrt(distCurrenttoOriginSqr - distCurrentToLine * distCurrentToLine)
                - Math.sqrt(distPrevX * distPrevX + distPrevY * distPrevY - distPrevToLine * distPrevToLine));
        // Rounding can make a square-root argument slightly negative, which gives NaN; that step
        // is skipped rather than corrupting the radius.
        if(!Float.isNaN(delta)) {
            // Every branch adds the movement straight to the radius and clamps it to [minRadius,
            // actualMax], with the radius chosen by the active handle.
            if(handleLeft) {
                waistRadius = delta + waistRadius;
                if(waistRadius > actualMax) {
                    waistRadius = actualMax;
                } else if(waistRadius < (float) minRadius) {
                    waistRadius = (float) minRadius;
                }
            } else if(activeHandle == 10) {
                shoulderRadius = delta + shoulderRadius;
                if(shoulderRadius > actualMax) {
                    shoulderRadius = actualMax;
                } else if(shoulderRadius < (float) minRadius) {
                    shoulderRadius = (float) minRadius;
                }
            } else if(activeHandle == 22) {
                armRadius = delta + armRadius;
                if(armRadius > actualMax) {
                    armRadius = actualMax;
                } else if(armRadius < (float) minRadius) {
                    armRadius = (float) minRadius;
                }
            } else {
                rightWaistRadius = delta + rightWaistRadius;
                if(rightWaistRadius > actualMax) {
                    rightWaistRadius = actualMax;
                } else if(rightWaistRadius < (float) minRadius) {
                    rightWaistRadius = (float) minRadius;
                }
            }
        }

    }

    /**
     * Resizes the mode-2 or mode-3 shape from its lower-right handle. Those shapes are twice as
     * wide as they are tall, so the reference line runs two units across for each unit down and
     * the room to the side edges is halved.
     */
    private void dragArcHandle(PointF current, PointF previous, PointF center, float radius, float maxX, float maxY) {
        float distLeft = center.x / 2.0F;
        float distRight = (maxX - center.x) / 2.0F;
        float distBottom = maxY - center.y;
        float minDist = Math.min(Math.min(distLeft, distRight), Math.min(center.y, distBottom));
        // Example: centre 200 across on a 500-wide photo gives halved side room 100 and 150; if
        // the bottom and top room is larger, actualMax is min(maxRadius, 100).
        float actualMax = Math.min((float) maxRadius, minDist);
        if(!(current.x > center.x && current.y > center.y)) {
            return;
        }

        float dx = current.x - center.x;
        float dy = current.y - center.y;
        float distPrevX = previous.x - center.x;
        float distPrevY = previous.y - center.y;
        float distCurrenttoOriginSqr = dx * dx + dy * dy;
        // Ignores touches farther than 2 x maxRadius from the centre (the squared limit is 4 x
        // maxRadius²).
        if(distCurrenttoOriginSqr > maxRadius * 4 * maxRadius) {
            return;
        }

        PointF lineStart = new PointF(center.x - 2.0F * radius, center.y - radius);
        PointF lineEnd = new PointF(center.x + 2.0F * radius, center.y + radius);
        double distPrevToLine = GeometryUtils.computeTriangleHeight(lineStart, lineEnd, previous);
        double distCurrentToLine = GeometryUtils.computeTriangleHeight(lineStart, lineEnd, current);
        // change of the touch position measured along the handle line
        float delta = (float) (Math.sqrt(distCurrenttoOriginSqr - distCurrentToLine * distCurrentToLine)
                - Math.sqrt(distPrevX * distPrevX + distPrevY * distPrevY - distPrevToLine * distPrevToLine));
        if(!Float.isNaN(delta)) {
            if(activeHandle == 8) {
                // Half the movement is applied, because the handle travels along a line twice as
                // long as the radius it controls.
                hipRadius = delta / 2.0F + hipRadius;
                if(hipRadius > actualMax) {
                    hipRadius = actualMax;
                } else if(hipRadius < (float) minRadius) {
                    hipRadius = (float) minRadius;
                }
            } else {
                pinchRadius = delta / 2.0F + pinchRadius;
                // pinchRadius is capped so the drawn arc radius, 5/4 of it, fits the room.
                // Example: actualMax 100 caps pinchRadius at 80.
                if(pinchRadius * 5.0F / 4.0F > actualMax) {
                    pinchRadius = actualMax * 4.0F / 5.0F;
                } else if(pinchRadius < (float) minRadius) {
                    pinchRadius = (float) minRadius;
                }
            }
        }

    }


    /**
     * setMode turns drawing back on whenever the mode changes.
     */
    public final void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    /**
     * Draws the current mode's guides in the item's local coordinates and records each handle's
     * hit rect at the place it was drawn. Touch hit tests therefore only work after a draw in the
     * current mode, since setMode empties the rects.
     */
    public final void onDraw(Canvas canvas) {
        if(this.mode != 0 && this.drawEnabled) {
            canvas.save();
            // Same matrix whose inverse onTouchEvent uses, so drawn positions and touch positions
            // share one coordinate space.
            canvas.setMatrix(this.imageEditor.getMatrix());
            switch (this.mode) {
                case 1:
                    canvas.drawCircle(this.waistLeftCenter.x, this.waistLeftCenter.y, this.waistRadius, this.strokePaint);
                    canvas.drawCircle(this.waistRightCenter.x, this.waistRightCenter.y, this.rightWaistRadius, this.strokePaint);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        this.handleMatrix.reset();
                        // The left handle sits on the circle's lower-left and the right one on its
                        // lower-right, centred on the bounding-box corner; the ±45° turn points
                        // each icon along its diagonal.
                        float handleX = this.waistLeftCenter.x - this.waistRadius - this.handleSize / 2.0F;
                        float handleY = this.waistLeftCenter.y + this.waistRadius - this.handleSize / 2.0F;
                        this.handleMatrix.postTranslate(handleX, handleY);
                        // Icons are drawn at bitmap size then scaled by 1/density about their
                        // corner, so they span handleSize units and match the hit rect set next.
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        this.handleMatrix.postRotate(45.0F, this.handleSize / 2.0F + handleX, this.handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.firstHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                        this.handleMatrix.reset();
                        handleX = this.waistRightCenter.x + this.rightWaistRadius - this.handleSize / 2.0F;
                        handleY = this.waistRightCenter.y + this.rightWaistRadius - this.handleSize / 2.0F;
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        this.handleMatrix.postRotate(-45.0F, this.handleSize / 2.0F + handleX, this.handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.secondHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                    }
                    break;
                case 2: {
                    float left = this.hipCenter.x - this.hipSpan / 2.0F;
                    float top = this.hipCenter.y - this.hipHeightSpan / 2.0F;
                    float right = this.hipCenter.x + this.hipSpan / 2.0F;
                    float bottom = this.hipCenter.y + this.hipHeightSpan / 2.0F;
                    this.bodyRect.set(left, top, right, bottom);
                    // Dashed vertical centre line, with the arc icons stretched over the full box
                    // height along its left and right sides.
                    Path centerLine = new Path();
                    centerLine.moveTo(this.hipCenter.x, top);
                    centerLine.lineTo(this.hipCenter.x, bottom);
                    canvas.drawPath(centerLine, this.dashPaint);
                    if(ImageUtils.isValidBitmap(this.leftArcIcon)) {
                        Rect leftArcRect = new Rect((int) left, (int) top, (int) (this.arcIconWidth + left), (int) bottom);
                        canvas.drawBitmap(this.leftArcIcon, null, leftArcRect, null);
                    }

                    if(ImageUtils.isValidBitmap(this.rightArcIcon)) {
                        Rect rightArcRect = new Rect((int) (right - this.arcIconWidth), (int) top, (int) right, (int) bottom);
                        canvas.drawBitmap(this.rightArcIcon, null, rightArcRect, null);
                    }

                    // The fill style is restored right after the dot because strokePaint also
                    // draws every outline.
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(this.hipCenter.x, this.hipCenter.y, this.dotRadius, this.strokePaint);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    if(ImageUtils.isValidBitmap(this.scaleIcon)) {
                        // Four scale handles sit just outside the box, one per side, as the same
                        // icon turned 0, 90, 180 and -90 degrees. Each hit rect covers the icon's
                        // area beside its edge.
                        float iconX = left - this.scaleHandleSize;
                        float iconY = this.hipCenter.y - this.scaleHandleSizeBase / 2.0F;
                        this.arcMatrix.reset();
                        this.arcMatrix.postTranslate(iconX, iconY);
                        this.arcMatrix.postScale(1.0F / this.density, 1.0F / this.density, left - this.scaleHandleSize / 2.0F, iconY);
                        canvas.drawBitmap(this.scaleIcon, this.arcMatrix, null);
                        this.leftHandleRect.set(iconX, iconY, left, this.hipCenter.y + this.scaleHandleSizeBase / 2.0F);
                        this.arcMatrix.reset();
                        iconX = this.hipCenter.x - this.scaleHandleSize / 2.0F;
                        iconY = top - this.scaleHandleSizeBase;
                        this.arcMatrix.postTranslate(iconX, iconY);
                        this.arcMatrix.postScale(1.0F / this.density, 1.0F / this.density, this.hipCenter.x - this.scaleHandleSize / 2.0F, iconY);
                        this.arcMatrix.postRotate(90.0F, this.hipCenter.x, top - this.scaleHandleSizeBase / 2.0F);
                        canvas.drawBitmap(this.scaleIcon, this.arcMatrix, null);
                        this.topHandleRect.set(iconX, iconY, this.hipCenter.x + this.scaleHandleSize / 2.0F, top);
                        this.arcMatrix.reset();
                        iconX = right;
                        iconY = this.hipCenter.y - this.scaleHandleSizeBase / 2.0F;
                        this.arcMatrix.postTranslate(iconX, iconY);
                        this.arcMatrix.postScale(1.0F / this.density, 1.0F / this.density, right, this.hipCenter.y - this.scaleHandleSizeBase / 2.0F);
                        this.arcMatrix.postRotate(180.0F, this.scaleHandleSize / 2.0F + iconX, this.hipCenter.y);
                        canvas.drawBitmap(this.scaleIcon, this.arcMatrix, null);
                        this.rightHandleRect.set(right, this.hipCenter.y - this.scaleHandleSizeBase / 2.0F, this.scaleHandleSize + right, this.hipCenter.y + this.scaleHandleSizeBase / 2.0F);
                        this.arcMatrix.reset();
                        iconX = this.hipCenter.x - this.scaleHandleSize / 2.0F;
                        iconY = bottom;
                        this.arcMatrix.postTranslate(iconX, bottom);
                        this.arcMatrix.postScale(1.0F / this.density, 1.0F / this.density, this.hipCenter.x - this.scaleHandleSize / 2.0F, bottom);
                        this.arcMatrix.postRotate(-90.0F, this.hipCenter.x, this.scaleHandleSizeBase / 2.0F + bottom);
                        canvas.drawBitmap(this.scaleIcon, this.arcMatrix, null);
                        this.bottomHandleRect.set(iconX, bottom, this.hipCenter.x + this.scaleHandleSize / 2.0F, this.scaleHandleSizeBase + iconY);
                    }
                    break;
                }
                case 3: {
                    // The shape is built from an arc radius of 5/4 pinchRadius: a horizontal line
                    // through the centre and two 60-degree arcs on either side of a circle twice
                    // that radius. Its body rect is 4 arc radii wide and 2 tall.
                    float arcRadius = this.pinchRadius * 5.0F / 4.0F;
                    this.bodyRect.set(this.waistCenter.x - 2.0F * arcRadius, this.waistCenter.y - arcRadius, this.waistCenter.x + 2.0F * arcRadius, this.waistCenter.y + arcRadius);
                    canvas.drawLine(this.waistCenter.x - arcRadius, this.waistCenter.y, arcRadius + this.waistCenter.x, this.waistCenter.y, this.strokePaint);
                    float arcLeft = this.waistCenter.x - 4.0F * arcRadius / 2.0F;
                    float arcRight = this.waistCenter.x + 4.0F * arcRadius / 2.0F;
                    canvas.drawArc(new RectF(arcLeft, this.waistCenter.y - 2.0F * arcRadius, arcRight, this.waistCenter.y + 2.0F * arcRadius), 150.0F, 60.0F, false, this.strokePaint);
                    canvas.drawArc(new RectF(arcLeft, this.waistCenter.y - 2.0F * arcRadius, arcRight, this.waistCenter.y + 2.0F * arcRadius), 330.0F, 60.0F, false, this.strokePaint);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        // The handle sits at the right end of the shape, a quarter of an icon
                        // outside, one pinchRadius below the centre.
                        float handleX = this.waistCenter.x + 2.0F * arcRadius - this.handleSize / 4.0F;
                        float handleY = this.waistCenter.y + this.pinchRadius - this.handleSize / 2.0F;
                        this.handleMatrix.reset();
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / density, 1.0F / density, handleX, handleY);
                        this.handleMatrix.postRotate(-45.0F, handleSize / 2.0F + handleX, handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.firstHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                    }
                    break;
                }
                case 4:
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    // Centre dot of fixed 2.5dp size, converted to handle units like the other
                    // sizes.
                    canvas.drawCircle(this.armCenter.x, this.armCenter.y, (float) AppUtils2.dpToPx(this.context, 2.5F) / this.density, this.strokePaint);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(this.armCenter.x, this.armCenter.y, this.armRadius, this.strokePaint);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        this.handleMatrix.reset();
                        float handleX = this.armCenter.x + this.armRadius - this.handleSize / 2.0F;
                        float handleY = this.armCenter.y + this.armRadius - this.handleSize / 2.0F;
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        this.handleMatrix.postRotate(-45.0F, this.handleSize / 2.0F + handleX, this.handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.secondHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                    }
                    break;
                case 5:
                    canvas.drawCircle(this.shoulderCenter.x, this.shoulderCenter.y, this.shoulderRadius, this.strokePaint);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        this.handleMatrix.reset();
                        float handleX = this.shoulderCenter.x + this.shoulderRadius - this.handleSize / 2.0F;
                        float handleY = this.shoulderCenter.y + this.shoulderRadius - this.handleSize / 2.0F;
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        this.handleMatrix.postRotate(-45.0F, this.handleSize / 2.0F + handleX, this.handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.secondHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                    }
                    break;
                case 6: {
                    float width = this.imageEditor.getLayoutWidth() / this.density;
                    float height = this.imageEditor.getLayoutHeight() / this.density;
                    // The stored edge is rescaled by the width ratio since the last resize,
                    // because the view scales uniformly. Example: lastWidth 540, width now 500,
                    // edge at 200 draws at 185.2. The drawn edge is clamped to the photo.
                    float topPoint = Math.max((this.hipPoint.y - this.hipHalfHeight) / (float) this.lastWidth * width, 0.0F);
                    // The gap between drawn and stored edge is stored for the drag clamps in
                    // onTouchEvent.
                    this.topOffset = topPoint - (this.hipPoint.y - this.hipHalfHeight);
                    float bottomPoint = Math.min((this.hipPoint.y + this.hipHalfHeight + heightDelta) / (float) this.lastWidth * width, height);
                    this.bottomOffset = bottomPoint - (this.hipPoint.y + this.hipHalfHeight);
                    // The areas above and below the band are shaded, then the paint's colour and
                    // style are set back for later draws.
                    this.strokePaint.setColor(1744830464);
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(0.0F, 0.0F, width, topPoint, this.strokePaint);
                    canvas.drawRect(0.0F, bottomPoint, width, height, this.strokePaint);
                    this.strokePaint.setColor(-8165889);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(0.0F, topPoint, width, topPoint, this.strokePaint);
                    canvas.drawLine(0.0F, bottomPoint, width, bottomPoint, this.strokePaint);
                    this.bodyRect.set(0.0F, topPoint, width, bottomPoint);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        float handleX = width - this.handleSize;
                        float handleY = topPoint - this.handleSize / 2.0F;
                        this.handleMatrix.reset();
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.firstHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                        // The bottom handle reuses the top handle's matrix shifted down to the
                        // bottom line, so both icons sit at the right edge.
                        this.handleMatrix.postTranslate(0.0F, bottomPoint - this.handleSize / 2.0F - handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.secondHandleRect.set(handleX, bottomPoint - this.handleSize / 2.0F, this.handleSize + handleX, this.handleSize / 2.0F + bottomPoint);
                    }

                    // Labels sit just above the top line and just below the bottom line.
                    canvas.drawText(this.context.getString(R.string.body_hip), 4.0F * this.dotRadius, topPoint - this.dotRadius * 2.0F, this.textPaint);
                    canvas.drawText(this.context.getString(R.string.body_ankle), 4.0F * this.dotRadius, this.dotRadius * 3.5F + bottomPoint, this.textPaint);
                    break;
                }
                case 7: {
                    float width = this.imageEditor.getLayoutWidth() / this.density;
                    float height = this.imageEditor.getLayoutHeight() / this.density;
                    // Vertical version of the band: edges are rescaled by the height ratio since
                    // the last resize. The offsets are taken before the edges are clamped to the
                    // photo, and the width change is added to the right edge.
                    float leftPoint = (this.legPoint.x - this.hipHalfWidth) / (float) this.lastHeight * height;
                    leftOffset = leftPoint - (this.legPoint.x - this.hipHalfWidth);
                    leftPoint = Math.max(leftPoint, 0.0F);
                    float rightPoint = (this.legPoint.x + this.hipHalfWidth) / (float) this.lastHeight * height + widthDelta;
                    rightOffset = rightPoint - (this.legPoint.x + this.hipHalfWidth);
                    rightPoint = Math.min(rightPoint, width);
                    this.strokePaint.setColor(1744830464);
                    this.strokePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(0.0F, 0.0F, leftPoint, height, this.strokePaint);
                    canvas.drawRect(rightPoint, 0.0F, width, height, this.strokePaint);
                    this.strokePaint.setColor(-8165889);
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(leftPoint, 0.0F, leftPoint, height, this.strokePaint);
                    canvas.drawLine(rightPoint, 0.0F, rightPoint, height, this.strokePaint);
                    this.bodyRect.set(leftPoint, 0.0F, rightPoint, height);
                    if(ImageUtils.isValidBitmap(this.adjustIcon)) {
                        float handleX = leftPoint - this.handleSize / 2.0F;
                        float handleY = height - this.handleSize * 2.0F;
                        this.handleMatrix.reset();
                        this.handleMatrix.postTranslate(handleX, handleY);
                        this.handleMatrix.postScale(1.0F / this.density, 1.0F / this.density, handleX, handleY);
                        this.handleMatrix.postRotate(90.0F, this.handleSize / 2.0F + handleX, this.handleSize / 2.0F + handleY);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.firstHandleRect.set(handleX, handleY, this.handleSize + handleX, this.handleSize + handleY);
                        // The right handle is the left one shifted across to the right line, both
                        // two handle sizes above the bottom.
                        this.handleMatrix.postTranslate(rightPoint - this.handleSize / 2.0F - handleX, 0.0F);
                        canvas.drawBitmap(this.adjustIcon, this.handleMatrix, this.strokePaint);
                        this.secondHandleRect.set(rightPoint - this.handleSize / 2.0F, handleY, this.handleSize / 2.0F + rightPoint, this.handleSize + handleY);
                    }
                    break;
                }
                default:
                    break;
            }

            canvas.restore();
        }

    }

    /**
     * Rebuilds the warped mesh for the current mode and pushes it to the item. With updateLevel,
     * the slider strength is stored as an int level; without it, the strength comes from the
     * stored level. Example: 0.5 stores bulgeStrength 5, and a later rebuild uses 5 x 0.1 = 0.5.
     * restoreSource resets the warped mesh to the source first, so warps never stack.
     */
    public final void applyWarp(float strength, boolean updateLevel, boolean restoreSource) {
        if (restoreSource) {
            System.arraycopy(sourcePoints, 0, warpedPoints, 0, sourcePoints.length);
        }

        // Indices 0, 2, 4 and 5 are the standard Android Matrix scale-x, translate-x, scale-y and
        // translate-y entries; each vertex is shifted then scaled before it is compared with a
        // handle centre times density.
        float[] matrixValues = MatrixUtil.getValues(warpMatrix);
        float transX = matrixValues[2];
        float transY = matrixValues[5];
        float scaleX = matrixValues[0];
        float scaleY = matrixValues[4];
        switch (mode) {
            case 1:
                if(updateLevel) {
                    bulgeStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) bulgeStrength * 0.1F;
                }

                // The item is told whether any warp is active through this flag; each mode sets
                // its own flag the same way.
                imageEditor.setTattooLocked(strength != 0.0F);
                // Loop steps over x,y pairs, 20402 floats for 10201 vertices.
                for (int i = 0; i < 20402; i += 2) {
                    float dx = (sourcePoints[i] + transX) * scaleX - waistLeftCenter.x * density;
                    float dy = (sourcePoints[i + 1] + transY) * scaleY - waistLeftCenter.y * density;
                    float distSqr = dx * dx + dy * dy;
                    if ((float) Math.sqrt(distSqr) < waistRadius * density) {
                        // Vertices inside the circle move along their offset from the centre by (1
                        // - d²/R²) x strength x 0.1: positive strength pushes outward, negative
                        // pulls inward. Example: at half the radius with strength 1 the factor is
                        // 0.075, so a vertex 35 px out moves about 2.6 px.
                        double factor = (1.0F - distSqr / (waistRadius * waistRadius * density * density)) * strength * 0.1;
                        warpedPoints[i] = (float) (sourcePoints[i] + dx * factor);
                        warpedPoints[i + 1] = (float) (dy * factor + sourcePoints[i + 1]);
                    }

                    float rightDx = (sourcePoints[i] + transX) * scaleX - waistRightCenter.x * density;
                    float rightDy = (sourcePoints[i + 1] + transY) * scaleY - waistRightCenter.y * density;
                    float rightDistSqr = rightDx * rightDx + rightDy * rightDy;
                    // The second circle is tested after the first, so where the two overlap its
                    // result replaces the first.
                    if ((float) Math.sqrt(rightDistSqr) < rightWaistRadius * density) {
                        double factor = (1.0F - rightDistSqr / (rightWaistRadius * rightWaistRadius * density * density)) * strength * 0.1;
                        warpedPoints[i] = (float) (sourcePoints[i] + rightDx * factor);
                        warpedPoints[i + 1] = (float) (rightDy * factor + sourcePoints[i + 1]);
                    }
                }
                break;
            case 2:
                if(updateLevel) {
                    hipStrength = (int) (5.0F * strength);
                } else {
                    // Hip levels are in fifths and are scaled by density when rebuilt, unlike the
                    // other modes.
                    strength = (float) hipStrength * 0.2F * density;
                }

                imageEditor.setTattooFlipV(strength != 0.0F);
                for (int i = 0; i < 20402; i += 2) {
                    float pointX = (sourcePoints[i] + transX) * scaleX;
                    float pointY = (sourcePoints[i + 1] + transY) * scaleY;
                    float spanX = hipSpan * density;
                    float spanY = hipHeightSpan * density;
                    if (pointX > hipCenter.x * density - spanX / 2.0F && pointX < hipCenter.x * density + spanX / 2.0F
                            && pointY > hipCenter.y * density - spanY / 2.0F && pointY < hipCenter.y * density + spanY / 2.0F) {
                        // Only x changes, by the vertex's distance from the box centre line;
                        // beyond 3/8 of the span that distance is tapered back to 0 at the sides.
                        // Example: span 200, limit 75, a vertex 90 left of centre: (100 - 90) / 25
                        // x 75 = 30.
                        float offset = hipCenter.x * density - pointX;
                        float limit = 3.0F * spanX / 8.0F;
                        if (offset > limit) {
                            offset = (spanX / 2.0F - offset) / (spanX / 2.0F - limit) * limit;
                        } else if (offset < -limit) {
                            offset = -(offset + spanX / 2.0F) / (spanX / 2.0F - limit) * limit;
                        }

                        double angleStep = Math.PI / spanY;
                        // A sine across the box height makes the shift 0 at the top and bottom and
                        // largest halfway. For positive strength a vertex left of centre moves
                        // right, so the box is pulled toward its centre line.
                        float shift = offset * strength * 0.05F * (float) Math.sin((pointY - (hipCenter.y * density - spanY / 2.0F)) * angleStep);
                        // Tiny shifts under 0.01 px either way are dropped.
                        if (shift > 0.0F && shift < 0.01F) {
                            shift = 0.0F;
                        }

                        if (shift < 0.0F && shift > -0.01F) {
                            shift = 0.0F;
                        }

                        warpedPoints[i] = shift + sourcePoints[i];
                    }
                }
                break;
            case 3:
                if(updateLevel) {
                    stretchStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) stretchStrength * 0.1F;
                }

                imageEditor.setTattooVisible(strength != 0.0F);
                for (int i = 0; i < 20402; i += 2) {
                    // Two brushes sit 5/4 pinchRadius left and right of the shape centre; each
                    // uses the same fading weight as the push brush, 1/25 at its centre and 0 at
                    // its edge.
                    float dx = (sourcePoints[i] + transX) * scaleX - (waistCenter.x * density - 5.0F * pinchRadius * density / 4.0F);
                    float dy = (sourcePoints[i + 1] + transY) * scaleY - waistCenter.y * density;
                    float distSqr = dx * dx + dy * dy;
                    float dist = (float) Math.sqrt(distSqr);
                    float falloff = 2.0F * pinchRadius * density;
                    if (dist < pinchRadius * density) {
                        float num = (pinchRadius * pinchRadius * density * density - distSqr) * (pinchRadius * pinchRadius * density * density - distSqr);
                        float den = pinchRadius * pinchRadius * density * density - distSqr + falloff * falloff;
                        double shift = num / ((pinchRadius * pinchRadius * density * density - distSqr + falloff * falloff) * den) * (1.5 * strength * pinchRadius * density);
                        // Left-brush vertices move by -shift and right-brush vertices by +shift,
                        // so positive strength moves both sides away from the centre and negative
                        // toward it. Example: at a brush centre with R = 100 px and strength 1,
                        // shift = 1.5 x 100 / 25 = 6 px.
                        warpedPoints[i] = (float) (sourcePoints[i] - shift);
                    }

                    float rightDx = (sourcePoints[i] + transX) * scaleX - (waistCenter.x * density + 5.0F * pinchRadius * density / 4.0F);
                    float rightDy = (sourcePoints[i + 1] + transY) * scaleY - waistCenter.y * density;
                    float rightDistSqr = rightDx * rightDx + rightDy * rightDy;
                    if ((float) Math.sqrt(rightDistSqr) < pinchRadius * density) {
                        float num = (pinchRadius * pinchRadius * density * density - rightDistSqr) * (pinchRadius * pinchRadius * density * density - rightDistSqr);
                        float den = pinchRadius * pinchRadius * density * density - rightDistSqr + falloff * falloff;
                        double shift = num / ((pinchRadius * pinchRadius * density * density - rightDistSqr + falloff * falloff) * den) * (1.5 * strength * pinchRadius * density);
                        warpedPoints[i] = (float) (shift + sourcePoints[i]);
                    }
                }
                break;
            case 4:
                if (updateLevel) {
                    armStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) armStrength * 0.1F;
                }

                imageEditor.setTattooVisible(strength != 0.0F);
                for (int i = 0; i < 20402; i += 2) {
                    // Single circle using the same radial formula as mode 1.
                    float dx = (sourcePoints[i] + transX) * scaleX - armCenter.x * density;
                    float dy = (sourcePoints[i + 1] + transY) * scaleY - armCenter.y * density;
                    float distSqr = dx * dx + dy * dy;
                    if ((float) Math.sqrt(distSqr) < armRadius * density) {
                        double factor = (1.0F - distSqr / (armRadius * armRadius * density * density)) * strength * 0.1;
                        warpedPoints[i] = (float) (sourcePoints[i] + dx * factor);
                        warpedPoints[i + 1] = (float) (dy * factor + sourcePoints[i + 1]);
                    }
                }
                break;
            case 5:
                if (updateLevel) {
                    shoulderStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) shoulderStrength * 0.1F;
                }

                imageEditor.setTattooEnabled(strength != 0.0F);
                for (int i = 0; i < 20402; i += 2) {
                    float dx = (sourcePoints[i] + transX) * scaleX - shoulderCenter.x * density;
                    float dy = (sourcePoints[i + 1] + transY) * scaleY - shoulderCenter.y * density;
                    float distSqr = dx * dx + dy * dy;
                    if ((float) Math.sqrt(distSqr) < shoulderRadius * density) {
                        // Tent weight (R²/2 - |d² - R²/2|) / R²: 0 at the centre and edge, peaking
                        // at d² = R²/2, where the factor is 0.01 x strength. It is subtracted, so
                        // positive strength draws vertices toward the centre.
                        double factor = (double) (shoulderRadius * shoulderRadius * density * density / 2.0F
                                - Math.abs(distSqr - shoulderRadius * shoulderRadius * density * density / 2.0F))
                                / (shoulderRadius * shoulderRadius * density * density) * strength * 0.02;
                        warpedPoints[i] = (float) (sourcePoints[i] - dx * factor);
                        warpedPoints[i + 1] = (float) (sourcePoints[i + 1] - dy * factor);
                    }
                }
                break;
            case 6: {
                if(updateLevel) {
                    hipLiftStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) hipLiftStrength * 0.1F;
                }

                imageEditor.setTattooFlipH(strength != 0.0F);
                // Total growth of the band height in mesh pixels. Example: strength 1, half-height
                // 50, density 2 give 8, so a 200 px band becomes 208 px.
                double lift = 2.0F * strength * hipHalfHeight * density / 25.0F;
                // The lift is handed to updateViewSize as a height change so the layout can grow
                // to fit the longer image.
                pendingDy = (float) lift;

                for (int i = 0; i < 20402; i += 2) {
                    // Only y changes: vertices above the band move up by half the lift, those
                    // below move down by half, and those inside stretch in proportion to their
                    // offset from the band centre. That makes the move continuous at both edges.
                    warpedPoints[i + 1] = sourcePoints[i + 1];
                    if (warpedPoints[i + 1] < hipPoint.y * density - hipHalfHeight * density) {
                        warpedPoints[i + 1] = (float) (sourcePoints[i + 1] - lift / 2.0);
                    } else if (warpedPoints[i + 1] > hipPoint.y * density + hipHalfHeight * density) {
                        warpedPoints[i + 1] = (float) (sourcePoints[i + 1] + lift / 2.0);
                    } else {
                        warpedPoints[i + 1] = (float) (sourcePoints[i + 1] + (sourcePoints[i + 1] - hipPoint.y * density) / (2.0F * hipHalfHeight * density) * lift);
                    }
                }

                // update item view size
                this.updateViewSize();
                break;
            }
            case 7: {
                if (updateLevel) {
                    legStrength = (int) (10.0F * strength);
                } else {
                    strength = (float) legStrength * 0.1F;
                }

                imageEditor.setTattooInverted(strength != 0.0F);
                // Same amount computed from the band half-width, applied sideways: vertices left
                // of the band move right by half, those right of it move left, and those inside
                // compress toward the centre. The band narrows by that amount.
                double stretch = 2.0F * strength * hipHalfWidth * density / 25.0F;
                // Negative because the image gets narrower, which updateViewSize turns into a
                // smaller width.
                pendingDx = (float) -stretch;

                for (int i = 0; i < 20402; i += 2) {
                    warpedPoints[i] = sourcePoints[i];
                    if (warpedPoints[i] < legPoint.x * density - hipHalfWidth * density) {
                        warpedPoints[i] = (float) (sourcePoints[i] + stretch / 2.0);
                    } else if (warpedPoints[i] > legPoint.x * density + hipHalfWidth * density) {
                        warpedPoints[i] = (float) (sourcePoints[i] - stretch / 2.0);
                    } else {
                        warpedPoints[i] = (float) (sourcePoints[i] - (sourcePoints[i] - legPoint.x * density) / (2.0F * hipHalfWidth * density) * stretch);
                    }
                }

                // update item view size
                this.updateViewSize();
                break;
            }
            default:
                break;
        }

        // The same array is handed over each time; the redraw is posted afterwards.
        imageEditor.setMeshPoints(warpedPoints);
        ViewCompat.postInvalidateOnAnimation(itemView);
    }

    /**
     * Turns the pending size change into a new layout size and a base-matrix scale and shift,
     * rebuilt each time from baseMatrix. When a side would pass its max bound, that side is pinned
     * to the bound and the content is scaled down to fit.
     */
    private void updateViewSize() {
        float translateX = 0.0F;
        if(autoResize) {
            // Pending change converted to handle units, using the scale already in the base
            // matrix.
            widthDelta = pendingDx * MatrixUtil.getScale(baseMatrix) / density;
            heightDelta = pendingDy * MatrixUtil.getScale(baseMatrix) / density;
            lastWidth = viewWidth;
            lastHeight = viewHeight;
            float scale = 1.0F;
            int newWidth;
            int newHeight;
            float translateY;
            // A portrait view favours changing its width and a landscape or square one its height;
            // a change on the other axis is handled by scaling instead.
            if(viewHeight > viewWidth) {
                if (pendingDx != 0.0F) {
                    newWidth = (int) (viewWidth + widthDelta);
                    // Width grows until it reaches maxWidth, and any excess scales everything
                    // down. Example: width 400, max 540, delta 200: width 540, excess 60, scale
                    // 540 / 600 = 0.9, height times 0.9, translateX = 200 - 100 x 0.9 = 110.
                    if (newWidth >= maxWidth) {
                        newWidth = maxWidth;
                        int overflow = (int) (widthDelta - (maxWidth - viewWidth));
                        scale = (float) maxWidth / (overflow + maxWidth);
                        newHeight = (int) (viewHeight * scale);
                    } else {
                        newHeight = viewHeight;
                    }
                    translateX = widthDelta - widthDelta / 2.0F * scale;
                    translateY = 0.0F;
                } else if (pendingDy != 0.0F) {
                    // A height change on a portrait view keeps the height and scales the content
                    // by the old height over the new. Example: height 720 growing by 80 gives
                    // scale 0.9 and a narrower width; if that width reaches maxWidth it is pinned
                    // there and the height takes up the rest.
                    scale = viewHeight / (viewHeight + heightDelta);
                    float scaledWidth = viewWidth * scale;
                    if (scaledWidth >= maxWidth) {
                        newWidth = maxWidth;
                        scale = (float) newWidth / viewWidth;
                        newHeight = (int) (heightDelta - ((float) viewWidth * viewHeight / maxWidth - viewHeight)) + viewHeight;
                    } else {
                        newHeight = viewHeight;
                        newWidth = (int) scaledWidth;
                    }
                    translateY = heightDelta / 2.0F * scale;
                } else {
                    newHeight = viewHeight;
                    newWidth = viewWidth;
                    scale = 1.0F;
                    translateY = 0.0F;
                }
            } else if (pendingDy != 0.0F) {
                // Landscape mirror of the portrait width case: height grows until maxHeight, and
                // any excess scales the whole view down.
                newHeight = (int) (viewHeight + heightDelta);
                if (newHeight >= maxHeight) {
                    newHeight = maxHeight;
                    int overflow = (int) (heightDelta - (maxHeight - viewHeight));
                    scale = (float) maxHeight / (overflow + maxHeight);
                    newWidth = (int) (viewWidth * scale);
                } else {
                    newWidth = viewWidth;
                }
                translateY = heightDelta / 2.0F * scale;
            } else if (pendingDx != 0.0F) {
                // Landscape mirror of the portrait height case: a width change keeps the width and
                // scales the height, pinned at maxHeight if reached.
                scale = viewWidth / (viewWidth + widthDelta);
                float scaledHeight = viewHeight * scale;
                if (scaledHeight >= maxHeight) {
                    newHeight = maxHeight;
                    scale = (float) newHeight / viewHeight;
                    newWidth = (int) (widthDelta - ((float) viewWidth * viewHeight / maxHeight - viewWidth)) + viewWidth;
                } else {
                    newWidth = viewWidth;
                    newHeight = (int) scaledHeight;
                }
                translateX = widthDelta - widthDelta / 2.0F * scale;
                translateY = 0.0F;
            } else {
                newHeight = viewHeight;
                newWidth = viewWidth;
                scale = 1.0F;
                translateY = 0.0F;
            }

            // New size back in layout pixels, applied to the parent view and recorded on the item
            // as both its layout and grid size.
            int layoutWidth = (int) (newWidth * density);
            int layoutHeight = (int) (newHeight * density);
            final ViewGroup.LayoutParams lp = ((ViewGroup) itemView.getParent()).getLayoutParams();
            lp.width = layoutWidth;
            lp.height = layoutHeight;
            ((ViewGroup) itemView.getParent()).setLayoutParams(lp);
            imageEditor.setLayoutWidth(layoutWidth);
            imageEditor.setLayoutHeight(layoutHeight);
            imageEditor.setGridWidth(layoutWidth);
            imageEditor.setGridHeight(layoutHeight);
            // Built from the mode's starting matrix so repeated warps in the same mode replace the
            // resize instead of compounding it; the shift is converted back to pixels.
            warpMatrix.set(baseMatrix);
            warpMatrix.postScale(scale, scale);
            warpMatrix.postTranslate(density * translateX, translateY * density);
            imageEditor.setBaseMatrix(warpMatrix);
        }
    }

    /**
     * Single-finger pan: returns false when no photo is bound or in mode 0. Modes 1 to 5 and 8 pan
     * the photo only while no handle is being dragged; modes 6 and 7 still return true but never
     * pan.
     */
    public final boolean onPress(float dx, float dy) {
        boolean handled = true;
        if(this.imageEditor == null) {
            handled = false;
        } else {
            switch (this.mode) {
                case 0:
                    handled = false;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 8:
                    if(this.activeHandle == 0) {
                        this.imageEditor.translate(dx, dy);
                    }
                default:
                    break;
            }
        }

        return handled;
    }

    /**
     * Pinch zoom in the same modes that allow panning, even while a handle is held; returns false
     * with no photo or in mode 0.
     */
    public final boolean onZoom(float scale, float focusX, float focusY) {
        boolean handled = true;
        if(this.imageEditor == null) {
            handled = false;
        } else {
            switch (this.mode) {
                case 0:
                    handled = false;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 8:
                    this.imageEditor.zoomAround(scale, focusX, focusY);
                default:
                    break;
            }
        }

        return handled;
    }

    /**
     * With showOriginal, the parent goes back to the size recorded in resetLayout and the item
     * shows the unwarped grid; otherwise the current layout size and warped mesh come back. The
     * meshes themselves are not changed.
     */
    public final void setPreview(boolean showOriginal) {
        if(showOriginal) {
            ViewGroup.LayoutParams params = ((ViewGroup) this.itemView.getParent()).getLayoutParams();
            params.width = originalWidth;
            params.height = originalHeight;
            ((ViewGroup) this.itemView.getParent()).setLayoutParams(params);
            this.imageEditor.setMeshPoints(this.originalPoints);
        } else {
            ViewGroup.LayoutParams params = ((ViewGroup) this.itemView.getParent()).getLayoutParams();
            params.width = this.imageEditor.getLayoutWidth();
            params.height = this.imageEditor.getLayoutHeight();
            ((ViewGroup) this.itemView.getParent()).setLayoutParams(params);
            this.imageEditor.setMeshPoints(this.warpedPoints);
        }

        this.imageEditor.setPreview(showOriginal);
        this.itemView.invalidate();
    }

    /**
     * True when every warped vertex still equals the untouched grid, compared element by element.
     */
    public final boolean isUnchanged() {
        return Arrays.equals(originalPoints, warpedPoints);
    }

    /**
     * Steps back one push stroke and returns how many snapshots remain, or -1 when only the
     * starting snapshot is left. The new top snapshot is copied into both the warped and the
     * source mesh, so the next stroke starts from it. Example: three entries become two.
     */
    public final int undo() {
        int size = -1;
        if(this.undoStack != null && this.undoStack.size() > 1) {
            float[] removed = this.undoStack.remove(this.undoStack.size() - 1);
            if(this.undoStack.size() > 0) {
                float[] previous = this.undoStack.get(this.undoStack.size() - 1);
                System.arraycopy(previous, 0, this.warpedPoints, 0, this.warpedPoints.length);
                System.arraycopy(this.warpedPoints, 0, this.sourcePoints, 0, this.warpedPoints.length);
            }

            if(this.redoStack != null) {
                this.redoStack.add(removed);
            }

            size = this.undoStack.size();
        }

        return size;
    }

    /**
     * Re-applies the latest undone stroke and returns how many redo entries remain, or 0 when
     * there was nothing to redo. The snapshot array itself moves back onto the undo list, while
     * its values are copied into both meshes.
     */
    public final int redo() {
        if(this.redoStack.size() <= 0) {
            return this.redoStack.size();
        } else {
            float[] restored;
            if(this.redoStack != null && this.redoStack.size() > 0) {
                restored = this.redoStack.remove(this.redoStack.size() - 1);
                System.arraycopy(restored, 0, this.warpedPoints, 0, this.warpedPoints.length);
                System.arraycopy(restored, 0, this.sourcePoints, 0, this.warpedPoints.length);
                this.undoStack.add(restored);
            }

            return this.redoStack.size();
        }
    }

    /**
     * Stored level for the current mode; 0 for modes 0 and 8, which is how a release skips
     * rebuilding the warp when nothing is set.
     */
    public final int getStrength() {
        int strength;
        switch (this.mode) {
            case 1:
                strength = this.bulgeStrength;
                return strength;
            case 2:
                strength = this.hipStrength;
                return strength;
            case 3:
                strength = this.stretchStrength;
                return strength;
            case 4:
                strength = this.armStrength;
                return strength;
            case 5:
                strength = this.shoulderStrength;
                return strength;
            case 6:
                strength = this.hipLiftStrength;
                return strength;
            case 7:
                strength = this.legStrength;
                return strength;
            default:
                strength = 0;
                return strength;
        }
    }

    /**
     * Ends the session: marks the editor for re-initialisation, clears every pending resize and
     * matrix, and switches the item back to its normal drawing. It then recycles and drops the
     * icons and meshes, so setMode or resetLayout must run initScale again before any other use.
     */
    public final void release() {
        this.needsRefresh = true;
        this.mode = 0;
        this.activeHandle = 0;
        this.pendingDy = this.pendingDx = 0.0F;
        this.totalDy = this.totalDx = 0.0F;
        this.heightDelta = this.widthDelta = 0.0F;
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.warpMatrix.reset();
        this.baseMatrix.reset();
        // The item is only touched if one was bound; its mesh reference is cleared as well.
        if(this.imageEditor != null) {
            this.imageEditor.setMeshMode(false);
            this.imageEditor.setMeshPoints((float[]) null);
            this.imageEditor.resetMatrices();
        }

        ImageUtils.recycleBitmap(this.adjustIcon);
        ImageUtils.recycleBitmap(this.maskBitmap);
        ImageUtils.recycleBitmap(this.scaleIcon);
        ImageUtils.recycleBitmap(this.leftArcIcon);
        ImageUtils.recycleBitmap(this.rightArcIcon);
        this.adjustIcon = null;
        this.maskBitmap = null;
        this.scaleIcon = null;
        this.leftArcIcon = null;
        this.rightArcIcon = null;
        this.warpedPoints = null;
        this.originalPoints = null;
    }
}
