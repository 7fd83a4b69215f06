/*
 * Runs group chat jobs of an IM client under Robolectric against the stub server. Group creation,
 * member changes, QR-code joining, @-mentions, the @ chooser's avatars and the group and card
 * entry screens are covered. Each test signs in a user with client, which first signs the previous
 * IM user out. It builds groups through the same routes the app uses and reads the result back
 * from the server's group and inbox lists. Server state, card fields and registered tmails persist
 * across the tests of the class, so each test makes its own group or user. The final signOut
 * leaves the device with no IM user for later classes.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.params;
import static com.calsatec.MessageJobsTest.resolved;
import static com.calsatec.MessageJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.view.ChatGroupOperateFragment;
import com.calsatec.chat.view.ChatGroupQrCodeFragment;
import com.calsatec.chat.view.ChooseMemberTmailFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailInitManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;
import com.email.t.message.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.CardEditorTest;
import com.syvero.tcard.CardSession;
import com.syvero.tcard.view.CardEditInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.CardEndpoints;
import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * Group chat jobs of Bob's IM client on this device against the stand-in IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * These tmails are registered with the server in startServer. They are separate from
     * MessageJobsTest's Bob and Alice.
     */
    private static final String BOB = "bob@group.example";
    private static final String ALICE = "alice@group.example";
    private static final String CAROL = "carol@group.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-gbob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-galice", ALICE, "Alice", "");
        IMEndpoints.putTmail("u-gcarol", CAROL, "Carol", "");
        // Card fields with the labels 姓名 and 邮箱. The card editor tests here fill the 姓名 field by
        // that label.
        CardEndpoints.putField("1", "N", "姓名");
        CardEndpoints.putField("2", "X-TOON-TMAIL", "邮箱");
    }

    /** Signs the device's IM user out, as the app's sign-out does (the IM client keeps one user's database). */
    @AfterClass
    public static void signOut() {
        AndroidRouter.open("tmail", "message", "/appAccountLogout").call();
    }

    /** Bob's IM client on this device with his one tmail (the device's earlier IM user signed out). */
    private static void bobsClient() {
        client("u-gbob", BOB, "Bob");
    }

    /** The user's IM client on this device with the one tmail (the device's earlier IM user signed out). */
    public static void client(String userId, String tmail, String nickname) {
        // Signs out first because the client keeps one user's database. The new user's own tmail
        // is then stored with tmailtype 1, so the client holds it as its own.
        signOut();
        new TmailInitManager().prepareTmail(RuntimeEnvironment.getApplication(), userId, "", false);
        UserTamil mine = new UserTamil();
        mine.setTmail(tmail);
        mine.setNickname(nickname);
        mine.setTmailtype(1);
        DataProvider.addOrUpdateUserTmail(mine);
    }

    /** Bob's new group with the members, made by its route; its address at the IM service. */
    private static String bobsGroup(String name, String... members) throws InterruptedException {
        return group(BOB, name, members);
    }

    /** The owner's new group with the members, made by its route; its address at the IM service. */
    public static String group(String owner, String name, String... members) throws InterruptedException {
        // The members' details are resolved before the group is made, and the address is taken
        // from the owner's newest group at the server. The newest is assumed to be last in the
        // list.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(members)));
        resolved("/createChatGroup", params("myTmail", owner, "tmails", Arrays.asList(members), "chatGroupName", name));
        List<JsonObject> groups = IMEndpoints.groupsOf(owner);
        return groups.get(groups.size() - 1).get("groupTmail").getAsString();
    }

    /**
     * Searches only Bob's groups at the server and keeps the server's member order. An unknown
     * address gives an empty list.
     */
    private static List<String> serverMembers(String groupTmail) {
        List<String> members = new ArrayList<>();
        for (JsonObject group : IMEndpoints.groupsOf(BOB)) {
            if (groupTmail.equals(group.get("groupTmail").getAsString())) {
                for (JsonElement member : group.getAsJsonArray("members")) {
                    members.add(member.getAsString());
                }
            }
        }
        return members;
    }

    /** Taps the member grid's tile (counted from its end) and confirms the chooser with the tmail. */
    private static void chooseOnTile(AppHost host, Activity operate, int fromEnd, String tmail) throws InterruptedException {
        // Counting is from the grid's end, so fromEnd 2 is the next-to-last tile and 1 the last.
        // Tapping a tile's icon opens ChooseMemberTmailFragment.
        RecyclerView grid = (RecyclerView) operate.findViewById(R.id.gv_chat_group_member);
        grid.getChildAt(grid.getChildCount() - fromEnd).findViewById(R.id.img_icon).performClick();
        Activity chooser = host.run(5000, a -> ((FragmentActivity) a).getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof ChooseMemberTmailFragment));
        TmailDetail chosen = DataProvider.getTmailDetail(tmail);
        // The confirm action is called directly on the shared helper with a single chosen detail,
        // as the chooser's confirm button would. The 500 ms run lets the result be applied.
        ChooseFriendTmailHelper.getInstance().getmChooseFriendActionListener()
                .onRightConfirmButtonAction(Collections.singletonList(chosen), chooser);
        host.run(500, a -> false);
    }

    @Test
    public void membersAreAddedAndRemovedOnTheGroupsScreen() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "5001");
        String group = bobsGroup("同事", ALICE);
        // Carol's details must be on the device, because chooseOnTile reads them with
        // DataProvider.getTmailDetail.
        resolved("/getTmailDetailByTmailList", params("tmailList", Arrays.asList(CAROL)));
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", BOB);
        bundle.putString("talkerTmail", group);
        MessageModel.getInstance().openSingleFragment(main, "", bundle, ChatGroupOperateFragment.class);
        // The group operation screen is ready once its member grid has more than two tiles.
        Activity operate = host.run(10000, a -> {
            RecyclerView grid = (RecyclerView) a.findViewById(R.id.gv_chat_group_member);
            return grid != null && grid.getChildCount() > 2;
        });

        // Tapping the next-to-last tile with Carol must add her at the server.
        chooseOnTile(host, operate, 2, CAROL);
        host.run(10000, a -> serverMembers(group).contains(CAROL));
        assertTrue(serverMembers(group).toString(), serverMembers(group).contains(CAROL));
        // The wait for more than four tiles makes sure the grid shows Carol before the next tap,
        // because fromEnd counts from the new end.
        host.run(10000, a -> ((RecyclerView) operate.findViewById(R.id.gv_chat_group_member)).getChildCount() > 4);
        chooseOnTile(host, operate, 1, ALICE);
        host.run(10000, a -> !serverMembers(group).contains(ALICE));

        // Order matters here: Alice is gone and Carol follows Bob, so the server appended the
        // added member.
        assertEquals(Arrays.asList(BOB, CAROL), serverMembers(group));
        // The client's own member model must also no longer count Alice.
        assertFalse(new com.calsatec.chat.model.ChatGroupMemberModel().isChatGroupMember(ALICE, group));
    }

    @Test
    public void theGroupsQrCodeJoinsItsReaderToTheGroup() throws Exception {
        bobsClient();
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "5002");
        String group = bobsGroup("读书会", ALICE);
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", BOB);
        bundle.putString("group_tmail", group);
        bundle.putString(ChatGroupQrCodeFragment.QR_CODE_TYPE, ChatGroupQrCodeFragment.QR_CODE_TYPE_GROUP);
        MessageModel.getInstance().openSingleFragment(main, "", bundle, ChatGroupQrCodeFragment.class);
        // scan returns null until the QR image is a bitmap that decodes, so this waits for the
        // code to be drawn.
        Activity qr = host.run(10000, a -> scan(a) != null);
        String scanned = scan(qr);
        AppHost.tapText(qr, "保存到相册");
        // The save button's toast text is checked right after the tap.
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
        // Alice's group, which Bob is not in, read from a code of hers: he joins it.
        JsonObject create = new JsonObject();
        // Alice's group is created directly at the server with only an owner and a name, so Bob is
        // not in it.
        create.addProperty("owner", ALICE);
        create.addProperty("name", "球队");
        String alicesGroup = IMEndpoints.createGroup(create).get("groupTmail").getAsString();

        // The scanned text, with Bob's group address swapped for Alice's group and Bob's tmail for
        // Alice's, stands for a code she would show. Passing it to the join route must add Bob to
        // her group.
        AndroidRouter.open("tmail", "message", "/openJoinChatGroupFromQrCode", params("activity", main,
                "params", scanned.replace(group, alicesGroup).replace(BOB, ALICE))).call();
        host.run(3000, a -> serverMembers(alicesGroup).contains(BOB));

        assertTrue(scanned, scanned.contains("\"groupTmail\":\"" + group + "\""));
        // Bob is appended after the owner, so the members are exactly Alice then Bob.
        assertEquals(Arrays.asList(ALICE, BOB), serverMembers(alicesGroup));
    }

    @Test
    public void aMemberPickedForATypedAtIsMentionedInTheSentText() throws Exception {
        bobsClient();
        MessageJobsTest.startPushService();
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "5011");
        String group = bobsGroup("周会", ALICE, CAROL);
        AndroidRouter.open("tmail", "message", "/openChat", params("activity", main, "sessionType", 102,
                "myTmail", BOB, "talkerTmail", group)).call();
        Activity chat = host.run(10000, a -> a.findViewById(com.syvero.panel.R.id.et_content) != null);
        EditText box = chat.findViewById(com.syvero.panel.R.id.et_content);

        box.setText("@");
        // Typing @ with the cursor after it opens a member chooser. The wait looks for another
        // activity that shows Alice.
        box.setSelection(1); // typed: the cursor after it
        Activity chooser = host.run(20000, a -> a != chat && withText(a.getWindow().getDecorView(), "Alice") != null);
        View alice = withText(chooser.getWindow().getDecorView(), "Alice");
        // Climbs from the name's text view to the nearest ancestor with a click listener, which is
        // the row that reacts to a tap.
        while (!alice.hasOnClickListeners()) {
            alice = (View) alice.getParent();
        }
        alice.performClick();
        // Waits for the chat to be on top again with the mention inserted at the start of the box.
        host.run(10000, a -> a == chat && box.getText().toString().startsWith("@Alice"));
        box.append("明天开会");
        AppHost.pauseBeforeTap();
        chat.findViewById(com.syvero.panel.R.id.tv_send).performClick();
        host.run(20000, a -> IMEndpoints.inbox(CAROL).toString().contains("明天开会"));

        List<JsonObject> inbox = IMEndpoints.inbox(CAROL);
        JsonObject sent = inbox.get(inbox.size() - 1);
        // The test appended 明天开会 with no space, yet the sent text is "@Alice 明天开会", so the space
        // comes from the inserted mention. atFeeds must list Alice's tmail alone.
        assertEquals("{\"text\":\"@Alice 明天开会\"}", sent.get("content").getAsString());
        assertEquals("[{\"tmail\":\"" + ALICE + "\"}]", sent.get("atFeeds").getAsString());
    }

    @Test
    public void aMemberWithoutAvatarScrolledIntoTheAtListShowsNoOtherMembersPicture() throws Exception {
        String amy = "amy@group.example";
        // An 8 by 8 PNG in one colour serves as Amy's avatar under id 7901, so a row showing it
        // can be recognised by its centre pixel.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        CardEndpoints.putAvatar(7901, png.toByteArray());
        IMEndpoints.putTmail("u-gamy", amy, "Amy", CardEndpoints.avatarUrl(7901));
        List<String> members = new ArrayList<>(Collections.singletonList(amy));
        // i from 10 to 23 adds 14 members without avatars, which with Amy makes 15 members, enough
        // rows to need scrolling.
        for (int i = 10; i < 24; i++) {
            members.add("kim" + i + "@group.example");
            IMEndpoints.putTmail("u-gkim" + i, members.get(members.size() - 1), "Kim" + i, "");
        }
        bobsClient();
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "5013");
        String group = bobsGroup("例会", members.toArray(new String[0]));
        AndroidRouter.open("tmail", "message", "/openChat", params("activity", main, "sessionType", 102,
                "myTmail", BOB, "talkerTmail", group)).call();
        Activity chat = host.run(10000, a -> a.findViewById(com.syvero.panel.R.id.et_content) != null);
        EditText box = chat.findViewById(com.syvero.panel.R.id.et_content);
        box.setText("@");
        box.setSelection(1);
        // The chooser counts as ready only once Amy's row draws her avatar colour at its centre,
        // meaning the image has loaded.
        Activity chooser = host.run(20000, a -> a != chat && withText(a.getWindow().getDecorView(), "Amy") != null
                && centre(rowIcon(withText(a.getWindow().getDecorView(), "Amy"))) == 0xFF3366CC);
        RecyclerView list = chooser.findViewById(R.id.recy_chat_choose);

        // scrolled down a row at a time, the rows that come in are bound to the rows that went out
        for (int step = 0; step < members.size(); step++) {
            // Each step scrolls by the first row's height, and there are 15 steps, one per member.
            list.scrollBy(0, list.getChildAt(0).getHeight());
            host.run(200, a -> false);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_item_view_feed_contact_basic_name);
                // Every visible row not named Amy must not draw her colour at its avatar's centre.
                assertFalse(name.getText() + " shows Amy's picture",
                        !"Amy".contentEquals(name.getText()) && centre(rowIcon(name)) == 0xFF3366CC);
            }
        }
    }

    /** The avatar of the contact row that holds the name. */
    private static ImageView rowIcon(View name) {
        // Climbs from the name's view until an ancestor contains the avatar id, which is the row
        // holding that name.
        while (name.findViewById(R.id.iv_item_view_feed_contact_avatar) == null) {
            name = (View) name.getParent();
        }
        return name.findViewById(R.id.iv_item_view_feed_contact_avatar);
    }

    /** The colour at the middle of the view as drawn. */
    private static int centre(View view) {
        // A view not yet laid out gives 0. That never equals the opaque avatar colour, so such a
        // view is never taken for Amy's picture.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        // The pixel read is at the middle of the view's own bitmap, after the view has drawn
        // itself into it.
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void theEmptyGroupListsCreateLinkOpensTheNewGroupForm() throws Exception {
        String gus = "gus@group.example";
        // Gus is a new user with no groups, so the choose-send list's group tab shows its
        // empty-state 创建群聊 link.
        IMEndpoints.putTmail("u-ggus", gus, "Gus", "");
        client("u-ggus", gus, "Gus");
        AppHost host = new AppHost();
        Activity main = MessageJobsTest.mainScreen(host, "5012");
        AndroidRouter.open("tmail", "message", "/openChooseSendList", params("activity", main, "myTmail", gus,
                "contentType", 1, "content", "{\"text\":\"你好\"}", "isOpenChat", false, "requestCode", 0)).call();
        AppHost.tapText(host.run(10000, a -> AppHost.visibleTexts(a).contains("群聊")), "群聊");
        Activity groups = host.run(10000, a -> AppHost.visibleTexts(a).contains("创建群聊"));

        AppHost.tapText(groups, "创建群聊");
        List<String> form = AppHost.visibleTexts(host.run(10000, a -> AppHost.visibleTexts(a).contains("发起群聊")));

        // The form must show 发起群聊 and no longer the 创建群聊 link, which tells it apart from the empty
        // list behind it.
        assertTrue(form.toString(), form.contains("发起群聊") && !form.contains("创建群聊"));
    }

    /** The screen that the item of the message tab's + menu opens, tapped as a user does, once it shows 添加 for a card. */
    private static Activity plusMenu(AppHost host, String item) throws InterruptedException {
        // Switches to the 消息 tab first and waits until its + button is on screen before tapping
        // it.
        AppHost.tapText(host.top(), "消息");
        Activity main = host.run(5000, a -> a.findViewById(R.id.tmail_business_add_id) != null
                && a.findViewById(R.id.tmail_business_add_id).isShown());
        AppHost.tap(main.findViewById(R.id.tmail_business_add_id));
        ArrayList<View> found = new ArrayList<>();
        // the menu's list shows once it has faded in
        host.run(5000, a -> {
            // found keeps what each poll adds. The wait ends when the first match in the latest
            // popup window's content is shown.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown();
        });
        AppHost.tap(found.get(0));
        // The screen counts as opened only as a SingleFragmentActivity whose 添加 button is shown
        // with a width.
        return host.run(10000, a -> a instanceof SingleFragmentActivity && addCard(a) > 0);
    }

    /** The width of the shown 添加 button for a card, 0 when none shows. */
    private static int addCard(Activity activity) {
        View add = activity.findViewById(R.id.btn_add_card);
        // Width above 0 shows the button has been laid out, not just made visible.
        return add != null && add.isShown() ? add.getWidth() : 0;
    }

    /** The card editor, once it shows the tmail that its new card is for. */
    private static Activity cardEditor(AppHost host, String tmail) throws InterruptedException {
        // Waits for a card editor that already shows the tmail, so a stale editor for another user
        // does not count.
        return host.run(10000, a -> a instanceof CardEditInfoActivity && AppHost.visibleTexts(a).contains(tmail));
    }

    @Test
    public void aGroupFromTheMessageTabIsCreatedWithTheCardMadeOnItsFormAndTwoContacts() throws Exception {
        String dan = "dan@group.example";
        IMEndpoints.putTmail("u-gdan", dan, "Dan", "");
        // Dan's two contacts are added at the server before he signs in, so the member chooser can
        // list them.
        IMEndpoints.addContact(dan, ALICE);
        IMEndpoints.addContact(dan, CAROL);
        client("u-gdan", dan, "Dan");
        MessageJobsTest.startPushService();
        AppHost host = CardSession.start("5021");
        // Asks for Dan's contact addresses and waits until Carol's is stored, so the chooser lists
        // her.
        com.calsatec.module.TmailModel.getInstance().queryAddressByTmail("u-gdan", null);
        host.run(10000, a -> DataProvider.getTmailAddress(dan, CAROL) != null);
        Activity form = plusMenu(host, "新建群");

        // On the new-group form, 添加 opens the card editor for Dan. The card saved there with the
        // name 丹 must then show as the form's sender card.
        AppHost.tapText(form, "添加");
        Activity editor = cardEditor(host, dan);
        assertTrue(String.valueOf(editor), editor instanceof CardEditInfoActivity);
        CardEditorTest.field(editor, "姓名").setText("丹");
        AppHost.tapText(editor, "保存");
        TextView card = form.findViewById(R.id.tv_select_card_sender);
        host.run(15000, a -> a == form && card.isShown() && card.getWidth() > 0);
        assertTrue(card.getWidth() + " " + card.getText(), card.getWidth() > 0 && "丹".contentEquals(card.getText()));
        TextView members = form.findViewById(R.id.selected_member_tmail_tv);
        // With no text the box shows its hint, so both cases read as 选择联系人 before any member is
        // chosen.
        assertEquals("选择联系人", String.valueOf(members.length() == 0 ? members.getHint() : members.getText()));
        AppHost.tap(members);
        host.run(5000, a -> AppHost.visibleTexts(a).contains(CAROL));
        host.run(500, a -> false);
        AppHost.tapText(form, ALICE);
        AppHost.tapText(form, CAROL);
        // The done button's label carries the count, 完成(2), after both contacts are picked.
        AppHost.tapText(form, "完成(2)");
        host.run(5000, a -> a == form && members.isShown());
        // The form then sums up the choice as 已选2人.
        assertEquals("已选2人", members.getText().toString());
        ((EditText) form.findViewById(R.id.chat_group_address_etv)).setText("ng_team1");
        ((EditText) form.findViewById(R.id.send_message_edt)).setText("欢迎加入");
        // The group address ng_team1 and the welcome text 欢迎加入 are filled in before 完成, which
        // creates the group and sends the text.
        AppHost.tapText(form, "完成");
        host.run(20000, a -> IMEndpoints.inbox(CAROL).toString().contains("欢迎加入"));

        List<JsonObject> groups = IMEndpoints.groupsOf(ALICE);
        JsonObject group = groups.get(groups.size() - 1);
        // The address typed as ng_team1 must come back with the @tmail.example domain added, and
        // the members must be the creator first, then the chosen contacts in the order tapped.
        assertEquals("ng_team1@tmail.example", group.get("groupTmail").getAsString());
        assertEquals("[\"" + dan + "\",\"" + ALICE + "\",\"" + CAROL + "\"]", group.get("members").toString());
        List<JsonObject> inbox = IMEndpoints.inbox(CAROL);
        // Carol's last message must be exactly the welcome text.
        assertEquals("{\"text\":\"欢迎加入\"}", inbox.get(inbox.size() - 1).get("content").getAsString());
    }

    @Test
    public void theAddCardEntriesOfANewMessageAndOfTheTmailDetailOpenTheCardEditor() throws Exception {
        String eve = "eve@group.example";
        IMEndpoints.putTmail("u-geve", eve, "Eve", "");
        client("u-geve", eve, "Eve");
        AppHost host = CardSession.start("5022");
        Activity main = host.top();
        MessageModel.getInstance().openMyTmailFragment(main, eve);
        // The tmail detail screen counts as shown once an activity other than the main one has its
        // 添加 button laid out.
        Activity detail = host.run(5000, a -> a != main && addCard(a) > 0);

        AppHost.tapText(detail, "添加");
        Activity editor = cardEditor(host, eve);
        assertTrue(String.valueOf(editor), editor instanceof CardEditInfoActivity);
        // Backs out of the editor and then the detail screen, to test the second entry from the
        // main screen.
        editor.onBackPressed();
        // host.run returns the detail activity once it is on top, so the back press goes to that
        // screen.
        host.run(5000, a -> a == detail).onBackPressed();
        host.run(5000, a -> a == main);
        // The second entry is the + menu's 发消息 item, whose screen's add-card button must open the
        // card editor for Eve as well.
        AppHost.tap(plusMenu(host, "发消息").findViewById(R.id.btn_add_card));
        editor = cardEditor(host, eve);

        assertTrue(String.valueOf(editor), editor instanceof CardEditInfoActivity);
    }

    /** The text of the QR code the screen shows, once it shows one. */
    private static String scan(Activity activity) {
        ImageView code = (ImageView) activity.findViewById(R.id.iv_group_code);
        // Returns null until the image view holds a bitmap, which lets callers poll with host.run.
        if (code == null || !(code.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads every pixel row by row into one int array, as RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // the code is drawn with no quiet zone around it (margin 0): read as the code alone, or some contents
            // (they hold the group's address and member count) don't decode
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            // A code that cannot be read yet gives null, so the caller's wait goes on.
            return null;
        }
    }
}
