package com.fenbevik.collagemaker.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.presenter.BasePresenter;

/**
 * Base of the pages driven by a presenter: sets the page layout, binds its views, creates the
 * presenter with this page as its view and passes the lifecycle on to it. Also owns the dialog
 * that asks before an editing page is left without saving.
 */
public abstract class BaseMvpActivity extends BaseActivity {
    protected BasePresenter presenter;
    /**
     * Set when the base has already dealt with this instance (its layout could not be loaded and
     * the page is finishing), so subclasses skip their own setup.
     */
    protected boolean initialized = false;
    private Unbinder unbinder;
    private Dialog exitDialog;

    protected abstract BasePresenter createPresenter();

    protected abstract String getPageTag();

    protected abstract int getLayoutId();

    /**
     * Runs once the main thread is idle after start-up.
     */
    protected void reloadData() {
    }

    static void access$1800(BaseMvpActivity activity) {
        activity.reloadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppExitHelper.reset();
        try {
            setContentView(getLayoutId());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(getPageTag(), "setContentView failed");
            initialized = true;
            finish();
            return;
        }
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        presenter.setView(this);
        presenter.onCreate(getIntent(), getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
        Looper.myQueue().addIdleHandler(new BaseMvpIdleHandler(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissExitDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Asks whether to leave the page without saving: cancel and a tap outside the buttons only
     * close the dialog, exit goes home.
     */
    final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.dialog_exit_edit);
            View root = exitDialog.findViewById(R.id.exit_dialog_layout);
            root.setOnClickListener(new BaseMvpClickListener(this));
            exitDialog.findViewById(R.id.btn_cancel).setOnClickListener(new BaseMvpCancelListener(this));
            exitDialog.findViewById(R.id.btn_exit).setOnClickListener(new BaseMvpSaveExitListener(this));
        }
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

    final void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }
}
