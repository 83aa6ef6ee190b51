/*
 * Maps a slider progress value to a zoom scale. Progress 0 gives minScale (2/3), the band around
 * 50 gives 1, and 100 gives maxScale. init sets the bounds: maxScale is 1.5 when the target is
 * about 1, otherwise the target itself. Results within 0.02 of the target are pulled onto it
 * exactly.
 */
package com.fenbevik.collagemaker.photoproc.transform;

public final class ZoomScaler
{
    protected float currentScale;
    protected float minScale;
    protected float maxScale;
    protected float targetScale;
    
    public ZoomScaler() {
        this.currentScale = 1.0f;
    }
    
    public final void init(final float currentScale, final float targetScale) {
        this.targetScale = targetScale;
        // A target within 0.001 of 1 counts as 1.
        if (Math.abs(this.targetScale - 1.0f) <= 0.001f) {
            this.maxScale = 1.5f;
        }
        else {
            this.maxScale = this.targetScale;
        }
        this.minScale = 0.6666667f;
        this.currentScale = currentScale;
    }
    
    // Maps a progress value to a scale; values within 5 of 50 give a scale of 1.
    public final float computeScale(final int progress) {
        float scale;
        if (progress < 45) {
            scale = this.minScale + (1.0f - this.minScale) * progress / 45.0f;
        }
        else if (Math.abs(progress - 50) > 5) {
            // Example: with maxScale 1.5, progress 70 gives 1 + 0.5*15/45 ≈ 1.167 and progress 100
            // gives 1.5. Progress 44 in the lower branch gives 2/3 + (1/3)*44/45 ≈ 0.993.
            scale = 1.0f + (this.maxScale - 1.0f) * (progress - 50 - 5) / 45.0f;
            if (Math.abs(scale - this.targetScale) < 0.02f) {
                scale = this.targetScale;
            }
        }
        else {
            scale = 1.0f;
        }
        return this.currentScale = scale;
    }
}
