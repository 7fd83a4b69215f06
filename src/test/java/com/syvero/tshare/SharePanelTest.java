/*
 * Opens the share panel route inside Robolectric and checks which intent or toast each share
 * channel produces. Every test gets a fresh activity and builds a ShareBean from channel maps. It
 * then opens either the panel route or the single-channel route, passing the activity and bean as
 * parameters. After each route call or click the main looper is idled, so posted dialog and click
 * work has run before the shadows are read.
 */
package com.syvero.tshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share panel, opened through its route toon://shareProvider/openSharePanel.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    /**
     * Rebuilt for every test in setUp. It hosts the panel, and the tests read the intents it
     * started.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // TAppManager gets the application before the activity is built and before any route is
        // opened.
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds one list entry. Only shareChannel differs between entries, so all channels carry the
     * same title, description and URL. That is why the SMS tests expect the description text as
     * the message body.
     */
    private static Map<String, Object> channel(String name) {
        Map<String, Object> item = new HashMap<>();
        item.put("shareChannel", name);
        item.put("shareContentTitle", "城市通知");
        item.put("shareContentDescribe", "今日停水通知");
        item.put("shareContentUrl", "http://127.0.0.1:18080/notice/1");
        return item;
    }

    /** Opens the panel with the given channels and clicks the one at position. */
    private void openAndClick(int position, String... channels) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (String c : channels) {
            list.add(channel(c));
        }
        ShareBean bean = new ShareBean();
        bean.setList(list);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params).call();
        // Idling runs the work the route posted, so the dialog exists by the time getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        AdapterView<?> items = panel.findViewById(com.syvero.tshare.R.id.share_view_list_first);
        // There is one adapter row per channel name, in the order given. For (shareWeChat,
        // shareMessage), position 0 is WeChat and position 1 is the message channel.
        assertEquals(channels.length, items.getAdapter().getCount());
        // getChildAt indexes the laid-out child views. These match adapter positions only while
        // every row is on screen, as with two channels.
        View item = items.getChildAt(position);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageChannelSendsTheTextToTheSmsApp() {
        openAndClick(1, "shareWeChat", "shareMessage");

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:", sent.getDataString());
        assertEquals("今日停水通知", sent.getStringExtra("sms_body"));
    }

    @Test
    public void singleMessageChannelSendsTheTextWithoutAPanel() {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(channel("shareMessage"));
        ShareBean bean = new ShareBean();
        bean.setList(list);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        List<Exception> failures = new ArrayList<>();
        // The Reject callback collects any route failure instead of dropping it.
        AndroidRouter.open("toon", "shareProvider", "/dealShareOnlyChannel", params).call((Reject) failures::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing against an empty list, rather than asserting isEmpty, makes a failure print
        // the collected exceptions.
        assertEquals(new ArrayList<Exception>(), failures);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:", sent.getDataString());
        assertEquals("今日停水通知", sent.getStringExtra("sms_body"));
    }

    @Test
    public void weChatNotInstalledShowsAPromptAndSendsNothing() {
        openAndClick(0, "shareWeChat", "shareMessage");

        // Robolectric's package manager has no WeChat package installed, so the click takes the
        // not-installed branch: a toast and no started activity.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
