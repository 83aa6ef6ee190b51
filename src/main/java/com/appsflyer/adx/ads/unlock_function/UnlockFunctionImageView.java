/*
 * An image that shows one asset picture while a function is locked and another once it is
 * unlocked, and that turns clicks into unlock attempts. The XML attributes choose the preferences
 * file, key, value type, lock and unlock values, session length and asset names. From these the
 * constructor builds a typed session and an UnlockWithRewardAds, then registers itself so that
 * each lock change swaps the bitmap. A click while locked starts the ad flow, and a click while
 * unlocked goes to the listener given through setOnClickListener.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class UnlockFunctionImageView extends ImageView implements View.OnClickListener, UnlockFunctionSession.OnLockChangedListener{

    private final String TAG = getClass().getSimpleName();

    private Unlocker unlockWithRewardAds;
    /**
     * These are asset file names, not resource ids; the title_lock and title_unlock attributes
     * replace them.
     */
    private String imageLock = "unlock";
    private String imageUnlock = "unlocked";
    /**
     * The default session is 24 * 3600 * 1000 = 86,400,000 ms (one day), unless the section_length
     * attribute gives another value.
     */
    private int sessionLength = 24 * 3600 * 1000;
    private OnClickListener listenerUnlocked;



    public UnlockFunctionImageView(Context context) {
        super(context);
    }

    public UnlockFunctionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            String fileConfig = attrs.getAttributeValue("http://red.com/ui/scheme", "file_config");
            String key = attrs.getAttributeValue("http://red.com/ui/scheme", "key");
            // A missing type attribute falls back to BOOLEAN; a name that is not one of the enum's
            // constants makes valueOf throw IllegalArgumentException.
            TypeClass type = TypeClass.valueOf(getAttributeValue(attrs, "http://red.com/ui/scheme", "type", TypeClass.BOOLEAN.name()));
            String valueUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_unlock", null);
            String valueLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_lock", null);
            String defaultValue = getAttributeValue(attrs, "http://red.com/ui/scheme", "default_value", null);
            sessionLength = attrs.getAttributeIntValue("http://red.com/ui/scheme", "section_length", sessionLength);
            imageLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_lock", imageLock);
            imageUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_unlock", imageUnlock);

            Log.wtf(TAG, "UnlockFunctionView: " + fileConfig);

            SharedPreferences preferences = getSharedPreferences(fileConfig);

            UnlockFunctionSession<?> unlockFunctionSession;

            if (type == TypeClass.BOOLEAN) {
                BooleanUnlockFunctionSession s = new BooleanUnlockFunctionSession(preferences, key, sessionLength);
                unlockFunctionSession = s;
                // Custom values apply only when all three attributes are given; otherwise the
                // subclass defaults stay. parseBoolean yields true only for "true", case ignored.
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    s.setValueLock(Boolean.parseBoolean(valueLock));
                    s.setValueUnlock(Boolean.parseBoolean(valueUnlock));
                    s.setDefaultValue(Boolean.parseBoolean(defaultValue));
                }
            } else if (type == TypeClass.INT) {
                IntegerUnlockFunctionSession s = new IntegerUnlockFunctionSession(preferences, key, sessionLength);
                unlockFunctionSession = s;
                // parseInt throws NumberFormatException when an attribute is not a whole number.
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

            // Registering triggers an immediate notification, so the lock or unlock bitmap is set
            // here, before any click.
            unlockFunctionSession.addOnLockChangedListener(this);
            unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunctionSession);
        }

        initButton();
    }

    private String getAttributeValue(@Nullable AttributeSet attrs, String namespace, String key, String defaultValue) {
        // Returns the attribute string, or the fallback when the attribute is absent; attrs must
        // not be null.
        return attrs.getAttributeValue(namespace, key) != null ? attrs.getAttributeValue(namespace,key) : defaultValue;
    }

    private SharedPreferences getSharedPreferences(String fileConfig) {
        // Without a file_config attribute the app's default preferences are used; otherwise a
        // private file with that name is used.
        if (fileConfig == null) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
        } else {
            return getContext().getSharedPreferences(fileConfig, Context.MODE_PRIVATE);
        }
    }

    private void initButton() {
        // This calls the superclass directly, because this class's override would store the view
        // as the outside listener instead of installing it.
        super.setOnClickListener(this);
    }

    /**
     * Wires a session built in code. A view created without attributes has no unlocker, so this
     * must run before the first click. Each call builds a new UnlockWithRewardAds, which starts
     * loading an interstitial.
     */
    public void initWith(UnlockFunctionSession<?> unlockFunctionSession) {
        unlockFunctionSession.addOnLockChangedListener(this);
        unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunctionSession);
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

    @Override
    public void onClick(View view) {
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

    @Override
    public void onLockChanged(boolean isLock) {
        // When the asset cannot be opened the helper returns null, and setImageBitmap then clears
        // the image.
        setImageBitmap(getBitmapFromAssets(isLock ? imageLock : imageUnlock));
    }

    private Bitmap getBitmapFromAssets(String fileName) {
        AssetManager am = getContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(fileName);

            // The finally block still closes the stream after this return; decodeStream gives null
            // for data it cannot decode.
            return BitmapFactory.decodeStream(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
        }

        return null;
    }

}
