// Stand-in for Appnext (com.appnext.core.callbacks.OnAdLoaded).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
