/*
 * Tests two auth-module behaviours for a user signed in through AuthTestSupport. The password
 * manager's switch picture is identified by the resource its bitmap was created from, and a fresh
 * page is built after the stored flag changes. The binding test empties the cached real-name
 * status and sends local broadcasts. A cache still null after one message and filled after another
 * tells whether ChangeBindingReceiver fetched again.
 */
package com.syvero.toonauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.toonauth.authentication.receiver.ChangeBindingReceiver;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.PwdManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Managing the auth password (PwdManagerActivity: its switch), and the sync message of a changed binding that
 * makes ChangeBindingReceiver fetch the auth info again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManageTest {

    @Test
    public void passwordManagerShowsTheSwitch() throws Exception {
        AuthTestSupport.signedIn("p-manage", "13900000031");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent on the caller; AuthTestSupport.next hands that
        // intent over so the page can be built from it.
        PwdManagerActivity.startActivity(caller);
        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class, AuthTestSupport.next(caller)).setup().get();
        // With no flag stored, the switch shows its off picture.
        assertEquals(R.drawable.common_switch_off, switchPicture(manager));

        // The page reads the flag when it is created, so a new page is built after storing it.
        CSTAuthModuleSPUtil.getInstance().putSetPasswordSwitch(true);
        PwdManagerActivity.startActivity(caller);
        manager = Robolectric.buildActivity(PwdManagerActivity.class, AuthTestSupport.next(caller)).setup().get();
        assertEquals(R.drawable.common_switch_on, switchPicture(manager));
        CSTAuthModuleSPUtil.getInstance().putSetPasswordSwitch(false);
    }

    private static int switchPicture(Activity manager) {
        ImageView pwdSwitch = manager.findViewById(R.id.iv_pwdlogin_switch);
        // Robolectric's bitmap shadow remembers the resource the bitmap was created from, which
        // tells the on picture from the off picture.
        return shadowOf(((BitmapDrawable) pwdSwitch.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void bindingSyncMessageFetchesTheAuthInfoAgain() throws Exception {
        AuthTestSupport.signedIn("p-sync", "13900000032");
        // The module's init has fetched the status once.
        AuthTestSupport.waitFor(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        // Another sync message leaves the cache alone.
        RealNameAuthUtil.getInstance().saveRealNameStatus(null);
        broadcasts.sendBroadcast(new Intent(ChangeBindingReceiver.RECEIVER_ACTION).putExtra("catalogId", 150));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives a fetch 300 ms to happen; the status must still be null afterwards.
        Thread.sleep(300);
        assertNull(RealNameAuthUtil.getInstance().readRealNameStatus());

        // This catalogId is the message expected to make the receiver fetch again; the test waits
        // until the cache fills.
        broadcasts.sendBroadcast(new Intent(ChangeBindingReceiver.RECEIVER_ACTION).putExtra("catalogId", 151));
        AuthTestSupport.waitFor(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null);
        assertNotNull(RealNameAuthUtil.getInstance().readRealNameStatus());
        // L1 is the certification level the server answers for a user who has not authenticated,
        // as AuthRoutesTest also expects.
        assertEquals("L1", RealNameAuthUtil.getInstance().readRealNameStatus().getCertLevel());
    }
}
