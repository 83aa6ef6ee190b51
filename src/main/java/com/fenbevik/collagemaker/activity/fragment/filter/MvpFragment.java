/*
 * Ties a presenter to the fragment lifecycle. The presenter is created and given this view in
 * onViewCreated, then gets the host intent, arguments and saved state in onActivityCreated. Saved
 * state passes to it both ways, and it is destroyed with the fragment. The fragment is also on the
 * event bus from view creation until view destruction.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.mvp.view.BaseEditView;
import com.fenbevik.collagemaker.utils.EventBusManager;

import org.greenrobot.eventbus.Subscribe;

public abstract class MvpFragment<V extends BaseEditView, P extends BaseEditPresenter<V>>
        extends BaseFilterFragment implements BaseEditView<P> {
    public P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    // Creates the presenter bound to this fragment
    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBusManager.getInstance().register(this);
        presenter = createPresenter();
        // Unchecked cast: a subclass must itself implement V, or the presenter fails when it first
        // uses its view.
        presenter.setView((V) this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The activity field may be null, and then the presenter receives a null intent rather
        // than the call failing.
        Activity activity = this.activity;
        // No null check on presenter: this relies on onViewCreated having run first.
        presenter.onCreate(activity != null ? activity.getIntent() : null, getArguments(), bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        Logger.log(getLogTag(), "onViewStateRestored");
        // The bundle is null on a fresh start, so state is restored only when the fragment is
        // being recreated.
        if (bundle != null) {
            this.presenter.onRestoreInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger.log(getLogTag(), "onSaveInstanceState");
        // The guard covers a save that comes before onViewCreated has created the presenter.
        if (this.presenter != null) {
            this.presenter.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void onEvent(Object obj) {
    }
}
