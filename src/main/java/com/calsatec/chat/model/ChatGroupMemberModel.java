/*
 * Keeps the local record of group chats and their members in step with the chat server, and
 * mirrors each change into a full-text search index. Local reads go straight to ChatDBManager or
 * DataProvider, and network calls go through TNPChatService. Most of the Observable methods chain
 * a local write or delete into a map step, so local state changes only after the server call emits
 * a result. Group rows are indexed with type 4 and member rows with type 20, and member removal
 * passes both codes. A full sync runs getGroupChatsByTuid, then obtainChatGroupsForFullSearch,
 * then one member sync per visible group; each sync fetches members, drops status 0 ones, fills
 * names and avatars from tmail details, and stores the rest.
 */
package com.calsatec.chat.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.VPromise;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatFeedMemberList;
import com.calsatec.chat.bean.TNPGroupChatList;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupMemberContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.TNPChatService;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.base.callback.TmailModelListener;
import com.calsatec.common.util.IMThreadPool;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群聊
 */
public class ChatGroupMemberModel implements ChatGroupMemberContract.Model {

    //------------------------------------db操作---------------------------------------

    /**
     * 插入或者更新群资料
     *
     * @param groupChat
     */
    @Override
    public void addOrUpdateGroupChat(TNPGroupChat groupChat) {
        // Null groups and groups without a tmail are ignored, and nothing is written to either the
        // description table or the index.
        if (groupChat != null && !TextUtils.isEmpty(groupChat.getGroupTmail())) {
            // The existence check chooses between update and insert, since the description table
            // is written through separate add and update calls. The full-text entry is refreshed
            // after either path.
            TNPGroupChat groupChatIndb = ChatDBManager.getGroupChatInfo(groupChat.getGroupTmail());
            if (groupChatIndb != null) {
                ChatDBManager.updateGroupChatDes(groupChat);
            } else {
                ChatDBManager.addGroupChatDes(groupChat);
            }

            //插入全文索引
            addFullSearchGroupChat(groupChat);
        }
    }

    /**
     * 获取群资料
     *
     * @param groupTmail
     * @return
     */
    @Override
    public TNPGroupChat getGroupChatInfoFromDB(String groupTmail) {
        TNPGroupChat tnpGroupChat = null;
        // An empty tmail skips the query and yields null, the same result as a tmail with no
        // stored row.
        if (!TextUtils.isEmpty(groupTmail)) {
            tnpGroupChat = ChatDBManager.getGroupChatInfo(groupTmail);
        }
        return tnpGroupChat;
    }

    /**
     * 查询群成员是否存在
     *
     * @param memberTmail
     * @param groupTmail
     * @return
     */
    @Override
    public boolean isChatGroupMember(String memberTmail, String groupTmail) {
        boolean isChatGroupMem = false;
        if (!TextUtils.isEmpty(memberTmail) && !TextUtils.isEmpty(groupTmail)) {
            // Membership is judged from the group row only. The result is true just when
            // memberTmail equals the member tmail stored as the local user's identity in that
            // group, so any other member tmail gives false even if it has a row in the member
            // table.
            TNPGroupChat tnpGroupChat = ChatDBManager.getGroupChatInfo(groupTmail);
            if (tnpGroupChat != null && TextUtils.equals(tnpGroupChat.getMyMemberTmail(), memberTmail)) {
                isChatGroupMem = true;
            }
        }
        return isChatGroupMem;
    }

    /**
     * 获取群人数
     *
     * @param groupTmail
     * @return
     */
    @Override
    public int getGroupChatMemberCount(String groupTmail) {
        // Returns 0 both for an empty tmail and for a group with no counted members, so callers
        // cannot tell these apart.
        int count = 0;
        if (!TextUtils.isEmpty(groupTmail)) {
            count = ChatDBManager.getGroupChatMemberCount(groupTmail);
        }
        return count;
    }

    /**
     * 根据groupTmail查询群成员
     *
     * @param talkerTmail
     * @return
     */
    @Override
    public List<TNPGroupChatMember> getChatGroupMembersFromDB(String talkerTmail) {

        List<TNPGroupChatMember> memberList = null;

        // Returns null, not an empty list, for an empty tmail.
        if (TextUtils.isEmpty(talkerTmail)) {
            return memberList;
        }

        memberList = ChatDBManager.getGroupChatMembers(talkerTmail);

        return memberList;
    }

    @Override
    public String getMyTmailByGroupTmail(String groupTmail) {
        String myTmail = null;

        // Reads the group row and returns its stored own-member tmail. The result is null when the
        // tmail is empty, the row is missing, or the stored value is empty.
        if (!TextUtils.isEmpty(groupTmail)) {
            TNPGroupChat tnpGroupChat = getGroupChatInfoFromDB(groupTmail);
            if (tnpGroupChat != null && !TextUtils.isEmpty(tnpGroupChat.getMyMemberTmail())) {
                myTmail = tnpGroupChat.getMyMemberTmail();
            }
        }
        return myTmail;
    }

    /**
     * 根据群名，搜索群聊
     *
     * @param groupName
     * @return
     */
    @Override
    public List<TNPGroupChat> searchChatGroupFromDB(String groupName) {
        List<TNPGroupChat> tnpGroupChatList = new ArrayList<>();

        // Passes an empty tmail, which getChatGroupByTmailFromDB also uses for "-1", then matches
        // names in memory with a case-sensitive substring test. For example, the query "ab"
        // matches a group named "Lab team" but not "AB team". Groups with empty names are skipped.
        List<TNPGroupChat> tnpGroupChats = getChatGroupByTmailFromDB("", 1);
        if (tnpGroupChats != null && tnpGroupChats.size() > 0) {
            for (TNPGroupChat groupChat : tnpGroupChats) {
                if (!TextUtils.isEmpty(groupChat.getGroupName()) && groupChat.getGroupName().contains(groupName)) {
                    tnpGroupChatList.add(groupChat);
                }
            }
        }
        return tnpGroupChatList;
    }

    /**
     * 通过群Id与群成员Tmail，查询群成员
     *
     * @param groupTmail
     * @param memberTmail
     * @return
     */
    @Override
    public TNPGroupChatMember getGroupChatMemberByIdFromDB(String groupTmail, String memberTmail) {
        TNPGroupChatMember groupChatMember = null;
        // Only the member tmail is checked and groupTmail is passed through as given. DataProvider
        // takes the member first and the group second, the reverse of this method's order.
        if (TextUtils.isEmpty(memberTmail)) {
            return groupChatMember;
        }
        groupChatMember = DataProvider.getGroupMember(memberTmail, groupTmail);
        return groupChatMember;
    }

    /**
     * 添加或者更新群成员资料
     *
     * @param members
     */
    @Override
    public void updateGroupChatMembers(List<TNPGroupChatMember> members) {
        // A null or empty list is a no-op. Otherwise the rows are written first, and the same list
        // is then indexed as type 20 entries.
        if (members != null && members.size() > 0) {
            ChatDBManager.updateGroupChatMembers(members);
            //插入全文索引
            addFullSearchGroupChatMembers(members);
        }
    }

    @Override
    public List<TNPGroupChat> getChatGroupByTmailFromDB(String myTmail, int... isMine) {
        List<TNPGroupChat> groupChatList = null;
        // Empty and "-1" both mean no tmail filter and are turned into the empty string before the
        // query.
        if (TextUtils.isEmpty(myTmail) || TextUtils.equals("-1", myTmail)) {
            myTmail = "";
        }
        groupChatList = ChatDBManager.getGroupInfos(myTmail);
        return groupChatList;
    }

    @Override
    public List<String> getGroupTmailsByMemberTmailFromDB(String memberTmail) {
        List<String> groupTmailList = null;
        // Returns null, not an empty list, when the tmail is empty or no member rows match.
        if (TextUtils.isEmpty(memberTmail)) {
            IMLog.log_d("ChatGroupMemberModel", "getChatGroupMemberByFeedIdFromDB is failed");
            return groupTmailList;
        }
        List<TNPGroupChatMember> tnpGroupChatMemberList = ChatDBManager.getGroupMembersWithTmail(memberTmail);
        if (tnpGroupChatMemberList != null && tnpGroupChatMemberList.size() > 0) {
            groupTmailList = new ArrayList<>();
            // Collects one group tmail per member row in query order, so a duplicate row yields a
            // duplicate entry.
            for (TNPGroupChatMember tnpGroupChatMember : tnpGroupChatMemberList) {
                groupTmailList.add(tnpGroupChatMember.getGroupTmail());
            }
        }
        return groupTmailList;
    }

    @Override
    public long getGroupDesCountByTmailFromDB(String myTmail, int... isMine) {
        // Counts by loading the full list through the same tmail normalization, so "-1" and empty
        // count the rows returned for the empty filter. A null list counts as 0.
        List<TNPGroupChat> tnpGroupChats = getChatGroupByTmailFromDB(myTmail, isMine);
        return tnpGroupChats != null ? tnpGroupChats.size() : 0;
    }

    @Override
    public void deleteGroupByGroupTmail(String groupTmail) {
        // The steps run in order: the description row, then the group's chat messages, then its
        // full-text entries. An empty tmail does nothing.
        if (!TextUtils.isEmpty(groupTmail)) {
            //删除群资料
            deleteGroupChatDesByGroupTmail(groupTmail);
            //清空群聊天记录
            ChatBaseModel chatBaseModel = new ChatBaseModel();
            chatBaseModel.clearChatMessage(null, groupTmail, null, MsgConstants.CHAT_GROUP_MSG);
            //删除全文搜索数据库信息
            deleteFullSearchGroupChatByTmail(groupTmail);
        }
    }

    /**
     * 删除群资料
     *
     * @param groupTmail
     */
    private void deleteGroupChatDesByGroupTmail(String groupTmail) {
        if (!TextUtils.isEmpty(groupTmail)) {
            ChatDBManager.deleteGroupChatDes(groupTmail);
        }
    }

    /**
     * 删除群成员
     *
     * @param memberTmail
     * @param groupTmail
     */
    @Override
    public void removeGroupChatMember(String memberTmail, String groupTmail) {
        // Only the group tmail is checked, and the member tmail goes to the delete as given. The
        // index removal passes 20 and 4, the two type codes this class writes for member and group
        // entries.
        if (!TextUtils.isEmpty(groupTmail)) {
            ChatDBManager.deleteGroupMember(groupTmail, memberTmail);
            //删除全文搜索信息
            deleteFullSearchGroupChatMemberByTmail(groupTmail, memberTmail, 20, 4);
        }
    }

    //------------------------------------网络相关---------------------------------------
    public void getGroupChatsByTuid(final TmailModelListener<TNPGroupChatList> callback, final VPromise promise) {
        // Wraps the caller's callback. Success work is moved onto ThreadPool, while failures are
        // forwarded on whatever thread the service reports them.
        final TmailModelListener<TNPGroupChatList> chatListToonCallback = new TmailModelListener<TNPGroupChatList>() {
            @Override
            public void onSuccess(final TmailMetaBean meta, final TNPGroupChatList data) {

                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The caller and the promise are notified before the returned groups are
                        // indexed and their members synced, so the outcome of that follow-up work
                        // is never reported to them.
                        if (callback != null) {
                            callback.onSuccess(meta, data);
                        }
                        if (promise != null) {
                            promise.resolve(null);
                        }
                        if (data != null) {
                            obtainChatGroupsForFullSearch(data.getGroupChatList());
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
                if (promise != null) {
                    // The promise gets a plain Exception with no error code; only the callback
                    // receives the code.
                    promise.reject(new Exception());
                }
            }
        };

        // The user id is read from shared preferences under the key "tuid" at call time, and is
        // passed on as is even when nothing was stored.
        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        TNPChatService.obtainGroupChatsByTmail(tuid, chatListToonCallback);
    }

    /**
     * 根据groupTmail获取群资料（本地没有时从网络获取）
     *
     * @param groupTmail
     * @param listener
     */
    @Override
    public void getChatGroupDesByGroupTmailFromServer(final String groupTmail, final ModelListener<TNPGroupChat> listener) {

        if (TextUtils.isEmpty(groupTmail)) {
            listener.onFail(0, "");
            return;
        }

        //先从本地查找，如果为null，再从网络获取
        TNPGroupChat tnpGroupChat = getGroupChatInfoFromDB(groupTmail);
        // A local hit calls onSuccess synchronously on the calling thread. A miss goes to the
        // network, and the fetched group is handed to the listener without being stored locally.
        if (tnpGroupChat != null) {
            listener.onSuccess(tnpGroupChat);
        } else {
            TNPChatService.obtainGroupChatInfoByGroupTmail(groupTmail, new TmailModelListener<TNPGroupChat>() {
                @Override
                public void onSuccess(TmailMetaBean meta, TNPGroupChat data) {
                    if (listener != null) {
                        // netBeanResolve turns a nonzero meta code into onFail with the server
                        // message, and does nothing if meta is null.
                        netBeanResolve(listener, meta, data);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (listener != null) {
                        listener.onFail(errorCode, "");
                    }
                }
            });
        }
    }

    /**
     * 根据群tmail获取群资料
     *
     * @param groupTmail
     * @return
     */
    @Override
    public Observable<TNPGroupChat> getChatGroupDesByGroupTmailFromServer(final String groupTmail) {
        if (TextUtils.isEmpty(groupTmail)) {
            // An empty tmail short-circuits to an error Observable with no DB read.
            return Observable.error(RxError.create(2, -1));
        }
        // The DB read happens inside map, so it runs only once the chain emits, on that thread.
        // Only a null result falls through to the network call, and the network result is not
        // written back.
        return Observable.just(groupTmail).map(new Func1<String, TNPGroupChat>() {
            @Override
            public TNPGroupChat call(String s) {
                return getGroupChatInfoFromDB(s);
            }
        }).flatMap(new Func1<TNPGroupChat, Observable<TNPGroupChat>>() {
            @Override
            public Observable<TNPGroupChat> call(TNPGroupChat tnpGroupChat) {
                return tnpGroupChat == null ? TNPChatService.obtainGroupChatInfoByGroupTmail(groupTmail) : Observable.just(tnpGroupChat);
            }
        });
    }

    /**
     * 批量获取群资料
     *
     * @param groupTmails
     * @return
     */
    @Override
    public Observable<TNPGroupChatList> getChatGroupDesByGroupTmailsFromServer(List<String> groupTmails) {
        // A null or empty list becomes an error Observable. Otherwise the whole list is fetched in
        // one batch call.
        return (groupTmails != null && groupTmails.size() != 0) ? TNPChatService.obtainGroupChatInfoByGroupTmailList(groupTmails) : Observable.error(RxError.create(2, -1));
    }

    /**
     * 创建群
     *
     * @param myTmail
     * @param myTitle
     * @param avatar
     * @param memberTmails
     * @param groupTmail
     * @param chatGroupName
     * @param cardId
     * @param listener
     */
    @Override
    public void createChatGroup(final String myTmail, final String myTitle,
                                final String avatar, final List<TmailDetail> memberTmails,
                                final String groupTmail, final String chatGroupName, final long cardId,
                                final ModelListener<TNPGroupChat> listener) {

        // The request is started from a ThreadPool task, so the method returns before the group
        // exists and the listener is called later from the service callback.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                //生成自己对象
                TmailDetail myTmailDetail = new TmailDetail();
                myTmailDetail.setTmail(myTmail);
                // The creator is sent as a separate TmailDetail alongside memberTmails. An empty
                // title falls back to ChatUtils.getTmailSuffix of the user's tmail.
                myTmailDetail.setNickname(TextUtils.isEmpty(myTitle) ? ChatUtils.getTmailSuffix(myTmail) : myTitle);
                myTmailDetail.setAvatar(avatar);
                myTmailDetail.setCardId(cardId);

                TNPChatService.createGroupChat(myTmailDetail, groupTmail, chatGroupName, cardId, memberTmails, new TmailModelListener<TNPGroupChat>() {
                    @Override
                    public void onSuccess(TmailMetaBean meta, TNPGroupChat data) {
                        // A null data with a success code means listener is never called.
                        if (data != null || (meta != null && meta.getCode() != 0)) {
                            // A nonzero code reaches onFail even when data is null. Data with code
                            // 0 reaches onSuccess. A null meta with non-null data passes this
                            // check, but netBeanResolve then calls nothing.
                            netBeanResolve(listener, meta, data);
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (listener != null) {
                            listener.onFail(errorCode, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * 自己退群
     *
     * @param groupTmail
     * @param memberTmail
     * @param title
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> quitChatGroup(final String groupTmail, final String memberTmail, final String title) {
        // The local delete runs inside map, so it happens only when the server emits a pair, and
        // it runs whatever meta code that pair holds. An error from the service skips it.
        return TNPChatService.quitGroupChat(groupTmail, memberTmail, title)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        deleteGroupByGroupTmail(groupTmail);
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * 群主解散群
     *
     * @param groupTmail
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> destroyChatGroup(final String groupTmail) {
        // Uses the same pattern as quitChatGroup. Every emitted pair clears the description,
        // messages and index entries for the group, with no check of the meta code.
        return TNPChatService.destroyGroupChat(groupTmail)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        //删除本地关于这个群的所有信息
                        deleteGroupByGroupTmail(groupTmail);
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * 更改群组名称
     *
     * @param myTuid
     * @param groupTmail
     * @param groupName
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> updateChatGroupName(final String myTuid, final String groupTmail, final String groupName) {

        // When either the tmail or the name is empty, this returns null instead of an Observable,
        // so callers must check before subscribing. myTuid fills both of the last two arguments.
        return (TextUtils.isEmpty(groupTmail) || TextUtils.isEmpty(groupName)) ? null : TNPChatService.updateGroupChat(groupTmail, groupName, myTuid, myTuid)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        // After the server responds, the stored row, if present, is renamed and
                        // written back through addOrUpdateGroupChat, which also refreshes its
                        // full-text entry. A group not yet stored locally stays absent.
                        TNPGroupChat tnpGroupChat = getGroupChatInfoFromDB(groupTmail);
                        if (tnpGroupChat != null && !TextUtils.isEmpty(groupName)) {
                            tnpGroupChat.setGroupName(groupName);
                            addOrUpdateGroupChat(tnpGroupChat);
                        }
                        return metaBeanObjectPair;
                    }
                });
    }

    /**
     * 根据groupId更新群成员
     *
     * @param groupTmail
     * @return
     */
    @Override
    public Observable<List<TNPGroupChatMember>> getChatGroupMemberByGroupTmailFromServer(String groupTmail) {
        // The meta part of each pair is dropped. A null member list becomes null, and
        // updateChatGroupMemberBySync then emits null without touching the DB.
        return TNPChatService.obtainMembersByGroupTmail(groupTmail)
                .map(new Func1<Pair<TmailMetaBean, TNPGroupChatFeedMemberList>, List<TNPGroupChatMember>>() {
                    @Override
                    public List<TNPGroupChatMember> call(Pair<TmailMetaBean, TNPGroupChatFeedMemberList> tnpGroupChatFeedMemberListPair) {
                        return tnpGroupChatFeedMemberListPair.second != null ? tnpGroupChatFeedMemberListPair.second.getMemberList() : null;
                    }
                })
                .flatMap(new Func1<List<TNPGroupChatMember>, Observable<List<TNPGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPGroupChatMember>> call(List<TNPGroupChatMember> tnpGroupChatMemberList) {
                        return updateChatGroupMemberBySync(tnpGroupChatMemberList);
                    }
                });
    }

    /**
     * 同步群成员
     *
     * @param groupChatMemberList
     * @return
     */
    @Override
    public Observable<List<TNPGroupChatMember>> updateChatGroupMemberBySync(List<TNPGroupChatMember> groupChatMemberList) {
        // Null or empty input emits a single null. Otherwise work moves to the IM thread pool
        // before any DB access. For example, with members A (status 1) and B (status 0) in group
        // G, B is deleted from the member table and index, A gets its nickname and head image and
        // is stored, and the Observable emits [A].
        return groupChatMemberList == null || groupChatMemberList.size() == 0 ? Observable.just(null) :
                Observable.just(groupChatMemberList).observeOn(Schedulers.from(IMThreadPool.mThreadPoolExecutor))
                        .map(new Func1<List<TNPGroupChatMember>, List<TNPGroupChatMember>>() {
                            @Override
                            public List<TNPGroupChatMember> call(List<TNPGroupChatMember> tnpGroupChatMemberList) {  //主要做完删除操作
                                List<TNPGroupChatMember> updateList = new ArrayList<>();
                                for (TNPGroupChatMember groupChatMember : tnpGroupChatMemberList) {
                                    // Status 0 marks a member for local removal; every other
                                    // status is kept for the update.
                                    if (groupChatMember.getStatus() == 0) {
                                        removeGroupChatMember(groupChatMember.getMemberTmail(), groupChatMember.getGroupTmail());
                                        continue;
                                    }
                                    updateList.add(groupChatMember);
                                }
                                return updateList;
                            }
                        })
                        .flatMap(new Func1<List<TNPGroupChatMember>, Observable<List<TNPGroupChatMember>>>() {
                            @Override
                            public Observable<List<TNPGroupChatMember>> call(List<TNPGroupChatMember> tnpGroupChatMemberList) {
                                // If every member had status 0, the list is empty, this step emits
                                // null, and updateGroupChatMembers then ignores it.
                                return getChatGroupMembersByMemberTmail(tnpGroupChatMemberList);
                            }
                        })
                        .map(new Func1<List<TNPGroupChatMember>, List<TNPGroupChatMember>>() {
                            @Override
                            public List<TNPGroupChatMember> call(List<TNPGroupChatMember> tnpGroupChatMemberList) {
                                updateGroupChatMembers(tnpGroupChatMemberList);
                                return tnpGroupChatMemberList;
                            }
                        });
    }

    /**
     * 从网络查询群成员
     *
     * @param groupChatMemberList
     * @return
     */
    private Observable<List<TNPGroupChatMember>> getChatGroupMembersByMemberTmail(final List<TNPGroupChatMember> groupChatMemberList) {

        // The steps below read the captured groupChatMemberList rather than their own parameters.
        // Both are the same list object, so the names are written into the caller's member objects
        // in place and that same list is returned.
        return groupChatMemberList == null || groupChatMemberList.size() == 0 ?
                Observable.just(null) : Observable.just(groupChatMemberList)
                .map(new Func1<List<TNPGroupChatMember>, List<String>>() {
                    @Override
                    public List<String> call(List<TNPGroupChatMember> tnpGroupChatMemberList) {
                        List<String> tmailList = new ArrayList<String>();
                        // Null members are skipped when collecting tmails, so the detail query can
                        // receive fewer tmails than there are members.
                        for (TNPGroupChatMember groupChatMember : groupChatMemberList) {
                            if (groupChatMember != null) {
                                tmailList.add(groupChatMember.getMemberTmail());
                            }
                        }
                        return tmailList;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<String> strings) {
                        return TmailModel.getInstance().queryTmailDetailList(strings);
                    }
                })
                .map(new Func1<List<TmailDetail>, List<TNPGroupChatMember>>() {
                    @Override
                    public List<TNPGroupChatMember> call(List<TmailDetail> tmailDetailList) {
                        // Matches each detail to members by equal tmail with a nested scan. A
                        // member with no matching detail keeps its existing nickname and head
                        // image, and a tmail that appears on two members updates both.
                        for (TmailDetail tmailDetail : tmailDetailList) {
                            for (TNPGroupChatMember tnpGroupChatMember : groupChatMemberList) {
                                if (tmailDetail != null && tnpGroupChatMember != null && TextUtils.equals(tmailDetail.getTmail(), tnpGroupChatMember.getMemberTmail())) {
                                    tnpGroupChatMember.setNickname(tmailDetail.getNickname());
                                    tnpGroupChatMember.setHeadImage(tmailDetail.getAvatar());
                                }
                            }
                        }
                        return groupChatMemberList;
                    }
                });
    }

    /**
     * 扫码或者通过分享的方式加入群聊
     *
     * @param myTmail
     * @param groupTmail
     * @param inviteSourceTmail
     * @param inviteSourceTittle
     * @param joinType
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> addMembersToChatGroup(String myTmail, String groupTmail, String inviteSourceTmail, String inviteSourceTittle, int joinType) {
        // Sends at most one member, built from the local detail for myTmail. Here the nickname
        // goes into title, whereas addChatGroupMembers sets nickname.
        ArrayList<TNPGroupChatMember> groupChatMembers = new ArrayList<>();
        // The member list sent holds the joining user's details from myTmail. If they are not
        // found locally, an empty list is sent.
        TmailDetail tmail = DataProvider.getTmailDetail(myTmail);
        TNPGroupChatMember groupChatMember = null;
        if (tmail != null) {
            groupChatMember = new TNPGroupChatMember();
            groupChatMember.setMemberTmail(tmail.getTmail());
            groupChatMember.setTitle(tmail.getNickname());
            groupChatMember.setAvatarId(tmail.getAvatar());
            groupChatMember.setMemberCardId(tmail.getCardId());
            groupChatMember.setGroupTmail(groupTmail);
            groupChatMembers.add(groupChatMember);
        }

        // joinType 0 is sent as 1 and any other value as 2; for example, a joinType of 3 is sent
        // as 2.
        return TNPChatService.addGroupChatMembers(groupTmail,
                inviteSourceTmail,
                inviteSourceTittle,
                joinType == 0 ? 1 : 2,
                groupChatMembers);

    }

    /**
     * 添加群成员
     *
     * @param groupMembers
     * @param myTuid
     * @param myTitle
     * @param groupTmail
     * @param invitingType
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> addChatGroupMembers(List<TmailDetail> groupMembers, String myTuid, String myTitle, String groupTmail, int invitingType) {
        // One member is built per detail, with tmail, avatar, card id and nickname. A null or
        // empty list sends an empty member list.
        ArrayList<TNPGroupChatMember> groupChatMembers = new ArrayList<>();

        if (groupMembers != null && groupMembers.size() > 0) {
            for (TmailDetail tmailDetail : groupMembers) {
                TNPGroupChatMember groupChatMember = new TNPGroupChatMember();
                groupChatMember.setMemberTmail(tmailDetail.getTmail());
                groupChatMember.setAvatarId(tmailDetail.getAvatar());
                groupChatMember.setGroupTmail(groupTmail);
                groupChatMember.setMemberCardId(tmailDetail.getCardId());
                groupChatMember.setNickname(tmailDetail.getNickname());
                groupChatMembers.add(groupChatMember);
            }
        }

        // Nothing is stored locally by this method.
        return TNPChatService.addGroupChatMembers(
                groupTmail,
                myTuid,
                myTitle,
                invitingType,
                groupChatMembers);
    }

    /**
     * 删除群成员(包括自己)
     *
     * @param tnpGroupChatMembers
     * @param myTuid
     * @param groupTmail
     * @return
     */
    @Override
    public Observable<Pair<TmailMetaBean, Object>> removeChatGroupMembers(final List<TmailDetail> tnpGroupChatMembers, String myTuid, final String groupTmail) {
        // The request carries tmail, avatar and card id for each member. myTuid fills both of the
        // first two arguments of the service call.
        ArrayList<TNPGroupChatMember> groupChatMembers = new ArrayList<>();

        if (tnpGroupChatMembers != null && tnpGroupChatMembers.size() > 0) {
            for (TmailDetail tmailDetail : tnpGroupChatMembers) {
                TNPGroupChatMember groupChatMember = new TNPGroupChatMember();
                groupChatMember.setMemberTmail(tmailDetail.getTmail());
                groupChatMember.setAvatarId(tmailDetail.getAvatar());
                groupChatMember.setMemberCardId(tmailDetail.getCardId());
                groupChatMember.setGroupTmail(groupTmail);
                groupChatMembers.add(groupChatMember);
            }
        }

        //删除完后，更新群
        return TNPChatService.removeGroupChatMembers(myTuid, myTuid, groupTmail, groupChatMembers)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        // Runs only after the server emits, and does not check the meta code. Each
                        // listed member is removed from the member table and the index. An empty
                        // group tmail skips the local removal.
                        if (tnpGroupChatMembers != null && tnpGroupChatMembers.size() > 0 && !TextUtils.isEmpty(groupTmail)) {
                            for (TmailDetail tmailDetail : tnpGroupChatMembers) {
                                removeGroupChatMember(tmailDetail.getTmail(), groupTmail);
                            }
                        }
                        return metaBeanObjectPair;
                    }
                });

    }

    //网络同步群成员
    @Override
    public Observable<List<TNPGroupChatMember>> updateChatGroupMembers(String groupTmail) {
        // Delegates to the full fetch-and-sync pipeline for one group.
        return getChatGroupMemberByGroupTmailFromServer(groupTmail);
    }

    //---------------------------------全文索引相关----------------------------------------

    /**
     * 插入群聊信息到全文索引数据库
     *
     * @param tnpGroupChat
     * @return
     */
    @Override
    public long addFullSearchGroupChat(TNPGroupChat tnpGroupChat) {
        // Returns -1 for a null group; otherwise it returns whatever the index insert returns.
        if (tnpGroupChat == null) {
            return -1;
        }

        String tmail = tnpGroupChat.getGroupTmail();
        String tmailTitle = tnpGroupChat.getGroupName();
        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        long feedId = -1;
        int type = 4;
        // The group tmail fills both the argument id and the tmail slot. These go with type 4, the
        // group name as title, an empty next field and the pinyin title.
        feedId = fullTextSearchModel.insertOrReplaceTmailInfo(tnpGroupChat.getGroupTmail(),
                tmail, type, tmailTitle, "", tnpGroupChat.getTitlePinyin());
        return feedId;
    }

    @Override
    public long addFullSearchGroupChats(List<TNPGroupChat> groupChats) {
        long feedId = -1;
        // Null or empty input returns -1 without touching the index. Otherwise all groups go in
        // one batch, using the same field layout as addFullSearchGroupChat.
        if (groupChats == null || groupChats.size() == 0) {
            return feedId;
        }

        List<FullTextSearchTmailInfoBean> fullTextSearchTmailInfoBeanList = new ArrayList<>();

        for (TNPGroupChat groupChat : groupChats) {
            FullTextSearchTmailInfoBean bean = new FullTextSearchTmailInfoBean();
            bean.setType(4);
            bean.setArgId(groupChat.getGroupTmail());
            bean.setTmail(groupChat.getGroupTmail());
            bean.setBody1(groupChat.getGroupName());
            bean.setBody2(groupChat.getTitlePinyin());
            fullTextSearchTmailInfoBeanList.add(bean);
        }

        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        feedId = fullTextSearchModel.insertOrReplaceTmailInfoList(fullTextSearchTmailInfoBeanList);

        return feedId;
    }

    @Override
    public void deleteFullSearchGroupChatByTmail(String... groupTmail) {
        // A null or empty varargs array is a no-op; otherwise all given tmails go to a single
        // delete call.
        if (groupTmail == null || groupTmail.length == 0) {
            return;
        }
        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        fullTextSearchModel.deleteTmailInfo(groupTmail);
    }

    /**
     * 插入群成员信息到全文索引数据库
     *
     * @param tnpGroupChatMember
     * @return
     */
    @Override
    public long addFullSearchGroupChatMember(TNPGroupChatMember tnpGroupChatMember) {
        // Returns -1 for null. Otherwise it indexes the member under its group tmail with type 20,
        // the nickname as title, and no pinyin.
        if (tnpGroupChatMember == null) {
            return -1;
        }

        String tmail = tnpGroupChatMember.getMemberTmail();
        String tmailTitle = tnpGroupChatMember.getNickname();
        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        long feedId = -1;
        int type = 20;

        feedId = fullTextSearchModel.insertOrReplaceTmailInfo(tnpGroupChatMember.getGroupTmail(),
                tmail, type, tmailTitle, "", "");
        return feedId;
    }

    /**
     * 批量添加群成员信息到全文索引数据库
     *
     * @param tnpGroupChatMembers
     * @return
     */
    @Override
    public long addFullSearchGroupChatMembers(List<TNPGroupChatMember> tnpGroupChatMembers) {
        // Returns -1 on null or empty input. Otherwise each member gets the same layout as
        // addFullSearchGroupChatMember, and all are written in one batch with body2 left unset.
        long feedId = -1;
        if (tnpGroupChatMembers == null || tnpGroupChatMembers.size() == 0) {
            return feedId;
        }

        List<FullTextSearchTmailInfoBean> fullTextSearchTmailInfoBeanList = new ArrayList<>();

        for (TNPGroupChatMember tnpGroupChatMember : tnpGroupChatMembers) {
            FullTextSearchTmailInfoBean bean = new FullTextSearchTmailInfoBean();
            bean.setType(20);
            bean.setArgId(tnpGroupChatMember.getGroupTmail());
            bean.setTmail(tnpGroupChatMember.getMemberTmail());
            bean.setBody1(tnpGroupChatMember.getNickname());
            fullTextSearchTmailInfoBeanList.add(bean);
        }

        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
        feedId = fullTextSearchModel.insertOrReplaceTmailInfoList(fullTextSearchTmailInfoBeanList);

        return feedId;

    }

    /**
     * 删除全文搜索中的群成员
     *
     * @param groupTmail
     * @param tmail
     * @param type
     */
    @Override
    public void deleteFullSearchGroupChatMemberByTmail(String groupTmail, String tmail, int... type) {
        // Group tmail, member tmail and at least one type are all required; otherwise nothing is
        // deleted.
        if (!TextUtils.isEmpty(groupTmail) && !TextUtils.isEmpty(tmail) && type != null && type.length != 0) {
            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
            fullTextSearchModel.deleteTmailInfo(groupTmail, tmail, type);
        }
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> destroyGroupChat(final String groupTmail) {
        // Uses the same pipeline as destroyChatGroup: each emitted pair clears all local data for
        // the group.
        return TNPChatService.destroyGroupChat(groupTmail)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        //删除本地信息
                        deleteGroupByGroupTmail(groupTmail);
                        return metaBeanObjectPair;
                    }
                });

    }

    private void obtainChatGroupsForFullSearch(List<TNPGroupChat> groupChatList) {
        // Only groups with status 1 are collected for indexing and member sync. Status 0 groups
        // are fully deleted locally, and groups with any other status are left untouched.
        List<TNPGroupChat> updateList = new ArrayList<>();

        if (groupChatList != null && groupChatList.size() > 0) {
            for (TNPGroupChat tnpGroupChat : groupChatList) {

                //插入到数据库（需要处理信息可见，即status）
                if (tnpGroupChat.getStatus() == 1) {
                    updateList.add(tnpGroupChat);
                } else if (tnpGroupChat.getStatus() == 0) {
                    deleteGroupByGroupTmail(tnpGroupChat.getGroupTmail());
                }
            }
        }

        // Called even when updateList is empty, which addFullSearchGroupChats treats as a no-op
        // returning -1. Visible groups are indexed here, but this method does not write their
        // description rows.
        addFullSearchGroupChats(updateList);

        //同步网络群成员
        Observable.from(updateList)
                .filter(new Func1<TNPGroupChat, Boolean>() {
                    @Override
                    public Boolean call(TNPGroupChat tnpGroupChat) {
                        // Groups without a tmail are dropped before the member sync.
                        return tnpGroupChat != null && !TextUtils.isEmpty(tnpGroupChat.getGroupTmail());
                    }
                })
                .flatMap(new Func1<TNPGroupChat, Observable<List<TNPGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPGroupChatMember>> call(TNPGroupChat tnpGroupChat) {
                        // flatMap starts one member sync per group and merges their results, so
                        // the syncs for different groups may interleave.
                        return updateChatGroupMembers(tnpGroupChat.getGroupTmail());
                    }
                })
                .subscribeOn(Schedulers.from(IMThreadPool.mThreadPoolExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPGroupChatMember>>() {
                    // Results and errors are ignored. Under flatMap an error from one group's sync
                    // ends the merged stream, which also stops the syncs for the remaining groups.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPGroupChatMember> tnpGroupChatMembers) {
                    }
                });
    }


    //------------------------------------------私有方法------------------------------------
    private <T> void netBeanResolve(ModelListener<T> modelListener, TmailMetaBean meta, T t) {
        // A null meta or listener does nothing, so neither callback fires. Code 0 means success
        // with t; any other code fails with that code and the server message.
        if (meta != null && modelListener != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(t);
            } else {
                modelListener.onFail(meta.getCode(), meta.getMessage());
            }
        }
    }

    public Observable<Pair<TmailMetaBean, Object>> chatGroupTransferOwner(TmailDetail tuidDetail, String myTmail, String groupTmail) {
        // If tuidDetail is null, an empty Feed is sent. Otherwise the feed carries the new owner's
        // tmail as feed id, nickname as title, avatar and tuid.
        Feed feed = new Feed();

        if (tuidDetail != null) {
            feed.setFeedId(tuidDetail.getTmail());
            feed.setTitle(tuidDetail.getNickname());
            feed.setAvatarId(tuidDetail.getAvatar());
            feed.setUserId(tuidDetail.getTuid());
        }

        // myTmail fills two arguments of the service call. The map passes the pair through
        // unchanged, and no local state is updated after the transfer.
        return TNPChatService.groupChatTransferOwner(groupTmail, myTmail, myTmail, feed)
                .map(new Func1<Pair<TmailMetaBean, Object>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        return metaBeanObjectPair;
                    }
                });
    }
}
