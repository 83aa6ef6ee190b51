package com.fenbevik.collagemaker.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.ColorView;
import com.fenbevik.collagemaker.store.StoreListFragment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps the editor tests share: taps, list taps and waiting on the main looper. */
public final class EditorSteps {
    private EditorSteps() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it: a while after the last one (the app drops taps within 500 ms). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        idle();
    }

    /** Scrolls a list to the item at the position and taps it. */
    static void tapItem(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger tap on the view at (x, y) in its own pixels. */
    static void touch(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger tap on the screen where the view is drawn: it must lie inside the screen, and what is drawn over it takes the tap. */
    public static void tapDrawn(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        touch(root, x, y);
    }

    /** A finger tap on the list's item (lists that take taps through their touch listener). */
    static void touchItem(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        touch(list, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    /** The colour that the swatch at the position shows. */
    static int swatch(RecyclerView list, int position) {
        return Color.parseColor(((ColorView) list.findViewHolderForAdapterPosition(position).itemView).getColorString());
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The view's words read on the ground drawn under them on the screen: a contrast ratio of at least 3. */
    public static void assertReadable(TextView text) {
        assertTrue(text.getText() + " is not shown", text.isShown());
        double ratio = contrast(text);
        assertTrue(text.getText() + ": " + ratio, ratio >= 3);
    }

    /** The view's words read when it is drawn with the view that holds it (drawn) alone over a photo of the given colour. */
    public static void assertReadable(TextView text, View drawn, int photo) {
        double ratio = contrastOver(text, drawn, photo);
        assertTrue(text.getText() + ": " + ratio, ratio >= 3);
    }

    /** The store's Back word reads on its shape, the shape shows on the bar, and a tap on it closes the store. */
    public static void backOutOfStore(AppCompatActivity activity) {
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment_for_store).getView();
        View back = page.findViewById(R.id.btn_back);
        assertReadable((TextView) ((ViewGroup) back.getParent()).getChildAt(1));
        View root = back.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int shape = screen.getPixel(at[0] + 1, at[1] + 1);
        int bar = ((ColorDrawable) page.findViewById(R.id.toolbar_layout).getBackground()).getColor();
        assertTrue("Back's shape on the bar: " + ratio(shape, bar), ratio(shape, bar) >= 3);
        tapDrawn(back);
        assertTrue(activity.isFinishing() || activity.getSupportFragmentManager().findFragmentByTag(StoreListFragment.class.getName()) == null);
    }

    private static double contrast(TextView text) {
        View root = text.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        return contrast(text, screen, at[0], at[1]);
    }

    private static double contrastOver(TextView text, View drawn, int photo) {
        Bitmap screen = Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888);
        screen.eraseColor(photo);
        drawn.draw(new Canvas(screen));
        int[] at = new int[2], from = new int[2];
        text.getLocationInWindow(at);
        drawn.getLocationInWindow(from);
        return contrast(text, screen, at[0] - from[0], at[1] - from[1]);
    }

    /** The contrast ratio of the words to the commonest colour inside the view's padding and icons, where it lies at (left, top). */
    private static double contrast(TextView text, Bitmap screen, int left, int top) {
        Map<Integer, Integer> counts = new HashMap<>();
        int ground = 0;
        for (int x = Math.max(0, left + text.getCompoundPaddingLeft()); x < Math.min(screen.getWidth(), left + text.getWidth() - text.getCompoundPaddingRight()); x++) {
            for (int y = Math.max(0, top + text.getCompoundPaddingTop()); y < Math.min(screen.getHeight(), top + text.getHeight() - text.getCompoundPaddingBottom()); y++) {
                int c = screen.getPixel(x, y);
                counts.merge(c, 1, Integer::sum);
                if (counts.get(c) > counts.getOrDefault(ground, 0)) {
                    ground = c;
                }
            }
        }
        int ink = text.getCurrentTextColor();
        float a = Color.alpha(ink) / 255f;
        ink = Color.rgb((int) (Color.red(ink) * a + Color.red(ground) * (1 - a)),
                (int) (Color.green(ink) * a + Color.green(ground) * (1 - a)), (int) (Color.blue(ink) * a + Color.blue(ground) * (1 - a)));
        return ratio(ink, ground);
    }

    private static double ratio(int ink, int ground) {
        double l1 = Color.luminance(ink), l2 = Color.luminance(ground);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }
}
