package com.fenbevik.collagemaker.mvp.view;

/**
 * View of an editing presenter; T is the presenter that drives it.
 */
public interface BaseEditView<T> {
}
