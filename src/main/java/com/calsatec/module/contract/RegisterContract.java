/*
 * Declares the same view and presenter calls as GetTmailContract, built on the IBaseView and
 * IBasePresenter types from the scan contract package, plus an empty Model interface.
 */
package com.calsatec.module.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface RegisterContract {
    interface View extends IBaseView<Presenter> {

        void showProgress(boolean isShow);

        void registerFinish(boolean success);

    }

    interface Model {

    }

    interface Presenter extends IBasePresenter<View> {

        void initUcmail(String phone, String password, String token);

        void initTcmail(String phone, String password, String token,  String tuid);
    }
}
