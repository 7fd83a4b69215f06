/*
 * One share channel, which turns its content into the map of settings for the share panel.
 */
package com.syvero.toongine.nativeapi.share;

import java.util.Map;

/**
 * 一个分享渠道：给分享面板的一项配置
 */
public interface IShareSuper {

    Map<String, Object> dealMap();
}
