/*
 * Gives each dialog subclass a common lifecycle. onAttach stores the Context in a public field,
 * onCreateView inflates the subclass layout and binds ButterKnife views, and onDestroyView
 * releases that binding. Showing and dismissing go through wrappers that log any exception under
 * the subclass tag instead of throwing it.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenbevik.baseutils.logging.Logger;

/**
 * Base for the small dialogs (rate, feedback, logout, errors, storage access). The dialog is shown
 * under its class name, so FragmentFactory can find and remove it by class.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can undo the binding; it stays null if
        // onCreateView never ran, hence the check there.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract String getLogTag();

    protected abstract int getLayoutId();

    public void showDialog(FragmentManager manager) {
        try {
            // The tag is the runtime subclass's fully qualified name, so all dialogs of one class
            // share the same tag.
            show(manager, getClass().getName());
        } catch (Exception e) {
            Logger.log(getLogTag(), "showDialog failed: " + e);
        }
    }

    public void dismissDialog() {
        try {
            // dismissAllowingStateLoss lets the dismiss go through even after the host's state has
            // been saved.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(getLogTag(), "dismissDialog failed: " + e);
        }
    }
}
