/*
 * Drives the customer-service route and checks which chat, if any, it opens. Skill groups for an
 * access id are registered with IMChatManager.putPeer before openWith runs. openWith resets the
 * static isKFSDK flag, builds a fresh caller, calls the route, and polls the application for a
 * started activity. A null result means nothing started, either because a choice dialog is waiting
 * or because the SDK refused. closeCaller tears the caller down after each test, so openWith must
 * have run in every test.
 */
package com.syvero.tcustomservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.solbeto.router.AndroidRouter;
import com.syvero.tcustomservice.configs.CustomConfigs;
import com.syvero.tutils.TAppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * toon://customerservicesprovider/initCustomServiceWithAccessId: initialises the customer-service
 * SDK with the access id and opens the chat of its skill group, or, for a service with several, lets
 * the user choose one first; without an id (and none in the manifest's meta-data) the SDK refuses,
 * no chat opens and the user is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    private ActivityController<Activity> caller;

    @After
    public void closeCaller() {
        caller.pause().stop().destroy();
    }

    private Intent openWith(String accessId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        // The flag is static, and a true value from an earlier test would otherwise survive into
        // the next one. The tests check it after the route runs.
        CustomConfigs.isKFSDK = false;
        caller = Robolectric.buildActivity(Activity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller.get());
        params.put("accessId", accessId);
        AndroidRouter.open("toon", "customerservicesprovider", "/initCustomServiceWithAccessId", params).call();
        // Reads from the application's shadow rather than the caller's when looking for the
        // started chat.
        return started(app);
    }

    /**
     * Polls up to 50 times, 20 ms apart (about 1 s), idling the main looper each round. Returns
     * the first started intent, or null if none appears in that time.
     */
    private static Intent started(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void accessIdOpensTheServiceChat() throws Exception {
        Intent started = openWith("kf-access-1");
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // With no skill groups registered for this id, the chat opens with an empty PeerId.
        assertEquals("", started.getStringExtra("PeerId"));
        assertTrue(CustomConfigs.isKFSDK);
    }

    @Test
    public void aServiceWithTwoSkillGroupsOpensTheChatOfTheOneChosen() throws Exception {
        IMChatManager.putPeer("kf-access-2", "10001", "家政咨询");
        IMChatManager.putPeer("kf-access-2", "10002", "售后服务");
        // Null because, with two groups, a choice dialog is shown instead of starting a chat.
        assertNull(openWith("kf-access-2"));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(choice.isShowing());
        assertEquals(Arrays.asList("家政咨询", "售后服务"), Arrays.asList(shadowOf(choice).getItems()));
        // Item 1 is the second entry, "售后服务", so the chat must open with peer 10002.
        shadowOf(choice).clickOnItem(1);
        Intent chat = started(RuntimeEnvironment.getApplication());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("PeerId"));
    }

    @Test
    public void aServiceWithOneSkillGroupOpensItsChat() throws Exception {
        IMChatManager.putPeer("kf-access-3", "10003", "家政咨询");
        Intent started = openWith("kf-access-3");
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10003", started.getStringExtra("PeerId"));
    }

    @Test
    public void noAccessIdOpensNothing() throws Exception {
        // An empty access id starts nothing within the polling time.
        assertNull(openWith(""));
        assertFalse(CustomConfigs.isKFSDK);
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
