/*
 * Runs the app's save and share flows end to end under Robolectric and checks what each produces.
 * Each test builds activities one after another from the intent the previous one started. In the
 * usual path, the test goes from home to the picker to the editor, mirrors a generated red/blue
 * photo, saves it, and then checks the JPEG on disk, the result page and the intents that page
 * starts. Statics in ItemUtils, the FileProvider cache and the click-time map persist between
 * tests, so the @Before method resets them. Free space is faked per folder through ShadowStatFs,
 * and waitFor idles the main looper while background work finishes.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.WaterMarkItem;
import com.fenbevik.collagemaker.presenter.BasePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareJobsTest {
    /**
     * These two colours differ by 190 in the red and blue channels, so assertColor's tolerance of
     * 12 per channel still tells them apart after JPEG compression.
     */
    private static final int RED = Color.rgb(220, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 220);

    @Before
    public void device() throws Exception {
        // Grants both storage permissions up front, so the activities' permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports external storage as mounted; without this, the save folder and the DCIM source
        // photo would not be usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as in a fresh process: Robolectric keeps static state between the tests of a class
        clearStatic(android.support.v4.content.FileProvider.class, "sCache");
        // Without this, entries left in this map by an earlier test would still be present when
        // the next test starts.
        clearStatic(com.fenbevik.baseutils.logging.ClickFilter.class, "sLastClickTimes");
        // Clears the collage items and image paths that an earlier test's editor left behind.
        ItemUtils.resetAllState();
    }

    /**
     * Reads a static field through reflection: get(null) works only because the field is static.
     * The field must hold a Map, or the cast throws ClassCastException. A wrong field name throws
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /** Edit (mirror) a photo from the home screen, save: the JPEG in the save folder holds the edit and the watermark. */
    @Test
    public void saveWritesTheEditedPictureAsJpeg() throws Exception {
        // Free space must be registered before the save; aFailedSaveSaysSo shows that a folder
        // with zero free blocks makes the save fail.
        roomInSaveFolder();
        final ImageResultActivity result = editAndSave(sourcePhoto());

        // The folder holds only this test's output, so the greatest .jpg name is the file just
        // saved.
        File jpeg = newestJpeg(AppPreferences.getSavePath(result));
        assertMirroredWithWatermark(jpeg);
        assertEquals(getString(R.string.save), result.mSaveCompleteTV.getText().toString());
        assertEquals(100, (int) result.mSaveProgressBar.getCurrentProgress());
        assertEquals(View.GONE, result.mPreViewProgressbar.getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(jpeg.getAbsolutePath()));
        // The expected name is a fixed prefix, an eight-digit group and a nine-digit group,
        // separated by an underscore.
        assertTrue(jpeg.getName().matches("BodyEditor_\\d{8}_\\d{9}\\.jpg"));
        // The preview is set asynchronously after the save, so the test polls until a drawable
        // appears.
        waitFor(() -> result.mPreviewImage.getDrawable() != null);
        android.graphics.drawable.Drawable preview = result.mPreviewImage.getDrawable();
        // The drawable is rendered at its intrinsic size into a bitmap so its pixels can be
        // sampled like the saved file's.
        Bitmap shown = Bitmap.createBitmap(preview.getIntrinsicWidth(), preview.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        preview.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        preview.draw(new android.graphics.Canvas(shown));
        // The left-quarter sample is blue because the flip moved the source's red half to the
        // right.
        assertColor(BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        // This red point is taken in the upper quarter so it stays clear of the watermark at the
        // bottom right.
        assertColor(RED, shown.getPixel(3 * shown.getWidth() / 4, shown.getHeight() / 4));
    }

    /** The result page closed while its save runs: no crash, and the finished JPEG still reaches the gallery. */
    @Test
    public void resultPageClosedDuringTheSaveStillScansTheJpeg() throws Exception {
        roomInSaveFolder();
        ImageEditActivity editor = edit(sourcePhoto());
        // Uses the same two-second clock step that save() takes before tapping btn_save.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        editor.findViewById(R.id.btn_save).performClick();
        // the save draws its items under this lock, so it finishes only after the page is gone
        synchronized (PhotoGridManager.class) {
            // The result page runs its whole lifecycle, through destroy, while this thread holds
            // the lock. Its save can therefore only finish drawing after the page is gone.
            Robolectric.buildActivity(ImageResultActivity.class, shadowOf(editor).getNextStartedActivity())
                    .setup().pause().stop().destroy();
        }
        String folder = AppPreferences.getSavePath(editor);
        // The lock is released before this wait, so the background save can complete. The wait
        // succeeds only once the file exists and has also been handed to the media scanner.
        waitFor(() -> newestJpeg(folder) != null
                && ShadowMediaScannerConnection.getSavedPaths().contains(newestJpeg(folder).getAbsolutePath()));
    }

    /** Ads removed (paid, set here by the test): the saved picture has no watermark. */
    @Test
    public void withAdsRemovedTheSaveHasNoWatermark() throws Exception {
        // The flag is committed before any activity starts, so the save reads the paid state.
        AppPreferences.getIabPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("bodyeditor.removeads", true).commit();
        roomInSaveFolder();
        ImageResultActivity result = editAndSave(sourcePhoto());

        Bitmap saved = BitmapFactory.decodeFile(newestJpeg(AppPreferences.getSavePath(result)).getAbsolutePath());
        int w = saved.getWidth(), h = saved.getHeight();
        assertColor(BLUE, saved.getPixel(w / 4, h / 2));
        // A point at 85% of each side falls inside the watermark's bottom-right area. Red there
        // means the mirrored photo shows through, with no mark drawn.
        assertColor(RED, saved.getPixel(w * 85 / 100, h * 85 / 100));
    }

    /** Share targets: "other" sends the JPEG through the FileProvider; Instagram, not installed, offers the app. */
    @Test
    public void shareFromTheResultPage() throws Exception {
        roomInSaveFolder();
        ImageResultActivity result = editAndSave(sourcePhoto());
        File jpeg = newestJpeg(AppPreferences.getSavePath(result));

        // Position 0 in the share row is the generic "other app" target.
        tapShareTarget(result, 0);
        Intent send = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bodyeditor.slimbody.perfect.fileprovider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content URI must return the file's exact bytes, proving the provider
        // maps the URI to the saved JPEG.
        try (InputStream in = result.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(jpeg.toPath()), readAll(in));
        }
        assertNull("one tap, one share", shadowOf(result).getNextStartedActivity());

        // The position 2 target's app is absent from the test device. The tap therefore starts
        // nothing and shows a dialog naming the missing app.
        tapShareTarget(result, 2);
        assertNull(shadowOf(result).getNextStartedActivity());
        Dialog notInstalled = ShadowDialog.getLatestDialog();
        assertTrue(notInstalled.isShowing());
        assertEquals(String.format(getString(R.string.app_not_installed_title), "Instagram"),
                ((TextView) notInstalled.findViewById(R.id.no_app_dialog_title)).getText().toString());
        // The dialog's fallback button sends the same content URI as the generic share, then
        // closes the dialog.
        notInstalled.findViewById(R.id.btn_share_with_other_app).performClick();
        Intent other = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, other.getAction());
        assertEquals(uri, other.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(notInstalled.isShowing());
    }

    /** Back returns to the editor on the same, still mirrored photo; home goes to the home page and ends the edit. */
    @Test
    public void resultPageGoesBackToEditOrHome() throws Exception {
        File photo = sourcePhoto();
        roomInSaveFolder();
        ImageResultActivity result = editAndSave(photo);

        // The back intent carries the result-page flag and the original photo path, which the
        // editor uses to reopen the edit.
        result.findViewById(R.id.btn_back).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false));
        assertEquals(photo.getAbsolutePath(), back.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS").get(0));
        assertTrue(result.isFinishing());
        // The editor is rebuilt from the back intent itself, as the system would start it.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, back).setup().get();
        waitForPhoto(editor);
        assertEquals(photo.getAbsolutePath(), ItemUtils.getImagePaths().get(0));
        // A second save from the reopened editor must still be mirrored, which shows the flip
        // survived the round trip without being applied twice.
        ImageResultActivity again = save(editor);
        assertMirroredWithWatermark(newestJpeg(AppPreferences.getSavePath(again)));

        // Home must finish the result page; the following editAndSave then checks that a fresh
        // edit starts from the unflipped photo.
        again.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(again.isFinishing());
        // the next edit from home starts from the photo, not from the last edit
        assertMirroredWithWatermark(newestJpeg(AppPreferences.getSavePath(editAndSave(photo))));
    }

    /** No room, or a save folder that cannot be written: the page says the save failed and offers nothing to share. */
    @Test
    public void aFailedSaveSaysSo() throws Exception {
        String folder = AppPreferences.getSavePath(RuntimeEnvironment.getApplication());
        // The arguments are 100000 total blocks with 0 free and 0 available, so the save folder
        // has no room.
        ShadowStatFs.registerStats(folder, 100000, 0, 0);
        ImageResultActivity full = editAndSave(sourcePhoto());
        assertSaveFailed(full, folder);

        // Creates a plain file where the save folder is expected, so writing into it as a
        // directory fails.
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        notAFolder.createNewFile();
        AppPreferences.getCollagePrefs(RuntimeEnvironment.getApplication()).edit().putString("savePath", notAFolder.getAbsolutePath()).commit();
        // Gives the plain file ample space, so this failure comes from the path itself and not
        // from a lack of room.
        ShadowStatFs.registerStats(notAFolder, 100000, 50000, 50000);
        // Resets toasts so the latest toast belongs to this second save and not to the first
        // failure.
        ShadowToast.reset();
        ImageResultActivity unwritable = editAndSave(sourcePhoto());
        // The app must keep the configured path rather than switch to a folder it can write.
        assertEquals(notAFolder.getAbsolutePath(), AppPreferences.getSavePath(unwritable));
        assertSaveFailed(unwritable, notAFolder.getAbsolutePath());
    }

    /** A shared-in file the editor cannot open: the report dialog hands report and subject to the home page, which mails them. */
    @Test
    public void shareEditReportsAFileItCannotOpen() throws Exception {
        // An empty file with a video extension, shared under an image MIME type, which the editor
        // cannot open.
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        clip.createNewFile();
        Intent shared = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip));
        ShareEditActivity share = Robolectric.buildActivity(ShareEditActivity.class, shared).setup().get();
        // The report dialog is shown as soon as setup finishes, because the stream cannot be
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_input)).setText("it does not open");
        dialog.findViewById(R.id.btn_report).performClick();

        Intent handed = shadowOf(share).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), handed.getComponent().getClassName());
        // The report is the localized "not supported" text, a space, the file URI, a newline and
        // then the user's note.
        String report = getString(R.string.file_not_support) + " " + Uri.fromFile(clip) + "\nit does not open";
        assertEquals(report, handed.getStringExtra("EXTRA_KEY_REPORT_MSG"));
        assertEquals(getString(R.string.feedback_subject), handed.getStringExtra("EXTRA_KEY_SUBJECT_MSG"));
        assertFalse(handed.getBooleanExtra("EXTRA_KEY_URI_SUPPORTED", true));
        assertTrue(handed.getBooleanExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", false));
        assertEquals(32, handed.getIntExtra("EXTRA_KEY_MODE", 0));
        assertTrue(share.isFinishing());

        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, handed).setup().get();
        // The home page is built from the intent that DummyActivity starts when given the
        // handed-on extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(dummy).getNextStartedActivity()).setup().get();
        idle();
        Intent mail = shadowOf(home).getNextStartedActivity();
        // Other started intents may come first, so the loop skips them until it finds a chooser or
        // an intent with a subject.
        while (mail != null && Intent.ACTION_CHOOSER.equals(mail.getAction()) == false
                && mail.getStringExtra(Intent.EXTRA_SUBJECT) == null) {
            mail = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(mail);
        // A chooser wraps the actual mail intent in EXTRA_INTENT, so the test unwraps it before
        // checking subject and text.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(getString(R.string.feedback_subject)));
        assertTrue(String.valueOf(mail.getExtras().get(Intent.EXTRA_TEXT)).startsWith(report));
    }

    /** A photo shared into dress-up is handed on at once, with ShareBodyActivity's extras and mode 4. */
    @Test
    public void shareDressUpHandsAPhotoOn() throws Exception {
        Uri photo = Uri.fromFile(sourcePhoto());
        ShareDressUpActivity share = Robolectric.buildActivity(ShareDressUpActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)).setup().get();

        // No dialog should appear, because an image the app supports is handed on without asking
        // the user.
        assertNull(ShadowDialog.getLatestDialog());
        Intent handed = shadowOf(share).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals(photo.toString(), handed.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS").get(0));
        assertTrue(handed.getBooleanExtra("EXTRA_KEY_URI_SUPPORTED", false));
        // The report and subject extras are present but empty, as nothing is being reported.
        assertEquals("", handed.getStringExtra("EXTRA_KEY_REPORT_MSG"));
        assertEquals("", handed.getStringExtra("EXTRA_KEY_SUBJECT_MSG"));
        assertEquals(4, handed.getIntExtra("EXTRA_KEY_MODE", 0));
        assertTrue(share.isFinishing());
    }

    // ---- helpers ----

    private static void assertSaveFailed(ImageResultActivity result, String folder) {
        // No JPEG may exist in the folder; the name scan returns null for a missing or empty
        // folder.
        assertNull(newestJpeg(folder));
        assertEquals(getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(getString(R.string.save).equals(result.mSaveCompleteTV.getText().toString()));
        // After a failed save, tapping the generic share target must start no activity.
        tapShareTarget(result, 0);
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    /** The device reports free space in the save folder. */
    private static void roomInSaveFolder() {
        // The arguments are 100000 total blocks with 50000 free and 50000 available, registered
        // for the current save path.
        ShadowStatFs.registerStats(AppPreferences.getSavePath(RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
    }

    /**
     * Home -> Edit -> the picker's hand-off (BasePresenter.startImageEdit) -> editor, mirror the
     * photo, btn_save -> the result page, until its save has reported back.
     */
    private static ImageResultActivity editAndSave(File photo) throws Exception {
        return save(edit(photo));
    }

    /** Home -> Edit -> the picker's hand-off -> editor, the photo mirrored. */
    private static ImageEditActivity edit(File photo) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the home page posted during setup before the Edit button is clicked.
        idle();
        home.findViewById(R.id.home_edit).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, toPicker).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Calls the presenter's hand-off directly in place of tapping a thumbnail, passing on the
        // mode the home page put in the picker intent.
        assertTrue(BasePresenter.startImageEdit(picker, paths, toPicker.getIntExtra("EXTRA_KEY_MODE", 0)));
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, toEditor).setup().get();
        waitForPhoto(editor);
        // A horizontal flip is the edit that every later colour check relies on.
        editor.findViewById(R.id.btn_flip_h).performClick();
        idle();
        return editor;
    }

    /** The editor's btn_save -> the result page, until its save has reported back. */
    private static ImageResultActivity save(ImageEditActivity editor) throws Exception {
        // Advances the shadow clock two seconds before each tap on btn_save.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        editor.findViewById(R.id.btn_save).performClick();
        Intent toResult = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageResultActivity.class.getName(), toResult.getComponent().getClassName());
        // The result page must receive exactly the paths the editor currently holds in ItemUtils.
        assertEquals(ItemUtils.getImagePaths(), toResult.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        final ImageResultActivity result = Robolectric.buildActivity(ImageResultActivity.class, toResult).setup().get();
        // The preview progress bar becoming GONE is the signal that the background save has
        // reported back.
        waitFor(() -> result.mPreViewProgressbar.getVisibility() == View.GONE);
        return result;
    }

    /** A 600 x 400 photo, left half red, right half blue. */
    private static File sourcePhoto() throws Exception {
        // The source photo is written into DCIM on the shadowed external storage, outside the save
        // folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "source.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 600; x++) {
                // Columns 0 to 299 are red and columns 300 to 599 are blue.
                bitmap.setPixel(x, y, x < 300 ? RED : BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the decoded colours well within assertColor's tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** A tap (down, up) on the share row's item at the position. */
    private static void tapShareTarget(ImageResultActivity result, int position) {
        RecyclerView row = result.mShareRecyclerView;
        // findViewHolderForAdapterPosition returns null when the item has not been laid out, which
        // makes this line throw.
        View item = row.findViewHolderForAdapterPosition(position).itemView;
        // The touch point is the item's centre, in the row's own coordinates, which
        // dispatchTouchEvent on the row expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events 50 ms apart form a tap, which the row's touch handling turns into
        // a click on the item.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The saved picture: the photo mirrored, 1920 px on its short side, with the watermark. */
    private static void assertMirroredWithWatermark(File jpeg) {
        assertNotNull(jpeg);
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getAbsolutePath());
        int w = saved.getWidth(), h = saved.getHeight();
        // The 600 x 400 source is scaled so its short side is 1920 px, giving 2880 x 1920 at a 1.5
        // ratio.
        assertEquals(1920, Math.min(w, h));
        assertEquals(1.5f, w / (float) h, 0.01f);
        // mirrored: the source's red left half is now on the right
        assertColor(BLUE, saved.getPixel(w / 4, h / 2));
        assertColor(RED, saved.getPixel(3 * w / 4, h / 4));
        // the watermark, 89.5dp wide and 6dp from the bottom-right corner of the layout
        WaterMarkItem mark = ItemUtils.getWaterMarkItem();
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // This ratio converts layout pixels into saved-image pixels; for example, a layout 1440 px
        // wide gives 2.0 for a 2880 px save.
        float toSaved = w / (float) mark.getLayoutWidth();
        int markColor = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.watermark).getPixel(24, 24);
        // 50.75 dp equals the 6 dp margin plus half of the mark's 89.5 dp width, so the sampled
        // point is the watermark's centre scaled into the saved image.
        assertColor(markColor, saved.getPixel(w - (int) (50.75f * dp * toSaved), h - (int) (50.75f * dp * toSaved)));
    }

    /**
     * Returns the .jpg with the lexicographically greatest name, or null when the folder is
     * missing (listFiles returns null) or holds no .jpg.
     */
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

    /**
     * Compares the red, green and blue channels within 12 of each other and ignores alpha. The
     * message shows both colours in hex.
     */
    private static void assertColor(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(msg, Color.red(expected), Color.red(actual), 12);
        assertEquals(msg, Color.green(expected), Color.green(actual), 12);
        assertEquals(msg, Color.blue(expected), Color.blue(actual), 12);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops when read returns -1 at the end of the stream; with an 8192-byte buffer, read
        // never returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Until the editor has loaded its photo. */
    private static void waitForPhoto(ImageEditActivity editor) throws Exception {
        // The photo counts as loaded when the grid is no longer loading, exactly one collage item
        // holds a decoded bitmap, and the edit layout is not showing.
        waitFor(() -> !PhotoGridManager.getInstance(editor).isLoading() && ItemUtils.getCollageCount() == 1
                && ItemUtils.getCollageItem().getGridImageItems().get(0).getBitmap() != null
                && !editor.isEditLayoutShowing());
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, because the shadow clock does not advance on its own.
        // The 20 ms sleep gives real background threads time to post their results.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now, including those posted by
        // background work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
