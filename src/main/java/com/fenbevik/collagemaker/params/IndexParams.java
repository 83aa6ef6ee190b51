/*
 * Holds a request code and an index read through getIndex, which is 0 by default.
 */
package com.fenbevik.collagemaker.params;

public final class IndexParams extends BaseParams {
    private int index;

    public IndexParams(int requestCode) {
        super(requestCode);
    }

    public final int getIndex() {
        return index;
    }
}
