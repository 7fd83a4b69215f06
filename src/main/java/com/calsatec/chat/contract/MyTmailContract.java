/*
 * Contract for a tmail page: the view shows a title, and the presenter opens detail settings, a QR
 * code or the blacklist for a given tmail.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface MyTmailContract {

    interface View extends IBaseView<Presenter> {
        void showTmailTitle(String title);
    }

    interface Presenter extends IBasePresenter<View> {
        void clickToDetailSetting(String tmail);

        void showQRCode(String myTmail);

        void showBlackList(String myTmail);
    }
}
