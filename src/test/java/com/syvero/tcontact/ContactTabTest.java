package com.syvero.tcontact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The contacts tab of the main screen, from a signed-in start.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void theContactsTabShowsTheContactsPage() throws Exception {
        UserSharedPreferenceUtils.getInstance().putUserId("3001");
        UserSharedPreferenceUtils.getInstance().putToken("token-3001");
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId("3001");
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);

        contactsTab(main).performClick();
        host.run(5000, a -> host.visibleTexts().contains("手机通讯录"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("手机通讯录"));
    }

    private static View contactsTab(Activity activity) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            TextView text = (TextView) tabs.getChildAt(i).findViewById(com.syvero.tcontact.R.id.main_tab_text);
            if (text != null && "通讯录".contentEquals(text.getText())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }
}
