/*
 * Wraps the multi-forum level, single-forum level and user-count network calls as Rx streams. Each
 * call sends a request through PhenixRxWrapper, parses the Object body with Gson into a response
 * bean, and pairs it with the PhenixMeta. It then hands the pair to ForumModelUtil.toObservable to
 * produce what subscribers receive. The multi-forum call also writes the returned levels into the
 * caller's forum beans. The permission lookup reads MyForumDB locally and makes no network
 * request.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.syvero.forum.bean.MyForumResponse;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MyForumModel implements MyForumContact.Model {

    /**
     * Both level requests go to this fixed host directly, while getCommentCount uses the host
     * returned by getGroupDomin.
     */
    private String domain_integral = "integral.example";
    private String url_getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";
    private String url_getUserCount = "/user/getUserCount";

    @Override
    public Observable<List<MyForumBean>> getMyForumLevel(String forumIds, List<MyForumBean> forumList) {

        // forumIds is a comma-joined id string such as the one built by
        // ForumOperation.getMyForumList, and the request also carries the logged-in user's id from
        // LoginUtils.
        MyForumResponse mfr = new MyForumResponse();
        mfr.setForumIds(forumIds);
        mfr.setUserId(LoginUtils.getInstance().getId());
        return PhenixRxWrapper.addPostJsonRequest(domain_integral, url_getMultipleForumLevel, mfr)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<MyForumBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<MyForumBean>> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        String str = metaBeanObjectPair.second.toString();
                        MyForumLevelResponse result = new Gson().fromJson(str
                                , new TypeToken<MyForumLevelResponse>() {}.getType());
                        // Levels are merged into forumList in place. Each forum bean takes the
                        // level of the first entry whose forumId equals its groupFeedId, and beans
                        // with no match keep their previous level. For example, forums a and b
                        // with levels containing only b at 3 leave a unchanged and set b to 3. A
                        // null response, an empty level list or an empty forum list skips the
                        // merge.
                        if (result != null) {
                            List<MyForumLevelBean> levelList = result.getLevelsList();
                            if (levelList != null && levelList.size() > 0) {
                                if (forumList != null && forumList.size() > 0) {
                                    int forumListSize = forumList.size();
                                    int levelListSize = levelList.size();
                                    for (int i = 0; i < forumListSize; i++) {
                                        MyForumBean mg = forumList.get(i);
                                        for (int j = 0; j < levelListSize; j++) {
                                            MyForumLevelBean fb = levelList.get(j);
                                            if (mg.getGroupFeedId().equals(fb.getForumId())) {
                                                mg.setLevel(fb.getLevel());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The same list object the caller passed in is returned, merged or not, so
                        // the levels land on the caller's own beans.
                        return new Pair<>(metaBeanObjectPair.first, forumList);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, List<MyForumBean>>, Observable<List<MyForumBean>>>() {
                    @Override
                    public Observable<List<MyForumBean>> call(Pair<PhenixMeta, List<MyForumBean>> metaBeanStringPair) {
                        return ForumModelUtil.toObservable(metaBeanStringPair);
                    }
                });

    }

    @Override
    public Observable<MyForumLevelResponse> getForumLevel(String forumId) {
        MyForumResponse input = new MyForumResponse();
        input.setForumIds(forumId);
        input.setUserId(LoginUtils.getInstance().getId());

        // Same endpoint as getMyForumLevel, but with one id, and the parsed response is returned
        // as is without merging it into any list.
        return PhenixRxWrapper.addPostJsonRequest(domain_integral, url_getMultipleForumLevel, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyForumLevelResponse>>() {
                    @Override
                    public Pair<PhenixMeta, MyForumLevelResponse> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        String str = metaBeanObjectPair.second.toString();
                        MyForumLevelResponse result = new Gson().fromJson(str
                                , new TypeToken<MyForumLevelResponse>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, MyForumLevelResponse>, Observable<MyForumLevelResponse>>() {
                    @Override
                    public Observable<MyForumLevelResponse> call(Pair<PhenixMeta, MyForumLevelResponse> metaBeanStringPair) {
                        return ForumModelUtil.toObservable(metaBeanStringPair);
                    }
                });
    }



    @Override
    public Observable<MyForumDataBean> getCommentCount() {
        // Uses the group host from getGroupDomin with no query parameters; the parsed
        // MyForumDataBean goes through ForumModelUtil like the other calls.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getUserCount, null).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyForumDataBean>>() {
            @Override
            public Pair<PhenixMeta, MyForumDataBean> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                String str = metaBeanObjectPair.second.toString();
                MyForumDataBean result = new Gson().fromJson(str
                        , new TypeToken<MyForumDataBean>() {}.getType());
                return new Pair<>(metaBeanObjectPair.first, result);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, MyForumDataBean>, Observable<MyForumDataBean>>() {
            @Override
            public Observable<MyForumDataBean> call(Pair<PhenixMeta, MyForumDataBean> metaBeanStringPair) {
                return ForumModelUtil.toObservable(metaBeanStringPair);
            }
        });
    }

    public Integer getPermissionType(String cardFeedId, String groupFeedId)
    {
        // Answered from the local MyForumDB store without a network request, and it returns
        // directly rather than as a stream.
        return MyForumDB.getInstance().getPermissionType(cardFeedId, groupFeedId);
    }

    private String getGroupDomin() {
        // Same HttpDns lookup of the group API host that ForumTalentListModel uses.
        return HttpDns.firstIp("api.group.example");
    }

}
