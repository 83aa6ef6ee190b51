/*
 * An RxJava Action that keeps the given ImageMainPresenter; its run method does nothing.
 */
package com.fenbevik.collagemaker.presenter2;

import com.fenbevik.collagemaker.mvp.presenter.ImageMainPresenter;

public final class MainPresenterAction implements io.reactivex.functions.Action {
    final ImageMainPresenter presenter;

    public MainPresenterAction(ImageMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
    }
}
