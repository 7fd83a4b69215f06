/*
 * Creates a pay order from an amount and pay type for the web recharge flow, returning the full
 * MuCreatePayOrderOutput to onCreatePayOrderSuccess.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;

public interface WebRechargeContract {

    interface Presenter extends IBasePresenter {
        void createPayOrder(String amount, String payType);
    }

    interface View extends MuIBaseExtraView {
        void onCreatePayOrderSuccess(MuCreatePayOrderOutput bean);
    }

}
