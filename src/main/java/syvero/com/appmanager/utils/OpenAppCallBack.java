/*
 * Callback that receives the result of opening an app as a map from String keys to values.
 */
package syvero.com.appmanager.utils;

import java.util.HashMap;

/**
 * 打开应用的结果回调
 */
public interface OpenAppCallBack {
    void resolve(HashMap<String, Object> resultMap);
}
