/*
 * Defines the roles for the main settings screen. getListData returns its items directly, not
 * through an Observable. Logging out goes through the Model's userQuit as an RxJava Observable.
 * The View can enable or disable its clickable parts.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

import rx.Observable;

public interface SettingContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void userQuit();

        void openCallPhone();

    }

    interface View extends IBaseExtraView<Presenter> {

        void setViewIsClick(boolean isClick);
    }

    interface Model {

        /**
         * 退出登录
         * @return
         */
        Observable<Object> userQuit();

    }
}
