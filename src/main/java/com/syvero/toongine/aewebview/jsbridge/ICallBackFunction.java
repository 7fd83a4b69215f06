/*
 * A single method that takes a CallbackObj carrying code, msg and data.
 */
package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.aewebview.bean.CallbackObj;

/**
 * 桥的回调：原生接口把结果交回页面，或页面把结果交回原生
 */
public interface ICallBackFunction {

    void onCallBack(CallbackObj callbackObj);
}
