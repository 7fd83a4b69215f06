/*
 * Acts as the forum module's router entry point: most methods start a forum screen, forward a
 * group request to a freshly built GroupModel, or read and write the local forum tables through
 * MyForumDB and ForumFeedDBMgr. Results come back in three styles: a ToonModelListener, a returned
 * Observable, or a VPromise that the method settles. The class keeps no fields, so calls share
 * only the singletons they reach. getForumInfo chains two lookups: it fetches the user's forum
 * list, then getForumFeed attaches feed data to each bean before resolving the promise on the main
 * thread.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.content.business.util.CommonConfig;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupByUserInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInput;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumIncrement;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.view.ContactForumActivity;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.forum.view.SelectForumActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RouterModule(host = "forumProvider", scheme = "toon")
public class ForumProvider implements IRouter {

    @RouterPath("/toForumMainActivity_1")
    public void toForumMainActivity_1(Activity activity, String forumId, String group_source, int requestCode) {

        // Both values travel as string extras under the keys "forumId" and "group_source";
        // starting for result means activity receives the outcome in onActivityResult with
        // requestCode.
        Bundle b = new Bundle();
        b.putString("forumId", forumId);
        b.putString("group_source", group_source);
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(b);
        activity.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String contentId, String forumId, int visitType, int requestCode) {
        // Passes an empty string as the feed id; the six-argument overload further down passes a
        // caller-supplied feed id to the same router call.
        new ForumContentModuleRouter().openForumContentDetailActivity(activity, contentId, forumId, "", visitType, requestCode);
    }

    @RouterPath("/toForumRelationActivity")
    public void toForumRelationActivity(Activity activity, int pageIndex) {
        // Initialises the per-user database before the relation screen starts; when nobody is
        // logged in initDB does nothing and the screen still starts.
        initDB(activity);
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }

    /**
     * Opens the database only for a non-empty logged-in user id, so calling it before login skips
     * the init instead of opening a database with no user.
     */
    public void initDB(Activity activity) {
        String userId = LoginUtils.getInstance().getId();
        if (!TextUtils.isEmpty(userId)) {
            DBManager.getInstance().initDB(activity, userId);
        }
    }

    /**
     * 创建频道
     */
    @RouterPath("/openCreateForumActivity")
    public void openCreateForumActivity(Activity activity, String createId, String fromWhere, String groupSource,
                                        int requestCode) {
        // A new OpenForumAssist is built for every call, so no state carries between screen
        // launches made through this provider.
        new OpenForumAssist().openCreateForumActivity(activity, createId, fromWhere, groupSource, requestCode);
    }

    /**
     * 跳至频道分类页面
     */
    @RouterPath("/openForumCategoryActivity")
    public void openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList, String schoolCardId,
                                          String createFeedId, int requestCode) {
        // The member list and ids are handed over unchanged; no null or empty check happens here.
        new OpenForumAssist().openForumCategoryActivity(activity, groupMemberList, schoolCardId, createFeedId, requestCode);
    }

    @RouterPath("/openCreateForumActivityFromH5")
    public String openCreateForumActivityFromH5(Activity activity, String userId, String createFeedId, String groupName
            , String groupDesc, String groupAvatar, String backgroundUrl, String broadcastCategory, String enrollType,
                                                String isSpecifyLocation, String address, String lat, String lng,
                                                String memberListString, int requestCode) {
        return new OpenForumAssist().openCreateForumActivityFromH5(activity, userId, createFeedId, groupName, groupDesc, groupAvatar,
                backgroundUrl, broadcastCategory, enrollType, requestCode);
    }

    /**
     * 频道成员列表页
     */
    @RouterPath("/openGroupMembersActivity")
    public void openGroupMembersActivity(Activity activity, String fromFeedId, String toFeedId, String permissionType,
                                         String groupName, String backTitle, int resultCode) {
        new OpenForumAssist().openGroupMembersActivity(activity, fromFeedId, toFeedId, permissionType, groupName, backTitle,
                resultCode);
    }

    /**
     * 我管理的频道
     */
    @RouterPath("/openMyCreatedForumActivity")
    public void openMyCreatedForumActivity(Context context, String formType, String cardFeedId) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before anything opens.
        new OpenForumAssist().openMyCreatedForumActivity((Activity) context, formType, cardFeedId);
    }

    /**
     * 频道详情
     */
    @RouterPath("/openForumInfoActivity")
    public void openForumInfoActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle,
                                      int resultCode) {
        new OpenForumAssist().openForumInfoActivity(activity, visitFeedId, beVisitFeedId, backTitle, resultCode);
    }

    /**
     * h5打开频道设置页面
     */
    @RouterPath("/openGroupSettingForH5")
    public String openGroupSettingForH5(Activity activity, String userId, String vFeedId,
                                        String sFeedId, int requestCode) {
        // Returns whatever string OpenForumAssist produces, so an H5 caller gets a value back
        // rather than only a screen launch.
        return new OpenForumAssist().openGroupSettingForH5(activity, userId, vFeedId, sFeedId, requestCode);
    }

    /**
     * 获取分类频道
     */
    @RouterPath("/getListGroup")
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm list) {
        // Each data method builds its own GroupModel, so calls share no model state; this one
        // returns the model's Observable as is and adds no schedulers, leaving threading to the
        // subscriber.
        return new GroupModel().getListGroup(list);
    }

    /**
     * 获取频道成员列表
     */
    @RouterPath("/getListGroupCard")
    public void getListGroupCard(TNPGetGroupMemberInputForm inputForm, ToonModelListener<TNPGroupCardListOutput>
            modelListener, final VPromise promise) {
        // With no listener given, an adapter settles the promise instead. Success resolves it with
        // the member list output, and failure rejects it with an Exception that carries no error
        // code. On this path promise must be non-null.
        if (modelListener == null) {
            modelListener = new ToonModelListener<TNPGroupCardListOutput>() {
                @Override
                public void onSuccess(PhenixMeta meta, TNPGroupCardListOutput object) {
                    promise.resolve(object);
                }

                @Override
                public void onFail(int errorCode) {
                    promise.reject(new Exception(""));
                }
            };
        }
        // A caller-supplied listener means promise is never touched here; either way the same
        // GroupModel call runs.
        new GroupModel().getListGroupCard(inputForm, modelListener);
    }

    /**
     * 获取频道成员列表（RX）
     */
    @RouterPath("/getListGroupCardRX")
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm) {
        // The RX twin has its own route "/getListGroupCardRX" because the Java method name is
        // overloaded.
        return new GroupModel().getListGroupCard(inputForm);
    }

    /**
     * From here the group methods are pass-throughs: results and error codes reach the given
     * listener straight from GroupModel, with no checks or conversion in this class.
     */
    @RouterPath("/acceptJoinGroupRequest")
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm, ToonModelListener<Object> toonModelListener) {
        new GroupModel().acceptJoinGroupRequest(inputForm, toonModelListener);
    }

    @RouterPath("/addGroupRecommendation")
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm inputForm, ToonModelListener<Object> toonModelListener) {
        new GroupModel().addGroupRecommendation(inputForm, toonModelListener);
    }

    @RouterPath("/applyJoinGroup")
    public void applyJoinGroup(TNPApplyJoinGroupInputForm inputForm, ToonModelListener<TNPGroupAcceptJoinOutputForm> toonModelListener) {
        new GroupModel().applyJoinGroup(inputForm, toonModelListener);
    }

    @RouterPath("/getGroupCardByUser")
    public void getGroupCardByUser(TNPGetGroupByUserInput inputForm, ToonModelListener<TNPGroupCardByUserMapOutput> toonModelListener) {
        new GroupModel().getGroupCardByUser(inputForm, toonModelListener);
    }

    @RouterPath("/inviteGroupMember")
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, ToonModelListener<TNPGroupMemberInviteOutput> toonModelListener) {
        new GroupModel().inviteGroupMember(inputForm, toonModelListener);
    }

    @RouterPath("/quitGroup")
    public void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> toonModelListener) {
        new GroupModel().quitGroup(inputForm, toonModelListener);
    }

    @RouterPath("/removeGroupMember")
    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> toonModelListener) {
        new GroupModel().removeGroupMember(inputForm, toonModelListener);
    }

    @RouterPath("/updateGroup")
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm) {
        // Returns the model's Observable directly; the update happens only when and where the
        // caller subscribes it.
        return new GroupModel().updateGroup(inputForm);
    }

    @RouterPath("/updateGroupRecommendation")
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, ToonModelListener<Object> toonModelListener) {
        new GroupModel().updateGroupRecommendation(inputForm, toonModelListener);
    }

    @RouterPath("/getGroupMemberCount")
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        new GroupModel().getGroupMemberCount(inputForm, listener);
    }

    @RouterPath("/getGroupMemberCountRX")
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        // Observable counterpart of the listener-based getGroupMemberCount above, reached through
        // the separate "/getGroupMemberCountRX" route.
        return new GroupModel().getGroupMemberCount(inputForm);
    }

    @RouterPath("/obtainGroupClassifyCategory")
    public void obtainGroupClassifyCategory(final VPromise promise) {
        // The promise is handed straight to GroupModel, which is left to settle it.
        new GroupModel().obtainGroupClassifyCategory(promise);
    }

    @RouterPath("/obtainGroupBroadcastType")
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        // Synchronous: the category list is returned on the caller's thread.
        return new GroupModel().obtainGroupBroadcastType();
    }

    @RouterPath("/obtainGroupClassifyList")
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        return new GroupModel().obtainGroupClassifyList();
    }

    @RouterPath("/searchGroup")
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener) {
        new GroupModel().searchGroup(inputForm, modelListener);
    }

    /**
     * 根据groupNo 搜索 feedId
     */
    @RouterPath("/getGroupIdByGroupNo")
    public void getGroupIdByGroupNo(String groupNo, final ToonModelListener<String> modelListener) {
        // When groupNo is null or empty, or modelListener is null, nothing runs and no listener is
        // called, so a caller waiting on a callback gets none.
        if (!TextUtils.isEmpty(groupNo) && modelListener != null) {
            // Wraps the single group number in a one-element list, because the search form takes a
            // list of numbers.
            TNPGetSearchGroupInputForm input = new TNPGetSearchGroupInputForm();
            List<String> noList = new ArrayList<>();
            noList.add(groupNo);
            input.setGroupNoList(noList);
            new GroupModel().searchGroup(input, new ToonModelListener<TNPGroupListOutput>() {
                @Override
                public void onSuccess(PhenixMeta meta, TNPGroupListOutput object) {
                    // A null output, a null or empty list, or a null first entry each report
                    // success with a null feed id. A caller must therefore read null as no
                    // matching group, because onFail is not called for these cases.
                    if (object == null || object.getList() == null || object.getList().isEmpty()
                            || object.getList().get(0) == null) {
                        modelListener.onSuccess(meta, null);
                    } else {
                        // Only the first match is used; for example, a search that returns entries
                        // with feed ids "g1" and "g2" yields "g1".
                        modelListener.onSuccess(meta, object.getList().get(0).getFeedId());
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    // A search failure passes its error code through unchanged.
                    modelListener.onFail(errorCode);
                }
            });
        }
    }

    @RouterPath("/createGroupChat")
    public void createGroupChat(TNPCreateGroupChatInput inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().createGroupChat(inputForm, modelListener);
    }

    @RouterPath("/removeGroup")
    public Observable<Object> removeGroup(TNPRemoveGroupInput inputForm) {
        return new GroupModel().removeGroup(inputForm);
    }

    @RouterPath("/quitJoinGroup")
    public void quitJoinGroup(TNPQuitJoinGroupInput inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().quitJoinGroup(inputForm, modelListener);
    }

    @RouterPath("/quitJoinGroupRX")
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        return new GroupModel().quitJoinGroup(inputForm);
    }

    @RouterPath("/updateGroupTypeByFeedId")
    public void updateGroupTypeByFeedId(String feedId, String type) {
        // Writes directly to the local forum feed table on the caller's thread, with no network
        // request.
        ForumFeedDBMgr.getInstance().updateTypeByFeedId(feedId, type);
    }

    @RouterPath("/updateForumByFeedId")
    public void updateForumByFeedId(List<String> feedIds) {
        // A null or empty list does nothing.
        if (feedIds != null && feedIds.size() != 0) {
            for (String feedId : feedIds) {
                // Sends one request per feed id, each subscribed separately, so an error for one
                // id does not stop the others. Both subscribeOn and observeOn use the io
                // scheduler, so the database write in call runs off the main thread and this
                // method returns before any of it finishes.
                TNPForumService.getForumBeanByFeedId(feedId)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Pair<PhenixMeta, Object>>() {
                            @Override
                            public void call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                                // Only the second element of the pair, cast to MyForumResult, is
                                // read; the response meta in the first is ignored.
                                MyForumResult result = (MyForumResult) metaBeanObjectPair.second;
                                if (result != null) {
                                    List<MyForumBean> myForumList = result.getMyGroupList();
                                    // Only a non-empty group list is written, so an empty response
                                    // leaves stored rows as they were instead of clearing them.
                                    if (myForumList != null && myForumList.size() != 0) {
                                        MyForumDB.getInstance().addOrUpdateMyForum(myForumList);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }
    }

    @RouterPath("/removeGroupErrorData")
    public void removeGroupErrorData(final VPromise promise) {
        // Runs synchronously. The promise resolves with a placeholder Object once the cleanup
        // returns, or rejects with the thrown exception. A null promise is allowed on both paths.
        try {
            ForumFeedDBMgr.getInstance().removeGroupErrorData();
            if (promise != null) {
                promise.resolve(new Object());
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.reject(e);
            }
        }
    }

    /**
     * 打开频道
     */
    @RouterPath("/openForumFromWorkBench")
    public void openForumFromWorkBench(Activity activity, String feedId, int source, String title, int requestCode) {
        // Passes false as the fifth argument to openForumFromWorkBench; the other values come
        // straight from the route.
        new OpenForumAssist().openForumFromWorkBench(activity, feedId, source, title, false, requestCode);
    }

    @RouterPath("/openContactForumActivity")
    public void openContactForumActivity(Activity activity, String feedId, int source, int type, String title,
                                         int requestCode) {
        // The screen receives feedId, source, title and the enter type stored under
        // CommonConfig.ENTER_TYPE; the start goes through SpecialStartActivitiesUtil rather than
        // the activity directly.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("source", source);
        bundle.putInt(CommonConfig.ENTER_TYPE, type);
        bundle.putString("title", title);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle,
                ContactForumActivity.class, requestCode);
    }

    @RouterPath("/openContactForumActivity1")
    public void openContactForumActivity1(Activity activity, String feedId) {
        // Only feedId is passed, and the screen starts without a request code, so no result
        // returns to activity.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, ContactForumActivity.class);

    }

    /**
     * 增量更新频道数据
     */
    @RouterPath("/forumIncrement")
    public void forumIncrement(final VPromise promise) {
        // A fresh ForumIncrement is created per call and given the promise, and this method
        // returns without waiting for the update.
        ForumIncrement increment = new ForumIncrement();
        increment.incrementUpdateForumFeeds(promise);
    }

    /**
     * 全量更新频道数据
     */
    @RouterPath("/fullUpdateForumFeeds")
    public void fullUpdateForumFeeds(final VPromise promise) {
        // Same shape as forumIncrement, but it calls the full refresh instead of the incremental
        // one.
        ForumIncrement increment = new ForumIncrement();
        increment.fullUpdateForumFeeds(promise);
    }

    /**
     * 打开群聊的选择界面
     */
    @RouterPath("/openGroupChat")
    public void openGroupChatChoice(Activity activity, String visitFeedId, String beVisitFeedId, String groupName, int requestCode) {
        new OpenForumAssist().openGroupChatChoiceActivity(activity, visitFeedId, beVisitFeedId, groupName, requestCode);
    }

    @RouterPath("/JumpToSelectForumActivity")
    public void JumpToSelectForumActivity(Activity activity, ShareContentBean shareContentBean) {
        // A null share bean opens nothing.
        if (shareContentBean != null) {
            Intent intent = new Intent(activity, SelectForumActivity.class);
            // The bean travels under the key "shardbean"; putExtra only accepts it because
            // ShareContentBean is Serializable or Parcelable.
            intent.putExtra("shardbean", shareContentBean);
            activity.startActivity(intent);
            // overridePendingTransition has to follow startActivity directly for the push_up_in
            // and push_up_out animations to apply to this transition.
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    @RouterPath("/getForumListNative")
    public List<MyForum> getMyFeedIdsByForum(String feedId) {
        // A null or empty feedId returns the whole stored forum list; a non-empty one returns the
        // stored rows filtered by that feed id.
        return !TextUtils.isEmpty(feedId) ? MyForumDB.getInstance().getMyFeedIdsByForum(feedId) : MyForumDB.getInstance().getForumList();
    }

    @RouterPath("/getForumListNativeToMyForumBean")
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String feedId) {
        // Same choice as the method above, but yields MyForumBean objects instead of MyForum rows.
        return !TextUtils.isEmpty(feedId) ? MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(feedId) : MyForumDB.getInstance().getForumListToMyForumBean();
    }

    @RouterPath("/findForumFeedIds")
    public List<String> findForumFeedIds() {
        return MyForumDB.getInstance().findForumFeedIds();
    }

    /**
     * 获取指定频道详情
     */
    @RouterPath("/getForumInfo")
    public void getForumInfo(String feedId, final VPromise promise) {
        // Never rejects. A forum list with entries goes on to getForumFeed, an empty or null list
        // resolves with a blank MyForumBean, and a failure resolves with a plain Object. Callers
        // have to check the resolved type to tell these cases apart.
        ForumOperation.getInstance().getMyForumList(feedId, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> myForumBeen) {
                if (myForumBeen != null && myForumBeen.size() > 0) {
                    getForumFeed(myForumBeen, promise);
                } else {
                    promise.resolve(new MyForumBean());
                }
            }

            @Override
            public void onFail(int errCode, String error) {
                promise.resolve(new Object());
            }
        });
    }

    /**
     * 根据ForumBean获取相应ForumFeed信息
     */
    private void getForumFeed(final List<MyForumBean> forumList, final VPromise promise) {
        // Collects only non-empty group feed ids; beans without one stay in the list but get no
        // feed attached.
        List<String> forumFeeds = new ArrayList<>();
        if (forumList != null && forumList.size() > 0) {
            for (int i = 0, size = forumList.size(); i < size; i++) {
                String groupFeedId = forumList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(groupFeedId)) {
                    forumFeeds.add(groupFeedId);
                }
            }
            // The feed lookup runs on the io scheduler and its result is delivered on the main
            // thread, where the beans are updated and the promise resolved.
            new ForumFeedModuleRouter().obtainFeedMap(forumFeeds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HashMap<String, TNPFeed>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A lookup failure resolves with a plain Object instead of the list,
                            // the same as getForumInfo's failure path.
                            promise.resolve(new Object());
                        }

                        @Override
                        public void onNext(HashMap<String, TNPFeed> feedMap) {
                            // Beans are changed in place. For example, a bean with group feed id
                            // "g1" and a map holding "g1" gets that TNPFeed, and if its title
                            // pinyin is non-empty, both pinyin and groupNamePinyin take that
                            // value. Beans whose id is missing from the map keep their fields.
                            if (feedMap != null && feedMap.size() > 0) {
                                for (MyForumBean forum : forumList) {
                                    if (forum != null && !TextUtils.isEmpty(forum.getGroupFeedId())) {
                                        TNPFeed forumFeed = feedMap.get(forum.getGroupFeedId());
                                        if (forumFeed != null) {
                                            forum.setTNPFeed(forumFeed);
                                            if (!TextUtils.isEmpty(forumFeed.getTitlePinYin())) {
                                                forum.setPinyin(forumFeed.getTitlePinYin());
                                                forum.setGroupNamePinyin(forumFeed.getTitlePinYin());
                                            }
                                        }
                                    }
                                }
                            }
                            // Resolves with the same list even when the map was null or empty, so
                            // the caller then gets the beans without feed data.
                            if (promise != null) {
                                promise.resolve(forumList);
                            }
                        }
                    });
        } else {
            // Reached only with a null or empty list, which getForumInfo already filters out
            // before calling here.
            promise.resolve(new Object());
        }
    }

    /**
     * 获取各频道的成员数
     */
    private void getForumMemberCount(final List<MyForumBean> forumList, final VPromise promise) {
        // Unlike getForumFeed, every group feed id is sent, null or empty ones included, and
        // forumList must be non-null for the loop.
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> forumFeeds = new ArrayList<>();
        for (MyForumBean forum : forumList) {
            forumFeeds.add(forum.getGroupFeedId());
        }
        inputForm.setList(forumFeeds);
        new OpenForumAssist().getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count request still resolves with the unchanged list, so
                        // callers get the beans either way.
                        if (promise != null) {
                            promise.resolve(forumList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput tnpGetGroupMemberCountOutput) {
                        if (tnpGetGroupMemberCountOutput != null
                                && (tnpGetGroupMemberCountOutput.getUserListCounts() != null)
                                && tnpGetGroupMemberCountOutput.getUserListCounts().size() > 0) {
                            Map<String, Integer> countMap;
                            countMap = tnpGetGroupMemberCountOutput.getUserListCounts();
                            if (countMap != null) {
                                for (MyForumBean forum : forumList) {
                                    if (forum != null) {
                                        // A forum missing from the count map gets a count of 1;
                                        // for example, counts {"g1": 7} with beans g1 and g2 set 7
                                        // and 1. When the map is null or empty, no count is
                                        // touched.
                                        forum.setGroupMemberCount(countMap.containsKey(forum.getGroupFeedId())
                                                ? countMap.get(forum.getGroupFeedId()) : 1);
                                    }
                                }
                            }
                        }
                        if (promise != null) {
                            promise.resolve(forumList);
                        }
                    }
                });
    }

    /**
     * 增量更新频道数据到本地
     */
    @RouterPath("/IncrementUpDataMyForum")
    public void IncrementUpDataMyForum(List<MyForumBean> forumList) {
        // Writes the caller's list straight through to the local store, with no filtering or null
        // check here.
        MyForumDB.getInstance().addOrUpdateMyForum(forumList);
    }

    @RouterPath("/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String contentId, String forumId,
                                       String feedId, int visitType, int requestCode) {
        // Same router call as the five-argument version, but with the caller's feedId in place of
        // an empty string.
        new ForumContentModuleRouter().openForumContentDetailActivity(activity, contentId, forumId, feedId, visitType, requestCode);
    }

    @RouterPath("/openRichDetailActivity_2")
    public void openRichDetailActivity_2(Activity activity, String code, int cardtype) {
        // Opens the detail from an encoded code and card type; the final argument is fixed at 1.
        new ForumContentModuleRouter().openDecodeForumContentDetailActivity(activity, code, cardtype, 1);
    }

    @RouterPath("/getPermissionType")
    public Integer getPermissionType(String cardFeedId, String groupFeedId) {
        // A local database read on the caller's thread; the boxed Integer is returned exactly as
        // MyForumDB gives it.
        return MyForumDB.getInstance().getPermissionType(cardFeedId, groupFeedId);
    }

    @RouterPath("/getGroupMaxAspect")
    public MyForumBean getGroupMaxAspect(String groupFeedId) {
        // Reads the group row from the local forum feed store; a null result is returned as is.
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        // When the status is 0, the permission type is overwritten with 4 before the bean is
        // returned, so for that status the stored permission never reaches the caller.
        if (myForumBean != null && myForumBean.getStatus() == 0) {
            myForumBean.setPermissionType(Integer.valueOf("4"));
        }
        return myForumBean;
    }
}
