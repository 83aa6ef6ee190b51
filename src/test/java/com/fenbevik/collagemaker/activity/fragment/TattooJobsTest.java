/*
 * Robolectric tests that drive the editor's tattoo flow end to end, from a striped 480x640 JPEG
 * opened through home, picker and editor, to the tattoo picker and its tools. Each test waits for
 * the tattoo picker, taps a sticker onto the photo and presses the check button to reach the
 * tattoo tools. From there it moves, rotates, reshapes, fades, erases and bakes the tattoo, or
 * shifts its hue and resets it, or cancels, or tries to apply a locked pack tattoo served by a
 * local stub server. The app keeps static state between tests, so it is cleared before each one.
 * Helpers send real MotionEvents, force fixed view sizes and advance the paused main looper, and
 * waitFor polls until a condition holds or 20 seconds pass.
 */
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
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.AbsFemaleStickerPanel;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.CloudStickerPanel;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.GeneralStickerPanel;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.store.StoreListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TattooJobsTest {

    @Before
    public void freshProcess() throws Exception {
        // The app's click throttle is static and outlives a test, while each test's clock restarts.
        java.lang.reflect.Field last = com.fenbevik.baseutils.logging.ClickFilter.class.getDeclaredField("sLastClickTimes");
        // The field is private and static, so it is read with a null receiver after setAccessible;
        // clearing its map means this test's taps are not measured against times left by an
        // earlier test.
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        // A fresh process: the store manager of an earlier test (and its pack list) is dropped.
        java.lang.reflect.Field store = com.fenbevik.collagemaker.store.CloudStickerManager.class.getDeclaredField("instance");
        store.setAccessible(true);
        // Writing null into the static singleton field makes the next test start without the pack
        // list an earlier test fetched.
        store.set(null, null);
        // Items on the photo are also held statically in ItemUtils, so they are reset alongside
        // the other two.
        ItemUtils.resetAllState();
    }

    @Test
    public void generalTattooIsEditedAndBakedIntoThePhoto() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(source);
        waitFor(() -> FragmentFactory.findFragmentInActivity(editor, TattooFragment.class) != null);
        // The lambda above cannot hand the fragment out, so it is looked up again once it is known
        // to exist.
        TattooFragment tattoo = (TattooFragment) FragmentFactory.findFragmentInActivity(editor, TattooFragment.class);
        // Without this forced 1080x1920 layout the photo and item views would have no size for the
        // checks that follow.
        layout(editor);
        // the photo shows under the tattoo list
        BodyJobsTest.assertPhotoShown(editor, source);
        // the tabs read on their row, the chosen one too
        for (int id : new int[]{R.id.tv_tattoo, R.id.tv_muscle, R.id.tv_face, R.id.tv_accessories}) {
            com.fenbevik.collagemaker.activity.EditorSteps.assertReadable(editor.findViewById(id));
        }
        // Tapping the first cell of the general panel places a sticker and makes it the selected
        // item, not yet applied.
        tap(panelGrid(tattoo, GeneralStickerPanel.class), 0);
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        assertNotNull(item);
        assertTrue(ItemUtils.hasUnfinishedSticker());

        // The picker's check button opens the tattoo tools on the placed tattoo (size tool first).
        tapDrawn(tattoo.getView().findViewById(R.id.btn_apply));
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooFragment.class));
        ItemView itemView = editor.findViewById(R.id.item_view);
        // The tattoo tools add new views, so the window is laid out again before reading positions
        // or pixels.
        layout(editor);
        // the reshape hint shows, its words on their own ground over a light photo
        java.util.ArrayList<View> hint = new java.util.ArrayList<>();
        // The list stays empty if no view shows the hint text, and then get(0) below throws,
        // failing the test.
        editor.getWindow().getDecorView().findViewsWithText(hint, editor.getString(R.string.reshape_hint), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(hint.get(0).isShown());
        // The light skin-like colour is the ground the hint must stay readable against.
        com.fenbevik.collagemaker.activity.EditorSteps.assertReadable((android.widget.TextView) hint.get(0), hint.get(0), Color.rgb(240, 200, 170));

        // move: a drag that starts on the tattoo carries it along
        // (it lands at a random spot in the upper part; it is moved to the middle of the photo)
        float cx = item.getCenterX(), cy = item.getCenterY();
        // The target is the layout's horizontal middle, 55 % of the way down.
        float tx = item.getLayoutWidth() / 2f, ty = item.getLayoutHeight() * 0.55f;
        // The drag must move the tattoo more than 25 px on some axis, otherwise the position
        // checks below would pass without any move.
        assertTrue(Math.abs(tx - cx) > 25 || Math.abs(ty - cy) > 25);
        touch(itemView, cx, cy, tx, ty);
        assertEquals(tx, item.getCenterX(), 2);
        assertEquals(ty, item.getCenterY(), 2);

        // rotate: the ruler turns the tattoo by the degrees it moved
        float before = edgeAngle(item);
        // The bar is forced to 1000 px wide, so -0.3 drags the finger 300 px left of the middle.
        dragBar(editor.findViewById(R.id.rotate_scalebar), -0.3f);
        float turned = edgeAngle(item) - before;
        assertTrue("turned " + turned, Math.abs(turned) > 5);
        // the corner handle turns it too and puts the ruler back at 0; the ruler's next move then
        // turns the tattoo by that move alone
        shown(itemView, item);
        // The handle's rectangle is private to ItemView, so it is read by reflection.
        java.lang.reflect.Field handleRect = ItemView.class.getDeclaredField("mRotateHandleRect");
        handleRect.setAccessible(true);
        android.graphics.RectF corner = (android.graphics.RectF) handleRect.get(itemView);
        // (the finger circles the centre, so the size stays; the turn takes back most of the ruler's)
        double back = Math.toRadians(-Math.signum(turned) * 40);
        // The handle's offset from the centre is rotated with the standard 2D rotation matrix, so
        // the finger keeps its distance from the centre and the tattoo's size is unchanged.
        float rx = corner.centerX() - item.getCenterX(), ry = corner.centerY() - item.getCenterY();
        touch(itemView, corner.centerX(), corner.centerY(),
                item.getCenterX() + (float) (rx * Math.cos(back) - ry * Math.sin(back)),
                item.getCenterY() + (float) (rx * Math.sin(back) + ry * Math.cos(back)));
        float handled = edgeAngle(item);
        // Taking off the ruler's turn leaves the handle's own turn, which must exceed 5 degrees.
        assertTrue("handle " + (handled - before - turned), Math.abs(handled - before - turned) > 5);
        assertEquals("0", ((android.widget.TextView) editor.findViewById(R.id.tv_rotate_degree)).getText().toString());
        // A 0.05 fraction of the 1000 px bar is a 50 px drag to the right.
        dragBar(editor.findViewById(R.id.rotate_scalebar), 0.05f);
        float ruler = Float.parseFloat(((android.widget.TextView) editor.findViewById(R.id.tv_rotate_degree)).getText().toString());
        assertTrue("ruler " + ruler, Math.abs(ruler) >= 3);
        // The tattoo must turn by the ruler's shown reading from where the handle left it, within
        // 1.5 degrees, not by that reading plus the ruler's earlier offset.
        assertEquals(ruler, edgeAngle(item) - handled, 1.5f);

        // reshape: the corner circles follow the finger, one corner at a time
        click(editor, R.id.btn_tattoo_reshape);
        // The corner at mappedPoints[4..5] is dragged by (40, 30) while the x at index 0 belongs
        // to another corner and is used as a control.
        float x0 = item.mappedPoints[4], y0 = item.mappedPoints[5], x3 = item.mappedPoints[0];
        touch(itemView, x0, y0, x0 + 40, y0 + 30);
        assertEquals(x0 + 40, item.mappedPoints[4], 3);
        // The control corner may drift at most 0.5 px, which shows that only the touched corner
        // moved.
        assertEquals(x3, item.mappedPoints[0], 0.5f);

        // opacity: the bar shows transparency
        click(editor, R.id.btn_tattoo_opacity);
        // the finger ends at 80 % of the bar; as transparent as that point lies along its track
        View opacity = ((android.view.ViewGroup) editor.findViewById(R.id.tattoo_opacity_seekbar)).getChildAt(0);
        // From the middle at 500 px, 0.3 of the 1000 px bar puts the finger at 800 px.
        dragBar(opacity, 0.3f);
        // The track is the bar's width less its padding; with no padding the finger sits 0.8 along
        // it and the expected alpha is 0.2.
        float along = (800f - opacity.getPaddingLeft()) / (1000 - opacity.getPaddingLeft() - opacity.getPaddingRight());
        assertEquals(1 - along, item.getAlpha(), 0.03f);

        // eraser with undo and redo
        click(editor, R.id.btn_tattoo_eraser);
        // (the stroke is drawn 25 dp above the finger, so it stays visible: here through the centre)
        float ex = item.getCenterX(), ey = item.getCenterY(), below = 25 * editor.getResources().getDisplayMetrics().density;
        // The pixel at the tattoo's centre is sampled before erasing, as the reference for undo.
        int inked = shown(itemView, ex, ey);
        // A 40 px stroke 25 dp below the centre is drawn 25 dp higher, so it crosses the sampled
        // pixel.
        touch(itemView, ex - 20, ey + below, ex + 20, ey + below);
        int erased = shown(itemView, ex, ey);
        assertTrue(Integer.toHexString(inked) + " " + Integer.toHexString(erased), inked != erased);
        View undoBar = editor.findViewById(R.id.doodle_undo_layout);
        click(undoBar, R.id.doodle_undo);
        // Undo must bring back the exact pixel, compared as hex so a failure shows both colours.
        assertEquals(Integer.toHexString(inked), Integer.toHexString(shown(itemView, ex, ey)));
        click(undoBar, R.id.doodle_redo);
        assertEquals(Integer.toHexString(erased), Integer.toHexString(shown(itemView, ex, ey)));

        // apply bakes the tattoo into a new photo; the pixels change only around the tattoo
        tapDrawn(editor.findViewById(R.id.btn_tattoo_apply));
        // Waits until the selected photo's path differs from the source, which shows the bake
        // wrote a new file.
        String saved = waitForNewSource(source);
        assertTrue(saved, saved.contains("/.tattooTemp/"));
        android.graphics.Rect changed = changedArea(source, saved);
        // The photo (480x640) sits centred in the tattoo layout, scaled to its height.
        float scale = 640f / item.getLayoutHeight(), left = (item.getLayoutWidth() - 480 / scale) / 2;
        // Continuing that example, a tattoo centred at (540, 640) maps to photo pixel (240, 320).
        int px = (int) ((item.getCenterX() - left) * scale), py = (int) (item.getCenterY() * scale);
        assertTrue(changed + " around " + px + "," + py, changed.contains(px, py));
        // The changed box must cover less than a quarter of the photo, 76800 px, so the bake did
        // not alter the whole image.
        assertTrue(changed.toString(), changed.width() * changed.height() < 480 * 640 / 4);
    }

    @Test
    public void tattooColourShiftsTheHueAndResetRestoresIt() throws Exception {
        ImageEditActivity editor = openEditor(makePhoto());
        waitFor(() -> FragmentFactory.findFragmentInActivity(editor, TattooFragment.class) != null);
        TattooFragment tattoo = (TattooFragment) FragmentFactory.findFragmentInActivity(editor, TattooFragment.class);
        // The tattoo tab is chosen before the female-body panel is looked up.
        click(tattoo.getView(), R.id.btn_tattoo);
        tap(panelGrid(tattoo, AbsFemaleStickerPanel.class), 0);
        MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
        assertNotNull(item);
        tapDrawn(tattoo.getView().findViewById(R.id.btn_apply));
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooFragment.class));
        layout(editor);
        ItemView itemView = editor.findViewById(R.id.item_view);
        // The tattoo's colour at its centre before any colour change, the value reset must return
        // to.
        int before = shown(itemView, item);

        // the tattoo's edit handle (its top right corner) opens the colour tools
        float x = item.mappedPoints[2], y = item.mappedPoints[3];
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 30 ms apart, a tap and not the held drag touch()
        // sends, so the handle opens tools rather than moving the tattoo.
        itemView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        itemView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooColorFragment.class));

        click(editor, R.id.btn_tattoo_hue);
        // From the middle, 0.5 of the bar drags the finger to its right end.
        dragBar(((android.view.ViewGroup) editor.findViewById(R.id.tattoo_color_seekbar)).getChildAt(0), 0.5f);
        int shifted = shown(itemView, item);
        float[] a = new float[3], b = new float[3];
        Color.colorToHSV(before, a);
        Color.colorToHSV(shifted, b);
        // Hue is in degrees on a circle, so the difference is folded both ways: hues 10 and 350
        // give 340, and min(340, 20) is 20, which would not pass.
        float hueChange = Math.abs(a[0] - b[0]) % 360;
        assertTrue(Integer.toHexString(before) + " -> " + Integer.toHexString(shifted), Math.min(hueChange, 360 - hueChange) > 20);

        click(editor, R.id.btn_recover);
        // Reset must restore the exact pre-shift pixel at the centre.
        assertEquals(Integer.toHexString(before), Integer.toHexString(shown(itemView, item)));
    }

    @Test
    public void cancelInTheTattooToolsDropsThePlacedTattoo() throws Exception {
        String source = makePhoto();
        ImageEditActivity editor = openEditor(source);
        waitFor(() -> FragmentFactory.findFragmentInActivity(editor, TattooFragment.class) != null);
        TattooFragment tattoo = (TattooFragment) FragmentFactory.findFragmentInActivity(editor, TattooFragment.class);
        tap(panelGrid(tattoo, GeneralStickerPanel.class), 0);
        assertTrue(ItemUtils.hasUnfinishedSticker());
        tapDrawn(tattoo.getView().findViewById(R.id.btn_apply));
        waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooFragment.class));
        tapDrawn(editor.findViewById(R.id.btn_tattoo_cancel));
        // Cancel removes the placed sticker, so nothing is left unfinished.
        assertFalse(ItemUtils.hasUnfinishedSticker());
        assertFalse(FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooFragment.class));
        // The photo path is still the source, so cancel baked nothing.
        assertEquals(source, ItemUtils.getSelectedPhoto().getImageUri().getPath());
    }

    /** A tattoo from a video pack not unlocked yet lands on the photo, but apply asks to unlock it. */
    @Test
    public void lockedPackTattooOpensTheUnlockDialogInsteadOfApplying() throws Exception {
        // A fresh temp directory is served over HTTP by the stub server, which picks the port it
        // returns.
        File www = java.nio.file.Files.createTempDirectory("www").toFile();
        int port = com.fenbevik.stubserver.LocalFileServer.start(www);
        // The stub's host and port go into this system property for the duration of the test; the
        // finally block clears it and stops the server.
        System.setProperty("bodyeditor.server", "127.0.0.1:" + port);
        try {
            String base = "http://127.0.0.1:" + port;
            // A single pack entry whose icon, package and sale page all point at files written to
            // the stub below.
            org.json.JSONObject pack = new org.json.JSONObject().put("type", 1).put("startVersion", 0)
                    .put("activeType", 1).put("stickerType", 2).put("stickerSubType", 1).put("showInTab", true)
                    .put("order", 1).put("defaultScale", 0.3).put("itemPerRow", 4)
                    .put("packageID", "com.test.sticker.inkpack").put("iconURL", base + "/icons/inkpack.png")
                    .put("packageURL", base + "/packs/inkpack.zip")
                    .put("salePage", new org.json.JSONObject().put("headImageURL", base + "/icons/inkpack.png")
                            .put("headImageSize", "8,8").put("sampleImages", new org.json.JSONArray().put(base + "/icons/inkpack.png"))
                            .put("sampleImageSizes", new org.json.JSONArray().put("8,8")).put("packageSize", "1 KB")
                            .put("textMap", new org.json.JSONObject().put("en", new org.json.JSONObject()
                                    .put("title", "Ink").put("description", "Ink").put("buttonTitle", "Free"))));
            // The pack list holds version 3 and the one pack above.
            write(www, "bodyeditor/stickers/android_sticker_packs.json", new org.json.JSONObject().put("version", 3)
                    .put("items", new org.json.JSONArray().put(pack)).toString().getBytes("UTF-8"));
            // Both icon names are served, each a plain 8x8 blue PNG.
            write(www, "icons/inkpack@3x.png", png(Color.BLUE));
            write(www, "icons/inkpack.png", png(Color.BLUE));
            // The pack zip is built in memory: info.json lists one tattoo image, and ink.png is
            // that image in black.
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            // Closing the zip stream writes its central directory, which must happen before
            // toByteArray reads the bytes.
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("info.json"));
                out.write("{\"needMultiply\":false,\"tattooItemsURL\":[\"ink.png\"]}".getBytes("UTF-8"));
                out.putNextEntry(new java.util.zip.ZipEntry("ink.png"));
                out.write(png(Color.BLACK));
            }
            write(www, "packs/inkpack.zip", zip.toByteArray());

            String source = makePhoto();
            ImageEditActivity editor = openEditor(source);
            waitFor(() -> FragmentFactory.findFragmentInActivity(editor, TattooFragment.class) != null);
            TattooFragment tattoo = (TattooFragment) FragmentFactory.findFragmentInActivity(editor, TattooFragment.class);
            // A one-slot array lets the polling lambda hand the found panel out.
            final CloudStickerPanel[] panel = new CloudStickerPanel[1];
            // Polls until a cloud pack page has built its view with the unlock button on it.
            waitFor(() -> {
                for (Fragment f : tattoo.getChildFragmentManager().getFragments()) {
                    if (f instanceof CloudStickerPanel && f.getView() != null
                            && f.getView().findViewById(R.id.store_id_unlock) != null) {
                        panel[0] = (CloudStickerPanel) f;
                        return true;
                    }
                }
                return false;
            });
            click(panel[0].getView(), R.id.store_id_unlock);
            // The looper clock moves one second on, so the pack's download and install work can
            // post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // (the page may be rebuilt meanwhile, so the grid is looked up on the page shown now)
            final android.widget.AdapterView<?>[] grid = new android.widget.AdapterView<?>[1];
            waitFor(() -> {
                for (Fragment f : tattoo.getChildFragmentManager().getFragments()) {
                    if (f instanceof CloudStickerPanel && f.getView() != null) {
                        grid[0] = f.getView().findViewById(R.id.sticker_gridView);
                        // A count of one means the single tattoo from info.json is listed, so the
                        // pack is installed.
                        if (grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 1) {
                            return true;
                        }
                    }
                }
                return false;
            });
            // the picker's store entry opens the store over it, and the store's Back closes it again
            tapDrawn(tattoo.getView().findViewById(R.id.btn_store));
            waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag(StoreListFragment.class.getName()) != null);
            // Back from the store must return to the picker, since the grid below is used without
            // a fresh lookup.
            com.fenbevik.collagemaker.activity.EditorSteps.backOutOfStore(editor);
            // The item click is sent straight to the grid with no view, at position 0, id 0.
            grid[0].performItemClick(null, 0, 0);
            idle();
            MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
            assertNotNull(item);
            // The tattoo lands even though its pack is still locked.
            assertTrue(item.isLocked());

            tapDrawn(tattoo.getView().findViewById(R.id.btn_apply));
            waitFor(() -> FragmentVisibilityHelper.isFragmentShowing(editor, ImageTattooFragment.class));
            tapDrawn(editor.findViewById(R.id.btn_tattoo_apply));
            // Apply shows the unlock dialog instead of baking.
            assertNotNull(FragmentFactory.findFragmentInActivity(editor, UnLockStickerFragment.class));
            // Real time passes and the looper is drained, so any late bake would have shown up as
            // a new photo path by now.
            Thread.sleep(300);
            idle();
            assertEquals(source, ItemUtils.getSelectedPhoto().getImageUri().getPath());
        } finally {
            com.fenbevik.stubserver.LocalFileServer.stop();
            System.clearProperty("bodyeditor.server");
        }
    }

    // ---- helpers ----

    private static void write(File root, String path, byte[] data) throws Exception {
        File file = new File(root, path);
        // Parent directories are created first, since paths like icons/... have subfolders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static byte[] png(int color) {
        // A solid 8x8 image of the given colour; PNG is lossless, so the quality argument has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Draws the item view as the screen would and returns the colour at the tattoo's centre. */
    private static int shown(ItemView itemView, MeshStrokeItem item) {
        return shown(itemView, item.getCenterX(), item.getCenterY());
    }

    private static int shown(ItemView itemView, float x, float y) {
        // The whole view is drawn into a fresh bitmap of its size; getPixel throws if the
        // truncated point lies outside it.
        Bitmap screen = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(screen));
        return screen.getPixel((int) x, (int) y);
    }

    /** The box around the pixels that differ clearly between the source and the saved photo. */
    private static android.graphics.Rect changedArea(String source, String saved) {
        Bitmap before = BitmapFactory.decodeFile(source);
        Bitmap after = BitmapFactory.decodeFile(saved);
        assertNotNull(after);
        // The saved photo is scaled to the source's size so each sampled pixel is compared with
        // the same spot.
        after = Bitmap.createScaledBitmap(after, before.getWidth(), before.getHeight(), true);
        android.graphics.Rect box = new android.graphics.Rect();
        // Every fourth pixel from 2 on both axes is sampled, which keeps the scan short.
        for (int y = 2; y < before.getHeight(); y += 4) {
            for (int x = 2; x < before.getWidth(); x += 4) {
                int a = before.getPixel(x, y), b = after.getPixel(x, y);
                // A pixel counts as changed when its red, green and blue differences sum past 60;
                // (200,150,100) against (180,130,80) sums to exactly 60 and does not count.
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) > 60) {
                    // The first hit starts a 1x1 box and later hits widen it; with no hits the
                    // empty rect is returned.
                    if (box.isEmpty()) {
                        box.set(x, y, x + 1, y + 1);
                    } else {
                        box.union(x, y);
                    }
                }
            }
        }
        return box;
    }

    /** The direction of the tattoo's top edge, in degrees. */
    private static float edgeAngle(MeshStrokeItem item) {
        // atan2 of the top edge from mappedPoints[0..1] to [2..3] gives -180 to 180 degrees; with
        // the screen's y going down, a positive change is a clockwise turn.
        return (float) Math.toDegrees(Math.atan2(item.mappedPoints[3] - item.mappedPoints[1],
                item.mappedPoints[2] - item.mappedPoints[0]));
    }

    /** Gives the editor window a phone-sized layout, so the photo and its item view have a size. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs force a phone-sized layout whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Layout may post work such as fragment views sizing themselves, so the looper is run
        // afterwards.
        idle();
    }

    /** Drags a bar from its middle by the given fraction of its width. */
    private static void dragBar(View view, float fraction) {
        // The bar gets a fixed 1000x100 size so a fraction maps to pixels: 0.3 is 300 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        // Five equal moves 20 ms apart lead from the middle at (500, 50) to the end point; a
        // fraction beyond ±0.5 runs past the bar's edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 500 + 1000 * fraction * i / 5, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500 + 1000 * fraction, 50, 0));
        idle();
    }

    /** A finger drag; it rests on the spot first, as the item view moves an item only after 200 ms. */
    private static void touch(View view, float x0, float y0, float x1, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The finger rests 250 ms of real time on the down point, longer than the 200 ms the doc
        // comment names.
        Thread.sleep(250);
        for (int i = 1; i <= 5; i++) {
            // Five equal steps from the start to the end point, with event times 20 ms apart after
            // the down.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static String waitForNewSource(String source) throws Exception {
        waitFor(() -> {
            GridImageItem photo = ItemUtils.getSelectedPhoto();
            // A null photo or URI counts as not yet saved, so the wait goes on.
            return photo != null && photo.getImageUri() != null && !photo.getImageUri().getPath().equals(source);
        });
        return ItemUtils.getSelectedPhoto().getImageUri().getPath();
    }

    private static void click(View root, int id) {
        // Pending work is run first so the view exists and any earlier click has settled.
        idle();
        View view = root.findViewById(id);
        assertNotNull(view);
        // performClick returns true only when a click listener handled it, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // The paused main looper's clock moves 600 ms, running delayed posts due by then, and idle
        // runs anything left due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        idle();
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20 s deadline is wall time; each round advances the looper 600 ms and sleeps 20 ms
        // so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // Past the deadline this throws an AssertionError reading "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** The grid of the first panel of the given class that has listed its items. */
    private static RecyclerView panelGrid(Fragment parent, Class<?> panel) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (panel.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    // A panel counts only once its adapter lists at least one item.
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                        found[0] = list;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lays the grid out and taps its cell at the given position with real touch events. */
    private static void tap(RecyclerView grid, int position) {
        // The grid is forced to 1080x600 so the cells get bounds to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        // findViewByPosition is null if that cell was not laid out, and the assert below fails.
        View cell = grid.getLayoutManager().findViewByPosition(position);
        assertNotNull(cell);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String makePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Twenty-four 20 px vertical stripes of differing colours; for example x = 20 gives
        // rgb(220, 190, 195).
        for (int x = 0; x < 480; x += 20) {
            paint.setColor(Color.rgb(120 + (x * 53) % 120, 150 + (x * 17) % 100, 200 - x / 4));
            canvas.drawRect(x, 0, x + 20, 640, paint);
        }
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        // The same file name is reused, so each test overwrites the previous photo.
        File file = new File(dir, "tattoo_source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95, so the photo later decoded from this file is close to but not
            // exactly the drawn stripes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** Home "Dress up" -> picker -> the editor on the photo, as the app joins them. */
    private static ImageEditActivity openEditor(String photo) throws Exception {
        // Storage permissions are granted up front so the app does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The save path reports 100000 blocks with 50000 free and available, so a space check
        // finds room.
        org.robolectric.shadows.ShadowStatFs.registerStats(
                com.fenbevik.collagemaker.appdata.AppPreferences.getSavePath(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.home_dressup).performClick();
        // The home button only records the started intent, so the picker is built from that intent
        // by hand.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        idle();
        // Opening the photo in the picker likewise only records the editor's intent, which is
        // checked and then built.
        selector.openItem(photo);
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        // The editor is returned only once it has loaded the photo as its selected item.
        waitFor(() -> ItemUtils.getSelectedPhoto() != null);
        return editor;
    }
}
