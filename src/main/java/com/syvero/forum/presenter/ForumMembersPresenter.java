/*
 * Runs a group members screen. It loads the member list page by page from a group model, searches
 * members by keyword, removes members, toggles a member's manager permission and invites contacts
 * picked in another screen. Rx requests run on IO threads, deliver on the main thread and are
 * collected in one CompositeSubscription, so onDestroyPresenter can cancel them before it nulls
 * the view, model, bean and lists. Two lists are kept: the paged full list and the search result
 * list, and the current keyword decides which one the view gets. Each reload here clears the full
 * list and its offset first. A successful change sets resultType so that going back reports
 * RESULT_OK.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumMembersPresenter implements ForumMembersContract.Presenter{

    /**
     * Full member list. addGroupMemberList appends each loaded page to it and clearGroupMemberList
     * empties it. It is the list shown whenever keyword is empty.
     */
    private List<ParticipantMemberBean> groupMemberList;
    private ForumMembersContract.View mView;
    private BaseContrant.Model mModel;
    private ForumMembersBean mBean;//跳转到群成员页面所必须的字段
    /**
     * Permission type of the visiting card. It is re-read from MyForumDB when a member-change
     * broadcast for this group arrives.
     */
    private String mPermissionType;
    /**
     * Set to "1" after a successful delete, manager change or invite. onBackPressed checks it to
     * decide whether to call setResult(RESULT_OK).
     */
    private String resultType = "0";
    /**
     * Last text passed to searchMember. Empty means the full list is on screen, and deleteMember
     * and setManager test it to pick which list to redraw.
     */
    private String keyword = "";
    private int mPageSize = 20;
    /**
     * Paging offset sent as pageStart. It grows by the size of each non-empty page, so after two
     * full pages of 20 the next request starts at 40.
     */
    private int mCurrentMemberCount = 0;
    private CompositeSubscription mSubscription;

    /**
     * Search results are appended here, and searchMember never clears it. clearFilterList does
     * that and resets searchPageNumber.
     */
    private ArrayList<ParticipantMemberBean> mFilterList;//搜索出来的成员列表
    /**
     * Sent as the start of a search request. The view advances it through searchPageNumberPlusOne,
     * and clearFilterList sets it back to 0.
     */
    private int searchPageNumber;

    private int mSearchDataRows = 20;
    /**
     * Set to false when a search request goes out and back to true on completion or error.
     */
    private boolean mSearchMemberFinished = true;//用于保证当前只有一个搜索请求（待该请求返回后才发送下一个）

    /**
     * Packs the two feed ids, the permission type and the group name into mBean, which later
     * requests read. The view is used at once here, so it must not be null.
     */
    public ForumMembersPresenter(ForumMembersContract.View view, String visitFeedId, String beVisitedFeedId, String permissionType, String groupName) {
        mView = view;
        this.mPermissionType = permissionType;
        mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        mBean.setPermissionType(permissionType);
        mBean.setGroupName(groupName);
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;

        if (TextUtils.equals(permissionType, "1")||
            TextUtils.equals(permissionType, "2")||
            TextUtils.equals(permissionType, "3")) {
            mView.setInviteVisibility(false);
        } else {
            mView.setInviteVisibility(false);
        }

        // Created before any request method runs, because each of them adds its subscription to
        // it.
        mSubscription = new CompositeSubscription();

        //注册群成员变动通知
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return mView != null && intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Reacts only when the intent's beVisitFeedId extra names this group. It
                        // then re-reads the permission type, pushes it to the view and reloads
                        // members from offset 0.
                        if (mBean != null&&TextUtils.equals(mBean.getBeVisitedFeedId(), intent.getStringExtra("beVisitFeedId"))) {
                            // The value from MyForumDB is turned into a String by concatenating it
                            // with an empty string.
                            mPermissionType = MyForumDB.getInstance().getPermissionType(mBean.getVisitFeedId(), mBean.getBeVisitedFeedId()) + "";
                            if (mView != null) {
                                mView.setPermissionType(mPermissionType);
                                // 重新获取群成员列表
                                clearGroupMemberList();
                                getGroupMemberData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onInviteMembersClick() {
        // mBean is null only after onDestroyPresenter, so this branch shows a generic prompt
        // instead of opening the picker.
        if (mBean != null) {
            // The view's context must be an Activity for this cast to succeed.
            new ContactModuleRouter().openContactChoosePeople((Activity) mView.getContext(), 1, mBean.getVisitFeedId(), null, null, mBean.getBeVisitedFeedId(), 0, 8);
        } else {
            ToastUtil.showTextViewPrompt(R.string.common_000_001);
        }
    }

    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        form.setFeedId(mBean.getBeVisitedFeedId());
        form.setPageStart(mCurrentMemberCount + "");
        form.setPageSize(mPageSize + "");
        form.setVersion("0");
        form.setStatus("1");
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if(mView!=null){
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            mView.finishLoad();
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if (mView != null) {
                            if (data!=null&&data.getList()!=null && data.getList().size() > 0) {
                                // The offset advances by the raw page size, which counts cards
                                // that addGroupMemberList later skips, so the next page does not
                                // repeat them.
                                mCurrentMemberCount += data.getList().size();
                                getMemberFeedList(data.getList());
                            } else {
                                mView.dismissLoadingDialog();
                                mView.finishLoad();
                                mView.setHasMore(false);
                            }
                        }
                    }
                });
        // Tracked so that onDestroyPresenter can cancel a request still in flight.
        mSubscription.add(subscription);
    }

    /**
     * Appends the page and then calls searchMember with an empty string. That clears keyword and
     * redraws the full list, so loading a page also leaves search mode.
     */
    private void getMemberFeedList(final List<TNPGroupCardOutput> outputFormList) {
        // 添加到群成员列表
        addGroupMemberList(outputFormList);

        searchMember("");

        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                // A short page ends paging. With mPageSize 20, a page of 7 sets hasMore to false,
                // while a page of 20 keeps load-more on.
                if (outputFormList.size() < mPageSize) {
                    mView.finishLoad();
                    mView.setHasMore(false);
                } else {
                    mView.setHasMore(true);
                }
            }
        });
    }

    /**
     * Converts server cards into list beans. A missing permission type becomes "0" and other
     * missing text fields become empty strings.
     */
    private void addGroupMemberList(List<TNPGroupCardOutput> outputFormList) {
        if (outputFormList != null && outputFormList.size() > 0) {
            ParticipantMemberBean bean;
            for (TNPGroupCardOutput groupCard : outputFormList) {
                // Cards without a card feed id are skipped, because delete and manager requests
                // are keyed by that id.
                if(groupCard == null||TextUtils.isEmpty(groupCard.getCardFeedId())){
                    continue;
                }
                bean = new ParticipantMemberBean();
                bean.setPermissionType(groupCard.getPermissionType()!=null?groupCard.getPermissionType():"0");
                bean.setCreateTime(groupCard.getCreateTime()!=null? groupCard.getCreateTime():"");
                bean.setAvatar(groupCard.getAvatar()!=null? groupCard.getAvatar():"");
                bean.setCardId(groupCard.getCardFeedId()!=null? groupCard.getCardFeedId():"-1");
                bean.setIntroduction(groupCard.getSubTitle()!=null? groupCard.getSubTitle():"");
                bean.setNickname(groupCard.getTitle()!=null? groupCard.getTitle():"");
                bean.setGroupMemberTag(groupCard.getGroupMemberTag()!=null? groupCard.getGroupMemberTag():"");
                bean.setUserId(groupCard.getUserId()!=null?groupCard.getUserId():"");
                groupMemberList.add(bean);
            }
        }
    }

    @Override
    public void deleteMember(final ParticipantMemberBean bean, String groupId) {
        TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
        inputForm.setCardFeedId(bean.getCardId());
        inputForm.setFeedId(groupId);
        inputForm.setCardUserId(Long.parseLong(bean.getUserId()));
        inputForm.setCardName(bean.getNickname());
        // The acting user is the logged-in user, not the member being removed.
        inputForm.setUserId(LoginUtils.getInstance().getId());
        Subscription subscription = mModel.removeGroupMember(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupTimeStampOutputForm>() {
                    @Override
                    public void onCompleted() {
                        // Do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupTimeStampOutputForm data) {
                        if (mView != null) {
                            // Removed from the full list even during a search, so clearing the
                            // keyword later shows the list without this member.
                            groupMemberList.remove(bean);
                            resultType = "1";
                            mView.showOkToast(mView.getContext().getString(R.string.forum_delete_success));
                            if(TextUtils.isEmpty(keyword)){
                                mView.showDataView();
                                mView.setMemberData(groupMemberList);
                            }else{
                                // While searching, the search list is redrawn. If it is already
                                // empty, the empty-search state is shown instead.
                                if(mFilterList!=null &&mFilterList.size()>0){
                                    //正在搜索，模糊展示列表中移除点击项
                                    mFilterList.remove(bean);
                                    mView.showDataView();
                                    mView.setMemberData(mFilterList);
                                }else{
                                    mView.showSearchEmpty();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setManager(final ParticipantMemberBean bean, String groupId) {
        TNPSetManagerInputForm inputForm = new TNPSetManagerInputForm();
        if (TextUtils.equals(bean.getPermissionType(), "3")) {// 设置为管理员
            inputForm.setPermissionType(Long.valueOf("2"));
        } else if (TextUtils.equals(bean.getPermissionType(), "2")) {// 取消管理员
            inputForm.setPermissionType(Long.valueOf("3"));
        }
        inputForm.setCardFeedId(mBean.getVisitFeedId());
        inputForm.setFeedId(groupId);
        inputForm.setUpdateUserId(Long.valueOf(bean.getUserId()));
        inputForm.setUpdateCardName(bean.getNickname());
        inputForm.setGroupName(mBean.getGroupName());
        inputForm.setUpdateCardFeedId(bean.getCardId());

        String userId = LoginUtils.getInstance().getId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        inputForm.setUserId(Long.valueOf(userId));
        Subscription subscription = mModel.setOrCancelManager(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                //要取一下错误码
                                if(rxError.errorCode == 102703){
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("context", mView.getContext());
                                    params.put("title", mView.getContext().getResources().getString(R.string.forum_prompt));
                                    params.put("message", mView.getContext().getResources().getString(R.string.manager_max_five_hint));
                                    params.put("btnRightContent", mView.getContext().getResources().getString(R.string.forum_ok));
                                    new ForumViewModuleRouter().dialogUtils(params).call();
                                }else{
                                    String errorMessage = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        mView.showToast(errorMessage);
                                    } else {
                                        mView.showErrorToast(mView.getContext().getString(R.string.set_manager_fail));
                                    }
                                }
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.set_manager_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.set_manager_success));
                            resultType = "1";
                            // While a search is showing, nothing is reloaded. The bean's type is
                            // flipped in place, "1" or "2" becoming "3" and anything else "2", and
                            // the search list is redrawn. Otherwise the full list is reloaded from
                            // offset 0 so it reflects the server.
                            if(mFilterList!=null && mFilterList.size()>0 && !TextUtils.isEmpty(keyword)){//正在搜索，模糊展示列表中此点击项权限变更状态
                                if (TextUtils.equals(bean.getPermissionType(), "1") || TextUtils.equals(bean.getPermissionType(), "2")) {
                                    bean.setPermissionType("3");
                                } else {
                                    bean.setPermissionType("2");
                                }
                                mView.showDataView();
                                mView.setMemberData(mFilterList);
                            }else{
                                // 重新获取群成员列表
                                clearGroupMemberList();
                                getGroupMemberData();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void searchMember(String text) {
        keyword = text;
        if (TextUtils.isEmpty(keyword)) {
            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView == null) {
                        return;
                    }
                    mView.showDataView();
                    mView.setMemberData(groupMemberList);
                    mView.finishLoad();
                    mView.setHasMore(true);
                }
            });
        } else if (mSearchMemberFinished) {//上一个请求已经返回了
            mSearchMemberFinished = false;
            TNPSearchGroupMemberInput form = new TNPSearchGroupMemberInput();
            form.setKeyWord(keyword);//关键词
            form.setGroupFeedId(mBean.getBeVisitedFeedId());
            form.setStart(searchPageNumber + "");
            form.setRows(mSearchDataRows + "");
            Subscription subscription=mModel.searchGroupMemberByKey(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPSearchGroupMemberOutput>>(){
                        @Override
                        public void onCompleted() {//结束后置为true
                            // Reset on completion here and on error below, so exactly one terminal
                            // event reopens the gate for the next search.
                            mSearchMemberFinished = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView!=null){
                                mView.dismissLoadingDialog();
                                if(e instanceof RxError){
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.finishLoad();
                                // A failed search replaces the list with the no-network view
                                // whatever was loaded before.
                                mView.showNoNetView();
                            }
                            mSearchMemberFinished = true;
                        }

                        @Override
                        public void onNext(List<TNPSearchGroupMemberOutput> data) {
                            if(mView!=null){
                                ParticipantMemberBean bean;
                                for (TNPSearchGroupMemberOutput groupMember:data){
                                    bean = new ParticipantMemberBean();
                                    bean.setAvatar(groupMember.getAvatarId()!=null ? groupMember.getAvatarId():"");
                                    // A missing name or subtitle is filled with the date_error
                                    // string resource, not left empty.
                                    bean.setNickname(groupMember.getCardName()!=null ? groupMember.getCardName():
                                            mView.getContext().getResources().getString(R.string.date_error));
                                    bean.setIntroduction(groupMember.getSubtitle()!=null ? groupMember.getSubtitle():
                                            mView.getContext().getResources().getString(R.string.date_error));
                                    // Unlike the full list, these fields are copied without
                                    // defaults, so they may stay null.
                                    bean.setPermissionType(groupMember.getPermissionType());
                                    bean.setUserId(groupMember.getUserId());
                                    bean.setCardId(groupMember.getCardFeedId());
                                    mFilterList.add(bean);
                                }
                                mView.setAnimationShow(mFilterList,data);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onBackPressed() {
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals(resultType, "1")) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            inviteMembers(data);
        }
    }

    @Override
    public void clearFilterList() {
        if(mFilterList!=null){
            mFilterList.clear();
            searchPageNumber = 0;
        }
    }

    @Override
    public void searchPageNumberPlusOne() {
        searchPageNumber++;
    }

    @Override
    public void clearGroupMemberList() {
        groupMemberList.clear();
        mCurrentMemberCount = 0;
    }

    /**
     * Joins feed ids with "!" and cuts the trailing separator. For ids a and b the builder holds
     * "a!b!" and the result is "a!b".
     */
    public String getChoseContacts(ArrayList<TNPFeed> headList) {
        StringBuilder member = new StringBuilder();
        for (int i = 0; i < headList.size(); i++) {
            member.append(headList.get(i).getFeedId()).append("!");
        }
        return member.toString().substring(0, member.toString().length() - 1);
    }

    /**
     * Reads the picked contacts from the "feed" extra and builds an invite carrying the "!"-joined
     * id string plus one entry per contact. The own card's user id and title come from the feed
     * router. The call goes through a listener-based GroupModel method, not Rx, so it is not held
     * in mSubscription.
     */
    private void inviteMembers(Intent data) {
        if(data != null){
            ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
            if(selectBeans != null && selectBeans.size()>0){
                mView.showLoadingDialog(true);
                final TNPInviteGroupMemberInputForm form = new TNPInviteGroupMemberInputForm();
                String userId = LoginUtils.getInstance().getId();
                form.setUserId(userId);
                form.setCardFeedId(mBean.getVisitFeedId());//创建者feedId（群主或群管理员）
                form.setFeedId(mBean.getBeVisitedFeedId());//邀请进入群组的feedId
                final String groupMemberFeedId = getChoseContacts(selectBeans);
                form.setGroupMemberFeedId(groupMemberFeedId);//被邀请用户的Feedid列表!分割
                //获取我自己的Feed
                TNPFeed feed = new ForumFeedModuleRouter().getFeedById(mBean.getVisitFeedId());
                // Stays 0 when the own feed is missing or has no user id, and the check below then
                // rejects the invite.
                long cardUserId = 0;
                String title = null;
                if(feed!=null){
                    if (!TextUtils.isEmpty(feed.getUserId())){
                        cardUserId = Long.parseLong(feed.getUserId());
                    }
                    title = feed.getTitle();
                }
                form.setCardUserId(cardUserId);//群主确认UserID
                form.setCardName(title);//群主确认名字

                List<TNPInviteMemberInputForm>  memberList = new ArrayList<>();
                for (TNPFeed contactHeadBean : selectBeans) {
                    TNPInviteMemberInputForm inviteMemberInputForm = new TNPInviteMemberInputForm();
                    inviteMemberInputForm.setGroupMemberFeedId(contactHeadBean.getFeedId());
                    inviteMemberInputForm.setGroupMemberName(contactHeadBean.getTitle());
                    // A contact without a user id keeps the form's default member user id.
                    if (!TextUtils.isEmpty(contactHeadBean.getUserId())){
                        inviteMemberInputForm.setGroupMemberUserId(Long.parseLong(contactHeadBean.getUserId()));
                    }
                    memberList.add(inviteMemberInputForm);
                }
                form.setGroupMemberList(memberList);//成员信息

                // If any required value is missing, the loading dialog is closed and an error
                // toast shown, and no request is sent.
                if (TextUtils.isEmpty(userId)||
                        cardUserId == 0||
                        TextUtils.isEmpty(mBean.getVisitFeedId())||
                        TextUtils.isEmpty(mBean.getBeVisitedFeedId())||
                        TextUtils.isEmpty(groupMemberFeedId)||
                        TextUtils.isEmpty(feed.getTitle())||
                        memberList.size() == 0) {
                    mView.dismissLoadingDialog();
                    mView.showToast(mView.getContext().getString(R.string.group_invite_error));
                    return;
                }

                new GroupModel().inviteGroupMember(form, new ToonModelListener<TNPGroupMemberInviteOutput>() {
                    @Override
                    public void onSuccess(PhenixMeta meta, TNPGroupMemberInviteOutput data) {
                        if (mView != null) {
                            // Feed ids the server reports as not used are resolved to feeds. Names
                            // are taken from at most the first four. With six resolved feeds, four
                            // titles are joined with "、" and the more_group_invite_false text
                            // follows. With three, all three titles are shown with
                            // new_group_invite_false.
                            if(data != null && data.getUnUseFeedList() != null && data.getUnUseFeedList().size() > 0){
                                List<String> feedIds = data.getUnUseFeedList();
                                List<TNPFeed> friendData = new ForumFeedModuleRouter().getFeedsByIds(feedIds);
                                StringBuilder builder = new StringBuilder();
                                if(friendData != null && friendData.size() > 0){
                                    int i = 0;
                                    if(friendData.size() > 4){
                                        i = 4;
                                    } else {
                                        i = friendData.size();
                                    }

                                    for (int i1 = 0; i1 < i; i1++) {
                                        // Feeds with empty titles are skipped, so fewer than four
                                        // names can appear. If none remain, the plain success
                                        // toast is shown.
                                        if(!TextUtils.isEmpty(friendData.get(i1).getTitle())){
                                            builder.append(friendData.get(i1).getTitle()).append("、");
                                        }
                                    }
                                }
                                String mToastString = builder.toString();
                                if(!TextUtils.isEmpty(mToastString)){
                                    // Drops the trailing "、" separator added after the last name.
                                    mToastString = mToastString.substring(0,mToastString.length()-1);
                                    if(friendData != null && friendData.size() > 4){
                                        mView.showToast(mToastString + mView.getContext().getString(R.string.more_group_invite_false));
                                    } else {
                                        mView.showToast(mToastString + mView.getContext().getString(R.string.new_group_invite_false));
                                    }
                                } else {
                                    mView.showOkToast(mView.getContext().getString(R.string.group_invite_success));
                                }
                            } else {
                                mView.showOkToast(mView.getContext().getString(R.string.group_invite_success));
                            }

                            // Reloads from the first page so invited members appear, and marks the
                            // screen as changed for onBackPressed.
                            clearGroupMemberList();
                            getGroupMemberData();
                            resultType = "1";
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        if(mView!=null) {
                            mView.dismissLoadingDialog();
                            // Code -1 is mapped through ErrorCodeUtil. Every other code shows the
                            // generic invite failure text.
                            if(code == -1){
                                mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.group_invite_fail));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mBean = null;
        if (groupMemberList != null) {
            groupMemberList.clear();
            groupMemberList = null;
        }
        if(mFilterList != null){
            mFilterList.clear();
            mFilterList = null;
        }
    }
}
