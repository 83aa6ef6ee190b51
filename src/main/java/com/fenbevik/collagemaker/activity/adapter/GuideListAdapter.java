/*
 * Shows guide entries in a RecyclerView, each entry inflating and filling its own row.
 * onCreateViewHolder asks an entry to inflate the row view and wraps it in a VideoViewHolder,
 * which looks up the video player, thumbnail, title and tips views once. onBindViewHolder applies
 * AppUtils2.capitalizeText to the title view and then lets the entry at that position fill the
 * holder.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.model.guide.AssetGuideAdapter;
import com.fenbevik.collagemaker.model.guide.BaseGuideAdapter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.video.controller.PlaybackController;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

import java.util.List;

public final class GuideListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final PlaybackController player;
    private final List<AssetGuideAdapter> items;

    /**
     * The raw List is stored as is; every element must be a BaseGuideAdapter, since both creation
     * and binding cast to it.
     */
    public GuideListAdapter(PlaybackController player, Context context, List items) {
        this.player = player;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        AppUtils2.capitalizeText(holder.title, context);
        ((BaseGuideAdapter) items.get(position)).bindViewHolder(holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType picks the entry that builds the view; getItemViewType keeps the RecyclerView
        // default of 0, so the first entry creates the view for every row.
        View itemView = ((BaseGuideAdapter) items.get(viewType)).createViewHolder(parent);
        return new VideoViewHolder(itemView);
    }

    public final static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoPlayerView videoPlayer;
        public ImageView thumbnail;
        public TextView title;
        public TextView tips;

        /**
         * findViewById returns null for any of the four IDs absent from the row layout, so entries
         * binding into a layout without them get null fields.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = (VideoPlayerView) itemView.findViewById(R.id.video_player);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }
}
