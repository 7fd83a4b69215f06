/*
 * Searches local group chats by keyword and returns at most one entry per group, choosing the one
 * with the lowest order value and adding the group's name and avatar. doSearchTGroupChat wraps the
 * router query in an Observable on the io scheduler. The router callback parses results through
 * JSON, filters them by the cleaned key, removes duplicates by group id through a map, then sorts
 * and caps what is left. It stamps the search key and type on each entry and emits the list once
 * through onNext. A router failure emits null, and an empty key emits nothing.
 */
package com.syvero.search.model;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.thirdparty.T;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.SearchKeyVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TGroupChatDetailVo;
import com.syvero.search.bean.TGroupChatVo;
import com.syvero.search.router.TMailRouter;
import com.syvero.search.util.TSearchJsonUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.search.util.listener.OnFinishedListener;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TGroupChatModel extends BaseModel {

    public TGroupChatModel(Context context) {
        super(context);
    }

    public Observable<ArrayList<TGroupChatVo>> doSearchTGroupChat(final String searchKey, final int maxResultCount,
                                                                  final SearchTypeVo searchTypeVo) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<TGroupChatVo>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<TGroupChatVo>> subscriber) {
                // Only onNext is called on the subscriber, once for each router callback.
                doGetGroupChatList(searchKey, maxResultCount, searchTypeVo,
                        new OnFinishedListener<ArrayList<TGroupChatVo>>() {
                            @Override
                            public void onSuccess(ArrayList<TGroupChatVo> ret) {
                                subscriber.onNext(ret);
                            }

                            @Override
                            public void onError(String errorCode, String msg) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    private void doGetGroupChatList(final String searchKey, final int maxResultCount,
                                    final SearchTypeVo searchTypeVo,
                                    final OnFinishedListener<ArrayList<TGroupChatVo>> listener) {

        if (!TextUtils.isEmpty(searchKey)) {
            // Entries are matched against the filtered key, and each SearchKeyVo is built from it
            // too, while the router is queried with the trimmed raw key.
            final String tempSearchKey = TSearchUtil.stringFilter(searchKey);
            TMailRouter.getGroupChatList(searchKey.trim(), "0",
                    new Resolve<List<T>>() {
                        @Override
                        public void call(List<T> ftsResult) {
                            ArrayList<TGroupChatVo> groupChatList = new ArrayList<>();
                            if (ftsResult != null && !ftsResult.isEmpty()) {
                                List<TGroupChatVo> result = TSearchJsonUtil.fromJsonList(
                                        TSearchJsonUtil.toJson(ftsResult), TGroupChatVo.class);

                                Map<String, TGroupChatVo> map = new HashMap<>();
                                for (int i = 0; i < result.size(); i++) {
                                    final TGroupChatVo groupChatVo = result.get(i);
                                    String groupId = groupChatVo.getArgId();
                                    // Entries without a group id are dropped before any matching
                                    // is done.
                                    if (!TextUtils.isEmpty(groupId)) {
                                        String name = groupChatVo.getBody1();
                                        String groupName = groupChatVo.getBody3();
                                        String mastName = groupChatVo.getBody2();

                                        // An entry survives only if TSearchUtil.checkHasKey finds
                                        // the filtered key among its three body fields.
                                        boolean hasKey = TSearchUtil.checkHasKey(name, groupName, mastName, tempSearchKey);
                                        if (hasKey) {
                                            String type = groupChatVo.getType();

                                            // The type string acts as a priority, and the lower
                                            // number wins. It must be numeric, because
                                            // Integer.valueOf throws NumberFormatException
                                            // otherwise. An empty type falls back to
                                            // SearchConfigs.GROUP_CHAT_DEFAULT_ORDER.
                                            int order;
                                            if (TextUtils.isEmpty(type)) {
                                                order = SearchConfigs.GROUP_CHAT_DEFAULT_ORDER;
                                            } else {
                                                order = Integer.valueOf(type);
                                            }
                                            groupChatVo.setOrder(order);
                                            // Example: entries for group g1 with type "3" and then
                                            // "1" leave the type "1" entry in the map. With equal
                                            // orders, the first entry seen is kept.
                                            if (map.get(groupId) == null) {
                                                map.put(groupId, groupChatVo);
                                            } else {//第二条数据，做优先级判断 取优先级高的
                                                if (order < map.get(groupId).getOrder()) {
                                                    map.put(groupId, groupChatVo);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Candidates are sorted before the limit is applied, so the
                                // highest-ranked groups are the ones kept.
                                List<TGroupChatVo> candidates = new ArrayList<>(map.values());
                                // A HashMap returns its values in no fixed order, so this sort by
                                // TGroupChatVo's own ordering is what decides which groups come
                                // first.
                                Collections.sort(candidates);
                                for (final TGroupChatVo bean : candidates) {
                                    // The group-info callback fills in the name and avatar
                                    // before the group is added to the list.
                                    TMailRouter.getGroupInfoByGroupId(bean.getArgId(),
                                            new Resolve<Object>() {
                                                @Override
                                                public void call(Object obj) {
                                                    if (obj != null) {
                                                        TGroupChatDetailVo result = TSearchJsonUtil.fromJson(
                                                                TSearchJsonUtil.toJson(obj), TGroupChatDetailVo.class);
                                                        if (result != null) {
                                                            bean.setAvatarId(result.getGroupChatHeadImage());
                                                            bean.setGroupChatName(result.getGroupChatName());
                                                        }
                                                    }

                                                }
                                            });

                                    // The check follows the add, so with maxResultCount 5 up to
                                    // six groups are kept.
                                    groupChatList.add(bean);
                                    if (groupChatList.size() > maxResultCount) {
                                        break;
                                    }
                                }
                            }

                            // This also runs when there were no matches, so that case still
                            // reaches onSuccess with an empty, non-null list.
                            Collections.sort(groupChatList);
                            //设置总搜索关键词
                            for (TGroupChatVo groupChat : groupChatList) {
                                String body1 = groupChat.getBody1();
                                SearchKeyVo searchKeyVo = TSearchUtil.getSearchKey(body1, tempSearchKey);
                                groupChat.setSearchKeyVo(searchKeyVo);
                                groupChat.setSearchKey(searchKey);
                                // searchTypeVo is used here without a null check, so callers must
                                // pass one whenever any group matches.
                                groupChat.setSearchTypeCode(searchTypeVo.getCode());
                                groupChat.setSearchTypeName(searchTypeVo.getName());
                            }

                            listener.onSuccess(groupChatList);
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            // The failure is delivered as a null list through onSuccess, not
                            // onError.
                            listener.onSuccess(null);
                        }
                    });
        }
    }
}
