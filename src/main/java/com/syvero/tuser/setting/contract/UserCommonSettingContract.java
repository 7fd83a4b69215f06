/*
 * Defines the roles for the common settings screen. getListData returns its items directly. The
 * Presenter opens the address, skin and consult screens and clears the local cache. No Model is
 * declared in this contract.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

public interface UserCommonSettingContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void openPersonalAddress();

        void openPersonalSkin();

        void openPersonalConsult();

        void clearLocalCache();
    }

    interface View extends IBaseExtraView<Presenter> {

    }
}
