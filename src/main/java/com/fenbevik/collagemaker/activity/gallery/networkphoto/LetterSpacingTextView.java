/*
 * Displays text with wide letter gaps by inserting a no-break space between characters and
 * stretching each space horizontally. getText still returns the text without those spaces.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {
    private float spacing = 20.0F;
    private CharSequence text;

    public LetterSpacingTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Re-applies the text once field initializers have run, so spacing is 20 when the spans
        // are built. text has no initializer, so it keeps whatever the superclass constructor set.
        setText(this.text);
    }

    public LetterSpacingTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setText(this.text);
    }

    @Override
    public float getLetterSpacing() {
        return this.spacing;
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++) {
            builder.append(this.text.charAt(i));
            if (i + 1 < this.text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString spanString = new SpannableString(builder.toString());
        // For "ab" the builder holds "a", a no-break space and "b". Index 1 gets a ScaleXSpan of
        // (20 + 1) / 10 = 2.1; text of one character gets no span.
        if (builder.toString().length() > 1) {
            // Widen every inserted no-break space to produce the letter spacing
            for (int i2 = 1; i2 < builder.toString().length(); i2 += 2) {
                spanString.setSpan(new ScaleXSpan((this.spacing + 1.0f) / 10.0f), i2, i2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spanString, BufferType.SPANNABLE);
    }
}
