/*
 * A Robolectric test that opens NoticeListActivity against StubServer, with two notices put once
 * for the class, and checks the list's row count and that a notice title is rendered; texts
 * collects every TextView's text under a view, depth-first.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.view.NoticeListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.HomepageEndpoints;
import stubserver.StubServer;

/**
 * The home page's notice list: it shows the notices the platform has published.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        HomepageEndpoints.putNotice(7, "停水通知", 1700000000000L);
        HomepageEndpoints.putNotice(8, "道路施工通知", 1700100000000L);
    }

    @Test
    public void showsThePublishedNotices() throws Exception {
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_notice);
        // Polls up to 400 times, idling the main looper and sleeping 25 ms, so about 10 seconds,
        // until the adapter is set and has three rows; it stops as soon as they are there.
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The header row, then the two notices.
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out the list at 1080 by 1920 lets it create row views, which texts
        // then reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).toString(), texts(list).contains("停水通知"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Children are visited in order, so the texts keep the view tree's order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
