/*
 * Stores a function's lock state as a string preference, using the text values true and false,
 * with true as the default so an unwritten key counts as locked. Values are compared with equals,
 * not identity.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class StringUnlockFunctionSession  extends UnlockFunctionSession<String> {

    public StringUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
    }

    @Override
    protected void initDefaultValue() {
        valueLock = "true";
        valueUnlock = "false";
        defaultValue = "true";
    }

    @Override
    public void initDefaultValue(String valueLock, String valueUnlock, String defaultValue) {
        this.valueLock = valueLock;
        this.valueUnlock = valueUnlock;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putString(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putString(key, valueUnlock).apply();
    }

    @Override
    protected boolean isLockPreferences() {
        // A stored value that matches neither valueLock nor valueUnlock also reads as unlocked,
        // since only equality with valueLock counts as locked.
        return preferences.getString(key, defaultValue).equals(valueLock);
    }
}
