package com.syvero.weatheranimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.syvero.weatheranimator.sunshine.SunshineLoopLottieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewsTest {

    /** Every weather type gets its effect, built from its layout, animations, images or Lottie
     * asset, and it starts; the sunshine loop loads its animation. */
    @Test
    public void effectsBuildAndStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SunshineLoopLottieView loop = null;
        for (WeatherType type : WeatherType.values()) {
            WeatherAnimator animator = WeatherAnimatorManager.getInstance().obtainWeatherAnimator(activity, type);
            activity.setContentView((View) animator);
            animator.startAnimator();
            assertEquals(type, animator.getType());
            if (animator instanceof SunshineLoopLottieView) {
                loop = (SunshineLoopLottieView) animator;
            }
        }
        long end = System.currentTimeMillis() + 5000;
        while (loop.getComposition() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(loop.getComposition());
    }
}
