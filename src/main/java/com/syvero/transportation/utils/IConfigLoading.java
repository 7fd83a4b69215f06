package com.syvero.transportation.utils;

import java.util.Map;

/**
 * 功能：loading开关控制<br></br>
 */
public interface IConfigLoading {


    /**
     * 显示loading
     *
     * @param isLoaded     是否修改Icon
     * @param text         修改loading文字
     * @param showLoadView 打开loading
     */
    void showLoading(boolean isLoaded, String text, Map<String, Object> showLoadView);


    /***
     * 取消loading
     */
    void dismissLoading();

}
