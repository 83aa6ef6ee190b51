/*
 * Supplies FunnyAd with its ad request and its particle effects on behalf of
 * HomeLightHouseAdManager. The request list from the manager already carries the load listener and
 * gets its placements from AdPlacementProvider on each getCardAd call. The effects are built once
 * and stored on the manager, so later calls return the same animators.
 */
package com.fenbevik.collagemaker.advertisement;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.funnyad.FunnyAd;
import com.normevik.funnyad.effects.DimenUtils;
import com.normevik.funnyad.effects.ParticleAnimator;
import com.normevik.funnyad.effects.ParticleConfig;
import com.normevik.funnyad.effects.particle.LargeParticleFactory;
import com.normevik.funnyad.effects.particle.SmallParticleFactory;

import java.util.ArrayList;
import java.util.List;

final class HomeAdSourceProvider implements FunnyAd.AdProvider {
    final HomeLightHouseAdManager manager;
    final AdRequestList request;

    HomeAdSourceProvider(HomeLightHouseAdManager manager, AdRequestList request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final AdRequestList getCardAd() {
        return AdPlacementProvider.addFunnyAds(manager.activity, request);
    }

    @Override
    public final List<ParticleAnimator> getParticleAnimators() {
        // Starts from the cached list, which is rebuilt only when it is missing or empty.
        List<ParticleAnimator> efs = manager.effects;
        if (manager.effects == null || manager.effects.isEmpty()) {
            manager.effects = new ArrayList<>();
            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Both animators share one screen-sized area and one anti-aliased paint.
            Rect bounds = new Rect(0, 0, DimenUtils.getScreenWidth(manager.activity), DimenUtils.getScreenHeight(manager.activity));
            // One config is shared by the large and the small particle factories.
            ParticleConfig config = new ParticleConfig(manager.activity);

            LargeParticleFactory factory = new LargeParticleFactory(manager.activity, config);
            ParticleAnimator animator = new ParticleAnimator(factory, bounds, bitmapPaint);
            // Loops forever and restarts from the beginning on each cycle instead of reversing.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // Large particles are added first and small ones second, so the list holds them in
            // that order.
            manager.effects.add(animator);

            SmallParticleFactory factory2 = new SmallParticleFactory(manager.activity, config);
            animator = new ParticleAnimator(factory2, bounds, bitmapPaint);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            manager.effects.add(animator);

            efs = manager.effects;
        }
        return efs;
    }

}
