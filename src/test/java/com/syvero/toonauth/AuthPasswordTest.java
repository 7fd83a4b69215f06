/*
 * Drives the two pages of setting the auth password, typing digits straight into each page's
 * EditText. confirmPage opens SetPwdActivity for the caller, types the first entry and follows the
 * intent that page starts to build SetPwdAgainActivity. Typing alone must therefore advance, with
 * no button pressed. The tests then type the second entry and let two seconds of main-looper time
 * pass, checking the toast, whether the page finishes and its result code.
 */
package com.syvero.toonauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syvero.toonauth.authentication.view.activity.SetPwdActivity;
import com.syvero.toonauth.authentication.view.activity.SetPwdAgainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Setting the auth password: six digits, then the same six again. Two different entries are
 * refused and the first page asks again; the same entry twice stays on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPasswordTest {

    private static SetPwdAgainActivity confirmPage(Activity caller, String first) throws Exception {
        // The two string arguments are passed through to the page's starter; the tests only need
        // the page to open.
        SetPwdActivity.startActivity(caller, "100001", "pwd-token");
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, AuthTestSupport.next(caller)).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText(first);
        // Setting the text alone must start the next page once six digits are in; the assertion
        // fails early if it did not.
        Intent again = AuthTestSupport.next(set);
        assertEquals(SetPwdAgainActivity.class.getName(), again.getComponent().getClassName());
        return Robolectric.buildActivity(SetPwdAgainActivity.class, again).setup().get();
    }

    @Test
    public void twoDifferentPasswordsAreRefused() throws Exception {
        AuthTestSupport.signedIn("p-pwd", "13900000021");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SetPwdAgainActivity again = confirmPage(caller, "135790");

        ((EditText) again.findViewById(R.id.et_password)).setText("135791");
        // Runs the main-thread work the mismatch posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // Advances the looper clock by two seconds, running the delayed finish that sends the user
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
        // The first page is expected to receive this result code and ask for the password again.
        assertEquals(24435, shadowOf(again).getResultCode());
    }

    @Test
    public void samePasswordTwiceIsNotRefused() throws Exception {
        AuthTestSupport.signedIn("p-pwd2", "13900000022");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SetPwdAgainActivity again = confirmPage(caller, "135790");

        ((EditText) again.findViewById(R.id.et_password)).setText("135790");
        // The same two seconds pass here, and the page must not finish or lose the entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.isFinishing());
        assertEquals("135790", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }
}
