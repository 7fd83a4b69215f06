package com.calsatec.notification.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.notification.bean.TNPAppNo;

/**
 * Defines the MVP contract for one TNPAppNo detail screen, where the Presenter subscribes and the
 * View refreshes.
 */
public interface ChatAppNoDetailContract {
    interface View extends IBaseView<Presenter> {

        void updateView(TNPAppNo appNo);

        /**
         * Gets back the isSubscribe flag so the View knows which action failed.
         */
        void onSubscribeFail(boolean isSubscribe);
    }

    interface Presenter extends IBasePresenter<View> {
        void subscribeAppNo(boolean isSubscribe, int finalI, String tmail);
    }
}
