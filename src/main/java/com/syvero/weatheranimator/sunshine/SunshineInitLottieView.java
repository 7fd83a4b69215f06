/*
 * Plays a one-shot sunshine intro as a Lottie animation and picks the day or night version at each
 * play from the current hour. playAnimation loads the matching image folder and JSON, records
 * which one it chose, and then plays. Through WeatherAnimator, only startAnimator has an effect;
 * it routes into the same playAnimation.
 */
package com.syvero.weatheranimator.sunshine;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherType;
import com.syvero.weatheranimator.utils.DateUtil;

public class SunshineInitLottieView extends LottieAnimationView implements WeatherAnimator {

    /**
     * Asset paths. The image folders are the same ones SunshineLoopLottieView uses, so the intro
     * and the loop share bitmaps.
     */
    private static final String DAY_INIT_JSON = "anim/sunshine_day/init.json";
    private static final String DAY_IMAGES_ASSET = "anim/sunshine_day/images";

    private static final String NIGHT_INIT_JSON = "anim/sunshine_night/init.json";
    private static final String NIGHT_IMAGES_ASSET = "anim/sunshine_night/images";

    /**
     * Reflects the choice made by the most recent playAnimation call. It is false before the first
     * play.
     */
    private boolean mIsNight = false;

    public SunshineInitLottieView(Context context) {
        super(context);
    }

    public SunshineInitLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunshineInitLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Decides day or night again on every play, so a replay after 18:00 or 06:00 switches
     * versions. The image folder is set before the composition is loaded. No repeat count is set
     * here, so the RESTART mode only matters if a caller sets one.
     */
    @Override
    public void playAnimation() {
        if (DateUtil.isNight()) {
            mIsNight = true;
            setImageAssetsFolder(NIGHT_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setAnimation(NIGHT_INIT_JSON);
        } else {
            mIsNight = false;
            setImageAssetsFolder(DAY_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setAnimation(DAY_INIT_JSON);
        }
        super.playAnimation();
    }

    public boolean isNight() {
        return mIsNight;
    }

    @Override
    public WeatherType getType() {
        return WeatherType.SUNSHINE_LOTTIE_INIT;
    }

    @Override
    public void startAnimator() {
        playAnimation();
    }

    /**
     * Does nothing, so calls through WeatherAnimator cannot time or stop this view.
     */
    @Override
    public void startAnimatorAutoStop() {

    }

    @Override
    public void stopAnimator() {

    }

}
