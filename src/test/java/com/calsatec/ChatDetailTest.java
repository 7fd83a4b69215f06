/*
 * Drives DAN's IM client under Robolectric: each test signs the device out, prepares the client
 * for DAN and starts push, then opens screens through router calls or fragment callbacks and polls
 * AppHost until the view tree or the stub server's inboxes and groups show the expected result.
 * The stub server is started and given the three tmails once per class. The sign-out route runs
 * before every client setup and again after the class, so the device only ever holds one IM user's
 * data. The small helpers find fragments and views by type, and message() builds the JSON that the
 * stub server delivers as if another user sent it.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static com.calsatec.MessageJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsatec.chat.view.ChatFragment;
import com.calsatec.chat.view.ChatMessageDetailFragment;
import com.calsatec.chat.view.ChatPhotoPreviewActivity;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.module.TmailInitManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.UserTamil;
import com.email.t.message.R;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * Chat jobs of Dan's IM client on this device: a message's detail, video play, the group notice
 * chat and the list of his group chats, against the stand-in IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest {

    /**
     * Sender, receiver and group member of these tests; each is registered on the stub server in
     * startServer with its own user id.
     */
    private static final String DAN = "dan@detail.example";
    private static final String EVA = "eva@detail.example";
    private static final String FAY = "fay@detail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be up before any client setup, since prepareTmail and every route call
        // below reach it; "u-ddan" here is the user id that dansClient later passes to
        // prepareTmail.
        StubServer.start();
        IMEndpoints.putTmail("u-ddan", DAN, "Dan", "");
        IMEndpoints.putTmail("u-deva", EVA, "Eva", "");
        IMEndpoints.putTmail("u-dfay", FAY, "Fay", "");
    }

    @AfterClass
    public static void signOut() {
        // Runs once after all tests, so the next test class starts without DAN's data on the
        // device.
        AndroidRouter.open("tmail", "message", "/appAccountLogout").call();
    }

    /** Dan's IM client on this device (the device's earlier IM user signed out), connected. */
    private static void dansClient() {
        // Sign-out comes first because an earlier test or class may have left another user on the
        // device, and the client holds one user's data at a time.
        signOut();
        new TmailInitManager().prepareTmail(RuntimeEnvironment.getApplication(), "u-ddan", "", false);
        // DAN is stored in the client's data as the user's own tmail, with tmail type 1 as
        // GroupChatTest.client also sets it.
        UserTamil dan = new UserTamil();
        dan.setTmail(DAN);
        dan.setNickname("Dan");
        dan.setTmailtype(1);
        DataProvider.addOrUpdateUserTmail(dan);
        // Push starts last, once the user exists, so messages that the stub server sends can reach
        // this client.
        MessageJobsTest.startPushService();
    }

    /** Dan's chat of the type with the talker, opened by its route. */
    private static Activity chat(AppHost host, Activity main, int sessionType, String talker) throws InterruptedException {
        // The route call returns before the screen exists, so the chat is found by polling for the
        // first SingleFragmentActivity whose content box et_content is in its layout.
        AndroidRouter.open("tmail", "message", "/openChat", params("activity", main, "sessionType", sessionType,
                "myTmail", DAN, "talkerTmail", talker)).call();
        return host.run(10000, a -> a instanceof SingleFragmentActivity
                && a.findViewById(com.syvero.panel.R.id.et_content) != null);
    }

    /** Dan's new group with the members, made by its route; its address at the IM service. */
    private static String dansGroup(String name, String... members) throws InterruptedException {
        // The members' details are fetched into the client before the group is created, the same
        // order that GroupChatTest.group uses.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(members)));
        resolved("/createChatGroup", params("myTmail", DAN, "tmails", Arrays.asList(members), "chatGroupName", name));
        // The new group is taken as the last one the server lists for DAN, so no other group may
        // be created for DAN between these calls.
        List<JsonObject> groups = IMEndpoints.groupsOf(DAN);
        return groups.get(groups.size() - 1).get("groupTmail").getAsString();
    }

    /**
     * Gives every call a distinct msgId from System.nanoTime and content type 1, with the text
     * wrapped as {"text": ...}; the text goes in unescaped, so it must hold no quote or backslash.
     */
    private static JsonObject message(String from, String to, int sessionType, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", "detail-" + System.nanoTime());
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("sessionType", sessionType);
        message.addProperty("contentType", 1);
        message.addProperty("content", "{\"text\":\"" + text + "\"}");
        return message;
    }




    /**
     * Returns the first attached support fragment of the type, or null when there is none; the
     * activity must be a FragmentActivity or the cast throws.
     */
    private static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Depth-first search: the view itself if it matches, else the first match among its children
     * in child order, else null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so only
        // ViewGroups are ever cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLongHeldMessageOpensItsDetail() throws Exception {
        dansClient();
        // The message is sent before the chat opens, so it has to reach the screen through the
        // push service started in dansClient.
        IMEndpoints.send(message(EVA, DAN, 101, "详情请看"));
        AppHost host = new AppHost();
        Activity chat = chat(host, MessageJobsTest.mainScreen(host, "6002"), 101, EVA);
        // Waits until the text is drawn in the chat; the view is looked up again afterwards
        // because the poll keeps no result.
        host.run(20000, a -> withText(chat.getWindow().getDecorView(), "详情请看") != null);
        View text = withText(chat.getWindow().getDecorView(), "详情请看");

        // a press held for 30 seconds
        View.OnTouchListener touch = shadowOf(text).getOnTouchListener();
        // The down and up events share this down time, and ShadowSystemClock moves the clock 30 s
        // between them, so the touch listener sees a press held that long without the test
        // sleeping.
        long down = SystemClock.uptimeMillis();
        touch.onTouch(text, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        long up = SystemClock.uptimeMillis();
        touch.onTouch(text, MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 0, 0, 0));
        // The detail screen is whichever activity gets a ChatMessageDetailFragment.
        Activity detail = host.run(5000, a -> fragment(a, ChatMessageDetailFragment.class) != null);

        // The fragment's argument under CHAT_MESSAGE_DETAIL must be the pressed message, and the
        // detail view must show exactly its toString.
        CTNMessage shown = (CTNMessage) fragment(detail, ChatMessageDetailFragment.class).getArguments()
                .getSerializable(ChatMessageDetailFragment.CHAT_MESSAGE_DETAIL);
        assertTrue(shown.getContent(), shown.getContent().contains("详情请看"));
        assertEquals(shown.toString(), ((TextView) detail.findViewById(R.id.detail)).getText().toString());
    }

    @Test
    public void aVideoSentInTheChatPlaysInItsPlayer() throws Exception {
        dansClient();
        AppHost host = new AppHost();
        Activity chat = chat(host, MessageJobsTest.mainScreen(host, "6003"), 101, EVA);
        // A 2048-byte file of zeros in the app's files directory is all the send path gets as the
        // video.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // the chat's camera records a video
        Intent result = new Intent().putExtra("record_type", 1).putExtra("video_path", video.getPath())
                .putExtra("duration", 3).putExtra("width", 320).putExtra("height", 240);
        // The intent carries the extras of a recorded video (record_type 1, path, duration, width,
        // height) and goes straight to ChatFragment.onActivityResult with request code 2 and
        // RESULT_OK.
        fragment(chat, ChatFragment.class).onActivityResult(2, Activity.RESULT_OK, result);
        // Waits until the newest message in EVA's inbox has content type 10, the type this test
        // expects for the video.
        host.run(20000, a -> !IMEndpoints.inbox(EVA).isEmpty()
                && IMEndpoints.inbox(EVA).get(IMEndpoints.inbox(EVA).size() - 1).get("contentType").getAsInt() == 10);

        AppHost.pauseBeforeTap();
        AppHost.tap(chat.findViewById(R.id.layout_video_right));
        Activity player = host.run(5000, a -> a instanceof ChatPhotoPreviewActivity
                && find(a.getWindow().getDecorView(), VideoView.class) != null);
        // The player is the ChatPhotoPreviewActivity that holds a VideoView; its prepared callback
        // is then fired by hand with a new MediaPlayer, and isPlaying is checked after it.
        VideoView view = (VideoView) find(player.getWindow().getDecorView(), VideoView.class);
        // the device's media engine has the video ready
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());

        JsonObject sent = IMEndpoints.inbox(EVA).get(IMEndpoints.inbox(EVA).size() - 1);
        // The sent content must point at the server's download path, while the player below is
        // expected to read the local file.
        assertTrue(sent.toString(), sent.get("content").getAsString().contains("/im/file/download"));
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
    }

    @Test
    public void aGroupsNoticeShowsInItsNoticeChat() throws Exception {
        dansClient();
        // The group's address then serves as the sender of a session-type-50 message to DAN, which
        // the notice chat must show.
        String group = dansGroup("球队", EVA);
        IMEndpoints.send(message(group, DAN, 50, "周六训练改到下午"));
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "6004");

        // The notice chat opens through the same route as a normal chat, with session type 50 and
        // the group's address as talker.
        Activity notices = chat(host, main, 50, group);
        host.run(20000, a -> withText(notices.getWindow().getDecorView(), "周六训练改到下午") != null);

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("周六训练改到下午"));
    }

    @Test
    public void myGroupChatsAreListedToChooseOneToSendTo() throws Exception {
        dansClient();
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "6005");
        // The group is made before the chooser opens so that it can appear in the chooser's group
        // list.
        dansGroup("读书角", EVA);
        // The chooser is asked to relay a type-1 text, with isOpenChat false and request code 0.
        Map<String, Object> params = params("activity", main, "myTmail", DAN, "contentType", 1,
                "content", "{\"text\":\"好书\"}", "isOpenChat", false, "requestCode", 0);
        AndroidRouter.open("tmail", "message", "/openChooseSendList", params).call();
        // The chooser is found by its group-chat entry view, whose click opens the list of DAN's
        // groups.
        Activity chooser = host.run(10000, a -> a.findViewById(R.id.tv_chat_relay_choose_chat_group) != null);

        chooser.findViewById(R.id.tv_chat_relay_choose_chat_group).performClick();
        // Polls until the group name is among the visible texts; the assertion repeats the check
        // so that a failure prints what was visible.
        host.run(10000, a -> host.visibleTexts().contains("读书角"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("读书角"));
    }
}
