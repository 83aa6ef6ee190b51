/*
 * Contract for a view that can be dismissed or set toggled.
 */
package com.fenbevik.collagemaker.view;

public interface ToggleView {
    void dismiss();

    void setToggled(boolean z);
}
