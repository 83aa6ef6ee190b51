package com.fenbevik.collagemaker.advertisement.card;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;

/**
 * Card that opens the app wall, showing a "new" badge on its button and an animated bag icon;
 * external click listeners are held and called after its own click handling.
 */
public class AppWallCard extends LinearLayout {
    private boolean attached;
    ImageView icon;
    OnClickListener clickListener;
    TextView button;
    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public AppWallCard(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor that is called when inflating view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public AppWallCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public AppWallCard(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor, so the layout is inflated into this view exactly once however
     * the card is created.
     */
    private void init(final Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.app_wall_entrance_card, this);
        button = (TextView) findViewById(R.id.app_wall_btn);
        icon = (ImageView) findViewById(R.id.app_wall_icon);
        // These two calls discard their results and have no effect on the badge decision below.
        System.currentTimeMillis();
        AppPreferences.getAppWallClickedTime(context);
        // Show the "new" badge unless the wall was already clicked in the current period
        if (System.currentTimeMillis() / 84600000L != AppPreferences.getAppWallClickedTime(context)) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_newmob, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Posted so the animation starts after the icon is attached and laid out rather than
        // during construction.
        icon.post(new BagAnimationStarter(this));
        // The listener goes on the inner entrance view; clicks on the card itself are captured by
        // the override below instead of being attached.
        findViewById(R.id.app_wall_entrance).setOnClickListener(new AppWallClickListener(this, context));

    }


    /**
     * Stores the listener instead of registering it, so it only runs after the app wall click
     * handling.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Animation is only restarted or cleared while attached, since posting to a detached icon has
     * nothing to animate.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.debug("AppWallCard", "Visibility changed:" + visibility);
        if (icon != null && attached) {
            if (visibility == VISIBLE) {
                Logger.debug("AppWallCard", "startAnimation");
                icon.post(new AnimationStarter(this));
            } else {
                Logger.debug("AppWallCard", "stopAnimation");
                icon.clearAnimation();
                if (icon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) icon.getDrawable()).stop();
                }
            }
        }
    }
}
