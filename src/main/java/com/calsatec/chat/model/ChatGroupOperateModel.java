/*
 * Group-member operations for the operate screen. Most methods forward to a fresh
 * ChatGroupMemberModel. getGroupMembers is a pipeline: it reads members from the database on the
 * computation scheduler, drops the caller's own tmail, looks up details through TmailModel, and
 * copies the result into a new list. An empty group id completes without emitting, while a group
 * with no other members emits a single null.
 */
package com.calsatec.chat.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupOperateContract;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatGroupOperateModel implements ChatGroupOperateContract.Model {

    @Override
    public List<TNPGroupChatMember> getChatGroupMembers(String groupId) {
        return new ChatGroupMemberModel().getChatGroupMembersFromDB(groupId);
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> quitChatGroup(final String groupTmail,
                                                                 final String memberTmail,
                                                                 final String title) {
        return new ChatGroupMemberModel().quitChatGroup(groupTmail, memberTmail, title);
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> destroyChatGroup(final String talker) {
        return new ChatGroupMemberModel().destroyChatGroup(talker);
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> addChatGroupMembers(
            final List<TmailDetail> addMembers, final String myTmail,
            final String myNickName, final String groupTmail) {
        // Forwarded with a fixed last argument of 0.
        return new ChatGroupMemberModel().addChatGroupMembers(addMembers, myTmail,
                myNickName, groupTmail, 0);
    }

    @Override
    public Observable<List<TNPGroupChatMember>> updateChatGroupMembers(final String groupId) {
        return new ChatGroupMemberModel().updateChatGroupMembers(groupId);
    }

    @Override
    public Observable<List<TmailDetail>> getGroupMembers(final String myTmail, String groupId) {
        // An empty id yields an observable that emits nothing. This differs from the null item
        // emitted later when no other members are found.
        if (TextUtils.isEmpty(groupId)) {
            return Observable.empty();
        }

        return Observable.just(groupId)
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String groupId) {
                        List<TNPGroupChatMember> chatGroupMembers = new ChatGroupMemberModel()
                                .getChatGroupMembersFromDB(groupId);
                        List<String> memberList = null;
                        // memberList stays null when the database returns null or no rows. If
                        // every member is the caller, the list is empty instead, and the next step
                        // treats both the same. Members [me, a, b] become [a, b].
                        if (chatGroupMembers != null && chatGroupMembers.size() > 0) {
                            memberList = new ArrayList<>();
                            for (TNPGroupChatMember member : chatGroupMembers) {
                                if (TextUtils.equals(myTmail, member.getMemberTmail())) {
                                    continue;
                                }
                                memberList.add(member.getMemberTmail());
                            }
                        }

                        return memberList;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<String> results) {
                        if (results == null || results.size() == 0) {
                            // Observable.just(null) emits one null item and completes, so
                            // subscribers must handle null.
                            return Observable.just(null);
                        }

                        return transformContactTmail(results, myTmail);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    private Observable<List<TmailDetail>> transformContactTmail(List<String> list, final String myTmail) {
        if (list == null || list.size() == 0) {
            return Observable.just(null);
        }

        // observeOn moves the following step onto the computation scheduler, whatever thread
        // TmailModel emits on.
        return TmailModel.getInstance().queryTmailDetailList(list)
                .observeOn(Schedulers.computation())
                    .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                        @Override
                        public Observable<List<TmailDetail>> call(List<TmailDetail> contactBeans) {
                            return sortTmail(contactBeans, myTmail);
                        }
                    });
    }

    /**
     * Copies the details into a new list in the order received, with no reordering. Null or empty
     * input emits a single null.
     */
    private Observable<List<TmailDetail>> sortTmail(List<TmailDetail> contactBeans, final String myTmail) {
        if (contactBeans == null || contactBeans.size() == 0) {
            return Observable.just(null);
        }

        return Observable.just(contactBeans)
                .map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> tmailDetails) {
                        List<TmailDetail> result = new ArrayList<>();
                        for (TmailDetail tmail : tmailDetails) {
                            result.add(tmail);
                        }
                        return result;
                    }
                });
    }

}
