/*
 * A button whose text shows whether a function is locked and whose clicks unlock it through ads.
 * From the XML attributes the constructor builds a session of the chosen value type and an
 * UnlockWithRewardAds. It then registers itself so that each lock change sets titleLock or
 * titleUnlock as the text. Clicks while locked start the unlock flow, and clicks while unlocked go
 * to the listener given through setOnClickListener.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class UnlockFunctionView extends Button implements View.OnClickListener, UnlockFunctionSession.OnLockChangedListener {

    private final String TAG = getClass().getSimpleName();
    private Unlocker unlockWithRewardAds;
    /**
     * The session lasts 86,400,000 ms (one day) unless the section_length attribute gives another
     * value.
     */
    private int sessionLength = 24 * 3600 * 1000;
    private String titleLock = "Unlock";
    private String titleUnlock = "Unlocked";

    /**
     * Outside click listener, run only when the session reads unlocked.
     */
    private OnClickListener listenerUnlocked;

    /**
     * Without attributes no session exists, so initWith must be called before the first click.
     */
    public UnlockFunctionView(Context context) {
        super(context);
        initButton();
    }

    public UnlockFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            String fileConfig = attrs.getAttributeValue("http://red.com/ui/scheme", "file_config");
            String key = attrs.getAttributeValue("http://red.com/ui/scheme", "key");
            // Here TypeClass is this class's nested enum, which has the same constant names; an
            // unknown name makes valueOf throw.
            TypeClass type = TypeClass.valueOf(getAttributeValue(attrs, "http://red.com/ui/scheme", "type", TypeClass.BOOLEAN.name()));
            String valueUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_unlock", null);
            String valueLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_lock", null);
            String defaultValue = getAttributeValue(attrs, "http://red.com/ui/scheme", "default_value", null);
            sessionLength = attrs.getAttributeIntValue("http://red.com/ui/scheme", "section_length", sessionLength);
            titleLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_lock", titleLock);
            titleUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_unlock", titleUnlock);

            Log.wtf(TAG, "UnlockFunctionView: " + fileConfig);

            SharedPreferences preferences = getSharedPreferences(fileConfig);

            UnlockFunctionSession<?> unlockFunctionSession;
            if (type == TypeClass.BOOLEAN) {
                BooleanUnlockFunctionSession s = new BooleanUnlockFunctionSession(preferences, key, sessionLength);
                unlockFunctionSession = s;
                // All three values must be present to override the defaults; parseBoolean returns
                // true only for "true", case ignored.
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    s.setValueLock(Boolean.parseBoolean(valueLock));
                    s.setValueUnlock(Boolean.parseBoolean(valueUnlock));
                    s.setDefaultValue(Boolean.parseBoolean(defaultValue));
                }
            } else if (type == TypeClass.INT) {
                IntegerUnlockFunctionSession s = new IntegerUnlockFunctionSession(preferences, key, sessionLength);
                unlockFunctionSession = s;
                // parseInt throws NumberFormatException on text that is not a whole number.
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    s.setValueLock(Integer.parseInt(valueLock));
                    s.setValueUnlock(Integer.parseInt(valueUnlock));
                    s.setDefaultValue(Integer.parseInt(defaultValue));
                }
            } else {
                StringUnlockFunctionSession s = new StringUnlockFunctionSession(preferences, key, sessionLength);
                unlockFunctionSession = s;
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    s.setValueLock(valueLock);
                    s.setValueUnlock(valueUnlock);
                    s.setDefaultValue(defaultValue);
                }
            }

            // Adding the listener notifies at once, so the button text is set during construction.
            unlockFunctionSession.addOnLockChangedListener(this);
            unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunctionSession);
        }

        initButton();

    }

    private void initButton() {
        // This bypasses the override below, which would otherwise treat this view as the outside
        // listener.
        super.setOnClickListener(this);
    }

    private String getAttributeValue(@Nullable AttributeSet attrs, String namespace, String key, String defaultValue) {
        return attrs.getAttributeValue(namespace, key) != null ? attrs.getAttributeValue(namespace,key) : defaultValue;
    }

    public void initWith(UnlockFunctionSession<?> unlockFunctionSession) {
        // Registering sets the text right away, and a fresh UnlockWithRewardAds starts loading an
        // interstitial for this session.
        unlockFunctionSession.addOnLockChangedListener(this);
        unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunctionSession);
    }

    private SharedPreferences getSharedPreferences(String fileConfig) {
        // With no file_config the default preferences are used; otherwise a private file with that
        // name is used.
        if (fileConfig == null) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
        } else {
            return getContext().getSharedPreferences(fileConfig, Context.MODE_PRIVATE);
        }
    }

    private boolean isLock() {
        return unlockWithRewardAds.isLock();
    }

    /**
     * This only stores the titles; the text changes at the next lock notification.
     */
    public void setTitle(String titleLock, String titleUnlock) {
        this.titleLock = titleLock;
        this.titleUnlock = titleUnlock;
    }

    @Override
    public void onLockChanged(boolean isLock) {
        setText(isLock ? titleLock : titleUnlock);
    }

    @Override
    public void onClick(View view) {
        // When locked, the click asks the unlocker to show an ad, which unlocks the session if it
        // succeeds.
        if (unlockWithRewardAds.isLock()) {
            unlockWithRewardAds.unlock();
            Log.wtf(TAG, "onClick: lock");
        } else {
            Log.wtf(TAG, "onClick: unlock");
            if (listenerUnlocked != null) {
                listenerUnlocked.onClick(view);
            }
        }
    }

    // Outside listeners only run once the function is unlocked
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (l == this) {
            super.setOnClickListener(l);
        } else {
            this.listenerUnlocked = l;
        }
    }

    private enum TypeClass {
        STRING,
        BOOLEAN,
        INT
    }

}
