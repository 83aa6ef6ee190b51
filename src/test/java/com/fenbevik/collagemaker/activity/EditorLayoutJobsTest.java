package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BackgroundFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBackgroundFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFrameFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGradientFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRotateFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustDragHelper;
import com.fenbevik.collagemaker.presenter.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.fenbevik.collagemaker.activity.EditorSteps.idle;
import static com.fenbevik.collagemaker.activity.EditorSteps.tap;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapItem;
import static com.fenbevik.collagemaker.activity.EditorSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collage layout, border, background, ratio/frame and cell tools of the editor, measured in the saved picture. */
@RunWith(RobolectricTestRunner.class)
public class EditorLayoutJobsTest {
    private static final int RED = Color.rgb(220, 30, 30);
    private static final int GREEN = Color.rgb(30, 200, 30);
    private static final int BLUE = Color.rgb(30, 30, 220);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public TestName testName = new TestName();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(external, 100000, 100000, 100000);
        ShadowStatFs.registerStats(new File(external, "Body Editor"), 100000, 100000, 100000);
        java.lang.reflect.Field last = ClickFilter.class.getDeclaredField("sLastClickTimes");
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        ItemUtils.resetAllState();
        mediaPaths.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        idle();
    }

    /**
     * Ten photos (templates are tabled for 10 and more): a template from LayoutFragment, a long-press
     * swap of two cells and a drag of a shared cell edge, all in the saved picture.
     */
    @Test
    public void collageTemplateSwapAndEdgeDrag() throws Exception {
        String[] photos = new String[10];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo("c" + i, i == 0 ? RED : i == 1 ? GREEN : BLUE);
        }
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photos);
        tap(edit.findViewById(R.id.tool_layout));
        RecyclerView templates = edit.findViewById(R.id.templates_recyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 8);
        tapItem(templates, 1); // icon_10grids_02: top row of three cells 25 high, cell 3 below the first
        waitFor(() -> ItemUtils.getLayoutId() == 1 && AppPreferences.getTemplateDrawableId(edit, 10) == R.drawable.icon_10grids_02 && loaded());
        ItemView itemView = edit.findViewById(R.id.item_view);
        RectF c0 = cell(0), c1 = cell(1), c3 = cell(3);
        assertEquals(c0.width(), c1.width(), 2f);
        assertEquals(2 * c0.height(), c3.height(), 4 * edit.getResources().getDisplayMetrics().density);

        // long press on the first cell, drag onto the second, release: the photos change places
        longPressDrag(itemView, c0.centerX(), c0.centerY(), c1.centerX(), c1.centerY());
        assertEquals(photos[1], ItemUtils.getCollageItem().getGridImageItems().get(0).getImageUri().getPath());

        // select the first cell and drag its bottom edge (shared with cell 3) down to 60 % of cell 3
        press(itemView, c0.centerX(), c0.centerY());
        screen(edit);
        float edgeY = c0.bottom, toY = c3.top + c3.height() * 0.6f;
        drag(itemView, c0.centerX(), edgeY, c0.centerX(), toY);
        assertTrue(cell(0).bottom > edgeY + 20);

        Bitmap saved = save(edit);
        float w = itemView.getWidth(), h = itemView.getHeight();
        // the swap: green top-left, red next to it; the edge drag: green reaches half way down cell 3
        assertColor(GREEN, at(saved, c0.centerX() / w, c0.centerY() / h));
        assertColor(RED, at(saved, c1.centerX() / w, c1.centerY() / h));
        assertColor(GREEN, at(saved, c3.centerX() / w, (c3.top + c3.height() * 0.45f) / h));
        assertColor(BLUE, at(saved, c3.centerX() / w, (c3.top + c3.height() * 0.8f) / h));
    }

    /**
     * The edge between the first cell and cell 3 dragged down, then up, each time past the point where the shrinking
     * cell would be too small: the edge stops there and both cells keep sharing it (one border apart).
     */
    @Test
    public void edgeDraggedPastACellsLimitStaysShared() throws Exception {
        // as in a new process: the drag helper reads the border through this test's application
        java.lang.reflect.Field helper = ItemAdjustDragHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        String[] photos = new String[10];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo("c" + i, BLUE);
        }
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photos);
        tap(edit.findViewById(R.id.tool_layout));
        RecyclerView templates = edit.findViewById(R.id.templates_recyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 8);
        tapItem(templates, 1);
        waitFor(() -> ItemUtils.getLayoutId() == 1 && AppPreferences.getTemplateDrawableId(edit, 10) == R.drawable.icon_10grids_02 && loaded());
        ItemView itemView = edit.findViewById(R.id.item_view);
        RectF c0 = cell(0), c3 = cell(3);
        float gap = c3.top - c0.bottom;
        press(itemView, c0.centerX(), c0.centerY());
        screen(edit);
        drag(itemView, c0.centerX(), c0.bottom, c0.centerX(), c3.bottom - 3);
        assertEquals(gap, cell(3).top - cell(0).bottom, 1f);

        c0 = cell(0);
        c3 = cell(3);
        press(itemView, c3.centerX(), c3.centerY());
        screen(edit);
        drag(itemView, c3.centerX(), c3.top, c3.centerX(), c0.top + 3);
        assertEquals(gap, cell(3).top - cell(0).bottom, 1f);
    }

    /** Nine photos in the even 3 x 3 grid: a tap on each cell's centre selects that cell (a ray through a cell corner counts once). */
    @Test
    public void eachCellTakesATapOnItsCentre() throws Exception {
        String[] photos = new String[9];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo("t" + i, i % 2 == 0 ? RED : BLUE);
        }
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photos);
        ItemView itemView = edit.findViewById(R.id.item_view);
        for (int i = 0; i < photos.length; i++) {
            press(itemView, cell(i).centerX(), cell(i).centerY());
            assertEquals("cell " + i, i, ItemUtils.getSelectedPhotoIndex());
        }
    }

    /** Eighteen photos, a collage's most: the tools menu's gallery tells the limit on a tap of its camera tile. */
    @Test
    public void cameraTileAtTheCollageLimitSaysTheLimit() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        String[] photos = new String[18];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo("l" + i, RED);
        }
        mediaPaths.add(photos[0]);
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photos);
        tap(edit.findViewById(R.id.tool_gallery));
        android.widget.GridView grid = edit.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("You can pick up to 18 photos.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Four photos: the code tables no template for 2 to 9 photos, so the layout tab lists none and the cells
     * stay the even 2 x 2 grid. Border tab: the spacing slider widens the gaps between cells, the border
     * slider rounds their corners.
     */
    @Test
    public void borderSpacingAndCornerRadius() throws Exception {
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photo("a", RED), photo("b", RED), photo("c", RED), photo("d", RED));
        ItemView itemView = edit.findViewById(R.id.item_view);
        RectF before = cell(0);
        assertEquals(before.width(), cell(1).width(), 1f);
        assertEquals(before.top, cell(1).top, 1f);
        assertEquals(before.left, cell(2).left, 1f);
        tap(edit.findViewById(R.id.tool_layout));
        RecyclerView templates = edit.findViewById(R.id.templates_recyclerView);
        waitFor(() -> templates.getAdapter() != null);
        assertEquals(0, templates.getAdapter().getItemCount());
        tap(edit.findViewById(R.id.grid_border));
        android.widget.SeekBar space = edit.findViewById(R.id.space_seekbar);
        android.widget.SeekBar radius = edit.findViewById(R.id.border_seekbar);
        slide(space, space.getMax());
        slide(radius, radius.getMax());
        RectF after = cell(0);
        assertTrue(after.width() < before.width() - 5);

        Bitmap saved = save(edit);
        float w = itemView.getWidth(), h = itemView.getHeight();
        // the gap between the two upper cells, and the cell's own middle
        assertColor(Color.WHITE, at(saved, (after.right + 1) / w, after.centerY() / h));
        assertColor(RED, at(saved, after.centerX() / w, after.centerY() / h));
        // rounded: the cell's corner is background, the middle of its left edge is photo
        assertColor(Color.WHITE, at(saved, (after.left + 2) / w, (after.top + 2) / h));
        assertColor(RED, at(saved, (after.left + 2) / w, after.centerY() / h));
    }

    /**
     * Background tab of a collage (spacing at its widest, so the background shows between the cells): white,
     * a plain colour, a gradient, a pattern, blur, and blur of a custom picture from the gallery.
     */
    @Test
    public void backgroundKinds() throws Exception {
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photo("a", RED, BLUE), photo("b", RED, BLUE));
        tap(edit.findViewById(R.id.tool_border));
        android.widget.SeekBar space = edit.findViewById(R.id.space_seekbar);
        slide(space, space.getMax());
        assertEquals(1, ((TextView) edit.findViewById(R.id.grid_background)).getLineCount());
        tap(edit.findViewById(R.id.grid_background));
        RectF c0 = cell(0);
        ItemView itemView = edit.findViewById(R.id.item_view);
        float gx = c0.centerX() / itemView.getWidth(), gy = (c0.top / 2) / itemView.getHeight();

        tap(edit.findViewById(R.id.background_white));
        assertColor(Color.WHITE, at(screen(edit), gx, gy));

        tap(edit.findViewById(R.id.background_color));
        RecyclerView colors = edit.findViewById(R.id.color_selector_recyclerview);
        for (int position : new int[]{3, 9}) {
            touchItem(colors, position);
            assertEquals(EditorSteps.swatch(colors, position), ItemUtils.getCollageItem().getBgColor());
            assertColor(EditorSteps.swatch(colors, position), at(screen(edit), gx, gy));
        }
        apply(edit, ImageBackgroundFragment.class);

        tap(shown(edit, R.id.grid_background));
        tap(shown(edit, R.id.background_g1));
        RecyclerView gradients = edit.findViewById(R.id.recyclerView);
        touchItem(gradients, 2);
        Bitmap g = screen(edit);
        assertTrue(ItemUtils.isGradientBackground());
        assertTrue(far(at(g, .05f, gy), at(g, .95f, gy)) || far(at(g, gx, .02f), at(g, gx, .98f)));
        apply(edit, ImageGradientFragment.class);

        tap(shown(edit, R.id.grid_background));
        tap(shown(edit, R.id.background_a1));
        RecyclerView patterns = edit.findViewById(R.id.color_selector_recyclerview);
        touchItem(patterns, 1);
        assertTrue(ItemUtils.isPatternBackground());
        int tile = BitmapFactory.decodeResource(edit.getResources(), R.drawable.pattern_basic_002).getPixel(0, 0);
        assertColor(tile, at(screen(edit), gx, gy));
        apply(edit, ImageBackgroundFragment.class);

        tap(shown(edit, R.id.grid_background));
        tap(shown(edit, R.id.background_blur));
        assertTrue(ItemUtils.isBlurBackground());
        assertColor(RED, at(screen(edit), gx, gy)); // the first photo, blurred, fills the background
        tap(edit.findViewById(R.id.background_blur)); // a second tap opens the blur panel
        android.widget.SeekBar level = edit.findViewById(R.id.blur_lever_seekBar);
        slide(level, 1);
        assertEquals(1, ItemUtils.getCollageItem().getBlurLevel());
        int softer = blended(screen(edit), gy);
        slide(level, 4);
        assertEquals(4, ItemUtils.getCollageItem().getBlurLevel());
        int stronger = blended(screen(edit), gy);
        assertTrue(stronger > softer);
        galleryApp();
        while (shadowOf(edit).getNextStartedActivity() != null) {
            // drop what the screen started before
        }
        tap(edit.findViewById(R.id.select_customBgImage));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String green = photo("g", GREEN);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(green))));
        waitFor(() -> ItemUtils.isImageBackground() && !edit.isEditLayoutShowing());
        apply(edit, ImageBackgroundFragment.class);

        assertColor(GREEN, at(save(edit), gx, gy));
    }

    /** One photo (4:3): the ratio panel makes the picture square, then the frame panel cuts it to an upright band. */
    @Test
    public void ratioAndFrame() throws Exception {
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("a", RED, BLUE));
        // None, then a frame, then Cancel, then a ratio: the preview keeps the photo all along
        tap(edit.findViewById(R.id.tool_frame));
        android.view.ViewGroup frames = edit.findViewById(R.id.frame_list_layout);
        tapDrawn(frames.getChildAt(0));
        waitFor(() -> !edit.isEditLayoutShowing());
        ((View) frames.getParent()).scrollTo(frames.getChildAt(12).getLeft(), 0);
        tapDrawn(frames.getChildAt(12));
        waitFor(() -> ItemUtils.getCollageItem().getMaskShapeIndex() == 12 && !edit.isEditLayoutShowing());
        assertShowsPhoto(edit);
        tapDrawn(FragmentFactory.findFragmentInActivity(edit, ImageFrameFragment.class).getView().findViewById(R.id.btn_cancel));
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, ImageFrameFragment.class) == null && !edit.isEditLayoutShowing());
        assertShowsPhoto(edit);

        tap(edit.findViewById(R.id.btn_ratio));
        RecyclerView ratios = edit.findViewById(R.id.ratio_recyclerView);
        waitFor(() -> ratios.getAdapter() != null && ratios.getChildCount() > 2);
        tapItem(ratios, ratioPosition(ratios, 4, 5));
        waitFor(() -> !edit.isEditLayoutShowing());
        tapDrawn(FragmentFactory.findFragmentInActivity(edit, ImageRatioFragment.class).getView().findViewById(R.id.btn_apply));
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, ImageRatioFragment.class) == null);
        assertShowsPhoto(edit);

        // the row scrolls to frames past the screen's edge: ic_layout_1_11, the upright band
        tap(edit.findViewById(R.id.tool_frame));
        frames = edit.findViewById(R.id.frame_list_layout);
        ((View) frames.getParent()).scrollTo(frames.getChildAt(11).getLeft(), 0);
        tapDrawn(frames.getChildAt(11));
        waitFor(() -> ItemUtils.getCollageItem().getMaskShapeIndex() == 11 && !edit.isEditLayoutShowing());
        tapDrawn(FragmentFactory.findFragmentInActivity(edit, ImageFrameFragment.class).getView().findViewById(R.id.btn_apply));

        Bitmap saved = save(edit);
        assertEquals(1f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        assertColor(RED, at(saved, .4f, .5f));
        assertColor(BLUE, at(saved, .6f, .5f));
        // beside the band: the background, neither photo colour
        int beside = at(saved, .2f, .5f);
        assertTrue(Integer.toHexString(beside), far(beside, RED) && far(beside, BLUE));
    }

    /**
     * The collage pop-up menu on a cell: mirror, the rotate panel (quarter turn, zoom), replace from the
     * in-editor gallery, delete; fit from the tools menu; crop hands the cell to ImageCropActivity.
     */
    @Test
    public void cellToolsOfTheCollageMenu() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        String a = photo("a", RED, BLUE), b = photo("b", GREEN), c = photo("c", Color.GRAY);
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, a, b, c);
        ItemView itemView = edit.findViewById(R.id.item_view);
        View menu = edit.findViewById(R.id.collage_menu_layout);

        // mirror: the red left half of the first photo goes right
        RectF c0 = cell(0);
        press(itemView, c0.centerX(), c0.centerY());
        waitFor(menu::isShown);
        tap(edit.findViewById(R.id.btn_flip_h));
        Bitmap shown = screen(edit);
        assertColor(BLUE, at(shown, (c0.left + c0.width() * 0.2f) / shown.getWidth(), c0.centerY() / shown.getHeight()));
        assertColor(RED, at(shown, (c0.left + c0.width() * 0.8f) / shown.getWidth(), c0.centerY() / shown.getHeight()));

        // rotate panel (the menu stays up): a quarter turn puts the halves above each other; zoom in grows the photo
        assertTrue(menu.isShown());
        tap(edit.findViewById(R.id.btn_rotate));
        ImageRotateFragment rotate = (ImageRotateFragment) FragmentFactory.findFragmentInActivity(edit, ImageRotateFragment.class);
        assertNotNull(rotate);
        tap(rotate.getView().findViewById(R.id.btn_rotate90));
        float scale = ItemUtils.getCollageItem().getGridImageItems().get(0).getScaleRatio();
        tap(rotate.getView().findViewById(R.id.btn_zoomin));
        tap(rotate.getView().findViewById(R.id.btn_zoomin));
        float zoomed = ItemUtils.getCollageItem().getGridImageItems().get(0).getScaleRatio();
        assertTrue(zoomed > scale * 1.05f);
        tapDrawn(rotate.getView().findViewById(R.id.btn_apply));
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, ImageRotateFragment.class) == null);
        shown = screen(edit);
        int top = at(shown, c0.centerX() / shown.getWidth(), (c0.top + c0.height() * 0.2f) / shown.getHeight());
        int bottom = at(shown, c0.centerX() / shown.getWidth(), (c0.top + c0.height() * 0.8f) / shown.getHeight());
        assertTrue(far(top, bottom));

        // replace the second photo from the gallery inside the editor
        String yellow = photo("y", Color.YELLOW);
        mediaPaths.add(yellow);
        RectF c1 = cell(1);
        press(itemView, c1.centerX(), c1.centerY());
        waitFor(menu::isShown);
        tap(edit.findViewById(R.id.btn_gallery));
        android.widget.GridView photos = edit.findViewById(R.id.gridView);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1 && photos.getChildCount() > 1);
        int at = -1;
        for (int i = 0; i < photos.getAdapter().getCount(); i++) {
            Object item = photos.getAdapter().getItem(i);
            if (item != null && yellow.equals(((com.fenbevik.collagemaker.appdata.PhotoInfo) item).getName())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        photos.performItemClick(photos.getChildAt(at), at, at);
        waitFor(() -> yellow.equals(ItemUtils.getCollageItem().getGridImageItems().get(1).getImageUri().getPath()) && loaded()
                && !edit.isEditLayoutShowing());
        tap(FragmentFactory.findFragmentInActivity(edit, ImageGalleryFragment.class).getView().findViewById(R.id.btn_apply));

        // a double tap fits the (4:3) photo inside its tall cell instead of filling it: background above it
        shown = screen(edit);
        float fx = c1.centerX() / shown.getWidth(), fy = (c1.top + c1.height() * 0.1f) / shown.getHeight();
        assertColor(Color.YELLOW, at(shown, fx, fy));
        doubleTap(itemView, c1.centerX(), c1.centerY());
        shown = screen(edit);
        assertTrue(far(at(shown, fx, fy), Color.YELLOW));
        assertColor(Color.YELLOW, at(shown, fx, c1.centerY() / shown.getHeight()));

        // delete the third cell: two cells share the picture
        RectF c2 = cell(2);
        press(itemView, c2.centerX(), c2.centerY());
        waitFor(menu::isShown);
        tap(edit.findViewById(R.id.btn_delete));
        waitFor(() -> ItemUtils.getCollageCount() == 2 && loaded() && !edit.isEditLayoutShowing());

        Bitmap saved = save(edit);
        float w = itemView.getWidth(), h = itemView.getHeight();
        RectF n0 = cell(0), n1 = cell(1);
        assertColor(Color.YELLOW, at(saved, n1.centerX() / w, n1.centerY() / h));
        int t = at(saved, n0.centerX() / w, (n0.top + n0.height() * 0.2f) / h);
        int bt = at(saved, n0.centerX() / w, (n0.top + n0.height() * 0.8f) / h);
        assertTrue(far(t, bt) && !far(t, BLUE) != !far(bt, BLUE));
        assertTrue(countNear(saved, Color.GRAY) < 50);
    }

    /** One photo: the fit tool toggles the photo between its own ratio and fitted in the square; crop hands the photo to ImageCropActivity. */
    @Test
    public void onePhotoFitAndCrop() throws Exception {
        String a = photo("a", RED, BLUE);
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, a);
        // the photo's own 4:3 at first; fit puts it in the square (the blurred photo around it); again back to 4:3
        Bitmap own = screen(edit);
        assertEquals(4f / 3f, own.getWidth() / (float) own.getHeight(), 0.02f);
        tap(edit.findViewById(R.id.tool_fit));
        waitFor(() -> !edit.isEditLayoutShowing());
        Bitmap fitted = screen(edit);
        assertEquals(1f, fitted.getWidth() / (float) fitted.getHeight(), 0.02f);
        assertColor(RED, at(fitted, .2f, .5f));
        assertColor(BLUE, at(fitted, .8f, .5f));
        tap(edit.findViewById(R.id.tool_fit));
        waitFor(() -> !edit.isEditLayoutShowing());
        Bitmap back = screen(edit);
        assertEquals(4f / 3f, back.getWidth() / (float) back.getHeight(), 0.02f);

        tap(edit.findViewById(R.id.tool_crop));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(android.net.Uri.fromFile(new File(a)).toString(), crop.getStringExtra("ORG_FILE_PATH"));
        assertEquals(9, crop.getFloatArrayExtra("CROP_MATRIX").length);
        assertTrue(edit.isFinishing());
    }

    /**
     * One 840 x 480 photo in Edit, turned a quarter from its cell menu: the canvas turns portrait with the
     * photo drawn filling it (red, its left stripe, on top), and the saved JPEG has the turned shape, no black band.
     */
    @Test
    public void aQuarterTurnOfASinglePhotoShowsAndSavesTurned() throws Exception {
        int[] stripes = {RED, GREEN, BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
        Bitmap bmp = Bitmap.createBitmap(840, 480, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        for (int i = 0; i < 6; i++) {
            c.clipRect(i * 140, 0, i * 140 + 140, 480, android.graphics.Region.Op.REPLACE);
            c.drawColor(stripes[i]);
        }
        File f = tmp.newFile("s.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, f.getAbsolutePath());
        ItemView itemView = edit.findViewById(R.id.item_view);
        press(itemView, itemView.getWidth() / 2f, itemView.getHeight() / 2f);
        waitFor(edit.findViewById(R.id.collage_menu_layout)::isShown);
        tap(edit.findViewById(R.id.btn_rotate));
        assertTrue(itemView.getHeight() > itemView.getWidth());
        Bitmap shown = screen(edit);
        assertColor(RED, at(shown, .5f, .05f));
        assertColor(Color.MAGENTA, at(shown, .2f, .95f));

        Bitmap saved = save(edit);
        assertEquals(480 / 840f, saved.getWidth() / (float) saved.getHeight(), 0.01f);
        for (int i = 0; i < 6; i++) {
            assertColor(stripes[i], at(saved, 0.01f, (i + .5f) / 6));
            assertColor(stripes[i], at(saved, 0.99f, (i + .5f) / 6 - .04f));
        }
    }

    /** One photo fitted in the square: the Background bar's panel; Cancel puts the blurred background back, Apply keeps white into the JPEG. */
    @Test
    public void onePhotoBackgroundCancelAndApply() throws Exception {
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("a", RED, BLUE));
        tap(edit.findViewById(R.id.tool_fit));
        waitFor(() -> !edit.isEditLayoutShowing());
        View background = shown(edit, R.id.btn_background);
        // the bar's words read over a dark and a light photo
        View bar = edit.findViewById(R.id.ratio_and_bg_layout);
        for (int photo : new int[]{Color.BLACK, Color.WHITE}) {
            EditorSteps.assertReadable(edit.findViewById(R.id.btn_ratio), bar, photo);
            EditorSteps.assertReadable(edit.findViewById(R.id.tv_background), bar, photo);
        }
        tap(background);
        tap(edit.findViewById(R.id.background_white));
        assertColor(Color.WHITE, at(screen(edit), .5f, .02f));
        tapDrawn(FragmentFactory.findFragmentInActivity(edit, BackgroundFragment.class).getView().findViewById(R.id.btn_cancel));
        assertTrue(ItemUtils.isBlurBackground() && FragmentFactory.findFragmentInActivity(edit, BackgroundFragment.class) == null);
        tap(shown(edit, R.id.btn_background));
        tap(edit.findViewById(R.id.background_white));
        tapDrawn(FragmentFactory.findFragmentInActivity(edit, BackgroundFragment.class).getView().findViewById(R.id.btn_apply));
        Bitmap saved = save(edit);
        assertColor(Color.WHITE, at(saved, .5f, .02f));
        assertColor(RED, at(saved, .2f, .5f));
    }

    // ---- helpers ----


    /** A 400 x 300 JPEG photo of one colour. */
    private String photo(String name, int color) throws Exception {
        return photo(name, color, color);
    }

    /** A 400 x 300 JPEG photo: left half one colour, right half another. */
    private String photo(String name, int left, int right) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.clipRect(0, 0, 200, 300);
        c.drawColor(left);
        c.clipRect(200, 0, 400, 300, android.graphics.Region.Op.REPLACE);
        c.drawColor(right);
        File f = tmp.newFile(name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getAbsolutePath();
    }

    /** Home button -> picker intent (mode) -> the picker's hand-off -> ImageEditActivity, photos loaded. */
    private ImageEditActivity openEditor(int homeButton, int mode, String... paths) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(main.findViewById(homeButton));
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(mode, pickerIntent.getIntExtra("EXTRA_KEY_MODE", -1));
        Activity picker = Robolectric.buildActivity(Activity.class, pickerIntent).create().get();
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        assertTrue(BasePresenter.startImageEdit(picker, list, mode));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        opened.add(controller);
        final ImageEditActivity edit = controller.get();
        waitFor(() -> list.equals(ItemUtils.getImagePaths()) && loaded() && !edit.isEditLayoutShowing());
        return edit;
    }

    private static boolean loaded() {
        for (GridImageItem item : ItemUtils.getCollageItem().getGridImageItems()) {
            if (item.getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /** The cell's bounds in ItemView pixels. */
    private static RectF cell(int index) {
        return new RectF(ItemUtils.getCollageItem().getGridImageItems().get(index).getBounds());
    }

    /** Draws the BackgroundView and the ItemView over it (as the screen would), which also places the edge handles. */
    private static Bitmap screen(ImageEditActivity edit) {
        ItemView view = edit.findViewById(R.id.item_view);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        edit.findViewById(R.id.background_view).draw(canvas);
        view.draw(canvas);
        return bmp;
    }

    /** btn_save -> ImageResultActivity; returns the saved JPEG, decoded. */
    private Bitmap save(ImageEditActivity edit) throws Exception {
        waitFor(() -> !edit.isEditLayoutShowing());
        tap(edit.findViewById(R.id.btn_save));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ImageResultActivity> controller = Robolectric.buildActivity(ImageResultActivity.class, next).setup();
        opened.add(controller);
        final ImageResultActivity result = controller.get();
        final View progress = result.findViewById(R.id.preview_progressbar);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(result.getString(R.string.save), ((TextView) result.findViewById(R.id.save_complete_text)).getText().toString());
        File newest = null;
        for (File f : new File(AppPreferences.getSavePath(result)).listFiles()) {
            if (f.getName().startsWith("BodyEditor_") && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        assertNotNull(newest);
        Bitmap saved = BitmapFactory.decodeFile(newest.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream("target/layout-" + testName.getMethodName() + ".png")) {
            Bitmap.createScaledBitmap(saved, 640, 640 * saved.getHeight() / saved.getWidth(), true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return saved;
    }

    private static int at(Bitmap bmp, float fx, float fy) {
        return bmp.getPixel((int) (fx * (bmp.getWidth() - 1)), (int) (fy * (bmp.getHeight() - 1)));
    }

    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(msg, Color.red(expected), Color.red(actual), 30);
        assertEquals(msg, Color.green(expected), Color.green(actual), 30);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 30);
    }

    private static void touch(View view, int action, long down, long at, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Taps the panel's btn_apply where it is drawn. The panel closes at the end of a circular-reveal animation, which runs on
     * the RenderThread; Robolectric has none, so the animation never ends here. The test then does what its
     * end listener (HideViewAndShowFragmentListener) does.
     */
    private static void apply(ImageEditActivity edit, Class<? extends android.support.v4.app.Fragment> panel) {
        android.support.v4.app.Fragment fragment = FragmentFactory.findFragmentInActivity(edit, panel);
        assertNotNull(panel.getSimpleName(), fragment);
        tapDrawn(fragment.getView().findViewById(R.id.btn_apply));
        FragmentFactory.removeFragment(edit, panel);
        idle();
    }

    /** The view, once the screen shows it (panels close with an animation). */
    private static View shown(Activity activity, int id) throws Exception {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /** A finger slid along the bar from its start to the given level. */
    private static void slide(android.widget.SeekBar bar, int level) throws Exception {
        float y = bar.getHeight() / 2f;
        float x1 = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * level / (float) bar.getMax();
        drag(bar, bar.getPaddingLeft(), y, x1, y);
    }

    /** Pixels of the row that are neither red, blue nor white: how far the red and blue are blurred together. */
    private static int blended(Bitmap bmp, float fy) {
        int n = 0;
        int y = (int) (fy * (bmp.getHeight() - 1));
        for (int x = 0; x < bmp.getWidth(); x++) {
            int p = bmp.getPixel(x, y);
            if (far(p, RED) && far(p, BLUE) && far(p, Color.WHITE)) {
                n++;
            }
        }
        return n;
    }

    private static boolean far(int p, int c) {
        return Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c)) + Math.abs(Color.blue(p) - Color.blue(c)) > 60;
    }

    /** The position of the ratio w:h in the ratio list (each cell's image carries its {icon, icon, w, h}). */
    private static int ratioPosition(RecyclerView list, int w, int h) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            int[] ratio = (int[]) cell.findViewById(R.id.collageTemplateImageView).getTag();
            if (ratio[2] == w && ratio[3] == h) {
                return list.getChildAdapterPosition(cell);
            }
        }
        throw new AssertionError("no ratio " + w + ":" + h);
    }

    /** The preview draws both halves of the red and blue photo. */
    private static void assertShowsPhoto(ImageEditActivity edit) {
        Bitmap shown = screen(edit);
        assertTrue(countNear(shown, RED) + " red, blue " + countNear(shown, BLUE), countNear(shown, RED) > 100 && countNear(shown, BLUE) > 100);
    }

    /** Sampled pixels of the picture close to the colour. */
    private static int countNear(Bitmap bmp, int color) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y += 4) {
            for (int x = 0; x < bmp.getWidth(); x += 4) {
                if (!far(bmp.getPixel(x, y), color)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The photos the device's media store lists. */
    private static final List<String> mediaPaths = new ArrayList<>();

    /** The device's media store: the images of mediaPaths. */
    public static class MediaProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (String path : mediaPaths) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (MediaStore.Images.Media.DATA.equals(projection[i])) {
                        row[i] = path;
                    } else if (MediaStore.Images.Media.SIZE.equals(projection[i])) {
                        row[i] = new File(path).length();
                    } else if (MediaStore.Images.Media.DATE_MODIFIED.equals(projection[i])) {
                        row[i] = new File(path).lastModified() / 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A gallery app that answers ACTION_PICK for images, as a phone has. */
    private static void galleryApp() throws Exception {
        android.content.ComponentName gallery = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(gallery, filter);
    }

    /** A touch (down, up) on the list's item at the position, as RecyclerView item-touch listeners see it. */
    private static void touchItem(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        press(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** A finger put down and lifted at one point, a while after the last (ItemView takes two presses within 200 ms of real time for a double tap). */
    private static void press(View view, float x, float y) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(250);
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
        idle();
    }

    /** Two quick presses at one point. */
    private static void doubleTap(View view, float x, float y) throws Exception {
        press(view, x, y);
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
        idle();
    }

    /** A finger moved in ten steps from (x0,y0) to (x1,y1). */
    private static void drag(View view, float x0, float y0, float x1, float y1) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x0, y0);
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            touch(view, MotionEvent.ACTION_MOVE, t, t + 30 * i, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
        }
        touch(view, MotionEvent.ACTION_UP, t, t + 350, x1, y1);
        idle();
    }

    /** A finger held until the long press fires, then moved and lifted. */
    private static void longPressDrag(View view, float x0, float y0, float x1, float y1) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x0, y0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        long t1 = SystemClock.uptimeMillis();
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            touch(view, MotionEvent.ACTION_MOVE, t, t1 + 30 * i, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
            idle();
        }
        touch(view, MotionEvent.ACTION_UP, t, t1 + 350, x1, y1);
        idle();
    }

}
