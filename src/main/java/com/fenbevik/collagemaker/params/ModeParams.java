/*
 * Carries a public mode that the constructor replaces the default 2 with. The request code stays
 * -1.
 */
package com.fenbevik.collagemaker.params;

public final class ModeParams extends BaseParams {
    public int mode = 2;

    public ModeParams(int mode) {
        this.mode = mode;
    }
}
