/*
 * Holds sticker state shared across the app in static fields: 111 built-in emoji sticker models
 * made once when the class loads, a newest-first list of recently used sticker URIs seeded from
 * saved preferences, and one bitmap cache. addRecentUri reorders the recent list,
 * getRecentStickers turns it into models and drops local files that are gone, and
 * loadStickerBitmap reads bitmaps from the cache or loads and stores them. Seasonal sticker models
 * are built from stored JSON on each call, a thumbnail image cache is created on first use and
 * torn down by releaseImageCache, and getItemSizeForColumns gives per-category grid item widths.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCache;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCacheParams;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.udpate.StickerUpdateInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.BitmapCache;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StickerHandler {

    /**
     * Recent sticker URIs, newest at index 0; addRecentUri moves entries to the front and trims
     * the tail, and getRecentStickers deletes entries whose local file no longer exists.
     */
    private static final ArrayList<Uri> recentUris = new ArrayList<>();
    /**
     * Filled only by the static initializer; getEmojiStickers hands out this same list, so an
     * index into it matches the order of the add calls below.
     */
    private static final List<BaseStickerModel> emojiStickers = new ArrayList<>();
    /**
     * Reused output of getRecentStickers: it is cleared and refilled on every call, so a list
     * returned earlier changes when the method runs again.
     */
    private static final List<BaseStickerModel> recentStickers = new ArrayList<>();
    /**
     * Assigned only inside getBitmapCache and never reset to null here; clearBitmapCache empties
     * it but keeps the instance.
     */
    private static BitmapCache bitmapCache;
    static {
        // Runs first at class load, so bitmapCache exists by the time loadStickerBitmap reads it
        // without a null check; the return value is ignored because the method also stores the
        // cache in the field.
        getBitmapCache(CollageMakerApplication.getContext());

        // Seeds the recent list from preferences in the stored order; nothing in this class writes
        // later changes back.
        recentUris.addAll(AppPreferences.getRecentStickers(CollageMakerApplication
                .getContext()));

        // People
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_000));
        // Each call appends, so list position follows source order: the 42 people entries take
        // indexes 0 to 41.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_012));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_013));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_014));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_015));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_016));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_017));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_018));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_019));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_020));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_021));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_022));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_023));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_024));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_025));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_026));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_027));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_028));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_029));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_030));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_031));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_032));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_033));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_034));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_035));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_036));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_037));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_038));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_039));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_040));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.people_emoji_041));

        // Emotion
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_000));
        // Emotion entries take indexes 42 to 54, the 13 that follow the people block.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.emotion_emoji_012));

        // Celebration
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_000));
        // Celebration entries take indexes 55 to 68.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_012));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.celebration_emoji_013));

        // Nature
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_000));
        // Nature entries take indexes 69 to 82.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_012));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.nature_emoji_013));

        // Activity
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_000));
        // Activity entries take indexes 83 to 96.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_012));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.activity_emoji_013));

        // Food
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_000));
        // Food entries take indexes 97 to 110, so the finished list holds 111 models.
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_001));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_002));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_003));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_004));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_005));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_006));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_007));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_008));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_009));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_010));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_011));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_012));
        emojiStickers.add(StickerModelFactory.createEmojiSticker(
                R.drawable.food_emoji_013));

    }

    /**
     * Moves uri to the front. Matches are found with Uri.equals, so an existing entry is taken out
     * of its old position before being reinserted at index 0. Example: [a, b, c] with b gives [b,
     * a, c]; with d gives [d, a, b, c]. Only the in-memory list changes; nothing is written to
     * preferences here.
     */
    public static void addRecentUri(Uri uri) {
        if (!recentUris.contains(uri)) {
            recentUris.add(0, uri);
        } else {
            recentUris.remove(recentUris.indexOf(uri));
            recentUris.add(0, uri);
        }
        // Drops the oldest entry when a new URI pushes the size past 40; when uri was already
        // present the size is unchanged and nothing is dropped. Example: 40 entries plus a new one
        // make 41, and index 40 is removed.
        if (recentUris.size() > 40) {
            recentUris.remove(40);
        }
    }

    /**
     * Builds a fresh list on each call, newest first, so the caller may change it without touching
     * recentUris.
     */
    public static ArrayList<String> getRecentUriStrings() {
        ArrayList<String> recentUriStrings = new ArrayList<String>();
        for (Uri uri : recentUris) {
            recentUriStrings.add(uri.toString());
        }
        return recentUriStrings;
    }

    /**
     * Returns the shared list itself, not a copy; any change a caller makes is seen by every later
     * caller.
     */
    public static List<BaseStickerModel> getEmojiStickers() {
        return emojiStickers;
    }

    /**
     * Rebuilds recentStickers from recentUris in newest-first order and, as a side effect, removes
     * from recentUris each file-path entry whose file is missing. Entries that are not file or
     * absolute paths become models with no existence check.
     */
    public static List<BaseStickerModel> getRecentStickers() {
        recentStickers.clear();

        // Local files that no longer exist are dropped from the recent list
        for (Iterator<Uri> iterator = recentUris.iterator() ; iterator.hasNext() ; ) {
            // The explicit iterator is needed because iterator.remove is what lets this loop
            // delete from recentUris without a ConcurrentModificationException.
            Uri uri = iterator.next();
            // A null URI fails this test and falls to the else branch, so it still becomes a
            // model, with a null uri.
            if (uri != null && AppUtils2.isFileOrAbsolutePath(uri.toString())) {
                if (FileUtils.uriFileExists(uri)) {
                    recentStickers.add(StickerModelFactory.createRecentSticker(uri));
                } else {
                    // Only the in-memory list shrinks; a later getRecentUriStrings call no longer
                    // includes the missing file.
                    iterator.remove();
                }
            } else {
                recentStickers.add(StickerModelFactory.createRecentSticker(uri));
            }
        }

        return recentStickers;
    }

    /**
     * Reads the JSON stored for path, parses it, and pairs the i-th remote item URL with the i-th
     * local URL in one StickerSeasonalModel. Example: remote [r0, r1] and local [l0, l1] give two
     * models, (r0, l0) and (r1, l1). The local list must be at least as long as the remote one or
     * get(i) throws IndexOutOfBoundsException; an empty remote list gives an empty result. A new
     * list is built on every call and nothing is cached.
     */
    public static List<BaseStickerModel> loadSeasonalStickers(String path) {
        List<BaseStickerModel> stickerModels = new ArrayList<>();
        Context context = CollageMakerApplication.getContext();

        String storeJson = StickerCloudUtils.getJsonInfo(context, path);
        StickerUpdateInfo info = new StickerUpdateInfo(storeJson);

        ArrayList<String> remotePathList = info.getItemUrls();
        ArrayList<String> localPathList = info.getLocalUrls(context);

        if(remotePathList.size() > 0) {
            for(int i = 0; i < remotePathList.size(); i++) {
                String remotePath = remotePathList.get(i);
                String localPath = localPathList.get(i);

                StickerSeasonalModel model = new StickerSeasonalModel();
                model.setRemotePath(remotePath);
                model.setUrl(localPath);

                stickerModels.add(model);
            }
        }

        return stickerModels;
    }

    /**
     * Creates the shared cache on the first call and returns that instance afterwards; context is
     * used only then, to read the memory class. The size passed to BitmapCache is memoryClass / 24
     * with integer division, raised to at least 1. Example: a memory class of 192 gives 8; a
     * memory class of 16 gives 0, which becomes 1.
     */
    public static BitmapCache getBitmapCache(Context context) {
        if (bitmapCache == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE);
            int MEMORY_CACHE_SIZE = activityManager.getMemoryClass() / 24;
            MEMORY_CACHE_SIZE = MEMORY_CACHE_SIZE > 0 ? MEMORY_CACHE_SIZE : 1;
            if (bitmapCache == null)
                bitmapCache = new BitmapCache(MEMORY_CACHE_SIZE, (byte) 0);
        }

        return bitmapCache;
    }

    /**
     * Lazily built thumbnail cache; null until getImageCache runs and again after
     * releaseImageCache.
     */
    private static ImageCache imageCache;
    /**
     * Returns the existing cache if there is one, so cacheFolder matters only on the call that
     * creates it; a different folder on a later call is ignored until releaseImageCache resets the
     * field.
     */
    public static ImageCache getImageCache(String cacheFolder) {
        if (imageCache == null) {
            Context context = CollageMakerApplication.getContext();
            // Parameters are named "thumbs" and have the disk cache switched off before prepare()
            // is called; they are then passed to initCache on the new ImageCache.
            ImageCacheParams.CacheParamsBuilder cacheParamsBuilder =
                    new ImageCacheParams.CacheParamsBuilder(context, "thumbs");
            cacheParamsBuilder.diskCacheEnabled = false;
            cacheParamsBuilder.prepare();

            imageCache = new ImageCache(CollageMakerApplication.getContext(), cacheFolder);
            imageCache.initCache(cacheParamsBuilder);
        }
        return imageCache;
    }

    /**
     * Clears and closes the cache in that order, then drops the reference so the next
     * getImageCache builds a new one; with no cache it does nothing.
     */
    public static void releaseImageCache() {
        if (imageCache != null) {
            imageCache.clearCache();
            imageCache.closeCache();
            imageCache = null;
        }
    }

    /**
     * Returns an item width in pixels for a sticker category; any category other than 1, 2, 3, 8,
     * 9 and 11 gives 0. Each division is integer division and truncates.
     */
    public static int getItemSizeForColumns(int category) {
        int columnWidth = 0;
        // Five columns: screen width less 4 dp on each side, divided by 5, less 10 dp on each
        // side. Example: 1080 px wide with dpToPx giving 12 for 4 dp and 30 for 10 dp: 1080 - 24 =
        // 1056, 1056 / 5 = 211, 211 - 60 = 151.
        if (category == 2) {
            Context context = CollageMakerApplication.getContext();
            columnWidth = AppUtils2.getScreenWidth(context)
                    - AppUtils2.dpToPx(context, 4f) * 2;
            columnWidth = columnWidth / 5 - AppUtils2.dpToPx(context, 10f) * 2;
        } else if (category == 9) {
            Context context = CollageMakerApplication.getContext();
            columnWidth = AppUtils2.getScreenWidth(context)
                    - AppUtils2.dpToPx(context, 32f) * 2;
            columnWidth = columnWidth / 3 - AppUtils2.dpToPx(context, 10f) * 2;
        } else if (category == 11) {
            Context context = CollageMakerApplication.getContext();
            columnWidth = AppUtils2.getScreenWidth(context)
                    - AppUtils2.dpToPx(context, 32f) * 2;
            columnWidth = columnWidth / 3 - AppUtils2.dpToPx(context, 10f) * 2;
        } else if (category == 3
                || category == 8) {
            // No margins: a quarter of the screen width, 270 px on a 1080 px screen.
            columnWidth = AppUtils2.getScreenWidth(CollageMakerApplication.getContext()) / 4;
        } else if (category == 1) {
            // A third of the screen width, 360 px on a 1080 px screen.
            columnWidth = AppUtils2.getScreenWidth(CollageMakerApplication.getContext()) / 3;
        }

        return columnWidth;
    }

    /**
     * Returns the cached bitmap for uri when ImageUtils accepts it; otherwise it loads one scaled
     * to size by size, stores it under uri.toString() and returns it. It returns null when uri is
     * null, size is 0 or less, or loading fails. The key does not include size, so a bitmap cached
     * for one size is returned for later requests of any size.
     */
    public static Bitmap loadStickerBitmap(Uri uri, int size) {


        if (uri == null || size <= 0) {
            return null;
        }

        Bitmap bitmap = bitmapCache.getBitmap(uri.toString());

        if (!ImageUtils.isValidBitmap(bitmap)) {
            if ((bitmap = ImageUtils.
                    loadScaledBitmap(CollageMakerApplication.getContext(),
                            size,
                            size,
                            uri)) == null) {
                // The failure is only logged; the cache is left unchanged and null is returned.
                Log.e("StickerHandler", "Get sticker bitmap is null");
            } else
                bitmapCache.putBitmap(uri.toString(), bitmap);
        }
        return bitmap;
    }

    /**
     * Empties the shared bitmap cache while holding its monitor, and does nothing if the cache was
     * never created; the instance itself is kept for reuse.
     */
    public static void clearBitmapCache() {
        if (bitmapCache != null) {
            synchronized (bitmapCache) {
                bitmapCache.clear();
            }
        }
    }

}
