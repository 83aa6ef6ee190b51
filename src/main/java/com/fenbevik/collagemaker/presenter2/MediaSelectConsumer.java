package com.fenbevik.collagemaker.presenter2;

import android.app.Activity;

import com.fenbevik.baseutils.util.Logger;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.view.ProgressView;

import java.util.ArrayList;

final class MediaSelectConsumer implements b.b.d.d_2 {
    final MainPresenter presenter;
    final int mode;
    final Activity activity;

    MediaSelectConsumer(MainPresenter presenter, Activity activity, int mode) {
        this.presenter = presenter;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void a(Object _item) {
        ArrayList list = (ArrayList) _item;
        AnalyticsTracker.trackEventChecked(presenter.context, "ImageMainPresenter", "MainToEdit", "SharePhoto");
        Logger.info("TesterLog-Select Media", "从分享入口进入图片编辑页面");
        AppState.isPaused = true;
        ItemUtils.resetAllState();
        ((ProgressView) presenter.view).hide();
        activity.getIntent().putExtra("EXTRA_KEY_MODE", mode);
        MainPresenter.openEditor(activity, list, mode);
    }
}
