/*
 * An RxJava consumer that takes the selected media list and opens the image editor in the mode it
 * was built with. It logs an analytics event, sets the paused flag, resets all item state, hides
 * the presenter's progress view, records the mode in the activity's intent and then calls
 * ImageMainPresenter.startImageEdit.
 */
package com.fenbevik.collagemaker.presenter2;

import android.app.Activity;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.mvp.presenter.ImageMainPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.view.ProgressView;

import java.util.ArrayList;

public final class MediaSelectConsumer implements io.reactivex.functions.Consumer<Object> {
    final ImageMainPresenter presenter;
    final int mode;
    final Activity activity;

    public MediaSelectConsumer(ImageMainPresenter presenter, Activity activity, int mode) {
        this.presenter = presenter;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void accept(Object _item) {
        // The argument is cast to ArrayList with no check, so any other type throws
        // ClassCastException.
        ArrayList list = (ArrayList) _item;
        AnalyticsTracker.trackEventChecked(presenter.context, "ImageMainPresenter", "MainToEdit", "SharePhoto");
        Logger.info("TesterLog-Select Media", "从分享入口进入图片编辑页面");
        AppState.isPaused = true;
        // Item state is reset before the editor starts so that no items from an earlier session
        // carry over.
        ItemUtils.resetAllState();
        ((ProgressView) presenter.view).hide();
        // The mode is written to the current activity's intent under EXTRA_KEY_MODE and is also
        // passed straight to startImageEdit.
        activity.getIntent().putExtra("EXTRA_KEY_MODE", mode);
        ImageMainPresenter.startImageEdit(activity, list, mode);
    }
}
