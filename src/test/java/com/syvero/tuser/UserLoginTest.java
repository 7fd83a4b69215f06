/*
 * Robolectric tests of the user module's password sign-in, SMS sign-in and register screens, each
 * driven through its real views: fields are filled with setText, buttons are clicked, and
 * TUserTestSupport.waitFor pumps the main looper while requests run on other threads. Accounts are
 * prepared beforehand through TUserTestSupport's direct service calls. Results are read back
 * through the TUserProvider routes, UserSharedPreferenceUtils, toasts and dialogs. Each test that
 * registers uses its own mobile number.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.solbeto.router.AndroidRouter;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.view.UserLoginByCodeActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;
import com.syvero.tuser.login.view.UserRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserEndpoints;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in by phone and password on the login screen, against the stand-in user service. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * Registered only by signInByPassword; emptyPasswordIsRefused uses it with no account because
     * nothing is sent.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Runs before every test, since each test gets a new Application that needs its manager,
     * permissions and HTTP DNS set up again.
     */
    @Before
    public void setUp() throws Exception {
        TUserTestSupport.start();
    }

    /**
     * Clicks only if the screen enabled the button, so an empty password returns the untouched
     * screen. Otherwise it waits until the screen finishes, meaning success, or a toast appears,
     * meaning refusal.
     */
    private UserLoginByPwdActivity signIn(String mobile, String pwd) throws Exception {
        UserLoginByPwdActivity activity = Robolectric.buildActivity(UserLoginByPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(pwd);
        Button enter = activity.findViewById(R.id.btn_login_enter);
        if (enter.isEnabled()) {
            enter.performClick();
            TUserTestSupport.waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        }
        return activity;
    }

    /** The right password signs in: the screen closes with OK and the routes give the session. */
    @Test
    public void signInByPassword() throws Exception {
        // The password is set through the service directly, so only the sign-in itself goes
        // through the screen.
        String userId = TUserTestSupport.registerWithPassword(MOBILE, "abcd1234");

        UserLoginByPwdActivity activity = signIn(MOBILE, "abcd1234");

        assertTrue(activity.isFinishing());
        // RESULT_OK tells whoever opened the screen that sign-in succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The routes must agree with what the screen saved, which shows the provider reads the
        // same session.
        assertEquals(userId, AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue());
        assertEquals(UserSharedPreferenceUtils.getInstance().getToken(),
                AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue());
        // Keeps the equality above from passing with two empty tokens.
        assertFalse(UserSharedPreferenceUtils.getInstance().getToken().isEmpty());
        assertEquals(MOBILE, AndroidRouter.open("toon", "TUserProvider", "/getPhoneNum").getValue());
    }

    /** A wrong password is refused with the app's message and no session is kept. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        TUserTestSupport.registerWithPassword("13800000002", "abcd1234");

        UserLoginByPwdActivity activity = signIn("13800000002", "abcd9999");

        assertFalse(activity.isFinishing());
        // The app's own message for this refusal, compared exactly as shown.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The route returns an empty string, not null, when no token is stored.
        assertEquals("", AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue());
    }

    /** With the password left empty the sign-in button stays off and nothing is sent. */
    @Test
    public void emptyPasswordIsRefused() throws Exception {
        UserLoginByPwdActivity activity = signIn(MOBILE, "");

        // The screen's own check of the fields keeps the button disabled, so signIn never clicked
        // it.
        assertFalse(activity.findViewById(R.id.btn_login_enter).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** Sign-in by SMS code: the code the service sent to the number signs in. */
    @Test
    public void signInBySmsCode() throws Exception {
        // Registering first makes the number an existing account, so the code screen signs in to
        // it instead of creating one.
        String userId = TUserTestSupport.registerWithPassword("13800000003", "abcd1234");
        UserLoginByCodeActivity activity = Robolectric.buildActivity(UserLoginByCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000003");

        // The screen sends its code request on another thread.
        activity.findViewById(R.id.tv_code_again).performClick();
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000003") != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(UserEndpoints.lastCode("13800000003"));
        activity.findViewById(R.id.btn_register_enter).performClick();
        // Success is judged only by the screen finishing; a refusal would let waitFor run its full
        // time before the assertion fails.
        TUserTestSupport.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Getting the same userId as at registration shows the code signed in to the existing
        // account.
        assertEquals(userId, AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue());
    }

    /** Register: a new number with the code sent to it becomes an account and is signed in. */
    @Test
    public void registerNewNumber() throws Exception {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000004");

        activity.findViewById(R.id.tv_code_again).performClick();
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000004") != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(UserEndpoints.lastCode("13800000004"));
        activity.findViewById(R.id.btn_register_enter).performClick();
        TUserTestSupport.waitFor(activity::isFinishing);

        // The token the screen saved is tested against the service: getUserInfo with it must
        // report the registered number.
        String token = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue();
        assertEquals("13800000004", TUserTestSupport.call("/user/getUserInfo", "{}", token).get("mobile").getAsString());
    }

    /** A number with no account offers to register; tapping the dialog's message leaves it open. */
    @Test
    public void unregisteredNumberDialogStaysOnMessageTap() throws Exception {
        // The controller is kept so the activity can be destroyed when the test ends.
        ActivityController<UserLoginByPwdActivity> controller = Robolectric.buildActivity(UserLoginByPwdActivity.class).setup();
        UserLoginByPwdActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000005");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abcd1234");
        // Clicked without checking isEnabled, because both fields are filled.
        activity.findViewById(R.id.btn_login_enter).performClick();
        // The dialog appears only after the service has answered for an unknown number, so the
        // test waits for it.
        TUserTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCommonDialogView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserCommonDialogView && dialog.isShowing());

        // A tap on the message text must not dismiss the dialog; the idle runs any click handling
        // posted to the main looper before the check.
        dialog.findViewById(R.id.tv_dialog_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        controller.destroy();
    }
}
