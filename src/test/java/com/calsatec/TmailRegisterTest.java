package com.calsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.TmailInitManager;
import com.calsatec.module.view.RegisterActivity;
import com.calsatec.sdk.message.UserTamil;
import com.email.t.message.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tframeview.activity.MainFunctionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The tmail register screen, opened by the route /openRegisterActivity, against the stand-in IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class TmailRegisterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Set by the register route's Resolve; it stays null until the screen answers, and that change
     * is what the test waits for.
     */
    private final AtomicReference<Boolean> answer = new AtomicReference<>();
    private AppHost host;

    /** A signed-in user (tuid) with no tmail on this device, on the main screen, opens the register screen. */
    private Activity openRegisterScreen(String tuid) throws Exception {
        // Prepares tmail data for the tuid before the tuid is stored and the user signed in with
        // its digits, e.g. u-5101 gives 5101.
        new TmailInitManager().prepareTmail(RuntimeEnvironment.getApplication(), tuid, "", false);
        SharedPreferencesUtil.getInstance().setObject("tuid", tuid);
        AppStartJobsTest.signIn(tuid.substring(2));
        // A fresh AppHost on every call, so each test launches its own app.
        host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
        Map<String, Object> params = new HashMap<>();
        params.put("context", main);
        params.put("keyPath", "");
        params.put("isFinish", false);
        AndroidRouter.open("tmail://message/openRegisterActivity", params).call(new Resolve<Boolean>() {
            @Override
            public void call(Boolean registered) {
                answer.set(registered);
            }
        });
        Activity register = host.run(10000, a -> a instanceof RegisterActivity && a.findViewById(R.id.et_input_user_name) != null);
        // The message prints both activities if the wait ended on something other than the
        // register screen.
        assertTrue(main + " / " + register, register instanceof RegisterActivity);
        return register;
    }

    /** Types the name and taps the button that shows 注册. */
    private void getTmail(Activity register, String name) throws Exception {
        ((EditText) register.findViewById(R.id.et_input_user_name)).setText(name);
        ArrayList<View> word = new ArrayList<>();
        // Collects the views under the button whose text is 注册. The first must be shown, and the
        // click goes to its parent. If no such label exists, get(0) throws
        // IndexOutOfBoundsException.
        register.findViewById(R.id.rv_get_user_tmail).findViewsWithText(word, "注册", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(word.get(0).isShown());
        ((View) word.get(0).getParent()).performClick();
    }

    @Test
    public void aTmailGotOnTheRegisterScreenIsInMyTmailListAndAnswersItsOpener() throws Exception {
        Activity register = openRegisterScreen("u-5101");

        getTmail(register, "frank");
        // Waits up to 10 s for the route's answer rather than for a screen.
        host.run(10000, a -> answer.get() != null);

        assertEquals(Boolean.TRUE, answer.get());
        assertTrue(myTmails().toString(), myTmails().contains("frank@tmail.example"));
    }

    private static List<String> myTmails() throws InterruptedException {
        final AtomicReference<List<?>> result = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("tmailType", 0);
        AndroidRouter.open("tmail", "message", "/getMyTmailList", params).call(new Resolve<List<?>>() {
            @Override
            public void call(List<?> value) {
                result.set(value);
            }
        });
        // Polls up to 100 × 50 ms while idling the main looper; if no result arrives, the loop
        // below throws NullPointerException, failing the test.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> mine = new ArrayList<>();
        for (Object tmail : result.get()) {
            mine.add(((UserTamil) tmail).getTmail());
        }
        return mine;
    }
}
