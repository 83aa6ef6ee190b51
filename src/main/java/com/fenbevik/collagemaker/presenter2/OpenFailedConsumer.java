/*
 * An RxJava consumer for a failed image open: it ignores its argument, shows a short toast with
 * the open-failed hint and hides the presenter's progress view.
 */
package com.fenbevik.collagemaker.presenter2;

import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.mvp.presenter.ImageMainPresenter;
import com.fenbevik.collagemaker.view.ProgressView;

public final class OpenFailedConsumer implements io.reactivex.functions.Consumer<Object> {
    final ImageMainPresenter presenter;

    public OpenFailedConsumer(ImageMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object _item) {
        android.widget.Toast.makeText(presenter.context, presenter.context.getResources().getString(R.string.open_image_failed_hint), Toast.LENGTH_SHORT).show();
        ((ProgressView) presenter.view).hide();
    }
}
