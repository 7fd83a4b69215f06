/*
 * Opens the picture browser the way the content screens do, by calling
 * ExDependAssists.openPicBrowser from a bare host activity and capturing the intent it starts. It
 * then builds PicBrowserActivity from that same intent. Finally it checks that the pager holds
 * every path, starts on the chosen index and shows a matching counter.
 */
package com.syvero.content.business.picbrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.view.picbrowser.PicBrowserActivity;
import com.syvero.content.business.widget.input.utils.ExDependAssists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The picture browser, opened the way the content screens open it (ExDependAssists.openPicBrowser).
 */
@RunWith(RobolectricTestRunner.class)
public class PicBrowserTest {

    @Test
    public void theBrowserShowsThePicturesAtTheChosenOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExDependAssists.openPicBrowser(from, Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"), 1);
        // The started intent is the only link between the helper and the browser, so the paths and
        // index reach the browser only through what openPicBrowser put into it.
        Intent started = shadowOf(from).getNextStartedActivity();

        Activity browser = Robolectric.buildActivity(PicBrowserActivity.class, started).setup().get();
        // Idling the main looper runs work the browser posted during setup, such as pager layout
        // and counter text, before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) browser.findViewById(R.id.content_pic_browser_vp);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The chosen index 1 of three paths is the second picture, so the counter is the one-based
        // position over the total: 1 + 1 = 2 over 3, giving "2/3".
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.content_pic_browser_pic_count)).getText().toString());
    }
}
