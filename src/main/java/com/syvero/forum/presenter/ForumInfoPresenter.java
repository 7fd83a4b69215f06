/*
 * Drives a group detail screen for a ForumInfoContract.View. It loads the group's settings, a
 * member preview, the pending-application count, the link list and the collection state from the
 * network, writes parts of them to local databases, and pushes the results into the view.
 * setForumInfoData must run first, since it creates the model, the bean holding the card and group
 * feed ids, and the CompositeSubscription that later requests are added to. Loading is chained:
 * settings first, then members, then the application count and links, with a shared counter
 * deciding when the loading dialog opens and closes. Results of launched screens come back through
 * onActivityResult, which dispatches by request code, and onBackPressed broadcasts refresh intents
 * over RxBus according to flags set along the way.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.map.PluginMapLocationBean;
import com.syvero.content.business.network.PhenixMeta;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.content.business.report.ReportAssist;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CollectionBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.ForumInfoBean;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.GroupLinkDelInput;
import com.syvero.forum.bean.GroupLinkListInput;
import com.syvero.forum.bean.GroupLinkListOutput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.forum.router.ScannerModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.ForumShareUtils;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx requests here subscribe on the io scheduler and deliver on the Android main thread; the
 * callbacks that check mView for null ignore results arriving after onDestroyPresenter has cleared
 * it.
 */
public class ForumInfoPresenter implements ForumInfoContract.Presenter {
    /**
     * Cast from the IBaseView given to the constructor and set to null by onDestroyPresenter,
     * which is why callbacks test it before use.
     */
    protected ForumInfoContract.View mView;
    /**
     * Holds the visitor's card feed id, the visited group feed id and, once loaded, the group
     * settings; many click handlers call getSettingInfo() and need getForumInfoData or its cached
     * fallback to have filled it first.
     */
    protected ForumInfoBean mBean;
    /**
     * Gathers request subscriptions so onDestroyPresenter can cancel them with a single
     * unsubscribe.
     */
    private CompositeSubscription mSubscription;
    /**
     * "4" when the local permission row is missing or has status 0, otherwise the stored integer
     * permission type as a string; onEditInfo and onLocation only proceed when it equals "1".
     */
    private String permissionType;
    private String userName = "";
    private String level = "1";//缺省为普通用户
    /**
     * Total member count from the last member response, taken from the response's count field
     * rather than the size of the preview list.
     */
    private int memberCount = 0;
    /**
     * Latest result of getApplyMemberCount, passed on to the auditing screen by onApplyList.
     */
    private int applyCount = 0;
    /**
     * Collection record id for this group, empty when none is known. getCollectData sets it only
     * for a non-empty id other than "-1", onAddCollect replaces it with the response id, and
     * onRemoveCollect clears it.
     */
    private String collectId = "";
    private ForumInfoContract.Model mModel;
    /**
     * When true, onBackPressed sends a "refresh_group_frame_date" intent, which presenters
     * listening for the same group answer by reloading their member preview.
     */
    private boolean is_group_refresh = false;//部落详情页面信息是否刷新
    /**
     * When true, onBackPressed sends "broadcast_refresh" with isDel set; only a successful quit or
     * removal sets it.
     */
    private boolean is_frame_refresh = false;//部落frame页面信息是否刷新
    /**
     * Nesting depth of pending loads. The dialog is shown only when this rises from zero and
     * hidden only when it falls back to zero, so chained requests share one dialog.
     */
    private int mLoadingCount = 0;//控制加载动画弹出的次数

    private OpenForumAssist openForumAssist;
    private AppModuleRouter mAppRouter;
    /**
     * Written by getOrgCommunicateStatus and read through isCommunicAble(); starts as true.
     */
    private boolean isCommunicAble = true;//是否可以聊天
    private String fromWhere;
    /**
     * Links shown through showLinkData. getAppAndLink fills it, and getLinkReuslt and
     * deleteForumLink edit it in place; it is null until links load or when the response had no
     * list.
     */
    private List<GroupLinkBean> mLinkList;//部落应用列表

    /**
     * Paging for the member preview request: the first page with five entries, matching the cap of
     * five applied when the preview is shown.
     */
    private String memberPageStart = "0";
    private String memberPageSize = "5";

    /**
     * The view passed in must implement ForumInfoContract.View, otherwise the cast throws
     * ClassCastException; nothing else is created until setForumInfoData runs.
     */
    public ForumInfoPresenter(IBaseView baseView) {
        this.mView = (ForumInfoContract.View) baseView;
    }

    @Override
    public String getCollectId() {
        return collectId;
    }

    /**
     * Prepares the model, bean, helpers and subscription container for one group, and must be
     * called before any loader or click handler. The from-type is fixed at 1, and fromWhere is
     * kept for onBackPressed. Permission is read synchronously from the local database at the end,
     * so getPermissionType() has a value before the first network result arrives.
     */
    @Override
    public void setForumInfoData(String myCardFeedId, String beVisitedFeedId,String fromWhere) {
        mModel = new GroupModel();
        mBean = new ForumInfoBean();
        openForumAssist = new OpenForumAssist();
        mAppRouter = new AppModuleRouter();
        this.fromWhere = fromWhere;
        mBean.setCardFeedId(myCardFeedId);
        mBean.setGroupFeedId(beVisitedFeedId);
        mBean.setFromType(1);

        // Listens for the same "refresh_group_frame_date" action that onBackPressed sends, so a
        // presenter still showing the same group reloads its member preview after another screen
        // for that group closes with is_group_refresh set.
        RxBus.getInstance().toObservable(Intent.class).
                filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // The mView check drops intents that arrive after onDestroyPresenter, and
                        // the action check ignores the "broadcast_refresh" intents sent on the
                        // same bus.
                        return mView != null && intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Only an intent whose beVisitFeedId equals this group's id triggers a
                        // reload; getForumMemberData reads the enroll type from the settings, so
                        // settings must already be loaded when such an intent arrives.
                        if (mBean.getGroupFeedId().equals(intent.getStringExtra("beVisitFeedId"))) {
                            getForumMemberData(false);
                        }
                    }
                });
        // Created before any request method can run, since each of them adds its subscription
        // here.
        mSubscription = new CompositeSubscription();
        getPermissionType(beVisitedFeedId);
    }

    /**
     * Any value other than "0", null included, leaves chatting enabled: "0" gives false, while "1"
     * or null gives true.
     */
    public void getOrgCommunicateStatus(String cardFeedId) {
        ForumCardModuleRouter moduleRouter = new ForumCardModuleRouter();
        String enableOrg = moduleRouter.getOrgCommunicateStatus(cardFeedId);
        if (TextUtils.equals(enableOrg, "0")) {
            isCommunicAble = false;
        } else {
            isCommunicAble = true;
        }
    }

    /**
     * Reads the highest-permission row for the group from the local feed database. A missing row
     * and a row with status 0 both map to "4"; otherwise the integer permission type becomes a
     * string, so 1 becomes "1".
     */
    public void getPermissionType(String groupFeedId) {
        MyForumBean bean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        if (bean != null) {
            if (bean.getStatus() == 0) {
                permissionType = "4";
            } else {
                permissionType = "" + bean.getPermissionType();
            }
        } else {
            permissionType = "4";
        }
    }

    @Override
    public boolean isCommunicAble() {
        return isCommunicAble;
    }

    @Override
    public String getPermissionType() {
        return permissionType;
    }

    /**
     * @return void
     * @Description:获取部落基本信息
     */
    @Override
    public void getForumInfoData() {
        // Returns quietly before setForumInfoData has run or after onDestroyPresenter has cleared
        // the bean.
        if (null == mBean) {
            return;
        }
        // On success this loading level is closed further down the chain, in getMemberFeedList or
        // in the empty-member branch; on error it is closed at the end of the error handler.
        showLoadingDialog();
        final String groupFeedId = mBean.getGroupFeedId();
        CheckIfMemberInput checkMember = new CheckIfMemberInput();
        checkMember.setGroupFeedId(groupFeedId);

        TNPGetListGroupInputForm groupInputForm = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> inputList = new ArrayList<>();
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(groupFeedId);
        // The request list holds a single entry, this group's feed id at DEFAULT_VERSION_FLOAT, so
        // the response is expected to carry at most that one group.
        input.setVersion(ForumConfigs.DEFAULT_VERSION_FLOAT);
        inputList.add(input);
        groupInputForm.setFeedList(inputList);
        Subscription subscription = mModel.getListGroup(groupInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGroupOutput>() {
                    @Override
                    public void call(TNPGroupOutput tnpGroupOutput) {
                        if (mView == null || tnpGroupOutput == null) {
                            return;
                        }
                        TNPGroupOutputForm settingInfo = null;
                        // Only the first element of the response list is used; a null output or an
                        // empty list leaves the screen as it was.
                        if (tnpGroupOutput.getList() != null && tnpGroupOutput.getList().size() > 0) {
                            settingInfo = tnpGroupOutput.getList().get(0);
                        }
                        if (settingInfo != null) {
                            mBean.setSettingInfo(settingInfo);
                            // Caches fresh settings so that the error handler below can fall back
                            // to them when a later request fails.
                            ForumInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(groupFeedId, settingInfo);
                            mView.showAvatar(settingInfo.getGroupLogo());
                            mView.showForumName(settingInfo.getName());
                            mView.showForumSubtitle(settingInfo.getSpreadTitle());
                            mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(settingInfo.getEnrollType())));
                            settingInfo.setIsSpecifyLocation(settingInfo.getIsSpecifyLocation());
                            // IsSpecifyLocation 0 means a concrete address is shown; any other
                            // value is turned into a string, for example 2 becomes "2", and mapped
                            // to a label by GroupCheckUtils.getLocationType.
                            mView.setLocation(settingInfo.getIsSpecifyLocation()==0 ? settingInfo.getAddress():GroupCheckUtils.getLocationType(""+settingInfo.getIsSpecifyLocation()));
                            // Member loading starts only after the settings are stored, because
                            // its success handler reads the enroll type from them.
                            getForumMemberData(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        // On any failure the last cached settings for this group are used, so the
                        // screen can still fill in without a network.
                        TNPGroupOutputForm settingInfo = ForumInfoDBMgr.getInstance().getData1(groupFeedId);
                        if (settingInfo != null) {
                            mBean.setSettingInfo(settingInfo);
                            mView.showAvatar(settingInfo.getGroupLogo());
                            mView.showForumName(settingInfo.getName());
                            mView.showForumSubtitle(settingInfo.getSpreadTitle());
                            mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                            mBean.getSettingInfo().setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation());
                            // The cached path chooses differently from the success path: it shows
                            // the address whenever that is non-empty and otherwise the
                            // location-type label, whatever the IsSpecifyLocation value.
                            mView.setLocation(TextUtils.isEmpty(mBean.getSettingInfo().getAddress()) ? GroupCheckUtils.getLocationType(""+mBean.getSettingInfo().getIsSpecifyLocation()):mBean.getSettingInfo().getAddress());
                            getForumMemberData(false);
                            // The failure is still reported as a toast, even though cached data is
                            // on screen.
                            ErrorUtil.NetWorkErrorResult e = ErrorUtil.getErrorResult(throwable);
                            mView.showToast(e.getErrorMsg());
                        } else {
                            // With nothing cached, the view switches to its no-network empty
                            // state.
                            mView.showNoDataView(com.syvero.forum.R.drawable.icon_view_empty_no_network,
                                    "common_000_001", 450, 388);
                        }
                        // Balances the showLoadingDialog at the top of this method in both error
                        // branches.
                        dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @return void
     * @Description:获取部落成员数据
     */
    @Override
    public void getForumMemberData(final boolean onlyMember) {
        // Requests the first page of members with status "1" and version "0". A non-empty result
        // drives the rest of the screen: permission and apply views, the member count, a preview
        // of at most five members, the pending-application count and the link list.
        TNPGetGroupMemberInputForm memberInputForm = new TNPGetGroupMemberInputForm();
        memberInputForm.setFeedId(mBean.getGroupFeedId());
        memberInputForm.setPageStart(memberPageStart);
        memberInputForm.setPageSize(memberPageSize);
        memberInputForm.setVersion("0");
        memberInputForm.setStatus("1");
        Subscription subscription = mModel.getListGroupCard(memberInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes one loading level on any failure; only RxError failures produce a
                        // toast, and other throwables end without a message.
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput tnpGroupCardListOutput) {
                        if (mView != null) {
                            // The preview is the head of the list capped at five: seven entries
                            // give subList(0, 5), three entries give subList(0, 3). showApplyView
                            // reads the enroll type from the loaded settings.
                            if (tnpGroupCardListOutput != null && tnpGroupCardListOutput.getList() != null && tnpGroupCardListOutput.getList().size() > 0) {
                                //设置部落权限
                                mView.setPermissionView(getPermissionType());
                                //设置申请view
                                mView.showApplyView(permissionType, String.valueOf(mBean.getSettingInfo().getEnrollType()));

                                //显示部落人数
                                int tempMemberCount = tnpGroupCardListOutput.getGroupMemberCount();
                                // The displayed count comes from the response's group member
                                // count, so it can exceed the five members shown in the preview.
                                memberCount = tempMemberCount;
                                mView.showMemberCount(memberCount);
                                //显示部头成员
                                getMemberFeedList(tnpGroupCardListOutput.getList().subList(0,tnpGroupCardListOutput.getList().size() < 5 ? tnpGroupCardListOutput.getList().size() :5));
                                //获取申请人数
                                getApplyMemberCount("2", mBean.getGroupFeedId());

                                // Links are fetched last in the chain; their failure never affects
                                // the loading counter.
                                getAppAndLink();
                            }else{
                                    // An empty or missing member list still closes the loading
                                    // level that the caller opened.
                                    dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @param groupFeedId
     * @return void
     * @Description:获取申请人数目
     */
    public void getApplyMemberCount(final String status, final String groupFeedId) {
        // Counts members of one group in a given status. Status "2" treats the number as pending
        // applications and shows it through showApplyCount; any other status shows it as the
        // member count. An empty group id sends an empty id list.
        ArrayList<String> feedIds = new ArrayList<>();
        if (!TextUtils.isEmpty(groupFeedId)) {
            feedIds.add(groupFeedId);
        }
        TNPGetGroupMemberCountInput inputBean = new TNPGetGroupMemberCountInput();
        inputBean.setList(feedIds);
        inputBean.setStatus(status);
        // Builds a new GroupModel instead of using mModel; a null observable ends the call without
        // sending a request.
        Observable<TNPGetGroupMemberCountOutput> resultOb = new GroupModel().
                getGroupMemberCount(inputBean);
        if (resultOb == null) {
            return;
        }
        Subscription subscription = resultOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput tnpGetGroupCountOutput) {
                        if (mView != null && tnpGetGroupCountOutput != null && tnpGetGroupCountOutput.getUserListCounts() != null) {
                            Map<String, Integer> userListCounts = tnpGetGroupCountOutput.getUserListCounts();
                            if (userListCounts!= null && userListCounts.size()>0) {
                                // The count map is keyed by group feed id, so a response of
                                // {groupFeedId: 3} sets applyCount to 3.
                                applyCount = userListCounts.get(groupFeedId);
                                if (TextUtils.equals(status, "2")) {
                                    mView.showApplyCount(permissionType, "" + mBean.getSettingInfo().getEnrollType(), String.valueOf(applyCount));
                                } else {
                                    mView.showMemberCount(applyCount);
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @param myCardFeedId
     * @return void
     * @Description:获取我的名片名称
     */
    private void getUserName(String myCardFeedId) {
        // Copies the logged-in user's title into userName, which onGroupChat puts in front of the
        // default chat name; the parameter is not read.
        userName = LoginUtils.getInstance().getTitle();
    }

    /**
     * @param outputFormBeanList
     * @return void
     * @Description:部头成员
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> outputFormBeanList) {
        // Converts the preview members, gives them to the view together with the current
        // permission, then closes one loading level; this is where the loading chain begun by
        // getForumInfoData normally ends.
        List<ParticipantMemberBean> headMemberList = buildParticipantMemberBean(outputFormBeanList);
        mView.setForumMember(getPermissionType(), headMemberList);
        dismissLoadingDialog();
    }

    /**
     * Entries that are null or lack a card feed id are skipped, so five entries with one missing
     * id give four beans. Null fields get defaults: permission "0", card id "-1", and an empty
     * string for the other text fields.
     */
    private List<ParticipantMemberBean> buildParticipantMemberBean(List<TNPGroupCardOutput> outputFormBeanList) {
        List<ParticipantMemberBean> memberBeanList = new ArrayList<>();
        if (outputFormBeanList != null) {
            for (TNPGroupCardOutput tnpGroupCardOutputForm : outputFormBeanList) {
                if (tnpGroupCardOutputForm != null && !TextUtils.isEmpty(tnpGroupCardOutputForm.getCardFeedId())) { //没有cardFeedId的不显示
                    ParticipantMemberBean partMemberBean = new ParticipantMemberBean();
                    partMemberBean.setPermissionType(tnpGroupCardOutputForm.getPermissionType() != null ? tnpGroupCardOutputForm.getPermissionType() : "0");
                    partMemberBean.setCreateTime(tnpGroupCardOutputForm.getCreateTime() != null ? tnpGroupCardOutputForm.getCreateTime() : "");
                    partMemberBean.setAvatar(tnpGroupCardOutputForm.getAvatar() != null ?tnpGroupCardOutputForm.getAvatar():"");
                    partMemberBean.setCardId(tnpGroupCardOutputForm.getCardFeedId() !=null ? tnpGroupCardOutputForm.getCardFeedId():"-1");
                    partMemberBean.setIntroduction(tnpGroupCardOutputForm.getSubTitle() != null ?tnpGroupCardOutputForm.getSubTitle() :"");
                    partMemberBean.setNickname(tnpGroupCardOutputForm.getTitle() != null ?tnpGroupCardOutputForm.getTitle():"");
                    partMemberBean.setGroupMemberTag(tnpGroupCardOutputForm.getGroupMemberTag() != null ? tnpGroupCardOutputForm.getGroupMemberTag():"");
                    partMemberBean.setUserId(tnpGroupCardOutputForm.getUserId() != null ? tnpGroupCardOutputForm.getUserId():"");
                    memberBeanList.add(partMemberBean);
                }
            }
        }
        return memberBeanList;
    }

    @Override
    public void getAppAndLink(){
        // Requests up to 50 links for the group and does nothing once the bean has been cleared.
        if (mBean != null){
            GroupLinkListInput linkListInput = new GroupLinkListInput();
            linkListInput.setPageSize(50);
            linkListInput.setGroupId(mBean.getGroupFeedId());
            Subscription subscription = TNPForumService.queryLink(linkListInput).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GroupLinkListOutput>() {
                        @Override
                        public void call(GroupLinkListOutput output) {
                            if (mView != null){
                                // A null output stores and shows null, which replaces whatever
                                // list was displayed before.
                                mLinkList = output != null ? output.getList() : null;
                                mView.showLinkData(mLinkList);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //加载出错就不显示应用入口
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * @return void
     * @Description:点击右键
     */
    @Override
    public void onRightButtonClick() {
    }

    /**
     * @return void
     * @Description:点击编辑
     */
    @Override
    public void onEditInfo() {
        // Opens the editor only when settings are loaded and permissionType is "1". Its result
        // returns under request code 100, where RESULT_OK reloads the settings and sets
        // is_group_refresh.
        if (mView == null || mBean.getSettingInfo() == null) {
            return;
        }
        if (!"1".equals(permissionType)) {
            return;
        }

        // Passes the current settings, with the enroll type converted to a string; the cast
        // requires the view's context to be an Activity.
        openForumAssist.openEditForumActivity((Activity) mView.getContext(), mBean.getSettingInfo().getCardFeedId(),
                mBean.getSettingInfo().getFeedId(), mBean.getSettingInfo().getName(),
                mBean.getSettingInfo().getSpreadTitle(), mBean.getSettingInfo().getGroupBlackImg(),
                mBean.getSettingInfo().getGroupLogo(), mBean.getSettingInfo().getBroadcastCategory(),
                mBean.getSettingInfo().getBbsType(), mBean.getSettingInfo().getEnrollType() + "",
                "", "0", 100);
    }

    /**
     * @return void
     * @Description:点击头像
     */
    @Override
    public void onAvatar() {
        // Shows the group logo full-size, with icon_forum_head as the fallback drawable; the
        // settings must already be loaded.
        new ImageModuleRouter().openBigIconByIcon((Activity) mView.getContext(),
                mBean.getSettingInfo().getGroupLogo(), R.drawable.icon_forum_head);
    }

    /**
     * @return void
     * @Description:点击二维码
     */
    @Override
    public void onQrcode() {
        // Needs only the feed ids held in the bean, not the loaded settings.
        new ScannerModuleRouter().openQRCodeActivity(mView.getContext(), mBean.getGroupFeedId(), mBean.getCardFeedId());
    }

    /**
     * @return void
     * @Description:点击申请模式
     */
    @Override
    public void onJoinMode() {
        if (mView == null) {
            return;
        }
        // The current enroll type is sent as a string; the chosen mode comes back under request
        // code 106 and is handled by onSetJoinModeResult.
        openForumAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                mBean.getSettingInfo().getEnrollType() + "", 106);
    }

    /**
     * @return void
     * @Description:点击地址
     */
    @Override
    public void onLocation() {
        // Same "1" permission rule as onEditInfo; the chosen location returns under request code
        // 104 and goes to onLocationResult.
        if (null == mView || !"1".equals(permissionType) ) {
            return;
        }
        new OpenForumAssist().openGroupSurroundLocation((Activity)mView.getContext(),mBean.getSettingInfo().getIsSpecifyLocation()+"",
                mBean.getSettingInfo().getAddress(),mView.getContext().getResources().getString(R.string.forum_location_title),
                104);
    }

    /**
     * @return void
     * @Description:点击邀请成员
     */
    @Override
    public void onInviteMembers() {
        // Records a tracking event with the group id and name first; a JSONException only prints
        // its stack trace, so the contact chooser still opens.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupInvitation", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContactModuleRouter router = new ContactModuleRouter();
        if (router != null) {
            // The chooser's result returns under request code 113 and is routed to
            // onInviteMembers(int, Intent).
            router.openContactChoosePeople((Activity) mView.getContext(), 1,
                    mBean.getCardFeedId(), null, null, mBean.getGroupFeedId(),0,
                    113);
        }
    }

    /**
     * @return void
     * @Description:点击成员
     */
    @Override
    public void onMemberList() {
        // Without loaded settings it shows the generic error prompt instead of navigating.
        if (null == mBean || null == mBean.getSettingInfo()) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        OpenForumAssist openForumAssist = new OpenForumAssist();
        // This screen also uses request code 113, so its result goes through the same handler as
        // the contact chooser: a result without data reloads members, and a result with data sends
        // invitations.
        openForumAssist.openGroupMembersActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), permissionType,
                mBean.getSettingInfo().getName(),mView.getContext().getString(R.string.forum), 113);
    }

    /**
     * @return void
     * @Description:成员项点击
     */
    @Override
    public void onMemberItem(AdapterView<?> adapterView, int position) {
        ParticipantMemberBean memberBean = (ParticipantMemberBean) adapterView.getAdapter().getItem(position);

        // A null item is ignored. An item whose avatar or card id is "-1" acts as the invite
        // entry, and any other member opens the full member list.
        if (memberBean != null) {
            // 头像或名片为"-1"的项是邀请入口
            if (TextUtils.equals(memberBean.getAvatar(),"-1")
                    || (TextUtils.equals(memberBean.getCardId(),"-1"))){
                onInviteMembers();
            }else {
                onMemberList();
            }
        }
    }

    /**
     * @return void
     * @Description:点击申请列表
     */
    @Override
    public void onApplyList() {
        // Passes the last known applyCount; the auditing screen's result returns under request
        // code 114 and reloads members on RESULT_OK.
        OpenForumAssist openForumAssist = new OpenForumAssist();
        openForumAssist.openForumAuditingActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), applyCount, 114);
    }

    /**
     * @return void
     * @Description:点击帖子分类
     */
    @Override
    public void onTopicClassify() {
        // Reads the group name from the settings, so getForumInfoData must have filled them.
        new ForumContentModuleRouter().openTopicTypeManageActivity((Activity) mView.getContext(), mBean.getCardFeedId(),
                mBean.getGroupFeedId(), mBean.getSettingInfo().getName());
    }

    /**
     * @return void
     * @Description:点击群聊
     */
    @Override
    public void onGroupChat() {
        // Tracking follows the same pattern as onInviteMembers. The proposed chat name is userName
        // followed by the forum_group_chat_name string, and request code 10 only marks the group
        // for refresh.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupGroupChatAdd", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new OpenForumAssist().openGroupChatChoiceActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(),
                userName + mView.getContext().getResources().getString(R.string.forum_group_chat_name), 10);
    }
    /**
     * @return void
     * @Description:点击分享
     */
    @Override
    public void onShare() {
        // Requires loaded settings and shares the group's name, subtitle and logo.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        new ForumShareUtils().shareForum(mView.getContext(), mBean.getCardFeedId(),
                mBean.getGroupFeedId(), mBean.getSettingInfo().getName(), mBean.getSettingInfo().getSpreadTitle(),
                mBean.getSettingInfo().getGroupLogo());
    }

    /**
     * @return void
     * @Description:点击更换领导
     */
    @Override
    public void onChange() {
        // The result returns under request code 121, and onChangeResult closes this screen only
        // when the result code is 14.
        OpenForumAssist openForumAssist = new OpenForumAssist();
        openForumAssist.openGroupChangeLeaderActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), mView.getContext().getResources().getString(R.string
                        .forum_setting_change_forumLeader), 121);
    }

    /**
     * @return void
     * @Description:获取收藏信息
     */
    @Override
    public void getCollectData() {
        // Looks up whether the logged-in user has collected this group, using collection type
        // "13". The loading level opened here is closed in both onNext and onError.
        showLoadingDialog();
        String userId = LoginUtils.getInstance().getId();
        Subscription subscription = new ForumCollectionModuleRouter().findCollectionsByStr(mBean.getGroupFeedId(),
                "13", userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String collectionData) {
                        if (mView != null) {
                            if (!TextUtils.isEmpty(collectionData)) {
                                CollectionBean collectionBean2 = new Gson().fromJson(collectionData, new
                                        TypeToken<CollectionBean>() {
                                        }.getType());
                                // The response JSON is parsed into a CollectionBean; an empty id
                                // or "-1" leaves collectId unchanged, so an earlier value
                                // survives.
                                if (collectionBean2 != null) {
                                    if (!TextUtils.isEmpty(collectionBean2.getCollectId())
                                            && !"-1".equals(collectionBean2.getCollectId())) {
                                        collectId = collectionBean2.getCollectId();
                                    }
                                }
                            }
                            dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @return void
     * @Description:点击添加收藏
     */
    @Override
    public void onAddCollect() {
        // Requires loaded settings, records a tracking event, then stores the group as a
        // collection item using the same type "13" that getCollectData queries.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupCollection", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The collection content is the JSON of this map, with forumId, title, subtitle and
        // avatarId taken from the bean and settings; Gson serialises a HashMap without a fixed key
        // order.
        HashMap<String, String> forum = new HashMap<>();
        forum.put("forumId", mBean.getGroupFeedId());
        forum.put("title", mBean.getSettingInfo().getName());
        forum.put("subtitle", mBean.getSettingInfo().getSpreadTitle());
        forum.put("avatarId", mBean.getSettingInfo().getGroupLogo());
        String contentJson = new Gson().toJson(forum);
        String userId = LoginUtils.getInstance().getId();
        Subscription subscription = new ForumCollectionModuleRouter().addCollectionsByStr(userId, mBean.getGroupFeedId(),
                "13", contentJson, "", "", mBean.getCardFeedId(),
                "", "forum").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                // Failures other than RxError switch the view to the no-network
                                // empty state instead of showing a toast.
                                mView.showNoDataView(com.syvero.forum.R.drawable.icon_view_empty_no_network,
                                        "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String collectionData) {
                        if (!TextUtils.isEmpty(collectionData)) {
                            CollectionBean responseBean = new Gson().fromJson(collectionData, new
                                    TypeToken<CollectionBean>() {
                                    }.getType());
                            if (responseBean != null) {
                                // collectId is overwritten with the response id even when that id
                                // is empty; the success toast appears only for a non-empty id.
                                collectId = responseBean.getCollectId();
                                if (!TextUtils.isEmpty(collectId)) {
                                    ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.collect_success));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @return void
     * @Description:移除收藏
     */
    @Override
    public void onRemoveCollect() {
        // Removes the record identified by the stored collectId, so it relies on getCollectData or
        // onAddCollect having set it.
        String userId = LoginUtils.getInstance().getId();
        Subscription subscription = new ForumCollectionModuleRouter().removeCollection(userId, collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showNoDataView(com.syvero.forum.R.drawable.icon_view_empty_no_network,
                                        "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String collectionData) {
                        if (!TextUtils.isEmpty(collectionData)) {
                            CollectionBean responseBean = new Gson().fromJson(collectionData, new TypeToken<CollectionBean>() {
                            }.getType());
                            // Any non-empty response clears collectId, whatever its status; only
                            // status 1 shows the success toast.
                            collectId = "";
                            if (responseBean != null && responseBean.getStatus() == 1) {
                                ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.cancel_collect_success));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @return void
     * @Description:点击举报
     */
    @Override
    public void onReport() {
        // Requires loaded settings; the report screen is opened with type "2" and request code
        // 120, a code that onActivityResult does not handle.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        new ReportAssist().commitReport((Activity) mView.getContext(), mBean.getCardFeedId(),
                mBean.getGroupFeedId(), mBean.getSettingInfo().getGroupLogo(),
                mBean.getSettingInfo().getName(), "2",
                120, 0);
    }

    /**
     * @return void
     * @Description:点击退出部落
     */
    @Override
    public void onQuit() {
        // Requires loaded settings and sends a quit request for the logged-in user's card in this
        // group.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        String userId = LoginUtils.getInstance().getId();
        TNPGetGroupInputForm groupInputForm = new TNPGetGroupInputForm();
        groupInputForm.setFeedId(mBean.getGroupFeedId());
        groupInputForm.setCardFeedId(mBean.getCardFeedId());
        groupInputForm.setCardName(LoginUtils.getInstance().getTitle());
        // An empty login id becomes "0" so that Long.parseLong has a number to parse; a
        // non-numeric id would still throw NumberFormatException.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        groupInputForm.setCardUserId(Long.parseLong(userId));

        TNPQuitJoinGroupInput quitJoinGroupInput = new TNPQuitJoinGroupInput();
        quitJoinGroupInput.setCardFeedId(mBean.getCardFeedId());
        quitJoinGroupInput.setCardName(LoginUtils.getInstance().getTitle());
        quitJoinGroupInput.setCardUserId(mBean.getCardFeedId());

        // The request sent is built from groupInputForm.
        Subscription subscription = TNPForumService.quitGroup(groupInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e != null) {
                            if (e instanceof RxError) {
                                RxError err = (RxError) e;
                                int errorCode = err.errorCode;
                                dismissLoadingDialog();
                                String message = ErrorCodeUtil.getMessage(errorCode).userMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                } else {
                                    mView.showErrorToast(mView.getContext().getString(R.string.forum_quit_fail));
                                }
                            }
                        }
                        // forumIncrement runs after a failure as well as after success, so the
                        // local forum list is synced either way.
                        new ForumProvider().forumIncrement(null);
                    }

                    @Override
                    public void onNext(Object resultCode) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.forum_quit_success));
                            // On success the local group row is deleted and both refresh flags are
                            // set before onBackPressed broadcasts them and closes the screen.
                            deleteMyGroup();
                            is_frame_refresh = true;
                            is_group_refresh = true;
                            onBackPressed();
                        }
                        new ForumProvider().forumIncrement(null);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @return void
     * @Description:点击删除部落
     */
    @Override
    public void onRemove() {
        // Needs only the group feed id from the bean, not the loaded settings.
        TNPRemoveGroupInput removeGroupInput = new TNPRemoveGroupInput();
        removeGroupInput.setFeedId(mBean.getGroupFeedId());
        Subscription subscription = mModel.removeGroup(removeGroupInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
                            // Network failures are detected first through ForumErrorUtil; an
                            // RxError then gets its mapped message, and anything else gets the
                            // generic delete-failed text.
                            if (result.isNetworkError()) {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_net_error));
                            } else if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_setting_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.forum_setting_delete_success));
                            deleteMyGroup();
                            is_frame_refresh = true;
                            is_group_refresh = true;
                            ((Activity) mView.getContext()).setResult(14);
                            // The result code 14 set above tells the caller the group was removed;
                            // onBackPressed replaces it with RESULT_OK when fromWhere is "1", then
                            // broadcasts and finishes.
                            onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * @param requestCode, resultCode, data
     * @return void
     * @Description:onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes this presenter launches with: 100 edit, 10 group chat,
        // 121 change leader, 114 auditing, 106 join mode, 104 location, 113 contact chooser or
        // member list, and 200 link editing. Code 1 is handled like 114, codes 111, 201, 273, 1112
        // and 3047 only reload the links, and any other code is ignored.
        switch (requestCode) {
            // Only RESULT_OK reloads the settings; a cancelled edit leaves the screen and the
            // flags untouched.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    getForumInfoData();
                    is_group_refresh = true;
                }
                break;
            case 10:
                is_group_refresh = true;
                break;
            case 121:
                onChangeResult(resultCode, data);
                break;
            case 114:
                onInviteMembersResult(resultCode, data);
                break;
            case 106:
                //设置申请模式
                onSetJoinModeResult(resultCode, data);
                break;
            case 1:
                onInviteMembersResult(resultCode, data);
                break;
            case 104:
                onLocationResult(resultCode, data);
                break;
            case 113:
                onInviteMembers(resultCode, data);
                break;
            case 200:                  //添加或编辑链接完成
                getLinkReuslt(data);
                break;
            case 111:
            case 201:
            case 273:
            case 1112:
            case 3047:
                getAppAndLink();
                break;
            default:
                break;
        }
    }

    /**
     * 添加或编辑链接返回的结果处理
     *
     * @param data
     */
    private void getLinkReuslt(Intent data) {
        // Does nothing when there is no intent or no link list loaded yet.
        if(data==null || mLinkList==null)return;
        Serializable temp = data.getSerializableExtra("linkBean");
        GroupLinkBean linkBean = temp instanceof GroupLinkBean ? (GroupLinkBean) temp : null;
        Long linkId = linkBean!=null ? linkBean.getId() : null;
        if (linkId!=null){
            boolean addMode = true;
            // Matches links by id. With list ids [3, 5], a returned link with id 5 replaces index
            // 1 and id 8 is appended; a returned link without an id changes nothing.
            for (int i=0;i<mLinkList.size();i++){
                GroupLinkBean groupApp = mLinkList.get(i);
                Long tid = groupApp!=null?groupApp.getId():null;
                if (tid!=null && linkId.compareTo(tid) ==0){
                    addMode = false;
                    mLinkList.set(i,linkBean);
                    break;
                }
            }
            if (addMode) mLinkList.add(linkBean);
            mView.showLinkData(mLinkList);
        }
    }

    /**
     * @return void
     * @Description:设置部落申请模式
     */
    private void onSetJoinModeResult(int resultCode, Intent data) {
        // Acts only on RESULT_OK with a non-empty enrollType: it updates the settings, refreshes
        // the join and apply views, then resends all settings to the server. Integer.valueOf
        // throws NumberFormatException for a non-numeric value.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String enrollType = data.getStringExtra("enrollType");
            if (!TextUtils.isEmpty(enrollType)) {
                mBean.getSettingInfo().setEnrollType(Integer.valueOf(enrollType));
                mView.setJoinModel(GroupCheckUtils.getJoinType(enrollType));
                mView.showApplyView(permissionType, mBean.getSettingInfo().getEnrollType() + "");
                submitForumData();
            }
        }
    }

    /**
     * @param resultCode, data
     * @return void
     * @Description:邀请人员
     */
    private void onInviteMembersResult(int resultCode, Intent data) {
        // On RESULT_OK it opens a loading level, which the member reload later closes, triggers a
        // full forum feed update and marks the group for refresh.
        if (resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            getForumMemberData(true);
            new ForumIncrement().fullUpdateForumFeeds(null);
            is_group_refresh = true;
        }
    }

    /**
     * @param resultCode, data
     * @return void
     * @Description:页面邀请人员
     */
    private void onInviteMembers(int resultCode, Intent data) {
        // Only RESULT_OK is handled; a result without data just reloads members, while chosen
        // contacts in the intent are sent as invitations.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                onInviteMembersResult(resultCode, data);
            } else {
                inviteMembers(data);
            }
        }
    }

    /**
     * Joins feed ids with "!" by appending the separator after every id and cutting off the last
     * character: ["a", "b"] gives "a!b!" and then "a!b". The list must be non-empty, since an
     * empty one gives substring(0, -1), which throws StringIndexOutOfBoundsException.
     */
    public String getChoseContacts(ArrayList<TNPFeed> headList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < headList.size(); i++) {
            builder.append(headList.get(i).getFeedId()).append("!");
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /*
        邀请成员
     */
    @SuppressWarnings("unchecked")
    private void inviteMembers(Intent data) {
        //已经加入的好友
        ArrayList<TNPFeed> intentDataList = (ArrayList<TNPFeed>)
                data.getSerializableExtra("feed");

        // Reads the chosen feeds from the "feed" extra; a null or empty list returns before any
        // loading dialog opens.
        if (intentDataList == null || intentDataList.size() <= 0) {
            return;
        }
        showLoadingDialog();
        TNPInviteGroupMemberInputForm memberInputForm2 = new TNPInviteGroupMemberInputForm();

        String userIdInviter = LoginUtils.getInstance().getId();
        memberInputForm2.setUserId(userIdInviter);
        memberInputForm2.setCardFeedId(mBean.getCardFeedId());
        memberInputForm2.setFeedId(mBean.getGroupFeedId());
        String groupMemberFeedId = getChoseContacts(intentDataList);
        memberInputForm2.setGroupMemberFeedId(groupMemberFeedId);

        // The card feed is looked up locally; its user id and title fill the form's card user id
        // and card name, and an empty user id leaves the id at 0.
        TNPFeed feedInviter = new ForumFeedModuleRouter().getFeedById(mBean.getCardFeedId());
        long userIdInvited = 0;
        String feedTitleInvited = null; // 邀请者的cardTitle
        if (feedInviter != null) {
            if (!TextUtils.isEmpty(feedInviter.getUserId())) {
                userIdInvited = Long.parseLong(feedInviter.getUserId());
            }

            feedTitleInvited = feedInviter.getTitle();
        }
        memberInputForm2.setCardUserId(userIdInvited);
        memberInputForm2.setCardName(feedTitleInvited);

        List<TNPInviteMemberInputForm> groupMemberList = new ArrayList<>();
        // Each chosen feed becomes one invite entry; the user id is parsed and set only when it is
        // non-empty.
        for (TNPFeed contactHeadBean : intentDataList) {
            TNPInviteMemberInputForm form = new TNPInviteMemberInputForm();
            form.setGroupMemberFeedId(contactHeadBean.getFeedId());
            form.setGroupMemberName(contactHeadBean.getTitle());
            if (!TextUtils.isEmpty(contactHeadBean.getUserId())) {
                long userId = Long.parseLong(contactHeadBean.getUserId());
                form.setGroupMemberUserId(userId);
            }

            groupMemberList.add(form);
        }
        memberInputForm2.setGroupMemberList(groupMemberList);
        // The form is checked only after it is fully built: any missing id or title, or an empty
        // member list, closes the loading level and shows group_invite_error without sending a
        // request.
        if (TextUtils.isEmpty(userIdInviter) || userIdInvited == 0 || TextUtils.isEmpty(mBean.getCardFeedId())
                || TextUtils.isEmpty(mBean.getGroupFeedId()) || TextUtils.isEmpty(groupMemberFeedId)
                || TextUtils.isEmpty(feedInviter.getTitle())
                || groupMemberList.size() == 0) {
            dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.group_invite_error));
            return;
        }
        GroupModel groupModel = new GroupModel();
        groupModel.inviteGroupMember(memberInputForm2, new ToonModelListener<TNPGroupMemberInviteOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupMemberInviteOutput data) {
                if (mView != null) {
                    // A non-empty unused-feed list means some contacts could not be added; their
                    // titles are then looked up locally.
                    if (data != null && data.getUnUseFeedList() != null && data.getUnUseFeedList().size() > 0) {

                        List<String> unUseFeedList = data.getUnUseFeedList();
                        List<TNPFeed> feedList = new ForumFeedModuleRouter().getFeedsByIds(unUseFeedList);
                        StringBuilder mBuilder = new StringBuilder();
                        // At most four titles are joined with "、" and empty titles are skipped.
                        // With six unusable feeds, the first four titles get the
                        // more_group_invite_false suffix; with two, both titles get
                        // new_group_invite_false.
                        if(feedList!=null && feedList.size()>0){
                            // 按普通邀请好友式 多选时 如果无法添加多个 只显示4个，故发送最多四个
                            int length = feedList.size()>4? 4:feedList.size();
                            for (int i = 0; i < length; i++) {
                                if (!TextUtils.isEmpty(feedList.get(i).getTitle())){
                                    mBuilder.append(feedList.get(i).getTitle()).append("、");
                                }

                            }
                        }

                        String mToastString = mBuilder.toString();
                        if(!TextUtils.isEmpty(mToastString)) {
                            // Drops the trailing separator left by the loop.
                            String mDialogString = mToastString.substring(0, mToastString.length() - 1);
                            /**
                             * 超过4人邀请失败显示方式--begin
                             */
                            if (feedList != null && feedList.size() > 4) {
                                mView.showToast(mDialogString + mView.getContext().getString(R.string.more_group_invite_false));

                            } else {
                                mView.showToast(mDialogString + mView.getContext().getString(R.string.new_group_invite_false));
                            }
                        }else{
                            // When none of the looked-up feeds has a title, the plain success
                            // message is shown instead.
                            mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                        }
                        /**
                         * 超过4人邀请失败显示方式--end
                         */
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                    }

                    // Members are reloaded after full or partial success alike, and that reload
                    // closes the loading level opened by inviteMembers.
                    getForumMemberData(true);
                    new ForumIncrement().fullUpdateForumFeeds(null);
                    is_group_refresh = true;
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    dismissLoadingDialog();
                    // Code -1 is mapped through ErrorCodeUtil; any other code shows the generic
                    // invite-failure text.
                    if (code == -1) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.group_invite_fail));
                    }
                }
            }
        });
    }

    /**
     * @param resultCode, data
     * @return void
     * @Description:地址选择后做处理
     */
    private void onLocationResult(int resultCode, Intent data) {
        // On RESULT_OK a "type" extra of "1" or "2" sets that location mode and clears the
        // address, while an "address" extra sets mode 0 and copies content, latitude and
        // longitude. The address is read second, so it wins when both are present.
        if (resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            if(b!=null && b.getString("type") != null) {
                if (TextUtils.equals(b.getString("type"),"1" )) {
                    mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("1"));
                }else
                if (TextUtils.equals(b.getString("type") ,"2")) {
                    mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("2"));
                }
                mBean.getSettingInfo().setAddress("");
            }
            if(b!=null && b.getSerializable("address") != null ){
                PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) b.getSerializable("address");
                mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("0"));
                if (mapLocationBean != null) {
                    mBean.getSettingInfo().setAddress(mapLocationBean.getContent());
                    mBean.getSettingInfo().setLat(mapLocationBean.getLatitude());
                    mBean.getSettingInfo().setLng(mapLocationBean.getLongitude());
                }
            }
            // Mode 0 shows the address text; any other mode shows the label from
            // GroupCheckUtils.getLocationType.
            mView.setLocation(mBean.getSettingInfo().getIsSpecifyLocation()==Integer.parseInt("0")
                    ? mBean.getSettingInfo().getAddress():GroupCheckUtils.getLocationType(""+mBean.getSettingInfo().getIsSpecifyLocation()));
            // Every location change is pushed to the server at once through a full settings
            // update.
            submitForumData();
        }
    }

    /**
     * @param resultCode, data
     * @return void
     * @Description:更换领导返回判断
     */
    private void onChangeResult(int resultCode, Intent data) {
        // Result code 14 from the change-leader screen closes this screen with a group refresh;
        // any other result leaves it open.
        if (resultCode == 14) {
            is_group_refresh = true;
            onBackPressed();
        }
    }

    /**
     * @return void
     * @Description:点击返回
     */
    @Override
    public void onBackPressed() {
        // Does nothing after onDestroyPresenter, because the view is null by then.
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // A caller that passed fromWhere "1" gets RESULT_OK with a CreateForumStatus of code
            // "0" under "create_group_result_for_h5"; this replaces any result set earlier, such
            // as the 14 from onRemove.
            if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere,"1")) {
                Intent intent = new Intent();
                CreateForumStatus status = new CreateForumStatus();
                status.setStatusCode("0");
                intent.putExtra("create_group_result_for_h5",status);
                activity.setResult(Activity.RESULT_OK,intent);
            }
            // Carries the card and group ids, with isDel set to true.
            if (is_frame_refresh) {
                RxBus.getInstance().
                        send(new Intent().setAction("broadcast_refresh")
                                .putExtra("visitFeedId", mBean.getCardFeedId())
                                .putExtra("isDel", true)
                                .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
            }
            // This is the action that the RxBus listener in setForumInfoData filters for.
            if (is_group_refresh) {
                RxBus.getInstance().
                        send(new Intent().setAction("refresh_group_frame_date")
                                .putExtra("visitFeedId", mBean.getCardFeedId())
                                .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
            }
            // Finishing comes last so that the result and the broadcasts are in place before the
            // activity closes.
            activity.finish();
        }
    }

    /**
     * Sends the entire current settings as an update, so each single edit, such as join mode or
     * location, resends every field; nothing is sent when the settings are not loaded.
     */
    private void submitForumData() {
        if (mBean.getSettingInfo() != null) {
            TNPUpdateGroupInputForm groupInputForm = new TNPUpdateGroupInputForm();
            groupInputForm.setFeedId(mBean.getSettingInfo().getFeedId());
            groupInputForm.setCardFeedId(mBean.getSettingInfo().getCardFeedId());
            groupInputForm.setName(mBean.getSettingInfo().getName());
            groupInputForm.setSpreadTitle(mBean.getSettingInfo().getSpreadTitle());
            groupInputForm.setGroupBlackImg(mBean.getSettingInfo().getGroupBlackImg());
            groupInputForm.setGroupLogo(mBean.getSettingInfo().getGroupLogo());
            groupInputForm.setBroadcastCategory(mBean.getSettingInfo().getBroadcastCategory());
            groupInputForm.setEnrollType(mBean.getSettingInfo().getEnrollType() + "");
            groupInputForm.setAddress(mBean.getSettingInfo().getAddress());
            groupInputForm.setLat(mBean.getSettingInfo().getLat());
            groupInputForm.setLng(mBean.getSettingInfo().getLng());
            groupInputForm.setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation() + "");
            // Member visibility is always sent as 0, and after success the local flag is also set
            // to "0" so the database matches.
            groupInputForm.setMembersIsOpenToOut(0);
            Subscription subscription = mModel.updateGroup(groupInputForm).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null && e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm resultCode) {
                            // The local databases and the refresh flag change only on success; a
                            // failure shows a toast only when it is an RxError.
                            if (mView != null) {
                                //本地部头成员开关同没开启一样
                                ForumInfoDBMgr.getInstance().updateGroupMemberIsOpen(mBean.getGroupFeedId(), "0");
                                //更新myforumlistdb
                                updateForumDB(mBean.getSettingInfo());
                                is_group_refresh = true;
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * @return void
     * @Description:更新部落信息到forumlist表
     */
    public void updateForumDB(TNPGroupOutputForm bean) {
        // Writes a one-entry list to MyForumDB with status -1, and narrows the group member count
        // to int.
        List<MyForumBean> fbeans = new ArrayList<>();
        MyForumBean myForumBean = new MyForumBean();
        myForumBean.setGroupFeedId(bean.getFeedId());
        myForumBean.setCardFeedId(bean.getCardFeedId());
        myForumBean.setGroupName(bean.getName());
        myForumBean.setGroupLogo(bean.getGroupLogo());
        myForumBean.setGroupMemberCount((int) bean.getGroupMemberCount());
        // Skipped when permissionType is empty; setForumInfoData always leaves a numeric string
        // such as "4", so parseInt has a number to parse.
        if (!TextUtils.isEmpty(permissionType)) {
            myForumBean.setPermissionType(Integer.parseInt(permissionType));
        }
        myForumBean.setStatus(-1);
        fbeans.add(myForumBean);
        MyForumDB.getInstance().addOrUpdateMyForum(fbeans);
    }

    @Override
    public void deleteForumLink(GroupLinkBean link) {
        // A null link is ignored. When the server answers true, every local entry with the same id
        // is removed and the list redrawn; false or an error leaves the list untouched.
        if(link!=null){
            long id = link.getId();
            String groupId = mBean!=null ? mBean.getGroupFeedId():null;
            GroupLinkDelInput input = new GroupLinkDelInput();
            input.setId(id);
            input.setGroupId(groupId);
            TNPForumService.delLink(input).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if(mView!=null && aBoolean!=null && aBoolean){
                                if (mLinkList != null){
                                    Iterator<GroupLinkBean> iterator = mLinkList.iterator();
                                    // Removal goes through the iterator so entries can be deleted
                                    // while walking the list without a
                                    // ConcurrentModificationException.
                                    while(iterator.hasNext()){
                                        GroupLinkBean rmLink = iterator.next();
                                        if(rmLink!=null && id == rmLink.getId()){
                                            iterator.remove();
                                        }
                                    }
                                }

                                mView.showLinkData(mLinkList);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //删除失败时不做处理
                        }
                    });
        }
    }

    private void deleteMyGroup() {
        // Removes the local row for this group and card, after a successful quit or removal.
        ForumFeedDBMgr.getInstance().deleteMyGroup(mBean.getGroupFeedId(), mBean.getCardFeedId());
    }

    /**
     * @param groupFeedId
     * @return void
     * @Description:删除我的收藏
     */
    private void deleteMyCollection(final String groupFeedId) {
        // Deletes collections of the given group feed id and ignores both the result and any
        // error.
        ForumCollectionModuleRouter router = new ForumCollectionModuleRouter();
        if (router != null) {
            Subscription subscription = router.deleteMyCollectionByFeedId(groupFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            //do nothing
                        }

                        @Override
                        public void onNext(String resultCode) {
                            //do nothing
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * The post-increment shows the dialog only when the count was zero: two calls raise it to 2
     * but show the dialog once.
     */
    private synchronized void showLoadingDialog() {
        //0的时候才显示加载动画
        if (mLoadingCount++ <= 0) {
            mView.showLoadingDialog(true);
        }
    }

    /**
     * Continuing that example, the first dismiss lowers it to 1 and keeps the dialog, the second
     * reaches 0 and hides it; an extra dismiss gives -1, hides again and resets the count to 0.
     */
    private synchronized void dismissLoadingDialog() {
        //计数归零时才关闭加载动画
        if (--mLoadingCount <= 0) {
            mView.dismissLoadingDialog();
            mLoadingCount = 0;
        }
    }

    /**
     * @return void
     * @Description:销毁释放资源
     */
    @Override
    public void onDestroyPresenter() {
        // Cancels every pending request gathered so far, so their callbacks do not run after the
        // screen is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Clearing the view makes any callback that tests mView return early.
        mBean = null;
        mView = null;
        mModel = null;
        openForumAssist = null;
        mAppRouter = null;
    }

}
