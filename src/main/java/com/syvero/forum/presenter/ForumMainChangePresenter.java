/*
 * Presenter for a group main page: it resolves which group to show from the launching Intent,
 * loads the group's header info and announcements on background threads, and pushes results to the
 * view on the main thread. A new load starts at initData, passes through init and
 * convertVisitIdAndGetData, reads the local permission record and then fires the network requests.
 * Request progress is tracked in the int state fields, and the loading dialog and isRefresh guard
 * are released once the group-info request ends. Every Rx subscription goes into one
 * CompositeSubscription that onDestroyPresenter unsubscribes, after which callbacks see a null
 * view and stop.
 */
package com.syvero.forum.presenter;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.ToonMetaData;
import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ForumMainAppsContent;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.ShareDecodeModel;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.UriParams;
import com.syvero.tlog.TLog;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumMainChangePresenter implements ForumMainChangeContract.Presenter {

    private static final String TAG = ForumMainChangePresenter.class.getSimpleName();
    /**
     * Request states stored in the get* fields; isGetFinish treats both GET_FINISH and GET_ERROR
     * as finished, while GET_NO and GET_ING count as pending.
     */
    public static final int GET_NO = 1;
    public static final int GET_ING = 16;
    public static final int GET_FINISH = 256;
    public static final int GET_ERROR = 4096;

    public static final int UPDATE_GROUP = 1;
    public static final int UPDATE_APP = 2;
    public static final int UPDATE_LINK = 3;
    public static final int UPDATE_APP_AND_LINK = 4;
    public static final int UPDATE_ALL = 5;

    /**
     * Public so callers can reach the view; it is nulled in onDestroyPresenter, which is why every
     * async callback checks it before use.
     */
    public ForumMainChangeContract.View mView;
    private ForumMainChangeContract.Model mModel;
    /**
     * Holds every subscription made here, including the RxBus one from the constructor, so one
     * unsubscribe call cancels all pending work.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Created fresh on each initData call, so a share-code re-entry or a new Intent starts from an
     * empty bean.
     */
    public ForumMainBean mForumMainBean;
    //群频道信息
    private ContentGroupInfo mContentGroupInfo;
    public volatile ForumMainAppsContent mAppsInfo;//应用 链接信息数据
    private Map<Long, TNPGetListRegisterAppOutput> mRegisterAppMap;

    /**
     * Only getGroupInfo, getSign and getInitContent are written in this class; the rest are read
     * for the debug log in tryDismissLoadingDialog.
     */
    public int getGroupInfo = GET_NO;//群基本资料
    public int getGroupLevel = GET_NO;//权限
    public int getSign = GET_NO;//签到数据
    public int getApp = GET_NO;//应用展示
    public int getTop = GET_NO;//Top
    public int getGroupChat = GET_NO;//群聊
    public int getGroupChatInfo = GET_NO;//群聊人信息
    public int getInitContent = GET_NO;//频道初始化
    /**
     * Set while a load is in progress so a second convertVisitIdAndGetData call returns at once;
     * it is cleared only in tryDismissLoadingDialog.
     */
    private boolean isRefresh = false;
    /**
     * Defaults to true; only getOrgCommunicateStatus turns it off.
     */
    private boolean isCommunicAble = true;//主体是否可以主动沟通

    public ForumMainChangePresenter(IBaseView view) {
        this.mView = (ForumMainChangeContract.View) view;
        mModel = new ForumMainChangeModel();
        mSubscription = new CompositeSubscription();
        mAppsInfo = new ForumMainAppsContent();
        mRegisterAppMap = new HashMap<>();
        // Subscribes to the bus in the constructor, so refresh broadcasts are caught before
        // initData has been called.
        registerReceiver();
    }

    @Override
    public void initData(Intent intent) {
        mForumMainBean = new ForumMainBean();
        final String code = intent.getStringExtra("code");//扫描二维码获取到的code,用于分享
        if (code == null) {//普通点击进入页面 以及广播等等途径
            final String forumId = intent.getStringExtra("forumId");//群ID
            if (!TextUtils.isEmpty(forumId) && forumId.startsWith("g_")) {
                mForumMainBean.setFeedId(forumId);
                init(intent);
            } else {
                // The search result only sets the feed id; if the list is empty init still runs,
                // and the feed id stays unset on the new bean.
                Subscription subscribe = mModel.searchGroup(forumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<SearchGroupOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    e.printStackTrace();
                                    ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
                                    // Error type 1 gets the full-page network error view; other
                                    // errors show only a toast and leave the page as it is.
                                    if (result.getErrorType() == 1) {
                                        mView.showNetErrorView();
                                    } else {
                                        ToastUtil.showTextViewPrompt(result.getErrorMsg());
                                    }
                                }
                            }

                            @Override
                            public void onNext(SearchGroupOutput searchGroupOutput) {
                                if (searchGroupOutput != null && searchGroupOutput.getList() != null &&
                                        searchGroupOutput.getList().size() > 0) {
                                    mForumMainBean.setFeedId(searchGroupOutput.getList().get(0).getFeedId());
                                }
                                init(intent);
                            }
                        }
                );
                mSubscription.add(subscribe);
            }
        } else {//二维码分享
            Subscription subscribe = new ShareDecodeModel().decode(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShareDecodeModel.ShareDecryptBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ShareDecodeModel.ShareDecryptBean shareGroupDecryptBean) {
                            // The rebuilt Intent carries only forumId and an empty group source,
                            // so the recursive initData call takes the non-code branch and no
                            // visitFeedId is passed, which makes init fall back to the default
                            // feed id.
                            Intent temp = new Intent();
                            temp.putExtra("forumId", shareGroupDecryptBean.getForumId());
                            temp.putExtra("mGroupSource", "");
                            initData(temp);
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * Records the visiting card (or the default one when the Intent names none) and a placeholder
     * identity "0" before loading; getPermissionType overwrites both from the local record.
     */
    private void init(Intent intent) {
        final String cardFeedId = intent.getStringExtra("visitFeedId");//从哪一张名片来的
        String visit = TextUtils.isEmpty(cardFeedId) ? GroupCheckUtils.getDefaultFeedId() : cardFeedId;
        mForumMainBean.setGroupSource(intent.getStringExtra("mGroupSource"));
        mForumMainBean.setCardFeedId(visit);
        mForumMainBean.setIdentity("0");
        convertVisitIdAndGetData(true);
    }

    @Override
    public void convertVisitIdAndGetData(boolean isLoading) {
        if (mView == null || isRefresh) {
            return;
        }
        if (isLoading) {
            mView.showLoadingDialog(true);
        }
        isRefresh = true;
        getPermissionType();
        assembleData();
    }

    /**
     * Reads the local record with the highest permission for this group synchronously. A missing
     * record or status 0 gives identity "4"; otherwise the record's permission type becomes the
     * identity and its card feed id replaces the one set by init.
     */
    public void getPermissionType() {
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(mForumMainBean.getFeedId());
        if (myForumBean != null) {
            if (myForumBean.getStatus() == 0) {
                mForumMainBean.setIdentity("4");
            } else {
                mForumMainBean.setIdentity(myForumBean.getPermissionType() + "");
            }

            mForumMainBean.setCardFeedId(myForumBean.getCardFeedId());
        } else {
            mForumMainBean.setIdentity("4");
        }
    }

    /**
     * Only the exact string "0" disables communication; any other value, including null, enables
     * it.
     */
    public void getOrgCommunicateStatus(String cardFeedId) {
        //获取组织主体是否可以进行沟通
        String isCommunicate = new ForumCardModuleRouter().getOrgCommunicateStatus(cardFeedId);
        if (TextUtils.equals("0", isCommunicate)) {
            isCommunicAble = false;
        } else {
            isCommunicAble = true;
        }
    }

    @Override
    public boolean isCommunicAble() {
        return isCommunicAble;
    }

    @Override
    public void getForumBaseInfoData() {
        getGroupInfo = GET_ING;
        Subscription sub = mModel.getForumMainInfo(mForumMainBean.getFeedId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumMainForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getGroupInfo = GET_ERROR;
                        getInitContent = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ForumMainForumInfo bean) {
                        if (mView == null) {
                            return;
                        }
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            ForumMainForumInfo.TNPGroupOutput info = bean.getList().get(0);
                            if (info != null) {
                                //添加埋点信息
                                ForumBuriedPointUtil.groupSee(mForumMainBean.getFeedId(), info.getName(), mForumMainBean.getGroupSource());
                                mForumMainBean.setEnrollType(info.getEnrollType());
                                // The server's feed id replaces the requested one here, so the
                                // ContentGroupInfo built below and later requests use the returned
                                // value.
                                mForumMainBean.setFeedId(info.getFeedId());
                                mForumMainBean.setIconUrl(info.getGroupLogo());
                                // An empty member count becomes 0; a non-empty value is parsed as
                                // an int.
                                mForumMainBean.setMembers(!TextUtils.isEmpty(info.getGroupMemberCount()) ? Integer.parseInt(info.getGroupMemberCount()) : 0);
                                mForumMainBean.setSubTitle(info.getSpreadTitle());
                                mForumMainBean.setName(info.getName());
                                mForumMainBean.setBackground(info.getGroupBlackImg());
                                mForumMainBean.setIsDel(info.getIsDel());
                                mForumMainBean.setBbsType(info.getBbsType());
                                mForumMainBean.setBroadcastCategory(info.getBroadcastCategory());
                                mForumMainBean.setBroadcastSubCategory(info.getBroadcastSubCategory());
                                mForumMainBean.setGroupNo(info.getGroupNo());
                                mForumMainBean.setLevel(info.getLevel());
                                mContentGroupInfo = new ContentGroupInfo();
                                mContentGroupInfo.setFeedId(mForumMainBean.getCardFeedId());
                                mContentGroupInfo.setForumId(mForumMainBean.getFeedId());
                                mContentGroupInfo.setGroupName(mForumMainBean.getName());
                                mContentGroupInfo.setIdentity(mForumMainBean.getIdentity());

                                // Marked finished before updateHeadView so that call sees the
                                // finished state and redraws the header and closes the dialog.
                                getGroupInfo = GET_FINISH;
                                updateMyForumDBData();//比较MyForumDB中记录是否发生变化，有变化则更新数据库
                                updateHeadView();
                                mView.initContentListView();
                            } else {
                                getInitContent = GET_ERROR;
                                getGroupInfo = GET_FINISH;
                                mForumMainBean.setIsDel("1");
                                updateHeadView();
                            }
                        } else {
                            getInitContent = GET_ERROR;
                            getGroupInfo = GET_FINISH;
                            mForumMainBean.setIsDel("1");
                            updateHeadView();
                        }
                    }

                });
        mSubscription.add(sub);
    }

    @Override
    public void getForumSignData() {
        SignInInput signInInput = new SignInInput();
        signInInput.setGroupFeedId(mForumMainBean.getFeedId());
        signInInput.setFeedId(mForumMainBean.getCardFeedId());
        getSign = GET_ING;
        Subscription sub = mModel.getSignInStatus(signInInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentStatusOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getSign = GET_ERROR;
                        //签到数据获取失败，继续刷新头部
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ContentStatusOutput bean) {
                        getSign = GET_FINISH;
                        if (mView != null && bean != null) {
                            mView.updateSignStatus(bean.isSuccess(), false);
                        }
                        // Called on success as well as failure, but it only redraws once group
                        // info has finished.
                        updateHeadView();
                    }
                });
        mSubscription.add(sub);
    }

    private String getActivityUrl() {
        String url = "";
        List<String> configKeys = new ArrayList<>();
        configKeys.add("activities.toon.mobi");
        Map<String, String> map = new ForumConfigCenterModuleRouter().getControlConfigValue(configKeys);
        if (map != null) {
            url = map.get("activities.toon.mobi");
        }
        //配置中心未取到时使用默认地址
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
                url = "https://activities.example/manifest.json?engine=101";
            } else {
                url = "http://p100activities.example/manifest.json?engine=101";
            }
        }
        return url;
    }

    @Override
    public boolean isInGroup() {
        return mForumMainBean.isInGroup();
    }

    @Override
    public ContentGroupInfo getForumContentData() {
        return mContentGroupInfo;
    }

    @Override
    public ForumMainBean getForumBaseInfo() {
        return mForumMainBean;
    }

    @Override
    public void joinForum(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId) || mView == null) {
            return;
        }
        Observable<Pair<PhenixMeta, Object>> observable = new GroupModel().applyJoinGroup(groupFeedId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observer<Pair<PhenixMeta, Object>> observer = new Observer<Pair<PhenixMeta, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Context context = null;
                if (mView != null) {
                    context = mView.getContext();
                }
                if (context != null) {
                    ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                    ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                }
            }

            @Override
            public void onNext(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                if (phenixMetaObjectPair != null) {
                    if (mView != null && mView.getContext() != null && mView.getContext().getResources() != null) {
                        ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.forum_join_success));
                    }
                }
            }
        };


        Subscription subscribe = observable.subscribe(observer);
        mSubscription.add(subscribe);
    }

    /**
     * 更新MyForumDB数据，将群名称，Logo等信息更新到数据中
     */
    @Override
    public void updateMyForumDBData() {
        //访问群的名片和权限
        boolean isChange = false;
        MyForumBean myForum = MyForumDB.getInstance().getMyForumByFeedId(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId());
        if (myForum != null) {
            if (!myForum.getGroupName().equals(mForumMainBean.getName())) {
                myForum.setGroupName(mForumMainBean.getName());
                isChange = true;
            }
            if (!myForum.getGroupLogo().equals(mForumMainBean.getIconUrl())) {
                myForum.setGroupLogo(mForumMainBean.getIconUrl());
                isChange = true;
            }
            if (myForum.getGroupMemberCount() != mForumMainBean.getMembers()) {
                myForum.setGroupMemberCount(mForumMainBean.getMembers());
                isChange = true;
            }
            if (!TextUtils.isEmpty(mForumMainBean.getPinyin()) && !myForum.getPinyin().equals(mForumMainBean.getPinyin())) {
                myForum.setPinyin(mForumMainBean.getPinyin());
                isChange = true;
            }
            if (isChange) {
                MyForumDB.getInstance().addOrUpdateMyForum(myForum);
            }
        }
        if (mView != null && (myForum == null || isChange)) {
            mView.setResultCode(RESULT_OK);
        }
    }

    @Override
    public void updateForumFeed() {
        Subscription subscription = new ForumFeedModuleRouter().obtainFeed(mForumMainBean.getFeedId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //此处有错暂不处理
                        updateMyForumDBData();
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        if (tnpFeed != null && mForumMainBean != null) {
                            if (!tnpFeed.getTitle().equals(mForumMainBean.getName())) {//判断名称是否发生变化
                                tnpFeed.setTitle(mForumMainBean.getName());
                                new ForumFeedModuleRouter().addOrUpdateFeed(tnpFeed);
                            }
                            if (!tnpFeed.getTitlePinYin().equals(mForumMainBean.getPinyin())) {
                                mForumMainBean.setPinyin(tnpFeed.getTitlePinYin());
                            }
                        }
                        updateMyForumDBData();
                    }
                });
        mSubscription.add(subscription);
    }

    //注册接受广播事件
    public void registerReceiver() {
        Subscription sub = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date") ||
                                TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            TLog.logD(TAG, "收到广播" + intent.getAction());
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String groupId = intent.getStringExtra("beVisitFeedId");
                        if (mView != null && groupId != null && groupId.equals(mForumMainBean.getFeedId())) {
                            mView.setIsNeedRefresh(true);
                            mView.setReadyIsNeedRefresh();
                        }
                    }
                });
        if (mSubscription != null && sub != null) {
            mSubscription.add(sub);
        }
    }

    /**
     * 组装群数据及群公告
     */
    private void assembleData() {
        getForumBaseInfoData();
        getAnnounceData();
    }

    //获取群公告数据
    protected void getAnnounceData() {
        if (mForumMainBean != null && isInGroup()) {
            String forumId = mForumMainBean.getFeedId();
            final TNPGetGroupAfficheInputForm form = new TNPGetGroupAfficheInputForm();
            form.setFeedId(forumId);
            Subscription subscription = new GroupModel().getListGroupAnnouncement(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNPGroupAnnouncementOutput>() {
                        @Override
                        public void call(TNPGroupAnnouncementOutput output) {
                            List list = null;
                            if (output != null) {
                                list = output.getList();
                            }
                            if (mView != null) {
                                mView.addAnnounceData(list);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.addAnnounceData(null);
                            }
                        }
                    });
            if (mSubscription != null && subscription != null) {
                mSubscription.add(subscription);
            }
        } else if (mView != null) {
            mView.hideAnnounceData();
        }
    }

    /**
     * Collapses the state into pending or done; errors count as done so a failed request cannot
     * keep the dialog open.
     */
    private Boolean isGetFinish(int getInfo) {
        if (getInfo == GET_ERROR || getInfo == GET_FINISH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The header is drawn only once group info is done; an earlier caller such as a finished
     * sign-in request only logs the states, and the header picks up its data when group info
     * completes.
     */
    private void updateHeadView() {
        //群基本资料请求完毕则刷新界面
        if (isGetFinish(getGroupInfo) && mView != null) {
            mView.updateHeadView(mForumMainBean);
            tryDismissLoadingDialog();
        } else {
            TLog.logD(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo + "getSign " + getSign);
        }
    }

    @Override
    public void tryDismissLoadingDialog() {
        TLog.logD(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo + "getSign " + getSign + "getTop " + getTop + "getGroupChat " + getGroupChat + "getApp " + getApp + "getGroupChatInfo " + getGroupChatInfo + "getInitContent " + getInitContent);
        if (isGetFinish(getGroupInfo) && mView != null) {
            mView.dismissLoadingDialog();
            isRefresh = false;
        }
    }

    @Override
    public Map<String, Object> getCustomMapping(long appId) {

        Map<String, Object> customMapping = new HashMap<>();
        customMapping.put("openAppExtraCustomInfo", mRegisterAppMap.get(appId));
        return customMapping;
    }

    private ForumMainAppsItem setAppParams(final TNPGetListRegisterAppOutput bean, ForumMainAppsItem item) {
        //根据身份决定标题、图标、链接的取值优先级
        if ("1".equals(mForumMainBean.getIdentity()) || "2".equals(mForumMainBean.getIdentity())) {
            item.setName(StrUtils.getValueFrom(bean.getSfTitle(), bean.getConsoleTitle(), bean.getFfTitle(), bean.getAfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getSfIcon(), bean.getConsoleIcon(), bean.getFfIcon(), bean.getAfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getSfUrl(), bean.getConsoleUrl(), bean.getFfUrl(), bean.getAfUrl()));
        } else if ("3".equals(mForumMainBean.getIdentity())) {
            item.setName(StrUtils.getValueFrom(bean.getFfTitle(), bean.getConsoleTitle(), bean.getSfTitle(), bean.getAfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getFfIcon(), bean.getConsoleIcon(), bean.getSfIcon(), bean.getAfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getFfUrl(), bean.getConsoleUrl(), bean.getSfUrl(), bean.getAfUrl()));
        } else {
            item.setName(StrUtils.getValueFrom(bean.getAfTitle(), bean.getConsoleTitle(), bean.getSfTitle(), bean.getFfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getAfIcon(), bean.getConsoleIcon(), bean.getSfIcon(), bean.getFfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getAfUrl(), bean.getConsoleUrl(), bean.getSfUrl(), bean.getFfUrl()));
        }
        item.setAppId(bean.getAppId() + "");
        return item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TrendsConfig.REQUESTCODE_TO_FORUM_INFO:
                TLog.logD(TAG, "REQUESTCODE_TO_FORUM_INFO 资料页 返回");
                if (resultCode == 14) {
                    if (mView != null) {
                        mView.setResultCode(RESULT_OK);
                        mView.destroySelf();
                    }
                } else {
                    //从群资料返回后刷新
                    if (mView != null) {
                        mView.showLoadingDialog(true);
                        mView.setIsNeedRefresh(true);
                        mView.setReadyIsNeedRefresh();
                    }
                }
                break;

            case TrendsConfig.REQUESTCODE_TO_FORUM_SETTING_AVATAR_IMAGE:
                // 修改群logo
                if (data != null) {
                    String newAvatarUrl = data.getStringExtra("avatarUrl");
                    if (newAvatarUrl != null) {
                        mForumMainBean.setIconUrl(newAvatarUrl);
                        getGroupInfo = GET_FINISH;
                        updateHeadView();
                        updateMyForumDBData();
                    }
                }
                break;
            case TrendsConfig.REQUESTCODE_TO_FORUM_SETTING_BACKGROUND_IMAGE:
                // 修改群背景图片
                if (data != null) {
                    String newBackGroundUrl = data.getStringExtra("avatarUrl");
                    if (newBackGroundUrl != null) {
                        mForumMainBean.setBackground(newBackGroundUrl);
                        getGroupInfo = GET_FINISH;
                        updateHeadView();
                        updateMyForumDBData();
                    }
                }
                break;
        }
    }

    @Override
    public boolean getCurrentDataStatus() {
        if (getGroupInfo == GET_ERROR && getInitContent == GET_ERROR) {
            return true;
        }
        return false;
    }

    @Override
    public OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem item) {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = item.getAppId() + "";
        info.url = item.getUrl();

        try {
            String urlDecode = URLDecoder.decode(item.getUrl(), "utf-8");
            Uri uri = Uri.parse(urlDecode);
            UriParams uriParams = new UriParams(uri);
            Map<String, Object> params = uriParams.getParams();
            String cardFeedId = isAnonymous(mForumMainBean.getFeedId()) ? null : mForumMainBean.getCardFeedId();
            params.put("myFeedId", cardFeedId);
            params.put("backToPrev", "1");
            uriParams.setParams(params);
            info.url = URLEncoder.encode(uriParams.getUrl(), "utf-8");
            info.setCustomMapping(getCustomMapping(item.getAppId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        info.visitType = 1;
        return info;
    }

    @Override
    public OpenAppInfo getOpenActivityData(ForumMainAppsItem item) {
        //打开活动
        String activityAspect = mForumMainBean.getIdentity();
        if (TextUtils.equals("3", activityAspect)) {
            activityAspect = "2";
        } else if (TextUtils.equals("1", activityAspect) || TextUtils.equals("2", activityAspect)) {
            activityAspect = "3";
        } else {
            activityAspect = "1";
        }

        OpenAppInfo info = new OpenAppInfo(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(), null, null, item.getLinkUrl(), null, null, true, 7);
        info.appId = item.getAppId();
        info.aspect = activityAspect;

        return info;
    }

    @Override
    public OpenAppInfo getOpenAppData(ForumMainAppsItem item) {
        //fg注册类型 1 是链接 2是应用
        int registerType = 1;
        if (item.getType() == 1) {
            registerType = 1;
        } else if (item.getType() == 2 || item.getType() == 3) {
            registerType = 2;
        }
        String visitorAspect = mForumMainBean.getIdentity();
        if (TextUtils.equals("3", visitorAspect)) {
            visitorAspect = "2";
        } else if (TextUtils.equals("1", visitorAspect) || TextUtils.equals("2", visitorAspect)) {
            visitorAspect = "3";
        } else {
            visitorAspect = "1";
        }

        OpenAppInfo info = null;

        if (registerType == 1) {// 1 链接
            info = new OpenAppInfo();
            info.url = assembleAppRecommendURL(item.getLinkUrl(), mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(),
                    Long.parseLong(item.getAppId()), Integer.valueOf(visitorAspect), item.getName());
        } else {// 2 应用
            info = new OpenAppInfo(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(), null, null,
                    item.getLinkUrl(), null, null, true, 7);
            info.visitType = 1;
            info.appId = item.getAppId();
            // Item type 2 maps to register type 1 and type 3 maps to 2.
            info.registerType = item.getType() == 2 ? 1 : 2;//1 是fg 2是普通的
            info.url = item.getLinkUrl();
            info.aspect = visitorAspect;
        }
        return info;
    }

    @Override
    public CAddLinkForSettingBean getAddLinkForSettingBean() {
        String feedId = mForumMainBean.getFeedId();
        String beFeedId = mForumMainBean.getCardFeedId();
        String source = "2";
        int useScope = -3;
        String type = "1";
        OrgAdminEntity entity = null;
        CAddLinkForSettingBean beanLink = new CAddLinkForSettingBean();
        beanLink.setFeedId(feedId);
        beanLink.setBeFeedId(beFeedId);
        beanLink.setSource(source);
        beanLink.setUseScope(useScope);
        beanLink.setEntity(entity);
        beanLink.setType(type);
        return beanLink;
    }

    @Override
    public void updateContentStatus(int status) {
        getInitContent = status;
        tryDismissLoadingDialog();
    }

    @Override
    public void signForum() {
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
        } else {
            SignInInput signInInput = new SignInInput();
            signInInput.setFeedId(mForumMainBean.getCardFeedId());
            signInInput.setGroupFeedId(mForumMainBean.getFeedId());
            Subscription sub = mModel.signIn(signInInput).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentStatusOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            //签到失败 不展示View
                        }

                        @Override
                        public void onNext(ContentStatusOutput bean) {
                            if ((bean != null && bean.isSuccess()) && mView != null) {
                                // 签过到了
                                mView.updateSignStatus(bean.isSuccess(), true);
                            }
                        }
                    });
            mSubscription.add(sub);
        }
    }

    /**
     * The url argument is replaced by the host "recommend", so the result is built from the ids,
     * app id, aspect and name alone.
     */
    private String assembleAppRecommendURL(String url, String visitFeedId, String beVisitFeedId,
                                           long appId, int aspectType, String appName) {
        url = "recommend";
        HashMap<String, Object> param = new HashMap<>();
        param.put("visitFeedId", visitFeedId);
        param.put("beVisitFeedId", beVisitFeedId);
        param.put("instanceId", appId);
        param.put("appName", appName);
        param.put("aspectType", aspectType);
        url = build(url, null, param);

        return url;
    }

    /**
     * Produces the custom scheme prefix plus host, an optional path (given a leading slash if it
     * lacks one) and, when the map is non-empty, "?params=" followed by the map as JSON. For
     * example host "recommend", no path and map {aspectType: 1} gives the prefix +
     * "recommend?params={"aspectType":1}". An empty host gives null.
     */
    public String build(String host, String path, HashMap<String, Object> map) {
        String result = null;
        if (!TextUtils.isEmpty(host)) {
            StringBuilder urlBuilder = new StringBuilder("toon://").append(host);
            if (path != null && path.length() > 0) {
                if (!path.startsWith("/")) {
                    urlBuilder.append("/");
                }
                urlBuilder.append(path);
            }
            if (map.size() > 0) {
                JSONObject json = new JSONObject(map);
                String jsonString = json.toString();
                urlBuilder.
                        append("?params=").append(jsonString);
            }
            result = urlBuilder.toString();
        }
        return result;
    }

    /**
     * 判断 是否是游客
     */
    private boolean isAnonymous(String groupFeedId) {
        // A visitor counts as anonymous when the group has no local permission record or the
        // record's permission type is 0.
        boolean isAnonymous = false;
        MyForumBean forumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        if (forumBean == null) {
            isAnonymous = true;
        } else {
            isAnonymous = forumBean.getPermissionType() == 0 ? true : false;
        }
        return isAnonymous;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mContentGroupInfo = null;
        mForumMainBean = null;
        mAppsInfo = null;

        mModel = null;
        mView = null;
        if (mRegisterAppMap != null) {
            mRegisterAppMap.clear();
            mRegisterAppMap = null;
        }

    }
}
