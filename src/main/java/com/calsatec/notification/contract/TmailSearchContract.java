package com.calsatec.notification.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;
import com.calsatec.notification.bean.TmailSearchBean;

import java.util.List;

/**
 * Defines the MVP contract for tmail search, built on the common.base IBasePresenter and IBaseView
 * rather than the scan.contract ones. The Presenter takes a keyword, current tmail and search
 * type, and then the View shows results.
 */
public interface TmailSearchContract {

    interface Presenter extends IBasePresenter<TmailSearchContract.View> {

        // 点击事件
        void onItemClick(int position);

        // 搜索
        void gotoSearch(String keyword);

        // 设置当前的tmail
        void setCurTmail(String tmail);

        void setSearchType(int type);

    }

    interface View extends IBaseView<TmailSearchContract.Presenter> {

        /**
         * The keyword is passed back along with the results so the View can pair them with the
         * query that produced them.
         */
        void refreshSearchResult(List<TmailSearchBean> results, String keyword);

        void showEmpty();

        void dismissKeyBoard();

        void showFastSearch();
    }
}
