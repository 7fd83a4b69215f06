/*
 * Declares presenter and view roles for invoice detail; neither adds any method.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;

public interface InvoiceDetailContract {

    interface Presenter extends IBasePresenter {

    }

    interface View extends MuIBaseExtraView {

    }

}
