/*
 * Splits invoice submission between a presenter and a view. The presenter validates tax id, title
 * and phone, tells self titles from company titles, and supplies cached form data for each kind.
 * The view hears onApplyInvoiceSuccess after applyInvoice.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;

public interface InvoiceCommitContract {

    interface Presenter extends IBasePresenter {
        void applyInvoice(MuDrawInvoiceApplyInput input);

        boolean checkTaxId(String taxId);

        boolean checkTitle(String title);

        boolean checkPhone(String phone);

        MuDrawInvoiceApplyInput getCachedSelfData();

        MuDrawInvoiceApplyInput getCachedCompanyData();

        boolean isCompany(String title);

        boolean isSelf(String name);
    }

    interface View extends MuIBaseExtraView {

        void onApplyInvoiceSuccess();
    }

}
