/*
 * Base for parameter objects that carry a request code, -1 when none is given, and a fresh Bundle
 * of extras that subclasses can fill and return.
 */
package com.fenbevik.collagemaker.params;

import android.os.Bundle;

public abstract class BaseParams {
    protected int requestCode;
    protected Bundle extras;

    public BaseParams() {
        requestCode = -1;
        extras = new Bundle();
    }

    public BaseParams(int requestCode) {
        this.requestCode = -1;
        extras = new Bundle();
        this.requestCode = requestCode;
    }

    public final int getRequestCode() {
        return requestCode;
    }
}
