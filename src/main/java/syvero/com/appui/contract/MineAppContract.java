/*
 * Declares the contract for the user's own app list screen. The presenter loads saved apps locally
 * and from the server, then feeds them to the view through showPreData, showAddData or upDateList.
 * It also handles item clicks, opening apps and jumps to other screens, and tracks whether the
 * list has changed. The model turns a string into a list of WebAppInfo.
 */
package syvero.com.appui.contract;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.presenter.IBasePresenter;
import syvero.com.appui.view.base.IBaseExtraView;

public interface MineAppContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 展示之前的列表
         *
         * @param preAppList
         */
        void showPreData(List<WebAppInfo> preAppList);

        /**
         * 展示所有列表
         *
         * @param appAllList
         */
        void showAddData(List<WebAppInfo> appAllList);

        /**
         * 加载对应顺序的list
         *
         * @param webAppInfo 选中后需要放到第一位的应用
         */
        void upDateList(WebAppInfo webAppInfo);

        /**
         * 设置listview的显示隐藏
         *
         * @param visibility  可见或者不可见或者不占位不可见
         */
        void setListViewVisibility(int visibility);

        /**
         * 处理错误提示
         */
        void handleErrorToast();
    }

    interface Model {
        /**
         * MineAppModule parses this argument as a JSON app list and keeps only apps whose uid
         * matches an identity held in PreloadAppResource.
         */
        Observable<List<WebAppInfo>> getUserLibraryList(String userAppIds);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 请求第一个的数据
         */
        void getAppLibraryListFromLocal();

        /**
         * 请求服务器应用列表
         */
        void getAppLibraryListFromServer();

        /**
         * 获取用户信息，id和authinfo
         */
        void getUserInfo();

        /**
         * Item点击事件
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void onAppLibraryItemClick(Activity activity, AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 打开订阅号
         *
         * @param webAppInfo
         */
        void openApp(Activity activity, WebAppInfo webAppInfo, int position);

        /**
         * jump to account
         */
        void jumpAccountAppLibrary();

        /**
         * 跳转添加url页面
         */
        void jumpPluginApp(ArrayList appIds, String additionInfo);

        /**
         * 加载之前存的本地数据
         */
        void loadPreApp();

        /**
         * Together with isChange, this forms a flag kept by the presenter; the contract itself
         * does not say when the flag is set or cleared.
         */
        void setChange(boolean isChange);

        boolean isChange();
    }

}
