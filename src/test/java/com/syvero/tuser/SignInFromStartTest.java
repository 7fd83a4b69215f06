/*
 * Starts the whole app through AppHost with an emptied token, so launch stops on the password
 * sign-in screen. Each test then signs in one way: registering by SMS code, by password, or by
 * code sign-in. host.run takes a limit and a predicate; it is used both to find screens and to
 * wait for the stub server's code. Each test ends by waiting for MainFunctionActivity to show at
 * least one tab.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.view.UserLoginByCodeActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;
import com.syvero.tuser.login.view.UserRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserEndpoints;

/**
 * From the launcher, not signed in: the sign-in screen's result goes back to the start screen,
 * which goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFromStartTest {

    private AppHost host;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        TUserTestSupport.start();
        // Clearing the stored token makes the launch treat the user as signed out.
        UserSharedPreferenceUtils.getInstance().putToken("");
        host = new AppHost();
        host.launch();
        // login is kept so the register test can later check that it was destroyed.
        login = host.run(10000, a -> a instanceof UserLoginByPwdActivity);
    }

    private Activity mainScreen() throws InterruptedException {
        // with its tabs: the start's config inits (the card init among them) are through
        return host.run(20000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
    }

    /** Fills the number, asks for the code and enters it, on the register or code sign-in screen. */
    private void enterCode(Activity screen, String mobile) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(mobile);
        // tv_code_again asks for a code to be sent. The register and code sign-in screens share
        // these field and button ids, so this helper serves both.
        screen.findViewById(R.id.tv_code_again).performClick();
        host.run(5000, a -> UserEndpoints.lastCode(mobile) != null);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(UserEndpoints.lastCode(mobile));
        screen.findViewById(R.id.btn_register_enter).performClick();
    }

    @Test
    public void registerFromTheStartReachesTheMainScreen() throws Exception {
        login.findViewById(R.id.tv_user_register).performClick();
        enterCode(host.run(5000, a -> a instanceof UserRegisterActivity), "13900000011");

        Activity top = mainScreen();
        assertTrue(String.valueOf(top), top instanceof MainFunctionActivity && AppStartJobsTest.tabCount(top) > 0);
        // The sign-in screen must be destroyed, not just covered, once the main screen is up.
        assertTrue(login.isDestroyed());
    }

    @Test
    public void signInByPasswordFromTheStartReachesTheMainScreen() throws Exception {
        // The account is created on the server first, so only the sign-in step goes through the
        // UI.
        TUserTestSupport.registerWithPassword("13900000012", "abcd1234");
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13900000012");
        ((EditText) login.findViewById(R.id.et_password)).setText("abcd1234");
        login.findViewById(R.id.btn_login_enter).performClick();

        Activity top = mainScreen();
        assertTrue(String.valueOf(top), top instanceof MainFunctionActivity);
    }

    @Test
    public void signInByCodeFromTheStartReachesTheMainScreen() throws Exception {
        TUserTestSupport.registerWithPassword("13900000013", "abcd1234");
        login.findViewById(R.id.tv_login_by_code).performClick();
        enterCode(host.run(5000, a -> a instanceof UserLoginByCodeActivity), "13900000013");

        Activity top = mainScreen();
        assertTrue(String.valueOf(top), top instanceof MainFunctionActivity);
    }
}
