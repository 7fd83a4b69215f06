/*
 * Pairs a view that shows progress and receives a registerFinish success flag with a presenter
 * that starts Ucmail or Tcmail initialisation; initTcmail also takes a tuid.
 */
package com.calsatec.module.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;

public interface GetTmailContract {
    interface View extends IBaseView<Presenter> {
        void registerFinish(boolean success);

        void showProgress(boolean isShow);
    }
    interface Presenter extends IBasePresenter<View> {
        void initUcmail(String phone, String password, String token);

        void initTcmail(String phone, String password, String token,  String tuid);

    }
}
