package com.calsatec.notification.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsatec.module.MessageModel;
import com.calsatec.notification.contract.CatalogShellContract;
import com.calsatec.notification.fragment.CatalogShellFragment;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.MessageDocker;

import java.util.List;

public class CatalogShellModel implements CatalogShellContract.Model {

    private static final String TAG = CatalogShellModel.class.getSimpleName();

    @Override
    public void deleteNoticeMessageById(String sessionId, String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            ChatDBManager.deleteMessage(sessionId, msgId, false);
        }
    }

    @Override
    public List<CTNMessage> getNoticeListBySessionId(String sessionId, String myFeedId, long sortSeq, String msgHandleStatus) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return DataProvider.getMessages(sessionId, sortSeq, 15);
    }

    @Override
    public void clearTotalMsg(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            ChatDBManager.clearMessages(sessionId);
        }
    }

    @Override
    public void openNoticeMsgDetail(Activity activity, String noticeFeedId, String myFeedId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", noticeFeedId);
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("title", title);
        MessageModel.getInstance().openSingleFragment(activity, "", bundle, CatalogShellFragment.class);
    }

    @Override
    public List<String> getMsgHandleStatusList(String sessionId) {
        return null;
    }

    @Override
    public void syncSessionStatus(String sessionId) {
        MessageDocker.getInstance().syncSessionStatus(sessionId);
    }
}
