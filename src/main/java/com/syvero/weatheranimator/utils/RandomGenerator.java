/*
 * Shares one static java.util.Random across all instances; each method scales nextInt or nextFloat
 * into the requested range.
 */
package com.syvero.weatheranimator.utils;

import java.util.Random;

/**
 * Random numbers for the particle effects.
 */
public class RandomGenerator {

    private static final Random RANDOM = new Random();

    /**
     * An int in [0, upper).
     */
    public int getRandom(int upper) {
        // nextInt throws IllegalArgumentException when upper is zero or negative.
        return RANDOM.nextInt(upper);
    }

    /**
     * A float in [0, upper).
     */
    public float getRandom(float upper) {
        return RANDOM.nextFloat() * upper;
    }

    /**
     * A float in [lower, upper).
     */
    public float getRandom(float lower, float upper) {
        return lower + RANDOM.nextFloat() * (upper - lower);
    }
}
