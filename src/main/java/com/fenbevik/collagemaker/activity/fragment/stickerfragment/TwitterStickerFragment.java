/*
 * Shows a vertical list of emoji stickers in a sticker panel and turns a picked emoji into a
 * sticker. onViewCreated builds the adapter with this fragment as its selection listener, and
 * onDestroyView has the adapter save its recent emojis. Indexed model lookups read the shared
 * emoji sticker list, while the sticker key is always empty.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.EmojiAdapter;
import com.fenbevik.collagemaker.activity.adapter.EmojiAdapter2;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.List;

public final class TwitterStickerFragment extends BaseStickerPanel implements EmojiAdapter.OnEmojiSelectListener {

    private EmojiAdapter2 adapter;
    private RecyclerView emojiList;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_twitter_sticker_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emojiList = (RecyclerView)view.findViewById(R.id.emoji_list_view);
        this.emojiList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.adapter = new EmojiAdapter2(this.activity);
        this.adapter.setListener(this);
        this.emojiList.setAdapter(this.adapter);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter exists only after onViewCreated, so this check covers a view torn down
        // before then. Clearing the field stops a second destroy from saving the recent emojis
        // again.
        if (this.adapter != null) {
            this.adapter.saveRecentEmojis();
            this.adapter = null;
        }
    }

    @Override
    protected final String getStickerKey(int index) {
        return "";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int index) {
        List<BaseStickerModel> emojiStickerList = StickerHandler.getEmojiStickers();
        // Out-of-range indexes, including negative ones, return null instead of throwing. For
        // example, with 10 emoji stickers, index 10 or -1 gives null.
        if (index >= 0 && index < emojiStickerList.size()) {
            return emojiStickerList.get(index);
        }
        return null;
    }

    @Override
    protected final String getLogTag() {
        return "TwitterStickerPanel";
    }

    @Override
    public final void onSelected(String text, String iconAssetPath) {
        // The selection is reported with the asset path parsed as a Uri before any resource lookup
        // is done.
        reportStickerSelected(text, Uri.parse(iconAssetPath));
        // A resource id of 0 or less is treated as no drawable, so selectSticker gets a null Uri.
        // Otherwise the id is turned into a resource Uri, and the sticker is added with a final
        // argument of 0.0f.
        int resourceId = AppUtils2.getDrawableResId(this.activity, iconAssetPath);
        this.selectSticker(text, (resourceId > 0) ? AppUtils2.getResourceUri(this.activity, resourceId) : null, 0.0f);
    }
}
