/*
 * A per-thread Integer slot: get() returns null until the same thread calls set().
 */
package com.fenbevik.baseutils.threading;

/**
 * Holds an index per thread.
 */
public final class ThreadIndex {
    public static ThreadLocal<Integer> threadIndex = new ThreadLocal<Integer>();
}
