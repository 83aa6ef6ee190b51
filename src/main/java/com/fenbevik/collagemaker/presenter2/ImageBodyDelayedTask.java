package com.fenbevik.collagemaker.presenter2;

// Turns drawing back on after the body preview has been released.
final class ImageBodyDelayedTask implements Runnable {

    /**
     * Holds the presenter to reach its body editor and view.
     */
    final ImageBodyPresenter presenter;

    ImageBodyDelayedTask(ImageBodyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs on the application handler once the delay has passed.
     */
    @Override
    public void run() {
        presenter.bodyHandle.setDrawEnabled(true);
        presenter.view.setEditLayoutLimit();
    }
}
