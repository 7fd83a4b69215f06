/*
 * Declares the MVP contract for showing skins: the presenter loads data, applies a chosen
 * DesktopResBean and holds the skin list; the model returns its loading results as RxJava
 * Observables, applies a theme by name to a list, and is released through onDestroyModel; the view
 * takes the list to show, toggles a dialog and can finish.
 */
package com.syvero.tskin.contract;

import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.bean.TNPGetDesktopSkinOutput;
import com.syvero.tskin.view.base.IBasePresenter;
import com.syvero.tskin.view.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface SkinShowContract {
    interface Presenter extends IBasePresenter {
        void initData();

        void changeSkin(DesktopResBean skinBean);

        void setSkinBeanList(List<DesktopResBean> skinBeanList);
    }

    interface Model {
        Observable<TNPGetDesktopSkinOutput> initData();

        Observable<List<DesktopResBean>> getShowDataList();

        void changeTheme(List<DesktopResBean> skinBeanList, String skinName);

        List<DesktopResBean> getSkinBeanList();

        void setSkinBeanList(List<DesktopResBean> skinBeanList);

        void onDestroyModel();
    }

    interface View extends IBaseView<Presenter> {
        void setShowDataList(List<DesktopResBean> showDataList);

        void finishActivity();

        void showDialog(boolean isShow);

        void dismissDialog();
    }
}
