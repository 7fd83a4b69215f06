/*
 * Pairs the scanner screen's view and presenter contracts. The view shows network state, image
 * buttons, dialogs and the flash. The presenter takes decode results, starts data loading, reacts
 * to button actions and handles activity results.
 */
package com.syvero.toon.scan.contract;

import android.content.Intent;

import com.google.zxing.Result;

public interface ScannerContract {

    interface View extends IBaseExtraView {

        void showNetView(boolean isReConnect);

        void showImage(boolean isMyQrCodeBtn, boolean isAppQrCodeBtn, boolean isLocalImgBtn);

        void showDialog(String message, String rightButtonText);

        void setOpenLight(boolean isOpen);
    }

    interface Presenter extends IBasePresenter {

        void dealResult(Result rawResult);

        void initData(int handleResult);

        void openMyFeedList();

        void openLocalImage();

        void openAppQRCode();

        void openLight();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

}
