/*
 * Declares the view and presenter for searching the user's forums by key. The presenter loads or
 * filters MyForumBean lists for a feed id and opens a chosen forum's feed. The view shows the
 * results together with the key used.
 */
package com.syvero.forum.contract;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.MyForumBean;

import java.util.List;

public interface ForumSearchContract {

    interface View extends IBaseExtraView<Presenter> {
        void showSearchListViewData(List<MyForumBean> list, String key);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String key, String feedId, boolean isSearchBar);

        void loadSearchData(String key, String feedId, List<MyForumBean> mForums);

        void openFeed(MyForumBean myForumBean);
    }
}
