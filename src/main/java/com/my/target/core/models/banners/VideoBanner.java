/*
 * Describes one video ad: its playback flags, timing values, preview image, button labels and list
 * of video sources, layered on AbstractBanner. Its one piece of logic is addStat, which rewrites
 * percent-based playhead and viewability stats into absolute positions using the stored duration
 * before handing them to the base class, so setDuration must run before such stats are added.
 * toString prints a subset of the fields.
 */
package com.my.target.core.models.banners;

import com.my.target.core.models.stats.PlayheadStat;
import com.my.target.core.models.stats.Stat;
import com.my.target.core.models.stats.ViewabilityStat;
import com.my.target.nativeads.models.ImageData;
import com.my.target.nativeads.models.VideoData;

import java.util.ArrayList;
import java.util.List;

public class VideoBanner
        extends AbstractBanner {

    /**
     * All behaviour flags except looping start true, so a banner with nothing set allows closing,
     * autoplays, shows a CTA button, can replay, pauses on click and shows controls.
     */
    private boolean allowClose = true;
    private boolean autoPlay = true;
    private boolean hasCtaButton = true;
    private boolean replayable = true;
    private boolean pauseOnClick = true;
    private boolean controlsVisible = true;
    private boolean looping = false;

    /**
     * Defaults to 0; addStat multiplies by it, so percent stats added before setDuration get a
     * value of 0.
     */
    private float duration;
    private float allowCloseDelay;
    private float startDelay;
    private float endDelay;
    private ImageData preview;
    /**
     * Default labels kept until setCloseText or setReplayText replace them; a null passed in is
     * stored as is.
     */
    private String closeText = "Close";
    private String replayText = "Replay";
    /**
     * Starts as an empty list, but setVideoDatas swaps in the caller's list object, so later
     * changes through either reference are shared.
     */
    private List<VideoData> videoDatas = new ArrayList<>();

    public VideoBanner(String id, String type) {
        super(id, type);
    }

    public final boolean isAllowClose() {
        return this.allowClose;
    }

    public final float getAllowCloseDelay() {
        return this.allowCloseDelay;
    }

    public final float getDuration() {
        return this.duration;
    }

    public final float getStartDelay() {
        return this.startDelay;
    }

    public final float getEndDelay() {
        return this.endDelay;
    }

    public final ImageData getPreview() {
        return this.preview;
    }

    public final List<VideoData> getVideoDatas() {
        return this.videoDatas;
    }

    public final boolean isPauseOnClick() {
        return this.pauseOnClick;
    }

    public final boolean isControlsVisible() {
        return this.controlsVisible;
    }

    public final boolean isLooping() {
        return this.looping;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final boolean isReplayable() {
        return this.replayable;
    }

    public final void setPauseOnClick(boolean pauseOnClick) {
        this.pauseOnClick = pauseOnClick;
    }

    public final void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public final void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public final void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setDuration(float duration) {
        this.duration = duration;
    }

    public final void setHasCtaButton(boolean hasCtaButton) {
        this.hasCtaButton = hasCtaButton;
    }

    public final void setStartDelay(float startDelay) {
        this.startDelay = startDelay;
    }

    public final void setEndDelay(float endDelay) {
        this.endDelay = endDelay;
    }

    public final void setPreview(ImageData preview) {
        this.preview = preview;
    }

    public final String getCloseText() {
        return this.closeText;
    }

    public final void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public final String getReplayText() {
        return this.replayText;
    }

    public final void setReplayText(String replayText) {
        this.replayText = replayText;
    }

    public final void setReplayable(boolean replayable) {
        this.replayable = replayable;
    }

    public final void setVideoDatas(List<VideoData> videoDatas) {
        this.videoDatas = videoDatas;
    }

    // Percent-based stats are converted to an absolute point of the video's duration.
    @Override
    public synchronized boolean addStat(Stat stat) {
        // Dispatches on the stat's type string; a null type makes the switch throw
        // NullPointerException, and synchronized serializes concurrent addStat calls on the same
        // banner.
        switch (stat.getType()) {
            case "playheadReachedValue":
                // A stat typed playheadReachedValue that is not a PlayheadStat is rejected with
                // false and never reaches the base class.
                if (stat instanceof PlayheadStat) {
                    PlayheadStat playheadStat = (PlayheadStat) stat;
                    // Only a positive percent triggers conversion, so a stat with percent 0 keeps
                    // whatever value it already has; for percent 25 and duration 40, value becomes
                    // 25 * 40 / 100 = 10.
                    if (playheadStat.getPercent() > 0.0f) {
                        playheadStat.setValue((playheadStat.getPercent() * this.duration) / 100.0f);
                    }
                    return super.addStat(playheadStat);
                }
                return false;
            // Both viewability types share one branch and convert the same way as playhead stats,
            // mutating the passed object in place.
            case "mrcStat":
            case "ovvStat":
                if (stat instanceof ViewabilityStat) {
                    ViewabilityStat viewabilityStat = (ViewabilityStat) stat;
                    if (viewabilityStat.getPercent() > 0.0f) {
                        viewabilityStat.setValue((viewabilityStat.getPercent() * this.duration) / 100.0f);
                    }
                    return super.addStat(viewabilityStat);
                }
                return false;
            default:
                // Any other type passes to the base class unchanged.
                return super.addStat(stat);
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Lists id, duration, close settings, video sources, autoPlay, the CTA flag and preview;
        // the other flags, delays and texts are left out.
        s.append("VideoBanner{id=")
                .append(this.id)
                .append(", duration=")
                .append(this.duration)
                .append(", allowClose=")
                .append(this.allowClose)
                .append(", allowCloseDelay=")
                .append(this.allowCloseDelay)
                .append(", videoDatas=")
                .append(this.videoDatas)
                .append(", autoPlay=")
                .append(this.autoPlay)
                .append(", hasCtaButton=")
                .append(this.hasCtaButton)
                .append(", preview=")
                .append(this.preview)
                .append("}");
        return s.toString();
    }
}
