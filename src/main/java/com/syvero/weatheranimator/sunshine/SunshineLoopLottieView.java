/*
 * Plays the endlessly repeating sunshine Lottie animation, in a day or night version chosen from
 * the current hour each time it is played. playAnimation sets the image folder, a restarting
 * infinite repeat and the JSON, and then plays. WeatherAnimator.startAnimator routes there, while
 * the auto-stop and stop methods have no effect. The class also holds a stop-loop flag that
 * callers set and read. Nothing in this class acts on that flag, so the animation keeps repeating
 * regardless of its value.
 */
package com.syvero.weatheranimator.sunshine;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherType;
import com.syvero.weatheranimator.utils.DateUtil;

public class SunshineLoopLottieView extends LottieAnimationView implements WeatherAnimator {

    private static final String DAY_LOOP_JSON = "anim/sunshine_day/loop.json";
    private static final String DAY_IMAGES_ASSET = "anim/sunshine_day/images";

    private static final String NIGHT_LOOP_JSON = "anim/sunshine_night/loop.json";
    private static final String NIGHT_IMAGES_ASSET = "anim/sunshine_night/images";

    /**
     * Set by each playAnimation call to the version it loaded. It is false before the first play.
     */
    private boolean mIsNight = false;

    /**
     * Only written by requestStopLoop and read by isStopLoop. Acting on it is left to whoever
     * calls both.
     */
    private boolean mStopLoop;

    public SunshineLoopLottieView(Context context) {
        super(context);
    }

    public SunshineLoopLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunshineLoopLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The repeat settings are applied on every play, so a caller's earlier repeat count is
     * overwritten with infinite each time. The image folder is set before the composition is
     * loaded.
     */
    @Override
    public void playAnimation() {
        if (DateUtil.isNight()) {
            mIsNight = true;
            setImageAssetsFolder(NIGHT_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setRepeatCount(LottieDrawable.INFINITE);
            setAnimation(NIGHT_LOOP_JSON);
        } else {
            mIsNight = false;
            setImageAssetsFolder(DAY_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setRepeatCount(LottieDrawable.INFINITE);
            setAnimation(DAY_LOOP_JSON);
        }
        super.playAnimation();
    }

    public boolean isNight() {
        return mIsNight;
    }

    public boolean isStopLoop() {
        return mStopLoop;
    }

    /**
     * Storing the flag has no effect on the running animation.
     */
    public void requestStopLoop(boolean stopLoop) {
        this.mStopLoop = stopLoop;
    }

    @Override
    public WeatherType getType() {
        return WeatherType.SUNSHINE_LOTTIE_LOOP;
    }

    @Override
    public void startAnimator() {
        playAnimation();
    }

    @Override
    public void startAnimatorAutoStop() {

    }

    /**
     * Does nothing, so the infinite loop cannot be ended through this interface.
     */
    @Override
    public void stopAnimator() {

    }

}
