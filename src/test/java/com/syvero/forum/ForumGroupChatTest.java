/*
 * Tests a forum's group chats, linked to it as registered apps: listed and unlinked on
 * ForumChatGroupListActivity, chosen on ForumAddGroupChatActivity, and opened into a chat screen.
 * link registers a chat through AppModuleRouter, registered reads the forum's list back, and
 * chatList opens the list screen for a card and forum. imUser gives a card an IM client, on which
 * GroupChatTest.group makes chats with MEMBER. poll idles the main looper until a condition holds,
 * and after the class signOut signs the IM user out.
 */
package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.await;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.startAs;
import static com.syvero.forum.ForumServerJobsTest.synced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatec.GroupChatTest;
import com.calsatec.common.SingleFragmentActivity;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPRegisterAppInput;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.utils.UriBuilder;
import com.syvero.forum.utils.UriParams;
import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.forum.view.ForumChatGroupListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * A forum's group chats: the chats linked to it as its registered apps (toon://appProvider),
 * listed and unlinked on ForumChatGroupListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGroupChatTest {

    /**
     * Put on IMEndpoints once for the class, this tmail is the other member of every chat
     * GroupChatTest.group makes here.
     */
    private static final String MEMBER = "m16549@forum.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        IMEndpoints.putTmail("u-16549", MEMBER, "木", "");
    }

    @Before
    public void setUp() {
        // Each test starts as card 16c01; imUser signs in as another card where a test needs an IM
        // user of its own.
        startAs("16c01");
    }

    /** The device's IM user signed out, as the app's sign-out does. */
    @AfterClass
    public static void signOut() {
        GroupChatTest.signOut();
    }

    @Test
    public void aLinkedGroupChatIsListedAndTheOwnerUnlinksIt() throws Exception {
        // The chat id linked here is made by no IM call; the test checks only the row's title, the
        // owner's add button and unlinking.
        String forum = synced("书友会16c", "0");
        link(forum, "16c01", "chat16c@group", "读书群16c");

        ForumChatGroupListActivity screen = chatList("16c01", forum, "书友会16c");
        RecyclerView list = screen.findViewById(R.id.forum_chatgroup_list);
        assertTrue(poll(() -> list.getChildCount() == 1
                && "读书群16c".equals(((TextView) list.getChildAt(0).findViewById(R.id.group_name)).getText().toString())));
        // the owner may add chats
        assertEquals(View.VISIBLE, screen.getHeader().getRightButton().getVisibility());

        // A long press opens a dialog of choices; find takes its first ListView and item 0 is
        // clicked, after which the adapter is empty and the forum has no registered apps.
        list.getChildAt(0).performLongClick();
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);
        assertTrue(poll(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(registered(forum).isEmpty());
    }

    @Test
    public void aChatGroupOfMineTickedOnTheChooserIsLinkedToTheForum() throws Exception {
        String me = imUser("16501");
        String forum = synced("书友会165", "0");
        // a chat linked already is not offered again
        link(forum, "16501", GroupChatTest.group(me, "旧群165", MEMBER), "旧群165");
        String chat = GroupChatTest.group(me, "读书群165", MEMBER);
        // A plain Activity is the caller: /openGroupChat starts the chooser from it, and the
        // started intent is used to build ForumAddGroupChatActivity, as Robolectric does not
        // launch it by itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("visitFeedId", "16501");
        params.put("beVisitFeedId", forum);
        params.put("groupName", "书友会165");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/openGroupChat", params).call();
        ForumAddGroupChatActivity chooser = Robolectric.buildActivity(ForumAddGroupChatActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.lv_group_chat_forum_list);
        assertTrue(poll(() -> rows.getChildCount() == 1
                && "读书群165".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_chat_group_name)).getText().toString())));

        // Clicking the row ticks the chat and the header's right button confirms; the test waits
        // for the chooser to finish before reading the links.
        rows.getChildAt(0).performClick();
        chooser.getHeader().getRightButton().performClick();

        assertTrue(poll(chooser::isFinishing));
        // The old link is first and the new chat second, with its title and, after Uri.decode, its
        // id as the console url's groupChatId parameter.
        List<TNPGetListRegisterAppOutput> linked = registered(forum);
        assertEquals(2, linked.size());
        assertEquals("读书群165", linked.get(1).getSfTitle());
        assertEquals(chat, new UriParams(Uri.parse(Uri.decode(linked.get(1).getConsoleUrl()))).getString("groupChatId"));
    }

    @Test
    public void aLinkedGroupChatOpensOnTheForumsChatList() throws Exception {
        // This chat is made on the IM client of user 16502, so opening its row leads to a group
        // the user is in.
        String chat = GroupChatTest.group(imUser("16502"), "跑步群165", MEMBER);
        String forum = synced("跑团165", "0");
        link(forum, "16502", chat, "跑步群165");
        ForumChatGroupListActivity screen = chatList("16502", forum, "跑团165");
        RecyclerView list = screen.findViewById(R.id.forum_chatgroup_list);
        assertTrue(poll(() -> list.getChildCount() == 1));

        list.getChildAt(0).performClick();

        // The row click starts an activity from the list screen; that intent builds a
        // SingleFragmentActivity through a controller kept to close it at the end.
        Intent started = shadowOf(screen).getNextStartedActivity();
        ActivityController<SingleFragmentActivity> chatController = Robolectric.buildActivity(SingleFragmentActivity.class, started).setup();
        Activity chatScreen = chatController.get();
        // the group's chat with its input box (not the join screen of a group I am not in)
        assertTrue(poll(() -> chatScreen.findViewById(com.syvero.panel.R.id.et_content) != null
                && ForumTopicsTest.showsText(chatScreen.getWindow().getDecorView(), "跑步群165")));
        // closed, so that its window lays out no more once the next test's app is being set up
        chatController.pause().stop().destroy();
    }

    /** The user signed in, with the IM client of the user's tmail on this device; the tmail. */
    private static String imUser(String user) {
        // The tmail is lin plus the user id, put on IMEndpoints under u- plus the id; startAs runs
        // for the card, then GroupChatTest.client for that tmail.
        String tmail = "lin" + user + "@forum.example";
        IMEndpoints.putTmail("u-" + user, tmail, "林", "");
        startAs(user);
        GroupChatTest.client("u-" + user, tmail, "林");
        return tmail;
    }

    /** The chat linked to the forum as ForumAddGroupChatPresenter registers a chosen one: link type 1, its id in the console uri. */
    private static void link(String forum, String cardFeedId, String groupChatId, String title) throws Exception {
        // UriBuilder builds the console url from the groupChat path and a map of groupChatId and
        // myFeedId, which registered readers get back after decoding; register type 2 and pub
        // status 2 go with it, and the awaited add must answer code 0.
        HashMap<String, Object> uri = new HashMap<>();
        uri.put("groupChatId", groupChatId);
        uri.put("myFeedId", cardFeedId);
        TNPRegisterAppInput chat = new TNPRegisterAppInput();
        chat.setFeedId(forum);
        chat.setRegisterType("2");
        chat.setLinkType("1");
        chat.setPubStatus("2");
        chat.setSfTitle(title);
        chat.setConsoleUrl(new UriBuilder().build("groupChat", "", uri));
        TNPAddRegisteredAppList apps = new TNPAddRegisteredAppList();
        apps.setRegisteredAppList(Collections.singletonList(chat));
        assertEquals(Integer.valueOf(0), await(new AppModuleRouter().addRegisteredAppList(apps)));
    }

    /** The forum's group chat list as its card's user sees it. */
    private static ForumChatGroupListActivity chatList(String cardFeedId, String forum, String name) {
        // The extras give card, forum and name; setup takes the screen to resumed, and callers
        // poll its RecyclerView for rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChatGroupListActivity.class);
        intent.putExtra("CardFeedId", cardFeedId);
        intent.putExtra("GroupFeedId", forum);
        intent.putExtra("GroupName", name);
        return Robolectric.buildActivity(ForumChatGroupListActivity.class, intent).setup().get();
    }

    private static List<TNPGetListRegisterAppOutput> registered(String feedId) throws Exception {
        AtomicReference<List<TNPGetListRegisterAppOutput>> apps = new AtomicReference<>();
        // Subscribes with the forum's feed id and null or 0 for the other arguments; the
        // AtomicReference holds the latest list, read once poll sees one.
        new AppModuleRouter().getRegisteredAppList(feedId, null, 0, null).subscribe(apps::set);
        assertTrue(poll(() -> apps.get() != null));
        return apps.get();
    }

    private static View find(View view) {
        // Depth-first search for the first ListView under a view, null if there is none; a
        // ViewGroup is searched child by child.
        if (view instanceof ListView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean poll(Callable<Boolean> condition) throws Exception {
        // At most 600 rounds of idling the main looper, checking and sleeping 50 ms, about 30
        // seconds; true as soon as the condition holds, else false for the caller's assertTrue.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
