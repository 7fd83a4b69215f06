/*
 * Checks two tmail message routes against StubServer. /appAccountLogout must clear the stored user
 * id, Bob's sessions and his unread count. /thirdAccountLogin must add the tmail named in a
 * locally stored third account's source to the user's tmail list. Results arrive asynchronously,
 * so the tests poll, idling Robolectric's main looper and sleeping 50 ms between reads. Each test
 * starts with bobsClient and tuid u-bob, and each restores shared state in a finally block.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.bobsClient;
import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.UserTamil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.utils.AccountLocalStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IMEndpoints;
import stubserver.StubServer;
import stubserver.TaipEndpoints;

/**
 * Signing the IM client out with the app's account (tmail://message/appAccountLogout) and signing in the tmails of
 * the user's third-party accounts (/thirdAccountLogin).
 */
@RunWith(RobolectricTestRunner.class)
public class TmailAccountRoutesTest {

    /**
     * LILY is registered with IMEndpoints as a sender. JACK is never registered there and reaches
     * the user only through the third account's source JSON.
     */
    private static final String LILY = "lily@tmail.example";
    private static final String JACK = "jack@tmail.example";

    /**
     * Registers u-bob and u-lily once per class, so the tuid u-bob that the tests store maps to
     * BOB.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-lily", LILY, "Lily", "");
    }

    /**
     * Polls up to 400 times, 50 ms apart (about 20 s), for Bob's sessions whose last message
     * equals lastMsg, and stops at the first read that finds any. A null list counts as empty. An
     * empty result is returned rather than failing, so the caller's assertion decides.
     */
    private static List<CTNSession> bobsSessionsWith(String lastMsg) throws InterruptedException {
        List<CTNSession> found = new ArrayList<>();
        for (int i = 0; i < 400 && found.isEmpty(); i++) {
            List<CTNSession> sessions = new BusinessNoticeModel().getSessionListWithoutNotice(BOB);
            for (CTNSession session : sessions == null ? new ArrayList<CTNSession>() : sessions) {
                if (lastMsg.equals(session.getLastMsg())) {
                    found.add(session);
                }
            }
            // Runs posted main-thread work so that session updates delivered on the main looper
            // land before the next read.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return found;
    }

    /**
     * Resolves /getMyTmailList with tmailType 0 and keeps each entry's tmail address; an entry
     * that is not a UserTamil throws ClassCastException.
     */
    private static List<String> myTmails() throws InterruptedException {
        List<String> mine = new ArrayList<>();
        for (Object tmail : (List<?>) resolved("/getMyTmailList", params("tmailType", 0))) {
            mine.add(((UserTamil) tmail).getTmail());
        }
        return mine;
    }

    @Test
    public void signingOutOfTheAppLeavesNoMessagesOnTheDevice() throws Exception {
        bobsClient();
        SharedPreferencesUtil.getInstance().setObject("tuid", "u-bob");
        IMEndpoints.send(MessageJobsTest.text(LILY, BOB, "out-" + System.nanoTime(), "晚安"));
        // Exactly one session must carry the new text before logging out, otherwise the emptiness
        // checks below would prove nothing.
        assertEquals(1, bobsSessionsWith("晚安").size());

        try {
            assertEquals(Boolean.TRUE, resolved("/appAccountLogout", null));

            // Logout must clear the stored tuid, leave no session list for BOB (null, not empty)
            // and report zero unread messages.
            assertNull(SharedPreferencesUtil.getInstance().getObject("tuid", String.class));
            assertNull(new BusinessNoticeModel().getSessionListWithoutNotice(BOB));
            assertEquals(0L, resolved("/getSessionUnReadCount", params("myTmails", new String[]{BOB})));
        } finally {
            // Calls bobsClient again even when an assertion failed, since the logout above has
            // just signed this client out.
            bobsClient();
        }
    }

    @Test
    public void theTmailsOfAThirdAccountBecomeMine() throws Exception {
        bobsClient();
        SharedPreferencesUtil.getInstance().setObject("tuid", "u-bob");
        // Signs in app user 4101; the account list fetched below belongs to this user.
        AppStartJobsTest.signIn("4101");
        // the account list of the signed-in user, as the account module loads it
        final AtomicReference<Object> loaded = new AtomicReference<>();
        AndroidRouter.open("toon", "accountService", "/getIcp", params("keyword", "tmail")).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                loaded.set(value);
            }
        });
        // Waits up to 200 × 50 ms for /getIcp to answer. This wait does not idle the main looper,
        // and it carries on even if nothing arrived.
        for (int i = 0; i < 200 && loaded.get() == null; i++) {
            Thread.sleep(50);
        }
        // a third account added on the account page, its source naming its tmail
        AccountLocalStore.addAccount(new NewAccount("taip://127.0.0.1:18080/taip/authentication", TaipEndpoints.UIIC,
                "会员俱乐部", "", "{\"tmail\":[{\"tmail\":\"" + JACK + "\"}]}"));
        try {
            // Called without a Resolve; the outcome is observed only through the tmail list below.
            AndroidRouter.open("tmail", "message", "/thirdAccountLogin").call();

            List<String> mine = myTmails();
            // Re-reads the list up to 400 times, 50 ms apart, until JACK appears; on failure the
            // assertion message prints the last list read.
            for (int i = 0; i < 400 && !mine.contains(JACK); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                mine = myTmails();
            }
            assertTrue(mine.toString(), mine.contains(JACK));
        } finally {
            // the account list is kept in memory across the app's starts: later tests' syncs would reach this account
            AccountLocalStore.clearMemory();
        }
    }
}
