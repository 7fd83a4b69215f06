package com.syvero.search.util.listener;

/**
 * 请求结果的回调接口
 * @param <T> 请求成功后返回对象的类型
 */
public abstract class OnFinishedListener<T> {

    /**
     * 请求成功后回调
     * @param t 请求返回的对象
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败后的回调
     * @param errorCode 错误码
     * @param errorMessage 错误提示信息
     */
    public abstract void onError(String errorCode, String errorMessage);
}
