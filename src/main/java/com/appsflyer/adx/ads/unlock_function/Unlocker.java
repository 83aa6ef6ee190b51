/*
 * Lets the views ask whether a function is locked and start unlocking it.
 */
package com.appsflyer.adx.ads.unlock_function;

public interface Unlocker {
    boolean isLock();

    void unlock();
}
