/*
 * Shows a haze cloud image inside a relative layout and replays its tween animation in a loop
 * while isStart is set. Each constructor inflates the layout and loads the animation. Starting
 * makes the cloud visible and plays one pass; the end listener posts the next pass 1.5 s later,
 * but only if isStart is still true. Stopping just clears the flag, so the loop ends after the
 * current pass. startAnimatorAutoStop schedules that stop on the handler, and startAnimator
 * cancels any such pending stop.
 */
package com.syvero.weatheranimator.haze;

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

public class HazeWeatherView extends RelativeLayout implements WeatherAnimator {

    /**
     * Hidden at construction and shown on the first start; stopping never hides it again, and
     * fillAfter keeps the last animation frame on screen.
     */
    private ImageView haze_cloud;

    private Context context;

    private Animation animationCloud;

    /**
     * Created with the constructing thread's looper, so both the delayed replay and the auto-stop
     * run on that thread.
     */
    private Handler handler = new Handler();

    /** The pending stop of startAnimatorAutoStop; a later start cancels it. */
    private Runnable autoStop;

    /**
     * Guards against double starts and is read by the end listener to decide whether to replay.
     */
    private boolean isStart;

    public HazeWeatherView(Context context) {
        super(context);
        initView(context);
    }

    public HazeWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HazeWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HazeWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.hp_view_weather_haze, this);
        haze_cloud = (ImageView) findViewById(R.id.haze_cloud);
        haze_cloud.setVisibility(View.GONE);

        animationCloud = AnimationUtils.loadAnimation(context, R.anim.haze_cloud_anim);
        animationCloud.setFillAfter(true);
    }

    private void startAnimCloud() {
        // A second call while running does nothing, so a pass is started and the listener attached
        // only once per run.
        if(!isStart){
            isStart = true;
            haze_cloud.setVisibility(View.VISIBLE);
            haze_cloud.startAnimation(animationCloud);
            animationCloud.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 仍在运行时，延迟1.5s后重新播放
                    if(isStart){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first lets the same Animation instance restart from its
                                // beginning. A replay already posted before stopAnimator still
                                // plays once more, and the flag check at its end then ends the
                                // loop.
                                haze_cloud.clearAnimation();
                                haze_cloud.startAnimation(animationCloud);
                            }
                        }, 1500);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public WeatherType getType() {
        return WeatherType.HAZE;
    }

    @Override
    public void startAnimator() {
        handler.removeCallbacks(autoStop);
        startAnimCloud();
    }

    @Override
    public void startAnimatorAutoStop() {
        startAnimCloud();

        // Stops after 4 s by clearing isStart, unless started again before then; the pass already
        // playing still finishes.
        handler.removeCallbacks(autoStop);
        handler.postDelayed(autoStop = new Runnable() {
            @Override
            public void run() {
                stopAnimator();
            }
        }, 4000);
    }

    @Override
    public void stopAnimator() {
        // Only the flag changes; the pass in progress finishes and no new one is queued from its
        // end.
        isStart = false;
    }
}
