/*
 * Groups the presenter, model and view roles of the topline list. Each role extends the shared
 * content-list contract with topline-only calls: first data load, fetching the list as an
 * Observable, and toggling search, refresh and scroll position.
 */
package com.syvero.content.topline.topline;

import android.support.annotation.LayoutRes;

import com.syvero.content.business.list.base.IContentList;
import com.syvero.content.business.list.bean.BaseListInputBean;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;

import rx.Observable;

public interface ToplineContract {
    interface Presenter extends IContentList.Presenter {
        void initData();

        void setContentTitle(@LayoutRes int layoutId);
    }

    interface Model extends IContentList.Model {

        Observable<ToplineMainListBean> fetchToplineList(BaseListInputBean inputBean);
    }

    interface View extends IContentList.View {
        void setTopLineSearchVisible(boolean visible);

        void scrollToTop();

        void setRefreshLoadLayout(boolean enable);

        boolean visiable();
    }
}
