/*
 * Connects BackgroundFragment's fields and click handling to the views in its inflated layout, and
 * undoes that link on unbind. The constructor looks up each required view by id and casts it into
 * the fragment's field. For the fifteen background buttons plus cancel and apply, it also keeps
 * the view here and installs a listener built from this binding and the fragment. unbind may run
 * only once: it clears the fragment's fields, detaches every listener it installed and drops the
 * kept views.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.ImageBorderView;

public class BackgroundFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on it being null to detect a second
     * call.
     */
    private BackgroundFragment target;
    /**
     * Only views that received a click listener are kept here, so unbind can remove that listener.
     * Views bound only to fragment fields are not kept.
     */
    private View backgroundBlurView;
    private View backgroundColorView;
    private View backgroundWhiteView;
    private View backgroundA1View;
    private View backgroundB1View;
    private View backgroundC1View;
    private View backgroundE1View;
    private View backgroundF1View;
    private View backgroundG1View;
    private View backgroundH1View;
    private View backgroundEmojiView;
    private View backgroundOrnamentsView;
    private View backgroundHalloweenView;
    private View backgroundThanksgivingView;
    private View backgroundXmasView;
    private View cancelView;
    private View applyView;

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException with the given
     * description when an id is missing from source. castView does the same for a view of the
     * wrong type. So a layout lacking any of these ids fails during binding, not on first use.
     */
    public BackgroundFragment_ViewBinding(final BackgroundFragment target, View source) {
        this.target = target;
        View view;
        // Each button takes the same steps: find it, cast it into the fragment field, keep it here
        // and attach a listener. Listener class numbers do not follow button order: blur gets
        // BackgroundClickListener, color 9, white 10 and so on up to G1 16, then H1 1 through xmas
        // 6.
        view = Utils.findRequiredView(source, R.id.background_blur, "field 'mBtnBlur' and method 'onClickView'");
        target.mBtnBlur = Utils.castView(view, R.id.background_blur, "field 'mBtnBlur'", ImageBorderView.class);
        backgroundBlurView = view;
        // Each button gets its own listener instance, built from this binding and the fragment.
        view.setOnClickListener(new BackgroundClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.background_color, "field 'mBtnColor' and method 'onClickView'");
        target.mBtnColor = Utils.castView(view, R.id.background_color, "field 'mBtnColor'", ImageBorderView.class);
        backgroundColorView = view;
        view.setOnClickListener(new BackgroundClickListener9(this, target));

        view = Utils.findRequiredView(source, R.id.background_white, "field 'mBtnWhite' and method 'onClickView'");
        target.mBtnWhite = Utils.castView(view, R.id.background_white, "field 'mBtnWhite'", ImageBorderView.class);
        backgroundWhiteView = view;
        view.setOnClickListener(new BackgroundClickListener10(this, target));

        view = Utils.findRequiredView(source, R.id.background_a1, "field 'mBtnA1' and method 'onClickView'");
        target.mBtnA1 = Utils.castView(view, R.id.background_a1, "field 'mBtnA1'", ImageBorderView.class);
        backgroundA1View = view;
        view.setOnClickListener(new BackgroundClickListener11(this, target));

        view = Utils.findRequiredView(source, R.id.background_b1, "field 'mBtnB1' and method 'onClickView'");
        target.mBtnB1 = Utils.castView(view, R.id.background_b1, "field 'mBtnB1'", ImageBorderView.class);
        backgroundB1View = view;
        view.setOnClickListener(new BackgroundClickListener12(this, target));

        view = Utils.findRequiredView(source, R.id.background_c1, "field 'mBtnC1' and method 'onClickView'");
        target.mBtnC1 = Utils.castView(view, R.id.background_c1, "field 'mBtnC1'", ImageBorderView.class);
        backgroundC1View = view;
        view.setOnClickListener(new BackgroundClickListener13(this, target));

        view = Utils.findRequiredView(source, R.id.background_e1, "field 'mBtnE1' and method 'onClickView'");
        target.mBtnE1 = Utils.castView(view, R.id.background_e1, "field 'mBtnE1'", ImageBorderView.class);
        backgroundE1View = view;
        view.setOnClickListener(new BackgroundClickListener14(this, target));

        view = Utils.findRequiredView(source, R.id.background_f1, "field 'mBtnF1' and method 'onClickView'");
        target.mBtnF1 = Utils.castView(view, R.id.background_f1, "field 'mBtnF1'", ImageBorderView.class);
        backgroundF1View = view;
        view.setOnClickListener(new BackgroundClickListener15(this, target));

        view = Utils.findRequiredView(source, R.id.background_g1, "field 'mBtnG1' and method 'onClickView'");
        target.mBtnG1 = Utils.castView(view, R.id.background_g1, "field 'mBtnG1'", ImageBorderView.class);
        backgroundG1View = view;
        view.setOnClickListener(new BackgroundClickListener16(this, target));

        view = Utils.findRequiredView(source, R.id.background_h1, "field 'mBtnH1' and method 'onClickView'");
        target.mBtnH1 = Utils.castView(view, R.id.background_h1, "field 'mBtnH1'", ImageBorderView.class);
        backgroundH1View = view;
        // Listener numbering restarts at 1 here, and cancel and apply take 7 and 8 further down.
        view.setOnClickListener(new BackgroundClickListener1(this, target));

        view = Utils.findRequiredView(source, R.id.background_emoji, "field 'mBtnEmoji' and method 'onClickView'");
        target.mBtnEmoji = Utils.castView(view, R.id.background_emoji, "field 'mBtnEmoji'", ImageBorderView.class);
        backgroundEmojiView = view;
        view.setOnClickListener(new BackgroundClickListener2(this, target));

        view = Utils.findRequiredView(source, R.id.background_ornaments, "field 'mBtnOrnaments' and method 'onClickView'");
        target.mBtnOrnaments = Utils.castView(view, R.id.background_ornaments, "field 'mBtnOrnaments'", ImageBorderView.class);
        backgroundOrnamentsView = view;
        view.setOnClickListener(new BackgroundClickListener3(this, target));

        view = Utils.findRequiredView(source, R.id.background_halloween, "field 'mBtnHalloween' and method 'onClickView'");
        target.mBtnHalloween = Utils.castView(view, R.id.background_halloween, "field 'mBtnHalloween'", ImageBorderView.class);
        backgroundHalloweenView = view;
        view.setOnClickListener(new BackgroundClickListener4(this, target));

        view = Utils.findRequiredView(source, R.id.background_thanksgiving, "field 'mBtnThanksgiving' and method 'onClickView'");
        target.mBtnThanksgiving = Utils.castView(view, R.id.background_thanksgiving, "field 'mBtnThanksgiving'", ImageBorderView.class);
        backgroundThanksgivingView = view;
        view.setOnClickListener(new BackgroundClickListener5(this, target));

        view = Utils.findRequiredView(source, R.id.background_xmas, "field 'mBtnXmas' and method 'onClickView'");
        target.mBtnXmas = Utils.castView(view, R.id.background_xmas, "field 'mBtnXmas'", ImageBorderView.class);
        backgroundXmasView = view;
        view.setOnClickListener(new BackgroundClickListener6(this, target));

        // Labels are bound to fields only. Nothing is kept here for them and no listener is set,
        // so unbind only nulls the fragment fields.
        target.mTvBlur = Utils.findRequiredViewAsType(source, R.id.tv_blur, "field 'mTvBlur'", TextView.class);
        target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
        target.mTvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
        target.mTvA1 = Utils.findRequiredViewAsType(source, R.id.tv_a1, "field 'mTvA1'", TextView.class);
        target.mTvB1 = Utils.findRequiredViewAsType(source, R.id.tv_b1, "field 'mTvB1'", TextView.class);
        target.mTvC1 = Utils.findRequiredViewAsType(source, R.id.tv_c1, "field 'mTvC1'", TextView.class);
        target.mTvE1 = Utils.findRequiredViewAsType(source, R.id.tv_e1, "field 'mTvE1'", TextView.class);

        target.mTvF1 = Utils.findRequiredViewAsType(source, R.id.tv_f1, "field 'mTvF1'", TextView.class);
        target.mTvG1 = Utils.findRequiredViewAsType(source, R.id.tv_g1, "field 'mTvG1'", TextView.class);
        target.mTvH1 = Utils.findRequiredViewAsType(source, R.id.tv_h1, "field 'mTvH1'", TextView.class);
        target.mTvEmoji = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
        target.mTvOrnaments = Utils.findRequiredViewAsType(source, R.id.tv_ornaments, "field 'mTvOrnaments'", TextView.class);
        target.mTvHalloween = Utils.findRequiredViewAsType(source, R.id.tv_halloween, "field 'mTvHalloween'", TextView.class);
        target.mTvThanksgiving = Utils.findRequiredViewAsType(source, R.id.tv_thanksgiving, "field 'mTvThanksgiving'", TextView.class);
        target.mTvXmas = Utils.findRequiredViewAsType(source, R.id.tv_xmas, "field 'mTvXmas'", TextView.class);

        // The fragment changes mTitleLayout's visibility when not in the layout flow, and
        // mNewIcon's on the first xmas tap, through these fields.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.background_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.background_title, "field 'mTvTitle'", TextView.class);
        target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.new_mark, "field 'mNewIcon'", AppCompatImageView.class);

        // Cancel and apply have no fragment fields; their views are kept here only so that unbind
        // can remove their listeners.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new BackgroundClickListener7(this, target));

        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        applyView = view;
        view.setOnClickListener(new BackgroundClickListener8(this, target));
    }

    /**
     * Clearing target before anything else means a later call finds null and throws, instead of
     * running the cleanup twice.
     */
    @Override
    public final void unbind() {
        BackgroundFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After these assignments the fragment no longer holds a reference to any of the views
            // it was bound to.
            target.mBtnBlur = null;
            target.mBtnColor = null;
            target.mBtnWhite = null;
            target.mBtnA1 = null;
            target.mBtnB1 = null;
            target.mBtnC1 = null;
            target.mBtnE1 = null;
            target.mBtnF1 = null;
            target.mBtnG1 = null;
            target.mBtnH1 = null;
            target.mBtnEmoji = null;
            target.mBtnOrnaments = null;
            target.mBtnHalloween = null;
            target.mBtnThanksgiving = null;
            target.mBtnXmas = null;
            target.mTvBlur = null;
            target.mTvColor = null;
            target.mTvWhite = null;
            target.mTvA1 = null;
            target.mTvB1 = null;
            target.mTvC1 = null;
            target.mTvE1 = null;

            target.mTvF1 = null;
            target.mTvG1 = null;
            target.mTvH1 = null;
            target.mTvEmoji = null;
            target.mTvOrnaments = null;
            target.mTvHalloween = null;
            target.mTvThanksgiving = null;
            target.mTvXmas = null;

            target.mTitleLayout = null;
            target.mTvTitle = null;
            target.mNewIcon = null;
            // Each kept view has its listener set to null before its reference is dropped. The
            // constructor either assigns every one of these fields or throws, so none is null when
            // unbind first runs.
            this.backgroundBlurView.setOnClickListener(null);
            this.backgroundBlurView = null;
            this.backgroundColorView.setOnClickListener(null);
            this.backgroundColorView = null;
            this.backgroundWhiteView.setOnClickListener(null);
            this.backgroundWhiteView = null;

            this.backgroundA1View.setOnClickListener(null);
            this.backgroundA1View = null;
            this.backgroundB1View.setOnClickListener(null);
            this.backgroundB1View = null;
            this.backgroundC1View.setOnClickListener(null);
            this.backgroundC1View = null;
            this.backgroundE1View.setOnClickListener(null);
            this.backgroundE1View = null;
            this.backgroundF1View.setOnClickListener(null);
            this.backgroundF1View = null;
            this.backgroundG1View.setOnClickListener(null);
            this.backgroundG1View = null;
            this.backgroundH1View.setOnClickListener(null);
            this.backgroundH1View = null;

            this.backgroundEmojiView.setOnClickListener(null);
            this.backgroundEmojiView = null;
            this.backgroundOrnamentsView.setOnClickListener(null);
            this.backgroundOrnamentsView = null;
            this.backgroundHalloweenView.setOnClickListener(null);
            this.backgroundHalloweenView = null;
            this.backgroundThanksgivingView.setOnClickListener(null);
            this.backgroundThanksgivingView = null;
            this.backgroundXmasView.setOnClickListener(null);
            this.backgroundXmasView = null;
            // Cancel and apply are detached last; their place in this sequence has no effect on
            // the result.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
        }
    }
}
