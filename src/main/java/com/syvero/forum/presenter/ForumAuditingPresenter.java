/*
 * Lists a group's pending join applications with each applicant's card details and lets a manager
 * approve or reject them. loadData asks the model for the group's cards with status "2". For a
 * non-empty result it calls getMemberFeedList, which fetches the feed for each card id, pairs
 * cards with feeds into TNPApplicationGroupMember rows, stores them in mDataList and shows them.
 * Item clicks open the applicant's frame, and long clicks open the delete dialog. onAgreeClick and
 * noJoinClick both go through updateApplication; on success, refreshForumList removes that row
 * from mDataList by its position and the activity result is set to RESULT_OK. Every request is
 * added to mSubcription, which onDestroyPresenter unsubscribes.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAuditingPresenter implements ForumAuditingContract.Presenter {
    /**
     * view层接口对象
     */
    private ForumAuditingContract.View mView;
    private ForumAuditingContract.Model mModel;
    /**
     * Holds the rows currently shown; refreshForumList removes rows by adapter position, so the
     * order of this list must match the order of the view's list.
     */
    private List<TNPApplicationGroupMember> mDataList = new ArrayList<>();
    private CompositeSubscription mSubcription;

    public ForumAuditingPresenter(ForumAuditingContract.View mView) {
        this.mView = mView;
        mModel = new ForumMainModel();
        mSubcription = new CompositeSubscription();
    }

    @Override
    public void loadData(String groupId) {
        // The dialog is dismissed by this request's onCompleted or onError, and also by the feed
        // lookup's callbacks.
        mView.showLoadingDialog(true);
        TNPGetGroupMemberInputForm getListForm = new TNPGetGroupMemberInputForm();
        getListForm.setFeedId(groupId);
        //等于2状态是待审核
        getListForm.setStatus(2 + "");
        getListForm.setVersion("0");
        Subscription subscription = mModel.getListGroupCard(getListForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Code 13004 shows the parameter error text, 13006 the
                                // already-joined text, and any other code the user message from
                                // ErrorCodeUtil.
                                if (rxError.errorCode == 13004) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().
                                            getResources().getString(R.string.relation_of_card_group_params_error));
                                }else if(rxError.errorCode == 13006){
                                    ToastUtil.showTextViewPrompt(mView.getContext().
                                            getResources().getString(R.string.relation_of_card_group_join_already));
                                }else{
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                // Every RxError failure ends with the not-connected view whatever
                                // toast was shown; errors that are not RxError show that view
                                // without a toast.
                                mView.showNotConnectView(true);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNotConnectView(true);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if (mView != null) {
                            // 如果数据不为空, 获取申请人的名片信息
                            if (data != null  && data.getList() != null && data.getList().size() > 0) {
                                getMemberFeedList(data.getList());
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_toon_helper, "group_444_0011", 225, 195);
                                mView.showNotConnectView(false);
                            }
                        }
                    }
                });
        mSubcription.add(subscription);
    }





    /**
     * Collects the card feed ids in list order and asks the feed router for them; a null or empty
     * list starts no request.
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> listGroup) {
        List<String> feedList = new ArrayList<>();
        if (listGroup != null && listGroup.size() > 0) {
            for (TNPGroupCardOutput outputForm : listGroup) {
                feedList.add(outputForm.getCardFeedId());
            }
            ForumFeedModuleRouter provider = new ForumFeedModuleRouter();
            Subscription subscription = provider.obtainFeedList(feedList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showNotConnectView(true);
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> result) {
                            if (mView != null) {
                                if (result != null && result.size() > 0) {
                                    List<TNPApplicationGroupMember> memberFeeds = new ArrayList<>();
                                    // Rows follow the order of listGroup, not of the feed result,
                                    // and a card with no matching feed is dropped. For example,
                                    // cards [A, B, C] with feeds [C, A] give rows [A, C]; break
                                    // keeps only the first matching feed for each card.
                                    for (TNPGroupCardOutput cardBean : listGroup) {
                                        for (TNPFeed tnpFeed : result) {
                                            if(TextUtils.equals(cardBean.getCardFeedId(),tnpFeed.getFeedId())){
                                                TNPApplicationGroupMember member = new TNPApplicationGroupMember();
                                                member.setCardId(tnpFeed.getFeedId());
                                                member.setAvatarUrl(tnpFeed.getAvatarId());
                                                member.setName(tnpFeed.getTitle() != null ? tnpFeed.getTitle() : "");
                                                member.setSubTitle(tnpFeed.getSubtitle() != null ? tnpFeed.getSubtitle() : "");
                                                member.setApplyTime(cardBean.getUpdateTime() != null ? cardBean.getUpdateTime() : "");
                                                memberFeeds.add(member);
                                                break;
                                            }
                                        }
                                    }
                                    // mDataList is replaced rather than appended to, so a reload
                                    // does not duplicate rows; the view gets memberFeeds, a
                                    // separate list holding the same elements.
                                    if(mDataList.size() > 0){
                                        mDataList.clear();
                                    }
                                    mDataList.addAll(memberFeeds);
                                    mView.showAuditingList(memberFeeds);
                                } else {
                                    mView.showNoDataView(R.drawable.icon_empty_toon_helper, "group_444_0011", 225, 195);
                                }
                                // Runs whether or not any rows matched, because the lookup itself
                                // succeeded.
                                mView.showNotConnectView(false);
                            }
                        }
                    });
            mSubcription.add(subscription);
        }
    }



    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id,String visitFeedId) {
        // The cast assumes the adapter holds TNPApplicationGroupMember items; a null item is
        // ignored.
        TNPApplicationGroupMember bean = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (bean != null){
            new FrameModuleRouter().openFrame((Activity)mView.getContext(), visitFeedId,bean.getCardId(),"");

        }
    }

    @Override
    public void onItemLongClickListener( AdapterView<?> parent,View view,int position,long id) {
        TNPApplicationGroupMember bean = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (bean != null)mView.showDeleteDialog(bean, position);
    }

    @Override
    public void onAgreeClick(TNPApplicationGroupMember bean, int position, String groupId) {
        // "1" and the "0" in noJoinClick are passed through to the form's isDel field.
        updateApplication(bean, position, 1 + "" ,groupId);
    }

    @Override
    public void noJoinClick(TNPApplicationGroupMember bean, int position, String groupId) {
        updateApplication(bean, position, 0 + "", groupId);
    }


    /**
     * 申请圈子的用户信息修改
     */
    public void updateApplication(TNPApplicationGroupMember bean, int position, String isJoin, String groupId) {
        // The card feed comes from a local lookup. If it is missing, the message for code 105103
        // is shown when non-empty, the row is removed and RESULT_OK is set, all without calling
        // the server.
        TNPFeed cardFeed = new ForumFeedModuleRouter().getFeedById(bean.getCardId());
        if (cardFeed == null) {
            String s = ErrorCodeUtil.getMessage(105103).userMessage;
            if (!TextUtils.isEmpty(s))
                ToastUtil.showTextViewPrompt(s);
            refreshForumList(position);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
            return;
        }
        TNPAcceptJoinGroupInputForm inputForm = new TNPAcceptJoinGroupInputForm();
        inputForm.setFeedId(groupId);
        inputForm.setCardFeedId(bean.getCardId());
        inputForm.setCardName(cardFeed.getTitle());
        // Long.parseLong throws if the feed's user id is null or not numeric, and this happens
        // before the loading dialog is shown.
        inputForm.setCardUserId(Long.parseLong(cardFeed.getUserId()));
        // An empty isJoin falls back to "0".
        inputForm.setIsDel(TextUtils.isEmpty(isJoin) ? 0 + "" : isJoin);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.acceptJoinGroupRequest(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (rxError.errorCode == 103104) {
                                    //调用的接口没有权限
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_no_right_to_manage));
                                } else if (rxError.errorCode == 103105) {
                                    //该申请已被处理
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_apply_has_been_solved));
                                } else if (rxError.errorCode == 102003) {
                                    //该用户群已经注销
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_has_dismissed));
                                } else if (rxError.errorCode == 13004) {
                                    // 参数错误
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                } else if (rxError.errorCode == 13006) {
                                    //已经添加关系
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));
                                } else {
                                    String s = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(s))
                                        ToastUtil.showTextViewPrompt(s);

                                }
                                // Every RxError failure reloads the whole list, whatever toast was
                                // shown.
                                mView.refreshAllData();
                                // Code 102732 is also treated like a handled application: the row
                                // is removed and RESULT_OK is set, as on success.
                                if (rxError.errorCode == 102732) {
                                    refreshForumList(position);
                                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);

                                }
                            }
                        } else if (mView != null) {
                            // A failure that is not an RxError shows no toast and only reloads the
                            // list.
                            mView.dismissLoadingDialog();
                            mView.refreshAllData();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // On success the handled row is removed locally rather than reloaded, and
                        // RESULT_OK tells the caller that the member list changed.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            refreshForumList(position);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);

                        }
                    }
                });
        mSubcription.add(subscription);
    }


    /**
     * position indexes mDataList and must be within its bounds. With 3 rows, removing position 1
     * shows the remaining 2; removing the last row shows the empty view instead.
     */
    private void refreshForumList(int position) {
        mDataList.remove(position);
        if (mDataList.size() > 0) {
            mView.showAuditingList(mDataList);
        } else {
            mView.showNoDataView(R.drawable.icon_empty_toon_helper, "group_444_0011", 225, 195);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks still in flight then see a null mView and skip their UI work, and the
        // composite is unsubscribed and dropped.
        mView = null;
        mModel = null;
        if (mSubcription != null && !mSubcription.isUnsubscribed()) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }

    }
}
