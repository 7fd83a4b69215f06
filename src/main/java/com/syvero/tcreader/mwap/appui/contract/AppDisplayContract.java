/*
 * Pairs a presenter that loads an OpenMwapInfo and tracks an int collect status with a view that
 * loads a URL with a parameter map, refreshes its web content and shows a new collect status.
 */
package com.syvero.tcreader.mwap.appui.contract;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;

import java.util.Map;

public interface AppDisplayContract {
    interface  Presenter extends IBasePresenter<View>{

        void loadData(OpenMwapInfo info);

        /**
         * Takes no argument, so any status it applies comes from the presenter's own state.
         */
        void setCollectStatus();

        int getCollectStatus();
    }
    interface View extends IBaseExtraView<Presenter>{

        void loadUrl(String url, Map<String, Object> map);

        void refreshWebView(String activeTime, String userTmail);


        void changeCollectStatus(int status);
    }
}
