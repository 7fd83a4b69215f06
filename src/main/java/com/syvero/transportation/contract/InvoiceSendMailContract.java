/*
 * The presenter checks a mail address with checkInput, offers a cached address, and sends through
 * sendMail. The view learns the outcome through onSendSuccess or onSendFail.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;

public interface InvoiceSendMailContract {

    interface Presenter extends IBasePresenter {
        void sendMail(MuSendInvoiceToMailInput input);

        boolean checkInput(String mailAddress);

        String getCachedMailAddress();
    }

    interface View extends MuIBaseExtraView {
        void onSendSuccess();

        void onSendFail();
    }

}
