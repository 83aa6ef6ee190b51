/*
 * Lists thirteen locales that the settings screen offers, names each one in its own language, maps
 * a stored or device language code back to a list index, and applies a chosen index to the app.
 * setLanguage saves the code made by codeOf, and getSelectedIndex compares against that same form
 * first, so the two methods have to keep using codeOf together.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.fenbevik.collagemaker.appdata.AppPreferences;

import java.util.Locale;

/**
 * The languages offered in the settings. The choice is stored as the "language" preference
 * (read by AppPreferences.getLanguage) and applied to the resources' locale.
 */
public final class LanguageUtils {
    /**
     * The array order is the index that getLanguageNames, getSelectedIndex and setLanguage share,
     * and index 0, English, is the fallback.
     */
    private static final Locale[] LOCALES = {
            Locale.ENGLISH, new Locale("da"), Locale.GERMAN, new Locale("es"), Locale.FRENCH,
            Locale.ITALIAN, Locale.JAPANESE, Locale.KOREAN, new Locale("pt"), new Locale("ru"),
            new Locale("tr"), Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

    /**
     * A locale without a region gives its bare language, as in "de" for GERMAN. One with a region
     * gives Locale.toString, as in "zh_CN" for SIMPLIFIED_CHINESE.
     */
    private static String codeOf(Locale locale) {
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.toString();
    }

    /**
     * Each name is written in its own language, for example "Dansk".
     */
    public static String getLanguageName(int index) {
        Locale locale = LOCALES[index];
        // Only the two Chinese entries have a region, and they take the full display name so that
        // they read differently.
        String name = TextUtils.isEmpty(locale.getCountry()) ? locale.getDisplayLanguage(locale)
                : locale.getDisplayName(locale);
        // The first letter is upper-cased by the locale's own rules.
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static String[] getLanguageNames() {
        String[] names = new String[LOCALES.length];
        for (int i = 0; i < LOCALES.length; i++) {
            names[i] = getLanguageName(i);
        }
        return names;
    }

    /**
     * The stored language, else the device language (zh keeps its region), else English.
     */
    public static int getSelectedIndex(Context context) {
        String code = AppPreferences.getLanguage(context);
        if (TextUtils.isEmpty(code)) {
            code = AppUtils2.getLanguageCode(context);
        }
        // The first pass wants the exact code, so "zh_TW" gives index 12. The second compares the
        // language alone, so a bare "zh" gives the first Chinese entry, index 11.
        for (int i = 0; i < LOCALES.length; i++) {
            if (codeOf(LOCALES[i]).equalsIgnoreCase(code)) {
                return i;
            }
        }
        for (int i = 0; i < LOCALES.length; i++) {
            if (LOCALES[i].getLanguage().equalsIgnoreCase(code)) {
                return i;
            }
        }
        // No match, including an empty code, falls back to English.
        return 0;
    }

    public static String getLanguageName(Context context) {
        return getLanguageName(getSelectedIndex(context));
    }

    public static void setLanguage(Activity activity, int index) {
        Locale locale = LOCALES[index];
        AppPreferences.getCollagePrefs(activity).edit().putString("language", codeOf(locale)).apply();
        // The default locale changes for the whole process, and the new configuration goes onto
        // the application context's resources, not the activity's.
        Locale.setDefault(locale);
        Resources resources = activity.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
