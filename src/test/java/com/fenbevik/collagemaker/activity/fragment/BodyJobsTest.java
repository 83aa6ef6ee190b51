package com.fenbevik.collagemaker.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.RookieGuidesActivity;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.activity.widget.StartPointSeekBar;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.touch.BodySlimEditor;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {

    @org.junit.Before
    public void freshClickClock() throws Exception {
        // The app's click throttle is static and outlives a test, while each test's clock restarts.
        java.lang.reflect.Field last = com.fenbevik.baseutils.logging.ClickFilter.class.getDeclaredField("sLastClickTimes");
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        // The items of an earlier test's editor stay in the process-wide holder; the app clears
        // them the same way when it leaves an editing session.
        ItemUtils.resetAllState();
    }


    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void waistReshapeApplyWritesTheWarpedPhoto() throws Exception {
        // (on a phone-sized screen: 1080x1920)
        String source = makePhoto();
        ImageEditActivity editor = openEditor(R.id.home_bodyshape, source);
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        assertPhotoShown(editor, source);

        click(editor, R.id.btn_body_waist);
        click(editor, R.id.btn_adjust);
        drag(editor.findViewById(R.id.body_seekbar), 0.9f);
        click(editor, R.id.btn_tattoo_apply);

        String saved = waitForNewSource(source);
        assertTrue(saved, saved.contains("/.tattooTemp/BodyEditor_"));
        // The waist tool pinches a band around 3/5 of the height; the top of the photo stays.
        int[] changed = changedBands(source, saved);
        for (int band = 0; band < 5; band++) {
            assertEquals("band " + band, 0, changed[band]);
        }
        assertTrue("band 9: " + changed[9], changed[9] >= 4);
        // The saved photo keeps the source's 3:4 shape, with no black rows at its top or bottom.
        Bitmap out = BitmapFactory.decodeFile(saved);
        assertEquals(1920 * 4 / 3, out.getHeight());
        assertFalse(blackRow(out, 0) || blackRow(out, out.getHeight() - 1));
    }

    @Test
    public void heightStretchFromTheHeightButtonWritesATallerPhoto() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(R.id.home_height, source);
        // The height button opens the body tools on their height tab.
        waitFor(() -> editor.findViewById(R.id.layout_btn_adjust) != null && editor.findViewById(R.id.layout_btn_adjust).isShown());
        click(editor, R.id.btn_adjust);
        drag(editor.findViewById(R.id.body_seekbar), 1.0f);
        click(editor, R.id.btn_tattoo_apply);

        String saved = waitForNewSource(source);
        Bitmap before = BitmapFactory.decodeFile(source);
        Bitmap after = BitmapFactory.decodeFile(saved);
        // The band around the middle is stretched, so the saved photo is taller for its width.
        float ratioBefore = (float) before.getHeight() / before.getWidth();
        float ratioAfter = (float) after.getHeight() / after.getWidth();
        assertTrue(ratioBefore + " -> " + ratioAfter, ratioAfter > ratioBefore * 1.02f);
    }

    @Test
    public void manualDragUndoRedoThenApplyWritesTheDraggedPhoto() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(R.id.home_bodyshape, source);
        // Body shape opens the manual (free-drag) tab, which shows undo and redo.
        waitFor(() -> editor.findViewById(R.id.body_undo_layout) != null && editor.findViewById(R.id.body_undo_layout).isShown());
        ItemView itemView = editor.findViewById(R.id.item_view);
        BodySlimEditor slim = itemView.getScaleHelper();

        // The editor works in the photo's layout space: drag from its middle to the right.
        float w = ItemUtils.getSelectedPhoto().getLayoutWidth(), h = ItemUtils.getSelectedPhoto().getLayoutHeight();
        touch(itemView, w * 0.5f, h * 0.5f, w * 0.8f, h * 0.5f);
        assertFalse(slim.isUnchanged());
        click(editor, R.id.doodle_undo);
        assertTrue(slim.isUnchanged());
        click(editor, R.id.doodle_redo);
        assertFalse(slim.isUnchanged());
        click(editor, R.id.btn_tattoo_apply);

        String saved = waitForNewSource(source);
        int[] changed = changedBands(source, saved);
        assertEquals(0, changed[0]);
        assertEquals(0, changed[15]);
        // The stroke pushes the stripes around where the finger went down: the photo's middle.
        assertTrue("bands: " + java.util.Arrays.toString(changed), changed[7] >= 4 && changed[8] >= 4 && changed[4] == 0);
    }

    @Test
    public void everyOtherToolWarpsItsOwnRegionAndApplyKeepsIt() throws Exception {
        // Tool buttons (a second id picks the hip sub-tool): breast, hip arc, hip circle, face, slim.
        int[][] tools = {{R.id.btn_body_breast, 0}, {R.id.btn_body_hip, 0}, {R.id.btn_body_hip, R.id.body_hip_circle},
                {R.id.btn_body_face, 0}, {R.id.btn_body_slim, 0}};
        // Where each acts, as fractions of the photo: changed rows (top, bottom) and columns (left,
        // right), then rows of the same columns that stay. Breast works at the middle, hip at 3/4 of
        // the height and face at 1/4.
        float[][] regions = {{0.4f, 0.6f, 0.2f, 0.8f, 0.0f, 0.3f}, {0.65f, 0.85f, 0.2f, 0.8f, 0.0f, 0.5f},
                {0.65f, 0.85f, 0.3f, 0.7f, 0.0f, 0.5f}, {0.2f, 0.3f, 0.3f, 0.7f, 0.6f, 1.0f}};
        for (int t = 0; t < tools.length; t++) {
            freshClickClock();
            String source = makePhoto();
            ImageEditActivity editor = openEditor(R.id.home_bodyshape, source);
            waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
            click(editor, tools[t][0]);
            if (tools[t][1] != 0) {
                click(editor, tools[t][1]);
                // the words on the chosen and the other hip shape read
                for (int id : new int[]{R.id.body_hip_circle, R.id.body_hip_arc}) {
                    com.fenbevik.collagemaker.activity.EditorSteps.assertReadable((android.widget.TextView) ((android.view.ViewGroup) editor.findViewById(id).getParent()).getChildAt(1));
                }
            }
            if (t < regions.length) {
                // the tool's shape is drawn over the part of the photo it warps
                ItemView itemView = editor.findViewById(R.id.item_view);
                Bitmap drawn = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
                itemView.draw(new Canvas(drawn));
                long sx = 0, sy = 0, n = 0;
                for (int y = 0; y < drawn.getHeight(); y++) {
                    for (int x = 0; x < drawn.getWidth(); x++) {
                        if (drawn.getPixel(x, y) == 0xFF8365FF) {
                            sx += x;
                            sy += y;
                            n++;
                        }
                    }
                }
                android.graphics.RectF photo = ItemUtils.getSelectedPhoto().computeBounds();
                float fx = (sx / (float) n - photo.left) / photo.width(), fy = (sy / (float) n - photo.top) / photo.height();
                assertTrue("tool " + t + " drawn at " + fx + "," + fy, Math.abs(fx - 0.5f) < 0.1f
                        && fy > regions[t][0] - 0.05f && fy < regions[t][1] + 0.05f);
            }
            click(editor, R.id.btn_adjust);
            drag(editor.findViewById(R.id.body_seekbar), 1.0f);
            click(editor, R.id.btn_tattoo_apply);

            String saved = waitForNewSource(source);
            if (t < regions.length) {
                float[] r = regions[t];
                float changed = changedShare(source, saved, r[0], r[1], r[2], r[3]);
                float still = changedShare(source, saved, r[4], r[5], r[2], r[3]);
                assertTrue("tool " + t + ": " + changed, changed > 0.01f);
                assertTrue("tool " + t + ": " + still, still < 0.002f);
            } else {
                // Slim draws the sides in, so the saved photo is narrower for its height.
                Bitmap before = BitmapFactory.decodeFile(source), after = BitmapFactory.decodeFile(saved);
                float ratioBefore = (float) before.getWidth() / before.getHeight();
                float ratioAfter = (float) after.getWidth() / after.getHeight();
                assertTrue(ratioBefore + " -> " + ratioAfter, ratioAfter < ratioBefore * 0.98f);
                assertFalse(blackRow(after, 0) || blackRow(after, after.getHeight() - 1));
            }
        }
    }

    @Test
    public void cancelDropsTheWarp() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(R.id.home_bodyshape, source);
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        click(editor, R.id.btn_body_waist);
        click(editor, R.id.btn_adjust);
        drag(editor.findViewById(R.id.body_seekbar), 0.9f);
        GridImageItem photo = ItemUtils.getSelectedPhoto();
        assertTrue(photo.getMeshMode());

        click(editor, R.id.btn_tattoo_cancel);

        assertFalse(FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        assertFalse(photo.getMeshMode());
        assertEquals(source, ItemUtils.getSelectedPhoto().getImageUri().getPath());
    }

    @Test
    public void guideButtonOpensTheGuideListAtTheToolsIndex() throws Exception {
        ImageEditActivity editor = openEditor(R.id.home_bodyshape, makePhoto());
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        click(editor, R.id.btn_body_waist);
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // drops the guide the first manual tab opened by itself
        }

        click(editor, R.id.iv_show_guide);

        Intent guide = shadowOf(editor).getNextStartedActivity();
        assertEquals(RookieGuidesActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("BODY_MENU_INDEX", -1));
        RookieGuidesActivity guides = Robolectric.buildActivity(RookieGuidesActivity.class, guide).setup().get();
        idle();
        RecyclerView list = guides.findViewById(R.id.rv_guide);
        assertNotNull(list.getAdapter());
    }

    // ---- helpers ----

    /**
     * Draws the item view as the screen does and checks that the photo is there: a point in a
     * stripe, clear of the lines, shows the source's colour where the photo is laid out.
     */
    static void assertPhotoShown(Activity editor, String source) {
        ItemView itemView = editor.findViewById(R.id.item_view);
        Bitmap screen = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(screen));
        Bitmap photo = BitmapFactory.decodeFile(source);
        android.graphics.RectF at = ItemUtils.getSelectedPhoto().computeBounds();
        int a = photo.getPixel((int) (0.52f * photo.getWidth()), (int) (0.85f * photo.getHeight()));
        int b = screen.getPixel((int) (at.left + 0.52f * at.width()), (int) (at.top + 0.85f * at.height()));
        assertTrue(Integer.toHexString(a) + " " + Integer.toHexString(b), Math.abs(Color.red(a) - Color.red(b))
                + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40);
    }

    /** Whether a row of the picture is wholly black. */
    private static boolean blackRow(Bitmap picture, int y) {
        for (int x = 0; x < picture.getWidth(); x++) {
            int c = picture.getPixel(x, y);
            if (Color.red(c) + Color.green(c) + Color.blue(c) > 60) {
                return false;
            }
        }
        return true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the activity; the app drops taps closer than 500 ms, so time moves on first. */
    private static void click(Activity activity, int id) {
        idle();
        android.view.View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    private static String makePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < 480; x += 20) {
            paint.setColor(Color.rgb((x * 53) % 256, (x * 17) % 256, 255 - x / 2));
            canvas.drawRect(x, 0, x + 20, 640, paint);
        }
        paint.setColor(Color.WHITE);
        for (int y = 0; y < 640; y += 40) {
            canvas.drawRect(0, y, 480, y + 6, paint);
        }
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File file = new File(dir, "body_source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** The screens a test opened; each test, and each new editor, starts with the earlier ones closed. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        idle();
    }

    private ImageEditActivity openEditor(int homeButton, String photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device with its storage mounted and free space at the save folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(
                com.fenbevik.collagemaker.appdata.AppPreferences.getSavePath(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
        closeScreens();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle();
        main.findViewById(homeButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<ImageSelectorActivity> picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup();
        ImageSelectorActivity selector = picker.get();
        idle();
        selector.openItem(photo);
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, edit).setup();
        opened.add(home);
        opened.add(picker);
        opened.add(controller);
        ImageEditActivity editor = controller.get();
        waitFor(() -> ItemUtils.getSelectedPhoto() != null);
        return editor;
    }

    private static void drag(android.view.View view, float fraction) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        long t = 0;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 1000 * fraction, 50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 1000 * fraction, 50, 0));
    }

    private static void touch(android.view.View view, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static String waitForNewSource(String source) throws Exception {
        waitFor(() -> {
            GridImageItem item = ItemUtils.getSelectedPhoto();
            return item != null && item.getImageUri() != null && !item.getImageUri().getPath().equals(source);
        });
        return ItemUtils.getSelectedPhoto().getImageUri().getPath();
    }

    /**
     * Share of pixels in a part of the photo (fractions of its size) whose colour differs clearly
     * between the source and the saved result. Rows near the white lines and the pixel on either
     * side of a stripe edge are skipped: the save puts them a few pixels off even where no tool acts.
     */
    private static float changedShare(String source, String saved, float top, float bottom, float left, float right) {
        Bitmap before = BitmapFactory.decodeFile(source);
        Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(saved), before.getWidth(), before.getHeight(), true);
        int changed = 0, all = 0;
        for (int y = (int) (top * before.getHeight()); y < (int) (bottom * before.getHeight()); y += 2) {
            for (int x = (int) (left * before.getWidth()); x < (int) (right * before.getWidth()); x++) {
                if (y % 40 < 14 || y % 40 > 32 || (x + 1) % 20 < 2) {
                    continue;
                }
                int a = before.getPixel(x, y), b = scaled.getPixel(x, y);
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) > 90) {
                    changed++;
                }
                all++;
            }
        }
        return (float) changed / all;
    }

    /**
     * The photo is 24 colour stripes with white lines every 40 px; for each 40 px band, counts the
     * stripes whose colour at the band's middle differs between the source and the saved result.
     */
    private static int[] changedBands(String source, String saved) {
        Bitmap before = BitmapFactory.decodeFile(source);
        Bitmap after = BitmapFactory.decodeFile(saved);
        assertNotNull(after);
        Bitmap scaled = Bitmap.createScaledBitmap(after, before.getWidth(), before.getHeight(), true);
        int[] changed = new int[before.getHeight() / 40];
        for (int band = 0; band < changed.length; band++) {
            int y = band * 40 + 23;
            for (int x = 10; x < before.getWidth(); x += 20) {
                int a = before.getPixel(x, y), b = scaled.getPixel(x, y);
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) > 60) {
                    changed[band]++;
                }
            }
        }
        return changed;
    }
}
