/*
 * Runs a screen that hands a group's owner role to another member. getGroupMemberData loads group
 * cards from the model one page at a time on an IO thread and turns each card into a
 * ParticipantMemberBean. It appends these beans to groupMemberList and shows the whole list
 * through searchMember(""). A non-empty keyword instead queries the server's member search, adding
 * results to mFilterList page by page; the view steps through those pages with clearFilterList and
 * searchPageNumberPlusOne. Choosing a member sends an owner-exchange request, and on success the
 * presenter broadcasts a refresh over RxBus and closes the activity. All requests share one
 * CompositeSubscription, and each callback that touches the view first checks mView, which
 * onDestroyPresenter sets to null.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.util.CommonConfig;
import com.syvero.content.business.login.util.LoginUtils;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sits between a ForumChangeLeaderContract.View and a GroupModel, turning view events into model
 * calls and model results into view updates on the main thread.
 */
public class ForumChangeLeaderPresenter implements ForumChangeLeaderContract.Presenter {
    /**
     * Sent as the pageSize of each member-list request, as a string.
     */
    private static final int mPageSize = 20;
    /**
     * Sent as the rows count of each keyword search request, as a string.
     */
    private static final int mSearchDataRows = 20;

    private ForumChangeLeaderContract.View mView;
    private ForumChangeLeaderContract.Model mModel;

    /**
     * Holds the visiting and visited feed ids; the visited feed id names the group in every
     * request this presenter makes.
     */
    private ForumMembersBean mBean;
    private CompositeSubscription mSubscription;

    private List<ParticipantMemberBean> groupMemberList;//群成员list
    private ArrayList<ParticipantMemberBean> mFilterList;//搜索列表
    /**
     * Sent as the search start value; clearFilterList sets it back to 0 and
     * searchPageNumberPlusOne increments it.
     */
    private int searchPageNumber;//第几页

    /**
     * Only the load error path sets this to false, so the first failed load shows no toast and
     * every later failure does.
     */
    private boolean mFirstLoad = true;

    /**
     * Creates its own GroupModel and fresh empty lists, so a presenter starts with no loaded
     * members and search paging at 0.
     */
    public ForumChangeLeaderPresenter(ForumChangeLeaderContract.View view, String visitFeedId, String beVisitedFeedId) {
        this.mView = view;
        this.mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        this.mSubscription = new CompositeSubscription();
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;
    }

    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        form.setFeedId(mBean.getBeVisitedFeedId());
        form.setPageStart(groupMemberList.size() + "");
        form.setPageSize(mPageSize + "");
        form.setVersion("0");
        form.setStatus("1");
        //加载等待提示框
        mView.showLoadingDialog(true);
        // Runs the request on the IO scheduler and delivers its callbacks on the Android main
        // thread, so the view can be touched directly inside them.
        Subscription subscription = mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The first failure is silent and only clears the flag; from the
                            // second failure on, a network error prompt appears.
                            if (!mFirstLoad) {
                                mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
                            } else {
                                mFirstLoad = false;
                            }
                            mView.onRefreshComplete();
                            // The no-network view replaces the list only when nothing has been
                            // loaded yet, so a failed later page leaves the rows already shown.
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if (mView != null) {
                            if (data != null && data.getList() != null
                                    && data.getList().size() > 0) {
                                getMemberFeedList(data.getList());
                            } else {
                                //数据为空
                                if (groupMemberList == null || groupMemberList.size() == 0) {
                                    mView.showSearchEmpty();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        // Registered so onDestroyPresenter can cancel the request if the screen goes away first.
        mSubscription.add(subscription);

    }

    //为群成员创建bean
    private void getMemberFeedList(List<TNPGroupCardOutput> outputFormList) {

        addGroupMemberList(outputFormList);

        searchMember("");//搜索默认为全部

        mView.dismissLoadingDialog();

    }

    private void getMemberFeedListS(List<TNPGroupCardOutput> outputFormList) {

        List<String> feedIdList = new ArrayList<>();
        List<ParticipantMemberBean> participantMemberList = new ArrayList<>();
        for (TNPGroupCardOutput outputForm : outputFormList) {
            ParticipantMemberBean bean = new ParticipantMemberBean();
            bean.setPermissionType(outputForm.getPermissionType() != null ? outputForm.getPermissionType() : "3");
            bean.setCreateTime(outputForm.getCreateTime() != null ? outputForm.getCreateTime() : "");
            bean.setGroupMemberTag(outputForm.getGroupMemberTag() != null ? outputForm.getGroupMemberTag() : "");
            bean.setCardId(outputForm.getCardFeedId() != null ? outputForm.getCardFeedId() : "-1");
            //获取cardId列表用于获取feed
            feedIdList.add(outputForm.getCardFeedId());
            participantMemberList.add(bean);
        }

        new ForumFeedModuleRouter().obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> result) {
                if (mView != null) {
                    if (result != null && result.size() > 0) {
                        Iterator<TNPFeed> it = result.iterator();
                        while (it.hasNext()) {
                            TNPFeed feed = it.next();
                            if (feed.getFeedId() == null) {
                                it.remove();
                            }
                        }
                        searchMember("");//搜索默认为全部
                    } else {
                        //加载数据为空
                        mView.showSearchEmpty();
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.onRefreshComplete();
                    if (groupMemberList == null || groupMemberList.size() == 0) {
                        //失败时显示背景
                        mView.showNoNetView();
                    }
                    mView.dismissLoadingDialog();
                    mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
                }
            }
        });
    }

    /**
     * Skips null cards and cards with an empty card feed id. Each missing text field becomes an
     * empty string, and a missing permission type becomes "0".
     */
    private void addGroupMemberList(List<TNPGroupCardOutput> outputFormList) {
        //群主也显示
        if (outputFormList != null && outputFormList.size() > 0) {

            for (TNPGroupCardOutput groupCard : outputFormList) {
                if (groupCard != null && !TextUtils.isEmpty(groupCard.getCardFeedId())) {
                    ParticipantMemberBean bean = new ParticipantMemberBean();
                    bean.setPermissionType(groupCard.getPermissionType() != null ? groupCard.getPermissionType() : "0");
                    bean.setCreateTime(groupCard.getCreateTime() != null ? groupCard.getCreateTime() : "");
                    bean.setAvatar(groupCard.getAvatar() != null ? groupCard.getAvatar() : "");
                    bean.setCardId(groupCard.getCardFeedId() != null ? groupCard.getCardFeedId() : "-1");
                    bean.setIntroduction(groupCard.getSubTitle() != null ? groupCard.getSubTitle() : "");
                    bean.setNickname(groupCard.getTitle() != null ? groupCard.getTitle() : "");
                    bean.setGroupMemberTag(groupCard.getGroupMemberTag() != null ? groupCard.getGroupMemberTag() : "");
                    // The user id is copied here because onChangeLeaderClickListener sends it as
                    // the new owner's user id.
                    bean.setUserId(groupCard.getUserId() != null ? groupCard.getUserId() : "");//userId需要跟上
                    groupMemberList.add(bean);
                }
            }
        }
    }

    @Override
    public void onChangeLeaderClickListener(AdapterView<?> parent, int position) {
        // The adapter may hold either groupMemberList or mFilterList, whichever searchMember last
        // passed to setMemberData, so the bean comes from the adapter and not from either list.
        ParticipantMemberBean bean = (ParticipantMemberBean) parent.getAdapter().getItem(position);
        if (bean == null) {
            return;
        }
        TNPExchangeGroupOwnerInput input = new TNPExchangeGroupOwnerInput();
        // The logged-in user's id fills both the current card feed id and the current user id; the
        // chosen bean supplies the new owner's card, user id and name.
        input.setCardFeedId(LoginUtils.getInstance().getId());
        input.setCardName(LoginUtils.getInstance().getTitle());
        input.setUserId(LoginUtils.getInstance().getId());
        input.setFeedId(mBean.getBeVisitedFeedId());
        input.setNewCardFeedId(bean.getCardId());
        input.setNewUserId(bean.getUserId());
        input.setNewCardName(bean.getNickname());

        Subscription subscription = mModel.exchangeGroupOwner(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures reach the view; any other throwable leaves the
                        // screen unchanged.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                // Every RxError first sets the notify tip to -1, and then exactly
                                // one of the three branches below shows a message.
                                mView.setNotifyTip(-1);
                                // Error code 102017 opens a dialog naming the chosen member. Codes
                                // 102743 and 102744 show the message ErrorCodeUtil maps to that
                                // code. Any other code shows the generic change-leader error
                                // string.
                                if (rxError.errorCode == 102017) {
                                    mView.showHaveSixGroupDialog(bean.getNickname());
                                } else if (rxError.errorCode == 102743 || rxError.errorCode == 102744) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_change_leader_error));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // The success toast comes before updateGroup, which finishes the
                            // activity once the router call resolves.
                            mView.showOkToast(mView.getContext().getString(R.string.forum_change_leader_success));
                            /*这里要更新一下*/
                            updateGroup();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Opens the router path "/forumIncrement" and only acts in its callback. It sends a
     * "broadcast_refresh" intent with resultType "1" and both feed ids, sets result code 14, and
     * then finishes the activity. The intent goes out before finish, and nothing happens if the
     * view was destroyed in the meantime.
     */
    private void updateGroup() {
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call(new Resolve<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    // The view's context must be an Activity here, because it is cast in order to
                    // set the result and finish.
                    Activity activity = (Activity) mView.getContext();
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                            .putExtra("resultType", "1")
                            .putExtra("visitFeedId", mBean.getVisitFeedId())
                            .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
                    activity.setResult(14);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void searchMember(String text) {
        // An empty keyword shows the locally loaded members with no request; any other text goes
        // to the server search.
        if (TextUtils.isEmpty(text)) {
            mView.showDataView();
            mView.setMemberData(groupMemberList);
        } else {
            TNPSearchGroupMemberInput form = new TNPSearchGroupMemberInput();
            form.setKeyWord(text);
            form.setGroupFeedId(mBean.getBeVisitedFeedId());
            // Sends the current counter as the start value: after clearFilterList and two
            // searchPageNumberPlusOne calls, start is "2".
            form.setStart(searchPageNumber + "");
            form.setRows(mSearchDataRows + "");
            Subscription subscription = mModel.searchGroupMemberByKey(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPSearchGroupMemberOutput>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.onRefreshComplete();
                                mView.showNoNetView();
                            }
                        }

                        @Override
                        public void onNext(List<TNPSearchGroupMemberOutput> data) {
                            if (mView != null) {
                                // Results are appended to mFilterList, not swapped in, so
                                // successive pages build up; the caller must run clearFilterList
                                // before a new keyword or the old results stay in the list.
                                for (TNPSearchGroupMemberOutput groupMember : data) {
                                    ParticipantMemberBean bean = new ParticipantMemberBean();
                                    //显示参数
                                    bean.setAvatar(groupMember.getAvatarId() != null ? groupMember.getAvatarId() : "");
                                    // A missing card name or subtitle is shown as the date_error
                                    // string resource instead of being left blank.
                                    bean.setNickname(groupMember.getCardName() != null ? groupMember.getCardName() : mView.getContext().getResources().getString(R.string.date_error));
                                    bean.setIntroduction(groupMember.getSubtitle() != null ? groupMember.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));

                                    bean.setPermissionType(groupMember.getPermissionType());
                                    bean.setUserId(groupMember.getUserId());
                                    bean.setCardId(groupMember.getCardFeedId());
                                    mFilterList.add(bean);
                                }
                                // The empty state appears only when the whole accumulated filter
                                // list is still empty, not when just this page returned nothing.
                                if (mFilterList.size() > 0) {
                                    mView.showDataView();
                                    mView.setMemberData(mFilterList);
                                } else {
                                    mView.showSearchEmpty();
                                }
                            }
                        }
                    });

            mSubscription.add(subscription);
        }
    }

    @Override
    public void clearFilterList() {
        if (mFilterList != null) {
            mFilterList.clear();
            searchPageNumber = 0;
        }
    }

    @Override
    public void searchPageNumberPlusOne() {
        searchPageNumber++;
    }

    @Override
    public void onBackPressed() {
        String resultType = "0";
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals(resultType, "1")) {
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
            Intent intent = new Intent();
            intent.putExtra("resultType", resultType);
            activity.setResult(CommonConfig.RESULT_CODE_REFRESH, intent);
        }
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        groupMemberList = null;
        mBean = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mFilterList != null) {
            mFilterList.clear();
            mFilterList = null;
        }
    }

}
