/*
 * Declares one callback that reports a new minimum and maximum.
 */
package com.fenbevik.collagemaker.activity.listener;

public interface SeekListener {
    void onRangeChanged(int min, int max);
}
