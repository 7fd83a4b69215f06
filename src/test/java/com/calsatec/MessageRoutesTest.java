/*
 * Resolves the message module's data routes as Bob, against a stub IM server that is started once
 * per class and knows Bob, Gina, Hank and Ivy, and checks the returned objects, JSON strings and
 * preferences. Results that arrive late are read through await, which polls a value while idling
 * the main looper. Unread counts are read before and after a text is sent, since earlier tests in
 * the same run may have left unread texts. The text helper addresses a text to Bob and gives it an
 * id unique to the call.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.bobsClient;
import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * The message module's data routes (tmail://message/...) that other modules call, on Bob's IM client.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRoutesTest {

    private static final String GINA = "gina@tmail.example";
    private static final String HANK = "hank@tmail.example";
    private static final String IVY = "ivy@tmail.example";
    private static final String BOB_WORK = "bob.work@tmail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-gina", GINA, "Gina", "");
        IMEndpoints.putTmail("u-hank", HANK, "Hank", "");
        IMEndpoints.putTmail("u-ivy", IVY, "Ivy", "");
    }

    private static JsonObject text(String from, String msgId, String text) {
        // The nanoTime suffix makes ids such as "r-1" unique across calls, so a repeated run never
        // resends an id.
        return MessageJobsTest.text(from, BOB, msgId + "-" + System.nanoTime(), text);
    }

    /** The value once the condition holds on it (the last value after 20 s). */
    private static <T> T await(Callable<T> value, java.util.function.Predicate<T> until) throws Exception {
        T result = value.call();
        for (int i = 0; i < 400 && !until.test(result); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            result = value.call();
        }
        return result;
    }

    @Test
    public void aContactsDetailsUpdatedAreReadBackAndFoundByTheRemark() throws Exception {
        bobsClient();

        // Sets remark, phones, emails and a star on Bob's contact info for Gina; the route must
        // answer something non-null.
        Object updated = resolved("/updateTmailContactInfo", params("activeTmail", BOB, "passiveTmail", GINA,
                "remark", "老同学", "phones", "13900000001", "emails", "gina@mail.example", "star", 1));
        // The route answers a JSON string whose "data" object holds the stored fields.
        String info = (String) resolved("/getTmailContactInfo", params("activeTmail", BOB, "passiveTmail", GINA));

        assertNotNull(updated);
        JsonObject data = JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data");
        assertEquals("老同学", data.get("remark").getAsString());
        assertEquals("13900000001", data.get("phones").getAsString());
        // The remark just stored makes Gina the first hit of the tmail info search.
        List<?> found = (List<?>) resolved("/getTmailInfoResult", params("keyWords", "老同学", "searchType", 12));
        assertEquals(GINA, ((FullTextSearchTmailInfoBean) found.get(0)).getTmail());
    }

    @Test
    public void aContactNobodyDescribedAnswersTheServicesErrorCode() throws Exception {
        bobsClient();

        // Ivy has no stored contact info, and the route then answers an Integer instead of a JSON
        // string.
        Object info = resolved("/getTmailContactInfo", params("activeTmail", BOB, "passiveTmail", IVY));

        assertTrue(String.valueOf(info), info instanceof Integer);
    }

    @Test
    public void anAddedContactIsInMyAddressListAndFoundByItsAddress() throws Exception {
        bobsClient();
        // A mutable holder is needed because the anonymous listener cannot assign a local
        // variable; the await below polls it.
        AtomicBoolean added = new AtomicBoolean();
        TmailModel.getInstance().addAddress(BOB, 0, HANK, 0, new ModelListener<String>() {
            @Override
            public void onSuccess(String result) {
                added.set(true);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
            }
        });

        // the contact is stored before the answer reaches the app, which then indexes it for the search (main thread)
        await(added::get, done -> done);
        List<?> addresses = (List<?>) resolved("/getTmailAddressList", params("myTmail", BOB));
        List<?> found = (List<?>) resolved("/getTmailAddressSearchResult", params("keyWords", "hank"));

        assertTrue(tmails(addresses).toString(), tmails(addresses).contains(HANK));
        assertNotNull(found);
        assertEquals(HANK, ((FullTextSearchTmailInfoBean) found.get(0)).getTmail());
    }

    private static List<String> tmails(List<?> list) {
        List<String> tmails = new ArrayList<>();
        // A null list counts as empty; items must be TmailAddress or TmailDetail, and any other
        // type throws ClassCastException.
        for (Object item : list == null ? new ArrayList<>() : list) {
            tmails.add(item instanceof TmailAddress ? ((TmailAddress) item).getTmail()
                    : ((TmailDetail) item).getTmail());
        }
        return tmails;
    }

    @Test
    public void aReceivedTextIsFoundByItsWordsInAllChatsAndInItsSession() throws Exception {
        bobsClient();
        IMEndpoints.send(text(GINA, "r-1", "周末爬山"));

        // Waits until the full-text search has indexed the received text and answers a non-empty
        // list.
        List<?> all = await(() -> (List<?>) resolved("/getMessageResult", params("keyWords", "周末爬山")),
                list -> list != null && !list.isEmpty());
        List<?> inSession = (List<?>) resolved("/getMessageResultBySession",
                params("keyWords", "周末爬山", "talkerTmail", GINA, "myTmail", BOB));

        assertEquals(GINA, ((FullTextSearchMessageBean) all.get(0)).getTalkerTmail());
        // The session search on Gina's chat finds exactly the one text.
        assertEquals(1, inSession.size());
    }

    @Test
    public void aReceivedTextCountsAsUnreadForMyTmail() throws Exception {
        bobsClient();
        // Counted before the send, since earlier tests may have left unread texts for Bob.
        long before = unread(BOB);

        IMEndpoints.send(text(HANK, "r-2", "在吗"));

        long after = await(() -> unread(BOB), count -> count > before);
        // Exactly one more unread, not just more, so the new text was counted once.
        assertEquals(before + 1, after);
    }

    @Test
    public void theUnreadCountOfMyTmailLeavesOutMyOtherTmails() throws Exception {
        bobsClient();
        // Gives u-bob a second tmail on the server and then on the device store, so the text below
        // goes to a tmail of Bob's that is not BOB.
        IMEndpoints.putTmail("u-bob", BOB_WORK, "Bob", "");
        UserTamil work = new UserTamil();
        work.setTmail(BOB_WORK);
        work.setTmailtype(1);
        DataProvider.addOrUpdateUserTmail(work);
        long mine = unread(BOB);
        // The test expects "-1" to count the unread texts of all Bob's tmails, the work tmail
        // included.
        long all = unread("-1");
        JsonObject message = text(HANK, "r-3", "开会");
        // Readdresses the text from BOB to the work tmail.
        message.addProperty("to", BOB_WORK);

        IMEndpoints.send(message);

        assertEquals(all + 1, (long) await(() -> unread("-1"), count -> count > all));
        // BOB's own count stays as it was before the send.
        assertEquals(mine, unread(BOB));
    }

    private static long unread(String myTmail) throws InterruptedException {
        return (Long) resolved("/getSessionUnReadCount", params("myTmails", new String[]{myTmail}));
    }

    @Test
    public void aGroupICreatedCountsAndIsDescribedByItsAddress() throws Exception {
        bobsClient();
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(GINA, HANK)));
        // Read before the group is created, since earlier tests may have made groups.
        long before = (Long) resolved("/getGroupChatCount", params("myTmail", BOB));

        resolved("/createChatGroup", params("myTmail", BOB, "tmails", Arrays.asList(GINA, HANK),
                "chatGroupName", "登山队"));

        assertEquals(before + 1, (long) (Long) resolved("/getGroupChatCount", params("myTmail", BOB)));
        List<JsonObject> groups = IMEndpoints.groupsOf(HANK);
        // The last group in Hank's list on the server is taken as the newest, the one just
        // created.
        String groupTmail = groups.get(groups.size() - 1).get("groupTmail").getAsString();
        TNPGroupChat group = (TNPGroupChat) resolved("/getChatGroupDesByChatId", params("groupTmail", groupTmail));
        assertEquals("登山队", group.getGroupName());
    }

    @Test
    public void aSearchBodyStoredForATmailIsFoundByItsType() throws Exception {
        bobsClient();

        // Stores a search body for Ivy with type 4 through the route, with no answer read back.
        AndroidRouter.open("tmail", "message", "/updateFTSInfo", params("myTmail", BOB, "argId", IVY, "body", "常春藤", "type", 4)).call();

        // The search with the same type finds the stored body, with Ivy as its argId.
        List<?> found = (List<?>) resolved("/getTmailInfoResult", params("keyWords", "常春藤", "searchType", 4));
        assertEquals(IVY, ((FullTextSearchTmailInfoBean) found.get(0)).getArgId());
    }

    @Test
    public void aRegisteredDataInterfaceReplacesTheEarlierOneOfItsType() throws Exception {
        bobsClient();

        AndroidRouter.open("tmail", "message", "/registerDataInterface",
                params("businessType", "0", "url", "http://127.0.0.1:18080/views/old")).call();
        // A second registration for the same businessType "0" with another url.
        AndroidRouter.open("tmail", "message", "/registerDataInterface",
                params("businessType", "0", "url", "http://127.0.0.1:18080/views/new")).call();

        // The registrations are kept in the "registerUrl" preference as a map keyed by
        // businessType; the later url has replaced the earlier one.
        Map<?, ?> registered = SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        assertEquals("http://127.0.0.1:18080/views/new", registered.get("0"));
    }

    @Test
    public void tmailDetailsComeFromTheService() throws Exception {
        bobsClient();

        // Fetched from the stub server, which knows Ivy as registered in startServer.
        TmailDetail one = (TmailDetail) resolved("/getTmailDetailByTmail", params("myTmail", BOB, "tmail", IVY));
        List<?> both = (List<?>) resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(GINA, IVY)));

        assertEquals(IVY, one.getTmail());
        List<String> names = new ArrayList<>();
        for (Object detail : both) {
            names.add(((TmailDetail) detail).getTmail() + " " + ((TmailDetail) detail).getNickname());
        }
        // Sorted, because the assertion does not rely on the order the list route answers in.
        java.util.Collections.sort(names);
        assertEquals(Arrays.asList(GINA + " Gina", IVY + " Ivy"), names);
    }
}
