/*
 * Composite dust animation that inflates a layout holding a cloud image and a DustView and drives
 * both through the WeatherAnimator calls. Starting shows the cloud and plays its animation,
 * replaying it 10 ms after each end while isStart holds, and starts the particle loop. Stopping
 * clears isStart, so the cloud finishes its current run and keeps its last frame, and lets the
 * particles fade out. The auto-stop variant posts that stop on the same handler.
 */
package com.syvero.weatheranimator.dust;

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

public class DustWeatherView extends RelativeLayout implements WeatherAnimator {
    private Animation animationCloud;
    private ImageView dust_cloud;
    private DustView dustView;
    /**
     * Created on the constructing thread, so its posts run on that thread's looper.
     */
    private Handler handler = new Handler();
    /** The pending stop of startAnimatorAutoStop; a later start cancels it. */
    private Runnable autoStop;
    /**
     * Guards the cloud: startAnimCloud starts it and attaches the listener only when this is
     * false, and onAnimationEnd replays only while it is true.
     */
    private boolean isStart;

    public DustWeatherView(Context context) {
        super(context);
        initView(context);
    }

    public DustWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DustWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DustWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.hp_view_weather_dust,this);
        dust_cloud = (ImageView) findViewById(R.id.dust_cloud);
        // Hidden until the first start.
        dust_cloud.setVisibility(GONE);
        dustView = (DustView) findViewById(R.id.dust_ion);
        animationCloud = AnimationUtils.loadAnimation(context,
                R.anim.dust_cloud_anim);
        // Holds the cloud at its final transform after each run, including the last run after a
        // stop.
        animationCloud.setFillAfter(true);
    }

    private void startAnimCloud(){
        if (!isStart){
            isStart = true;
            dust_cloud.setVisibility(VISIBLE);
            dust_cloud.startAnimation(animationCloud);
            animationCloud.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (isStart){
                        // Clearing the ended animation before starting it again makes it replay
                        // from the beginning.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dust_cloud.clearAnimation();
                                dust_cloud.startAnimation(animationCloud);
                            }
                        },10);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    @Override
    public void startAnimator() {
        // Cancels any pending auto-stop so that a manual start is not cut short.
        handler.removeCallbacks(autoStop);
        startAnimCloud();
        dustView.startAnim();
    }

    @Override
    public void startAnimatorAutoStop() {
        startAnimCloud();
        dustView.startAnim();
        // After 4000 ms this stops the clouds and lets the particles clear out, unless started
        // again before then. The call to setMiss repeats what stopAnimator already did.
        handler.removeCallbacks(autoStop);
        handler.postDelayed(autoStop = new Runnable() {
            @Override
            public void run() {
                stopAnimator();
                dustView.setMiss(true);
            }
        },DustView.TOTAL_TIME * 2);

    }

    @Override
    public void stopAnimator() {
       // The cloud stays visible and simply stops replaying after its current run.
       isStart = false;
       dustView.setMiss(true);
    }

    @Override
    public WeatherType getType() {
        return WeatherType.DUST;
    }
}
