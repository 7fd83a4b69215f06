/*
 * Show and dismiss contract for loading views such as ConfigLoadingView.
 */
package com.syvero.tskin.utils;

import java.util.Map;

public interface IConfigLoading {
    void showLoading(boolean isCancelable, String mesage,Map<String,Object> map);
    void dismissLoading();
}
