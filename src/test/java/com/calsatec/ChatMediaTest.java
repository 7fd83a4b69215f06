/*
 * Drives Bob's IM client through pictures, files, emojis and reports in his single chat with Alice
 * under Robolectric. The stub server behind it is started once for the class. Each test signs Bob
 * in and opens the chat with MessageJobsTest helpers, then acts on the UI or feeds results
 * straight to fragments. It then polls Alice's inbox on the server through host.run until the
 * expected message arrives. The inbox messages are identified by contentType: the pictures here
 * end up as 3 and the files as 14. Most tests finish by tapping the sent item and checking that
 * the matching preview or list activity comes up.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.ALICE;
import static com.calsatec.MessageJobsTest.BOB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calsatec.chat.interfaces.OnMsgSendListener;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.model.ChatResourcesModel;
import com.calsatec.chat.view.ChatChooseFileFragment;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatFragment;
import com.calsatec.chat.view.ChatPhotoPreviewActivity;
import com.calsatec.chat.view.ChatReportActivity;
import com.calsatec.chat.view.ChatResourcesActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.MsgSendModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.listener.FileUploadListener;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;
import com.email.t.message.R;
import com.syvero.panel.EmojiGridView;
import com.syvero.panel.widgets.ChatEditText;
import com.syvero.panel.bean.EmojiItem;
import com.google.gson.JsonObject;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.phoenix.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * Pictures and files in Bob's single chat with Alice: sent through the IM SDK stand-in's cloud upload, previewed,
 * listed among the chat's resources and offered for a report; an emoji from the chat's panel sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /**
     * Runs once for the class, so every test shares one server and its inboxes. Messages from
     * earlier tests stay in Alice's inbox, which is why the checks look only at her last message.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-alice", ALICE, "Alice", "");
    }

    private static File picture() throws IOException {
        // Every call overwrites the same photo.jpg in the app's files directory with a 40 by 30
        // bitmap in one colour, saved as a JPEG at quality 90.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Takes a picture with the chat's camera (its result as the recorder gives it). */
    private static void sendPicture(AppHost host, Activity chat) throws Exception {
        // The extras are the ones the chat's camera result carries: record_type 2 and the
        // picture's path under camera_path.
        Intent result = new Intent().putExtra("record_type", 2).putExtra("camera_path", picture().getPath());
        // The result is delivered with request code 2 to every ChatFragment on the activity. If
        // there is none, nothing is sent, and waitForAlice simply times out after 20 s with null.
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                fragment.onActivityResult(2, Activity.RESULT_OK, result);
            }
        }
        waitForAlice(host, 3);
    }

    /** Chooses a file in the chat's file chooser (its "文件" item) and sends it, the phone on wifi. */
    private static void sendFile(AppHost host, Activity chat) throws Exception {
        // The active network becomes a connected TYPE_WIFI network with subtype 0 that is marked
        // available.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The file holds the four characters encoded as UTF-8, which is 12 bytes, so setSize below
        // reports 12.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("周末计划".getBytes("UTF-8"));
        }
        MessageModel.getInstance().openSingleFragment(chat, null, ChatChooseFileFragment.CHOOSE_FILE_ACTION, null,
                ChatChooseFileFragment.class);
        // The predicate is never true, so this just runs the host for the full second while the
        // chooser opens.
        host.run(1000, a -> false);
        // The document list's pick of the file, as its row sends it.
        CommonBody.FileBody body = new CommonBody.FileBody();
        body.setLocalPath(file.getPath());
        body.setDesc("plan.txt");
        body.setSize(file.length());
        body.setFormat("text/plain");
        // FILE_SELECTED marks the body as a pick. It goes out on the shared RxBus, where the
        // chooser's subscriber receives it.
        body.setStatus(ChatChooseFileFragment.FILE_SELECTED);
        RxBus.getInstance().send(body);
        host.run(500, a -> false);
        // Clicks the view whose text is the chat_relay string in the chat's window, then waits up
        // to 20 s for a type-14 message.
        MessageJobsTest.withText(chat.getWindow().getDecorView(), chat.getString(R.string.chat_relay)).performClick();
        waitForAlice(host, 14);
    }

    /** Alice's last message, once it has the content type (null after 20 s). */
    private static JsonObject waitForAlice(AppHost host, int contentType) throws InterruptedException {
        // The predicate ignores the activity it is given and only polls the server. The message is
        // read again afterwards because host.run returns an activity, not the message.
        host.run(20000, a -> lastOfAlice(contentType) != null);
        return lastOfAlice(contentType);
    }

    private static JsonObject lastOfAlice(int contentType) {
        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        // Only the newest message is considered, so an empty inbox, or a newer message of another
        // type, gives null.
        JsonObject last = inbox.isEmpty() ? null : inbox.get(inbox.size() - 1);
        return last != null && last.get("contentType").getAsInt() == contentType ? last : null;
    }

    @Test
    public void aPictureReachesAliceAndOpensInThePhotoPreview() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);

        sendPicture(host, chat);
        JsonObject sent = waitForAlice(host, 3);
        AppHost.pauseBeforeTap();
        AppHost.tap(chat.findViewById(R.id.img_pic_right));

        // The sent message's JSON is the failure text. Its content must hold a /im/file/download
        // URL, which shows the picture went through the file upload rather than as a local path.
        assertTrue(String.valueOf(sent), sent.get("content").getAsString().contains("/im/file/download"));
        // The check holds only if the activity that host.run returns within 3 s is the photo
        // preview.
        assertTrue(host.run(3000, a -> a instanceof ChatPhotoPreviewActivity) instanceof ChatPhotoPreviewActivity);
    }

    @Test
    public void aPastedPictureIsSentToAliceFromTheDialogThatAsks() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);
        ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("chat_image_local", picture().getPath()));
        // The count is taken before the paste, so the wait below ends on any new message to Alice,
        // not on one of a given type.
        int before = IMEndpoints.inbox(ALICE).size();

        ((ChatEditText) chat.findViewById(com.syvero.panel.R.id.et_content)).onTextContextMenuItem(android.R.id.paste);
        host.run(500, a -> false);
        Dialog ask = ShadowDialog.getLatestDialog();
        AppHost.tap(MessageJobsTest.withText(ask.getWindow().getDecorView(), chat.getString(R.string.chat_send_button_title)));
        host.run(20000, a -> IMEndpoints.inbox(ALICE).size() > before);

        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        assertEquals(3, inbox.get(inbox.size() - 1).get("contentType").getAsInt());
    }

    @Test
    public void aPictureWhoseUploadFailsIsStoredAsFailedAndTheSenderIsTold() throws Exception {
        MessageJobsTest.bobsClient();
        // A one-element array lets the anonymous listener store opType. It starts at 0, so the -1
        // checked at the end can only come from onSendResult.
        int[] told = {0};
        OnMsgSendListener sender = new OnMsgSendListener() {
            @Override
            public void onLocalSendResult(String localID, int opType) {
            }

            @Override
            public void onSendResult(String localID, String msgID, long st, int opType) {
                told[0] = opType;
            }
        };
        MsgSendModel.getInstance().registerMessageSendListener(sender);
        // Builds a picture message whose ImageBody is empty. The upload is done by the listener
        // below, which fails at once.
        TNMessage picture = new TNMessage.Builder(BOB, ALICE, null).content(new CommonBody.ImageBody()).build();
        picture.setMyTmail(BOB);
        picture.setTalkerTmail(ALICE);

        // The upload listener calls onFailed synchronously, so the status and the send result are
        // expected to be in place when this call returns, with no host.run needed.
        ChatManager.getInstance().sendMessageWithAttachment(picture, picture().getPath(), "photo.jpg", new FileUploadListener() {
            @Override
            public void upload(String filePath, String fileName, FileUploadCallback callback) {
                callback.onFailed();
            }

            @Override
            public void fillBodyWithUrl(String url, String secretKey, MessageBody body) {
            }
        });
        MsgSendModel.getInstance().unRegisterMessageSendListener(sender);

        // Send status 3 is what the stored message must show after the failed upload; the listener
        // must have received opType -1.
        assertEquals(3, ChatDBManager.getMessage(null, picture.getMsgId()).getSendStatus());
        assertEquals(-1, told[0]);
    }

    @Test
    public void aFileReachesAliceAndOpensInTheFilePreview() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);

        sendFile(host, chat);
        JsonObject sent = waitForAlice(host, 14);
        AppHost.pauseBeforeTap();
        AppHost.tapText(chat, "plan.txt");

        assertTrue(String.valueOf(sent), sent.get("content").getAsString().contains("/im/file/download"));
        assertTrue(host.run(3000, a -> a instanceof ChatFilePreviewActivity) instanceof ChatFilePreviewActivity);
    }

    @Test
    public void aFileAliceSentWithoutANameOpensFromTheChatsResources() throws Exception {
        MessageJobsTest.bobsClient();
        // A unique id from System.nanoTime keeps repeated runs from colliding. The file message
        // from Alice carries a URL and a size but no name, and the server holds it before the chat
        // opens so the client receives it.
        JsonObject file = MessageJobsTest.text(ALICE, BOB, "f-" + System.nanoTime(), "");
        file.addProperty("contentType", 14);
        file.addProperty("content", "{\"url\":\"http://127.0.0.1:18080/im/file/download?id=noname\",\"size\":120}");
        IMEndpoints.send(file);
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);
        // the file stored, as the resources screen reads it when it opens
        host.run(20000, a -> namelessFile() >= 0);
        int nameless = namelessFile();

        new ChatModel().openChatFilesActivity(chat, ALICE, BOB, 101);
        Activity resources = host.run(10000, a -> a instanceof ChatResourcesActivity);
        GridView grid = resources.findViewById(R.id.gv_chat_resources);
        // Waits until the grid has laid out a cell at that position. getChildAt counts only
        // visible cells, so the index is shifted by the first visible position: for position 5
        // with position 2 first on screen, child 3 is tapped.
        host.run(5000, a -> grid.getChildCount() > nameless);
        AppHost.pauseBeforeTap();
        AppHost.tap(grid.getChildAt(nameless - grid.getFirstVisiblePosition()));
        Activity preview = host.run(10000, a -> a instanceof ChatFilePreviewActivity);

        assertTrue(String.valueOf(preview), preview instanceof ChatFilePreviewActivity);
        // The preview must show 点击下载 for this file, whose content has no name.
        assertTrue(AppHost.visibleTexts(preview).toString(), AppHost.visibleTexts(preview).contains("点击下载"));
    }

    /** The position of the file that came from Alice without a name among the chat's stored files, or -1. */
    private static int namelessFile() {
        // Queries type-14 resources for Alice and Bob with the same 101 argument the screen is
        // opened with. Each entry's body is cast to FileBody, and the first with a null
        // description wins.
        List<CTNMessage> files = new ChatResourcesModel().getTotalAdditionResources(ALICE, BOB, 101, 14);
        for (int i = 0; files != null && i < files.size(); i++) {
            if (((CommonBody.FileBody) files.get(i).getMsgBody()).getDesc() == null) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theChatsResourcesListItsPicturesAndFiles() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);
        sendPicture(host, chat);
        // Both a picture and a file are sent first, but only the file's name, plan.txt, is checked
        // on the resources screen.
        sendFile(host, chat);

        new ChatModel().openChatFilesActivity(chat, ALICE, BOB, 101);
        Activity resources = host.run(3000, a -> a instanceof ChatResourcesActivity);
        // A fixed two-second run lets the resources list load before its texts are read.
        host.run(2000, a -> false);

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("plan.txt"));
    }

    @Test
    public void anEmojiChosenOnThePanelReachesAliceAndShowsInTheChat() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);

        AppHost.pauseBeforeTap();
        chat.findViewById(com.syvero.panel.R.id.iv_emoji).performClick();
        // Clicking the emoji button shows the panel, and the wait ends once the default pack's
        // grid has items.
        host.run(10000, a -> emojis(chat.getWindow().getDecorView()) != null);
        GridView emojis = emojis(chat.getWindow().getDecorView());
        EmojiItem first = (EmojiItem) emojis.getItemAtPosition(0);
        // Clicks the first cell at position 0 with id 0. The first item's description is the text
        // that must reach Alice.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        AppHost.pauseBeforeTap();
        chat.findViewById(com.syvero.panel.R.id.tv_send).performClick();
        host.run(20000, a -> IMEndpoints.inbox(ALICE).toString().contains(first.getEmojiDesc()));

        List<JsonObject> inbox = IMEndpoints.inbox(ALICE);
        // The content must be exactly {"text": description}, so choosing an emoji sends its
        // description as plain text, and that text must also show in the chat.
        assertEquals("{\"text\":\"" + first.getEmojiDesc() + "\"}", inbox.get(inbox.size() - 1).get("content").getAsString());
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains(first.getEmojiDesc()));
    }

    /** The emoji panel's page of the default emojis (pack "0"), once it shows. */
    private static GridView emojis(View view) {
        // A depth-first search over the view tree. It returns the first EmojiGridView in child
        // order whose first item belongs to pack "0", so grids of other packs and empty grids are
        // passed over.
        if (view instanceof EmojiGridView && ((GridView) view).getCount() > 0
                && "0".equals(((EmojiItem) ((GridView) view).getItemAtPosition(0)).getTagPackId())) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = emojis(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aReportOffersTheChatsMessages() throws Exception {
        MessageJobsTest.bobsClient();
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);
        sendPicture(host, chat);

        // The report screen is opened for Bob's chat with Alice, with 101 and 1 as further
        // arguments, after a picture has been sent so the chat has at least one message to offer.
        new ChatModel().openChatReportActivity(chat, BOB, ALICE, 101, 1);
        Activity report = host.run(3000, a -> a instanceof ChatReportActivity);
        host.run(1000, a -> false);

        RecyclerView list = (RecyclerView) report.findViewById(R.id.chat_list_report);
        // Passes only if the report list's adapter has at least one item.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
