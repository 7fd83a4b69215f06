/*
 * Defines the View/Presenter pair for the workbench home page. The View only displays what the
 * Presenter hands it: a title, whether the certification block shows, and the birth date, sex and
 * number. The Presenter loads auth info, builds function lists from config or local data, and
 * handles clicks and navigation. Model declares no methods.
 */
package com.syvero.tuser.workbench.contract;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.workbench.bean.UserAuthInfo;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;

import java.util.List;

public interface WorkBenchHomeContract {
    interface View extends IBaseExtraView<Presenter>  {
        void showTitle(String title);
        void showAuthLayout(boolean show);
        /**
         * The birth value is passed whole and also split into a year and a month, so the View
         * never has to parse it.
         */
        void showAuthBrith(String authBirth, String authYear, String authMonth);
        void showCardSex(String showCardSex);
        void showAuthNo(String authNo);
    }

    interface Presenter extends IBasePresenter {
        void getUserAuthInfo();
        void checkAuthLevelL3(Activity activity);
        void setAuthenticationData(UserAuthInfo userData);
        void onItemClick(Object o, FragmentActivity activity);

        void openQrCode();

        void initGuidePage();
        //检查皮肤状态
        void checkSkin();
        /**
         * Two sources for the same item type: one built from configuration and one built locally.
         */
        List<WorkBenchUserFunctionItem> getUserFunctionConfig();
        List<WorkBenchUserFunctionItem> getLocalUserFunction();
        void openAuthenticationLevelPage(FragmentActivity mFragmentActivity);
        void registerRefreshReceiver();
    }

    interface Model {

    }
}
