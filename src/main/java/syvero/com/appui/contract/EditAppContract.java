/*
 * Declares the contract for the app editing screen. The model fetches one page of apps as an
 * Observable of MetaBean and String pairs, and the view shows the resulting list and toggles the
 * list's visibility. The presenter adds nothing beyond IBasePresenter.
 */
package syvero.com.appui.contract;

import android.app.Activity;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.presenter.IBasePresenter;
import syvero.com.appui.view.base.IBaseExtraView;

public interface EditAppContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 展示初始显示的应用列表
         *
         * @param appAllList
         */
        void showAddData(List<WebAppInfo> appAllList);

        /**
         * 设置listview的显示隐藏
         * @param visibility
         */
        void setListViewVisibility(int visibility);
    }

    interface Model {
        /**
         * Each emission pairs a MetaBean with a String; pageNum and maxNum choose the page, and
         * appIds travel with the request.
         */
        Observable<Pair<MetaBean, String>> getListAppFh(Activity activity, int pageNum, int maxNum, ArrayList<String> appIds);
    }

    interface Presenter extends IBasePresenter<View>{

    }
}
