package com.fenbevik.collagemaker.activity.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenbevik.collagemaker.activity.fragment.filter.BaseFilterFragment;
import com.fenbevik.collagemaker.presenter.BasePresenter;

/**
 * Fragment bound to a presenter. The presenter is created when the view is created and is handed
 * the host intent, the arguments and the saved state once the activity is created.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFilterFragment {
    public P presenter;
    public Context context;

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        presenter.setView((V) this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onCreate(activity != null ? activity.getIntent() : null, getArguments(), savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    /**
     * The presenter's teardown (restores the layout its tool changed), as MvpFragment.onDestroy
     * runs it; in the presenters it is named isEnabled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.isEnabled();
        }
    }

    /**
     * Event hook; subclasses that register with the event bus annotate their override.
     */
    public void onEvent(Object event) {
    }
}
