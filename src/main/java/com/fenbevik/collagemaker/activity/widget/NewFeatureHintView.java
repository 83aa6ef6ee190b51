/*
 * Placeholder view that adds a one-time hint bubble to its own parent and remembers in collage
 * preferences when the user has dismissed it. attachHint must run first, once the view has a
 * parent: it reads the stored flag, inflates the hint layout named in the view's XML attributes,
 * wires its click listener and prepares a bobbing animation, leaving the hint gone. show and hide
 * then toggle visibility and the animation, and dismiss stores the flag so later attachHint calls
 * with that key return false. When attachHint was never called or found the hint dismissed, show,
 * hide, dismiss and setArrowOffset do nothing.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class NewFeatureHintView extends View {
    private View hintView;
    private ObjectAnimator arrowAnimator;
    private String preferenceKey;
    private boolean dismissed;
    private int hintLayoutRes;

    public NewFeatureHintView(Context context) {
        this(context, null);
    }

    public NewFeatureHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFeatureHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewFeatureHintView);
        // Index 0 of the styleable names the hint layout; it must be set in XML, as attachHint
        // inflates whatever id is stored here.
        hintLayoutRes = a.getResourceId(0, 0);
        a.recycle();
    }

    public final boolean attachHint(String preferenceKey) {
        this.preferenceKey = preferenceKey;
        // A null or empty key never counts as dismissed, so such a hint is shown each time;
        // otherwise the stored boolean, default false, decides.
        this.dismissed = !TextUtils.isEmpty(this.preferenceKey) && AppPreferences.getCollagePrefs(getContext()).getBoolean(this.preferenceKey, false);
        if (!this.dismissed) {
            // The parent must be a ViewGroup. The hint is inflated with the parent's layout params
            // but not attached until addView below.
            ViewGroup parentView = (ViewGroup) getParent();
            hintView = LayoutInflater.from(getContext()).inflate(this.hintLayoutRes, parentView, false);
            hintView.setOnClickListener(new NewFeatureHintClickListener(this));
            ImageView arrowImageView = (ImageView) hintView.findViewById(com.bodyeditor.slimbody.perfect.R.id.hint_arrow_image);
            if (arrowImageView != null) {
                int iconColor = getContext().getResources().getColor(com.bodyeditor.slimbody.perfect.R.color.white_color);
                if (arrowImageView != null) {
                    arrowImageView.setColorFilter(iconColor);
                }
            }

            parentView.addView(this.hintView);
            // Moves the whole hint 5dp down and back each second, repeating until cancelled; only
            // show starts it.
            this.arrowAnimator = ObjectAnimator.ofFloat(this.hintView, "translationY", 0.0F, AppUtils2.dpToPx(getContext(), 5.0F), 0.0F);
            this.arrowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.arrowAnimator.setDuration(1000L);
            this.arrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // Starts hidden; show makes it visible.
            this.hintView.setVisibility(GONE);
            return true;
        }
        return false;
    }

    public final void show() {
        // A hint that is already visible is left alone, so its animation is not restarted
        // mid-cycle.
        if(!this.dismissed && this.hintView != null && this.hintView.getVisibility() != VISIBLE) {
            this.hintView.setVisibility(VISIBLE);
            if(this.arrowAnimator != null) {
                // Cancelling before starting makes the animation begin again from zero offset.
                this.arrowAnimator.cancel();
                this.arrowAnimator.start();
            }
        }

    }

    public final void hide() {
        if(!this.dismissed && this.hintView != null) {
            if(this.arrowAnimator != null) {
                this.arrowAnimator.cancel();
            }

            this.hintView.setVisibility(GONE);
        }

    }

    public final void dismiss() {
        if(!this.dismissed && this.hintView != null) {
            this.dismissed = true;
            // Storing true under the key is what makes later attachHint calls return false; apply
            // writes the change in the background.
            AppPreferences.getCollagePrefs(getContext()).edit().putBoolean(this.preferenceKey, this.dismissed).apply();
            if(this.arrowAnimator != null) {
                this.arrowAnimator.cancel();
            }

            this.hintView.setVisibility(GONE);
        }

    }

    public final void setArrowOffset(int offset) {
        if(this.hintView != null) {
            // Only the size of offset matters. In right-to-left layouts the arrow's left margin is
            // set, otherwise its right margin, each to the offset minus that margin's current
            // value; for example offset -20 with an existing right margin of 4 gives a right
            // margin of 16.
            int absOffset = Math.abs(offset);
            View arrowView = this.hintView.findViewById(com.bodyeditor.slimbody.perfect.R.id.hint_arrow_image);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            if(AppUtils2.isRtlLayout(this.hintView.getContext())) {
                linearLayoutParams.setMargins(absOffset - linearLayoutParams.leftMargin, linearLayoutParams.topMargin, linearLayoutParams.rightMargin, linearLayoutParams.bottomMargin);
            } else {
                linearLayoutParams.setMargins(linearLayoutParams.leftMargin, linearLayoutParams.topMargin, absOffset - linearLayoutParams.rightMargin, linearLayoutParams.bottomMargin);
            }

            arrowView.setLayoutParams(linearLayoutParams);
        }

    }
}
