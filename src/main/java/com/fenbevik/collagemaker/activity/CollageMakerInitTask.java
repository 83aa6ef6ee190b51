package com.fenbevik.collagemaker.activity;

import android.os.AsyncTask;

/**
 * The background step does nothing and returns null.
 */
final class CollageMakerInitTask extends AsyncTask {

    CollageMakerInitTask(CollageMakerApplication collagemakerapplication) {
        application = collagemakerapplication;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return null;
    }

    final CollageMakerApplication application;
}
