/*
 * Implements the feed adapter as a lazily created singleton that forwards requests through
 * AndroidRouter to a provider named by scheme, host and path. obtainMyFeedList builds a parameter
 * map from the type code, an enabled-status flag, a fixed sort-column marker and the caller's
 * order, then opens the card route. It casts the returned value to an Observable of AuthorBean
 * lists. The work subscribes on the io scheduler and observes on the Android main thread, so
 * listener callbacks run on the UI thread.
 */
package com.syvero.forum.content.lib.content.feed.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.feed.IContentFeedAdapter;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFeedService extends BaseModuleRouter implements IContentFeedAdapter {

    /**
     * Scheme, host and path constants together form the router address passed to
     * AndroidRouter.open.
     */
    private static final String VALUE_SCHEME = "toon";
    private static final String VALUE_HOST_FEED = "feedProvider";

    // 根据获取用户关注的card信息
    private static final String VALUE_OBTAIN_FEED_LIST_1 = "/obtainFeedList_1";

    private static final String VALUE_HOST_CARD = "feedCardProvider";

    //根据获取用户关注的card信息关系
    private static final String VALUE_GET_MY_CARDS_BY_TYPE_1 = "/getMyCardsByType_1";
    // 根据type 获取用户所有关注的 个人 or 公众号 or 组织
    private static final String KEY_TYPE = "type";
    private static final String KEY_STATUS = "status";
    //获取有效期内的
    private static final String VALUE_CARD_USE_STATUS_ENABLE = "1";
    //排序字段（-1：无需排序，1：以加入顺序，2：以关注顺序排， 3： 以关注名字排序）
    private static final String KEY_ORDER_BY_COLUMN = "orderByColumn";
    private static final String VALUE_ORDER_BY_COLUMN = "-1";
    //排序规则（0：升序，1：降序）
    private static final String KEY_ORDER = "order";
    //是否对结果进行排序（0：False，1：True）
    private static final String KEY_IS_SORT = "isSort";
    private static final String KEY_FEED_LIST = "feedList";
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see the reference before the constructor has finished.
     */
    private static volatile ContentFeedService contentFeedService;

    private ContentFeedService() {
        super();
    }

    public static ContentFeedService getInstance() {
        if (contentFeedService == null) {
            // The monitor is the ContentLikeService class object, so creating this singleton
            // contends with any other code that synchronizes on that same class.
            synchronized (ContentLikeService.class) {
                if (contentFeedService == null) {
                    contentFeedService = new ContentFeedService();
                }
            }
        }
        return contentFeedService;
    }

    @Override
    public void obtainRelationship(@NonNull final String target, @NonNull final List<String> feeds, @NonNull final OnFeedRelationshipResponseListener response) {
    }

    @Override
    public void obtainMyFeedList(@Nullable final OnFeedRelationshipResponseListener.FeedType type, int order, @NonNull final OnFeedListResponseListener response) {
        // @NonNull is not enforced at runtime, so a null listener returns here silently instead of
        // failing later inside a callback.
        if (null == response) {
            return;
        }
        // A null type is widened to ALL. For example, obtainMyFeedList(null, 1, l) sends type =
        // ALL.getType() and order = 1.
        OnFeedRelationshipResponseListener.FeedType realType = (null == type) ? OnFeedRelationshipResponseListener.FeedType.ALL : type;
        Map<String, Object> map2 = new HashMap<>(4);
        // The code returned by getType() is sent, not the enum's constant name.
        map2.put("type", realType.getType());
        // These literal keys repeat the values of the KEY_ constants above, so a rename must
        // change both places.
        map2.put("status", VALUE_CARD_USE_STATUS_ENABLE);
        map2.put("orderByColumn", VALUE_ORDER_BY_COLUMN);
        // order is stored as a boxed Integer, while the other values are strings; the provider
        // receives it with that type.
        map2.put("order", order);
        // The cast is unchecked. If the route yields something other than an Observable of
        // AuthorBean lists, the error appears at this cast or later, when elements are read.
        filterNull((Observable<List<AuthorBean>>) AndroidRouter.open(VALUE_SCHEME, VALUE_HOST_CARD, VALUE_GET_MY_CARDS_BY_TYPE_1, map2)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Failures reported by the router's Reject go to the listener as-is,
                        // without passing through the Rx error path.
                        response.onError(e);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AuthorBean>>() {
                    // Nothing is signalled on completion, so the listener only hears from onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped so that it fits the listener's Exception
                        // parameter; the original is kept as the cause.
                        response.onError(new Exception(e));
                    }

                    @Override
                    public void onNext(List<AuthorBean> feeds) {
                        // Each emitted list produces one onFeedListResponse call, with T inferred
                        // as AuthorBean.
                        response.onFeedListResponse(feeds);
                    }
                });
    }
}
