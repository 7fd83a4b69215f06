/*
 * Walks the account-and-security pages as a signed-in user: changing the phone number, setting an
 * e-mail, setting and then checking security questions, and entering a wrong SMS code. Each step
 * builds the next page from the intent returned by TUserTestSupport.next, so screens are chained
 * by hand instead of by a real back stack. Codes are read from UserEndpoints, and results are
 * checked on screen, in toasts or through direct service calls. Waits go through
 * TUserTestSupport.waitFor, because replies arrive asynchronously.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.phoenix.AppHost;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.ChangePhoneNumActivity;
import com.syvero.tuser.setting.view.ChangePhoneWaysActivity;
import com.syvero.tuser.setting.view.SelectQuestionActivity;
import com.syvero.tuser.setting.view.SetEmailActivity;
import com.syvero.tuser.setting.view.SetQuestionActivity;
import com.syvero.tuser.setting.view.VerifyCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.UserEndpoints;

/** Account and security: change phone number, set e-mail, set and check security questions. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the TUserTestSupport environment before each test. Each test signs in its own
        // phone number, so the accounts on the service stay apart.
        TUserTestSupport.start();
    }

    /**
     * Builds a page from the intent the previous page fired and runs it through setup, standing in
     * for the start the system would do.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static ActivityController<AccountSettingActivity> accountPage() throws InterruptedException {
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        TextView phone = controller.get().findViewById(R.id.tv_show_phone);
        // A non-empty phone field shows that the account page has loaded the user's info, so its
        // rows can be used.
        TUserTestSupport.waitFor(() -> phone.length() > 0);
        return controller;
    }

    /** Change phone: verify the old number by SMS, then the new number with its own code. */
    @Test
    public void changePhoneNumberBySmsCode() throws Exception {
        // The token is kept for the direct service call that checks the result at the end.
        String token = TUserTestSupport.signedIn("13800000031");
        AccountSettingActivity account = accountPage().get();
        account.findViewById(R.id.rl_change_phone).performClick();
        ChangePhoneWaysActivity ways = open(ChangePhoneWaysActivity.class, TUserTestSupport.next(account));
        ways.findViewById(R.id.rl_change_phone_by_code).performClick();
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, TUserTestSupport.next(ways));
        // Waits until the service has issued a code for the old number, then types that code in.
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000031") != null);
        ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText(UserEndpoints.lastCode("13800000031"));
        verify.findViewById(R.id.btn_verify_code_enter).performClick();

        ChangePhoneNumActivity change = open(ChangePhoneNumActivity.class, TUserTestSupport.next(verify));
        ((EditText) change.findViewById(R.id.et_change_phone_num)).setText("13800000032");
        View sendAgain = change.findViewById(R.id.tv_et_change_phone_num_send_again);
        sendAgain.performClick();
        // The change carries the verify token of the code's answer, which also starts the countdown.
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000032") != null && !sendAgain.isEnabled());
        ((EditText) change.findViewById(R.id.et_change_phone_num_verify_code)).setText(UserEndpoints.lastCode("13800000032"));
        change.findViewById(R.id.btn_change_phone_num_enter).performClick();
        // The page finishing is the sign the change was answered; the toast and the service's user
        // info are checked after.
        TUserTestSupport.waitFor(change::isFinishing);

        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        // Reads the mobile number straight from the service with the session token, so the change
        // is checked where it is stored, not only on screen.
        assertEquals("13800000032", TUserTestSupport.call("/user/getUserInfo", "{}", token).get("mobile").getAsString());
    }

    /** Set e-mail: the service mails a code, and the account page shows the address as unverified. */
    @Test
    public void setEmailShowsUnverified() throws Exception {
        TUserTestSupport.signedIn("13800000033");
        ActivityController<AccountSettingActivity> controller = accountPage();
        controller.get().findViewById(R.id.rl_set_email).performClick();
        SetEmailActivity page = open(SetEmailActivity.class, TUserTestSupport.next(controller.get()));
        ((EditText) page.findViewById(R.id.input_email)).setText("zhangsan@example.com");
        page.findViewById(R.id.btn_set_email_enter).performClick();
        // Waits for both the mailed code and a showing dialog with a confirm button, since either
        // can come first.
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("zhangsan@example.com") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the dialog closes the page immediately, so no wait is needed here.
        assertTrue(page.isFinishing());

        // Pause and resume give the account page a fresh onResume; the test then waits for the
        // e-mail status text to change.
        controller.pause().resume();
        TextView status = controller.get().findViewById(R.id.tv_emails_status);
        TUserTestSupport.waitFor(() -> "未验证".contentEquals(status.getText()));
        assertEquals("未验证", status.getText().toString());
    }

    /** Security questions: three are picked and answered; checking them later opens the change page. */
    @Test
    public void setThenCheckSecurityQuestions() throws Exception {
        TUserTestSupport.signedIn("13800000034");
        ActivityController<AccountSettingActivity> controller = accountPage();
        controller.get().findViewById(R.id.rl_set_question).performClick();
        SetQuestionActivity set = open(SetQuestionActivity.class, TUserTestSupport.next(controller.get()));
        // Taken right after the page opens, this is its loading dialog. Questions are picked only
        // once it has gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        TUserTestSupport.waitFor(() -> !loading.isShowing());
        int[] labels = {R.id.tv_question_one, R.id.tv_question_two, R.id.tv_question_three};
        int[] answers = {R.id.et_question_one, R.id.et_question_two, R.id.et_question_three};
        for (int i = 0; i < 3; i++) {
            set.findViewById(labels[i]).performClick();
            Intent pick = TUserTestSupport.next(set);
            SelectQuestionActivity select = open(SelectQuestionActivity.class, pick);
            RecyclerView rows = select.findViewById(R.id.select_question_list);
            // Measuring and laying out the list at a phone-sized area makes it create row views,
            // so getChildAt(0) is not null.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // Each of the three labels picks the first question in its list.
            rows.getChildAt(0).performClick();
            // Robolectric does not deliver the picker's result by itself. The result is handed
            // back to the set page, along with the intent that started the picker.
            shadowOf(set).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            ((EditText) set.findViewById(answers[i])).setText("答案" + i);
        }
        set.findViewById(R.id.btn_set_question_enter).performClick();
        TUserTestSupport.waitFor(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        TextView status = controller.get().findViewById(R.id.tv_question_status);
        TUserTestSupport.waitFor(() -> "已设置".contentEquals(status.getText()));
        controller.get().findViewById(R.id.rl_set_question).performClick();
        // With questions now set, the same row opens SetQuestionActivity in check mode. The filled
        // first question and the prompt text show this.
        SetQuestionActivity check = open(SetQuestionActivity.class, TUserTestSupport.next(controller.get()));
        assertFalse(((TextView) check.findViewById(R.id.tv_question_one)).getText().toString().isEmpty());
        assertTrue(AppHost.visibleTexts(check).toString(), AppHost.visibleTexts(check).contains("请回答您设置的密保问题以验证身份"));
        // The answers are the same values set above, answers 0 to 2, so the check should pass.
        for (int i = 0; i < 3; i++) {
            ((EditText) check.findViewById(answers[i])).setText("答案" + i);
        }
        check.findViewById(R.id.btn_set_question_enter).performClick();
        Intent change = TUserTestSupport.next(check);

        assertEquals("密保问题验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SetQuestionActivity.class.getName(), change.getComponent().getClassName());
        // The check hands a verify token on to the next page.
        assertNotNull(change.getStringExtra("verify_token"));
    }

    /** A wrong code while the resend countdown runs: the resend button comes back at once. */
    @Test
    public void wrongCodeEnablesResend() throws Exception {
        TUserTestSupport.signedIn("13800000036");
        ActivityController<VerifyCodeActivity> controller = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                        .putExtra("enter_type", "change_phone_by_phone")).setup();
        try {
            VerifyCodeActivity verify = controller.get();
            TextView resend = verify.findViewById(R.id.tv_send_code_again);
            // The resend link being disabled shows the countdown has started, meaning a code was
            // sent.
            TUserTestSupport.waitFor(() -> !resend.isEnabled());
            String code = UserEndpoints.lastCode("13800000036");
            ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText("0000".equals(code) ? "1111" : "0000");
            verify.findViewById(R.id.btn_verify_code_enter).performClick();
            TUserTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

            assertTrue(resend.isEnabled());
            assertEquals("重新获取", resend.getText().toString());
        } finally {
            // Destroyed even when an assert fails, so the activity does not outlive the test.
            controller.destroy();
        }
    }
}
