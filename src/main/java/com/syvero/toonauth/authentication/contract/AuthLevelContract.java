/*
 * Pairs a presenter that queries e-card status from a card number, name and ID card with a view
 * that shows errors or refreshes card icons.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.List;

public interface AuthLevelContract {

    interface  Presenter extends IBasePresenter {
        public void queryEcardStatus( String cardNo,String name,String idCard);
    }

    interface  View extends IBaseExtraView<Presenter> {
        //显示错误信息
        public void showErrorMsg( String errMsg);

        /**
         * Receives the icon list type nested in the authentication card bean.
         */
        public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> ecardIconsInfoList);
    }
}
