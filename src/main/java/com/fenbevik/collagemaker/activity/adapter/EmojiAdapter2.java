/*
 * Builds a sectioned emoji picker for a RecyclerView as a flat list of rows: category headers
 * (view type 0) and image rows of up to seven emojis (view type 1), with a recently used section
 * at the top. The constructor reads the saved recent names, resolves them to drawable ids and then
 * builds the rows in a fixed order, so row 0 is always the recent header and row 1 the recent
 * image row. Binding an image row starts one background load per emoji, and a per-holder
 * generation counter lets loads from an earlier bind be dropped. A click moves the emoji to the
 * front of the in-memory recent list, refreshes rows 0 and 1 and reports a category and resource
 * name to the inherited listener; saveRecentEmojis persists that list.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class EmojiAdapter2 extends EmojiAdapter {
    /**
     * Drawable ids for the people section; 42 ids give six full image rows of seven.
     */
    private static final int[] peopleEmojiIds = new int[]{
            R.drawable.people_emoji_000,
            R.drawable.people_emoji_001,
            R.drawable.people_emoji_002,
            R.drawable.people_emoji_003,
            R.drawable.people_emoji_004,
            R.drawable.people_emoji_005,
            R.drawable.people_emoji_006,
            R.drawable.people_emoji_007,
            R.drawable.people_emoji_008,
            R.drawable.people_emoji_009,
            R.drawable.people_emoji_010,
            R.drawable.people_emoji_011,
            R.drawable.people_emoji_012,
            R.drawable.people_emoji_013,
            R.drawable.people_emoji_014,
            R.drawable.people_emoji_015,
            R.drawable.people_emoji_016,
            R.drawable.people_emoji_017,
            R.drawable.people_emoji_018,
            R.drawable.people_emoji_019,
            R.drawable.people_emoji_020,
            R.drawable.people_emoji_021,
            R.drawable.people_emoji_022,
            R.drawable.people_emoji_023,
            R.drawable.people_emoji_024,
            R.drawable.people_emoji_025,
            R.drawable.people_emoji_026,
            R.drawable.people_emoji_027,
            R.drawable.people_emoji_028,
            R.drawable.people_emoji_029,
            R.drawable.people_emoji_030,
            R.drawable.people_emoji_031,
            R.drawable.people_emoji_032,
            R.drawable.people_emoji_033,
            R.drawable.people_emoji_034,
            R.drawable.people_emoji_035,
            R.drawable.people_emoji_036,
            R.drawable.people_emoji_037,
            R.drawable.people_emoji_038,
            R.drawable.people_emoji_039,
            R.drawable.people_emoji_040,
            R.drawable.people_emoji_041
    };
    /**
     * Fourteen ids, so two full image rows; the celebration, nature, activity and food arrays
     * below have the same size.
     */
    private static final int[] emotionEmojiIds = new int[]{
            R.drawable.emotion_emoji_000,
            R.drawable.emotion_emoji_001,
            R.drawable.emotion_emoji_002,
            R.drawable.emotion_emoji_003,
            R.drawable.emotion_emoji_004,
            R.drawable.emotion_emoji_005,
            R.drawable.emotion_emoji_006,
            R.drawable.emotion_emoji_007,
            R.drawable.emotion_emoji_008,
            R.drawable.emotion_emoji_009,
            R.drawable.emotion_emoji_010,
            R.drawable.emotion_emoji_011,
            R.drawable.emotion_emoji_012,
            R.drawable.emotion_emoji_013
    };
    private static final int[] celebrationEmojiIds = new int[]{
            R.drawable.celebration_emoji_000,
            R.drawable.celebration_emoji_001,
            R.drawable.celebration_emoji_002,
            R.drawable.celebration_emoji_003,
            R.drawable.celebration_emoji_004,
            R.drawable.celebration_emoji_005,
            R.drawable.celebration_emoji_006,
            R.drawable.celebration_emoji_007,
            R.drawable.celebration_emoji_008,
            R.drawable.celebration_emoji_009,
            R.drawable.celebration_emoji_010,
            R.drawable.celebration_emoji_011,
            R.drawable.celebration_emoji_012,
            R.drawable.celebration_emoji_013
    };
    private static final int[] natureEmojiIds = new int[]{
            R.drawable.nature_emoji_000,
            R.drawable.nature_emoji_001,
            R.drawable.nature_emoji_002,
            R.drawable.nature_emoji_003,
            R.drawable.nature_emoji_004,
            R.drawable.nature_emoji_005,
            R.drawable.nature_emoji_006,
            R.drawable.nature_emoji_007,
            R.drawable.nature_emoji_008,
            R.drawable.nature_emoji_009,
            R.drawable.nature_emoji_010,
            R.drawable.nature_emoji_011,
            R.drawable.nature_emoji_012,
            R.drawable.nature_emoji_013
    };
    private static final int[] activityEmojiIds = new int[]{
            R.drawable.activity_emoji_000,
            R.drawable.activity_emoji_001,
            R.drawable.activity_emoji_002,
            R.drawable.activity_emoji_003,
            R.drawable.activity_emoji_004,
            R.drawable.activity_emoji_005,
            R.drawable.activity_emoji_006,
            R.drawable.activity_emoji_007,
            R.drawable.activity_emoji_008,
            R.drawable.activity_emoji_009,
            R.drawable.activity_emoji_010,
            R.drawable.activity_emoji_011,
            R.drawable.activity_emoji_012,
            R.drawable.activity_emoji_013
    };
    private static final int[] foodEmojiIds = new int[]{
            R.drawable.food_emoji_000,
            R.drawable.food_emoji_001,
            R.drawable.food_emoji_002,
            R.drawable.food_emoji_003,
            R.drawable.food_emoji_004,
            R.drawable.food_emoji_005,
            R.drawable.food_emoji_006,
            R.drawable.food_emoji_007,
            R.drawable.food_emoji_008,
            R.drawable.food_emoji_009,
            R.drawable.food_emoji_010,
            R.drawable.food_emoji_011,
            R.drawable.food_emoji_012,
            R.drawable.food_emoji_013
    };
    /**
     * String resources for the seven section headers. A header row's start field indexes this
     * array, so its order must match the section order in buildRows, with 0 as the recent header.
     */
    private static final int categoryNameIds[] = new int[]{
            R.string.emoji_recent_category,
            R.string.emoji_people_category,
            R.string.emoji_emotion_category,
            R.string.emoji_celebration_category,
            R.string.emoji_nature_category,
            R.string.emoji_activity_category,
            R.string.emoji_food_category,
    };
    /**
     * Recently used emoji resource names, most recent first, kept to at most seven by onClick.
     */
    private List<String> recentEmojis;
    /**
     * Drawable ids resolved from recentEmojis; after loadRecentEmojiIds it is either null or a
     * non-empty array, never empty.
     */
    private int[] recentEmojiIds = null;
    /**
     * Flat row model read by getItemCount, getItemViewType and onBindViewHolder; an adapter
     * position is an index into this list.
     */
    private ArrayList<EmojiRow> rows = new ArrayList();
    /**
     * Shared by every EmojiLoadTask this adapter starts.
     */
    private ExecutorService executor;

    public EmojiAdapter2(Context context) {
        super(context);
        this.executor = BaseAsyncTask.createThreadPool(5);
        this.recentEmojis = AppPreferences.getRecentEmojiList(this.context);
        // Must run before buildRows, which puts this array reference into row 1.
        this.recentEmojiIds = this.loadRecentEmojiIds();
        // Each emoji cell is 40 dp square, converted to pixels for the current screen density.
        emojiWidth = emojiHeight = AppUtils2.dpToPx(this.context, 40.0F);
        this.buildRows();
    }

    /**
     * View type 1 gets the seven-slot image layout; any other type, in practice 0, gets the header
     * text layout.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) (viewType == 1 ? new EmojiImageHolder(this.inflater.inflate(R.layout.shot_emoji_image_item, parent, false)) : new EmojiCategoryHolder(this.inflater.inflate(R.layout.shot_emoji_text_item, parent, false)));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiRow row = this.rows.get(position);
        if (holder instanceof EmojiCategoryHolder) {
            EmojiCategoryHolder categoryHolder = (EmojiCategoryHolder) holder;
            if (row.emojiIds != null) {
                // For a header row emojiIds is categoryNameIds and start picks the string, e.g.
                // start 2 gives the emotion header, shown upper-cased.
                String categoryName = this.context.getResources().getString(row.emojiIds[row.start]);
                categoryHolder.categoryText.setText(categoryName.toUpperCase());
                categoryHolder.categoryText.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.categoryText.setVisibility(8);
            }

            // Hides the recent header when there are no recent emojis; row 1 always exists because
            // buildRows adds it unconditionally.
            if (position == 0 && this.rows.get(1).emojiIds == null) {
                categoryHolder.categoryText.setVisibility(View.GONE);
            }
        } else if (holder instanceof EmojiImageHolder) {
            EmojiImageHolder imageHolder = (EmojiImageHolder) holder;
            // Resets all seven slots before loading: INVISIBLE (4) keeps their space when recent
            // emojis exist, GONE (8) otherwise. Each loaded slot becomes VISIBLE again when its
            // task delivers.
            imageHolder.setAllVisibility(this.recentEmojiIds != null && this.recentEmojiIds.length != 0 ? 4 : 8);
            // Invalidates tasks started by any earlier bind of this holder, since each task
            // compares this counter before touching the views.
            ++imageHolder.bindGeneration;
            int start = row.start;
            int end = row.end;
            // Skips loading for the recent row when it has no ids, where emojiIds is null and end
            // is -1.
            if (row.emojiIds != null && end > 0) {
                // offset is the slot index and start + offset the array index; for the second
                // people page (start 7, end 14) slots 0 to 6 get ids 7 to 13.
                for (int offset = 0; offset < end - start; ++offset) {
                    int emojiId = row.emojiIds[start + offset];
                    (new EmojiLoadTask(offset, emojiId, imageHolder)).executeOnExecutor(this.executor, new Void[0]);
                }

                // Hides slots from end up to 6; for the recent row (start 0) with three ids, slots
                // 3 to 6 become invisible.
                for (; end < 7; ++end) {
                    View emojiView = imageHolder.getImageView(end);
                    if (emojiView != null) {
                        emojiView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    public final int getItemCount() {
        // rows is assigned at construction, so the null branch is only a guard.
        return this.rows != null ? this.rows.size() : 0;
    }

    /**
     * 0 for a header, 1 for an image row, matching the check in onCreateViewHolder.
     */
    public final int getItemViewType(int position) {
        EmojiRow row = this.rows.get(position);
        return row.viewType;
    }

    /**
     * Resolves the stored names into drawable ids and returns null when none of them resolve.
     * Names that fail to resolve are skipped and the array is trimmed to the resolved ids. For
     * example, names [a, bad, c] give [idA, idC].
     */
    private int[] loadRecentEmojiIds() {
        boolean found = false;
        if (this.recentEmojis != null && this.recentEmojis.size() > 0) {
            // Writes into the field directly, so recentEmojiIds already holds the new array before
            // the caller assigns the return value.
            this.recentEmojiIds = new int[this.recentEmojis.size()];
            int index = 0;

            for (Iterator iterator = this.recentEmojis.iterator(); iterator.hasNext(); ) {
                String name = (String) iterator.next();
                this.recentEmojiIds[index] = AppUtils2.getDrawableResId(this.context, name);
                // only resolved ids advance the slot, so unknown names get overwritten
                if (this.recentEmojiIds[index] != 0) {
                    found = true;
                    ++index;
                }
            }
            this.recentEmojiIds = Arrays.copyOf(this.recentEmojiIds, index);
        }

        this.recentEmojiIds = found ? this.recentEmojiIds : null;
        return this.recentEmojiIds;
    }

    /**
     * Persists the in-memory recent list as names each followed by '#', e.g. [a, b] becomes
     * "a#b#", under the key recentEmojiArray, with an asynchronous apply(). Nothing is written
     * when the list is null, and clicks change only memory, so the list is lost unless this is
     * called.
     */
    public final void saveRecentEmojis() {
        List<String> emojis = this.recentEmojis;
        if (emojis != null) {
            StringBuilder builder = new StringBuilder();
            for (String emoji : emojis) {
                builder.append(emoji + "#");
            }
            AppPreferences.getCollagePrefs(this.context).edit().putString("recentEmojiArray", builder.toString()).apply();
        }
    }

    /**
     * Appends rows in a fixed order: recent header, recent row, then for each of the six
     * categories a header followed by its pages of seven ids. With the current arrays that is 24
     * rows: 7 headers, 1 recent row, 6 people rows and 2 rows for each of the other five
     * categories.
     */
    private void buildRows() {
        Logger.log("Tag", "Start setShowEmojiList");
        this.rows.add(new EmojiRow(0, categoryNameIds, 0, 1));
        // end is -1 when there are no recent ids, which onBindViewHolder treats as nothing to
        // load.
        this.rows.add(new EmojiRow(1, this.recentEmojiIds, 0, this.recentEmojiIds != null ? this.recentEmojiIds.length : -1));
        this.rows.add(new EmojiRow(0, categoryNameIds, 1, 2));
        int pageCount = countPages(peopleEmojiIds);

        for (int page = 0; page < pageCount; ++page) {
            // Half-open range [page*7, min((page+1)*7, length)); with 42 ids page 5 covers indexes
            // 35 to 41.
            this.rows.add(new EmojiRow(1, peopleEmojiIds, page * 7, Math.min((page + 1) * 7, peopleEmojiIds.length)));
        }

        this.rows.add(new EmojiRow(0, categoryNameIds, 2, 3));
        pageCount = countPages(emotionEmojiIds);

        int page;
        for (page = 0; page < pageCount; ++page) {
            this.rows.add(new EmojiRow(1, emotionEmojiIds, page * 7, Math.min((page + 1) * 7, emotionEmojiIds.length)));
        }

        this.rows.add(new EmojiRow(0, categoryNameIds, 3, 4));
        pageCount = countPages(celebrationEmojiIds);

        for (page = 0; page < pageCount; ++page) {
            this.rows.add(new EmojiRow(1, celebrationEmojiIds, page * 7, Math.min((page + 1) * 7, celebrationEmojiIds.length)));
        }

        this.rows.add(new EmojiRow(0, categoryNameIds, 4, 5));
        pageCount = countPages(natureEmojiIds);

        for (page = 0; page < pageCount; ++page) {
            this.rows.add(new EmojiRow(1, natureEmojiIds, page * 7, Math.min((page + 1) * 7, natureEmojiIds.length)));
        }

        this.rows.add(new EmojiRow(0, categoryNameIds, 5, 6));
        pageCount = countPages(activityEmojiIds);

        for (page = 0; page < pageCount; ++page) {
            this.rows.add(new EmojiRow(1, activityEmojiIds, page * 7, Math.min((page + 1) * 7, activityEmojiIds.length)));
        }

        this.rows.add(new EmojiRow(0, categoryNameIds, 6, 7));
        pageCount = countPages(foodEmojiIds);

        for (page = 0; page < pageCount; ++page) {
            this.rows.add(new EmojiRow(1, foodEmojiIds, page * 7, Math.min((page + 1) * 7, foodEmojiIds.length)));
        }
        Logger.log("Tag", "Finished setShowEmojiList");
    }

    private static int countPages(int[] ids) {
        // Ceiling of length / 7, e.g. 14 gives 2 and 15 gives 3; a null array gives 0.
        return ids != null ? (ids.length % 7 == 0 ? ids.length / 7 : ids.length / 7 + 1) : 0;
    }

    /**
     * Handles taps on emoji slots; the Integer tag is the drawable id set by bindEmoji, and
     * untagged views or a missing listener are ignored.
     */
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (this.listener != null && tag != null && tag instanceof Integer) {
            int resId = (Integer) tag;
            String emojiName = AppUtils2.getResourceNameSafe(this.context, resId);
            if (emojiName != null) {
                // Move-to-front list capped at seven: a new name goes first and the oldest is
                // dropped past seven, while an existing name is moved to the front without growing
                // the list, e.g. [a, b, c] and a tap on c give [c, a, b].
                if (!this.recentEmojis.contains(emojiName)) {
                    this.recentEmojis.add(0, emojiName);
                    if (this.recentEmojis.size() > 7) {
                        this.recentEmojis.remove(this.recentEmojis.size() - 1);
                    }
                } else {
                    this.recentEmojis.remove(emojiName);
                    this.recentEmojis.add(0, emojiName);
                }

                // Re-resolves the ids, points row 1 at them in place and rebinds only rows 0 and 1
                // so the recent header and recent row reflect the tap.
                this.recentEmojiIds = this.loadRecentEmojiIds();
                EmojiRow recentRow = this.rows.get(1);
                int[] ids = this.recentEmojiIds;
                int length = this.recentEmojiIds.length;
                recentRow.emojiIds = ids;
                recentRow.start = 0;
                recentRow.end = length;
                this.notifyItemRangeChanged(0, 2);
                String category = null;
                // Picks the category from a substring of the resource name, checked in this order,
                // and sends it prefixed with "Original/", e.g. people_emoji_003 gives
                // "Original/people".
                if (emojiName.contains("activity")) {
                    category = "activity";
                } else if (emojiName.contains("celebration")) {
                    category = "celebration";
                } else if (emojiName.contains("emotion")) {
                    category = "emotion";
                } else if (emojiName.contains("food")) {
                    category = "food";
                } else if (emojiName.contains("nature")) {
                    category = "nature";
                } else if (emojiName.contains("people")) {
                    category = "people";
                }

                category = "Original/" + category;
                this.listener.onSelected(category == null ? "" : category, emojiName);
            }
        }

    }

    /**
     * One adapter position: viewType 0 is a header whose emojiIds is categoryNameIds with start
     * selecting the string, and 1 is an image row covering emojiIds[start, end). The fields are
     * mutable because onClick repoints the recent row in place.
     */
    public static final class EmojiRow {
        public int viewType;
        public int[] emojiIds;
        public int start;
        public int end;

        public EmojiRow(int viewType, int[] emojiIds, int start, int end) {
            this.viewType = viewType;
            this.emojiIds = emojiIds;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Decodes one emoji bitmap on the executor and places it into one slot of an image holder. If
     * the holder has been collected or rebound since the task was created, the result is dropped,
     * so a recycled row never shows another row's emoji.
     */
    private final class EmojiLoadTask extends BaseAsyncTask {
        private final WeakReference<EmojiImageHolder> imageRef;
        private final Lock decodeLock;
        private final int emojiId;
        private final int index;
        private final int generation;

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.loadBitmap();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            EmojiImageHolder holder = this.imageRef.get();
            if (holder != null && holder.bindGeneration == this.generation) {
                holder.bindEmoji(this.index, this.emojiId, bitmap, EmojiAdapter2.this);
                View emojiView = holder.getImageView(this.index);
                if (emojiView != null) {
                    emojiView.setVisibility(View.VISIBLE);
                    // Adds the inherited bitmapLoader as touch listener alongside the click
                    // listener that bindEmoji set.
                    emojiView.setOnTouchListener(EmojiAdapter2.this.bitmapLoader);
                }
            }

        }

        EmojiLoadTask(int index, int emojiId, EmojiImageHolder holder) {
            this.decodeLock = new ReentrantLock();
            this.imageRef = new WeakReference(holder);
            // The task must be created after onBindViewHolder increments bindGeneration so it
            // carries the current value.
            this.generation = holder.bindGeneration;
            this.emojiId = emojiId;
            this.index = index;
        }

        private Bitmap loadBitmap() {
            this.decodeLock.lock();

            Bitmap bitmap;
            try {
                // The bitmap comes from the inherited getBitmap for this task's drawable id.
                bitmap = EmojiAdapter2.this.getBitmap(this.emojiId);
            } finally {
                this.decodeLock.unlock();
            }

            return bitmap;
        }
    }

    /**
     * Holds the seven ImageView slots of one image row plus bindGeneration, which onBindViewHolder
     * increments and EmojiLoadTask reads at creation and again in onPostExecute.
     */
    public static final class EmojiImageHolder extends RecyclerView.ViewHolder {
        protected View rootView;
        protected ImageView imageView0;
        protected ImageView imageView1;
        protected ImageView imageView2;
        protected ImageView imageView3;
        protected ImageView imageView4;
        protected ImageView imageView5;
        protected ImageView imageView6;
        private int bindGeneration;

        EmojiImageHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.imageView0 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_0);
            this.imageView1 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_1);
            this.imageView2 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_2);
            this.imageView3 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_3);
            this.imageView4 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_4);
            this.imageView5 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_5);
            this.imageView6 = (ImageView) this.rootView.findViewById(R.id.emoji_img_view_6);
        }

        public final void setAllVisibility(int visibility) {
            this.imageView0.setVisibility(visibility);
            this.imageView1.setVisibility(visibility);
            this.imageView2.setVisibility(visibility);
            this.imageView3.setVisibility(visibility);
            this.imageView4.setVisibility(visibility);
            this.imageView5.setVisibility(visibility);
            this.imageView6.setVisibility(visibility);
        }

        /**
         * Tags the slot with the drawable id that onClick reads back. An invalid bitmap leaves the
         * previous image in place, but the slot is still shown and clickable; an index outside 0
         * to 6 does nothing.
         */
        public final void bindEmoji(int index, int emojiId, Bitmap bitmap, View.OnClickListener clickListener) {
            ImageView imageView = this.getImageView(index);
            if (imageView != null) {
                imageView.setTag(emojiId);
                if (ImageUtils.isValidBitmap(bitmap)) {
                    imageView.setImageBitmap(bitmap);
                }

                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(clickListener);
            }

        }

        /**
         * Maps slot 0 to 6 to its view; any other index gives null, which every caller checks.
         */
        public final ImageView getImageView(int index) {
            ImageView imageView = null;
            if (index == 0) {
                imageView = this.imageView0;
            } else if (index == 1) {
                imageView = this.imageView1;
            } else if (index == 2) {
                imageView = this.imageView2;
            } else if (index == 3) {
                imageView = this.imageView3;
            } else if (index == 4) {
                imageView = this.imageView4;
            } else if (index == 5) {
                imageView = this.imageView5;
            } else if (index == 6) {
                imageView = this.imageView6;
            }

            return imageView;
        }
    }

    /**
     * Header row holder with a single text view, filled by onBindViewHolder.
     */
    public static final class EmojiCategoryHolder extends RecyclerView.ViewHolder {
        protected TextView categoryText;

        public EmojiCategoryHolder(View itemView) {
            super(itemView);
            this.categoryText = (TextView) itemView.findViewById(R.id.emoji_category_tv);
        }
    }
}
