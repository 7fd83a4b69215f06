/*
 * Factory for weather animators: a lazily created singleton maps each WeatherType to a new view of
 * the matching kind, built with the caller's Context.
 */
package com.syvero.weatheranimator;

import android.content.Context;

import com.syvero.weatheranimator.dust.DustWeatherView;
import com.syvero.weatheranimator.haze.HazeWeatherView;
import com.syvero.weatheranimator.rain.RainView;
import com.syvero.weatheranimator.snow.SnowView;
import com.syvero.weatheranimator.sunshine.SunShineView;
import com.syvero.weatheranimator.sunshine.SunshineInitLottieView;
import com.syvero.weatheranimator.sunshine.SunshineLoopLottieView;

public class WeatherAnimatorManager {

    /**
     * Holder is loaded only on the first call, so the single instance is created then, and class
     * initialisation ensures it is created once even with concurrent callers.
     */
    public static WeatherAnimatorManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Builds a new view on every call and caches nothing; each of the seven WeatherType constants
     * has a case, so the result is non-null for them, while a null type makes the switch throw
     * NullPointerException.
     */
    public WeatherAnimator obtainWeatherAnimator(Context context, WeatherType type){
        WeatherAnimator animator = null;
        switch (type){
            case DUST:
                animator = new DustWeatherView(context);
                break;
            case HAZE:
                animator = new HazeWeatherView(context);
                break;
            case RAIN:
                animator = new RainView(context);
                break;
            case SNOW:
                animator = new SnowView(context);
                break;
            case SUNSHINE:
                animator = new SunShineView(context);
                break;
            case SUNSHINE_LOTTIE_INIT:
                animator = new SunshineInitLottieView(context);
                break;
            case SUNSHINE_LOTTIE_LOOP:
                animator = new SunshineLoopLottieView(context);
                break;
        }
        return animator;
    }

    private static class Holder{
        private static final WeatherAnimatorManager INSTANCE = new WeatherAnimatorManager();
    }

}
