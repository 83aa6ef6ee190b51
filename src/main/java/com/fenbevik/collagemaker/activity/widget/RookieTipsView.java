package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevik.collagemaker.appdata.AppPreferences;

/**
 * Overlay with a first-use tip over the editor; a tap anywhere hides it again. The tip is named by
 * its preference key: its words are the string resource of that name, and once dismissed the key
 * is set in the collage preferences, where its caller reads whether the tip was seen.
 */
public class RookieTipsView extends FrameLayout implements View.OnClickListener {
    private final TextView tipsText;
    private String tipsKey;

    public RookieTipsView(Context context) {
        this(context, null);
    }

    public RookieTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(153, 0, 0, 0));
        tipsText = new TextView(context);
        tipsText.setTextColor(Color.WHITE);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tipsText.setGravity(Gravity.CENTER);
        int padding = (int) (24.0F * getResources().getDisplayMetrics().density);
        tipsText.setPadding(padding, padding, padding, padding);
        addView(tipsText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void show(String tips) {
        tipsKey = tips;
        tipsText.setText(getResources().getIdentifier(tips, "string", getContext().getPackageName()));
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getCollagePrefs(getContext()).edit().putBoolean(tipsKey, true).apply();
        hide();
    }
}
