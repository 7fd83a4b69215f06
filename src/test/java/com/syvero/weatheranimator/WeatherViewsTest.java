package com.syvero.weatheranimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieComposition;
import com.syvero.weatheranimator.dust.DustView;
import com.syvero.weatheranimator.rain.RainView;
import com.syvero.weatheranimator.snow.SnowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

    /** Rain, snow and dust can be started with auto-stop before they are attached to a window. */
    @Test
    public void autoStopStartsBeforeTheViewIsAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RainView rain = new RainView(activity);
        rain.startAnimatorAutoStop();
        SnowView snow = new SnowView(activity);
        snow.startAnimatorAutoStop();
        new DustView(activity).startAnimFirst();
        activity.setContentView(rain);
        assertTrue(rain.isStart());
    }

    /** Dust started again after an earlier run faded out spawns its flakes anew. */
    @Test
    public void dustStartedAgainAfterFadingOutIsShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DustView dust = new DustView(activity);
        activity.setContentView(dust);
        dust.startAnim();
        dust.setMiss(true);
        dust.startAnimFirst();
        assertFalse(dust.isMiss());
    }

    /** Rain and dust started again (a pull on the home page) within four seconds of their
     * auto-stopping start keep falling after the first start's four seconds. */
    @Test
    public void effectStartedAgainBeforeItsAutoStopKeepsRunning() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            FrameLayout root = new FrameLayout(controller.get());
            RainView rain = (RainView) WeatherAnimatorManager.getInstance().obtainWeatherAnimator(controller.get(), WeatherType.RAIN);
            DustView dust = new DustView(controller.get());
            root.addView(rain);
            root.addView(dust);
            controller.get().setContentView(root);
            rain.startAnimatorAutoStop();
            dust.startAnimFirst();
            rain.startAnimator();
            dust.startAnim();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(rain.isMiss());
            assertFalse(dust.isMiss());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
