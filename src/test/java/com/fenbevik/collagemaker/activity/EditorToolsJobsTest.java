package com.fenbevik.collagemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Layout;
import android.widget.EditText;
import android.widget.SeekBar;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.HotStickerPanel;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.stubserver.LocalFileServer;
import com.fenbevik.collagemaker.photoproc.graphicsitems.EmojiItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.StoreListFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.presenter.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
import java.util.List;
import java.util.concurrent.Callable;

import static com.fenbevik.collagemaker.activity.EditorSteps.idle;
import static com.fenbevik.collagemaker.activity.EditorSteps.tap;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapDrawn;
import static com.fenbevik.collagemaker.activity.EditorSteps.tapItem;
import static com.fenbevik.collagemaker.activity.EditorSteps.swatch;
import static com.fenbevik.collagemaker.activity.EditorSteps.touch;
import static com.fenbevik.collagemaker.activity.EditorSteps.touchItem;
import static com.fenbevik.collagemaker.activity.EditorSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editor tools opened from the home Edit button: adjust and tint, text styling, stickers. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(external, 100000, 100000, 100000);
        ShadowStatFs.registerStats(new File(external, "Body Editor"), 100000, 100000, 100000);
        java.lang.reflect.Field last = ClickFilter.class.getDeclaredField("sLastClickTimes");
        last.setAccessible(true);
        ((java.util.Map<?, ?>) last.get(null)).clear();
        ItemUtils.resetAllState();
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

    /** A JPEG photo: left half one colour, right half another. */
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

    /** Home Edit button -> picker intent -> the picker's hand-off -> ImageEditActivity with the photo loaded. */
    private ImageEditActivity openEditor(String path) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(main.findViewById(R.id.home_edit));
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(32, pickerIntent.getIntExtra("EXTRA_KEY_MODE", -1));
        Activity picker = Robolectric.buildActivity(Activity.class, pickerIntent).create().get();
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        assertTrue(BasePresenter.startImageEdit(picker, list, 32));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup();
        opened.add(controller);
        waitFor(() -> list.equals(ItemUtils.getImagePaths()) && photoItem() != null && photoItem().getBitmap() != null && !controller.get().isEditLayoutShowing());
        return controller.get();
    }

    private static GridImageItem photoItem() {
        return ItemUtils.getCollageItem() == null || ItemUtils.getCollageItem().getGridImageItems().isEmpty()
                ? null : ItemUtils.getCollageItem().getGridImageItems().get(0);
    }

    /** What the editor's ItemView shows. */
    private static Bitmap screen(Activity edit) {
        ItemView view = edit.findViewById(R.id.item_view);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    private static String hex(int color) {
        return Integer.toHexString(color);
    }

    /** A finger put down on the bar at the fraction of its track and lifted there. */
    private static void slide(SeekBarWithTextView bar, float fraction) {
        SeekBar seek = (SeekBar) bar.getChildAt(0);
        assertTrue("bar not laid out", seek.getWidth() > 0);
        float x = seek.getPaddingLeft() + fraction * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
        float y = seek.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Runs the action and waits until the filter task has put a new picture into the photo item and
     * the editor's loading layer (up while the task runs) is down.
     */
    private static void andWaitForFilter(ImageEditActivity edit, Runnable action) throws Exception {
        final Bitmap before = photoItem().getBitmap();
        action.run();
        waitFor(() -> photoItem().getBitmap() != before && photoItem().getBitmap() != null && !edit.isEditLayoutShowing());
    }

    private static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    /** The photo item's pixel (what the view shows and the save draws) at the fraction of the picture. */
    private static int itemPixel(float fx, float fy) {
        Bitmap b = photoItem().getBitmap();
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
    }

    /** The pixel the editor shows at the fraction of the photo. */
    private static int shownPixel(Activity edit, float fx, float fy) {
        float[] p = photoItem().mappedPoints;
        return screen(edit).getPixel((int) (p[0] + fx * (p[4] - p[0] - 1)), (int) (p[1] + fy * (p[5] - p[1] - 1)));
    }

    /** Spread of the red channel over a 30 x 30 block of the photo's left half. */
    private static double redSpread() {
        Bitmap b = photoItem().getBitmap();
        double s = 0, s2 = 0;
        int n = 0;
        for (int y = b.getHeight() / 2; y < b.getHeight() / 2 + 30; y++) {
            for (int x = b.getWidth() / 8; x < b.getWidth() / 8 + 30; x++) {
                int r = Color.red(b.getPixel(x, y));
                s += r;
                s2 += r * r;
                n++;
            }
        }
        return Math.sqrt(s2 / n - (s / n) * (s / n));
    }

    private static int warm(int c) {
        return Color.red(c) - Color.blue(c);
    }

    interface Check {
        boolean holds(int before, int after);
    }

    @Test
    public void adjustToolsTintStrengthAndCompareChangeThePicture() throws Exception {
        // A phone whose GPU test (GL, which does not run here) found a renderer: filters are applied in place.
        AppPreferences.getCollagePrefs(RuntimeEnvironment.getApplication()).edit().putString("gpuModel", "Test GPU").commit();
        ImageEditActivity edit = openEditor(photo("adj", Color.rgb(170, 120, 70), Color.rgb(70, 120, 170)));
        final int original = itemPixel(.25f, .5f);
        tap(edit.findViewById(R.id.tool_filter));
        ImageFilterFragment filter = (ImageFilterFragment) FragmentFactory.findFragmentInActivity(edit, ImageFilterFragment.class);
        assertNotNull(filter);
        TabLayout tabs = edit.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        idle();
        final RecyclerView tools = edit.findViewById(R.id.tools_recycler_view);
        final SeekBarWithTextView bar = edit.findViewById(R.id.adjust_seekbar);
        waitFor(() -> tools.getAdapter() != null && tools.getChildCount() > 3);

        // tool, slider position, its neutral position, and what the left half (170,120,70) must do
        Object[][] cases = {
                {0, 1f, .5f, "brighter", (Check) (b, a) -> sum(a) > sum(b) + 30},
                {0, 0f, .5f, "darker", (Check) (b, a) -> sum(a) < sum(b) - 30},
                {1, 1f, .5f, "more contrast", (Check) (b, a) -> warm(a) > warm(b) + 15},
                {2, 1f, .5f, "warmer", (Check) (b, a) -> warm(a) > warm(b) + 8},
                {2, 0f, .5f, "cooler", (Check) (b, a) -> warm(a) < warm(b) - 8},
                {3, 0f, .5f, "grey", (Check) (b, a) -> Math.abs(warm(a)) < 10},
                {3, 1f, .5f, "more saturated", (Check) (b, a) -> warm(a) > warm(b) + 30},
                {4, 1f, 0f, "faded", (Check) (b, a) -> warm(a) < warm(b) - 15},
                {5, 0f, .5f, "highlights down", (Check) (b, a) -> Color.red(a) < Color.red(b) - 8},
                {6, 1f, .5f, "shadows up", (Check) (b, a) -> Color.blue(a) > Color.blue(b) + 8},
                {8, 1f, .5f, "hue turned towards yellow", (Check) (b, a) -> Color.red(a) < Color.red(b) - 5 && Color.green(a) > Color.green(b) + 2},
        };
        for (Object[] c : cases) {
            tapItem(tools, (Integer) c[0]);
            int before = itemPixel(.25f, .5f);
            andWaitForFilter(edit, () -> slide(bar, (Float) c[1]));
            int after = itemPixel(.25f, .5f);
            assertTrue(c[3] + ": " + hex(before) + " -> " + hex(after), ((Check) c[4]).holds(before, after));
            andWaitForFilter(edit, () -> slide(bar, (Float) c[2]));
        }
        // vignette darkens the corners, not the middle
        tapItem(tools, 9);
        int corner = itemPixel(.01f, .01f), middle = itemPixel(.5f, .5f);
        andWaitForFilter(edit, () -> slide(bar, 1f));
        assertTrue(sum(itemPixel(.01f, .01f)) < sum(corner) - 30);
        assertTrue(Math.abs(sum(itemPixel(.5f, .5f)) - sum(middle)) < 10);
        andWaitForFilter(edit, () -> slide(bar, 0f));
        // sharpen raises the step between the halves: the red side of the edge gets redder
        tapItem(tools, 10);
        int edge = itemPixel(199 / 399f, .5f);
        andWaitForFilter(edit, () -> slide(bar, 1f));
        assertTrue(Color.red(itemPixel(199 / 399f, .5f)) > Color.red(edge) + 8);
        andWaitForFilter(edit, () -> slide(bar, 0f));
        // grain roughens a flat area
        if (tools.getAdapter().getItemCount() > 11) {
            tapItem(tools, 11);
            double flat = redSpread();
            andWaitForFilter(edit, () -> slide(bar, 1f));
            assertTrue(redSpread() > flat + 2);
            andWaitForFilter(edit, () -> slide(bar, 0f));
        }
        assertEquals(hex(original), sum(original), sum(itemPixel(.25f, .5f)), 6);

        // Tint (tool 7) opens its own panel: a highlight colour lightens and reddens, its intensity
        // bar scales that; a shadow colour (blue) multiplied in takes the red out.
        tapItem(tools, 7);
        View tintPanel = edit.findViewById(R.id.tint_adjust_layout);
        waitFor(tintPanel::isShown);
        // it hides the filter menu under it
        Bitmap alone = Bitmap.createBitmap(tintPanel.getWidth(), tintPanel.getHeight(), Bitmap.Config.ARGB_8888);
        tintPanel.draw(new Canvas(alone));
        for (int x = 0; x < alone.getWidth(); x += 8) {
            for (int y = 0; y < alone.getHeight(); y += 8) {
                assertEquals(255, Color.alpha(alone.getPixel(x, y)));
            }
        }
        ViewGroup colours = edit.findViewById(R.id.tint_color_buttons);
        SeekBarWithTextView intensity = edit.findViewById(R.id.tint_intensity_seekbar);
        andWaitForFilter(edit, () -> tap(colours.getChildAt(1)));
        int half = itemPixel(.25f, .5f);
        andWaitForFilter(edit, () -> slide(intensity, 1f));
        int full = itemPixel(.25f, .5f);
        assertTrue(sum(half) > sum(original) + 30 && sum(full) > sum(half) + 30);
        TabLayout tintTabs = edit.findViewById(R.id.tint_tabs);
        tintTabs.getTabAt(1).select();
        idle();
        andWaitForFilter(edit, () -> tap(colours.getChildAt(6)));
        int shadowTinted = itemPixel(.25f, .5f);
        assertTrue(Color.red(shadowTinted) < Color.red(full) - 40);
        // (the panel closes with a circular reveal, a RenderThread animation that never ends here)
        tap(edit.findViewById(R.id.tint_apply));

        // Compare: while the button is held the editor shows the photo as it was loaded.
        View compare = edit.findViewById(R.id.btn_compare);
        int filteredShown = shownPixel(edit, .25f, .5f);
        long t = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        int held = shownPixel(edit, .25f, .5f);
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        int released = shownPixel(edit, .25f, .5f);
        assertTrue(compare.isShown());
        assertEquals(hex(held), sum(original), sum(held), 8);
        assertEquals(filteredShown, released);

        // Strength: a preset tapped twice opens its strength bar; 0 takes the preset off, 100 puts it on.
        tabs.getTabAt(0).select();
        idle();
        RecyclerView presets = edit.findViewById(R.id.filter_list);
        andWaitForFilter(edit, () -> {
            try {
                tapItem(presets, 15); // "Antique"
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int fullPreset = itemPixel(.25f, .5f);
        tapItem(presets, 15);
        SeekBarWithTextView strength = edit.findViewById(R.id.filter_alpha_seekbar);
        waitFor(strength::isShown);
        andWaitForFilter(edit, () -> slide(strength, 0f));
        int none = itemPixel(.25f, .5f);
        andWaitForFilter(edit, () -> slide(strength, .5f));
        int halfPreset = itemPixel(.25f, .5f);
        assertEquals(hex(none), warm(original), warm(none), 6);
        assertTrue(warm(fullPreset) < warm(original) - 30);
        assertTrue(warm(halfPreset) < warm(original) - 10 && warm(halfPreset) > warm(fullPreset) + 10);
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

    /** Pixels (every second one) far from the colour: over 60 in sum of channels. */
    private static int countUnlike(Bitmap bmp, int color) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                if (distance(bmp.getPixel(x, y), color) > 60) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Pixels (every second one) near the colour: within 30 in sum of channels. */
    private static int countLike(Bitmap bmp, int color) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                if (distance(bmp.getPixel(x, y), color) <= 30) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Pixels (every second one) that differ by over 60 in sum of channels. */
    private static int changed(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                if (distance(a.getPixel(x, y), b.getPixel(x, y)) > 60) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int distance(int p, int q) {
        return Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                + Math.abs(Color.blue(p) - Color.blue(q));
    }

    /** A tap on a switch (it has a change listener, not a click listener). */
    private static void flip(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        boolean was = ((android.widget.CompoundButton) view).isChecked();
        view.performClick();
        idle();
        assertTrue(((android.widget.CompoundButton) view).isChecked() != was);
    }


    /** Taps the text tab where it is drawn: it alone shows as chosen; returns the child panel's view it opens. */
    private static View textPanel(ImageTextFragment text, int button) {
        View tab = text.getView().findViewById(button);
        tapDrawn(tab);
        assertTrue(tab.isSelected());
        ViewGroup tabs = text.getView().findViewById(R.id.text_tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(tabs.getChildAt(i).getId() == button, tabs.getChildAt(i).isSelected());
        }
        return text.getChildFragmentManager().getFragments().get(0).getView();
    }

    /** On a phone the text keeps the share of the screen width that it has on a 320dp screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textOnAPhoneIsSizedForItsScreenWidth() throws Exception {
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(photo("t", grey, grey));
        tap(edit.findViewById(R.id.tool_text));
        ImageTextFragment text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        tapDrawn(text.getView().findViewById(R.id.btn_keyboard));
        ((EditText) edit.findViewById(R.id.edittext_input)).setText("HELLO");
        idle();
        tapDrawn(edit.findViewById(R.id.btn_apply_edit));
        // a line's box is 40 px of 320 at the default size
        float[] box = itemsOf(TextItem.class).get(0).mappedPoints;
        assertEquals(40f / 320, (box[5] - box[1]) / edit.getWindow().getDecorView().getWidth(), 0.02f);
    }

    @Test
    public void textStylesChangeTheDrawnTextAndATappedTextReopensForEditing() throws Exception {
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(photo("t", grey, grey));
        EditText input = edit.findViewById(R.id.edittext_input);

        // An empty text is not added.
        tap(edit.findViewById(R.id.tool_text));
        ImageTextFragment text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        assertNotNull(text);
        input.setText("");
        idle();
        tapDrawn(text.getView().findViewById(R.id.btn_apply));
        assertEquals(0, itemsOf(TextItem.class).size());

        tap(edit.findViewById(R.id.tool_text));
        text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        tapDrawn(text.getView().findViewById(R.id.btn_keyboard));
        input.setText("HELLO\nWORLD");
        idle();
        // typing shows the tick; the tick brings back the tabs, and the align row for two lines
        View tick = edit.findViewById(R.id.btn_apply_edit);
        assertTrue(tick.isShown());
        tapDrawn(tick);
        assertTrue(text.getView().findViewById(R.id.text_tab_layout).isShown() && !input.isShown());
        TextItem item = itemsOf(TextItem.class).get(0);
        Bitmap shot = screen(edit);
        assertTrue(countUnlike(shot, grey) > 300);

        // Colour, outline, shadow.
        View colourPanel = textPanel(text, R.id.btn_font_color);
        EditorSteps.assertReadable(text.getView().findViewById(R.id.btn_font_color_word));
        RecyclerView colours = colourPanel.findViewById(R.id.color_selector_recyclerview);
        int before = item.getTextColor();
        touchItem(colours, 2);
        assertEquals(swatch(colours, 2), item.getTextColor());
        touchItem(colours, 5);
        int colour = item.getTextColor();
        assertEquals(swatch(colours, 5), colour);
        Bitmap coloured = screen(edit);
        assertTrue(colour != before && countLike(coloured, colour) > countLike(shot, colour) + 40);
        flip(colourPanel.findViewById(R.id.switch_outline));
        assertTrue(item.isOutlineEnabled());
        Bitmap outlined = screen(edit);
        assertTrue(changed(coloured, outlined) > 50);
        flip(colourPanel.findViewById(R.id.switch_shadow));
        assertTrue(item.isShadowEnabled());
        Bitmap shadowed = screen(edit);
        assertTrue(changed(outlined, shadowed) > 50);

        // Font: a bundled font from the assets.
        RecyclerView fonts = textPanel(text, R.id.btn_font).findViewById(R.id.font_recyclerView);
        touchItem(fonts, 17);
        assertEquals("Avenir Heavy.otf", item.getFontName());
        Bitmap heavy = screen(edit);
        assertTrue(changed(shadowed, heavy) > 100);

        // Alignment: shown for two lines and more.
        View align = edit.findViewById(R.id.text_align_layout);
        assertTrue(align.isShown());
        tapDrawn(align.findViewById(R.id.btn_align_right));
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, item.getAlignment());
        // the chosen button is tinted, the others not
        assertEquals(new android.graphics.PorterDuffColorFilter(Color.parseColor("#8365FF"), android.graphics.PorterDuff.Mode.SRC_ATOP),
                ((android.widget.ImageView) align.findViewById(R.id.btn_align_right)).getColorFilter());
        assertEquals(new android.graphics.PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP),
                ((android.widget.ImageView) align.findViewById(R.id.btn_align_left)).getColorFilter());
        Bitmap right = screen(edit);
        assertTrue(changed(heavy, right) > 30);

        // Background: a colour box behind the text.
        ViewGroup swatches = textPanel(text, R.id.btn_background).findViewById(R.id.text_bg_color);
        tap(swatches.getChildAt(5));
        int box = (Integer) swatches.getChildAt(5).getTag();
        assertEquals(box, item.getBackgroundColor());
        Bitmap boxed = screen(edit);
        assertTrue(countLike(boxed, box) > countLike(right, box) + 150);

        // Snap: the text goes full width.
        View snapSwitch = textPanel(text, R.id.btn_snap).findViewById(R.id.switch_snap);
        flip(snapSwitch);
        assertTrue(item.isFullWidth());
        Bitmap snapped = screen(edit);
        assertTrue(changed(boxed, snapped) > 100);

        tapDrawn(text.getView().findViewById(R.id.btn_apply));
        assertTrue(FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class) == null);

        // A tap on the photo, then on the text: the text screen opens again on that text.
        ItemView view = edit.findViewById(R.id.item_view);
        float[] p = photoItem().mappedPoints;
        touch(view, p[0] + 5, p[5] - 5);
        Thread.sleep(250);
        touch(view, item.mappedPoints[8], item.mappedPoints[9]);
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class) != null);
        text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        assertEquals("HELLO\nWORLD", input.getText().toString());
        input.setText("BYE");
        idle();
        tapDrawn(text.getView().findViewById(R.id.btn_apply));
        assertEquals(1, itemsOf(TextItem.class).size());
        assertEquals("BYE", item.getText());

        // Typed again, then Cancel in the typing row: the text stays as it was.
        touch(view, p[0] + 5, p[5] - 5);
        Thread.sleep(250);
        touch(view, item.mappedPoints[8], item.mappedPoints[9]);
        waitFor(() -> FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class) != null);
        text = (ImageTextFragment) FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class);
        tapDrawn(text.getView().findViewById(R.id.btn_keyboard));
        input.setText("GONE");
        idle();
        tapDrawn(edit.findViewById(R.id.btn_cancel_edit));
        assertTrue(FragmentFactory.findFragmentInActivity(edit, ImageTextFragment.class) == null);
        assertEquals("BYE", item.getText());
    }

    /** The first visible view under root that reacts to a tap. */
    private static View firstClickable(View root) {
        if (root.hasOnClickListeners() && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A one-finger drag on the view from (x0,y0) to (x1,y1), in steps, a while after touching down. */
    private static void drag(View view, float x0, float y0, float x1, float y1) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        Thread.sleep(250); // the editor takes a finger as a drag after 200 ms
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    @Test
    public void stickerMovesScalesRotatesAndDeletesAndTheStoreEntryOpensTheStore() throws Exception {
        // The store's pack list as an earlier run of the app fetched and kept it.
        java.lang.reflect.Field instance = CloudStickerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        JSONObject pack = new JSONObject().put("type", 1).put("startVersion", 0).put("packageID", "com.test.sticker.freepack")
                .put("stickerType", 1).put("activeType", 0).put("order", 1)
                .put("salePage", new JSONObject().put("headImageSize", "300,100").put("packageSize", "1 MB")
                        .put("textMap", new JSONObject().put("en", new JSONObject().put("title", "Free pack")
                                .put("description", "A pack").put("buttonTitle", "Free"))));
        try (FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getFileStreamPath(".json"))) {
            out.write(new JSONObject().put("version", 3).put("items", new JSONArray().put(pack)).toString().getBytes("UTF-8"));
        }
        int grey = Color.rgb(128, 128, 128);
        ImageEditActivity edit = openEditor(photo("s", grey, grey));
        waitFor(() -> !CloudStickerManager.getInstance().getAllStickers().isEmpty());

        tap(edit.findViewById(R.id.tool_sticker));
        StickerFragment stickers = (StickerFragment) FragmentFactory.findFragmentInActivity(edit, StickerFragment.class);
        assertNotNull(stickers);
        RecyclerView grid = stickers.getView().findViewById(R.id.emoji_list_view);
        waitFor(() -> grid != null && firstClickable(grid) != null);
        tap(firstClickable(grid));
        List<EmojiItem> added = itemsOf(EmojiItem.class);
        assertEquals(1, added.size());
        final EmojiItem sticker = added.get(0);

        // The store entry opens the store over the sticker panel.
        View store = stickers.getView().findViewById(R.id.btn_store);
        assertTrue(store.isShown());
        tapDrawn(store);
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag(StoreListFragment.class.getName()) != null);
        assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_for_store) instanceof StoreListFragment);
        // its words read on its grey ground
        View storePage = edit.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_for_store).getView();
        EditorSteps.assertReadable(storePage.findViewById(R.id.btn_restore));
        EditorSteps.assertReadable(storePage.findViewById(R.id.btn_text_back));
        // the first pack lies below the bar
        RecyclerView packs = storePage.findViewById(R.id.recycleView);
        assertTrue(packs.getChildAt(0).getTop() >= storePage.findViewById(R.id.toolbar_layout).getBottom());
        EditorSteps.backOutOfStore(edit);

        tapDrawn(stickers.getView().findViewById(R.id.btn_apply));
        assertTrue(FragmentFactory.findFragmentInActivity(edit, StickerFragment.class) == null);
        ItemView view = edit.findViewById(R.id.item_view);
        screen(edit); // lays out the handles, as a frame on screen does

        // Move: a finger on the sticker drags it along.
        // The sticker lands at a random x. It is put a quarter of the way across first, so the finger's path keeps
        // clear of the centre and edge guides it would snap to.
        sticker.translate(sticker.getBoundRect().width() / 4 - sticker.computeBounds().centerX(), 0);
        screen(edit);
        float cx = sticker.getCenterX(), cy = sticker.getCenterY();
        drag(view, cx, cy, cx + 40, cy + 30);
        assertEquals(cx + 40, sticker.getCenterX(), 3);
        assertEquals(cy + 30, sticker.getCenterY(), 3);

        // Scale and rotate: the corner handle pulled out and around.
        screen(edit);
        float scale = sticker.getScaleRatio(), angle = sticker.getAngle();
        float hx = sticker.mappedPoints[4], hy = sticker.mappedPoints[5];
        float dx = hx - sticker.getCenterX(), dy = hy - sticker.getCenterY();
        drag(view, hx, hy, sticker.getCenterX() - dy * 1.5f, sticker.getCenterY() + dx * 1.5f);
        assertTrue(sticker.getScaleRatio() / scale > 1.3f && sticker.getScaleRatio() / scale < 1.8f);
        assertEquals(90f, Math.abs(sticker.getAngle() - angle), 5f);

        // Delete: the handle on the first corner.
        screen(edit);
        touch(view, sticker.mappedPoints[0] + 2, sticker.mappedPoints[1] + 2);
        assertEquals(0, itemsOf(EmojiItem.class).size());
    }

    /**
     * A seasonal list fetched earlier adds the hot tab; its sticker downloads from the (local)
     * server when shown, a tap adds it, and the panel opened again lists it
     * in the recent grid, whose tap adds it again.
     */
    @Test
    public void hotStickerDownloadsAndAddsAndTheRecentGridAddsItAgain() throws Exception {
        File www = tmp.newFolder("www");
        new File(www, "seasonal").mkdirs();
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(www, "seasonal/a.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int port = LocalFileServer.start(www);
        try {
            StickerCloudUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("seasonal_JSONInfo",
                    new JSONObject().put("version", 1).put("sticker_name", "seasonal").put("itemURLs",
                            new JSONArray().put("http://127.0.0.1:" + port + "/seasonal/a.png")).toString()).commit();
            int grey = Color.rgb(128, 128, 128);
            ImageEditActivity edit = openEditor(photo("h", grey, grey));
            tap(edit.findViewById(R.id.tool_sticker));
            StickerFragment stickers = (StickerFragment) FragmentFactory.findFragmentInActivity(edit, StickerFragment.class);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) stickers.getView().findViewById(R.id.page_indicator)).getChildAt(0);
            tap(tabs.getChildAt(1));
            waitFor(() -> hotGrid(stickers) != null && hotGrid(stickers).getChildCount() == 1);
            android.widget.GridView hot = hotGrid(stickers);
            File local = new File(StickerCloudUtils.getStickerDir(edit, "seasonal"), "a.png");
            waitFor(local::exists);
            idle();
            assertTrue(hot.performItemClick(hot.getChildAt(0), 0, 0));
            // the tap loads the sticker on the loader's thread before it is added
            waitFor(() -> itemsOf(EmojiItem.class).size() == 1);
            List<EmojiItem> added = itemsOf(EmojiItem.class);
            screen(edit);
            assertEquals(Color.RED, screen(edit).getPixel((int) added.get(0).getCenterX(), (int) added.get(0).getCenterY()));

            // The panel opened again lists the sticker among the recent ones.
            tapDrawn(stickers.getView().findViewById(R.id.btn_apply));
            tap(edit.findViewById(R.id.tool_sticker));
            StickerFragment again = (StickerFragment) FragmentFactory.findFragmentInActivity(edit, StickerFragment.class);
            android.widget.GridView recent = ((com.fenbevik.collagemaker.activity.widget.HistoryStickerView) again.getView()
                    .findViewById(R.id.history_sticker_view)).getStickerGridView();
            assertEquals(1, recent.getAdapter().getCount());
            assertTrue(recent.performItemClick(null, 0, 0));
            waitFor(() -> itemsOf(EmojiItem.class).size() == 2);
        } finally {
            LocalFileServer.stop();
        }
    }

    private static android.widget.GridView hotGrid(StickerFragment stickers) {
        for (android.support.v4.app.Fragment page : stickers.getChildFragmentManager().getFragments()) {
            if (page instanceof HotStickerPanel && page.getView() != null) {
                return page.getView().findViewById(R.id.sticker_gridView);
            }
        }
        return null;
    }
}
