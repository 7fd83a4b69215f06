/*
 * Declares the entry points a host calls to open each wallet screen. Every method takes the
 * calling Activity and the user's feedId, and most also take an int extra that this interface
 * passes through without giving it a fixed meaning.
 */
package com.syvero.transportation.contract;

import android.app.Activity;

/**
 * 市政提供的插件功能接口声明
 *
 */
public interface IMuWalletProvider {

    /**
     * 跳转到钱包交易历史界面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openMuWalletTradeHistoryActivity(Activity activity, String feedId, int extra);

    /**
     * 跳转到钱包充值界面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openMuWalletRechargeActivity(Activity activity, String feedId, int extra);

    /**
     * 跳转到点击了某条钱包交易记录界面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openMuWalletTradeDetailActivity(Activity activity, String feedId, int extra);

    /**
     * 跳转到二维码扫描界面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openMuWalletQrCodeScannerActivity(Activity activity, String feedId, int extra);

    /**
     * 跳转到开票界面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openMuWalletInvoiceChooseActivity(Activity activity, String feedId, int extra);

    /**
     * 授权页面
     *
     * @param activity 当前Activity
     * @param feedId   本人Id
     */
    void openAuthorizedbybus(Activity activity, String feedId);

    /**
     * Overload of the two-argument authorization call that adds an int fromType for the
     * implementation to receive; callers using the two-argument form pass no such value.
     */
    void openAuthorizedbybus(Activity activity, String feedId, int fromType);
}
