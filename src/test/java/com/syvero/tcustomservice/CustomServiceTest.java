package com.syvero.tcustomservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.m7.imkfsdk.chat.ChatActivity;
import com.solbeto.router.AndroidRouter;
import com.syvero.tcustomservice.configs.CustomConfigs;
import com.syvero.tutils.TAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * toon://customerservicesprovider/initCustomServiceWithAccessId: initialises the customer-service
 * SDK with the access id and opens its chat screen; without an id (and none in the manifest's
 * meta-data) the SDK refuses, no chat opens and the user is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    private Intent openWith(String accessId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        CustomConfigs.isKFSDK = false;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("accessId", accessId);
        AndroidRouter.open("toon", "customerservicesprovider", "/initCustomServiceWithAccessId", params).call();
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
        assertEquals("", started.getStringExtra("PeerId"));
        assertTrue(CustomConfigs.isKFSDK);
    }

    @Test
    public void noAccessIdOpensNothing() throws Exception {
        assertNull(openWith(""));
        assertFalse(CustomConfigs.isKFSDK);
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
