package com.calsatec;

import static com.calsatec.MessageJobsTest.ALICE;
import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.sdk.message.TmailDetail;
import com.email.t.message.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * Choosing whom to send a message to: a relayed text (tmail://message/openChooseSendList) and a share from another
 * module (tmail://message/openChatShareChoose) go to a chosen recent chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-alice", ALICE, "Alice", "");
    }

    /** Bob's chat with Alice once her hello shows in it (so she is among his recent chats). */
    private static Activity chatAfterHello(AppHost host, String msgId) throws Exception {
        MessageJobsTest.bobsClient();
        // the chooser lists a chat only with its talker's details on the device (alone, no earlier class put them)
        MessageJobsTest.resolved("/getTmailDetailByTmailList", params("tmailList", Collections.singletonList(ALICE)));
        IMEndpoints.send(MessageJobsTest.text(ALICE, BOB, msgId, "早"));
        Activity chat = MessageJobsTest.chatWithAlice(host);
        host.run(5000, a -> MessageJobsTest.withText(a.getWindow().getDecorView(), "早") != null);
        return chat;
    }

    /** Taps Alice's row in the list of recent chats and confirms the send; the last message she then has. */
    private static JsonObject sendToAlice(AppHost host, String text) throws InterruptedException {
        tapAlice(host);
        confirm().performClick();
        host.run(20000, a -> IMEndpoints.inbox(ALICE).toString().contains(text));
        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        return inbox.get(inbox.size() - 1);
    }

    /** Taps Alice's row in the list of recent chats until the send's confirmation shows. */
    private static void tapAlice(AppHost host) throws InterruptedException {
        host.run(10000, a -> aliceIn(a) != null);
        View row = aliceIn(host.top());
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // the list drops a tap within a second of the last tap on a row (kept statically: the previous test's tap
        // counts, and a dropped tap counts too): tap again after more than a second, as a user would
        for (int i = 0; i < 10 && confirm() == null; i++) {
            row.performClick();
            host.run(1500, a -> confirm() != null);
        }
    }

    private static View confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.dialog_send_tv_confirm);
    }

    /** Alice's row in the list of recent chats to send to, once it shows. */
    private static View aliceIn(Activity activity) {
        Fragment fragment = relay(activity);
        return fragment == null ? null : MessageJobsTest.withText(fragment.getView(), "Alice");
    }

    /** The shown list of chats to send to. */
    private static Fragment relay(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatRelayAndShareFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aTextSentToARecentChatReachesItsTalker() throws Exception {
        AppHost host = new AppHost();
        Activity chat = chatAfterHello(host, "relay-1");

        AndroidRouter.open("tmail", "message", "/openChooseSendList", params("activity", chat, "myTmail", BOB,
                "contentType", 1, "content", "{\"text\":\"周末见\"}", "isOpenChat", false, "requestCode", 0)).call();
        JsonObject sent = sendToAlice(host, "周末见");

        assertEquals("周末见", JsonParser.parseString(sent.get("content").getAsString()).getAsJsonObject()
                .get("text").getAsString());
    }

    @Test
    public void aTextSentToOneChosenContactGoesFromMyOwnTmail() throws Exception {
        AppHost host = new AppHost();
        Activity chat = chatAfterHello(host, "relay-3");

        AndroidRouter.open("tmail", "message", "/openChooseSendList", params("activity", chat, "myTmail", BOB,
                "contentType", 1, "content", "{\"text\":\"明天见\"}", "isOpenChat", false, "requestCode", 0)).call();
        host.run(10000, a -> aliceIn(a) != null);
        TmailDetail alice = new TmailDetail();
        alice.setTmail(ALICE);
        // the contact chooser's answer: Alice alone
        relay(host.top()).onActivityResult(10001, Activity.RESULT_OK,
                new Intent().putExtra("contact_feed_list", new ArrayList<>(Collections.singletonList(alice))));
        host.run(10000, a -> confirm() != null);
        confirm().performClick();
        host.run(20000, a -> IMEndpoints.inbox(ALICE).toString().contains("明天见"));

        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        assertEquals(BOB, inbox.get(inbox.size() - 1).get("from").getAsString());
    }

    @Test
    public void anImageRelayedToARecentChatShowsItsPictureInTheConfirmation() throws Exception {
        AppHost host = new AppHost();
        Activity chat = chatAfterHello(host, "relay-2");

        java.io.File picture = java.io.File.createTempFile("relay", ".jpg");
        AndroidRouter.open("tmail", "message", "/openChooseSendList", params("activity", chat, "myTmail", BOB,
                "contentType", 3, "content", "{\"imagePath\":\"" + picture.getPath() + "\",\"w\":200,\"h\":100}",
                "isOpenChat", false, "requestCode", 0)).call();
        tapAlice(host);

        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_send_iv_picture).getVisibility());
    }

    @Test
    public void aShareSentToARecentChatReachesItsTalker() throws Exception {
        AppHost host = new AppHost();
        Activity chat = chatAfterHello(host, "share-1");

        AndroidRouter.open("tmail", "message", "/openChatShareChoose", params("activity", chat, "shareContent",
                "{\"shareType\":\"1\",\"shareTitle\":\"周报\",\"shareContent\":\"本周进展\","
                        + "\"shareUrl\":\"http://127.0.0.1:18080/share/1\"}")).call();
        JsonObject sent = sendToAlice(host, "周报");

        assertEquals(15, sent.get("contentType").getAsInt());
        JsonObject share = JsonParser.parseString(sent.get("content").getAsString()).getAsJsonObject();
        assertEquals("本周进展", share.get("desc").getAsString());
        assertEquals("http://127.0.0.1:18080/share/1", share.get("shareUrl").getAsString());
    }
}
