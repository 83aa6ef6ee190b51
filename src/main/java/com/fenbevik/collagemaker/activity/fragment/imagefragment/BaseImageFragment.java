package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.CollageBaseView;

/**
 * Base of the single-tool editing screens (body, doodle, filter, gradient, ratio, rotate, tattoo,
 * hair colour). It keeps the fragment's own root view for subclasses.
 */
public abstract class BaseImageFragment<V extends CollageBaseView, P extends BaseImagePresenter<V>>
        extends BaseAttachFragment<V, P> {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Called by subclasses at the end of onResume.
     */
    protected void afterResume() {
    }

    /**
     * Called by subclasses at the end of onDestroyView.
     */
    protected void afterDestroyView() {
    }
}
