/*
 * Static random helpers backed by one shared java.util.Random.
 */
package com.normevik.funnyad.effects;

import java.util.Random;

public final class RandomUtil {

    private static final Random random = new Random();

    public static float nextFloat(float max) {
        return random.nextFloat() * max;
    }

    /**
     * Bounds may come in either order: (5, 2) gives 2 plus a value below 3, which lands in [2, 5).
     */
    public static float nextFloatBetween(float min, float max) {
        float minT = Math.min(min, max);
        float maxT = Math.max(min, max);
        return minT + nextFloat(maxT - minT);
    }

    public static int nextInt(int max) {
        return random.nextInt(max);
    }
}
