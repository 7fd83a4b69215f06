/*
 * Drives the real-name authentication screens under Robolectric by building each activity from the
 * intent its predecessor started and clicking its views, while StubServer answers the requests.
 * Each test first signs in its own user through AuthTestSupport.signedIn. It then reaches the
 * way-selection page through selectPage and walks one way's screens. Afterwards it checks the
 * level from the getUserAuthLevel route against the level held in the realname-info cache. The
 * bank-card test also reopens the entry route to see it lead to the level page, and the face test
 * reads the me tab's identity card, whose text comes from the ID number.
 */
package com.syvero.toonauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationBankCardActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationSelectActivity;
import com.syvero.toonauth.authentication.view.activity.PhoneVerifyActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;
import com.syvero.toonauth.authentication.view.activity.TongFuDunStartActivity;
import com.syvero.tuser.workbench.manager.MyAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cloudwalk.libproject.LiveActivity;
import stubserver.AuthEndpoints;

/**
 * Authenticating step by step from toon://CSTAuthProvider/accessIntroduceOrAuthLevel: the
 * introduction, the choice of the way, the identity with the bank card and the phone check, or
 * with the photo of the face check; each way's steps raise the level the service keeps, the
 * level page shows what was done and the me tab the identity's sex and birth date.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthStepsTest {

    /**
     * Typed into the forms and later expected in the level page's name field, so both uses must
     * stay the same value.
     */
    private static final String NAME = "张三";
    /**
     * Typed into both ways' forms; the face test expects the birth date 1949-12-31 (the digits
     * 19491231 inside this number) and the sex 女 on the me tab, so changing it changes those
     * assertions.
     */
    private static final String ID_CARD = "11010519491231002X";

    /** From the route to the page where the user picks the way. */
    private static AuthenticationSelectActivity selectPage() throws Exception {
        // A bare FragmentActivity acts as the caller, so the route's startActivity is recorded on
        // its shadow, where AuthTestSupport.next finds it.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // For a user still at L1 the entry route starts the introduction page; after L2 the same
        // route starts AuthLevelActivity instead, as the bank-card test checks.
        AuthTestSupport.open("CSTAuthProvider", "/accessIntroduceOrAuthLevel", caller);
        AuthenticationIntroduceActivity intro = Robolectric.buildActivity(AuthenticationIntroduceActivity.class,
                AuthTestSupport.next(caller)).setup().get();
        // Submitting the introduction starts the selection page, whose intent is then built into a
        // live activity and returned.
        intro.findViewById(R.id.tv_submit).performClick();
        return Robolectric.buildActivity(AuthenticationSelectActivity.class, AuthTestSupport.next(intro)).setup().get();
    }

    /** Waits for the level in the status cache and in the info cache that /accessIntroduceOrAuthLevel reads. */
    private static void waitForLevel(String level) throws InterruptedException {
        // Both caches are updated asynchronously, so the lambda polls until they agree; on timeout
        // waitFor just returns and the assertions below report the values actually held.
        AuthTestSupport.waitFor(() -> level.equals(AuthTestSupport.cachedLevel())
                && RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && level.equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()));
        // level() waits only for a non-null value, so after the wait above it returns the same
        // level that was polled for.
        assertEquals(level, AuthTestSupport.level());
        assertEquals(level, RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel());
    }

    @Test
    public void bankCardAndPhoneCheckRaiseTheLevel() throws Exception {
        // Each test signs in with its own person token and mobile, so the level the service keeps
        // for one test's user does not carry over into another test.
        AuthTestSupport.signedIn("p-bank", "13900000011");
        AuthTestSupport.waitFor(() -> "L1".equals(AuthTestSupport.cachedLevel())); // the last user's level may still be cached
        assertEquals("L1", AuthTestSupport.level());

        AuthenticationSelectActivity select = selectPage();
        // The bank-card row starts AuthenticationBankCardActivity, whose form is filled with name,
        // ID, card number and bank mobile.
        select.findViewById(R.id.rl_l2_bankcard).performClick();
        AuthenticationBankCardActivity bank = Robolectric.buildActivity(AuthenticationBankCardActivity.class,
                AuthTestSupport.next(select)).setup().get();
        ((EditText) bank.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) bank.findViewById(R.id.et_idcard)).setText(ID_CARD);
        ((EditText) bank.findViewById(R.id.et_bankcard)).setText("6222020200112233445");
        ((EditText) bank.findViewById(R.id.et_bank_mobile)).setText("13700000011");
        // Submitting the filled form starts PhoneVerifyActivity for the bank mobile 13700000011.
        bank.findViewById(R.id.tv_submit).performClick();

        PhoneVerifyActivity phone = Robolectric.buildActivity(PhoneVerifyActivity.class, AuthTestSupport.next(bank)).setup().get();
        // Requesting the SMS code makes AuthEndpoints record the code sent to that mobile; the
        // test reads the code back instead of hard-coding it.
        phone.findViewById(R.id.tv_getsmscode).performClick();
        AuthTestSupport.waitFor(() -> AuthEndpoints.lastCode("13700000011") != null);
        ((EditText) phone.findViewById(R.id.et_smscode)).setText(AuthEndpoints.lastCode("13700000011"));
        phone.findViewById(R.id.tv_submit).performClick();
        // Reaching AuthSuccessActivity shows the code was accepted; the raised level is checked
        // separately because it arrives asynchronously.
        assertEquals(AuthSuccessActivity.class.getName(), AuthTestSupport.next(phone).getComponent().getClassName());
        waitForLevel("L2");

        // Opening the entry route again from a fresh caller must now skip the introduction and
        // start the level page.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthTestSupport.open("CSTAuthProvider", "/accessIntroduceOrAuthLevel", caller);
        Intent levelIntent = AuthTestSupport.next(caller);
        assertEquals(AuthLevelActivity.class.getName(), levelIntent.getComponent().getClassName());
        AuthLevelActivity level = Robolectric.buildActivity(AuthLevelActivity.class, levelIntent).setup().get();
        // The level page fills in the name only after its own request answers, so the test waits
        // for it before reading the field.
        AuthTestSupport.waitFor(() -> NAME.contentEquals(((TextView) level.findViewById(R.id.tv_name)).getText()));
        assertEquals(NAME, ((TextView) level.findViewById(R.id.tv_name)).getText().toString());
        // The bank-card way marks the L1 row and the L2 bank-card row as certified (已认证), while
        // the other L2 row, tv_l2_status, stays uncertified (未认证).
        assertEquals("已认证", ((TextView) level.findViewById(R.id.tv_l1_status)).getText().toString());
        assertEquals("已认证", ((TextView) level.findViewById(R.id.tv_l2_status_bankcard)).getText().toString());
        assertEquals("未认证", ((TextView) level.findViewById(R.id.tv_l2_status)).getText().toString());
    }

    @Test
    public void wrongPhoneCodeLeavesTheLevel() throws Exception {
        // A separate user with bank mobile 13700000012, so this test's code lookup cannot see the
        // first test's code.
        AuthTestSupport.signedIn("p-wrongcode", "13900000012");
        AuthenticationSelectActivity select = selectPage();
        select.findViewById(R.id.rl_l2_bankcard).performClick();
        AuthenticationBankCardActivity bank = Robolectric.buildActivity(AuthenticationBankCardActivity.class,
                AuthTestSupport.next(select)).setup().get();
        ((EditText) bank.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) bank.findViewById(R.id.et_idcard)).setText(ID_CARD);
        ((EditText) bank.findViewById(R.id.et_bankcard)).setText("6222020200112233445");
        ((EditText) bank.findViewById(R.id.et_bank_mobile)).setText("13700000012");
        bank.findViewById(R.id.tv_submit).performClick();
        PhoneVerifyActivity phone = Robolectric.buildActivity(PhoneVerifyActivity.class, AuthTestSupport.next(bank)).setup().get();
        phone.findViewById(R.id.tv_getsmscode).performClick();
        AuthTestSupport.waitFor(() -> AuthEndpoints.lastCode("13700000012") != null);
        // Chooses a code sure to differ from the one sent: if the real code is 0000 it types 1111,
        // otherwise it types 0000.
        String wrong = AuthEndpoints.lastCode("13700000012").equals("0000") ? "1111" : "0000";
        ((EditText) phone.findViewById(R.id.et_smscode)).setText(wrong);
        phone.findViewById(R.id.tv_submit).performClick();
        // The page clears the code field once the rejection comes back; waiting for that keeps the
        // checks below from running before the answer arrives.
        AuthTestSupport.waitFor(() -> "".contentEquals(((EditText) phone.findViewById(R.id.et_smscode)).getText()));

        // No screen was started after the rejection, so no success page was shown.
        assertEquals(null, shadowOf(phone).getNextStartedActivity());
        AuthTestSupport.waitFor(() -> "L1".equals(AuthTestSupport.cachedLevel())); // the last user's level may still be cached
        assertEquals("L1", AuthTestSupport.level());
    }

    @Test
    public void faceCheckPhotoRaisesTheLevel() throws Exception {
        AuthTestSupport.signedIn("p-face", "13900000013");
        AuthenticationSelectActivity select = selectPage();
        // The face-check row starts PrimaryAuthenticationActivity, which takes only name and ID
        // number.
        select.findViewById(R.id.rl_l2_checkface).performClick();
        PrimaryAuthenticationActivity primary = Robolectric.buildActivity(PrimaryAuthenticationActivity.class,
                AuthTestSupport.next(select)).setup().get();
        ((EditText) primary.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) primary.findViewById(R.id.et_idcard)).setText(ID_CARD);
        // Submitting name and ID starts TongFuDunStartActivity.
        primary.findViewById(R.id.tv_submit).performClick();

        TongFuDunStartActivity start = Robolectric.buildActivity(TongFuDunStartActivity.class,
                AuthTestSupport.next(primary)).setup().get();
        // Starting detection starts LiveActivity, which in turn asks for a picture through
        // ACTION_IMAGE_CAPTURE.
        start.findViewById(R.id.bt_startdect).performClick();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, AuthTestSupport.next(start)).setup().get();
        Intent camera = shadowOf(live).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera hands back the picture it took.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The result goes to LiveActivity's shadow as RESULT_OK with a bitmap under the "data"
        // extra, the form in which image capture returns its picture.
        shadowOf(live).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        // The success page is started from the primary screen, not from LiveActivity, so its
        // intent is read from primary's shadow.
        assertEquals(AuthSuccessActivity.class.getName(), AuthTestSupport.next(primary).getComponent().getClassName());
        waitForLevel("L2");

        // the me tab shows the sex and birth date that the ID number carries
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // MyAccountManager builds the me tab's fragment; adding it to a plain AppCompatActivity
        // with commitNow creates its view at once, so lv_root can be looked up.
        Fragment me = new MyAccountManager(host).getMainView(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        ListView list = me.getView().findViewById(R.id.lv_root);
        // The identity card is a list header added only after its data loads, so the test waits
        // for a header before reading it.
        AuthTestSupport.waitFor(() -> list.getHeaderViewsCount() > 0);
        // Position 0 is the header row; getView builds a fresh view for it from the adapter.
        View identity = list.getAdapter().getView(0, null, list);
        TextView sex = identity.findViewById(R.id.workbench_card_sex);
        // The sex text is filled asynchronously, so the test waits for the value before comparing
        // the full label.
        AuthTestSupport.waitFor(() -> sex.getText().toString().endsWith("女"));
        assertEquals("实名认证证件登记性别：女", sex.getText().toString());
        assertEquals("出生日期：1949 年 12 月 31 日",
                ((TextView) identity.findViewById(R.id.workbench_card_birth)).getText().toString());
    }
}
