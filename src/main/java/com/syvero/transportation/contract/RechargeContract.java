/*
 * Links a recharge presenter with its view. The presenter checks the balance, loads products and
 * creates pay orders from an amount and pay type. The view receives products through
 * updateProducts and the balance through initBalance. It moves on to the auth code step with
 * either plain auth output or a created order.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;

import java.util.List;

public interface RechargeContract {

    interface Presenter extends IBasePresenter {
        void checkBalance();

        void recharge();

        void getProducts();

        void initToonProtocolData(LocalToonProtocolDataBean dataBean);

        void createPayOrder(String amount, String payType);
    }

    interface View extends MuIBaseExtraView {
        void gotoGetAuthCode(MuGetAuthCodeOutput output);

        void gotoGetAuthCodeWithOrderInfo(MuCreatePayOrderOutput output);

        void updateProducts(List<LocalRechargeProductBean> beanList);

        /**
         * Shares its name with the presenter method but takes the resulting order id, so the view
         * is handed an order rather than starting one.
         */
        void createPayOrder(String orderId);

        void initProducts();

        void initBalance(boolean isAccount, String balance, int reason);

    }

}
