/*
 * Serializable personal service configuration that bundles a RegionBean, a RoleBean and a list of
 * FirstPageInfo apps. It does no checks, so any of the three may be null, and the list is returned
 * exactly as stored.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的自定义服务配置对象
 *
 */

public class MyCustomServicesBean implements Serializable{

    //地域
    private RegionBean region;

    //角色
    private RoleBean role;

    //后端返回的appid集合，只取后端返回的appId
    private List<FirstPageInfo> appInfoList;

    public RegionBean getRegion() {
        return region;
    }

    public void setRegion(RegionBean region) {
        this.region = region;
    }

    public RoleBean getRole() {
        return role;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
