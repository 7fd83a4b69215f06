/*
 * Builds the system settings screen: a navigation bar and a RecyclerView whose rows come from the
 * presenter, optionally followed by a quit-login footer. Row taps go from the adapter through
 * onItemClick(AdapterView...) into onItemClick(item). That method first records a MYSetClick
 * tracking event and then dispatches on the item id to other screens, routers or the presenter.
 * The online-service entry needs READ_PHONE_STATE on API 23 and later, so the isRequestPhone flag
 * carries that request over to onPermissionGranted. The presenter is created in
 * onCreateContentView, must exist before showSettingView runs, and is released and cleared in
 * onDestroy.
 */
package com.syvero.tuser.setting.view;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.tuser.common.base.view.RecyclerViewUtils;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.router.DialogUtilRouter;
import com.syvero.tuser.common.router.MessageModuleRouter;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;
import com.syvero.tuser.setting.adapter.CommonSettingItemAdapter;
import com.syvero.tuser.setting.config.SettingConfigs;
import com.syvero.tuser.setting.contract.SettingContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tuser.setting.presenter.SettingPresenter;
import com.syvero.tuser.setting.util.SettingUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener, SettingContract.View, AdapterView.OnItemClickListener {
    /**
     * Created from SettingPresenter.class through getCurrentVersionObj in onCreateContentView,
     * replaceable through setPresenter, and set to null in onDestroy.
     */
    protected SettingContract.Presenter mPresenter;
    protected PersonalCenterFooterView footerView;
    protected NavigationBar navigationBar;
    protected RecyclerView settingList;
    /**
     * Read in onCreateContentView, setListAdapter and onClick; the footer is built only if this is
     * already true when onCreateContentView runs.
     */
    protected boolean isShowQuitEnter = false;//是否显示退出登录按钮
    private CommonSettingItemAdapter settingDataAdapter;
    /**
     * Theme resource id stored at the last detected skin change; null until the first one.
     */
    protected String currentResID;
    /**
     * Wraps the item adapter so a footer can be attached; created once and reused on later calls.
     */
    private HeaderAndFooterRecyclerViewAdapter footWrapperAdapter;
    /**
     * Set when the online-service row had to ask for READ_PHONE_STATE, so onPermissionGranted
     * knows to open customer service.
     */
    private boolean isRequestPhone;
    @Override
    public View onCreateContentView() {
        // The presenter must exist before showSettingView below, which reads its list data.
        mPresenter = (SettingPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        View mView = View.inflate(this, R.layout.activity_setting, null);
        this.navigationBar = (NavigationBar) mView.findViewById(R.id.in_1);
        this.navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.system_setting))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        settingList = (RecyclerView) mView.findViewById(R.id.setting_list);
        // The footer has to exist before showSettingView, because setListAdapter attaches it only
        // when footerView is non-null.
        if (isShowQuitEnter) {
            footerView = new PersonalCenterFooterView(this);
            footerView.setViewOnClickListener(this);
        }
        // RecyclerView lays out no rows without a layout manager.
        settingList.setLayoutManager(new LinearLayoutManager(this));
        showSettingView();
        return mView;
    }

    protected void showSettingView() {
        // The first call builds the adapter and registers this activity for row clicks; later
        // calls refresh its data from the presenter and set the list adapter again.
        if (settingDataAdapter == null) {
            settingDataAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            settingDataAdapter.setOnItemClickListener(this);
            setListAdapter(settingDataAdapter);
        } else {
            settingDataAdapter.setData(mPresenter.getListData());
            setListAdapter(settingDataAdapter);
        }
    }

    protected void setListAdapter(RecyclerView.Adapter adapter) {
        // The wrapper is built around the first adapter passed in and then reused on every later
        // call.
        if (footWrapperAdapter == null)
            footWrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        settingList.setAdapter(footWrapperAdapter);
        // Both checks must pass: the footer object exists and quitting is still enabled.
        if (footerView != null && isShowQuitEnter) {
            RecyclerViewUtils.setFooterView(settingList, footerView);
        }

    }

    /**
     * 设置列表条目的具体点击事件
     */
    protected void onItemClick(TNPUserCommonSettingItem item) {
        try {
            // Tracking payload: config_id only for a nonzero id, config_url only for a non-empty
            // url, config_name always. For example, id 0 with an empty url sends only config_name.
            JSONObject obj = new JSONObject();
            if (item.getId() != 0){
                obj.put("config_id", String.valueOf(item.getId()));
            }
            if (!TextUtils.isEmpty(item.getUrl())){
                obj.put("config_url", item.getUrl());
            }
            obj.put("config_name", item.getName());
            SensorsDataUtils.track("MYSetClick", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ids without a case of their own go to SettingUtils.dealOtherOperator.
        switch (item.getId()) {
            case SettingConfigs.COMMON_SETTING:
                new OpenSettingAssist().openCommonSetting(this);
                break;
            case SettingConfigs.NEW_MESSAGE_NOTIFICATION:
                new MessageModuleRouter().openNewMsgSet(this);
                break;
            case SettingConfigs.ONLINE_SERVICE:
                // Below API 23 there are no runtime permissions, so customer service opens at once
                // with an empty accessId and this activity in the parameters.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("accessId","");
                    params.put("activity",SettingActivity.this);
                    AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId",
                            params).call();
                }else {
                    boolean hasReadPhonePermission=hasPermission(Manifest.permission.READ_PHONE_STATE);
                    if (hasReadPhonePermission){
                        HashMap<String,Object> params = new HashMap<>();
                        params.put("accessId","");
                        params.put("activity",SettingActivity.this);
                        AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId",
                                params).call();
                    }else {
                        // Remember the pending request; the same router call is made from
                        // onPermissionGranted once the permission is granted.
                        isRequestPhone=true;
                        requestPermissions(Manifest.permission.READ_PHONE_STATE);
                    }

                }

                break;
            case SettingConfigs.HOTLINE:
                mPresenter.openCallPhone();
                break;
            case SettingConfigs.HELP_AND_FEEDBACK:
                new OpenSettingAssist().openHelpAndFeedBack(this);
                break;
            case SettingConfigs.ABOUT_TOON:
                new OpenSettingAssist().openAboutToon(this);
                break;
            default:
                new SettingUtils().dealOtherOperator(this, item);
                break;
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermission) {
        // A denial only runs the base handling; customer service is not opened.
        super.onPermissionDenied(deniedPermission);
    }

    @Override
    public void onPermissionGranted(List<String> allPermission) {
        super.onPermissionGranted(allPermission);
        // Opens customer service with the same parameters as the direct path in onItemClick, but
        // only when the online-service row made the request.
        if (isRequestPhone){
            HashMap<String,Object> params = new HashMap<>();
            params.put("accessId","");
            params.put("activity",SettingActivity.this);
            AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId",
                    params).call();
        }

    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setViewIsClick(boolean isClick) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isSkinChange reports a change from the stored id, the new id is stored and the bar
        // is shown again; otherwise nothing is redrawn.
        if (ThemeConfigUtil.isSkinChange(currentResID)) {
            currentResID = ThemeConfigUtil.getCurrentResId();
            navigationBar.showBar();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        //判断是否显示退出登陆按钮
        if (v.getId() == R.id.rl_again_enter && isShowQuitEnter) {
            // Reached only for taps on rl_again_enter while isShowQuitEnter is true; asks for
            // confirmation in a two-button dialog before logging out.
            new DialogUtilRouter().showDialogTwoBtn(this, "", getResources().getString(R.string.set_quit_login_title),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.quit_login),
                    getResources().getColor(R.color.c14))
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer data) {
                            // Only a result of 1 from the dialog calls userQuit; any other value
                            // does nothing.
                            if (data == 1) {
                                mPresenter.userQuit();
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the item adapter directly; a null item is ignored.
        TNPUserCommonSettingItem item = settingDataAdapter.getItem(position);
        if (item != null) {
            onItemClick(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset turn a repeated teardown into a no-op.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
