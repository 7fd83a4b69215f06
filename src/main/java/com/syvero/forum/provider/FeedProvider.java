/*
 * Reads go straight to the feed table, one query per feed id. Writes update only the columns
 * present in a feed's JSON form, and insert the feed when no row matched. The obtain paths wrap a
 * blocking read-then-fetch in a Callable. Ids with no row are first requested from GroupModel as
 * forums; ids still missing that are all digits are then looked up as cards through the
 * tcardDBProvider router path. Everything fetched is written back before it is returned. The
 * observables are cold, so nothing runs until a caller subscribes and chooses the thread.
 */
package com.syvero.forum.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.gen.DaoSession;
import com.syvero.content.business.db.gen.FeedDao;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.bean.group.TNPGetGroupInput;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.presenter.ForumFeedServiceTransducer;
import com.syvero.forum.utils.TextStringUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The feeds (a card's or a forum's id, title, pinyin, subtitle and avatar) for the other modules,
 * kept in the "feed" table of content's database, which the forum's tables join. The get paths
 * read what is kept; the obtain paths also fetch what is not kept yet (a forum from the forum's
 * settings, a card from tcard's own cards) and keep it.
 */
@RouterModule(host = "feedProvider", scheme = "toon")
public class FeedProvider implements IRouter {

    private static final Gson GSON = new Gson();

    @RouterPath("/getFeedById")
    public TNPFeed getFeedById(String feedId) {
        // An id with no row gives an empty list, and so null.
        List<TNPFeed> feeds = getFeedsByIds(Collections.singletonList(feedId));
        return feeds.isEmpty() ? null : feeds.get(0);
    }

    @RouterPath("/getFeedsByIds")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        List<TNPFeed> feeds = new ArrayList<>();
        FeedDao dao = feeds();
        // A null dao or null id list gives an empty result. Ids with no row are skipped, so the
        // result can be shorter than the input, and a duplicate id gives a duplicate entry.
        for (int i = 0; dao != null && feedIds != null && i < feedIds.size(); i++) {
            // Only the first matching row is read; readEntity fills the feed starting from column
            // offset 0.
            Cursor cursor = DBManager.getInstance().getDatabase().rawQuery("select * from " + FeedDao.TABLENAME
                    + " where " + FeedDao.Properties.FeedId.columnName + " = ?", new String[]{feedIds.get(i)});
            try {
                if (cursor.moveToFirst()) {
                    TNPFeed feed = new TNPFeed();
                    dao.readEntity(cursor, feed, 0);
                    feeds.add(feed);
                }
            } finally {
                cursor.close();
            }
        }
        return feeds;
    }

    /**
     * The fields the feed has replace the kept ones (an avatar alone changes only the avatar).
     */
    @RouterPath("/addOrUpdateFeed")
    public void addOrUpdateFeed(TNPFeed feed) {
        addOrUpdateFeedList(Collections.singletonList(feed));
    }

    @RouterPath("/addOrUpdateFeedList")
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        FeedDao dao = feeds();
        for (int i = 0; dao != null && feedList != null && i < feedList.size(); i++) {
            TNPFeed feed = feedList.get(i);
            // Gson leaves null fields out of the tree by default, so only the fields set on the
            // feed become columns in the update.
            JsonObject fields = GSON.toJsonTree(feed).getAsJsonObject();
            ContentValues values = new ContentValues();
            for (org.greenrobot.greendao.Property p : dao.getProperties()) {
                if (fields.has(p.name)) {
                    values.put(p.columnName, fields.get(p.name).getAsString());
                }
            }
            // update returns the number of rows changed. Zero means no row has this feed id, so
            // the whole feed object is inserted instead.
            if (DBManager.getInstance().getDatabase().update(FeedDao.TABLENAME, values,
                    FeedDao.Properties.FeedId.columnName + " = ?", new String[]{feed.getFeedId()}) == 0) {
                dao.insertOrReplace(feed);
            }
        }
    }

    @RouterPath("/obtainFeed_1")
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        // Emits the first obtained feed, or null when none was found or fetched.
        return Observable.fromCallable(new Callable<TNPFeed>() {
            @Override
            public TNPFeed call() {
                List<TNPFeed> feeds = obtain(Collections.singletonList(feedId));
                return feeds.isEmpty() ? null : feeds.get(0);
            }
        });
    }

    @RouterPath("/obtainFeedList_1")
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedList) {
        return Observable.fromCallable(new Callable<List<TNPFeed>>() {
            @Override
            public List<TNPFeed> call() {
                return obtain(feedList);
            }
        });
    }

    @RouterPath("/obtainFeedList")
    public void obtainFeedList(List<String> feedList, final ModelListener<List<TNPFeed>> modelListener) {
        // The work runs on io and the listener is called on the main thread; errors reach onFail
        // with code -1 and the exception's message.
        obtainFeedList(feedList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        modelListener.onFail(-1, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        modelListener.onSuccess(feeds);
                    }
                });
    }

    @RouterPath("/obtainFeedMap")
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(final List<String> feedList) {
        return Observable.fromCallable(new Callable<HashMap<String, TNPFeed>>() {
            @Override
            public HashMap<String, TNPFeed> call() {
                HashMap<String, TNPFeed> map = new HashMap<>();
                // Keyed by feed id, so for a duplicate id the last feed wins.
                for (TNPFeed feed : obtain(feedList)) {
                    map.put(feed.getFeedId(), feed);
                }
                return map;
            }
        });
    }

    /**
     * The card type tcard keeps for a card; none for other feeds.
     */
    @RouterPath("/getCardType")
    public String getCardType(String feedId, String tag) {
        JsonObject card = card(feedId);
        // Null when the id is not all digits, no card is returned, or the card has no cardType;
        // tag is not used.
        return card != null && card.has("cardType") ? card.get("cardType").getAsString() : null;
    }

    /**
     * The image at uri, else the feed's kept avatar.
     */
    @RouterPath("/showAvatar")
    public void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options) {
        // The kept avatar is looked up only when no uri is given but a feed id is; otherwise uri
        // goes to the loader as given.
        if (TextUtils.isEmpty(uri) && !TextUtils.isEmpty(feedId)) {
            TNPFeed feed = getFeedById(feedId);
            uri = feed != null ? feed.getAvatarId() : null;
        }
        ToonImageLoader.getInstance().displayImage(uri, showView, options);
    }

    private static FeedDao feeds() {
        // A null session makes reads here return nothing and writes do nothing.
        DaoSession session = DBManager.getInstance().getSession();
        return session != null ? session.getFeedDao() : null;
    }

    /** The kept feeds of the ids, with those not kept fetched (forums, then cards) and kept. */
    private List<TNPFeed> obtain(List<String> feedIds) {
        List<TNPFeed> feeds = getFeedsByIds(feedIds);
        // Each kept feed's id is removed once from a copy of the ids. For example, ids [a, b, c]
        // with a and c kept leave [b] to fetch.
        List<String> missing = new ArrayList<>(feedIds);
        for (TNPFeed feed : feeds) {
            missing.remove(feed.getFeedId());
        }
        if (missing.isEmpty()) {
            return feeds;
        }
        List<TNPFeed> fetched = new ArrayList<>();
        List<TNPGetGroupInput> groups = new ArrayList<>();
        for (String feedId : missing) {
            TNPGetGroupInput group = new TNPGetGroupInput();
            group.setFeedId(feedId);
            groups.add(group);
        }
        TNPGetListGroupInputForm input = new TNPGetListGroupInputForm();
        input.setFeedList(groups);
        // Blocks the calling thread until the group request gives its first result, which is why
        // obtain runs only inside the callables.
        TNPGroupOutput output = new GroupModel().getListGroup(input).toBlocking().first();
        for (TNPGroupOutputForm group : output.getList()) {
            TNPFeed feed = ForumFeedServiceTransducer.buildTNPFeedWithTNPToonGroup(group, null);
            feed.setTitlePinYin(TextStringUtils.rebuildStringToPinyin(feed.getTitle()));
            fetched.add(feed);
            // Removing the forum's id here keeps it from also being tried as a card below.
            missing.remove(feed.getFeedId());
        }
        // Any id still left is tried as a card; ids that are neither a forum nor a returned card
        // are dropped without error.
        for (String feedId : missing) {
            JsonObject card = card(feedId);
            if (card != null) {
                TNPFeed feed = new TNPFeed();
                feed.setFeedId(feedId);
                feed.setTitle(card.get("title").getAsString());
                feed.setTitlePinYin(TextStringUtils.rebuildStringToPinyin(feed.getTitle()));
                feed.setAvatarId(card.has("avatar") ? card.get("avatar").getAsString() : null);
                fetched.add(feed);
            }
        }
        // Fetched feeds are stored before they are returned, so a later getFeedsByIds finds them.
        // The result lists kept feeds first, then forums, then cards, not the order of the ids.
        addOrUpdateFeedList(fetched);
        feeds.addAll(fetched);
        return feeds;
    }

    /** The card tcard keeps under a card's id (a number), else null. */
    private static JsonObject card(String feedId) {
        // Only all-digit ids are tried, since the id is parsed as a long for the cardId parameter.
        // For example, "1024" is looked up, while "g_1" returns null.
        if (feedId == null || !feedId.matches("\\d+")) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("cardId", Long.parseLong(feedId));
        Object json = AndroidRouter.open("toon", "tcardDBProvider", "/getMyCard", params).getValue();
        // The router's value is used only when it is a String whose parsed root is a JSON object;
        // anything else gives null.
        JsonElement card = json instanceof String ? new JsonParser().parse((String) json) : null;
        return card != null && card.isJsonObject() ? card.getAsJsonObject() : null;
    }
}
