/*
 * Enumerates six image scale type names for callers of the loader.
 */
package com.syvero.toon.imageloader;

public enum ToonImageScaleType {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED;
}
