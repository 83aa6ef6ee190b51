/*
 * Keeps one function's locked or unlocked state in SharedPreferences, together with the time its
 * unlock session ends, stored under the key plus "_end_at". Subclasses supply the stored value
 * type and the three hooks that write and test it. setUnlock records the end time and posts a
 * callback on a Handler. When that callback fires, or whenever listeners are notified, an ended
 * session is first written back to locked, and then each listener gets the current state.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class UnlockFunctionSession<T> {
    String TAG = getClass().getSimpleName();
    protected String key;
    protected T valueLock;
    protected T valueUnlock;
    protected T defaultValue;
    protected SharedPreferences preferences;
    private List<OnLockChangedListener> listeners = new ArrayList<>();
    private int sessionLength;
    /**
     * The Handler is bound to the constructing thread's Looper, so sessions must be built on a
     * thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnableEndSession = new Runnable() {
        @Override
        public void run() {
            Log.wtf(TAG, "run: runnableEndSession");
            notifyLockStateChanged();
        }
    };

    public UnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        this.preferences = preferences;
        this.key = key;
        this.sessionLength = sessionLength;

        // The subclass defaults are set before any setter can run, so the lock check in
        // scheduleEndSession below sees only those defaults.
        initDefaultValue();
        scheduleEndSession();
    }


    protected abstract void initDefaultValue();

    public abstract void initDefaultValue(T valueLock, T valueUnlock, T defaultValue);

    public void setValueLock(T valueLock) {
        this.valueLock = valueLock;
    }

    public void setValueUnlock(T valueUnlock) {
        this.valueUnlock = valueUnlock;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    protected abstract void setLockPreferences();

    protected abstract void setUnLockPreferences();

    protected abstract boolean isLockPreferences();

    public interface OnLockChangedListener {
        void onLockChanged(boolean isLock);
    }

    public void addOnLockChangedListener(OnLockChangedListener listener) {
        listeners.add(listener);
        // This notifies every registered listener, not just the new one, so each receives the
        // current state at once.
        notifyLockStateChanged();
    }

    public final void setLock() {
        setLockPreferences();
        notifyLockStateChanged();
    }

    public final void setUnlock() {
        Log.wtf(TAG, "setUnlock: ");
        setUnlock(sessionLength);
    }

    public final void setUnlock(long sessionTime) {
        setUnLockPreferences();
        // The end time is now plus the session length: unlocking at 1,000 ms with the default
        // 86,400,000 stores 86,401,000.
        preferences.edit().putLong(keySessionUnlockAt(), System.currentTimeMillis() + sessionTime).apply();
        notifyLockStateChanged();
        scheduleEndSession();
    }

    private void notifyLockStateChanged() {
        lockIfSessionEnd();
        for (OnLockChangedListener listener : listeners) {
            // isLockPreferences is read for each listener, after lockIfSessionEnd may have
            // rewritten the value.
            listener.onLockChanged(isLockPreferences());
        }
    }

    public final boolean isLock() {
        // Reads only the stored value, so an ended session still reads as unlocked until a
        // notification applies lockIfSessionEnd.
        return isLockPreferences();
    }

    // private function
    private boolean isEnd() {
        long endAt = sessionEndAt();
        // With no stored end time the read gives 0, which never counts as ended.
        return endAt > 0 && System.currentTimeMillis() > endAt;
    }

    private long sessionEndAt() {
        return preferences.getLong(keySessionUnlockAt(), 0);
    }

    private void lockIfSessionEnd() {
        if (isEnd()) {
            setLockPreferences();
            Log.wtf(TAG, "isLock: endSession " + isLockPreferences());
        }
    }

    private String keySessionUnlockAt() {
        return key + "_end_at";
    }

    private void scheduleEndSession() {
        if (!isLock()) {
            Log.wtf(TAG, "scheduleEndSession: " + sessionEndAt() + " " + System.currentTimeMillis());
            // The delay is the time left until the stored end; a negative delay lets the callback
            // run as soon as the looper reaches it.
            handler.postDelayed(runnableEndSession, sessionEndAt() - System.currentTimeMillis());
        }
    }

}
