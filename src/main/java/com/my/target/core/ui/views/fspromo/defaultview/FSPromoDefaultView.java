/*
 * Default full-screen promo layout built on FSPromoView. The media area has a progress wheel at
 * top left and a close button at top right, and an icon sits at the media's bottom edge. Below the
 * media is either a vertical text view in portrait or a bottom-aligned panel in landscape.
 * setBanner passes the banner and screen size into the panel, vertical and media views, sizes the
 * icon, and starts an autoplay video. The CTA button is shared: orientation changes anchor it
 * above the vertical view or the panel, the panel moves it for video playback and back on pause or
 * stop, and playback controls forward to the media view.
 */
package com.my.target.core.ui.views.fspromo.defaultview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.my.target.core.Logger;
import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.models.banners.VideoBanner;
import com.my.target.core.resources.IconResources;
import com.my.target.core.ui.views.CacheImageView;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.fspromo.FSPromoMediaView;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.ui.views.video.VideoProgressWheel;
import com.my.target.core.ui.views.video.VideoTextureView;
import com.my.target.core.utils.UiUtils;
import com.my.target.nativeads.models.ImageData;

public class FSPromoDefaultView extends FSPromoView
{
    /**
     * Ids are generated once per process and shared by every instance, so RelativeLayout rules can
     * refer to the media, vertical and panel views.
     */
    private final static int mediaViewId = UiUtils.generateViewId();
    private final static int verticalViewId = UiUtils.generateViewId();
    private final static int panelViewId = UiUtils.generateViewId();

    private final UiUtils dimensionHelper;

    private final CacheImageView iconView;
    private final FSPromoVerticalView verticalView;
    private final FSPromoMediaView mediaView;
    private final IconButton closeButton;
    private final VideoProgressWheel progressWheel;

    final FSPromoPanelView panelView;
    final IconButton ctaButton;

    public FSPromoDefaultView(Context context)
    {
        super(context);

        // Large format means the screen size class is large or above; the flag is passed to the
        // vertical and media views.
        final boolean isLargeFormat = (getContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        dimensionHelper = new UiUtils(context);
        iconView = new CacheImageView(context);
        iconView.setContentDescription("Banner icon");

        verticalView = new FSPromoVerticalView(context, dimensionHelper, isLargeFormat);
        verticalView.setId(verticalViewId);
        mediaView = new FSPromoMediaView(context, dimensionHelper, isLargeFormat);
        mediaView.setId(mediaViewId);
        closeButton = new IconButton(context);
        closeButton.setContentDescription("Close button");

        progressWheel = new VideoProgressWheel(context);
        progressWheel.setContentDescription("Progress Wheel");
        // These params go to the vertical view, placing it below the media view and filling the
        // rest of the space.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, mediaViewId);

        panelView = new FSPromoPanelView(context, dimensionHelper);
        LayoutParams layoutParamsPanel = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsPanel.addRule(ALIGN_PARENT_BOTTOM, -1);
        panelView.setLayoutParams(layoutParamsPanel);
        panelView.setId(panelViewId);

        ctaButton = new IconButton(context);
        ctaButton.setId(ctaButtonId);

        // Each view is inserted at index 0, so every later insert sits beneath the earlier ones.
        // Media ends up bottom-most, then the vertical view, icon and panel, with the appended CTA
        // button drawn on top.
        addView(panelView, 0);
        addView(iconView, 0);
        addView(verticalView, 0, layoutParams);
        addView(mediaView, 0, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(ctaButton);
    }

    @Override
    public void setBanner(FSPromoBanner banner)
    {
        super.setBanner(banner);

        // The wheel starts hidden and appears only once setTimeChanged reports playback time.
        progressWheel.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionHelper.dpToPx(28), dimensionHelper.dpToPx(28));
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.topMargin = dimensionHelper.dpToPx(10);
        layoutParams.leftMargin = dimensionHelper.dpToPx(10);
        progressWheel.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeButton.setVisibility(GONE);

        VideoBanner promoMedia = banner.getVideoBanner();
        // Without a video banner the CTA button is hidden.
        if(promoMedia == null)
        {
            ctaButton.setVisibility(View.GONE);
        }

        closeButton.setLayoutParams(layoutParams);
        // setBanner can run more than once, so the close button and wheel are added only when they
        // are not already attached.
        if(closeButton.getParent() == null)
        {
            addView(closeButton);
        }

        if(progressWheel.getParent() == null)
        {
            addView(progressWheel);
        }

        // If the window service is unavailable, the metrics keep their default zero width and
        // height.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if(windowManager != null)
        {
            windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        }

        panelView.setScreenSize(displaymetrics.widthPixels, displaymetrics.heightPixels);
        panelView.setBanner(banner);
        verticalView.setScreenSize(displaymetrics.widthPixels, displaymetrics.heightPixels);
        verticalView.setBanner(banner);

        // The media view is reset before it takes the new banner.
        mediaView.reset();
        mediaView.setBanner(banner);

        final ImageData closeImage = banner.getCloseImage();
        // A close image supplied by the banner is used first; otherwise a built-in 28dp icon is
        // used if one can be produced.
        if(closeImage != null && closeImage.getData() != null)
        {
            closeButton.setBitmap(closeImage.getData(), true);
        }
        else
        {
            final Bitmap closeBitmap = IconResources.getCloseIcon(dimensionHelper.dpToPx(28));
            if(closeBitmap != null)
            {
                closeButton.setBitmap(closeBitmap, false);
            }
        }

        final ImageData iconImage = banner.getIcon();

        int imageWidth = 0;
        int imageHeight = 0;
        if(iconImage != null)
        {
            imageWidth = iconImage.getWidth();
            imageHeight = iconImage.getHeight();
        }
        layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.bottomMargin = dimensionHelper.dpToPx(4);
        // With known icon dimensions the icon is 64dp wide and keeps its aspect ratio; e.g. a
        // 200x100 image at density 2 becomes 128 by 64 px.
        if(imageWidth != 0 && imageHeight != 0)
        {
            int w = dimensionHelper.dpToPx(64);
            final int h = (int) ((imageHeight / (float) imageWidth) * dimensionHelper.dpToPx(64));
            layoutParams.width = w;
            layoutParams.height = h;
            // When width plus height is at least 1280 px, a negative bottom margin of half the
            // height pushes the icon down across the media view's bottom edge; e.g. a 64 px tall
            // icon gets -32.
            boolean isSmallFormat = (displaymetrics.widthPixels + displaymetrics.heightPixels < 1280);
            if(!isSmallFormat)
            {
                layoutParams.bottomMargin = -h / 2;
            }
        }
        layoutParams.addRule(ALIGN_BOTTOM, mediaViewId);
        if(UiUtils.isSdkAtLeast(18))
        {
            layoutParams.setMarginStart(dimensionHelper.dpToPx(20));
        }
        else
        {
            layoutParams.leftMargin = dimensionHelper.dpToPx(20);
        }
        iconView.setLayoutParams(layoutParams);
        if(iconImage != null)
        {
            iconView.setImageBitmap(iconImage.getData());
        }

        // Playback starts here only for a video banner marked autoplay; otherwise it waits for
        // play().
        if(promoMedia != null && promoMedia.isAutoPlay())
        {
            mediaView.playVideo();
            // the CTA button is aligned after layout
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    panelView.alignCtaButton(ctaButton);
                }
            });
        }
    }

    @Override
    protected final void onOrientationChanged(int orientation)
    {
        super.onOrientationChanged(orientation);
        // Portrait shows the vertical view and icon and anchors the CTA above the vertical view at
        // the end edge. It also moves the CTA back from the panel's video position.
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            verticalView.setVisibility(VISIBLE);
            panelView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ABOVE, verticalViewId);
            // ALIGN_PARENT_END is used from API 17; older versions align to the right edge.
            if(UiUtils.isSdkAtLeast(17))
            {
                layoutParams.addRule(ALIGN_PARENT_END, -1);
            }
            else
            {
                layoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
            }
            ctaButton.setLayoutParams(layoutParams);
            panelView.resetCtaButton(ctaButton);
        }
        else
        {
            // Landscape shows the panel instead, and the CTA sits above the panel at the end edge.
            verticalView.setVisibility(GONE);
            panelView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);

            if(mediaView.isPlaying())
            {
                // panelView.alignCtaButton() must run after the layout is built
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        panelView.alignCtaButton(ctaButton);
                    }
                });
            }

            RelativeLayout.LayoutParams ctaLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            ctaLayoutParams.addRule(ABOVE, panelViewId);
            if(UiUtils.isSdkAtLeast(17))
            {
                ctaLayoutParams.addRule(ALIGN_PARENT_END, -1);
            }
            else
            {
                ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
            }
            ctaButton.setLayoutParams(ctaLayoutParams);
        }
    }

    @Override
    public final void destroy()
    {
        // Only the media view is released here.
        mediaView.release();
    }

    @Override
    public final boolean isPaused()
    {
        return mediaView.isPaused();
    }

    @Override
    public final IconButton getCtaButton()
    {
        return ctaButton;
    }

    @Override
    public final void onVideoCompleted(FSPromoBanner banner)
    {
        // When the video ends, the CTA is hidden and the close button shown. Playback is stopped
        // with isAllowClose false, and the media area falls back to the banner image.
        ctaButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        stop(false);
        mediaView.showBannerImage(banner);
    }

    @Override
    public void setTimeChanged(float time)
    {
        progressWheel.setVisibility(View.VISIBLE);
        // finalTime comes from the base class. The progress fraction is set only when finalTime is
        // positive, and the digit is finalTime minus time plus one, truncated; e.g. finalTime 15
        // and time 3.4 give progress about 0.23 and digit 12.
        if(finalTime > 0)
        {
            progressWheel.setProgress(time / finalTime);
        }
        progressWheel.setDigit((int) (finalTime - time + 1));
    }

    @Override
    public final void play()
    {
        // The panel moves the CTA into its video position before playback starts; pause and stop
        // move it back through resetCtaButton.
        panelView.moveCtaButtonForVideo(ctaButton);
        mediaView.playVideo();
    }

    @Override
    public final void onDismiss()
    {
    }

    @Override
    public final void resume()
    {
        panelView.moveCtaButtonForVideo(ctaButton);
        mediaView.resumeVideo();
    }

    @Override
    public final boolean isPlaying()
    {
        return mediaView.isPlaying();
    }

    @Override
    public final void pause()
    {
        panelView.resetCtaButton(ctaButton);
        mediaView.pauseVideo();
    }

    @Override
    public final void stop(final boolean isAllowClose)
    {
        progressWheel.setVisibility(GONE);
        panelView.resetCtaButton(ctaButton);
        mediaView.stopVideo(isAllowClose);
    }

    @Override
    public final void seekTo(int position)
    {
        mediaView.seekTo(position);
    }

    @Override
    public void setVideoListener(VideoTextureView.VideoListener listener)
    {
        mediaView.setVideoListener(listener);
    }

    @Override
    public void setClickHandler(final ClickArea clickArea, final FSPromoView.OnPromoClickListener listener)
    {
        Logger.log("Apply click area " + clickArea.getCode() + " to view");
        // The icon is clickable when its own flag or the whole-area flag is set; otherwise any
        // earlier listener is cleared.
        if(clickArea.icon || clickArea.entire)
        {
            iconView.setOnClickListener(listener);
        }
        else
        {
            iconView.setOnClickListener(null);
        }
        // Both the vertical view and the panel get the handler, since orientation decides which
        // one is visible.
        verticalView.setClickHandler(clickArea, listener);
        panelView.setClickHandler(clickArea, listener);
        // Image taps in the media view follow the image flag or the whole-area flag.
        mediaView.setImageClickable(clickArea.image || clickArea.entire);
    }

    @Override
    public void setOnMediaViewClickListener(final FSPromoView.OnMediaViewClickListener listener)
    {
        mediaView.setOnMediaViewClickListener(listener);
    }

    @Override
    public void setCloseListener(final View.OnClickListener closeListener)
    {
        closeButton.setOnClickListener(closeListener);
    }

    @Override
    public final void showCloseButton()
    {
        // Shows the close button without changing playback.
        closeButton.setVisibility(View.VISIBLE);
    }

}
