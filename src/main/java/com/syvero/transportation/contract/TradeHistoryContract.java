/*
 * The presenter loads transaction records from a query map and passes the same isLoadAll flag to
 * the view's initList, so the view can tell which kind of load produced the list. Its date helpers
 * work only on strings, and getLastMoment takes a yyyyMM month string.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.base.IBasePresenter;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;

import java.util.List;
import java.util.Map;

public interface TradeHistoryContract {
    interface Presenter extends IBasePresenter {
        void getListTransactRecord(Map<String, String> input, boolean isLoadAll);

        String getCurDateWithGang();

        String getCurMonthWithoutGang();

        String getLastMoment(String yyyyMM);

        void initToonProtocolData(LocalToonProtocolDataBean dataBean);
    }

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListTransactRecordOutput> list, boolean isLoadAll);
    }

}
