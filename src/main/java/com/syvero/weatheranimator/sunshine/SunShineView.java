/*
 * Draws the sunshine effect as three stacked images (a low ray, a light ray and a centre halo),
 * each driven by its own view animation loaded from resources. The images stay hidden until
 * startAnimator shows them and starts all three animations. Only the light-ray animation has a
 * listener: when it ends and isStart is still true, all three are restarted 10 ms later, which
 * makes the effect loop. stopAnimator only clears isStart, so the loop ends when the current
 * light-ray cycle finishes. startAnimatorAutoStop adds a stop 4 s later, and any later start
 * cancels that pending stop through the shared autoStop field.
 */
package com.syvero.weatheranimator.sunshine;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.weatheranimator.R;
import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherType;

/**
 * 描述：SUNSHINE
 */
public class SunShineView extends RelativeLayout implements WeatherAnimator {

    /**
     * True from startAnimator until stopAnimator; the light-ray end listener reads it to decide
     * whether to loop again, and startAnimator reads it to skip a restart while already running.
     */
    private boolean isStart;
    /**
     * Created with the view, so it posts to the looper of the thread that built the view; it
     * carries both the 10 ms restarts and the delayed auto-stop.
     */
    private Handler handler = new Handler();
    /** The pending stop of startAnimatorAutoStop; a later start cancels it. */
    private Runnable autoStop;
    private Context context;

    /**
     * Loaded once in initView and reused for every cycle, so the listener set in startAnimator
     * stays attached to the same instance.
     */
    private Animation animationLight;
    private Animation animationLow;
    private Animation animationBlurHalo;

    private ImageView ray_low;//底部射线
    private ImageView light_ray;//射线
    private ImageView blur_halo;//中心点


    /**
     * All four constructors defer to initView, so the child views and animations exist whichever
     * one the framework or a caller uses.
     */
    public SunShineView(Context context) {
        super(context);
        initView(context);
    }

    public SunShineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SunShineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SunShineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.hp_anim_sunshine_view, this);
        ray_low = (ImageView) findViewById(R.id.ray_low);
        light_ray = (ImageView) findViewById(R.id.light_ray);
        blur_halo = (ImageView) findViewById(R.id.blur_halo);
        // Hidden until startAnimator, so nothing is drawn before the first start.
        ray_low.setVisibility(View.GONE);
        light_ray.setVisibility(View.GONE);
        blur_halo.setVisibility(View.GONE);

        animationLight = AnimationUtils.loadAnimation(context, R.anim.sunshine_light_ray_anim);
        animationLow = AnimationUtils.loadAnimation(context, R.anim.sunshine_light_low_anim);
        animationBlurHalo = AnimationUtils.loadAnimation(context, R.anim.sunshine_blur_halo_anim);
        // Fill-after keeps each image at its final transform when a cycle ends, so it does not
        // snap back during the 10 ms gap or after the loop stops.
        animationLight.setFillAfter(true);
        animationLow.setFillAfter(true);
        animationBlurHalo.setFillAfter(true);
    }

    @Override
    public WeatherType getType() {
        return WeatherType.SUNSHINE;
    }

    @Override
    public void startAnimator() {
        // Cancels an auto-stop left by startAnimatorAutoStop. On the first call autoStop is still
        // null.
        handler.removeCallbacks(autoStop);
        // A repeat call while running only cancels the pending auto-stop and does not restart the
        // animations.
        if (!isStart) {
            isStart = true;
            ray_low.setVisibility(View.VISIBLE);
            light_ray.setVisibility(View.VISIBLE);
            blur_halo.setVisibility(View.VISIBLE);
            light_ray.startAnimation(animationLight);
            ray_low.startAnimation(animationLow);
            blur_halo.startAnimation(animationBlurHalo);
            // The listener is replaced on every fresh start. Only the light ray's end drives the
            // loop, so the other two animations are restarted on the same tick whether or not they
            // have finished.
            animationLight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Re-checked on each end, so a stopAnimator call during a cycle lets that
                    // cycle finish and then ends the loop.
                    if (isStart) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first detaches the finished animations so the same
                                // instances can be started again from their beginning.
                                light_ray.clearAnimation();
                                ray_low.clearAnimation();
                                blur_halo.clearAnimation();
                                light_ray.startAnimation(animationLight);
                                ray_low.startAnimation(animationLow);
                                blur_halo.startAnimation(animationBlurHalo);
                            }
                        }, 10L);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * Each call restarts the 4 s timer, because startAnimator removes the previous runnable. For
     * example, calls at 0 s and 3 s give a single stop at 7 s.
     */
    @Override
    public void startAnimatorAutoStop() {
        startAnimator();
        handler.postDelayed(autoStop = new Runnable() {
            @Override
            public void run() {
                stopAnimator();
            }
        }, 4000L);
    }

    /**
     * The images are not hidden or cleared here; fill-after leaves them on their last frame.
     */
    @Override
    public void stopAnimator() {
        isStart = false;
    }
}
