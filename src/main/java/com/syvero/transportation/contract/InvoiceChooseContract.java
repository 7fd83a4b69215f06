/*
 * Pairs a presenter that loads invoiceable records for one MuGetListInvoiceInput page with a view
 * that receives them in initList and is told through onItemCheckedChange when a check state
 * changes.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;

import java.util.List;

public interface InvoiceChooseContract {

    interface Presenter extends IBasePresenter {
        void getListTransactRecord(MuGetListInvoiceInput input);
    }

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListInvoiceOutput> list);

        void onItemCheckedChange();
    }

}
