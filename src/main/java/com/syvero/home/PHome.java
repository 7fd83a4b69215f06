/*
 * Acts as the presenter for HomeFragment. At construction it reads the saved region or role
 * selection and subscribes to auth-level events on an RxBus, and afterwards it turns clicks from
 * the view into navigation. Navigation goes to a VersionTransitionUtils instance that is looked up
 * on each call through SpecialStartActivitiesUtil; when that lookup returns null, the click is
 * dropped. jumpHtml checks network availability first and has the view show the network status
 * when offline. onShow and the event subscription both end in HomeFragment.setUserApproveStatus,
 * and onDestroyPresenter cancels the subscription.
 */
package com.syvero.home;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.models.CustomHomePageModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页P
 */
class PHome extends XPresent<HomeFragment> {

    CustomHomePageModel mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageModel.class);
    /**
     * Holds the auth event subscription so that onDestroyPresenter can cancel it.
     * onDestroyPresenter sets this field to null afterwards.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected boolean netisOK;

    /**
     * 地区
     */
    protected String mRegion;
    /**
     * 角色
     */
    protected String mRole;


    /**
     * Selector type 0 clears both filters, 1 keeps only the saved region's district, and 2 keeps
     * only the saved role. If the saved bean is null, or the type is any other value, both fields
     * stay null. The event subscription starts at the end, so each instance listens from
     * construction.
     */
    public PHome() {
        switch (HomePreferencesUtil.getInstance().getSelectorType()) {
            case 0:
                mRegion = null;
                mRole = null;
                break;
            case 1:
                RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (regionBean != null) {
                    mRegion = regionBean.getDistrict();
                    mRole = null;
                }
                break;
            case 2:
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    mRegion = null;
                    mRole = roleBean.getRole();
                }
                break;
        }
        authStatusChange();
    }

    /**
     * Non-null AuthStatusLevelEvent instances are delivered on the main thread, with at most 100
     * pending events buffered, and each event's level goes straight to the view. The error action
     * is empty, so an error ends the stream without any visible effect.
     */
    private void authStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(AuthStatusLevelEvent.class)
                .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthStatusLevelEvent>() {
                    @Override
                    public void call(AuthStatusLevelEvent intent) {
                        getV().setUserApproveStatus(intent.getAuthLevel());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Click callbacks handed to the home page widgets. Only the item, scroll-content, topline and
     * notice callbacks have a body.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onItemClickAll() {


        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null) {
                ListViewItemClick(fpi);
            }
        }


        @Override
        public void onitemLongClick() {

        }

        @Override
        public void OnClickMyCard(UserEcardBean bean) {

        }

        @Override
        public void scrollContentClick(ScrollContentBean itme) {
            // The URL is concatenated with "", so a null URL becomes the text "null"; a null id is
            // passed on as null. These jumps use isAuthentication 0.
            jumpHtml(itme.getUrl() + "", itme.getId() != null ? itme.getId() + "" : null, 0, itme.getTitle());
        }

        @Override
        public void onItemMore(int type) {

        }

        @Override
        public void onToplineClick(ToplineBean item) {
            HomepageRouter.jumpToplineClick(getV().getContext(), item);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            jumpNoticeClick(bean);
        }
    };

    /**
     * 版本过渡工具类  plug
     */
    public void ListViewItemClick(FirstPageInfo item) {
        // VersionTransitionUtils is looked up on every click rather than cached, and the click is
        // ignored when no instance is available.
        VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.appItemClick(getV().getActivity(), item);
        }
    }

    /**
     * 消息点击
     */
    public void jumpNoticeClick(NoticeItem bean) {
        VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (null != mUtils)
            mUtils.noticeClick(getV().getContext(), bean);
    }

    /**
     * 点击我的名片all
     */
    public void jumpCardAllinOne(String appId, String url) {
        // 神策数据统计
        HSensorsUtils.sendMyCardMoreSensorsData();

        // The analytics event has already been sent when an empty URL stops the jump. An empty
        // appId becomes null, and these jumps use isAuthentication 1.
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appId) ? null : appId, 1, null);
        }
    }

    /**
     * 跳转H5
     */
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // When offline, the call stops here, after getNetworkStatus has asked the view to show the
        // network state.
        if (getNetworkStatus()) {
            VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance()
                    .getCurrentVersionObj(VersionTransitionUtils.class);
            if (null != mUtils) {
                // The view's context is cast to Activity, so a context of any other type throws
                // ClassCastException.
                mUtils.jumpHtml((Activity) getV().getContext(), url, appId, isAuthentication, title);
            }
        }

    }

    /**
     * 得到网络状态
     */
    protected boolean getNetworkStatus() {
        // Checks availability on every call. When the network is unavailable, the view's
        // ShowNetStatus runs before false is returned.
        boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (netisOK == false) {
            getV().ShowNetStatus();
        }
        return netisOK;
    }

    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Unsubscribing the composite cancels the auth event subscription, and the field is
            // nulled right after.
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

    /**
     * 显示
     */
    public void onShow() {
        // The result of getUserCertLevel is not used here. The level comes from the "certLevel"
        // entry of getUserAuthInfo, and a null map or an empty level leaves the view unchanged.
        HomepageRouter.getUserCertLevel();

        Map<String, String> map = HomepageRouter.getUserAuthInfo();
        if (null != map) {
            String level = map.get("certLevel");
            if (!TextUtils.isEmpty(level)) {
                getV().setUserApproveStatus(level);
            }
        }
    }

}
