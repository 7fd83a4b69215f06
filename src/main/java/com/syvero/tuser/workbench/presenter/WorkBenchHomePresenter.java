/*
 * Drives the workbench home screen through a WorkBenchHomeContract.View. It pushes the user's
 * certification details into the view and builds the function list, either from the remote config
 * entry UCENTER_HOME_CONFIG or from a fixed local list. Item clicks log an analytics event and
 * then go to module routers. Certification data reaches the view the same way whether
 * getUserAuthInfo pulls it from WorkBenchRouter or a caller passes it to setAuthenticationData.
 * onDestroyPresenter must come last, since it drops the subscriptions and the view reference.
 */
package com.syvero.tuser.workbench.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.workbench.bean.RefreshMyTabColorEvent;
import com.syvero.tuser.workbench.bean.UserAuthInfo;
import com.syvero.tuser.workbench.bean.UserFunctionConfig;
import com.syvero.tuser.workbench.bean.UserFunctionConfigItem;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.tuser.workbench.contract.WorkBenchHomeContract;
import com.syvero.tuser.workbench.router.AccountModuleRouter;
import com.syvero.tuser.workbench.router.AppModuleRouter;
import com.syvero.tuser.workbench.router.ConfigCenterModuleRouter;
import com.syvero.tuser.workbench.router.UserModuleRouter;
import com.syvero.tuser.workbench.router.WorkBenchRouter;
import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class WorkBenchHomePresenter implements WorkBenchHomeContract.Presenter {
    protected static final String TAG = WorkBenchHomePresenter.class.getSimpleName();
    protected WorkBenchHomeContract.View mView;
    protected CompositeSubscription mSubscriptions;
    /**
     * The cast throws ClassCastException unless the given view also implements
     * WorkBenchHomeContract.View.
     */
    public WorkBenchHomePresenter(IBaseView view) {
        mView = (WorkBenchHomeContract.View) view;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Last theme resource id this presenter has seen; it stays null until checkSkin first reports
     * a change.
     */
    protected String currentResID;

    /**
     * 注册广播
     */
    @Override
    public void registerRefreshReceiver() {

    }

    @Override
    public void initGuidePage() {

    }


    /**
     * Values of UserAuthInfo.getIsCert that select the certified and uncertified layouts.
     */
    public static final String CERT_YES = "1";
    public static final String CERT_NO = "0";

    /**
     * 认证信息配置
     */
    @Override
    public void setAuthenticationData(UserAuthInfo userAuthInfo) {
        String isCert = userAuthInfo.getIsCert();
        if (mView != null) {
            // Any isCert other than "1" or "0", null included, leaves the view untouched.
            if (CERT_YES.equals(isCert)) {
                mView.showAuthLayout(true);
                mView.showTitle(userAuthInfo.getCertName());
                mView.showCardSex(userAuthInfo.getSex());
                // The birthday is split by position only, so "19900512" gives year "1990", month
                // "05" and day "12". Any length other than 8 skips the birth date, but the name,
                // sex and cert number are still shown.
                if (!TextUtils.isEmpty(userAuthInfo.getBirthday()) && userAuthInfo.getBirthday().length() == 8) {
                    String year = userAuthInfo.getBirthday().substring(0, 4);
                    String month = userAuthInfo.getBirthday().substring(4, 6);
                    String day = userAuthInfo.getBirthday().substring(6, 8);
                    mView.showAuthBrith(year, month, day);
                }
                mView.showAuthNo(userAuthInfo.getCertNo());
            } else if (CERT_NO.equals(isCert)) {
                mView.showAuthLayout(false);
            }
        }
    }

    /**
     * 检查用户等级
     */
    @Override
    public void checkAuthLevelL3(Activity activity) {
        // The app is opened only for L3 users, with the current person token appended to the end
        // of url.
        boolean isL3 = WorkBenchRouter.checkAuthLevelL3(activity);
        if (isL3) {
            WorkBenchRouter.openApp(activity, url + UserSharedPreferenceUtils.getInstance().getPersonToken());
        }
    }

    @Override
    public void getUserAuthInfo() {
        // A null result leaves the view as it was.
        UserAuthInfo userAuthInfo = WorkBenchRouter.getUserAuthInfo();
        if (userAuthInfo != null) {
            setAuthenticationData(userAuthInfo);
        }
    }

    /**
     * 获取下方功能项
     */
    @Override
    public List<WorkBenchUserFunctionItem> getUserFunctionConfig() {
        String id = "UCENTER_HOME_CONFIG";
        String configValue = new ConfigCenterModuleRouter().getControlConfigValue(id);

        // A null or empty config value returns null, not an empty list, so callers must tell "no
        // config" apart from "config with no entries".
        if (!TextUtils.isEmpty(configValue)) {
            //第一层数据列表
            List<UserFunctionConfig> functionConfigs = JsonConversionUtil.fromJsonList(configValue, UserFunctionConfig.class);
            List<WorkBenchUserFunctionItem> functionItems = new ArrayList<>();
            // Each group's entries are flattened into one list in config order; groups with a null
            // or empty entry list add nothing.
            for (UserFunctionConfig output : functionConfigs) {
                if (output.getEntryList() != null && !output.getEntryList().isEmpty()) {
                    List<UserFunctionConfigItem> entryList = output.getEntryList();
                    int size = output.getEntryList().size();
                    for (int i = 0; i < size; i++) {
                        UserFunctionConfigItem itemOutput = entryList.get(i);
                        WorkBenchUserFunctionItem item = new WorkBenchUserFunctionItem();
                        // Only the last entry of each group gets setShow(true). With three
                        // entries, only index 2 is flagged.
                        if (i == size - 1) {
                            item.setShow(true);
                        }
                        item.setTitle(itemOutput.getTitle());
                        item.setRightText(itemOutput.getSubtitle());
                        item.setIcon(itemOutput.getIcon());
                        item.setAppId(itemOutput.getAppId());
                        item.setAuth(itemOutput.getAuth());
                        item.setUrl(itemOutput.getUrl());
                        item.setType(itemOutput.getType());
                        item.setExtra(itemOutput.getExtra());
                        // The parent group's id, name and title are copied onto every item, so the
                        // flat list still carries its grouping.
                        item.setGroupId(output.getGroupId());
                        item.setGroupName(output.getName());
                        item.setGroupTitle(output.getTitle());
                        functionItems.add(item);
                    }
                }
            }
            return functionItems;
        } else {
            return null;
        }
    }

    @Override
    public void openAuthenticationLevelPage(FragmentActivity activity) {
        WorkBenchRouter.openAuthenticationLevelPage(activity);
    }

    /**
     * The person token is added after the final parameter, so this string must keep personToken=
     * at its end.
     */
    public static final String url = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://qrcode.example/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN&personToken=";

    @Override
    public void openQrCode() {
        SensorsDataUtils.track("MYAQRCode");
        // The view's context must be an Activity, or this cast throws.
        checkAuthLevelL3((Activity) mView.getContext());
    }

    @Override
    public void checkSkin() {
        // currentResID is reset to the current theme id before the event is sent, so the next
        // check compares against the theme just applied.
        if (ThemeConfigUtil.isSkinChange(currentResID)) {
            currentResID = ThemeConfigUtil.getCurrentResId();
            RefreshMyTabColorEvent refreshMyTabColorEvent = new RefreshMyTabColorEvent();
            RxBus.getInstance().send(refreshMyTabColorEvent);
        }
    }

    @Override
    public List<WorkBenchUserFunctionItem> getLocalUserFunction() {
        // Seven items are listed in this display order with ids 1, 2, 4, 5, 6, 7 and 3.
        // setShow(true) is set on ids 2, 5, 7 and 3. Each id must match a branch in onItemClick.
        List<WorkBenchUserFunctionItem> functionItemList = new ArrayList<>();

        //账号管理
        WorkBenchUserFunctionItem item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_account);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_account));
        item2.setId(1);
        functionItemList.add(item2);
        //我的桌面
        item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_desk);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_desk));
        item2.setId(2);
        item2.setShow(true);
        functionItemList.add(item2);
        //个人信息
        item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_info);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_info));
        item2.setId(4);
        functionItemList.add(item2);
        //企业数据
        item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_company_data);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_company_data));
        item2.setId(5);
        item2.setShow(true);
        functionItemList.add(item2);
        //我的待办
        item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_do);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_do));
        item2.setId(6);
        functionItemList.add(item2);
        //我的账单
        item2 = new WorkBenchUserFunctionItem();
        item2.setLocalIcon(R.drawable.workbench_my_bill);
        item2.setTitle(mView.getContext().getResources().getString(R.string.workbench_my_bill));
        item2.setShow(true);
        item2.setId(7);
        functionItemList.add(item2);
        //系统设置
        WorkBenchUserFunctionItem item1 = new WorkBenchUserFunctionItem();
        item1.setLocalIcon(R.drawable.workbench_system_setting);
        item1.setTitle(mView.getContext().getResources().getString(R.string.system_setting));
        item1.setShow(true);
        item1.setId(3);
        functionItemList.add(item1);

        return functionItemList;
    }

    @Override
    public void onItemClick(Object itemAtPosition, FragmentActivity activity) {
        // instanceof is already false for null, so the null test adds no case.
        if (itemAtPosition != null && itemAtPosition instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem bean = (WorkBenchUserFunctionItem) itemAtPosition;
            JSONObject properties;
            try {
                properties = new JSONObject();
                // Config-built items keep the default id of 0 and so send no config_id; local
                // items send no config_url unless one was set.
                if (bean.getId() != 0)
                    properties.put("config_id", String.valueOf(bean.getId()));
                if (!TextUtils.isEmpty(bean.getUrl()))
                    properties.put("config_url", bean.getUrl());
                properties.put("config_name", bean.getTitle());
                // A JSONException is only printed, and navigation below still runs whether or not
                // tracking succeeded.
                SensorsDataUtils.track("MYPageClick", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Ids 1 to 7 open local pages; anything else, including config items with id 0,
            // opens bean.getUrl() as an app display.
            if (bean.getId() == 1) {
                new AccountModuleRouter().openAccountManagerPage();
            } else if (bean.getId() == 3) {
                // Ids 2 and 3 use the view's context cast to Activity, not the activity argument
                // the other branches use.
                new UserModuleRouter().openSystemSetting((Activity) mView.getContext());
            } else if (bean.getId() == 2) {
                //我的桌面
                new AppModuleRouter().openAppList((Activity) mView.getContext());
            } else if (bean.getId() == 4) {
                //个人信息
                new WorkBenchRouter().openAppWithTitleName(activity, "个人资料");
            } else if (bean.getId() == 5) {
                //企业数据
                new WorkBenchRouter().openAppWithTitleName(activity, "企业资料");
            } else if (bean.getId() == 6) {
                //我的待办
                new WorkBenchRouter().openMyAffirs(activity);
            } else if (bean.getId() == 7) {
                //我的账单
                new WorkBenchRouter().openMyBills(activity);
            } else {
                // A null or empty url is passed to openAppDisplay as it stands.
                new AppModuleRouter().openAppDisplay(activity, bean.getUrl());
            }

        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, mView is null. setAuthenticationData then does nothing, while methods that
        // call mView.getContext() would throw.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        if (mView != null) {
            mView = null;
        }
    }
}
