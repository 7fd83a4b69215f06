/*
 * Methods a configured loading view supplies: show it with an animation flag, text and parameters,
 * then dismiss it.
 */
package com.syvero.tcardcommon.view.configserver;

import java.util.Map;

/**
 * 公共loading相关的接口，自定义的类必须实现此接口
 */

public interface IConfigLoading {

    void showLoading(boolean isNoAnim, String decText, Map<String, Object> params);

    void dismissLoading();
}
