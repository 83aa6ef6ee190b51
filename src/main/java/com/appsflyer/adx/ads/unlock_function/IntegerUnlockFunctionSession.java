/*
 * Stores a function's lock state as an int preference, with lock 1, unlock 0 and default 1, so a
 * missing key reads as locked. The base session calls these hooks to write or test the value.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class IntegerUnlockFunctionSession extends UnlockFunctionSession<Integer> {


    public IntegerUnlockFunctionSession(SharedPreferences preferences,
                                        String key,
                                        int sessionLength) {
        super(preferences, key, sessionLength);
    }

    @Override
    protected void initDefaultValue() {
        valueLock = 1;
        valueUnlock = 0;
        defaultValue = 1;
    }

    @Override
    public void initDefaultValue(Integer valueLock, Integer valueUnlock, Integer defaultValue) {
        this.valueLock = valueLock;
        this.valueUnlock = valueUnlock;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putInt(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putInt(key, valueUnlock).apply();
    }

    @Override
    protected boolean isLockPreferences() {
        // getInt returns defaultValue when nothing is stored; with the defaults that is 1, which
        // equals valueLock, so the result is true.
        return preferences.getInt(key, defaultValue) == valueLock;
    }
}
