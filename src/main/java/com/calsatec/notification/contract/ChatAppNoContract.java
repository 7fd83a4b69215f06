package com.calsatec.notification.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.notification.bean.TNPAppNo;

import java.util.List;

/**
 * Defines the MVP contract for listing TNPAppNo entries: the Presenter queries by name or the
 * user's own entries and subscribes, and the View shows the list.
 */
public interface ChatAppNoContract {

    interface View extends IBaseView<Presenter> {

        void showAppNoList(List<TNPAppNo> appNos);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Both queries page by pageSize and pageNum, the same counters TNPAppNoList carries.
         */
        void queryAppNo(String name,int pageSize,int pageNum);
        void queryMyAppNo(int pageSize, int pageNum);
        void subscribeAppNo(boolean isSubscribe, int finalI, String tmail);

        void gotoDetail(TNPAppNo appNo);

    }
}
