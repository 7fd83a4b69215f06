package com.syvero.toongine.common.utils;

/**
 * 屏幕尺寸工具：与 com.syvero.tutils.ui.ScreenUtil 相同
 */
public class ScreenUtil extends com.syvero.tutils.ui.ScreenUtil {
}
