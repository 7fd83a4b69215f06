/*
 * A presenter fetches one transaction by order id and hands the MuGetTransactInfoOutput to the
 * view's initDetail.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;

public interface TradeDetailContract {

    interface Presenter extends IBasePresenter {
        void getTradeDetail(String orderId);
    }

    interface View extends MuIBaseExtraView {
        void initDetail(MuGetTransactInfoOutput output);
    }

}
