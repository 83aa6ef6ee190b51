package com.fenbevik.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the home-screen "edit" shortcut: opens the home page, which starts the photo picker
 * in edit mode (32).
 */
public class ShortcutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_KEY_FROM_SHORTCUT_ACTIVITY", true);
        intent.putExtra("EXTRA_KEY_MODE", 32);
        startActivity(intent);
        finish();
    }
}
