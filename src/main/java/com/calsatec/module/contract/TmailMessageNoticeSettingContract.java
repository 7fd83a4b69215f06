/*
 * Defines the three layers of the message notice settings screen. The presenter loads stored
 * settings and pushes them to the view with updateViewInfo. Each presenter change call has a
 * matching model update call that takes the tmail and an int setting and reports back through a
 * ModelListener of Boolean. The view has one change method per setting, which the presenter calls
 * with the state to show.
 */
package com.calsatec.module.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;
import com.calsatec.common.base.callback.ModelListener;

public interface TmailMessageNoticeSettingContract {
    interface View extends IBaseView<Presenter> {
        void updateViewInfo(boolean isDetail, boolean showNotice, boolean soundOpen, boolean vibrateOpen);

        void changeMessageDetailStatus(boolean isOpen);

        void changeNewMsgSwitchStatus(boolean isOpen);

        void changeNewMsgNoticeBySound(boolean isOpen);

        void changeNewMsgNoticeByVibrate(boolean isOpen);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadViewData();

        void loadUserInfo();

        void changeMessageDetailSetting(boolean status);

        void changeNewMessageNotice(boolean isOpen);

        void changeNewMessageNoticeBySound(boolean isOpen);

        void changeNewMessageNoticeByVibrate(boolean isOpen);
    }

    interface Model {
        void updateMessageDetailSetting(String tmail, int showSetting, ModelListener<Boolean> listener);

        void updateMessagePushSetting(String tmail, int messagePush, ModelListener<Boolean> listener);

        void updateMessageSoundSetting(String tmail, int messageSound, ModelListener<Boolean> listener);

        void updateMessageVibrateSetting(String tmail, int messageVibrate, ModelListener<Boolean> listener);
    }
}
