/*
 * An MVP contract for the QR-code scanner screen: View lists the display and button-state
 * callbacks the presenter drives, and Presenter lists the account, balance, sign, whitelist, risk
 * and QR-generation requests the view can trigger.
 */
package com.syvero.transportation.qrcodescan.contract;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.syvero.transportation.base.IBasePresenter;

import java.util.Timer;

public interface QrCodeScannerContract {
    interface View {
        void showQrcode(Drawable qrcode);

        void settingBalance();

        void setForbidden(boolean isForbidden);

        void refreshQrcode();

        void setCurBtnClick(int curBtnId);

        void showForbiddenToast();

        void setCurStatus(int visibility);

        void settingBalanceTextLayout(boolean isSelected, int position);

        void settingRecordTextLayout(int position);

        void setOutTime(String outTime);

        void setBtnClick(boolean isEnable);

        void returnOperation();

        void settingBtnLayout(boolean isWalletExist, boolean isFirstGradeAuthen, boolean riskControl);
    }

    interface Presenter extends IBasePresenter {
        void refreshBalance();

        void getOnlineAccountInfo();

        void generateBusQRCode();

        void dialogColseActivity();

        /**
         * This is the only member that returns a value, a java.util.Timer that the holder can stop
         * with cancel(); the Handler is passed in for the implementation to use.
         */
        Timer refreshQrcode(Handler handler);

        String getAlertTime();

        void generateBusOperation();

        void getOnlinePlatformSign();

        void checkInnerWhite();

        void getRiskControl();

        void generateSubwayQRCode();
    }
}
