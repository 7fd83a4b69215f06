package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.callRoute;
import static com.syvero.forum.ForumServerJobsTest.create;
import static com.syvero.forum.ForumServerJobsTest.inMyForums;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        signIn("16201");
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "16201");
    }

    @Test
    public void invitedCardsAreListedAsMembersOnce() throws Exception {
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
        assertEquals(Integer.valueOf(0), callRoute("/inviteGroupMember", params, answer));
        // a card already in is answered back as unused
        assertEquals(Integer.valueOf(0), callRoute("/inviteGroupMember", params, answer));
        assertEquals(Collections.singletonList("16202"), ((TNPGroupMemberInviteOutput) answer.get()).getUnUseFeedList());

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(feedId);
        members.setStatus("1");
        params = new HashMap<>();
        params.put("input", members);
        assertEquals(Integer.valueOf(0), callRoute("/getListGroupCard", params, answer));
        TNPGroupCardListOutput list = (TNPGroupCardListOutput) answer.get();
        assertEquals(2, list.getList().size());
        assertEquals("小周", list.getList().get(1).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fetchedCategoriesAreKeptAsBroadcastTypes() throws Exception {
        ForumEndpoints.putCategory("43", "园艺43");
        AtomicReference<Object> fetched = new AtomicReference<>();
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
            found |= "43".equals(type.getCategoryId()) && "园艺43".equals(type.getCategoryName());
        }
        assertTrue(found);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myForumRoutesReadTheSyncedForum() throws Exception {
        String feedId = create("诗社16", "1");
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(waitUntil(() -> inMyForums("16201", feedId)));

        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", "16201");
        boolean listed = false;
        for (MyForum forum : (List<MyForum>) AndroidRouter.open("toon", "forumProvider", "/getForumListNative", params).getValue()) {
            listed |= feedId.equals(forum.getFeedId()) && "诗社16".equals(forum.getGroupName());
        }
        assertTrue(listed);

        params = new HashMap<>();
        params.put("groupFeedId", feedId);
        MyForumBean aspect = (MyForumBean) AndroidRouter.open("toon", "forumProvider", "/getGroupMaxAspect", params).getValue();
        assertEquals("16201", aspect.getCardFeedId());
        assertEquals(1, (int) aspect.getPermissionType());
    }
}
