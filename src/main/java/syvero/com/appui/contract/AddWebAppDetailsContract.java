/*
 * Defines the view and presenter pair for the add-app details screen. The presenter receives a
 * WebAppInfo through getIntentData and drives showAddData and setViewVisibility on its view; the
 * Model interface declares no methods.
 */
package syvero.com.appui.contract;

import android.app.Activity;

import java.util.ArrayList;

import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStampEditCallback;
import syvero.com.appui.presenter.IBasePresenter;
import syvero.com.appui.view.base.IBaseExtraView;

public interface AddWebAppDetailsContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 展示页面数据
         *
         * @param webAppInfo
         */
        void showAddData(WebAppInfo webAppInfo, ArrayList<String> mStringsAppIds);

        void setViewVisibility(int visibility);
    }

    interface Model {

    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(WebAppInfo appInfo);

        /**
         * Reports its outcome through the given WebAppInfoWithStampEditCallback rather than
         * through a return value.
         */
        void onAuthClick(Activity activity, WebAppInfo webAppInfo, String authAppUrl, WebAppInfoWithStampEditCallback webAppInfoWithStampEditCallback);
    }
}
