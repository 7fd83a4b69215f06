/*
 * Drives the join-forum flow inside a detail page. It asks the forum service whether the user is a
 * member, turns the reply into a PermissionBean and reports it to the result interface, sends join
 * requests, and relays forum join or exit broadcasts. Network calls run on the io scheduler and
 * deliver on the main thread. Their subscriptions are added to one CompositeSubscription, which is
 * also handed to the event registration. onDestroyPresenter unsubscribes it and sets it to null.
 */
package com.syvero.forum.content.forum.impl;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CheckIfMemberOutput;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.forum.content.forum.IContentForumPresenter;
import com.syvero.forum.content.forum.IContentForumResultInterface;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.service.TNPForumService;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 详情内加入当前论坛
 */
public class ContentForumPresenter implements IContentForumPresenter {

    /**
     * Shared by the requests and the event registration; null after onDestroyPresenter.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();

    private IContentForumResultInterface iContentForumResultInterface;

    /**
     * Created lazily by getmContentForumModel.
     */
    ContentForumModel mContentForumModel;

    public ContentForumPresenter(IContentForumResultInterface resultInterface) {
        this.iContentForumResultInterface = resultInterface;
    }

    @Override
    public void getRelationWithForum(String feedId) {
        // An empty id sends no request and triggers no callback.
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        CheckIfMemberInput input = new CheckIfMemberInput();
        input.setGroupFeedId(feedId);
        Subscription subs = TNPForumService.getCheckIfMember(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckIfMemberOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (iContentForumResultInterface != null) {
                            iContentForumResultInterface.getRelationWithForumError(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(CheckIfMemberOutput output) {
                        // A null reply produces no callback at all.
                        if (output == null) {
                            return;
                        }
                        String permissionType = output.getPermissionType();


                        // A type of "2" passes the check, so the bean carries a TNPFeed built from
                        // the logged-in user's avatar, id, title and target. A type of "4" or null
                        // gives a bean with only the permission set.
                        boolean allowedUpdate = allowedOperateWithPermission(permissionType);
                        PermissionBean bean = new PermissionBean();
                        bean.setPermission(permissionType);
                        if (allowedUpdate) {
                            TNPFeed feed = new TNPFeed();
                            feed.setAvatarId(LoginUtils.getInstance().getAvatar());
                            feed.setFeedId(LoginUtils.getInstance().getId());
                            feed.setTitle(LoginUtils.getInstance().getTitle());
                            feed.setSubtitle(LoginUtils.getInstance().getTarget());
                            bean.setFeed(feed);
                            bean.setFeedId(LoginUtils.getInstance().getId());
                        }
                        if (iContentForumResultInterface != null) {
                            iContentForumResultInterface.getRelationWithForumSuccess(bean);
                        }
                    }
                });

        // Guards a call after onDestroyPresenter; the request is still sent but is not tracked for
        // unsubscription.
        if (subscription != null) {
            subscription.add(subs);
        }

    }

    /**
     * True only for "1", "2" or "3". TextUtils.equals treats null as unequal to each of these, so
     * null returns false.
     */
    public boolean allowedOperateWithPermission(String permission) {
        return TextUtils.equals(permission, "1")
                || TextUtils.equals(permission, "2")
                || TextUtils.equals(permission, "3");
    }

    @Override
    public void openJoinGroup(String feedId, String groupFeedId) {
        // The feedId argument is not used; only the group id is joined.
        joinForum(groupFeedId);
    }

    @Override
    public void onDestroyPresenter() {
        if (subscription != null) {
            // In RxJava, an unsubscribed CompositeSubscription also unsubscribes anything added
            // later, so it is set to null rather than reused.
            subscription.unsubscribe();
            subscription = null;
        }
    }

    protected ContentForumModel getmContentForumModel() {
        if (mContentForumModel == null) {
            mContentForumModel = new ContentForumModel();
        }
        return mContentForumModel;
    }


    @Override
    public void receiveForumJoinAndExit() {

        // Filters broadcast intents by the REFRESH_GROUP_FRAME_DATE action and forwards the
        // visitFeedId and beVisitFeedId extras, either of which is null if absent.
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                if (intent != null && TextUtils.equals(intent.getAction(), REFRESH_GROUP_FRAME_DATE)) {
                    String visitFeedId = intent.getStringExtra("visitFeedId");
                    String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                    if (iContentForumResultInterface != null) {
                        iContentForumResultInterface.receiveForumJoinAndExit(visitFeedId, beVisitFeedId);
                    }
                }
            }
        }, subscription);
    }

    /**
     * An empty id sends nothing.
     */
    public void joinForum(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId))
            return;
        Observable<Pair<PhenixMeta, Object>> observable = new GroupModel().applyJoinGroup(groupFeedId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observer<Pair<PhenixMeta, Object>> observer = new Observer<Pair<PhenixMeta, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                // Failures are shown to the user as a toast with the message mapped by
                // ForumErrorUtil; a successful reply triggers no callback here.
                ToastUtil.showVerboseToast(errorResult.getErrorMsg());
            }

            @Override
            public void onNext(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
            }
        };
        Subscription subscribe = observable.subscribe(observer);
        subscription.add(subscribe);
    }

}
