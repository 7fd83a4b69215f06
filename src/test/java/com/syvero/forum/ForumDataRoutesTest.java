/*
 * Calls the forum module's data routes through AndroidRouter, the way other modules reach them,
 * and checks the answers against the server and local storage. Helpers from ForumServerJobsTest
 * create or sync forums, switch the signed-in card, call a route and capture its answer, await or
 * take the first emission of a route's observable, and poll conditions. Before each test the card
 * 16201 is started as, so forums created without another signIn belong to 16201. memberCount reads
 * a forum's member list through its route for the assertions here and is open to other tests in
 * the package.
 */
package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.callRoute;
import static com.syvero.forum.ForumServerJobsTest.create;
import static com.syvero.forum.ForumServerJobsTest.emitted;
import static com.syvero.forum.ForumServerJobsTest.inMyForums;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.waitUntil;
import static com.syvero.forum.ForumServerJobsTest.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInput;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tdns.HttpDns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * The forum's data routes that other modules call, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDataRoutesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Tests that need another card call signIn or startAs themselves after this.
        startAs("16201");
    }

    @Test
    public void invitedCardsAreListedAsMembersOnce() throws Exception {
        // create returns the new forum's feed id; the card 16202 is then invited into it by the
        // card 16201.
        String feedId = create("桥牌社16", "1");
        TNPInviteMemberInputForm card = new TNPInviteMemberInputForm();
        card.setGroupMemberFeedId("16202");
        card.setGroupMemberUserId(16202);
        card.setGroupMemberName("小周");
        TNPInviteGroupMemberInputForm invite = new TNPInviteGroupMemberInputForm();
        invite.setFeedId(feedId);
        invite.setCardFeedId("16201");
        invite.setGroupMemberList(Collections.singletonList(card));
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", invite);
        AtomicReference<Object> answer = new AtomicReference<>();
        // callRoute returns the route's code, 0 here, and puts its answer in the reference, which
        // the second call overwrites.
        assertEquals(Integer.valueOf(0), callRoute("/inviteGroupMember", params, answer));
        // a card already in is answered back as unused
        assertEquals(Integer.valueOf(0), callRoute("/inviteGroupMember", params, answer));
        // Read from the second call's answer, so it shows that the repeated invite reports 16202
        // as unused.
        assertEquals(Collections.singletonList("16202"), ((TNPGroupMemberInviteOutput) answer.get()).getUnUseFeedList());

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(feedId);
        members.setStatus("1");
        params = new HashMap<>();
        params.put("input", members);
        // the member list by the route's Rx form
        TNPGroupCardListOutput list = emitted("/getListGroupCardRX", params);
        // Two members: the creator and the invited 16202, with the invited card second at index 1.
        assertEquals(2, list.getList().size());
        assertEquals("小周", list.getList().get(1).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fetchedCategoriesAreKeptAsBroadcastTypes() throws Exception {
        ForumEndpoints.putCategory("43", "园艺43");
        AtomicReference<Object> fetched = new AtomicReference<>();
        // The classify route answers through the callback, so the test waits for it before reading
        // the broadcast types synchronously with getValue.
        AndroidRouter.open("toon", "forumProvider", "/obtainGroupClassifyCategory").call(new Resolve<Object>() {
            @Override
            public void call(Object data) {
                fetched.set(data);
            }
        });
        assertTrue(waitUntil(() -> fetched.get() != null));
        List<TNPSubscribeCategory> types = (List<TNPSubscribeCategory>) AndroidRouter.open("toon", "forumProvider",
                "/obtainGroupBroadcastType").getValue();
        boolean found = false;
        for (TNPSubscribeCategory type : types) {
            // Using |= keeps an earlier match, so the category can be anywhere in the list.
            found |= "43".equals(type.getCategoryId()) && "园艺43".equals(type.getCategoryName());
        }
        assertTrue(found);

        // the kept categories also stand as the forum classify list
        found = false;
        for (TNPSubscribeCategory type : (List<TNPSubscribeCategory>) AndroidRouter.open("toon", "forumProvider",
                "/obtainGroupClassifyList").getValue()) {
            found |= "43".equals(type.getCategoryId()) && "园艺43".equals(type.getCategoryName());
        }
        assertTrue(found);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myForumRoutesReadTheSyncedForum() throws Exception {
        String feedId = ForumServerJobsTest.synced("诗社16", "1");

        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", "16201");
        boolean listed = false;
        // Lists the card's forums from local rows; the synced forum must be present under its
        // name.
        for (MyForum forum : (List<MyForum>) AndroidRouter.open("toon", "forumProvider", "/getForumListNative", params).getValue()) {
            listed |= feedId.equals(forum.getFeedId()) && "诗社16".equals(forum.getGroupName());
        }
        assertTrue(listed);

        params = new HashMap<>();
        params.put("groupFeedId", feedId);
        // The aspect for the group is the card's own entry, carrying permission type 1.
        MyForumBean aspect = (MyForumBean) AndroidRouter.open("toon", "forumProvider", "/getGroupMaxAspect", params).getValue();
        assertEquals("16201", aspect.getCardFeedId());
        assertEquals(1, aspect.getPermissionType());

        // the card's forums with their feeds and member counts
        AtomicReference<Object> info = new AtomicReference<>();
        params = new HashMap<>();
        params.put("feedId", "16201");
        // getForumInfo answers through a callback with MyForumBean items, so the test polls until
        // the answer arrives.
        AndroidRouter.open("toon", "forumProvider", "/getForumInfo", params).call(new Resolve<Object>() {
            @Override
            public void call(Object data) {
                info.set(data);
            }
        });
        assertTrue(waitUntil(() -> info.get() != null));
        listed = false;
        for (MyForumBean forum : (List<MyForumBean>) info.get()) {
            // the name's pinyin comes from the forum's feed
            listed |= feedId.equals(forum.getGroupFeedId()) && forum.getGroupNamePinyin() != null
                    && !forum.getGroupNamePinyin().isEmpty() && forum.getGroupMemberCount() == 1;
        }
        assertTrue(listed);
    }

    @Test
    public void aForumUpdatedByItsRouteIsReadBackByItsFeedId() throws Exception {
        // Replaces the card from setUp, so this forum is created and updated as 16701.
        startAs("16701");
        String feedId = create("民乐社16", "1");
        TNPUpdateGroupInputForm update = new TNPUpdateGroupInputForm();
        update.setFeedId(feedId);
        update.setCardFeedId("16701");
        update.setName("民乐团16");
        update.setSpreadTitle("每周合奏");
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", update);
        // The update route emits an output that carries the same feed id back.
        assertEquals(feedId, ((TNPCreateGroupOutputForm) emitted("/updateGroup", params)).getFeedId());

        TNPGetGroupInput group = new TNPGetGroupInput();
        group.setFeedId(feedId);
        TNPGetListGroupInputForm list = new TNPGetListGroupInputForm();
        list.setFeedList(Collections.singletonList(group));
        params = new HashMap<>();
        params.put("from", list);
        // Read back by a one-element feed list under the key "from"; the first output must carry
        // both changed fields.
        TNPGroupOutputForm read = ((TNPGroupOutput) emitted("/getListGroup", params)).getList().get(0);
        assertEquals("民乐团16", read.getName());
        assertEquals("每周合奏", read.getSpreadTitle());
    }

    @Test
    public void removedMemberLeavesTheMembersList() throws Exception {
        String feedId = create("篆刻社16", "0");
        signIn("16203");
        // 16203 joins, and the join must answer code 0. The test then signs back in as the creator
        // to remove that card, after which only one member is left.
        assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new GroupModel().applyJoinGroup(feedId)));
        signIn("16201");
        TNPGetGroupInputForm remove = new TNPGetGroupInputForm();
        remove.setFeedId(feedId);
        remove.setCardFeedId("16203");
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", remove);
        assertEquals(Integer.valueOf(0), callRoute("/removeGroupMember", params, new AtomicReference<>()));
        assertEquals(1, memberCount(feedId));
    }

    @Test
    public void aCardQuitsAllItsForumsByBothQuitRoutes() throws Exception {
        String first = create("口琴社16", "0");
        String second = create("竹笛社16", "0");
        // Both cards join both forums, so each forum has three members, counting its creator.
        for (String card : new String[]{"16204", "16205"}) {
            signIn(card);
            assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new GroupModel().applyJoinGroup(first)));
            assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new GroupModel().applyJoinGroup(second)));
        }
        signIn("16204");
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", quitter("16204"));
        // One quit, with no forum named in its input, drops 16204 from both forums: each count
        // goes from 3 to 2.
        assertEquals(Integer.valueOf(0), callRoute("/quitJoinGroup", params, new AtomicReference<>()));
        assertEquals(2, memberCount(first));
        assertEquals(2, memberCount(second));

        signIn("16205");
        params = new HashMap<>();
        params.put("inputForm", quitter("16205"));
        // The Rx route's getValue is an Observable the test awaits; after it, each forum is back
        // to its creator alone.
        assertEquals(Integer.valueOf(0), ForumServerJobsTest.await((Observable<?>) AndroidRouter.open("toon", "forumProvider",
                "/quitJoinGroupRX", params).getValue()));
        assertEquals(1, memberCount(first));
        assertEquals(1, memberCount(second));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aForumWrittenLocallyIsFoundAndItsRoleChanged() throws Exception {
        MyForumBean forum = new MyForumBean();
        forum.setGroupFeedId("g_local16");
        forum.setCardFeedId("16201");
        forum.setGroupName("本地社16");
        forum.setStatus(1);
        forum.setPermissionType(1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("list", Collections.singletonList(forum));
        // Writes the bean straight into local storage with no server call; findForumFeedIds must
        // then list its feed id.
        AndroidRouter.open("toon", "forumProvider", "/IncrementUpDataMyForum", params).call();
        assertTrue(((List<String>) AndroidRouter.open("toon", "forumProvider", "/findForumFeedIds").getValue()).contains("g_local16"));

        params = new HashMap<>();
        params.put("feedId", "g_local16");
        // The type is passed as the string "3", and getPermissionType for the same card and group
        // returns it as the Integer 3.
        params.put("type", "3");
        AndroidRouter.open("toon", "forumProvider", "/updateGroupTypeByFeedId", params).call();
        params = new HashMap<>();
        params.put("cardFeedId", "16201");
        params.put("groupFeedId", "g_local16");
        assertEquals(Integer.valueOf(3), AndroidRouter.open("toon", "forumProvider", "/getPermissionType", params).getValue());
    }

    @Test
    public void groupFeedsSyncedByAnotherModuleAreStored() throws Exception {
        GroupFeed feed = new GroupFeed();
        feed.setFeedId("g_synced16");
        feed.setCardFeedId("16201");
        feed.setType("1");
        feed.setIsDel("1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("list", Collections.singletonList(feed));
        // addGroupFeeds answers Boolean.TRUE for the stored list.
        assertEquals(Boolean.TRUE, AndroidRouter.open("toon", "forumFeedProvider", "/addGroupFeeds", params).getValue());
        params = new HashMap<>();
        params.put("myFeedId", "16201");
        params.put("groupFeedId", "g_synced16");
        // the stored leader row: 3
        assertEquals(Integer.valueOf(3), AndroidRouter.open("toon", "forumFeedProvider", "/getGroupAspect", params).getValue());
    }

    @Test
    public void aFullUpdateBringsBackForumsOfCardsRemovedAsErrorData() throws Exception {
        String feedId = ForumServerJobsTest.synced("评弹社16", "1");
        // 16201 is no card kept on this device: its forums are error data
        AtomicReference<Object> removed = new AtomicReference<>();
        // The removal answers through a callback; the wait makes sure it finished before the
        // forum's absence is checked.
        AndroidRouter.open("toon", "forumProvider", "/removeGroupErrorData").call(new Resolve<Object>() {
            @Override
            public void call(Object data) {
                removed.set(data);
            }
        });
        assertTrue(waitUntil(() -> removed.get() != null));
        assertTrue(!inMyForums("16201", feedId));
        // nothing changed on the server since the last sync: only a full update fetches it again
        AndroidRouter.open("toon", "forumProvider", "/fullUpdateForumFeeds").call();
        assertTrue(waitUntil(() -> inMyForums("16201", feedId)));
    }

    @Test
    public void aCardsForumsAreFetchedByItsFeedId() throws Exception {
        String feedId = create("国画社16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedIds", Collections.singletonList("16201"));
        // The route gives no answer, so the test polls local storage for the new forum.
        AndroidRouter.open("toon", "forumProvider", "/updateForumByFeedId", params).call();
        assertTrue(waitUntil(() -> inMyForums("16201", feedId)));
    }

    @Test
    public void aForumNamedWithACharThatHasNoPinyinIsObtainedByItsFeedId() throws Exception {
        String feedId = create("乄舞社16", "1");
        // toBlocking().first() waits for the feed, whose title must come back unchanged.
        TNPFeed feed = new ForumFeedModuleRouter().obtainFeed(feedId).toBlocking().first();
        assertEquals("乄舞社16", feed.getTitle());
    }

    @Test
    public void aCardsForumsFetchThatFailsDoesNotCrashTheApp() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Records any uncaught exception from any thread, and keeps the previous handler so it can
        // be restored.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        // the forum's service is out of reach
        List<String> hosts = HttpDns.getIpList("api.group.forum.example");
        String host = hosts.get(0);
        // HttpDns hands back its list for the host, and the test edits it in place: the first
        // entry points at port 1, where nothing answers.
        hosts.set(0, "http://127.0.0.1:1/api.group.forum.example");
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("feedIds", Collections.singletonList("16201"));
            AndroidRouter.open("toon", "forumProvider", "/updateForumByFeedId", params).call();
            // waitUntil must run to its end without a crash being recorded.
            assertFalse(waitUntil(() -> crash.get() != null));
        } finally {
            // Restores the host entry and the handler even if an assertion fails, since both are
            // process-wide and later tests depend on them.
            hosts.set(0, host);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static TNPQuitJoinGroupInput quitter(String card) {
        TNPQuitJoinGroupInput quit = new TNPQuitJoinGroupInput();
        // The card id fills both the feed id and the user id of the quit input.
        quit.setCardFeedId(card);
        quit.setCardUserId(card);
        return quit;
    }

    /** The forum's members as its member list gets them. */
    static int memberCount(String feedId) throws Exception {
        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(feedId);
        // Status "1" is the same filter the invite test uses; the route must answer 0, and the
        // count is the size of the returned list.
        members.setStatus("1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", members);
        AtomicReference<Object> answer = new AtomicReference<>();
        assertEquals(Integer.valueOf(0), callRoute("/getListGroupCard", params, answer));
        return ((TNPGroupCardListOutput) answer.get()).getList().size();
    }
}
