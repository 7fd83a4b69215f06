/*
 * Checks that the forum topic list's adapter draws trends rows sent as JSON. Each case builds a
 * JsonObject, turns it into ToonTrends with Gson and wraps it in a TrendsHomePageListItem. It
 * hands the rows to GroupTopicListAdapter.update, with the adapter set on a RecyclerView that is a
 * bare activity's content, then waits with waitUntil until showsText finds the expected title. The
 * rssContent field carries a second JSON object as a string, and each of its keys holds an object
 * with one text property built by value.
 */
package com.syvero.forum;

import static com.syvero.forum.ForumTopicsTest.showsText;
import static com.syvero.forum.ForumTopicsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.adapter.GroupTopicListAdapter;
import com.syvero.phoenix.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A forum trends row of show type 2 (an activity). No screen of the app posts one, so it goes into the
 * adapter of the forum's topic list as the service would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsActivityRowTest {

    /**
     * Builds an object of one property, such as {"value": text}; the place is keyed by "location"
     * rather than "value", and the first case's expected texts rely on that.
     */
    private static JsonObject value(String key, String text) {
        JsonObject item = new JsonObject();
        item.addProperty(key, text);
        return item;
    }

    @Test
    public void anActivityRowShowsItsTitleTimePlaceAndPrice() throws Exception {
        // A plain Activity, set up through resume, hosts the list, so the adapter needs no forum
        // screen around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // topicList builds the adapter with the same arguments, so every case gets the same kind
        // of list.
        GroupTopicListAdapter adapter = new GroupTopicListAdapter(activity, null, 1);
        list.setAdapter(adapter);
        JsonObject content = new JsonObject();
        content.add("from", value("value", "读书会"));
        content.add("title", value("value", "周末读书分享"));
        content.add("time", value("value", "6月1日 14:00"));
        content.add("location", value("location", "市图书馆"));
        content.add("price", value("value", "免费"));
        JsonObject trends = new JsonObject();
        trends.addProperty("showType", 2);
        trends.addProperty("contentId", "activity-1");
        // rssContent is read as a string, so the content object goes in as its JSON text and not
        // as a nested object.
        trends.addProperty("rssContent", content.toString());
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        item.setTrends(new Gson().fromJson(trends, ToonTrends.class));

        adapter.update(new ArrayList<>(Arrays.asList(item)), true);
        // Binding can happen after update returns, so the wait keeps the assertion below from
        // reading an empty list.
        waitUntil(() -> showsText(list, "周末读书分享"));

        // Texts are collected depth-first from the whole window, so this checks their order from
        // source name down to price, and any other shown text would break the equality.
        assertEquals(Arrays.asList("读书会", "周末读书分享", "6月1日 14:00", "市图书馆", "免费"), AppHost.visibleTexts(activity));
    }

    /** The forum's topic list in an activity of its own, as the first case builds it. */
    private static GroupTopicListAdapter topicList(Activity activity, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        GroupTopicListAdapter adapter = new GroupTopicListAdapter(activity, null, 1);
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * Unlike the first case, these rows also carry contentTitle and an infos JSON string (forum
     * id, forum name, empty identity); the title is what the topic case expects on screen.
     */
    private static TrendsHomePageListItem row(int showType, String contentId, String rssContent, String title) {
        JsonObject trends = new JsonObject();
        trends.addProperty("showType", showType);
        trends.addProperty("contentId", contentId);
        trends.addProperty("rssContent", rssContent);
        trends.addProperty("contentTitle", title);
        JsonObject infos = new JsonObject();
        infos.addProperty("forumId", "forum-1");
        infos.addProperty("forumName", "读书会");
        infos.addProperty("identity", "");
        trends.addProperty("infos", infos.toString());
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        item.setTrends(new Gson().fromJson(trends, ToonTrends.class));
        return item;
    }

    /** A row of a show type the list lets through but has no row for (-1) leaves the other rows shown. */
    @Test
    public void aRowOfAnUnhandledShowTypeLeavesTheOtherRowsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        GroupTopicListAdapter adapter = topicList(activity, list);
        JsonObject content = new JsonObject();
        content.add("title", value("value", "周末读书分享"));

        // The -1 row comes first, so the activity row must still be bound after it; its rssContent
        // is an empty string rather than null.
        adapter.update(new ArrayList<>(Arrays.asList(row(-1, "other-1", "", "转发的话题"),
                row(2, "activity-1", content.toString(), ""))), true);

        // waitUntil returns whether the condition held before it gave up, so a row that never
        // shows fails here.
        assertTrue(waitUntil(() -> showsText(list, "周末读书分享")));
    }

    /** A topic (show type 17) whose content text is empty still shows its title. */
    @Test
    public void aTopicRowWithoutContentTextShowsItsTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        GroupTopicListAdapter adapter = topicList(activity, list);

        // With rssContent empty, the only source of the expected text is contentTitle.
        adapter.update(new ArrayList<>(Arrays.asList(row(17, "topic-1", "", "周末骑行"))), true);

        assertTrue(waitUntil(() -> showsText(list, "周末骑行")));
    }
}
