/*
 * Weather kinds that WeatherAnimatorManager can turn into an animator view.
 */
package com.syvero.weatheranimator;

public enum WeatherType {
    DUST,
    HAZE,
    RAIN,
    SNOW,
    SUNSHINE,
    SUNSHINE_LOTTIE_INIT,
    SUNSHINE_LOTTIE_LOOP
}
