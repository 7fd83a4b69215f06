/*
 * View contract that CustomHomePageBannerPresenter drives through IView: the presenter pushes
 * loaded page info, header settings, services, weather, region list, approval status and role data
 * into the implementing screen. It also asks whether the screen is hidden, toggles the role
 * dialogs and clickable states, and shows toasts and loading dialogs.
 */
package com.syvero.customhomepage.interfaces;

import android.content.Context;

import com.syvero.customhomepage.base.view.mvp.IView;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.presenter.CustomHomePageBannerPresenter;

import java.util.List;

public interface CustomHomePageBaseView extends IView<CustomHomePageBannerPresenter> {

    //刷新完成回调
    void refreshComplete();

    //显示自定义首页基本信息+和更多
    void setFirstPageInfo(HomePageResponse info);

    //展示网络状态提示框
    void ShownetStatus();

    //settings装配
    void setHeadViewSetting(GlobalSettingsBean bean);

    //设置其他服务
    void setCustomServices(List<FirstPageInfo> list);

    //个人天气信息
    void setWeatherInfo(LifeBean bean);

    //个人标签列表
    void setRegionList(RegionResponse response);

    //个人认证信息
    void setUserApproveStatus(String status);

    //个人角色信息
    void setItemData(String key, Object object);

    //判断是否处于隐藏状态
    boolean isHideFragment();

    //隐藏两个提示框
    void initRoleDialogStatus();

    //展示展示两个提示框
    void firstRoleStatus(RoleBean roleBean);

    //当前身份是默认普通
    void setNormalClick(boolean isClick);

    //当前身份是已有身份
    void setAllServerClick(boolean isClick);

    /**
     * Context supplied by the implementing screen for presenter work that needs one.
     */
    Context getContext();

    void showToast(String message);

    void dismissLoadingDialogs();

    /**
     * The flag is handed straight to the implementer, which decides how a false value is treated.
     */
    void showLoadingDialogs(boolean isShow);
}
