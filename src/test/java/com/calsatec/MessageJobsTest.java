/*
 * Drives the app's messaging features under Robolectric against a local IM server. startServer
 * runs once and registers four users; each test then rebuilds Bob's client with bobsClient. Tests
 * feed messages in through IMEndpoints.send, or drive screens through AppHost and routes under the
 * tmail/message scheme. Results are checked in the local session list, in the server's inboxes and
 * group lists, or in the visible texts. Waiting is done by polling loops that idle the main looper
 * between sleeps, so helpers give back null or whatever is current on timeout instead of throwing.
 */
package com.calsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsatec.chat.view.ChatChooseFileFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailInitManager;
import com.calsatec.module.view.GetTmailFragment;
import com.email.t.message.R;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.UserTamil;
import com.calsatec.sdk.push.TNPushProxy;
import com.calsatec.sdk.push.ToonPushService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppHost;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tframeview.activity.MainFunctionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * The messages jobs against the stand-in IM service, Bob's IM client on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * BOB is the user signed in on the device; the other addresses serve as talkers, senders and
     * group members.
     */
    static final String BOB = "bob@tmail.example";
    static final String ALICE = "alice@tmail.example";
    private static final String CAROL = "carol@tmail.example";
    private static final String ERIN = "erin@tmail.example";

    /**
     * Runs once for the class, so the server and the four registered users stay in place across
     * every test, and state that earlier tests leave on the server is visible to later ones.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // The user id u-bob registered here is the same id that bobsClient later prepares the
        // tmail under.
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-alice", ALICE, "Alice", "");
        IMEndpoints.putTmail("u-carol", CAROL, "Carol", "");
        IMEndpoints.putTmail("u-erin", ERIN, "Erin", "");
    }

    /** Bob's IM client on this device: his message database, his tmail, connected. */
    static void bobsClient() {
        // Prepares Bob's tmail under user id u-bob with the Robolectric application, then stores
        // his own UserTamil row with nickname and type 1. The push service is started only after
        // that row is stored.
        Application app = RuntimeEnvironment.getApplication();
        new TmailInitManager().prepareTmail(app, "u-bob", "", false);
        UserTamil bob = new UserTamil();
        bob.setTmail(BOB);
        bob.setNickname("Bob");
        bob.setTmailtype(1);
        // Every test calls bobsClient first, so this write is repeated once per test against the
        // same Bob address.
        DataProvider.addOrUpdateUserTmail(bob);
        startPushService();
    }

    /** The IM push service started, until its proxy has signed in. */
    static void startPushService() {
        // the service's start hands the IM proxy its message thread only once that thread runs; till then the app
        // starts the service again (its sends wait), and the system delivers each start to the running service.
        // Earlier tests' services keep their threads ("message"); a sign-out handed to one is done before this
        // service signs in (on that thread it could come after the sign-in and stop the new client's connection)
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only loopers whose thread is named "message" are drained; idling runs every task
            // already queued there, including a pending sign-out.
            if ("message".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        // create() runs once; only startCommand is repeated, each time with the next start id, and
        // each start goes to the same service instance.
        ServiceController<ToonPushService> push = Robolectric.buildService(ToonPushService.class).create();
        // At most 500 starts with a 10 ms park between them, about five seconds in all. If the
        // proxy never reports state 2, the method returns quietly and the test's later waits time
        // out instead.
        for (int i = 1; i <= 500; i++) {
            push.startCommand(0, i);
            if (TNPushProxy.getProxy().getState() == 2) {
                break;
            }
            // parkNanos pauses about 10 ms without declaring InterruptedException, which keeps
            // this helper free of a throws clause.
            LockSupport.parkNanos(10_000_000L);
        }
    }

    /** Bob's session whose last message is the text, once his client has it; null if none comes. */
    static CTNSession waitForSession(String tmail, String lastMsg) throws InterruptedException {
        // Polls up to 300 times with 50 ms sleeps, about 15 seconds. Idling the main looper lets
        // posted work that stores incoming messages run. A session matches only on its exact last
        // message text, and the first match in list order is returned.
        for (int i = 0; i < 300; i++) {
            for (CTNSession session : new BusinessNoticeModel().getSessionListWithoutNotice(tmail)) {
                if (lastMsg.equals(session.getLastMsg())) {
                    return session;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Builds the message body that IMEndpoints.send takes; content is itself a JSON string, so
     * text hi gives content {"text":"hi"}. The text is concatenated without escaping, so a quote
     * or backslash in it would break that inner JSON. Notices reuse this builder and then
     * overwrite contentType and content.
     */
    static JsonObject text(String from, String to, String msgId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", msgId);
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("sessionType", 101);
        message.addProperty("contentType", 1);
        message.addProperty("content", "{\"text\":\"" + text + "\"}");
        return message;
    }

    /**
     * Opens a route under the tmail/message scheme and waits up to 100 rounds of 50 ms for its
     * Resolve callback. A route that resolves with null cannot be told apart from one that never
     * resolves; both return null.
     */
    static Object resolved(String path, Map<String, Object> params) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        AndroidRouter.open("tmail", "message", path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                result.set(value);
            }
        });
        // Idling the main looper lets callbacks posted there deliver the value. The
        // AtomicReference also carries the value across threads if the route resolves on another
        // thread.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.get();
    }

    /**
     * Depth-first search from the given view. The first TextView whose whole text equals the
     * argument wins, and that includes EditTexts and Buttons since they extend TextView; partial
     * matches do not count.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The main screen's tab with the title. */
    private static View tab(Activity activity, String title) {
        // The switch bar's children are the tabs. A tab matches when any view inside it carries
        // the title, and the whole child is returned so that a click selects the tab. A bar that
        // is not yet inflated gives null rather than an exception.
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            if (withText(tabs.getChildAt(i), title) != null) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }

    /** Bob's chat with Alice, opened by its route from the main screen. */
    static Activity chatWithAlice(AppHost host) throws InterruptedException {
        // Signs in as user 4001 and waits for the main screen, which the route receives below as
        // its activity parameter.
        Activity main = mainScreen(host, "4001");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        params.put("sessionType", 101);
        params.put("myTmail", BOB);
        params.put("talkerTmail", ALICE);
        // call() is given no Resolve here because this route opens a screen rather than yielding a
        // value. The chat is then recognised as the single-fragment activity that has the panel's
        // input box.
        AndroidRouter.open("tmail", "message", "/openChat", params).call();
        return host.run(10000, a -> a instanceof SingleFragmentActivity
                && a.findViewById(com.syvero.panel.R.id.et_content) != null);
    }

    private static void send(AppHost host, Activity chat, String text) throws InterruptedException {
        EditText box = chat.findViewById(com.syvero.panel.R.id.et_content);
        box.setText(text);
        // the panel drops a tap that it takes for a double tap (its throttle keeps the last tap's time statically,
        // an earlier test's tap too); the box keeps the text until a tap sends it, so tap again as a user would
        for (int i = 0; i < 3 && (i == 0 || box.getText().length() > 0); i++) {
            // At most three taps: the first is unconditional, and the second and third happen only
            // while the box still holds text. An empty text therefore gets exactly one tap.
            AppHost.pauseBeforeTap();
            chat.findViewById(com.syvero.panel.R.id.tv_send).performClick();
            // A condition that never holds turns host.run into a fixed one-second wait for the tap
            // to take effect.
            host.run(1000, a -> false);
        }
    }

    /**
     * The text is found in Bob's sessions by its last message, and it must count as one unread
     * message.
     */
    @Test
    public void aTextAliceSendsArrivesInBobsSessionList() throws Exception {
        bobsClient();
        IMEndpoints.send(text(ERIN, BOB, "m-1", "你好"));

        CTNSession session = waitForSession(BOB, "你好");

        assertEquals(1, session.getUnreadCount());
    }

    @Test
    public void theMessageShowsInTheMainScreensMessageTab() throws Exception {
        bobsClient();
        IMEndpoints.send(text(ALICE, BOB, "m-2", "明天见"));
        waitForSession(BOB, "明天见");
        // The sign-in comes after the message is already stored locally, so the message tab lists
        // stored sessions.
        AppStartJobsTest.signIn("4002");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && tab(a, "消息") != null);

        tab(main, "消息").performClick();
        // The wait ends early once the text shows; the assertion repeats the check and prints
        // every visible text if it fails.
        host.run(5000, a -> host.visibleTexts().contains("明天见"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("明天见"));
    }

    @Test
    public void aNoticesSenderRowTappedAsksForTheSendersCard() throws Exception {
        bobsClient();
        JsonObject notice = text(ALICE, BOB, "n-1", "");
        // contentType and content are replaced so the same builder yields a notice. headFeed
        // carries ALICE as the sender shown in the row, and the accept and reject texts are
        // checked before the sender row is tapped.
        notice.addProperty("contentType", 6);
        notice.addProperty("content", "{\"subCatalog\":\"好友通知\",\"subCatalogId\":5,\"actionType\":1,\"expireTime\":-1,"
                + "\"headFlag\":1,\"headFeed\":\"" + ALICE + "\",\"msg\":\"请求加你为好友\"}");
        IMEndpoints.send(notice);
        AppHost host = new AppHost();
        Activity chat = chatWithAlice(host);
        host.run(10000, a -> withText(chat.getWindow().getDecorView(), "Alice") != null);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(Arrays.asList("接受", "拒绝")));

        AppHost.tap(withText(chat.getWindow().getDecorView(), "Alice"));
        // Waits for the toast, reading the string resource from whichever activity is being
        // polled.
        host.run(5000, a -> a.getString(R.string.chat_contact_no_card).equals(ShadowToast.getTextOfLatestToast()));

        // Alice has no card to open
        assertEquals(chat.getString(R.string.chat_contact_no_card), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextTypedInTheChatReachesTheTalker() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        Activity chat = chatWithAlice(host);

        send(host, chat, "在吗");
        // Waits up to 20 seconds for the server's inbox of ALICE to contain the text anywhere in
        // its JSON. The assertion then parses the last entry's content string as JSON and compares
        // its text field.
        host.run(20000, a -> IMEndpoints.inbox(ALICE).toString().contains("在吗"));

        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        assertEquals("在吗", JsonParser.parseString(inbox.get(inbox.size() - 1).get("content").getAsString())
                .getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aRemarkSavedForAnotherContactLeavesTheChatsTitle() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        chatWithAlice(host);
        // The chat shows the lowercase form alice among its visible texts before the remark event
        // is sent.
        host.run(10000, a -> host.visibleTexts().contains("alice"));

        // Bob's remark for Carol saved on the remark screen, as that screen announces it
        RxBus.getInstance().send(new Intent("action_tmail_remark").putExtra("myTmail", BOB)
                .putExtra("other_tmail", CAROL).putExtra("remark", "老同学"));
        // This wait ends early only if alice disappears; otherwise it is a one-second pause for
        // the RxBus event to be handled. After it, alice must still show and carol must not.
        host.run(1000, a -> !host.visibleTexts().contains("alice"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("alice"));
        assertFalse(host.visibleTexts().toString(), host.visibleTexts().contains("carol"));
    }

    @Test
    public void backPressedWhileAScreenSlidesOverTheChatShowsTheChatAgain() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        Activity chat = chatWithAlice(host);

        MessageModel.getInstance().openSingleFragment(chat, null, ChatChooseFileFragment.CHOOSE_FILE_ACTION, null,
                ChatChooseFileFragment.class);
        // back at once, while the new screen still slides in (300 ms)
        chat.onBackPressed();
        // Within 3 seconds the chat's input box must be shown again, which means the back press
        // returned to the chat.
        host.run(3000, a -> chat.findViewById(com.syvero.panel.R.id.et_content).isShown());

        assertTrue(chat.findViewById(com.syvero.panel.R.id.et_content).isShown());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        Activity chat = chatWithAlice(host);
        // Counted before sending, so the check is not affected by messages that earlier tests left
        // in Alice's inbox on the shared server.
        int before = IMEndpoints.inbox(ALICE).size();

        send(host, chat, "");

        assertEquals(before, IMEndpoints.inbox(ALICE).size());
    }

    @Test
    public void aGroupIsCreatedWithItsMembers() throws Exception {
        bobsClient();
        // Looks up both members' details through the router before the group is created; this
        // result is ignored.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(ALICE, CAROL)));

        Object code = resolved("/createChatGroup", params("myTmail", BOB, "tmails", Arrays.asList(ALICE, CAROL),
                "chatGroupName", "周末"));

        // The create route resolves with 0 here. The server lists the new group last among Carol's
        // groups, with three members: Bob plus the two invited.
        assertEquals(0, code);
        List<JsonObject> groups = IMEndpoints.groupsOf(CAROL);
        assertEquals("周末", groups.get(groups.size() - 1).get("name").getAsString());
        assertEquals(3, groups.get(groups.size() - 1).getAsJsonArray("members").size());
    }

    @Test
    public void myTmailShowsOnTheContactsTab() throws Exception {
        bobsClient();
        AppStartJobsTest.signIn("4003");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && tab(a, "通讯录") != null);

        tab(main, "通讯录").performClick();
        // The contacts tab must show a label built from Bob's nickname, which bobsClient stored.
        host.run(5000, a -> host.visibleTexts().contains("Bob的联系人"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Bob的联系人"));
    }

    @Test
    public void aTmailRegisteredOnItsScreenIsInMyTmailList() throws Exception {
        bobsClient();
        // The tuid preference is set to u-bob, the id bobsClient prepared, before signing in as
        // 4004 and launching.
        com.calsatec.common.util.SharedPreferencesUtil.getInstance().setObject("tuid", "u-bob");
        AppStartJobsTest.signIn("4004");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
        // Opens the registration fragment over the main screen. The test then types a user name,
        // taps the get-tmail row, and waits until DataProvider has a row for the new address.
        MessageModel.getInstance().openSingleFragment(main, null, null, GetTmailFragment.class);
        Activity register = host.run(10000, a -> a.findViewById(R.id.et_input_user_name) != null);

        ((EditText) register.findViewById(R.id.et_input_user_name)).setText("dave");
        AppHost.pauseBeforeTap();
        register.findViewById(R.id.rv_get_user_tmail).performClick();
        host.run(10000, a -> DataProvider.getUserTmail("dave@tmail.example") != null);

        List<String> mine = new java.util.ArrayList<>();
        // The route is expected to resolve with a list of UserTamil. Any other element type throws
        // ClassCastException, and a route that never resolves makes the loop throw
        // NullPointerException.
        for (Object tmail : (List<?>) resolved("/getMyTmailList", params("tmailType", 0))) {
            mine.add(((UserTamil) tmail).getTmail());
        }
        assertTrue(mine.toString(), mine.contains("dave@tmail.example"));
    }

    /** The main screen of the app started for the signed-in user, once its tabs show. */
    static Activity mainScreen(AppHost host, String userId) throws InterruptedException {
        // Readiness means the main activity exists and has at least one tab, as counted by
        // AppStartJobsTest.tabCount.
        AppStartJobsTest.signIn(userId);
        host.launch();
        return host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
    }

    /** Bob's tmail settings, once they show his nickname and tmail. */
    private static Activity tmailSettings(AppHost host, String userId) throws InterruptedException {
        // Builds Bob's client itself, so callers need not call bobsClient first. The extras name
        // BOB as the source tmail, and the wait needs both the nickname and the address to be
        // visible.
        bobsClient();
        Activity main = mainScreen(host, userId);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("sourceTmail", BOB);
        MessageModel.getInstance().openSingleFragment(main, "", "RESET_NICK_NAME_ACTION", extras,
                com.calsatec.chat.view.MyTmailSettingFragment.class);
        return host.run(10000, a -> a.findViewById(R.id.tmail_setting_nickname) != null
                && host.visibleTexts().containsAll(Arrays.asList("Bob", BOB)));
    }

    @Test
    public void aTmailSettingsRowOpensItsScreenByATapOnItsWord() throws Exception {
        AppHost host = new AppHost();
        Activity settings = tmailSettings(host, "4005");

        // Taps the nickname text itself. The rename screen is recognised by the presence of its
        // et_cgroupname input.
        AppHost.tapText(settings, "Bob");
        Activity rename = host.run(10000, a -> a.findViewById(R.id.et_cgroupname) != null);

        assertNotNull(rename.findViewById(R.id.et_cgroupname));
    }

    @Test
    public void myTmailsQrCodeOpensTheScannerByItsScanButton() throws Exception {
        AppHost host = new AppHost();
        Activity settings = tmailSettings(host, "4015");
        // Tapping Bob's address opens the QR screen, recognised by its scan button text; tapping
        // that text must then start ScannerActivity.
        AppHost.tapText(settings, BOB);
        Activity qr = host.run(10000, a -> AppHost.visibleTexts(a).contains("扫一扫"));

        AppHost.tapText(qr, "扫一扫");
        Activity scanner = host.run(10000, a -> a instanceof com.syvero.toon.scan.view.ScannerActivity);

        assertTrue(String.valueOf(scanner), scanner instanceof com.syvero.toon.scan.view.ScannerActivity);
    }

    @Test
    public void theMemberChoosersSearchBarOpensItsSearchByATapOnWhatItShows() throws Exception {
        AppHost host = new AppHost();
        bobsClient();
        // Only Alice is offered. The chooser is ready when its search hint view exists and Alice
        // is listed.
        openMemberChooser(host, "4006", ALICE);
        Activity chooser = host.run(10000, a -> a.findViewById(R.id.search_hint_view) != null && host.visibleTexts().contains("Alice"));

        AppHost.tapText(chooser, "搜索");
        // After the hint text is tapped, the input must take focus and the hint view must go GONE.
        host.run(3000, a -> a.findViewById(R.id.search_input_et).hasFocus());

        assertTrue(chooser.findViewById(R.id.search_input_et).hasFocus());
        assertEquals(View.GONE, chooser.findViewById(R.id.search_hint_view).getVisibility());
    }

    @Test
    public void theMemberChoosersSearchFindsAContactAgainAfterAnEarlierSearchIsCleared() throws Exception {
        AppHost host = new AppHost();
        bobsClient();
        openMemberChooser(host, "4016", ALICE, CAROL);
        Activity chooser = host.run(10000, a -> host.visibleTexts().containsAll(Arrays.asList(ALICE, CAROL)));
        EditText search = chooser.findViewById(R.id.search_input_et);
        // Filtering on carol must hide ALICE. Clearing the text is followed by a one-second pause
        // so the empty query is handled before the second search starts.
        search.setText("carol");
        host.run(3000, a -> !host.visibleTexts().contains(ALICE));
        search.setText("");
        host.run(1000, a -> false);

        search.setText("alice");
        host.run(3000, a -> host.visibleTexts().contains(ALICE));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(ALICE));
    }

    /** Bob's member chooser (select type 7) over the given addresses, opened from the main screen. */
    private static void openMemberChooser(AppHost host, String userId, String... tmails) throws Exception {
        Activity main = mainScreen(host, userId);
        // all_list is copied into a fresh ArrayList and selected_list starts empty. The helper is
        // initialised with these values and a null listener before the fragment opens, and the
        // fragment itself is given no extras.
        Map<String, Object> choose = params("my_tmail", BOB, "operateType", 1, "title", "选择联系人",
                "all_list", new java.util.ArrayList<>(Arrays.asList(tmails)), "selected_list", new java.util.ArrayList<String>(),
                "item_select_type", 7);
        com.calsatec.chat.utils.ChooseFriendTmailHelper.getInstance().initDataAndListener(choose, null);
        MessageModel.getInstance().openSingleFragment(main, "", null, com.calsatec.chat.view.ChooseFriendTmailFragment.class);
    }

    @Test
    public void theFileChoosersDocTabShowsTheDocList() throws Exception {
        AppHost host = new AppHost();
        bobsClient();
        Activity main = mainScreen(host, "4007");
        MessageModel.getInstance().openSingleFragment(main, null, "CHOOSE_FILE_ACTION", null,
                com.calsatec.chat.view.ChatChooseFileFragment.class);
        // The chooser is ready once its document tab view exists. Tapping the video tab and then
        // the document tab checks switching back, with a one-second pause after each tap.
        Activity chooser = host.run(10000, a -> a.findViewById(R.id.tv_choose_doc) != null);
        AppHost.tapText(chooser, "视频");
        host.run(1000, a -> false);

        AppHost.tapText(chooser, "文档");
        host.run(1000, a -> false);

        // After switching back, the document list must be shown and the video list hidden.
        assertTrue(chooser.findViewById(R.id.elv_doc_file).isShown());
        assertTrue(!chooser.findViewById(R.id.rcy_video_file).isShown());
    }

    @Test
    public void clearImLocalCacheResolves() throws Exception {
        bobsClient();
        // The cache-clear route resolves with 1; the null params map is passed straight to
        // AndroidRouter.open.
        assertEquals(1, resolved("/clearImLocalCache", null));
    }

    /**
     * Builds a map from alternating key and value arguments, so params("a", 1, "b", 2) gives {a=1,
     * b=2}. A key that is not a String throws ClassCastException, and an odd argument count throws
     * ArrayIndexOutOfBoundsException at the last key. A repeated key keeps its last value.
     */
    static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }
}
