/*
 * Keeps four message notification settings in step between local preferences and the server for
 * the settings view. loadViewData reads the stored flags, each defaulting to true, and pushes them
 * to the view; loadUserInfo reads the tmail from the "tuid" preference. Each change call sends the
 * new value through TmailMessageNoticeSettingModel. Only a confirmed success saves the flag
 * locally and shows it; a rejection or failure tells the view the opposite state so its switch
 * goes back.
 */
package com.calsatec.module.presenter;

import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.contract.TmailMessageNoticeSettingContract;
import com.calsatec.module.model.TmailMessageNoticeSettingModel;

public class TmailMessageNoticeSettingPresenter implements TmailMessageNoticeSettingContract.Presenter {

    private TmailMessageNoticeSettingContract.View mView;
    private TmailMessageNoticeSettingModel mTmailMessageNoticeSettingModel;
    /**
     * Set only by loadUserInfo; change calls made before it pass a null tmail to the model.
     */
    private String tmail;

    public TmailMessageNoticeSettingPresenter(TmailMessageNoticeSettingContract.View view) {
        this.mView = view;
        mTmailMessageNoticeSettingModel = new TmailMessageNoticeSettingModel();
    }

    @Override
    public void loadViewData() {
        // Missing keys read as true, so with nothing stored every option shows as on.
        boolean bShowNotice = loadSettingConfig("isShowNotice", true);
        boolean bSoundOpen = loadSettingConfig("messageVoice", true);
        boolean bVibrateOpen = loadSettingConfig("messageVibrate", true);
        boolean bIsDetail = loadSettingConfig("isShowDetail", true);

        // Argument order differs from the reads above: detail comes first, then notice, sound and
        // vibrate.
        mView.updateViewInfo(bIsDetail, bShowNotice, bSoundOpen, bVibrateOpen);
    }

    private boolean loadSettingConfig(String key, boolean defValue) {
        // A null result falls back to defValue; a stored Boolean, true or false, wins.
        Boolean value = SharedPreferencesUtil.getInstance().getObject(key, Boolean.class);
        boolean retValue = defValue;
        if (value != null) {
            retValue = value;
        }

        return retValue;
    }

    /**
     * 从本地加载用户信息
     */
    @Override
    public void loadUserInfo() {
        tmail = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
    }

    @Override
    public void changeMessageDetailSetting(final boolean isOpen) {
        // true is sent as 0 and false as 1, so enabling details sends showSetting 0.
        mTmailMessageNoticeSettingModel.updateMessageDetailSetting(tmail, isOpen ? 0 : 1, new ModelListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // result is unboxed here; the model only ever passes the literals true or false.
                if (result) {
                    // The preference is written only after the server confirms, so a rejected
                    // change leaves the stored flag as it was.
                    SharedPreferencesUtil.getInstance().setObject("isShowDetail", isOpen);
                    if (mView != null) {
                        mView.changeMessageDetailStatus(isOpen);
                    }
                } else if (mView != null) {
                    // Rejected by the server: report the previous state so the view undoes the
                    // toggle.
                    mView.changeMessageDetailStatus(!isOpen);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // Nothing is reverted when the reply arrives after onDestroyPresenter.
                if (mView != null) {
                    mView.changeMessageDetailStatus(!isOpen);
                }
            }
        });
    }

    @Override
    public void changeNewMessageNotice(final boolean isOpen) {
        // Same 0-for-on mapping; turning notices off sends messagePush 1, and success stores it
        // under "isShowNotice".
        mTmailMessageNoticeSettingModel.updateMessagePushSetting(tmail, isOpen ? 0 : 1, new ModelListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    SharedPreferencesUtil.getInstance().setObject("isShowNotice", isOpen);
                    if (mView != null) {
                        mView.changeNewMsgSwitchStatus(isOpen);
                    }
                } else if (mView != null) {
                    mView.changeNewMsgSwitchStatus(!isOpen);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.changeNewMsgSwitchStatus(!isOpen);
                }
            }
        });
    }

    @Override
    public void changeNewMessageNoticeBySound(final boolean isOpen) {
        // Stored under "messageVoice", the same key loadViewData reads for the sound flag.
        mTmailMessageNoticeSettingModel.updateMessageSoundSetting(tmail, isOpen ? 0 : 1, new ModelListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    SharedPreferencesUtil.getInstance().setObject("messageVoice", isOpen);
                    if (mView != null) {
                        mView.changeNewMsgNoticeBySound(isOpen);
                    }
                } else if (mView != null) {
                    mView.changeNewMsgNoticeBySound(!isOpen);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.changeNewMsgNoticeBySound(!isOpen);
                }
            }
        });
    }

    @Override
    public void changeNewMessageNoticeByVibrate(final boolean isOpen) {
        // Stored under "messageVibrate" on success; failures report !isOpen as in the other change
        // calls.
        mTmailMessageNoticeSettingModel.updateMessageVibrateSetting(tmail, isOpen ? 0 : 1, new ModelListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    SharedPreferencesUtil.getInstance().setObject("messageVibrate", isOpen);
                    if (mView != null) {
                        mView.changeNewMsgNoticeByVibrate(isOpen);
                    }
                } else if (mView != null) {
                    mView.changeNewMsgNoticeByVibrate(!isOpen);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.changeNewMsgNoticeByVibrate(!isOpen);
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // Pending callbacks check mView and skip their view updates after this.
        mView = null;
        // The model reference is cleared too, so no change call may follow onDestroyPresenter.
        mTmailMessageNoticeSettingModel = null;
    }
}
