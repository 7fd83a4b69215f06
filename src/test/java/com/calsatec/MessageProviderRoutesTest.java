/*
 * Calls the message module's routes that other modules use, as Bob, against a stub IM server that
 * is started once per class and knows Bob and seven other tmails. Screen routes go through
 * AndroidRouter.open(...).call() from Bob's main screen, and AppHost is polled until the opened
 * activity shows the expected text. Data routes go through MessageJobsTest.resolved, and their
 * returned objects are checked. Contacts are set up either on the device through contactWithCard,
 * or on the server through IMEndpoints.addContact followed by a query, and the tests then poll
 * DataProvider until the device holds them.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.bobsClient;
import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static com.calsatec.MessageJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.utils.dialog.BaseSearchDialog;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.customView.CommonDialogView;
import com.calsatec.module.utils.NotificationUtils;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.email.t.message.R;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * More MessageProvider routes (tmail://message/...) that other modules call, on Bob's IM client.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProviderRoutesTest {

    private static final String OWEN = "owen@tmail.example";
    private static final String NORA = "nora@tmail.example";
    private static final String PIA = "pia@tmail.example";
    private static final String QUINN = "quinn@tmail.example";
    private static final String RITA = "rita@tmail.example";
    private static final String SAM = "sam@tmail.example";
    private static final String ADA = "ada@tmail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-owen", OWEN, "Owen", "");
        IMEndpoints.putTmail("u-nora", NORA, "Nora", "");
        IMEndpoints.putTmail("u-pia", PIA, "Pia", "");
        IMEndpoints.putTmail("u-quinn", QUINN, "Quinn", "");
        IMEndpoints.putTmail("u-rita", RITA, "Rita", "");
        IMEndpoints.putTmail("u-sam", SAM, "Sam", "");
        IMEndpoints.putTmail("u-ada", ADA, "Ada", "");
    }

    /** Bob's client, signed in, on the main screen. */
    private static Activity mainScreen(AppHost host) throws InterruptedException {
        bobsClient();
        // Every test here enters the main screen with the same user id, through
        // MessageJobsTest.mainScreen.
        return MessageJobsTest.mainScreen(host, "4001");
    }

    private static boolean shows(Activity activity, String text) {
        // A null activity answers false, so host.run predicates can test an activity that has not
        // appeared yet.
        return activity != null && withText(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aGroupsMembersAreReadFromTheDevice() throws Exception {
        bobsClient();
        // Owen's and Nora's details are fetched into the client before the group with them is
        // created.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(OWEN, NORA)));
        resolved("/createChatGroup", params("myTmail", BOB, "tmails", Arrays.asList(OWEN, NORA), "chatGroupName", "读书会"));
        List<JsonObject> groups = IMEndpoints.groupsOf(NORA);
        // The last group in Nora's list on the server is taken as the one just created.
        String groupTmail = groups.get(groups.size() - 1).get("groupTmail").getAsString();

        List<String> members = new ArrayList<>();
        // The member route returns TNPGroupChatMember objects; Bob, as creator, must be among them
        // along with both invited tmails.
        for (Object member : (List<?>) resolved("/getGroupChatMemberList", params("groupTmail", groupTmail))) {
            members.add(((TNPGroupChatMember) member).getMemberTmail());
        }

        assertTrue(members.toString(), members.containsAll(Arrays.asList(BOB, OWEN, NORA)));
    }

    @Test
    public void aFileFromAnotherModuleOpensInThePreviewWithItsName() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);

        // The url points at the stub server's local port; the size is passed as a long, and argId
        // names the file's source.
        AndroidRouter.open("tmail", "message", "/openChatFilePreview", params("activity", main, "title", "会议纪要.pdf",
                "url", "http://127.0.0.1:18080/im/file/download?id=0", "size", 2048L, "mimeType", "pdf",
                "argId", "collect-1")).call();

        Activity preview = host.run(10000, a -> a instanceof ChatFilePreviewActivity && shows(a, "会议纪要.pdf"));
        // The preview shows the file's name and the download label, so the file has not been
        // fetched yet.
        assertTrue(String.valueOf(preview), preview instanceof ChatFilePreviewActivity && shows(preview, "点击下载"));
    }

    /** The user as Bob's contact, with the card, on the device. */
    private static void contactWithCard(String tmail, long cardId) throws InterruptedException {
        // Details are fetched first, then the contact is added with the given card id and no
        // listener, so completion is seen only by polling the device store for up to 20 s; on
        // timeout the method returns without failing.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(tmail)));
        TmailModel.getInstance().addAddress(BOB, 0, tmail, cardId, null);
        for (int i = 0; i < 400 && DataProvider.getTmailAddress(BOB, tmail) == null; i++) {
            Thread.sleep(50);
        }
    }

    /** My contacts screen, opened from the main screen, once it shows the name. */
    private static Activity myContacts(AppHost host, Activity main, String name) throws InterruptedException {
        AndroidRouter.open("tmail", "message", "/openChatContact", params("activity", main, "myTmail", BOB)).call();
        // Waits for a SingleFragmentActivity showing the name; for "联系人" that is just the screen's
        // own label.
        return host.run(10000, a -> a instanceof SingleFragmentActivity && shows(a, name));
    }

    @Test
    public void myContactsScreenListsMyContacts() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        contactWithCard(OWEN, 0);

        Activity contacts = myContacts(host, main, OWEN);

        assertTrue(host.visibleTexts().toString(), shows(contacts, OWEN));
    }

    @Test
    public void myContactsSearchBarFoldsItsLeftSpaceAsItsSearchOpens() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        contactWithCard(OWEN, 0);
        Activity contacts = myContacts(host, main, OWEN);
        View left = contacts.findViewById(R.id.search_empty_left);
        // The left spacer has a width before the search opens, so the later zero width shows the
        // fold.
        assertTrue(left.getWidth() > 0);

        AppHost.pauseBeforeTap();
        AppHost.tapText(contacts, "搜索");
        // Both the search dialog and the zero width are awaited, since the spacer may fold after
        // the dialog appears.
        host.run(20000, a -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialog && left.getWidth() == 0);

        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseSearchDialog);
        assertEquals(0, left.getWidth());
    }

    @Test
    public void aContactTheIMServiceHoldsIsListedInMyContacts() throws Exception {
        // The contact exists only on the server; the device learns of it only through the query
        // below.
        IMEndpoints.addContact(BOB, ADA);
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        // the contact list the client asks for once its message store is open (once a run); Ada sorts first on screen
        TmailModel.getInstance().queryAddressByTmail("u-bob", null);
        // Polls up to 20 s until Ada's address is on the device, so the contacts screen has her to
        // show.
        for (int i = 0; i < 400 && DataProvider.getTmailAddress(BOB, ADA) == null; i++) {
            Thread.sleep(50);
        }

        Activity contacts = myContacts(host, main, ADA);

        assertTrue(host.visibleTexts().toString(), shows(contacts, ADA));
    }

    @Test
    public void aContactAddedFromAScreenIsMine() throws Exception {
        AppHost host = new AppHost();
        // Opens the contacts screen first, so the route below has an activity in front when it
        // reports success.
        myContacts(host, mainScreen(host), "联系人");
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(PIA)));

        // Adds Pia as Bob's contact through the route, using the details fetched just before.
        AndroidRouter.open("tmail", "message", "/addContacts", params("activeTmail", BOB, "passiveTmail", PIA)).call();

        host.run(20000, a -> ShadowToast.showedToast("添加联系人成功"));
        assertTrue(ShadowToast.showedToast("添加联系人成功"));
        List<String> mine = new ArrayList<>();
        // Reads Bob's address list back through its route; its items are TmailAddress objects.
        for (Object address : (List<?>) resolved("/getTmailAddressList", params("myTmail", BOB))) {
            mine.add(((TmailAddress) address).getTmail());
        }
        assertTrue(mine.toString(), mine.contains(PIA));
    }

    @Test
    public void aContactsCardFrameOpensTheirCardInTheReader() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        // Nora is stored with card id 88, which the reader must receive.
        contactWithCard(NORA, 88);

        AndroidRouter.open("tmail", "message", "/openCardFrame", params("activity", main, "myTmail", BOB,
                "beVisitedTmail", NORA)).call();

        Activity reader = host.run(10000, a -> a instanceof VcardReaderActivity);
        // The reader's "vCardInfo" extra carries the stored card id as its target, so the route
        // looked the card up from Bob's contact.
        assertEquals(88, ((OpenVcardInfo) reader.getIntent().getSerializableExtra("vCardInfo")).getToCardId());
    }

    @Test
    public void aTmailDetailLinkOpensTheContactsCard() throws Exception {
        AppHost host = new AppHost();
        Activity main = mainScreen(host);
        contactWithCard(QUINN, 89);

        // The url carries a JSON object after the "?" whose tmailId names Quinn, the contact with
        // card 89.
        AndroidRouter.open("tmail", "message", "/openTmailDetail", params("activity", main,
                "url", "tmail://message/openTmailDetail?{\"tmailId\":\"" + QUINN + "\"}")).call();

        Activity reader = host.run(10000, a -> a instanceof VcardReaderActivity);
        assertEquals(89, ((OpenVcardInfo) reader.getIntent().getSerializableExtra("vCardInfo")).getToCardId());
    }

    @Test
    public void theDaysIMLogIsPackedForUpload() throws Exception {
        bobsClient();

        // The route packs the log and answers the path of the zip file it wrote.
        String zipPath = (String) resolved("/uploadImLog", null);

        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                entries.add(entry.getName());
            }
        }
        // The expected entry is the process name, "_", today's date as yyyyMMdd in the default
        // locale, and ".xlog".
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertTrue(entries.toString(), entries.contains(IMContextUtils.getProcessName() + "_" + today + ".xlog"));
    }

    @Test
    public void shownNotificationsAreCancelledAndTheirSettingIsRead() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A chat notification is shown first, so the cancel route has one to remove.
        NotificationUtils.getInstance().showChatNotify(3, "Kate", "", "在吗", new Intent(), 7, 1);
        // Notifications are switched off before the route so the enabled route below must read
        // false.
        shadowOf(manager).setNotificationsEnabled(false);
        try {
            AndroidRouter.open("tmail", "message", "/cancelNotification").call();

            // The notification manager holds no notification after the cancel route.
            assertEquals(0, shadowOf(manager).size());
            assertEquals(Boolean.FALSE, resolved("/isNotificationEnabled", null));
        } finally {
            // Turns notifications back on even when an assertion above fails.
            shadowOf(manager).setNotificationsEnabled(true);
        }
    }

    @Test
    public void clearingAllUnreadLeavesMyTmailNone() throws Exception {
        bobsClient();
        IMEndpoints.send(MessageJobsTest.text(SAM, BOB, "unread-" + System.nanoTime(), "有空吗"));
        // the device takes Bob's texts in the order sent: with this one, every earlier one has arrived too
        assertTrue(MessageJobsTest.waitForSession(BOB, "有空吗").getUnreadCount() > 0);

        AndroidRouter.open("tmail", "message", "/clearAllUnRead").call();

        // Each round idles the main looper so work the clear route posts there runs, and gives up
        // after 400 × 50 ms = 20 s.
        for (int i = 0; i < 400 && unread() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0L, unread());
    }

    private static long unread() throws InterruptedException {
        // The route takes an array of tmails and answers a Long.
        return (Long) resolved("/getSessionUnReadCount", params("myTmails", new String[]{BOB}));
    }

    @Test
    public void aContactPutOnMyBlacklistAfterTheConfirmIsBlocked() throws Exception {
        AppHost host = new AppHost();
        // Opens the contacts screen so the confirm dialog has an activity to show in.
        myContacts(host, mainScreen(host), "联系人");

        AndroidRouter.open("tmail", "message", "/addBlackList", params("activeTmail", BOB, "passiveTmail", RITA)).call();
        // The blacklist route first asks for confirmation in a dialog and only then adds the
        // contact.
        host.run(10000, a -> ShadowDialog.getLatestDialog() instanceof CommonDialogView);
        // The dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(com.tmailview.R.id.tv_dialog_right).performClick();

        host.run(10000, a -> ShadowToast.showedToast("已加入黑名单"));
        assertTrue(ShadowToast.showedToast("已加入黑名单"));
        // The device's relation between Bob and Rita is marked as blacklisted.
        assertTrue(DataProvider.getTmailRelation(BOB, RITA).isInBlackList());
    }
}
