package com.fenbevik.collagemaker.presenter2;

import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.view.ProgressView;

final class OpenFailedConsumer implements b.b.d.d_2 {
    final MainPresenter presenter;

    OpenFailedConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object _item) {
        android.widget.Toast.makeText(presenter.context, presenter.context.getResources().getString(R.string.open_image_failed_hint), Toast.LENGTH_SHORT).show();
        ((ProgressView) presenter.view).hide();
    }
}
