package com.fenbevik.collagemaker.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the report dialog of ShareEditActivity collects: the typed text, and the report and
 * subject prepared for the file that could not be opened.
 */
final class ShareEditActivity$1 implements TextWatcher {
    static final Map<String, String> values = new HashMap<>();
    final ShareEditActivity activity;
    CharSequence inputText;

    ShareEditActivity$1(ShareEditActivity activity) {
        this.activity = activity;
    }

    static String getValue(String key) {
        return values.get(key);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputText = s;
    }
}
