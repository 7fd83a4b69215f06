/*
 * Declares the calls other modules make on the QR-code scanner module: opening the scanner screen,
 * and fetching or caching risk, account, platform-sign and whitelist data.
 */
package com.syvero.transportation.qrcodescan.provider;

import android.content.Context;

public interface IQrcodeScannerProvider {

    void openQrcodeScannerActivity(Context context);

    /**
     * 用于首页获取风控信息
     *
     * @param context
     */
    void getRiskControl(Context context);

    /**
     * 用于首页保存toonNo信息
     *
     * @param context
     * @param vcardNo
     */
    void saveToonNo(Context context, String vcardNo);

    /**
     * 用于首页获取上线账户信息
     *
     * @param context
     */
    void getAccountInfo(Context context);

    void getPlatformSign();

    void checkInnerWhite();

    void clearPlatformSignCache();

}
