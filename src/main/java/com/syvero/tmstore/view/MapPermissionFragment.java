package com.syvero.tmstore.view;

import com.syvero.tuser.common.base.view.PermissionFragment;

/**
 * 地图页面 Fragment 的权限申请
 */
public class MapPermissionFragment extends PermissionFragment {
}
