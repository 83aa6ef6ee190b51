package com.fenbevik.collagemaker.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageResultActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.RookieGuidesActivity;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.HairColorItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.video.controller.PlaybackController;
import com.fenbevik.collagemaker.video.ui.MediaPlayerWrapper;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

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
public class HairGuideJobsTest {
    private static final int GREY = Color.rgb(235, 235, 235);

    @Before
    public void fresh() throws Exception {
        // The app's click throttle and item holder are process-wide and outlive a test.
        java.lang.reflect.Field last = com.fenbevik.baseutils.logging.ClickFilter.class.getDeclaredField("sLastClickTimes");
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        ItemUtils.resetAllState();
    }

    /**
     * Editor tools menu -> Hair: its first-use tip shows its words and, once tapped away, stays
     * away the next time the tool opens; then a thin stroke, a thick stroke (brush size), an undone and redone
     * stroke, an eraser stroke across the thick one and an undone stroke; the colour is changed at
     * the end. Apply writes the photo tinted in that colour under the kept strokes only.
     */
    @Test
    public void hairColourBrushEraseUndoRedoApply() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(R.id.home_edit, source);
        waitFor(() -> ItemUtils.getSelectedPhoto().getBitmap() != null && !editor.isEditLayoutShowing());
        click(editor, R.id.tool_hair);
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageHairColorFragment.class));
        View tip = (View) field(editor, "guideTipsView");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(editor.getString(R.string.tips_key_hair_brush), ((android.widget.TextView) ((android.view.ViewGroup) tip).getChildAt(0)).getText().toString());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        HairColorItem hair = ItemUtils.getBackgroundItemHair();
        assertNotNull(hair);
        ItemView itemView = editor.findViewById(R.id.item_view);
        float w = hair.getLayoutWidth(), h = hair.getLayoutHeight();

        tapColour(editor, 0);
        click(editor, R.id.btn_brush_size);
        drag(editor.findViewById(R.id.hair_seekbar), 0f);
        stroke(itemView, 0.1f * w, 0.25f * h, 0.9f * w, 0.25f * h);
        drag(editor.findViewById(R.id.hair_seekbar), 1f);
        stroke(itemView, 0.1f * w, 0.5f * h, 0.9f * w, 0.5f * h);
        assertTrue(editor.findViewById(R.id.doodle_undo).isEnabled());
        click(editor, R.id.doodle_undo);
        assertTrue(hair.canRedo());
        click(editor, R.id.doodle_redo);
        assertFalse(hair.canRedo());

        click(editor, R.id.btn_eraser);
        drag(((android.view.ViewGroup) editor.findViewById(R.id.hair_seekbar_eraser_size)).getChildAt(0), 1f);
        stroke(itemView, 0.5f * w, 0.35f * h, 0.5f * w, 0.65f * h);
        click(editor, R.id.btn_color);
        stroke(itemView, 0.1f * w, 0.8f * h, 0.9f * w, 0.8f * h);
        click(editor, R.id.doodle_undo);
        tapColour(editor, 3);
        // the tool's own Apply, tapped where it is drawn
        com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn(editor.getSupportFragmentManager()
                .findFragmentByTag(ImageHairColorFragment.class.getName()).getView().findViewById(R.id.btn_tattoo_apply));

        String saved = waitForNewSource(source);
        assertTrue(saved, saved.contains("/.hairTemp/"));
        // The hair tool closes and its strokes leave the editor with it.
        waitFor(() -> !FragmentVisibilityHelper.isFragmentShowing(editor, ImageHairColorFragment.class));
        assertEquals(null, ItemUtils.getBackgroundItemHair());
        Bitmap out = BitmapFactory.decodeFile(saved);
        // Untouched: the top, the undone stroke at 4/5 and the bottom.
        for (float x = 0.05f; x < 1; x += 0.1f) {
            assertTrue("top " + x, tint(out, x, 0.05f) < 8);
            assertTrue("undone " + x, tint(out, x, 0.8f) < 8);
            assertTrue("bottom " + x, tint(out, x, 0.97f) < 8);
        }
        click(editor, R.id.tool_hair);
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageHairColorFragment.class));
        assertEquals(View.GONE, tip.getVisibility());
        // Both kept strokes, in the last colour (blue over the grey), the brush-sized one wider.
        assertTinted(out, 0.2f, 0.25f);
        assertTinted(out, 0.8f, 0.25f);
        assertTinted(out, 0.2f, 0.5f);
        assertTinted(out, 0.8f, 0.5f);
        int thin = tintedRows(out, 0.2f, 0.1f, 0.31f), thick = tintedRows(out, 0.2f, 0.31f, 0.9f);
        assertTrue(thin + " vs " + thick, thin > 0 && thick > 2 * thin);
        // The eraser stroke took the thick stroke's middle.
        assertTrue(tint(out, 0.5f, 0.5f) < 8);
    }

    /**
     * Home -> Slim (mode 16): the slim tool's apply writes the warped photo through BodySaveManager
     * into the temp folder and the editor reloads it; the editor's save hands it to the result
     * page, whose JPEG holds the warp.
     */
    @Test
    public void slimApplyThenSaveWritesTheWarpedJpeg() throws Exception {
        String source = makeStripes();
        ImageEditActivity editor = openEditor(R.id.home_slim, source);
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        click(editor, R.id.btn_adjust);
        drag(editor.findViewById(R.id.body_seekbar), 1f);
        click(editor, R.id.btn_tattoo_apply);
        String temp = waitForNewSource(source);
        assertTrue(temp, temp.contains("/.tattooTemp/BodyEditor_"));
        Bitmap before = BitmapFactory.decodeFile(source), edited = BitmapFactory.decodeFile(temp);
        // The slim tool narrows the middle band, so the edited photo is narrower for its height.
        float ratioBefore = before.getWidth() / (float) before.getHeight();
        float ratioEdited = edited.getWidth() / (float) edited.getHeight();
        assertTrue(ratioBefore + " -> " + ratioEdited, ratioEdited < ratioBefore * 0.97f);

        // The body tools close and give the layout back at the edited photo's ratio.
        waitFor(() -> !FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class)
                && !editor.isEditLayoutShowing());
        assertFalse(ItemUtils.getSelectedPhoto().getMeshMode());
        String folder = AppPreferences.getSavePath(editor);
        click(editor, R.id.btn_save);
        Intent toResult = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals(temp, toResult.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS").get(0));
        open(ImageResultActivity.class, toResult);
        // Written once the result page hands the file to the media scanner.
        waitFor(() -> newestJpeg(folder) != null
                && ShadowMediaScannerConnection.getSavedPaths().contains(newestJpeg(folder).getAbsolutePath()));
        File jpeg = newestJpeg(folder);
        Bitmap result = BitmapFactory.decodeFile(jpeg.getAbsolutePath());
        assertEquals(ratioEdited, result.getWidth() / (float) result.getHeight(), 0.01f);
        // The saved JPEG shows the edited pixels (away from the watermark in the bottom-right corner).
        Bitmap scaled = Bitmap.createScaledBitmap(result, edited.getWidth(), edited.getHeight(), true);
        int differ = 0, n = 0;
        for (int y = edited.getHeight() / 20; y < edited.getHeight() * 0.95f; y += edited.getHeight() / 40) {
            for (int x = edited.getWidth() / 40; x < edited.getWidth(); x += edited.getWidth() / 40) {
                if (x > edited.getWidth() * 0.4f && y > edited.getHeight() * 0.6f) {
                    continue;
                }
                n++;
                if (distance(edited.getPixel(x, y), scaled.getPixel(x, y)) > 60) {
                    differ++;
                }
            }
        }
        assertTrue(differ + " of " + n, differ <= n / 50);
    }

    /**
     * Body tools -> guide button -> the guide list at the tool's guide; a guide coming into view is
     * played through the page's PlaybackController on its VideoPlayerView (Robolectric's
     * ShadowMediaPlayer stands for the decoder), and starts over at its end. The bundled videos
     * (assets/guide/*.mp4) are not in the tree: the page then lists nothing, so the test hands the
     * list one guide row the way GuideFactory builds it, over a file of its own.
     */
    @Test
    public void guideButtonOpensTheGuidesAndAGuidePlays() throws Exception {
        ImageEditActivity editor = openEditor(R.id.home_bodyshape, makeStripes());
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageBodyFragment.class));
        click(editor, R.id.btn_body_waist);
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // drops the guide the first manual tab opened by itself
        }
        click(editor, R.id.iv_show_guide);
        Intent toGuides = shadowOf(editor).getNextStartedActivity();
        assertEquals(RookieGuidesActivity.class.getName(), toGuides.getComponent().getClassName());
        assertEquals(3, toGuides.getIntExtra("BODY_MENU_INDEX", -1));

        ActivityController<RookieGuidesActivity> page = Robolectric.buildActivity(RookieGuidesActivity.class, toGuides).setup();
        opened.add(page);
        RookieGuidesActivity guides = page.get();
        RecyclerView list = guides.findViewById(R.id.rv_guide);
        // The bundled guides (assets/guide/*.mp4) are listed; the media player stand-in is told the
        // length of each, as the app opened them.
        assertEquals(5, list.getAdapter().getItemCount());
        for (Object row : (List<?>) field(guides, "guides")) {
            AssetFileDescriptor fd = (AssetFileDescriptor) field(row, "assetFd");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }

        // the list opens on the tool's guide (waist, 3), whose player is the one that plays
        VideoPlayerView player = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.video_player);
        List<String> heard = new ArrayList<>();
        player.addPlaybackListener(new MediaPlayerWrapper.PlaybackListener() {
            public void onVideoSizeChanged(int width, int height) { }
            public void onVideoStart() { heard.add("start"); }
            public void onVideoEnd() { heard.add("end"); }
            public void onVideoProgress(int totalMs, int positionMs) { heard.add("progress " + totalMs); }
            public void onVideoPause() { heard.add("pause"); }
        });
        // The window gives the view its surface; playback then starts.
        player.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle();
        assertEquals("start", heard.get(0));
        assertTrue(heard.toString(), heard.contains("progress 3000"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(heard.toString(), heard.contains("end"));
        // At its end the row starts the guide over (its own listener hears the end first).
        assertEquals(heard.toString(), 2, java.util.Collections.frequency(heard, "start"));
        assertTrue(heard.toString(), heard.subList(heard.indexOf("end"), heard.size()).contains("progress 3000"));
    }

    /** The pages a test opened are closed, so that none of them still hears the app's events in the next test. */
    @After
    public void closePages() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        idle();
    }

    // ---- helpers ----

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static File newestJpeg(String folder) {
        File[] files = new File(folder).listFiles();
        File found = null;
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().endsWith(".jpg") && (found == null || f.getName().compareTo(found.getName()) > 0)) {
                found = f;
            }
        }
        return found;
    }

    /** 24 colour stripes with white lines every 40 px, 480 x 640. */
    private static String makeStripes() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint();
        for (int x = 0; x < 480; x += 20) {
            paint.setColor(Color.rgb((x * 53) % 256, (x * 17) % 256, 255 - x / 2));
            canvas.drawRect(x, 0, x + 20, 640, paint);
        }
        paint.setColor(Color.WHITE);
        for (int y = 0; y < 640; y += 40) {
            canvas.drawRect(0, y, 480, y + 6, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "slim_source.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** How far the pixel at the fractions of the picture is from the photo's grey. */
    private static int tint(Bitmap b, float fx, float fy) {
        int c = b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
        return Math.abs(Color.red(c) - Color.red(GREY)) + Math.abs(Color.green(c) - Color.green(GREY))
                + Math.abs(Color.blue(c) - Color.blue(GREY));
    }

    private static void assertTinted(Bitmap b, float fx, float fy) {
        int c = b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
        assertTrue(fx + "," + fy + ": " + Integer.toHexString(c), tint(b, fx, fy) > 20 && Color.blue(c) > Color.red(c) + 10);
    }

    /** The rows of the column at fx, between fy0 and fy1, that are tinted beyond the strokes' soft edge. */
    private static int tintedRows(Bitmap b, float fx, float fy0, float fy1) {
        int n = 0;
        for (int y = (int) (fy0 * b.getHeight()); y < fy1 * b.getHeight(); y++) {
            if (tint(b, fx, y / (float) (b.getHeight() - 1)) > 30) {
                n++;
            }
        }
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the activity; the app drops taps closer than 500 ms, so time moves on first. */
    private static void click(Activity activity, int id) {
        idle();
        View view = activity.findViewById(id);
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

    /** A plain light grey 480 x 640 photo. */
    private static String makePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(GREY);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File file = new File(dir, "hair_source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** Home -> the button -> the picker opens the photo -> the editor, once it holds the photo. */
    private static ImageEditActivity openEditor(int homeButton, String photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(
                AppPreferences.getSavePath(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
        MainActivity main = open(MainActivity.class, null);
        idle();
        main.findViewById(homeButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick);
        idle();
        selector.openItem(photo);
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        ImageEditActivity editor = open(ImageEditActivity.class, edit);
        waitFor(() -> ItemUtils.getSelectedPhoto() != null);
        return editor;
    }

    /** A tap (down, up) on the colour list's swatch at the position. */
    private static void tapColour(Activity activity, int position) {
        idle();
        RecyclerView list = activity.findViewById(R.id.hair_colors_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Drags a seek bar from its middle to the fraction of its width. */
    private static void drag(View view, float fraction) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1000 * fraction, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1000 * fraction, 50, 0));
        idle();
    }

    /** One finger drawn across the view in 20 steps. */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static String waitForNewSource(String source) throws Exception {
        waitFor(() -> {
            GridImageItem item = ItemUtils.getSelectedPhoto();
            return item != null && item.getImageUri() != null && !item.getImageUri().getPath().equals(source);
        });
        return ItemUtils.getSelectedPhoto().getImageUri().getPath();
    }
}
