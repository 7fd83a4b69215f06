/*
 * Walks the forgotten-password screens in order, building each from the intent the previous one
 * started. The screens are the phone number page, the choice of ways (where the SMS code route is
 * taken), the code page and the new-password page. The code is read from the stub server's
 * UserEndpoints once it has been sent. Success is proved outside the UI: signing in on the server
 * with the new password must return the original userId.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.syvero.tuser.login.view.ForgetPwdInputPhoneNumActivity;
import com.syvero.tuser.login.view.SettingPasswordActivity;
import com.syvero.tuser.setting.view.ChangePhoneWaysActivity;
import com.syvero.tuser.setting.view.VerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserEndpoints;

/** Forgot password: number, way (SMS code), code, new password; the new password then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {


    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        TUserTestSupport.start();
        // Creates the account with a known first password and keeps its userId for the final
        // comparison.
        String userId = TUserTestSupport.registerWithPassword("13800000035", "abcd1234");

        ForgetPwdInputPhoneNumActivity number = Robolectric.buildActivity(ForgetPwdInputPhoneNumActivity.class).setup().get();
        ((EditText) number.findViewById(R.id.et_phone_num)).setText("13800000035");
        number.findViewById(R.id.btn_forget_phone_num_enter).performClick();
        ChangePhoneWaysActivity ways = Robolectric.buildActivity(ChangePhoneWaysActivity.class, TUserTestSupport.next(number)).setup().get();
        ways.findViewById(R.id.rl_change_phone_by_code).performClick();
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, TUserTestSupport.next(ways)).setup().get();
        // The code request is asynchronous. The stub records the last code for each number, and
        // the test waits for it before typing it in.
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000035") != null);
        ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText(UserEndpoints.lastCode("13800000035"));
        verify.findViewById(R.id.btn_verify_code_enter).performClick();
        SettingPasswordActivity setPwd = Robolectric.buildActivity(SettingPasswordActivity.class, TUserTestSupport.next(verify)).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_set_password)).setText("newpass99");
        setPwd.findViewById(R.id.btn_set_password_enter).performClick();
        // Once the new password is set the app opens the password sign-in page.
        TUserTestSupport.next(setPwd);

        // The check goes straight to the server without a token: the new password must return the
        // same userId that was registered above.
        assertEquals(userId, TUserTestSupport.call("/user/loginByPwd",
                "{\"mobile\":\"13800000035\",\"pwd\":\"newpass99\"}", null).get("userId").getAsString());
    }
}
