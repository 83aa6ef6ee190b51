/*
 * Drives the photo app through whole user flows under Robolectric. Each test starts from the home
 * page or a share entry and walks the picker, camera, crop or online-album screens. It then checks
 * the Intent that opens the editor, mainly its path list and mode extra. A static list of image
 * paths backs a content provider registered under the media store authority, so the picker lists
 * exactly the photos a test writes. Some loading happens off the main thread, so the helpers
 * alternate main-looper idles with short real sleeps until a condition holds or a timeout passes,
 * then assert. Screens are laid out at a fixed 1080 by 1920 before children are clicked or pixels
 * read.
 */
package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.bodyeditor.slimbody.perfect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the Robolectric runner, so activities, views, bitmaps and the main looper are simulated
 * in the JVM, and shadowOf gives access to started intents, toasts and granted permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class PickJobsTest {

    /** The photos the media store lists, newest first. */
    private static final List<String> mediaPaths = new ArrayList<>();

    /**
     * Runs before every test: the path list is emptied, the storage and camera permissions are
     * granted so no screen stops at a permission request, and a fresh MediaProvider answers media
     * store queries.
     */
    @Before
    public void setUp() {
        // Without this, photos added by an earlier test would still be listed and shift the grid
        // positions the tests click.
        mediaPaths.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
    }

    @Test
    public void galleryPickOpensThePhotoInTheEditor() throws Exception {
        // writeJpeg puts a 120 by 80 red image under the app's external files directory and
        // returns its absolute path, which is the exact string expected back in the editor's path
        // list.
        String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg"), Color.RED);
        mediaPaths.add(photo);
        // The home slim button opens the picker; with one photo the grid holds two cells, the
        // camera tile and the photo.
        ImageSelectorActivity selector = openSelector(R.id.home_slim);
        GridView grid = waitForGrid(selector, 2);

        // position 0 is the camera tile
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        // A single tap on a photo in this mode starts the editor at once with just that path; the
        // expected mode extra is 16.
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Arrays.asList(photo), edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        assertEquals(16, edit.getIntExtra("EXTRA_KEY_MODE", -1));
    }

    @Test
    public void collagePicksSeveralPhotosAndNextOpensThemTogether() throws Exception {
        // Two photos in different folders, one red and one blue, so later checks can tell their
        // thumbnails apart by colour and the folder list has two real folders.
        String a = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg"), Color.RED);
        String b = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures/b.jpg"), Color.BLUE);
        mediaPaths.add(a);
        mediaPaths.add(b);
        // The store hands back a sticker of type 1: the home page opens the picker in collage mode.
        MainActivity main = startMain();
        // Opening the store and feeding back an OK result whose sticker type is 1 is the route
        // that makes the home page start the picker with mode 2.
        main.findViewById(R.id.btn_shop).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(store, android.app.Activity.RESULT_OK,
                new Intent().putExtra("STORE_STICKER_NAME", "heart").putExtra("STORE_STICKER_TYPE", 1));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(2, pick.getIntExtra("EXTRA_KEY_MODE", -1));
        // The picker is built from the intent MainActivity started, so it receives the same
        // extras, including the sticker name checked at the end.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        // Three cells: the camera tile at position 0, then a and b in media store order.
        GridView grid = waitForGrid(selector, 3);
        // each photo shows in its cell
        assertCellShows(grid, 1, PickJobsTest::isRed);
        assertCellShows(grid, 2, PickJobsTest::isBlue);
        android.widget.TextView next = (android.widget.TextView) selector.findViewById(R.id.btn_next);

        // nothing picked: "next" is disabled and opens nothing
        assertTrue(!next.isEnabled());
        // The click is made even though the button is disabled, to show that nothing is started
        // while the selection is empty.
        next.performClick();
        assertNull(shadowOf(selector).getNextStartedActivity());

        // Two taps in this mode add to the selection instead of opening the editor;
        // getNextStartedActivity stays null until next is pressed.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // and still shows once chosen: the mark is a frame and a count
        assertCellShows(grid, 1, PickJobsTest::isRed);
        assertCellShows(grid, 2, PickJobsTest::isBlue);
        assertTrue(next.isEnabled());
        assertNull(shadowOf(selector).getNextStartedActivity());

        // another folder: the list shows the folders, "Pictures" holds only b
        selector.findViewById(R.id.btn_selected_folder).performClick();
        android.widget.ListView folders = (android.widget.ListView) selector.findViewById(R.id.folders_list_view);
        // The folder list only creates its child views after a measure and layout pass, so
        // getChildAt would return null without it.
        layout(selector);
        assertEquals(3, folders.getAdapter().getCount()); // "/Recent", DCIM/Camera, Pictures
        // Position 2 is the Pictures folder, the third entry after the recent list and
        // DCIM/Camera.
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        layout(selector);
        assertEquals(android.view.View.GONE, folders.getVisibility());
        // The grid now holds the camera tile and b only, so position 1 is b again.
        assertEquals(2, grid.getAdapter().getCount());
        // Picking b a second time is allowed: the selection is kept across folder changes and
        // holds duplicates, which is why the expected list is a, b, b.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        next.performClick();
        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Arrays.asList(a, b, b), edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        // The sticker name from the store result travels through the picker into the editor
        // intent.
        assertEquals("heart", edit.getStringExtra("STORE_STICKER_NAME"));
    }

    @Test
    public void cameraTileTakesAPhotoThroughTheFileProviderAndEditsIt() throws Exception {
        // One photo makes sure the grid has its usual two cells before the camera tile is used.
        mediaPaths.add(writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg"), Color.RED));
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        // Registering a resolve entry for the capture action lets the picker find a camera
        // activity, so tapping the tile starts a capture for result instead of finding nothing to
        // handle it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        ImageSelectorActivity selector = openSelector(R.id.home_edit);
        GridView grid = waitForGrid(selector, 2);

        // Position 0 is the camera tile.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        org.robolectric.shadows.ShadowActivity.IntentForResult taken = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, taken.intent.getAction());
        Uri output = taken.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri goes through the app's file provider, whose authority is the package name
        // plus ".fileprovider".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", output.getAuthority());
        // the camera writes its picture through the uri it was given
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        // Writing through the content resolver with the given uri lands the picture in the file
        // the picker reserved, as a camera app would.
        try (java.io.OutputStream out = selector.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // A null data intent is enough: the picker takes the result from the file it named in
        // EXTRA_OUTPUT.
        shadowOf(selector).receiveResult(taken.intent, android.app.Activity.RESULT_OK, null);

        Intent edit = shadowOf(selector).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        ArrayList<String> paths = edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        assertEquals(1, paths.size());
        // Decoding the returned path and finding 64 by 48 proves the editor gets the newly taken
        // picture and not the red gallery photo of 120 by 80.
        Bitmap opened = android.graphics.BitmapFactory.decodeFile(paths.get(0));
        assertEquals(64, opened.getWidth());
        assertEquals(48, opened.getHeight());
        // The mode extra for a camera shot is 32, unlike the 16 of a gallery pick.
        assertEquals(32, edit.getIntExtra("EXTRA_KEY_MODE", -1));
    }

    @Test
    public void sharedImageGoesThroughTheHomePageIntoTheEditor() throws Exception {
        String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download/shared.jpg"), Color.YELLOW);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo)));
        // A share entry does not open the editor itself; it hands the picture to DummyActivity and
        // finishes.
        ShareBodyActivity share = Robolectric.buildActivity(ShareBodyActivity.class, send).setup().get();

        Intent dummy = shadowOf(share).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());
        assertTrue(share.isFinishing());
        // DummyActivity only passes the intent on to the home page, which then opens the editor
        // after a delay or background work, hence waitForStart.
        DummyActivity trampoline = Robolectric.buildActivity(DummyActivity.class, dummy).setup().get();
        Intent home = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        Intent edit = waitForStart(main);
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Arrays.asList(photo), edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        // A picture that arrives from a share is opened with mode 1.
        assertEquals(1, edit.getIntExtra("EXTRA_KEY_MODE", -1));

        // VIEW and EDIT of the picture, and the app's own share of a saved file, go the same way
        Intent[] others = {
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(photo)), "image/jpeg"),
                new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(new File(photo)), "image/jpeg"),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra("EXTRA_KEY_SHARE_SELF", true)
                        .putExtra("EXTRA_KEY_IMAGE_FILE_PATH", photo)};
        // For each of the three entry intents the handed list holds the file uri string of the
        // photo, not its plain path as in the SEND case checked above.
        for (Intent other : others) {
            ShareBodyActivity entry = Robolectric.buildActivity(ShareBodyActivity.class, other).setup().get();
            Intent handed = shadowOf(entry).getNextStartedActivity();
            assertEquals(DummyActivity.class.getName(), handed.getComponent().getClassName());
            assertEquals(Arrays.asList(Uri.fromFile(new File(photo)).toString()), handed.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        }

        // a shared text file is not taken in
        File text = new File(photo.replace("shared.jpg", "notes.txt"));
        // The file has text content even though the intent claims an image type, so only a check
        // of the content can refuse it.
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello".getBytes());
        }
        Intent sendText = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(text));
        ShareBodyActivity refused = Robolectric.buildActivity(ShareBodyActivity.class, sendText).setup().get();
        // No activity is started for the refused share.
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void cropAppliesTheChosenFrameAndReturnsItToTheEditor() throws Exception {
        // left half red, right half blue
        String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/crop.jpg"), Color.RED);
        // The image is built in memory and saved as PNG so that the colour edge at x = 60 stays
        // exact; JPEG compression would blur it. BitmapFactory decodes by content, so the .jpg
        // name does not matter.
        Bitmap halves = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        android.graphics.Canvas right = new android.graphics.Canvas(halves);
        // Clipping to the right half before drawColor paints only x 60 to 119 blue.
        right.clipRect(60, 0, 120, 80);
        right.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo is not in mediaPaths yet; openCropFromEditor adds it, so the picker's grid has
        // two cells.
        ImageCropActivity crop = openCropFromEditor(photo, false);
        waitUntilGone(crop, crop.findViewById(R.id.crop_loading));
        android.view.View cropView = ((android.view.ViewGroup) crop.findViewById(R.id.crop_layout)).getChildAt(0);
        // The decor view is drawn into a 1080 by 1920 bitmap, the same size layout uses, so window
        // coordinates index straight into it.
        Bitmap screen = draw(crop);
        int[] at = new int[2];
        cropView.getLocationInWindow(at);
        float cx = cropView.getWidth() / 2f;
        float cy = cropView.getHeight() / 2f;
        // Example: a crop view 1080 wide gives scale 9, so the photo is drawn 1080 by 720 around
        // the view's centre.
        float scale = cropView.getWidth() / 120f; // the photo fills the width
        // cx - 30 * scale is photo x = 30, the middle of the red half, and cx + 30 * scale is
        // photo x = 90, the middle of the blue half; both are read on the centre row.
        assertTrue(isRed(screen.getPixel(at[0] + (int) (cx - 30 * scale), at[1] + (int) cy)));
        assertTrue(isBlue(screen.getPixel(at[0] + (int) (cx + 30 * scale), at[1] + (int) cy)));
        // drag the bottom right corner of the frame to the bottom centre: the left half stays
        float bottom = cy + 40 * scale - 1;
        // The drag starts at photo x = 119, the bottom right corner, and ends at the centre, photo
        // x = 60. The frame becomes 60 wide and keeps the full 80 height, hence "60X80".
        touch(cropView, android.view.MotionEvent.ACTION_DOWN, cx + 60 * scale - 1, bottom);
        touch(cropView, android.view.MotionEvent.ACTION_MOVE, cx, bottom);
        touch(cropView, android.view.MotionEvent.ACTION_UP, cx, bottom);
        android.widget.TextView size = (android.widget.TextView) crop.findViewById(R.id.crop_size_text);
        assertEquals("60X80", size.getText().toString());

        crop.findViewById(R.id.btn_apply).performClick();

        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("FROM_CROP", false));
        assertEquals(Arrays.asList(photo), edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));
        // The crop filter is parcelled into the editor intent; its ratio is 60 / 80 = 0.75.
        com.fenbevik.collagemaker.photoproc.filter.ISCropFilter filter = edit.getParcelableExtra("CROP_FILTER");
        assertEquals(0.75f, filter.getRatio(), 0.01f);
        // the editor opens the photo again with the crop applied: only the red half is left
        org.robolectric.android.controller.ActivityController<ImageEditActivity> editor =
                Robolectric.buildActivity(ImageEditActivity.class, edit).setup();
        Bitmap shown = null;
        long end = System.currentTimeMillis() + 10000;
        // The editor loads and crops off the main thread, so the selected item is polled for up to
        // ten seconds. Its bitmap must not be recycled and must have a 3 to 4 shape: 60 * 4 = 240
        // = 80 * 3, while the uncropped 120 by 80 gives 480 against 240.
        while (System.currentTimeMillis() < end) {
            com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem item =
                    com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils.getSelectedPhoto();
            shown = item != null ? item.getOriginalBitmap() : null;
            if (shown != null && !shown.isRecycled() && shown.getWidth() * 4 == shown.getHeight() * 3) {
                break;
            }
            idle();
            Thread.sleep(20);
        }
        assertEquals(60, shown.getWidth());
        assertEquals(80, shown.getHeight());
        // Pixel 58 is just inside the kept left half, near the cut at 60, so a crop shifted to the
        // right would show blue there.
        assertTrue(isRed(shown.getPixel(58, 40)));
        // the editor's load ends on the main thread before it is closed
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        // a second crop starts from the first one's frame: applied as it opens, it keeps the left half
        Intent again = null;
        // The tool button ignores taps until the editor holds its photo and its click filter has
        // passed. Each try first advances the main looper by 600 ms, for up to 20 tries.
        for (int i = 0; i < 20 && again == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            editor.get().findViewById(R.id.tool_crop).performClick();
            again = shadowOf(editor.get()).getNextStartedActivity();
        }
        // The editor finishes when it starts the crop page, so its controller is taken down before
        // the second crop page is built.
        editor.pause().stop().destroy();
        ImageCropActivity second = Robolectric.buildActivity(ImageCropActivity.class, again).setup().get();
        waitUntilGone(second, second.findViewById(R.id.crop_loading));
        // Applying at once, without moving the frame, returns the frame the page opened with; a
        // 0.75 ratio shows it started from the first crop and not from the full photo.
        second.findViewById(R.id.btn_apply).performClick();
        filter = shadowOf(second).getNextStartedActivity().getParcelableExtra("CROP_FILTER");
        assertEquals(0.75f, filter.getRatio(), 0.01f);
    }

    private static boolean isRed(int color) {
        // The wide margins (above 220 and below 40) let JPEG compression and scaling shift the
        // colour a little and still pass.
        return Color.red(color) > 220 && Color.green(color) < 40 && Color.blue(color) < 40;
    }

    /** Waits for the cell's thumbnail: the colour drawn a quarter of the way across its middle passes the check. */
    private static void assertCellShows(GridView grid, int cell, java.util.function.IntPredicate colour) throws InterruptedException {
        // The cell must already be laid out, as waitForGrid and layout ensure, or its width and
        // height would be zero and createBitmap would fail.
        android.view.View view = grid.getChildAt(cell);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        long end = System.currentTimeMillis() + 5000;
        do {
            idle();
            Thread.sleep(20);
            // Clearing before each redraw keeps a colour from an earlier frame from passing the
            // check.
            bitmap.eraseColor(Color.TRANSPARENT);
            view.draw(new android.graphics.Canvas(bitmap));
        } while (!colour.test(bitmap.getPixel(view.getWidth() / 4, view.getHeight() / 2)) && System.currentTimeMillis() < end);
        // The failure message is the sampled pixel in hex, to show what the cell did draw.
        assertTrue(Integer.toHexString(bitmap.getPixel(view.getWidth() / 4, view.getHeight() / 2)),
                colour.test(bitmap.getPixel(view.getWidth() / 4, view.getHeight() / 2)));
    }

    private static boolean isBlue(int color) {
        // The mirror of isRed, with the same margins, for the blue photos.
        return Color.blue(color) > 220 && Color.green(color) < 40 && Color.red(color) < 40;
    }

    @Test
    public void cropCancelAndUnreadablePictureReturnWithoutACrop() throws Exception {
        String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/crop.jpg"), Color.RED);
        ImageCropActivity crop = openCropFromEditor(photo, false);
        waitUntilGone(crop, crop.findViewById(R.id.crop_loading));
        // Cancel goes back to the editor with the same path and without the FROM_CROP flag.
        crop.findViewById(R.id.btn_cancel).performClick();
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(!back.getBooleanExtra("FROM_CROP", false));
        assertEquals(Arrays.asList(photo), back.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS"));

        // the picture is gone by the time the crop page loads it
        ImageCropActivity failed = openCropFromEditor(photo, true);
        Intent after = waitForStart(failed);
        assertEquals(ImageEditActivity.class.getName(), after.getComponent().getClassName());
        assertTrue(!after.getBooleanExtra("FROM_CROP", false));
        // The failed load falls back to the editor and shows the open-image-failed message as a
        // toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.open_image_failed_hint),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookAlbumPhotoIsDownloadedAndOpened() throws Exception {
        // The Graph data of the signed-in account (the stand-in answers from it) and a server for
        // the next page and the photos.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        final byte[] small = jpegBytes(30, 20, Color.GREEN);
        final byte[] large = jpegBytes(90, 60, Color.BLUE);
        final String page2 = "{\"data\":[{\"images\":[{\"height\":60,\"source\":\"" + host + "/l2.jpg?oh=2\"},"
                + "{\"height\":20,\"source\":\"" + host + "/s2.jpg?oh=2\"}]}]}";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /page2 answers with the second JSON page; any path starting with /l gets the 90 by
            // 60 blue JPEG, and every other path the 30 by 20 green one. Each photo entry lists a
            // large and a small image, so the colour shows which one was fetched.
            byte[] body = path.equals("/page2") ? page2.getBytes("UTF-8") : path.startsWith("/l") ? large : small;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The JSON holds an access token and Graph answers keyed by request path and fields:
            // the album list with one album, and that album's first photo page, whose paging.next
            // points at /page2 on the local server.
            String graph = "{\"access_token\":\"t1\",\"graph\":{"
                    + "\"me?fields=name,albums{count,name}\":{\"name\":\"Ann\",\"albums\":{\"data\":[{\"id\":\"10\",\"name\":\"Trip\",\"count\":2}]}},"
                    + "\"10?fields=photos.limit(20){images}\":{\"photos\":{\"data\":[{\"images\":["
                    + "{\"height\":60,\"source\":\"" + host + "/l1.jpg?oh=1\"},{\"height\":20,\"source\":\"" + host + "/s1.jpg?oh=1\"}]}],"
                    + "\"paging\":{\"next\":\"" + host + "/page2\"}}}}}";
            mediaPaths.add(writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg"), Color.RED));
            ImageSelectorActivity selector = openSelector(R.id.home_slim);
            waitForGrid(selector, 2);

            // no account yet: the login fails, says so and stops the loading circle
            selector.findViewById(R.id.btn_facebook).performClick();
            idle();
            assertEquals(selector.getString(R.string.load_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(android.view.View.GONE, selector.findViewById(R.id.circle_view).getVisibility());

            // Written to files/facebook/account.json under the app's files directory, which the
            // login reads; the second press then succeeds.
            File account = new File(RuntimeEnvironment.getApplication().getFilesDir(), "facebook/account.json");
            account.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(account)) {
                out.write(graph.getBytes("UTF-8"));
            }
            selector.findViewById(R.id.btn_facebook).performClick();

            android.view.View albumsView = selector.findViewById(R.id.online_albums_view);
            long end = System.currentTimeMillis() + 10000;
            // The album view becomes visible only after the login and the album requests finish in
            // the background, so it is polled for up to ten seconds.
            while (albumsView.getVisibility() != android.view.View.VISIBLE && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            android.widget.ListView albums = (android.widget.ListView) selector.findViewById(R.id.online_albums_list);
            layout(selector);
            assertEquals(1, albums.getAdapter().getCount());
            com.fenbevik.collagemaker.activity.gallery.networkphoto.Album trip =
                    (com.fenbevik.collagemaker.activity.gallery.networkphoto.Album) albums.getAdapter().getItem(0);
            assertEquals("Trip", trip.name);
            // Two photos: one from the first page and one fetched from /page2 through the paging
            // link.
            assertEquals(2, trip.photos.size()); // the first page and the next one

            albums.performItemClick(albums.getChildAt(0), 0, 0);
            GridView grid = (GridView) selector.findViewById(R.id.gridView);
            layout(selector);
            // The album grid has no camera tile: its two cells are the two photos.
            assertEquals(2, grid.getAdapter().getCount());
            // the grid shows the album's thumbnails (the small green images)
            android.widget.ImageView thumb = (android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.gallery_image_view);
            end = System.currentTimeMillis() + 10000;
            // The thumbnail is fetched over HTTP, so the ImageView is polled until it has a
            // drawable.
            while (thumb.getDrawable() == null && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            Bitmap cell = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            thumb.draw(new android.graphics.Canvas(cell));
            int shown = cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
            // The centre pixel is green, so the grid shows the small image of each photo and not
            // the large one.
            assertTrue(Integer.toHexString(shown), Color.green(shown) > 200 && Color.red(shown) < 40 && Color.blue(shown) < 40);
            // Position 1 is the photo from the second page, so the editor should get a downloaded
            // l2.jpg.
            grid.performItemClick(grid.getChildAt(1), 1, 1);

            Intent edit = waitForStart(selector);
            assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
            ArrayList<String> paths = edit.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
            assertEquals(1, paths.size());
            assertTrue(paths.get(0), paths.get(0).endsWith("Facebook/l2.jpg"));
            Bitmap saved = android.graphics.BitmapFactory.decodeFile(paths.get(0));
            // The saved file is 90 by 60, so the large image is what is downloaded for editing.
            assertEquals(90, saved.getWidth());
            assertEquals(60, saved.getHeight());
        } finally {
            // Runs even when an assertion fails, so the server's port is freed and the login does
            // not carry over into later tests.
            server.stop(0);
            com.facebook.login.LoginManager.getInstance().logOut();
        }
    }

    private static byte[] jpegBytes(int width, int height, int color) {
        // Same encoding as writeJpeg but kept in memory, to be served as an HTTP response body.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Opens the photo in the editor (from the picker) and taps the editor's crop tool. */
    private static ImageCropActivity openCropFromEditor(String photo, boolean deleteFirst) throws Exception {
        // Skipping a path that is already listed keeps the grid at exactly two cells, as
        // waitForGrid expects.
        if (!mediaPaths.contains(photo)) {
            mediaPaths.add(photo);
        }
        ImageSelectorActivity selector = openSelector(R.id.home_edit);
        GridView grid = waitForGrid(selector, 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        org.robolectric.android.controller.ActivityController<ImageEditActivity> editorController =
                Robolectric.buildActivity(ImageEditActivity.class, shadowOf(selector).getNextStartedActivity()).setup();
        ImageEditActivity editor = editorController.get();
        layout(editor);
        if (deleteFirst) {
            // The delete waits until the editor holds the photo; deleting earlier would make the
            // editor's own load fail instead of the crop page's.
            waitForEditorPhoto();
            assertTrue(new File(photo).delete());
        }
        // the crop tool answers once the editor holds the photo
        Intent crop = null;
        long end = System.currentTimeMillis() + 10000;
        while (crop == null && System.currentTimeMillis() < end) {
            // past the 500 ms click filter of the editor's buttons
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            Thread.sleep(50);
            editor.findViewById(R.id.tool_crop).performClick();
            crop = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(crop);
        // The editor closes itself when it starts the crop page, and its controller is then taken
        // down.
        assertTrue(editor.isFinishing());
        editorController.pause().stop().destroy();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop page is given the photo as a file uri string, not a plain path.
        assertEquals(Uri.fromFile(new File(photo)).toString(), crop.getStringExtra("ORG_FILE_PATH"));
        return Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
    }

    private static void waitForEditorPhoto() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // getSelectedPhoto is static, so it shows what the most recently opened editor has loaded;
        // the wait stops there and asserts after ten seconds.
        while (com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils.getSelectedPhoto() == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils.getSelectedPhoto());
    }

    private static void touch(android.view.View view, int action, float x, float y) {
        // Down time and event time are both 0 and no modifier keys are set. The crop view only
        // reads the action and the coordinates relative to itself.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a pool and are handed back once the view has handled them.
        event.recycle();
    }

    private static Bitmap draw(android.app.Activity activity) {
        layout(activity);
        // The canvas is the layout size, so the whole decor view fits.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    private static void waitUntilGone(android.app.Activity activity, android.view.View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // A view made INVISIBLE would end the loop but fail the assertion, which requires GONE.
        while (view.getVisibility() == android.view.View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(android.view.View.GONE, view.getVisibility());
    }

    private static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        // Each call takes the next started intent off the shadow's queue, so the intent returned
        // here is no longer there for later calls.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(next);
        return next;
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static ImageSelectorActivity openSelector(int homeButton) {
        MainActivity main = startMain();
        main.findViewById(homeButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        return Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
    }

    /**
     * count includes the camera tile, so one photo means 2. The loop also waits until cell 1 names
     * the first listed photo.
     */
    private static GridView waitForGrid(ImageSelectorActivity selector, int count) throws InterruptedException {
        GridView grid = (GridView) selector.findViewById(R.id.gridView);
        long end = System.currentTimeMillis() + 5000;
        // (the picker first shows the last scan it kept, then this test's media store)
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() != count
                || !mediaPaths.get(0).equals(((com.fenbevik.collagemaker.activity.gallery.browse.FolderAdapter) grid.getAdapter()).getItemAt(1).getName()))
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(count, grid.getAdapter().getCount());
        layout(selector);
        return grid;
    }

    private static void layout(android.app.Activity activity) {
        // Without an explicit pass the views keep zero sizes, and the grid and lists create no
        // children to click or draw.
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including those posted by background work that
        // has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String writeJpeg(File file, int color) throws Exception {
        // Creates missing folders such as DCIM/Camera, since FileOutputStream does not.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** The device's media store: the images of mediaPaths. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row per entry of mediaPaths, in list order; selection, arguments and sort order
            // are ignored. Columns other than DATA, SIZE and DATE_MODIFIED stay null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : mediaPaths) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (MediaStore.Images.Media.DATA.equals(projection[i])) {
                        row[i] = path;
                    } else if (MediaStore.Images.Media.SIZE.equals(projection[i])) {
                        row[i] = new File(path).length();
                    } else if (MediaStore.Images.Media.DATE_MODIFIED.equals(projection[i])) {
                        // DATE_MODIFIED is in seconds, while File.lastModified gives milliseconds.
                        row[i] = new File(path).lastModified() / 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG image, whatever it points to.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: nothing is inserted, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
