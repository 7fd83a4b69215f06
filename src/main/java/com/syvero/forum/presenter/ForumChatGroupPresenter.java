/*
 * getIntent must run first, because every later call uses the card feed id, forum feed id and name
 * it reads. getAppAndLink fetches the forum's registered apps on an io thread. It keeps only the
 * linked group chats and shows them on the main thread. Opening a chat reads its id from the
 * link's console uri. Linking and unlinking mark the hosting activity's result OK so its caller
 * can refresh, and unlinking also reloads the list. Each request is held in one
 * CompositeSubscription that onDestroyPresenter releases, and it then clears mView so that late
 * answers are dropped.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.UriParams;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a forum's group chat list: the chats linked to the forum (its registered apps with
 * link type 1), opening one, linking more and unlinking one.
 */
public class ForumChatGroupPresenter implements ForumChatGroupContract.Presenter {
    /**
     * The request code that onActivityResult matches to recognise the chat choice screen's answer.
     */
    private static final int REQUEST_ADD_GROUP_CHAT = 100;
    /**
     * chatType of a group chat for the message module.
     */
    private static final int CHAT_TYPE_GROUP = 102;
    private ForumChatGroupContract.View mView;
    private final AppModuleRouter mAppRouter = new AppModuleRouter();
    /**
     * After onDestroyPresenter unsubscribes it, any subscription added to it later is unsubscribed
     * at once, as RxJava 1's CompositeSubscription does.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private String mCardFeedId;
    private String mGroupFeedId;
    private String mGroupName;

    public ForumChatGroupPresenter(ForumChatGroupContract.View view) {
        mView = view;
    }

    @Override
    public void getIntent(Intent intent) {
        if (intent != null) {
            mCardFeedId = intent.getStringExtra("CardFeedId");
            mGroupFeedId = intent.getStringExtra("GroupFeedId");
            mGroupName = intent.getStringExtra("GroupName");
        }
    }

    @Override
    public String getPermisstionType() {
        // A fresh model is created on every call; a null permission gives null, and, for example,
        // 2 gives "2".
        Integer type = new MyForumModel().getPermissionType(mCardFeedId, mGroupFeedId);
        return type == null ? null : String.valueOf(type);
    }

    @Override
    public void getAppAndLink() {
        // The request runs on an io thread, and its answer comes on the main thread, so onNext can
        // touch the view.
        mSubscription.add(mAppRouter.getRegisteredAppList(mGroupFeedId, null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        // mView is null after onDestroyPresenter, so an answer that arrives late
                        // is ignored.
                        if (mView == null || data == null) {
                            return;
                        }
                        List<GroupChatListBean> list = new ArrayList<>();
                        for (TNPGetListRegisterAppOutput output : data) {
                            // Only linked group chats pass: an entry with appId -1, or with any
                            // link type other than 1, is left out.
                            if (output.getAppId() != -1 && output.getLinkType() == 1) {
                                GroupChatListBean bean = new GroupChatListBean();
                                bean.setChatName(output.getSfTitle());
                                bean.setImageUrl(output.getSfIcon());
                                bean.setAppId(String.valueOf(output.getAppId()));
                                bean.setAppRegisterId(String.valueOf(output.getAppRegisterId()));
                                // A null company id becomes an empty string, so delChatGroup never
                                // puts null into its request.
                                bean.setCompanyId(output.getCompanyId() == null ? "" : output.getCompanyId());
                                bean.setConsoleUrl(output.getConsoleUrl());
                                list.add(bean);
                            }
                        }
                        // The view is updated even when nothing passed the filter, so an empty
                        // list replaces an earlier one.
                        mView.showDataView(list);
                    }
                }));
    }

    /**
     * Opens the chat whose id the link's console uri (percent-encoded) carries as groupChatId.
     */
    @Override
    public void toChatGroup(GroupChatListBean bean) {
        // bean must not be null; an empty console url opens nothing.
        if (mView == null || TextUtils.isEmpty(bean.getConsoleUrl())) {
            return;
        }
        // The whole uri is percent-encoded, so it must be decoded before parsing; otherwise its
        // query would not be seen and groupChatId would not be found.
        String groupChatId = new UriParams(Uri.parse(Uri.decode(bean.getConsoleUrl()))).getString("groupChatId");
        if (!TextUtils.isEmpty(groupChatId)) {
            // The view's context must be an Activity for this cast to work; the chat is opened
            // from the card feed id's side.
            new MessageModuleRouter().openChatActivity((Activity) mView.getContext(), CHAT_TYPE_GROUP, mCardFeedId, groupChatId, 0);
        }
    }

    @Override
    public void onGroupChat() {
        if (mView != null) {
            // The request code brings the choice screen's answer back through onActivityResult.
            new OpenForumAssist().openGroupChatChoiceActivity((Activity) mView.getContext(), mCardFeedId, mGroupFeedId, mGroupName, REQUEST_ADD_GROUP_CHAT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK answer to the chat choice request counts; the list is not reloaded here, and
        // only the hosting activity's result is set to OK.
        if (requestCode == REQUEST_ADD_GROUP_CHAT && resultCode == Activity.RESULT_OK && mView != null) {
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void delChatGroup(GroupChatListBean bean) {
        // The request names the link by the bean's register id, app id and company id, and names
        // the forum by mGroupFeedId.
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(bean.getAppRegisterId());
        input.setAppId(bean.getAppId());
        input.setFeedId(mGroupFeedId);
        input.setCompanyId(bean.getCompanyId());
        mSubscription.add(mAppRouter.deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // After a delete succeeds, the hosting activity's result becomes OK, and
                        // the list is fetched again so the removed chat goes away.
                        if (mView != null) {
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            getAppAndLink();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels pending requests, and clearing the view makes any callback that still runs
        // return early.
        mSubscription.unsubscribe();
        mView = null;
    }
}
