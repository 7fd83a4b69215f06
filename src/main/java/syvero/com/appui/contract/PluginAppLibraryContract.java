/*
 * Declares the contract for the plugin app library screen. The presenter first takes the library
 * URL, an AppResource, the installed app ids and extra info from getIntentData. It then asks the
 * model for pages of apps, either as a fresh request, a refresh or a load-more. It passes each
 * page to showAddData and calls stopFreshAndLoad to end the view's refresh and load-more state.
 */
package syvero.com.appui.contract;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.presenter.IBasePresenter;
import syvero.com.appui.view.base.IBaseExtraView;

public interface PluginAppLibraryContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 展示服务器返回的列表
         * @param appAllList
         */
        void showAddData(List<WebAppInfo> appAllList, boolean isClear);

        /**
         * 设置listview的显示隐藏
         * @param visibility
         */
        void setListViewVisibility(int visibility);

        void stopFreshAndLoad(boolean isRefresh, boolean isLoadMore);
    }

    interface Model {
        /**
         * AppLibraryModel implements this by adding the engine build number read from the SDK info
         * before calling AppManagerProvider.getAppLibrary.
         */
        Observable<Pair<MetaBean, String>> getListAppFh(Activity activity, final String applibUrl, int pageNum, int maxNum, ArrayList<String> appIds);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 请求服务器应用列表
         */
        void getAppLibraryList(String applibUrl, int pageNum, int maxNum);

        /**
         * Item点击事件
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void onAppLibraryItemClick(Activity activity, AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 获取跳转本页面的intent中的数据
         * @param applibUrl 应用库请求地址
         * @param appResource 自应用的请求的Bean recmmendAppType
         * @param appIds
         * @param additionInfo
         */
        void getIntentData(String applibUrl, AppResource appResource, ArrayList<String> appIds, Object additionInfo);

        /**
         * 返回App安装列表
         * @return App安装列表
         */
        ArrayList getInstallArrayList();

        /**
         * loadmore 请求更多数据
         * @param pageNum
         * @param maxNum
         */
        void loadMore(String applibUrl, int pageNum, int maxNum);

        /**
         * 下拉刷新
         */
        void refreshList(String applibUrl);
    }

}
