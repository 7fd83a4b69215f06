/*
 * Runs the user module's account screens under Robolectric against the user service that
 * TUserTestSupport reaches. Each test signs in its own phone number and drives a screen by typing
 * into its fields and clicking its controls. It then uses TUserTestSupport.waitFor to wait for the
 * asynchronous request. Finally it checks either the screen or the service's own answer, fetched
 * with TUserTestSupport.call and the user token. Replies that other screens would deliver, such as
 * a picked map place or photo, are passed in by calling the protected Activity.onActivityResult
 * through reflection.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.tmstore.bean.TNPUserCommonPosition;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.AddOrEditAddressActivity;
import com.syvero.tuser.setting.view.AddressManagerActivity;
import com.syvero.tuser.setting.view.PersonalFeedBackActivity;
import com.syvero.tuser.login.view.SettingPasswordActivity;
import com.syvero.tuser.setting.view.SetNameActivity;
import com.syvero.tuser.setting.view.VerifyCodeActivity;

import stubserver.UserEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Account pages of a signed-in user against the stand-in user service. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * The right-hand navigation bar button is declared in the shared view library's resources, so
     * its id comes from that R class. The address and feedback screens use it as their submit
     * button.
     */
    private static final int NAV_RIGHT = com.syvero.toon.view.R.id.ll_item_navigation_bar_right;

    @Before
    public void setUp() throws Exception {
        TUserTestSupport.start();
    }

    /** Set name: the new name is kept by the service and the account page shows it with the number. */
    @Test
    public void setNameShowsOnAccountPage() throws Exception {
        String token = TUserTestSupport.signedIn("13800000021");
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        ((EditText) setName.findViewById(R.id.et_set_name)).setText("张三");
        setName.findViewById(R.id.btn_set_name_enter).performClick();
        // The page closes once the name is saved. After that the service itself is asked, so the
        // check does not rely on what the page displays.
        TUserTestSupport.waitFor(setName::isFinishing);
        assertEquals("张三", TUserTestSupport.call("/user/getUserInfo", "{}", token).get("nickName").getAsString());

        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView name = account.findViewById(R.id.tv_show_name);
        // The account page loads the profile asynchronously, so the test polls until the new name
        // arrives before asserting.
        TUserTestSupport.waitFor(() -> "张三".contentEquals(name.getText()));

        assertEquals("张三", name.getText().toString());
        // The number only has to appear in the text, which leaves room for any label or formatting
        // around it.
        assertTrue(((TextView) account.findViewById(R.id.tv_show_phone)).getText().toString().contains("13800000021"));
    }

    /** Addresses: one added with a map place is listed, and editing it from the list renames it. */
    @Test
    public void addListAndEditAddress() throws Exception {
        String token = TUserTestSupport.signedIn("13800000022");
        AddOrEditAddressActivity add = Robolectric.buildActivity(AddOrEditAddressActivity.class).setup().get();
        TNPUserCommonPosition place = new TNPUserCommonPosition();
        place.setAddress("北京市东城区长安街1号");
        // The map screen's reply is needed because the address text comes from the picked place,
        // not from a field on this page.
        mapResult(add, place);
        ((EditText) add.findViewById(R.id.et_address_title)).setText("家");
        add.findViewById(NAV_RIGHT).performClick();
        TUserTestSupport.waitFor(add::isFinishing);

        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_information_list);
        // Exactly one row is expected, because this phone number's account has no other addresses.
        TUserTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        // Forces a measure and layout pass on the list, so getChildAt(0) returns the bound row
        // view rather than null.
        rows.layout(0, 0, 1080, 1920);
        assertEquals("家", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_information_name)).getText().toString());

        rows.getChildAt(0).performClick();
        // The row click starts the edit page with the chosen address in its intent, and that same
        // intent is used to build the page.
        Intent edit = TUserTestSupport.next(list);
        AddOrEditAddressActivity editPage = Robolectric.buildActivity(AddOrEditAddressActivity.class, edit).setup().get();
        ((EditText) editPage.findViewById(R.id.et_address_title)).setText("公司");
        editPage.findViewById(NAV_RIGHT).performClick();
        TUserTestSupport.waitFor(editPage::isFinishing);

        JsonObject saved = TUserTestSupport.call("/user/getAddrInfos", "{}", token)
                .getAsJsonArray("addrInfos").get(0).getAsJsonObject();
        assertEquals("公司", saved.get("name").getAsString());
        // The address from the map place must survive the edit, which only renamed the entry from
        // 家 to 公司.
        assertEquals("北京市东城区长安街1号", saved.get("address").getAsString());
    }

    /** Send feedback: the text goes to the service and the app thanks the user. */
    @Test
    public void sendFeedback() throws Exception {
        TUserTestSupport.signedIn("13800000023");
        PersonalFeedBackActivity page = Robolectric.buildActivity(PersonalFeedBackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_suggestion_input)).setText("登录页希望支持指纹");
        page.findViewById(NAV_RIGHT).performClick();
        // The toast only appears after the service has answered, so its appearance marks the end
        // of the request.
        TUserTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the picked place back as the map screen does (extra "commonLocation"). */
    private static void mapResult(Activity activity, TNPUserCommonPosition place) throws Exception {
        // The page reads the place from the "commonLocation" extra.
        Intent data = new Intent().putExtra("commonLocation", place);
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        // onActivityResult is protected on Activity, so it is reached through reflection with
        // setAccessible. Invoking it on the page instance runs the page's own override, here with
        // request code 10000 and RESULT_OK.
        onResult.invoke(activity, 10000, Activity.RESULT_OK, data);
    }

    /** Change password: verify the phone with an SMS code, set the new password; it then signs in. */
    @Test
    public void changePasswordAfterSmsCheck() throws Exception {
        TUserTestSupport.signedIn("13800000024");
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView phone = account.findViewById(R.id.tv_show_phone);
        // Waiting for the phone number ensures the page has loaded the profile before the
        // change-password row is used.
        TUserTestSupport.waitFor(() -> phone.length() > 0);
        account.findViewById(R.id.rl_change_password).performClick();
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, TUserTestSupport.next(account)).setup().get();
        // lastCode stays null until the verify page has asked the service to send a code. The code
        // is then read back from the service and typed in.
        TUserTestSupport.waitFor(() -> UserEndpoints.lastCode("13800000024") != null);
        ((EditText) verify.findViewById(R.id.et_input_verify_code)).setText(UserEndpoints.lastCode("13800000024"));
        verify.findViewById(R.id.btn_verify_code_enter).performClick();
        SettingPasswordActivity setPwd = Robolectric.buildActivity(SettingPasswordActivity.class, TUserTestSupport.next(verify)).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_set_password)).setText("changed88");
        setPwd.findViewById(R.id.btn_set_password_enter).performClick();
        TUserTestSupport.waitFor(setPwd::isFinishing);

        // Signing in with the new password succeeds and returns the mobile only if the change
        // reached the service.
        assertEquals("13800000024", TUserTestSupport.call("/user/loginByPwd",
                "{\"mobile\":\"13800000024\",\"pwd\":\"changed88\"}", null).get("mobile").getAsString());
    }

    /** Avatar upload after the session ended elsewhere: the app goes back to its start page to sign in
     * again, with the expiry prompt for the sign-in page. */
    @Test
    public void avatarUploadAfterTheSessionEndedAsksToSignInAgain() throws Exception {
        String token = TUserTestSupport.signedIn("13800000025");
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        try {
            AccountSettingActivity account = controller.get();
            TextView phone = account.findViewById(R.id.tv_show_phone);
            TUserTestSupport.waitFor(() -> phone.length() > 0);
            // Ends the session on the service while the open page still holds the now-invalid
            // token.
            TUserTestSupport.call("/user/logoutWithoutCheckPwd", "{}", token);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refused.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageUrlBean image = new ImageUrlBean();
            image.setLocationUrl(photo.getPath());
            ImageUrlListBean images = new ImageUrlListBean();
            images.setImageUrlBeans(Collections.singletonList(image));
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            // Hands the page a picked photo with request code 1001 and result code 1200, the code
            // the camera and crop screens finish with in the other tests. The upload that follows
            // is refused because the session has ended.
            onResult.invoke(account, 1001, 1200, new Intent().putExtra("imageUrlListBean", images));
            Intent[] start = new Intent[1];
            // Drains started activities until one carries accessType 1. Other screens started on
            // the way are skipped, and the one-element array keeps the match across polls.
            TUserTestSupport.waitFor(() -> {
                Intent next;
                while (start[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getIntExtra("accessType", 0) == 1) {
                        start[0] = next;
                    }
                }
                return start[0] != null;
            });

            assertNotNull(start[0]);
            assertEquals("帐号身份已过期，请重新登录", UserCommonConfigs.COMMON_PROMPT);
        } finally {
            // COMMON_PROMPT is static, so it is reset in finally to keep the expiry prompt from
            // leaking into later tests even when an assertion fails.
            UserCommonConfigs.COMMON_PROMPT = "";
            controller.destroy();
        }
    }

}
