// Stand-in for Appnext (com.appnext.core.callbacks.OnAdClosed).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
