package com.syvero.tmstore.utils;

import com.syvero.tuser.common.base.view.ImmersedStatusBarUtil;

/**
 * 地图页面的沉浸式状态栏工具
 */
public class MapImmersedStatusBarUtil extends ImmersedStatusBarUtil {
}
