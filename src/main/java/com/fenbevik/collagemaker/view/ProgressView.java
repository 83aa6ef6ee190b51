/*
 * Minimal contract for anything a caller can show and hide.
 */
package com.fenbevik.collagemaker.view;

public interface ProgressView {
    void hide();

    void show();
}
