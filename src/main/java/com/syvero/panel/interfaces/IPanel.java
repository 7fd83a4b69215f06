package com.syvero.panel.interfaces;

import android.view.View;

import java.util.List;

/**
 * 面板功能相关接口
 */

public interface IPanel {
    //获取面板对应的View实例
    View obtainView();

    /**
     * 权限申请被同意
     * @param requestCode 申请权限时传的请求码
     * @param perms 申请权限的数组
     */
    void onPermissionGranted(int requestCode, List<String> perms);

    /**
     * 权限申请被拒绝
     * @param requestCode 申请权限时传的请求码
     * @param perms 申请权限的数组
     */
    void onPermissionDenied(int requestCode, List<String> perms);
}
