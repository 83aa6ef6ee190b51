package com.fenbevik.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands what the share pages received on to the home page, which opens it once storage access is
 * granted.
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
