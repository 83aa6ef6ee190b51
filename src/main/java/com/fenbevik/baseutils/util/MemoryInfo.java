/*
 * Reports this process's Java heap figures from Runtime in megabytes as floats, dividing bytes by
 * 1024 twice, so 268435456 bytes reads as 256.0.
 */
package com.fenbevik.baseutils.util;

public final class MemoryInfo {
    public static float getTotalMemory() {
        float total = Runtime.getRuntime().totalMemory() / 1024f / 1024f;
        return total;
    }

    public static float getFreeMemory() {
        float free = Runtime.getRuntime().freeMemory() / 1024f / 1024f;
        return free;
    }

    public static float getMaxMemory() {
        float max = Runtime.getRuntime().maxMemory() / 1024f / 1024f;
        return max;
    }
}
