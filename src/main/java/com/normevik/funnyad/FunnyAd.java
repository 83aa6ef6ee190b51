/*
 * Shows a full-screen party overlay with animated background particles and a sticky card ad.
 * show() inflates the overlay into a caller's FrameLayout, starts the particle animators,
 * schedules an auto-close and creates the ad. showContent() later puts an ad view into the card,
 * cancels the auto-close and plays the zoom, slide-in and close-button animations. The
 * package-private fields are shared with AdAnimatorListener, AdClickListener and HideHandler,
 * whose timeout tears the overlay down.
 */
package com.normevik.funnyad;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.view.ExpressAd;
import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.util.AdUtils;
import com.normevik.funnyad.effects.DimenUtils;
import com.normevik.funnyad.effects.ParticleAnimator;
import com.normevik.funnyad.effects.ParticleConfig;
import com.normevik.funnyad.effects.ParticlesView;
import com.normevik.funnyad.effects.ViewLayouts;
import com.normevik.funnyad.effects.particle.LargeParticleFactory;
import com.normevik.funnyad.effects.particle.ParticleFactory;
import com.normevik.funnyad.effects.particle.SmallParticleFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 派对模式
 * 1.包括背景粒子效果，默认粘性广告
 * 2.粘性广告（包括 关闭，展示内容）
 */
public final class FunnyAd {

    /**
     * Auto-close delay is 1000 * 60 = 60000 ms, so the overlay closes itself one minute after
     * show() unless showContent() or destroy() removes message 1 first.
     */
    private static final long HIDE_DELAY_MIllS = 1000 * 60;

    private final HideHandler hideHandler = new HideHandler(this);

    /**
     * Supplies the ad request and, optionally, custom particle animators; a null list from
     * getParticleAnimators makes show() build the default pair.
     */
    public interface AdProvider {
        AdRequestList getCardAd();

        /**
         * 背景粒子效果
         *
         * @return 每条粒子效果
         */
        List<ParticleAnimator> getParticleAnimators();
    }

    public interface FunnyAdListener {
        void onClick();

        /**
         * 关闭广告
         */
        void onClose();
    }

    private WeakReference<ViewGroup> containerRef;
    Activity activity;
    private AdProvider provider;
    FunnyAdListener listener;

    ParticlesView particles;
    LargeParticleFactory emitter;

    /**
     * Root of the inflated overlay. It is null before show() and after the auto-close, and that is
     * how show() decides to inflate again.
     */
    View adView;

    public FunnyAd(Activity context, AdProvider provider) {
        this.activity = context;
        this.provider = provider;
    }

    public final void setListener(FunnyAdListener listener) {
        this.listener = listener;
    }

    /**
     * 开始展示背景效果
     */
    public final void show(final FrameLayout container) {
        // Inflates only when there is no overlay or it has been detached, so repeated show() calls
        // while it is on screen do nothing, including not rescheduling the timeout.
        if (adView == null || adView.getParent() == null) {
            adView = LayoutInflater.from(activity).inflate(R.layout.funny_ad, null, false);
            container.addView(adView, ViewLayouts
                    .fullScreenParams(activity));
            // If the container is already attached, adding the overlay attaches this view while it
            // has no animators, so its attach hook skips start(); the explicit start() below
            // covers that.
            particles = adView.findViewById(R.id.particles);
            if (provider.getParticleAnimators() == null) {
                List<ParticleAnimator> animators = new ArrayList<>();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Both default animators share this screen-sized rectangle and one anti-aliased
                // paint; the factories receive the rectangle when creating their effects.
                Rect bounds = new Rect(0, 0, DimenUtils.getScreenWidth(activity),
                        DimenUtils
                                .getScreenHeight(activity));
                ParticleConfig config = new ParticleConfig(activity);

                emitter = new LargeParticleFactory(
                        activity, config);
                ParticleAnimator animator = new ParticleAnimator(emitter, bounds, paint);
                // Infinite restart keeps isStarted() true, so ParticleAnimator.draw keeps painting
                // until ParticlesView.stop() cancels it.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animators.add(animator);

                ParticleFactory factory2 = new SmallParticleFactory(activity, config);
                animator = new ParticleAnimator(factory2, bounds, paint);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animators.add(animator);

                particles.addAnimators(animators);
            } else {
                particles.addAnimators(provider.getParticleAnimators());
            }
            // start() throws if no animators were added, so a provider returning an empty list
            // makes show() fail here.
            particles.start();
            // 60s 自动关闭
            hideHandler.sendEmptyMessageDelayed(1, HIDE_DELAY_MIllS);
            loadCardAd(activity);
        }
    }

    /**
     * 显示广告内容
     */
    public final boolean showContent(View adView) {
        boolean success;
        // Requires show() to have run first, because the overlay field this.adView, not the
        // parameter of the same name, is searched here before the try. A missing card container
        // returns false without changing anything.
        CardView adContentView = this.adView.findViewById(R.id.ad_container);
        if (adContentView == null) {
            success = false;
        } else {
            try {
                // Cancels the pending auto-close once real content is shown, so the hide handler
                // does not tear this overlay down.
                hideHandler.removeMessages(1);
                adContentView.removeAllViews();
                adContentView.addView(adView);
                if (!adContentView.isShown()) {
                    adContentView.setVisibility(View.VISIBLE);
                }
                // first we must zoom in
                ImageView bg = this.adView.findViewById(R.id.ad_background);
                if (bg != null) {
                    ScaleAnimation
                            rightOut = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // The 50 ms zoom to 1.2x uses fillAfter to hold the enlarged state until
                    // AdAnimatorListener, at the end of the slide-in, eases it back to 1.0x over
                    // 2.5 s.
                    rightOut.setDuration(50);
                    rightOut.setFillAfter(true);
                    rightOut.setInterpolator(new AccelerateDecelerateInterpolator());
                    bg.startAnimation(rightOut);
                }
                // slide the ad in from above
                AnimatorSet animatorSet = new AnimatorSet();
                View container = (View) adContentView.getParent();
                final int[] globalRect = new int[2];
                adContentView.getLocationInWindow(globalRect);
                // The start offset is the container's measured height plus the card's window y.
                // For example, 400 px and 200 px give translationY -600, and the container slides
                // to 0 while alpha goes from 0 to 1 over 300 ms.
                int translationY = container.getMeasuredHeight() + globalRect[1];
                animatorSet
                        .play(ObjectAnimator
                                .ofFloat(container, "alpha", 0, 1f))
                        .with(ObjectAnimator.ofFloat(container, "translationY", -translationY, 0));
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new FastOutSlowInInterpolator());
                animatorSet.addListener(new AdAnimatorListener(this));
                animatorSet.start();

                // 显示关闭按钮
                if (this.adView != null) {
                    View closeBtn = this.adView.findViewById(R.id.close_button);
                    if (closeBtn != null) {
                        closeBtn.setOnClickListener(new AdClickListener(this));
                        closeBtn.setVisibility(View.VISIBLE);
                        // 缩放
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(closeBtn, "scaleX", 0.1F, 0.75F, 1.0F),
                                ObjectAnimator.ofFloat(closeBtn, "scaleY", 0.1F, 0.75F, 1.0F),
                                ObjectAnimator.ofFloat(closeBtn, "alpha", 0.0F, 1.0F, 1.0F));
                        set.setDuration(200);
                        set.start();
                    }
                }
                success = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Created only when AdUtils.getAdType returns 0; fallbackAd covers every other type.
     */
    ExpressAd cardAd;

    ExpressAd fallbackAd;

    /**
     * Destroys the ads when the owner goes away. showContent() cancels the auto-close, which
     * would otherwise destroy them; the particles stop when the overlay leaves the window.
     */
    public final void destroy() {
        // Removing message 1 first means the timeout cannot run after this and call destroy on
        // these ads again.
        hideHandler.removeMessages(1);
        if (cardAd != null) {
            cardAd.destroy(activity);
        }
        if (fallbackAd != null) {
            fallbackAd.destroy(activity);
        }
    }

    /**
     * The method is synchronized and null-guarded, so each ad is created at most once per FunnyAd.
     * For type 0 it uses the field activity and the provider's request; any other type uses the
     * argument activity and no request.
     */
    private synchronized void loadCardAd(Activity activity) {
        if (AdUtils.getAdType(activity) == 0) {
            if (cardAd == null && this.activity != null) {
                AdLog.getInstance();
                AdLog.log(this.activity, "FunnyAds loadCardAd");
                cardAd = new ExpressAd(this.activity, provider.getCardAd());
            }
        } else if (fallbackAd == null && activity != null) {
            fallbackAd = new ExpressAd(activity, null);
        }
    }

    private static final class HideHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the FunnyAd reachable; once it
         * has been collected, the message is dropped.
         */
        WeakReference<FunnyAd> ownerRef;

        public HideHandler(FunnyAd owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            final FunnyAd owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    // Auto-close notifies onClose before tearing down, then hides the container,
                    // destroys both ads, detaches the overlay and stops the particles. Clearing
                    // adView lets a later show() inflate a fresh overlay, and clearing listener
                    // stops further callbacks.
                    case 1:
                        if (owner.listener != null) {
                            owner.listener.onClose();
                        }
                        Activity activity = owner.activity;
                        if (owner.containerRef != null) {
                            ViewGroup container = owner.containerRef.get();
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                        }
                        if (owner.cardAd != null) {
                            owner.cardAd.destroy(activity);
                        }
                        if (owner.fallbackAd != null) {
                            owner.fallbackAd.destroy(activity);
                        }
                        if (owner.adView != null) {
                            ViewGroup parentView = (ViewGroup) owner.adView.getParent();
                            if (parentView != null) {
                                parentView.removeView(owner.adView);
                            }
                            owner.particles.stop();
                            owner.adView = null;
                        }
                        owner.listener = null;
                        if (owner.particles != null) {
                            owner.particles.stop();
                            owner.particles = null;
                        }
                        break;
                }
            }
        }
    }
}
