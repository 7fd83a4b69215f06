package com.syvero.weatheranimator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syvero.weatheranimator.dust.DustWeatherView;
import com.syvero.weatheranimator.haze.HazeWeatherView;
import com.syvero.weatheranimator.rain.RainView;
import com.syvero.weatheranimator.snow.SnowView;
import com.syvero.weatheranimator.sunshine.SunShineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewsTest {

    /** Each drawn weather effect builds from its layout, animations and images and starts. */
    @Test
    public void effectsBuildAndStart() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Context context = controller.get();
        WeatherAnimator[] animators = {new DustWeatherView(context), new HazeWeatherView(context),
                new RainView(context), new SnowView(context), new SunShineView(context)};
        WeatherType[] types = {WeatherType.DUST, WeatherType.HAZE, WeatherType.RAIN, WeatherType.SNOW,
                WeatherType.SUNSHINE};
        for (int i = 0; i < animators.length; i++) {
            controller.get().setContentView((android.view.View) animators[i]);
            animators[i].startAnimator();
            assertEquals(types[i], animators[i].getType());
        }
    }
}
