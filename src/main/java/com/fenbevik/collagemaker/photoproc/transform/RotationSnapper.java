/*
 * Holds one item's rotation near right angles during a rotate gesture. snapRotation returns the
 * rotation to apply, as the negative of the incoming delta when rotation passes freely. While held
 * at a right angle it returns 0 and adds up the suppressed deltas. The field snapped is true when
 * rotation passes freely; isSnapped reports its inverse.
 */
package com.fenbevik.collagemaker.photoproc.transform;

import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;

public final class RotationSnapper
{
    private boolean tracking;
    private boolean snapped;
    private float accumulatedDelta;

    public RotationSnapper() {
        this.tracking = true;
        this.snapped = true;
        this.accumulatedDelta = 0.0F;
    }

    // Snaps the item to the nearest multiple of 90 degrees once it comes within 5 degrees,
    // and lets it go again after it has left the 8 degree band or been turned more than 24 degrees.
    public final float snapRotation(final GraphicsItem graphicsItem, final float delta) {
        final float angle = graphicsItem.getAngle();
        // Example of a catch: when not tracking, an angle of 87 lies within 5 of 90, so 3 is
        // returned to jump onto 90 and later calls return 0 until the release rule applies.
        float result = -delta;
        if (!this.tracking) {
            final int snapAngle = nearestRightAngle(angle, 5.0f);
            if (snapAngle != -1) {
                this.tracking = true;
                this.snapped = false;
                this.accumulatedDelta = 0.0f;
                result = snapAngle - angle;
            }
            else {
                this.snapped = true;
            }
            return result;
        }
        // While held, the returned 0 keeps the angle inside the band, so release then comes from
        // the accumulated turn.
        if (nearestRightAngle(angle, 8.0f) == -1) {
            this.tracking = false;
            this.accumulatedDelta = 0.0f;
        }
        else {
            this.accumulatedDelta += result;
        }
        if (Math.abs(this.accumulatedDelta) > 24.0f) {
            this.snapped = true;
        }
        if (!this.snapped) {
            result = 0.0f;
        }
        return result;
    }

    public final boolean isSnapped() {
        return !this.snapped;
    }

    /**
     * Returns the first candidate within tolerance, or -1; since every candidate is non-negative,
     * -1 cannot be mistaken for a match. Angles below -5 or above 365 never snap.
     */
    private static int nearestRightAngle(final float angle, final float tolerance) {
        for (final int candidate : new int[] { 0, 90, 180, 270, 360 }) {
            if (Math.abs(candidate - angle) <= tolerance) {
                return candidate;
            }
        }
        return -1;
    }
}
