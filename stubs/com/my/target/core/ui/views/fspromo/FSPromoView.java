// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.FSPromoView: the base of
// the full-screen promo layouts. Every operation does nothing here and is overridden where a layout
// supports it; the orientation is passed on when the view is attached and when the configuration changes.
package com.my.target.core.ui.views.fspromo;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.models.banners.InteractiveBanner;
import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.models.banners.VideoBanner;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.video.VideoTextureView;

import java.util.List;

public abstract class FSPromoView extends RelativeLayout {
    /** Taps on the promo (as a view click) and on its carousel cards. */
    public interface OnPromoClickListener extends View.OnClickListener {
        void onCardClick(PromoCardBanner card, List<PromoCardBanner> visibleCards);

        void onVisibleCardsChanged(int[] cardNumbers);
    }

    /** Taps on a carousel promo, reported with the cards visible at the time. */
    public interface PromoClickListener extends OnPromoClickListener {
        void onPromoClick(InteractiveBanner banner, List<PromoCardBanner> visibleCards);

        void onBannerClick(InteractiveBanner banner, List<PromoCardBanner> visibleCards);
    }

    public interface OnMediaViewClickListener {
        void onMediaViewClick();
    }

    public interface MediaClickListener extends OnMediaViewClickListener {
    }

    protected static final int ctaButtonId = View.generateViewId();

    /** Length of the banner's video in seconds, 0 without video. */
    protected float finalTime;

    public FSPromoView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    protected void setOrientation(int orientation) {
        onOrientationChanged(orientation);
    }

    protected void onOrientationChanged(int orientation) {
    }

    public void setBanner(InteractiveBanner banner) {
    }

    public void setBanner(FSPromoBanner banner) {
        VideoBanner videoBanner = banner.getVideoBanner();
        finalTime = videoBanner != null ? videoBanner.getDuration() : 0;
    }

    public void prepareBanner(InteractiveBanner banner) {
    }

    public void setClickHandler(ClickArea clickArea, PromoClickListener clickHandler) {
        setClickHandler(clickArea, (OnPromoClickListener) clickHandler);
    }

    public void setClickHandler(ClickArea clickArea, OnPromoClickListener listener) {
    }

    public void setOnMediaViewClickListener(MediaClickListener listener) {
        setOnMediaViewClickListener((OnMediaViewClickListener) listener);
    }

    public void setOnMediaViewClickListener(OnMediaViewClickListener listener) {
    }

    public void setCloseListener(View.OnClickListener closeListener) {
    }

    public void setVideoListener(VideoTextureView.VideoListener videoListener) {
    }

    public void showCloseButton() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public int[] getDimensions() {
        return new int[]{getWidth(), getHeight()};
    }

    public IconButton getInfoButton() {
        return null;
    }

    public IconButton getActionButton() {
        return null;
    }

    public IconButton getCtaButton() {
        return null;
    }

    public void showInfo() {
    }

    public void setTimeChanged(float time) {
    }

    public void setMuted(boolean muted) {
    }

    public void setState(int state) {
    }

    public void setProgress(int progress) {
    }

    public void setActionButtonHidden(boolean hidden) {
    }

    public void play() {
    }

    public void play(InteractiveBanner banner) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void seekTo(int position) {
    }

    public void stop() {
    }

    public void stop(boolean isAllowClose) {
    }

    public void reset() {
    }

    public void release() {
    }

    public void destroy() {
    }

    public void onDismiss() {
    }

    public void onVideoCompleted(FSPromoBanner banner) {
    }
}
