/*
 * Stores the lock state of one function as a boolean preference, with lock true, unlock false and
 * a default of true, so a key never written reads as locked. The base session decides when to lock
 * or unlock, and these methods only write and compare the value.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.util.Log;

public class BooleanUnlockFunctionSession extends UnlockFunctionSession<Boolean>{
    String TAG = getClass().getSimpleName();

    public BooleanUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
        // This runs after the base constructor has called initDefaultValue, so it logs the
        // defaults (true and true), not any values a view sets later.
        Log.wtf(TAG, "BooleanUnlockFunctionSession: " + defaultValue + " "+ valueLock);
    }

    @Override
    protected void initDefaultValue() {
        valueLock = true;
        valueUnlock = false;
        defaultValue = true;
    }

    @Override
    public void initDefaultValue(Boolean valueLock, Boolean valueUnlock, Boolean defaultValue) {
        this.valueLock = valueLock;
        this.valueUnlock = valueUnlock;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putBoolean(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putBoolean(key, valueUnlock).apply();
    }

    @Override
    protected boolean isLockPreferences() {
        return preferences.getBoolean(key, defaultValue) == valueLock;
    }
}
