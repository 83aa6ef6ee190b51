/*
 * Drives the photo editor end to end under Robolectric. Each test writes small JPEG photos, goes
 * from a home screen button through the picker's intent and BasePresenter.startImageEdit into
 * ImageEditActivity, uses one tool, saves through ImageResultActivity and checks pixels of the
 * decoded result. Every controller a test opens is recorded in opened, and closeScreens destroys
 * them afterwards. The pixel helpers compare colours by the sum of absolute RGB channel
 * differences, so JPEG's small colour shifts do not break the checks.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageDoodleFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenbevik.collagemaker.activity.EditorSteps.idle;
import static com.fenbevik.collagemaker.activity.EditorSteps.tap;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapItem;
import static com.fenbevik.collagemaker.activity.EditorSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public TestName testName = new TestName();

    @Before
    public void grantStorage() throws Exception {
        // A phone with its storage mounted and 400 MB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = Environment.getExternalStorageDirectory();
        // The same figures are registered for the app's own folder under external storage, so a
        // free space query on either path gets an answer.
        ShadowStatFs.registerStats(external, 100000, 100000, 100000);
        ShadowStatFs.registerStats(new File(external, "Body Editor"), 100000, 100000, 100000);
        // The app's click throttle is static and outlives a test; each test starts with a fresh clock.
        java.lang.reflect.Field last = ClickFilter.class.getDeclaredField("sLastClickTimes");
        // setAccessible lets the test read the field whatever its declared visibility.
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        // The picture items are process-wide too: each test starts as a fresh app start, with none.
        ItemUtils.resetAllState();
        // Both storage permissions are granted, so code that checks them goes ahead with reading
        // and writing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Screens opened by a test; closed after it, as the system would, so none still listens to the app's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens are closed newest first, each through pause, stop and destroy, which is the
        // order the system uses for a back stack.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        idle();
    }

    /** A JPEG photo: left half one colour, right half another. */
    private String photo(String name, int left, int right) throws Exception {
        // Each half is 200 x 300. Saving at JPEG quality 95 shifts colours slightly, which is why
        // the tests check channels against ranges such as above 200 and below 60.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.clipRect(0, 0, 200, 300);
        c.drawColor(left);
        // REPLACE swaps the clip for the right half. The default intersect with the left half
        // would leave an empty clip, and the second fill would draw nothing.
        c.clipRect(200, 0, 400, 300, android.graphics.Region.Op.REPLACE);
        c.drawColor(right);
        // The file lives in the TemporaryFolder rule's directory, which the rule deletes after the
        // test.
        File f = tmp.newFile(name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Home screen button -> the picker's intent (mode) -> the picker's hand-off
     * (BasePresenter.startImageEdit with the chosen paths) -> ImageEditActivity, photos loaded.
     */
    private ImageEditActivity openEditor(int homeButton, int mode, String... paths) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(main.findViewById(homeButton));
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // A missing mode extra reads as -1, which fails the comparison against any mode the tests
        // pass.
        assertEquals(mode, pickerIntent.getIntExtra("EXTRA_KEY_MODE", -1));
        // A plain Activity, only created and built with the picker intent, is the context the
        // hand-off is called from. The next intent it starts must target the editor.
        Activity picker = Robolectric.buildActivity(Activity.class, pickerIntent).create().get();
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        assertTrue(BasePresenter.startImageEdit(picker, list, mode));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        // The editor runs through setup's full lifecycle, and its controller goes into opened so
        // closeScreens tears it down.
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        opened.add(controller);
        final ImageEditActivity edit = controller.get();
        // ArrayList.equals compares in order, so ItemUtils must hold exactly the chosen paths in
        // the chosen order. Every grid item also needs its bitmap, and the loading layer must be
        // gone.
        waitFor(() -> list.equals(ItemUtils.getImagePaths()) && loaded() && !edit.isEditLayoutShowing());
        return edit;
    }

    /**
     * True when every grid item has a bitmap. With no grid items at all it is also true.
     */
    private static boolean loaded() {
        for (GridImageItem item : ItemUtils.getCollageItem().getGridImageItems()) {
            if (item.getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /** What the editor's ItemView shows, laid out at 1080 x 1080. */
    private static Bitmap screen(ImageEditActivity edit) {
        ItemView view = edit.findViewById(R.id.item_view);
        // createBitmap throws on a zero width or height, so a view not yet laid out gives a 1 x 1
        // picture instead.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * btn_save -> ImageResultActivity, which saves through PhotoGridManager.savePhoto; returns the
     * saved JPEG, decoded.
     */
    private Bitmap save(ImageEditActivity edit) throws Exception {
        // the editor ignores taps while its loading layer is up
        waitFor(() -> !edit.isEditLayoutShowing());
        tap(edit.findViewById(R.id.btn_save));
        // Tapping save must start ImageResultActivity, and that screen is then run through its own
        // lifecycle.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ImageResultActivity> controller = Robolectric.buildActivity(ImageResultActivity.class, next).setup();
        opened.add(controller);
        final ImageResultActivity result = controller.get();
        final TextView done = result.findViewById(R.id.save_complete_text);
        final View progress = result.findViewById(R.id.preview_progressbar);
        // The save counts as finished once the progress bar is hidden or gone, and the completion
        // text must then read the save string.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(result.getString(R.string.save), done.getText().toString());
        File dir = new File(AppPreferences.getSavePath(result));
        File newest = null;
        for (File f : dir.listFiles()) {
            // The newest file starting with BodyEditor_ wins. With equal timestamps, >= lets the
            // later file in listFiles order replace the earlier one.
            if (f.getName().startsWith("BodyEditor_") && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        assertNotNull("nothing saved in " + dir, newest);
        Bitmap saved = BitmapFactory.decodeFile(newest.getAbsolutePath());
        assertNotNull(saved);
        // Kept for a look, scaled down: target/editor-<test>.png
        try (FileOutputStream out = new FileOutputStream("target/editor-" + testName.getMethodName() + ".png")) {
            // Multiplying before dividing keeps the aspect ratio in integers: a 1600 x 1200 result
            // scales to 640 x 640 * 1200 / 1600 = 480.
            Bitmap.createScaledBitmap(saved, 640, 640 * saved.getHeight() / saved.getWidth(), true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return saved;
    }

    /** The pixel at the given fraction of the picture. */
    private static int at(Bitmap bmp, float fx, float fy) {
        // Fractions are scaled by size minus one, so 1 maps to the last pixel and not past it. On
        // a width of 400, 0.25 gives (int) (0.25 * 399) = 99.
        return bmp.getPixel((int) (fx * (bmp.getWidth() - 1)), (int) (fy * (bmp.getHeight() - 1)));
    }

    private static String hex(int color) {
        // Used only as an assertion message, for example Color.RED prints as ffff0000.
        return Integer.toHexString(color);
    }

    @Test
    public void saveHandsThePictureToTheResultPage() throws Exception {
        // The home_edit button opens the picker in mode 32, and one photo is chosen.
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("a", Color.RED, Color.BLUE));
        Bitmap saved = save(edit);
        // The 400 x 300 photo gives 4:3, and the saved picture must keep that ratio within 0.02.
        assertEquals(4f / 3f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        // The quarter and three-quarter points fall in the red and the blue half of the photo.
        int l = at(saved, .25f, .5f), r = at(saved, .75f, .5f);
        assertTrue(hex(l), Color.red(l) > 200 && Color.blue(l) < 60);
        assertTrue(hex(r), Color.blue(r) > 200 && Color.red(r) < 60);
    }

    @Test
    public void filterPresetChangesTheSavedPixels() throws Exception {
        // Both halves differ by 140 between red and blue, 200 against 60 in opposite directions.
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("a", Color.rgb(200, 120, 60), Color.rgb(60, 120, 200)));
        tap(edit.findViewById(R.id.tool_filter));
        final ImageFilterFragment filter = (ImageFilterFragment) FragmentFactory.findFragmentInActivity(edit, ImageFilterFragment.class);
        assertNotNull(filter);
        final RecyclerView list = edit.findViewById(R.id.filter_list);
        // The test waits until more than three filter rows are laid out, so the first three can be
        // checked.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 3);
        // the chosen filter's name and the others' read on their grounds
        for (int i = 0; i < 3; i++) {
            EditorSteps.assertReadable(list.getChildAt(i).findViewById(R.id.filter_name));
        }
        tapItem(list, 15); // "Antique"
        // The filter counts as chosen once the selected photo holds a GPU filter with a property.
        waitFor(() -> ItemUtils.getSelectedPhoto().getGpuFilter() != null
                && ItemUtils.getSelectedPhoto().getGpuFilter().getProperty() != null);
        tapDrawn(filter.getView().findViewById(R.id.btn_apply));
        Bitmap saved = save(edit);
        int l = at(saved, .25f, .5f), r = at(saved, .75f, .5f);
        // "Antique" halves the saturation: the spread between red and blue (140 in the photo) shrinks.
        assertTrue(hex(l), Math.abs(Color.red(l) - Color.blue(l)) < 100);
    }

    /** The editor's items of a kind. */
    private static <T> List<T> itemsOf(Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (Object item : ItemUtils.getItems()) {
            if (kind.isInstance(item)) {
                found.add(kind.cast(item));
            }
        }
        return found;
    }

    /** Pixels of the picture that are far (over 60 in sum of channels) from the colour. */
    private static int countUnlike(Bitmap bmp, int color) {
        int n = 0;
        // Only every second pixel in each direction is read, so the count covers about a quarter
        // of the region. Grey 128 against white 255 differs by 127 * 3 = 381, well over 60.
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                int p = bmp.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) > 60) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void typedTextIsDrawnIntoTheSavedPicture() throws Exception {
        // Both halves are the same grey, so any pixel far from grey is something the editor added.
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("t", grey, grey));
        tap(edit.findViewById(R.id.tool_text));
        ImageTextFragment text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        assertNotNull(text);
        EditText input = edit.findViewById(R.id.edittext_input);
        tapDrawn(text.getView().findViewById(R.id.btn_keyboard));
        // Text is set on the input directly after the keyboard button, and the newline makes two
        // lines.
        input.setText("HELLO\nHI");
        idle();
        // the tick typing shows, then Right in the align row that two lines bring
        tapDrawn(edit.findViewById(R.id.btn_apply_edit));
        tapDrawn(edit.findViewById(R.id.btn_align_right));
        tapDrawn(text.getView().findViewById(R.id.btn_apply));
        // Exactly one text item must exist, holding the typed text with its newline.
        List<TextItem> texts = itemsOf(TextItem.class);
        assertEquals(1, texts.size());
        assertEquals("HELLO\nHI", texts.get(0).getText());
        Bitmap saved = save(edit);
        // The text sits in the middle; the watermark in the lower right corner stays out of the count.
        int unlike = countUnlike(Bitmap.createBitmap(saved, saved.getWidth() / 5, saved.getHeight() * 2 / 5,
                saved.getWidth() * 2 / 5, saved.getHeight() / 5), grey);
        assertTrue("text pixels " + unlike, unlike > 2000);
        // Right-aligned: the short lower line ends where the upper one ends and starts well right of it.
        // (the text's own colour, which the watermark in the corner doesn't have)
        int ink = texts.get(0).getTextColor();
        List<int[]> rows = new ArrayList<>();
        // For each row, the leftmost and rightmost pixels within 60 of the ink colour are
        // recorded. Rows with no ink are left out.
        for (int y = 0; y < saved.getHeight(); y++) {
            int left = -1, right = -1;
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(ink)) + Math.abs(Color.green(p) - Color.green(ink))
                        + Math.abs(Color.blue(p) - Color.blue(ink)) < 60) {
                    right = x;
                    left = left < 0 ? x : left;
                }
            }
            if (left >= 0) {
                rows.add(new int[] {left, right});
            }
        }
        // The top third of the ink rows gives the upper line, the bottom third the lower line, and
        // the middle third is ignored. With 90 ink rows, rows 0 to 29 and 60 to 89 are used.
        int third = rows.size() / 3;
        // Starting at MAX_VALUE and 0 lets the first min and max take the row's own edges.
        int[] upper = {Integer.MAX_VALUE, 0}, lower = {Integer.MAX_VALUE, 0};
        for (int i = 0; i < third; i++) {
            int[] u = rows.get(i), l = rows.get(rows.size() - 1 - i);
            upper = new int[] {Math.min(upper[0], u[0]), Math.max(upper[1], u[1])};
            lower = new int[] {Math.min(lower[0], l[0]), Math.max(lower[1], l[1])};
        }
        int width = upper[1] - upper[0];
        String lines = Arrays.toString(upper) + " " + Arrays.toString(lower);
        // For an upper line of [400, 1000], width 600, a lower line of [700, 990] passes: the
        // right ends differ by 10, under 60, and the left starts differ by 300, over 200.
        assertTrue(lines, Math.abs(upper[1] - lower[1]) < width / 10);
        assertTrue(lines, lower[0] - upper[0] > width / 3);
    }

    @Test
    public void collageLayoutTemplateRearrangesTheCells() throws Exception {
        // Templates are tabled for 10 photos and more (LayoutCalculator holds none for 2 to 9 yet).
        String[] photos = new String[10];
        // Even photos are solid red and odd ones solid blue, so both colours stay in any
        // arrangement of the cells.
        for (int i = 0; i < photos.length; i++) {
            int c = i % 2 == 0 ? Color.RED : Color.BLUE;
            photos[i] = photo("c" + i, c, c);
        }
        // The home_grid button opens the picker in mode 2, the collage mode, and ten photos are
        // chosen.
        ImageEditActivity edit = openEditor(R.id.home_grid, 2, photos);
        assertEquals(10, ItemUtils.getCollageCount());
        String before = cellBounds();
        tap(edit.findViewById(R.id.tool_layout));
        idle();
        RecyclerView templates = edit.findViewById(R.id.templates_recyclerView);
        assertNotNull("no template list", templates);
        // The template at index 2 must exist, so the test waits for more than two.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 2);
        int firstLayout = ItemUtils.getLayoutId();
        tapItem(templates, 2);
        waitFor(() -> ItemUtils.getLayoutId() != firstLayout);
        String after = cellBounds();
        // Any moved or resized cell changes the bounds string.
        assertTrue(!before.equals(after));
        Bitmap saved = save(edit);
        // A picture that is all red would have almost no pixels unlike red. Over 1000 unlike each
        // colour shows that both colours, and anything else, made it into the save.
        assertTrue(countUnlike(saved, Color.RED) > 1000 && countUnlike(saved, Color.BLUE) > 1000);
    }

    /**
     * Unlike countUnlike, this reads every pixel and uses a tighter limit, a channel sum under 30,
     * to count pixels close to the colour.
     */
    private static int countNear(Bitmap b, int colour) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 30) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Where the collage cells are. */
    private static String cellBounds() {
        StringBuilder sb = new StringBuilder();
        // Cells are joined in item order, so the same cells in the same order give the same
        // string.
        for (GridImageItem item : ItemUtils.getCollageItem().getGridImageItems()) {
            sb.append(item.getGridShape().getBounds().toShortString());
        }
        return sb.toString();
    }

    /** A finger stroke across the view, from (x0,y0) to (x1,y1) in view pixels. */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        // One down event, ten moves at 10 ms steps along the straight line and an up event at 120
        // ms, all sent straight to the view. With i = 5, the move lands halfway at t + 50.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    @Test
    public void doodleStrokeIsDrawnIntoTheSavedPicture() throws Exception {
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("d", grey, grey));
        tap(edit.findViewById(R.id.tool_doodle));
        ImageDoodleFragment doodle = (ImageDoodleFragment) FragmentFactory.findFragmentInActivity(edit, ImageDoodleFragment.class);
        assertNotNull(doodle);
        View canvas = edit.findViewById(R.id.doodle_view);
        RecyclerView colours = doodle.getView().findViewById(R.id.color_selector_recyclerview);
        tapDrawn(doodle.getView().findViewById(R.id.paint_color));
        // A stroke that Cancel drops: none of its colour reaches the saved picture.
        EditorSteps.touchItem(colours, 10);
        int dropped = EditorSteps.swatch(colours, 10);
        stroke(canvas, canvas.getWidth() * 0.1f, canvas.getHeight() * 0.5f, canvas.getWidth() * 0.6f, canvas.getHeight() * 0.5f);
        tapDrawn(doodle.getView().findViewById(R.id.btn_cancel));
        assertTrue(FragmentFactory.findFragmentInActivity(edit, ImageDoodleFragment.class) == null);
        // A reopened tool is a new fragment, so its view and colour list are looked up again.
        tap(edit.findViewById(R.id.tool_doodle));
        doodle = (ImageDoodleFragment) FragmentFactory.findFragmentInActivity(edit, ImageDoodleFragment.class);
        colours = doodle.getView().findViewById(R.id.color_selector_recyclerview);
        tapDrawn(doodle.getView().findViewById(R.id.paint_color));
        // The kept strokes use swatch 4 at 30% of the height and swatch 1 at 70%, each from 10% to
        // 60% of the width.
        EditorSteps.touchItem(colours, 4);
        int first = EditorSteps.swatch(colours, 4);
        stroke(canvas, canvas.getWidth() * 0.1f, canvas.getHeight() * 0.3f, canvas.getWidth() * 0.6f, canvas.getHeight() * 0.3f);
        EditorSteps.touchItem(colours, 1);
        int second = EditorSteps.swatch(colours, 1);
        stroke(canvas, canvas.getWidth() * 0.1f, canvas.getHeight() * 0.7f, canvas.getWidth() * 0.6f, canvas.getHeight() * 0.7f);
        tapDrawn(doodle.getView().findViewById(R.id.btn_apply));
        Bitmap saved = save(edit);
        // This band covers two fifths to three fifths of the height across the left two thirds,
        // where the cancelled stroke ran, and must hold no pixel near its colour.
        assertEquals(0, countNear(Bitmap.createBitmap(saved, 0, saved.getHeight() * 2 / 5, saved.getWidth() * 2 / 3, saved.getHeight() / 5), dropped));
        // The upper left region holds the first kept stroke, and more than 1000 sampled pixels
        // there must differ from grey.
        int unlike = countUnlike(Bitmap.createBitmap(saved, 0, 0, saved.getWidth() * 2 / 3, saved.getHeight() / 2), grey);
        assertTrue("doodle pixels " + unlike, unlike > 1000);
        // each stroke in the swatch's own colour
        assertTrue(countNear(Bitmap.createBitmap(saved, 0, 0, saved.getWidth(), saved.getHeight() / 2), first) > 500);
        assertTrue(countNear(Bitmap.createBitmap(saved, 0, saved.getHeight() / 2, saved.getWidth(), saved.getHeight() / 2), second) > 500);
    }

    @Test
    public void stickerIsAddedAndSaved() throws Exception {
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("s", grey, grey));
        tap(edit.findViewById(R.id.tool_sticker));
        StickerFragment stickers = (StickerFragment) FragmentFactory.findFragmentInActivity(edit, StickerFragment.class);
        assertNotNull(stickers);
        idle();
        // The first shown RecyclerView in the fragment's view is taken as the sticker grid.
        RecyclerView grid = findFirst(stickers.getView(), RecyclerView.class);
        assertNotNull("no sticker grid", grid);
        waitFor(() -> firstClickable(grid) != null);
        tap(firstClickable(grid));
        // After the tap, ItemUtils must hold more than one item.
        assertTrue(ItemUtils.getItems().size() > 1);
        Bitmap saved = save(edit);
        // The centre crop starts at a quarter of each side and is half as wide and half as high.
        int unlike = countUnlike(Bitmap.createBitmap(saved, saved.getWidth() / 4, saved.getHeight() / 4,
                saved.getWidth() / 2, saved.getHeight() / 2), grey);
        assertTrue("sticker pixels " + unlike, unlike > 1000);
    }

    /** The first visible view under root that reacts to a tap. */
    private static View firstClickable(View root) {
        // Search is depth first. A view with a click listener that is shown, meaning it and its
        // ancestors are visible and attached, wins over its children.
        if (root.hasOnClickListeners() && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View root, Class<T> kind) {
        // Same depth first order as firstClickable, matching on class instead of click listeners.
        if (kind.isInstance(root) && root.isShown()) {
            return kind.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editOpensTheEditorOnThePhoto() throws Exception {
        ImageEditActivity edit = openEditor(R.id.home_edit, 32, photo("a", Color.RED, Color.BLUE));
        View itemView = edit.findViewById(R.id.item_view);
        // The ItemView must have a laid-out width before it is drawn.
        assertTrue(itemView.getWidth() > 0);
        Bitmap shown = screen(edit);
        int w = shown.getWidth(), h = shown.getHeight();
        // Pixels are read from the drawn view, not from a saved file, at the quarter and
        // three-quarter points of its middle row.
        int l = shown.getPixel(w / 4, h / 2), r = shown.getPixel(3 * w / 4, h / 2);
        assertTrue(Integer.toHexString(l), Color.red(l) > 200 && Color.blue(l) < 60);
        assertTrue(Integer.toHexString(r), Color.blue(r) > 200 && Color.red(r) < 60);
    }
}
