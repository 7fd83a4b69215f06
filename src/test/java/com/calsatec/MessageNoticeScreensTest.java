/*
 * Drives Bob's client through the message tab, the app number screens, the notice settings and the
 * local data screen, against a stub IM server that is started once per class and knows Bob and
 * Kate. Each test calls main() for a fresh AppHost on the main screen, opens a screen by tab tap,
 * MessageModel call, route or intent, then polls host.run until the screen shows the awaited state
 * before asserting. Texts reach Bob through IMEndpoints.send as if Kate sent them. The private
 * helpers find things in the view tree: the row holding a view, the tab to tap, the newest app
 * number list fragment and its row names.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.bobsClient;
import static com.calsatec.MessageJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.calsatec.chat.adapter.ChatAppNoAdapter;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.module.view.TmailDBDataActivity;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.notification.view.ChatAppNoFragment;
import com.email.t.message.R;
import com.google.gson.Gson;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.toon.view.DragBubbleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * The message tab's session list, the app numbers' list and detail screens, the message notice settings
 * (tmail://message/openNewMsgSet) and the local data screen, on Bob's IM client.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeScreensTest {

    private static final String KATE = "kate@tmail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-kate", KATE, "Kate", "");
    }

    /**
     * Set only by main(), so a test must call main() before it uses host; JUnit makes a new
     * instance per test, so each test has its own host.
     */
    private AppHost host;

    /** Bob on the main screen. */
    private Activity main(String userId) throws InterruptedException {
        // Prepares Bob's client before the "tuid" preference is written and the host starts the
        // main screen with the given user id.
        bobsClient();
        SharedPreferencesUtil.getInstance().setObject("tuid", "u-bob");
        host = new AppHost();
        return MessageJobsTest.mainScreen(host, userId);
    }

    private static void send(String text) throws Exception {
        // The System.nanoTime suffix gives every send its own message id, so two sends in one test
        // never share an id.
        IMEndpoints.send(MessageJobsTest.text(KATE, BOB, "n-" + System.nanoTime(), text));
    }

    /** The list row that holds the view. */
    private static View row(View view, int rowChildId) {
        // Climbs the parent chain from the view until some ancestor contains rowChildId; for a
        // text inside a session row, that is the first ancestor that also holds the unread badge.
        // It returns null when no ancestor holds the id or when view is null, and a caller's
        // findViewById on that null then throws.
        while (view != null && view.findViewById(rowChildId) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theMessageTabShowsATalkersLastTextWithItsUnreadCount() throws Exception {
        // The two texts are sent before the main screen exists, so the list must show sessions
        // already stored on the device.
        bobsClient();
        send("第一条");
        send("记得带伞");
        // Waits up to 400 × 50 ms = 20 s until the device store lists the second text as a
        // session's last message, so the tab opens on data that holds both texts.
        for (int i = 0; i < 400 && !arrived("记得带伞"); i++) {
            Thread.sleep(50);
        }
        Activity main = main("4201");

        messageTab(main);
        host.run(20000, a -> withText(a.getWindow().getDecorView(), "记得带伞") != null);

        View row = row(withText(main.getWindow().getDecorView(), "记得带伞"), R.id.drag_bubble_corner_mark);
        DragBubbleView unread = row.findViewById(R.id.drag_bubble_corner_mark);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The badge reads "2" because both texts sent above are unread in Kate's session.
        assertEquals("2", unread.getMsg());
    }

    @Test
    public void aTextArrivingWhileTheMessageTabShowsIsListed() throws Exception {
        Activity main = main("4205");
        messageTab(main);
        // The message list must already be shown before the text is sent; otherwise this would
        // only test the first load, as the previous test does.
        host.run(10000, a -> main.findViewById(R.id.lv_message) != null && main.findViewById(R.id.lv_message).isShown());

        send("会议改到三点");
        host.run(20000, a -> withText(main.getWindow().getDecorView(), "会议改到三点") != null);

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("会议改到三点"));
    }

    /** Taps the main screen's message tab. */
    private static void messageTab(Activity main) {
        ViewGroup tabs = main.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // No break follows the click, so every tab child that contains the label is clicked.
            if (withText(tabs.getChildAt(i), "消息") != null) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    private static boolean arrived(String lastMsg) {
        List<CTNSession> sessions = new BusinessNoticeModel().getSessionListWithoutNotice(BOB);
        // A null session list counts as empty, so arrived answers false and the caller's polling
        // goes on.
        for (CTNSession session : sessions == null ? new ArrayList<CTNSession>() : sessions) {
            if (lastMsg.equals(session.getLastMsg())) {
                return true;
            }
        }
        return false;
    }

    /** The newest app number list screen of the activity (its fragments stack in one activity). */
    private static Fragment appNoList(Activity activity) {
        // Every ChatAppNoFragment overwrites the earlier match, so the last one in getFragments
        // order is returned; null when the activity has none.
        Fragment newest = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatAppNoFragment) {
                newest = fragment;
            }
        }
        return newest;
    }

    private static List<String> names(Fragment appNoList) {
        // Reads the rows straight from the adapter rather than from the views, so rows not laid
        // out on screen still count; it needs the fragment's view to exist.
        ChatAppNoAdapter rows = (ChatAppNoAdapter) ((RecyclerView) appNoList.getView().findViewById(R.id.rv_search_result))
                .getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            names.add(rows.getItem(i).getName());
        }
        return names;
    }

    @Test
    public void anAppNumberFoundBySearchIsSubscribedOnItsDetailAndThenListedAsMine() throws Exception {
        // Two app numbers are put on the stub server; the search text below matches only the first
        // name, which is why a single row is expected.
        IMEndpoints.putAppNo("天气预报", "每日天气");
        IMEndpoints.putAppNo("城市服务", "办事指南");
        Activity main = main("4202");
        MessageModel.getInstance().openAppNo(main);
        Activity screen = host.run(10000, a -> a.findViewById(R.id.et_search) != null);
        Fragment search = appNoList(screen);
        // the screen's own first load (my app numbers) has answered before the user searches: its answer, coming
        // after the search's, would replace the found list
        host.run(10000, a -> ((ChatAppNoAdapter) ((RecyclerView) search.getView().findViewById(R.id.rv_search_result))
                .getAdapter()).getList() != null);

        ((EditText) screen.findViewById(R.id.et_search)).setText("天气");
        screen.findViewById(R.id.bt_search).performClick();
        host.run(10000, a -> names(search).contains("天气预报"));
        assertEquals(Collections.singletonList("天气预报"), names(search));
        TNPAppNo weather = ((ChatAppNoAdapter) ((RecyclerView) search.getView().findViewById(R.id.rv_search_result))
                .getAdapter()).getItem(0);
        // Opens the detail straight from the found row's bean instead of tapping the row.
        MessageModel.getInstance().openAppNoDetail(screen, weather);
        host.run(10000, a -> a.findViewById(R.id.btn_subscribe) != null && a.findViewById(R.id.btn_subscribe).isShown());
        // The detail must show the app number's description and the subscribe label before the
        // tap.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(Arrays.asList("每日天气", "订阅")));

        host.top().findViewById(R.id.btn_subscribe).performClick();
        // A predicate that is never true just runs the host for 1 s, giving the subscribe request
        // time to finish before the list is opened again.
        host.run(1000, a -> false);
        MessageModel.getInstance().openAppNo(host.top());
        // The reopened list must be a different fragment from the search one, so the row that
        // passes is the subscribed number listed as Bob's own.
        host.run(10000, a -> a instanceof FragmentActivity && appNoList(a) != search
                && names(appNoList(a)).contains("天气预报"));

        Fragment mine = appNoList(host.top());
        assertTrue(mine != search);
        assertEquals(Collections.singletonList("天气预报"), names(mine));
    }

    @Test
    public void aSubscriptionTheServiceRefusesIsToldOnTheDetail() throws Exception {
        Activity main = main("4206");
        // an app number listed earlier that the service no longer has
        TNPAppNo gone = new Gson().fromJson("{\"appId\":9999,\"name\":\"旧号\",\"funcDesc\":\"已停用\"}", TNPAppNo.class);
        MessageModel.getInstance().openAppNoDetail(main, gone);
        Activity detail = host.run(10000, a -> a.findViewById(R.id.btn_subscribe) != null && a.findViewById(R.id.btn_subscribe).isShown());

        detail.findViewById(R.id.btn_subscribe).performClick();
        // Waits until the latest toast is the subscribe-failure string from the app's resources.
        host.run(10000, a -> detail.getString(R.string.app_no_subscribe_fail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(detail.getString(R.string.app_no_subscribe_fail), ShadowToast.getTextOfLatestToast());
        // After the refusal the detail is still the screen shown, with its description and
        // subscribe label.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(Arrays.asList("已停用", "订阅")));
    }

    @Test
    public void theSoundSwitchedOffOnTheNoticeSettingsIsKeptAtTheServiceAndOnTheDevice() throws Exception {
        Activity main = main("4203");
        // The route gets the main screen as its "activity" parameter and opens the settings on top
        // of it.
        AndroidRouter.open("tmail", "message", "/openNewMsgSet", Collections.singletonMap("activity", (Object) main))
                .call();
        Activity settings = host.run(10000, a -> withText(a.getWindow().getDecorView(), "声音") != null);
        // The switch is looked up among the siblings of the label's view, since the label and its
        // switch share one parent.
        Switch sound = findSwitch((ViewGroup) withText(settings.getWindow().getDecorView(), "声音").getParent());
        assertTrue(sound.isChecked());

        sound.performClick();
        // Polls the "messageVoice" preference until the switch's change has been written to the
        // device.
        host.run(10000, a -> Boolean.FALSE.equals(SharedPreferencesUtil.getInstance().getObject("messageVoice", Boolean.class)));

        assertEquals(Boolean.FALSE, SharedPreferencesUtil.getInstance().getObject("messageVoice", Boolean.class));
        // The stub server's stored "sound" setting for u-bob must read 1 once the switch is off.
        assertEquals(1, IMEndpoints.messageSettings("u-bob").get("sound").getAsInt());
        assertFalse(sound.isChecked());
    }

    /**
     * Searches only the group's direct children and returns the first Switch; nested switches are
     * not found, and null comes back when there is none.
     */
    private static Switch findSwitch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Switch) {
                return (Switch) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theLocalDataScreenShowsItsDataOnlyForItsPassword() throws Exception {
        Activity main = main("4204");
        // Opens the data screen for Bob's session with Kate; the same intent is used again below
        // for the wrong password.
        Intent intent = new Intent(main, TmailDBDataActivity.class).putExtra("myTmail", BOB)
                .putExtra("talkerTmail", KATE).putExtra("chatType", 50);

        main.startActivity(intent);
        Activity data = host.run(10000, a -> a instanceof TmailDBDataActivity);
        ((EditText) data.findViewById(R.id.db_activity_password_edit)).setText("YOUR_DB_PASSWORD");
        // The confirm button is found by its resource string, not by an id.
        withText(data.getWindow().getDecorView(), data.getString(R.string.confirm)).performClick();
        // With the right password the data container shows and the password entry is hidden.
        assertEquals(View.VISIBLE, data.findViewById(R.id.rl_data_container).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.ll_password_container).getVisibility());

        // Starting the intent again makes a second screen, so the wait skips the first one that is
        // already open.
        main.startActivity(intent);
        Activity wrong = host.run(10000, a -> a instanceof TmailDBDataActivity && a != data);
        ((EditText) wrong.findViewById(R.id.db_activity_password_edit)).setText("123456");
        withText(wrong.getWindow().getDecorView(), wrong.getString(R.string.confirm)).performClick();
        // A wrong password closes the screen instead of showing its data.
        assertTrue(wrong.isFinishing());
    }
}
