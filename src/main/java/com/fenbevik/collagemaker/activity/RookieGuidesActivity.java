/*
 * Shows a vertical, scrollable list of five video guides with a close button. onCreate sets up the
 * RecyclerView and button, then loadGuides builds each guide through GuideFactory, hands them all
 * one shared playback controller, and gives the list to a GuideListAdapter. The guides list is
 * shared state: onRestart rebuilds it, onResume posts a refresh task only when it is non-empty,
 * and onStop releases the shared controller.
 */
package com.fenbevik.collagemaker.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.crash.reporting.CrashReporter;
import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.GuideListAdapter;
import com.fenbevik.collagemaker.activity.adapter.ItemSpacingDecoration;
import com.fenbevik.collagemaker.model.guide.BaseGuideAdapter;
import com.fenbevik.collagemaker.model.guide.GuideFactory;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.video.adapter.GuideAdapter;
import com.fenbevik.collagemaker.video.adapter.GuideAdapterBase;
import com.fenbevik.collagemaker.video.adapter.GuideDataSource;
import com.fenbevik.collagemaker.video.player.PlaybackListener;
import com.fenbevik.collagemaker.video.controller.PlaybackController;
import com.fenbevik.collagemaker.video.controller.PlaybackControllerImpl;
import com.fenbevik.collagemaker.video.scroll.VideoScrollHelper;
import com.fenbevik.collagemaker.video.scroll.VideoScrollHelperImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RookieGuidesActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView closeButton;
    private RecyclerView guideRecycler;
    private RecyclerView.OnScrollListener guideScrollListener;
    LinearLayoutManager layoutManager;
    VideoScrollHelper scrollHelper;
    /**
     * One list object is passed to both GuideAdapter and GuideListAdapter, and loadGuides empties
     * and refills it in place, so both always see the same contents.
     */
    final List<BaseGuideAdapter> guides = new ArrayList<>();
    final GuideAdapterBase guideAdapter = new GuideAdapter(new GuideDataSource(), guides);
    /**
     * A single controller is passed to every guide and to the list adapter, so they all share one
     * playback state; onStop releases it.
     */
    private final PlaybackController<PlaybackListener> playbackController = new PlaybackControllerImpl(new RookieGuidesListener(this));
    int currentIndex;

    public RookieGuidesActivity() { currentIndex = 0; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_rookie_guide);
        guideRecycler = (RecyclerView) findViewById(R.id.rv_guide);
        guideRecycler.setHasFixedSize(true);
        // Orientation 1 is vertical, and false means items are not laid out in reverse.
        layoutManager = new LinearLayoutManager(this, 1, false);
        guideRecycler.setLayoutManager(layoutManager);
        // 27 dp is converted to pixels for the current screen density before it is used as item
        // spacing.
        guideRecycler.addItemDecoration(new ItemSpacingDecoration(AppUtils2.dpToPx(this, 27.0f)));
        closeButton = (AppCompatImageView) findViewById(R.id.btn_close);
        ViewUtils2.setOnClickSafe(closeButton, this);
        loadGuides();
    }

    private void loadGuides() {
        try {
            // Clearing first matters because onRestart calls this again; without it, a reload
            // would leave ten entries instead of five.
            guides.clear();
            guides.add(GuideFactory.create(getResources().getString(R.string.guide_title_manual), "manual.mp4", getResources().getString(R.string.guide_tips_manual), R.drawable.ic_manual, R.drawable.ic_manual, this, playbackController));
            guides.add(GuideFactory.create(getResources().getString(R.string.guide_title_breast), "breast.mp4", getResources().getString(R.string.guide_tips_breast), R.drawable.ic_breast, R.drawable.ic_breast, this, playbackController));
            guides.add(GuideFactory.create(getResources().getString(R.string.guide_title_hip), "hip.mp4", getResources().getString(R.string.guide_tips_hip), R.drawable.ic_hip, R.drawable.ic_hip, this, playbackController));
            guides.add(GuideFactory.create(getResources().getString(R.string.guide_title_waist), "waist.mp4", getResources().getString(R.string.guide_tips_waist), R.drawable.ic_waist, R.drawable.ic_waist, this, playbackController));
            guides.add(GuideFactory.create(getResources().getString(R.string.guide_title_face), "face.mp4", getResources().getString(R.string.guide_tips_face), R.drawable.ic_face, R.drawable.ic_face, this, playbackController));
        } catch (IOException e) {
            CrashReporter.logException(e);
        }
        // A new adapter is set on every call, so a reload rebinds all rows to the rebuilt guides.
        guideRecycler.setAdapter(new GuideListAdapter(playbackController, this, guides));
        // The null check keeps the scroll listener from being attached again each time onRestart
        // reloads.
        if (guideScrollListener == null) {
            guideScrollListener = new RookieScrollListener(this);
            guideRecycler.addOnScrollListener(guideScrollListener);
        }
        scrollHelper = new VideoScrollHelperImpl(layoutManager, guideRecycler);
        // Jump to the guide requested by the caller, if it exists
        int index = getIntent().getIntExtra("BODY_MENU_INDEX", 0);
        // With five guides, indices 0 to 4 scroll to that guide and 5 or more is ignored; with no
        // extra, the default 0 shows the first guide.
        if (index < guides.size()) {
            guideRecycler.scrollToPosition(index);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload is skipped when onCreate produced no guides, because then there is nothing to
        // rebuild.
        if (guideRecycler != null && !guides.isEmpty()) {
            loadGuides();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!guides.isEmpty()) {
            // Posting defers the task until the RecyclerView's queued work, such as a pending
            // layout, has run.
            guideRecycler.post(new RookieRefreshTask(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here happens whenever the screen is hidden; a later onRestart rebuilds the
        // guides with this same controller object.
        playbackController.release();
    }
}
