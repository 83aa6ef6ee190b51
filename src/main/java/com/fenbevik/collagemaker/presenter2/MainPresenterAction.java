package com.fenbevik.collagemaker.presenter2;

final class MainPresenterAction implements b.b.d.a_2 {
    final MainPresenter presenter;

    MainPresenterAction(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
