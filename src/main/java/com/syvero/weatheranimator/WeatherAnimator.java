/*
 * Contract every weather animation implements: start, start with self-stop, stop, and report its
 * type.
 */
package com.syvero.weatheranimator;

public interface WeatherAnimator {
    void startAnimator();
    void startAnimatorAutoStop();
    void stopAnimator();
    WeatherType getType();
}
