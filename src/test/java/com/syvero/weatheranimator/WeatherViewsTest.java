package com.syvero.weatheranimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewsTest {

    /** Every weather type gets its effect, built from its layout, animations, images or Lottie
     * asset, and it starts; the sunshine animation asset parses. */
    @Test
    public void effectsBuildAndStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (WeatherType type : WeatherType.values()) {
            WeatherAnimator animator = WeatherAnimatorManager.getInstance().obtainWeatherAnimator(activity, type);
            activity.setContentView((View) animator);
            animator.startAnimator();
            assertEquals(type, animator.getType());
        }
        assertNotNull(LottieComposition.Factory.fromFileSync(activity, "anim/sunshine_day/loop.json"));
    }
}
