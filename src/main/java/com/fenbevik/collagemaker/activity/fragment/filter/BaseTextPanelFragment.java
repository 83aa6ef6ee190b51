/*
 * Fixes how text panels built on the attach fragment behave: no layout resource (id 0), no bottom
 * background toggle, no tool reset and no display rectangle. The final overrides stop subclasses
 * from changing the last three.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.graphics.Rect;

import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseAttachFragment;
import com.fenbevik.collagemaker.presenter.BasePanelPresenter;
import com.fenbevik.collagemaker.mvp.view.BasePanelView;

public abstract class BaseTextPanelFragment<V extends BasePanelView, P extends BasePanelPresenter<V>>
        extends BaseAttachFragment<V, P> implements BasePanelView<P> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean shouldToggleBottomBackground() {
        return false;
    }

    @Override
    protected final boolean shouldResetTools() {
        return false;
    }

    @Override
    protected final Rect computeDisplayRect(int i, int i2) {
        return null;
    }

    @Override
    protected String getLogTag() {
        // Shared tag, so every subclass logs under this name unless it overrides getLogTag.
        return "BaseMvpPanel";
    }
}
