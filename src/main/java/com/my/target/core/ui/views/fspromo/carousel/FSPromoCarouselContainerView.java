/*
 * Shows one full-screen promo as either a horizontal or a vertical carousel layout, choosing
 * between two child views from the orientation passed to setOrientation. Every setter is forwarded
 * to both children, so the hidden child already holds the same banner, listeners, mute flag and
 * state. That lets it be swapped in after a rotation without being set up again. Queries about
 * what is on screen (dimensions, info button, info display) go only to the active child. The
 * constructor only builds the two children; one is attached as a child of this view in
 * setOrientation.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.my.target.core.Log2;
import com.my.target.core.models.banners.InteractiveBanner;
import com.my.target.core.models.ClickArea;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.ui.views.video.VideoTextureView;

public class FSPromoCarouselContainerView extends FSPromoView
{
    @NonNull
    private final FSPromoView horizontalView;
    @NonNull
    private final FSPromoView verticalView;
    /**
     * Child that is currently attached and answers dimension and info queries; it starts as the
     * vertical view and is reassigned only in setOrientation.
     */
    @NonNull
    private FSPromoView activeView;

    @Override
    public void setBanner(@NonNull InteractiveBanner banner)
    {
        super.setBanner(banner);
        // Both children get the banner, not just the active one, because either may be shown after
        // the next orientation change.
        verticalView.setBanner(banner);
        horizontalView.setBanner(banner);
    }

    /**
     * Left empty because the children fill themselves in setBanner, so no separate preparation
     * step is passed on.
     */
    @Override
    public final void prepareBanner(@NonNull InteractiveBanner banner)
    {
    }

    @Override
    public final void showCloseButton()
    {
        verticalView.showCloseButton();
        horizontalView.showCloseButton();
    }

    @Override
    public final boolean isPlaying()
    {
        // Always false; this container keeps no playback state and asks neither child.
        return false;
    }

    @Override
    public final boolean isPaused()
    {
        return false;
    }

    @Override
    public final int[] getDimensions()
    {
        // Reflects only the attached child, so after an orientation change the same call reports
        // the other layout's dimensions.
        return activeView.getDimensions();
    }

    @Nullable
    @Override
    public final IconButton getInfoButton()
    {
        return activeView.getInfoButton();
    }

    @Override
    public final void showInfo()
    {
        activeView.showInfo();
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public void setTimeChanged(float f)
    {
    }

    @Override
    public void setCloseListener(@NonNull View.OnClickListener closeListener)
    {
        horizontalView.setCloseListener(closeListener);
        verticalView.setCloseListener(closeListener);
    }

    @Override
    public void setVideoListener(@NonNull VideoTextureView.VideoListener videoListener)
    {
        horizontalView.setVideoListener(videoListener);
        verticalView.setVideoListener(videoListener);
    }

    @Override
    public final void onResume()
    {
        horizontalView.onResume();
        verticalView.onResume();
    }

    @Override
    public void setOnMediaViewClickListener(@NonNull MediaClickListener onMediaViewClickListener)
    {
        horizontalView.setOnMediaViewClickListener(onMediaViewClickListener);
        verticalView.setOnMediaViewClickListener(onMediaViewClickListener);
    }

    @Override
    public void setClickHandler(@NonNull ClickArea clickArea, @NonNull PromoClickListener clickHandler)
    {
        // The click area is applied identically to both layouts, so clickable regions don't change
        // when the orientation flips.
        Log2.debug("Apply click area " + clickArea.describe() + " to view");
        horizontalView.setClickHandler(clickArea, clickHandler);
        verticalView.setClickHandler(clickArea, clickHandler);
    }

    @Override
    public final void setMuted(boolean z)
    {
        horizontalView.setMuted(z);
        verticalView.setMuted(z);
    }

    @Override
    public final void stop()
    {
    }

    @Override
    public final void reset()
    {
        horizontalView.reset();
        verticalView.reset();
    }

    @Override
    public final void setState(int state)
    {
        horizontalView.setState(state);
        verticalView.setState(state);
    }

    @Override
    protected final void setOrientation(int orientation)
    {
        super.setOrientation(orientation);
        // Both children are first detached from any parent, because addView throws for a view that
        // already has one and the inactive child must not stay on screen.
        ViewParent parent = horizontalView.getParent();
        if (parent != null)
        {
            ((ViewGroup) parent).removeView(horizontalView);
        }
        ViewParent parent2 = verticalView.getParent();
        if (parent2 != null)
        {
            ((ViewGroup) parent2).removeView(verticalView);
        }
        // Landscape (2) shows the horizontal layout, anything else the vertical one
        if (orientation == 2)
        {
            activeView = horizontalView;
        }
        else
        {
            activeView = verticalView;
        }
        // The chosen child fills this container; -1 is MATCH_PARENT for both width and height.
        addView(activeView, new ViewGroup.LayoutParams(-1, -1));
    }

    public FSPromoCarouselContainerView(@NonNull Context context)
    {
        super(context);
        horizontalView = new FSPromoCarouselHorizontalView(context);
        verticalView = new FSPromoCarouselVerticalView(context);
        // Default until setOrientation runs; neither child is added as a view here.
        activeView = verticalView;
    }
}
