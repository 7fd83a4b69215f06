/*
 * Connects a presenter that fetches invoice records from a string query map with a view that
 * receives them as MuGetListInvoiceRecordOutput items through initList.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;

import java.util.List;
import java.util.Map;

public interface InvoiceHistoryContract {

    interface Presenter extends IBasePresenter {
        void getListTransactRecord(Map<String, String> input);
    }

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListInvoiceRecordOutput> list);
    }

}
