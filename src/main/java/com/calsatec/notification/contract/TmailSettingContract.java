package com.calsatec.notification.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

/**
 * Defines the MVP contract for the tmail settings list, built on the common.base presenter and
 * view interfaces.
 */
public interface TmailSettingContract {

    interface Presenter extends IBasePresenter<TmailSettingContract.View> {

        void initData();

        void onItemClick(int position);

        void registerTmail();
    }

    interface View extends IBaseView<TmailSettingContract.Presenter> {

        /**
         * Replaces the shown list with the given UserTamil entries.
         */
        void refreshTmailDetailListView(List<UserTamil> result);
    }
}
