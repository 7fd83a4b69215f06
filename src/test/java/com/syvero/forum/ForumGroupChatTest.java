package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.await;
import static com.syvero.forum.ForumServerJobsTest.create;
import static com.syvero.forum.ForumServerJobsTest.inMyForums;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPRegisterAppInput;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.utils.UriBuilder;
import com.syvero.forum.view.ForumChatGroupListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * A forum's group chats: the chats linked to it as its registered apps (toon://appProvider),
 * listed and unlinked on ForumChatGroupListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGroupChatTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        startAs("16c01");
    }

    @Test
    public void aLinkedGroupChatIsListedAndTheOwnerUnlinksIt() throws Exception {
        String forum = create("书友会16c", "0");
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(poll(() -> inMyForums("16c01", forum)));
        // as ForumAddGroupChatPresenter registers a chosen chat: link type 1, its id in the console uri
        HashMap<String, Object> uri = new HashMap<>();
        uri.put("groupChatId", "chat16c@group");
        uri.put("myFeedId", "16c01");
        TNPRegisterAppInput chat = new TNPRegisterAppInput();
        chat.setFeedId(forum);
        chat.setRegisterType("2");
        chat.setLinkType("1");
        chat.setPubStatus("2");
        chat.setSfTitle("读书群16c");
        chat.setConsoleUrl(new UriBuilder().build("groupChat", "", uri));
        TNPAddRegisteredAppList apps = new TNPAddRegisteredAppList();
        apps.setRegisteredAppList(Collections.singletonList(chat));
        assertEquals(Integer.valueOf(0), await(new AppModuleRouter().addRegisteredAppList(apps)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChatGroupListActivity.class);
        intent.putExtra("CardFeedId", "16c01");
        intent.putExtra("GroupFeedId", forum);
        intent.putExtra("GroupName", "书友会16c");
        ForumChatGroupListActivity screen = Robolectric.buildActivity(ForumChatGroupListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.forum_chatgroup_list);
        assertTrue(poll(() -> list.getChildCount() == 1
                && "读书群16c".equals(((TextView) list.getChildAt(0).findViewById(R.id.group_name)).getText().toString())));
        // the owner may add chats
        assertEquals(View.VISIBLE, screen.getHeader().getRightButton().getVisibility());

        list.getChildAt(0).performLongClick();
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);
        assertTrue(poll(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(registered(forum).isEmpty());
    }

    private static List<TNPGetListRegisterAppOutput> registered(String feedId) throws Exception {
        AtomicReference<List<TNPGetListRegisterAppOutput>> apps = new AtomicReference<>();
        new AppModuleRouter().getRegisteredAppList(feedId, null, 0, null).subscribe(apps::set);
        assertTrue(poll(() -> apps.get() != null));
        return apps.get();
    }

    private static View find(View view) {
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
