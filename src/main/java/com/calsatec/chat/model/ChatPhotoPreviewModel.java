/*
 * Holds the state behind the image/video preview screen: the session, the message being opened,
 * and the media type. initUrlList must run first. getPreviewList then loads the session's media,
 * and getIndex finds where the opened message sits in the list that getPreviewList last stored.
 */
package com.calsatec.chat.model;

import android.text.TextUtils;

import com.calsatec.chat.contract.ChatPhotoPreviewContract;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览model
 */

public class ChatPhotoPreviewModel implements ChatPhotoPreviewContract.Model {

    /**
     * These fields stay unset until initUrlList succeeds.
     */
    private ChatResourcesModel mModel;
    private List<CTNMessage> mPreviewList;
    private String mSessionId;
    private String mMsgId;
    private int mMsgType;

    @Override
    public void initUrlList(String sessionId, String msgId, int msgType) {
        // Empty ids leave any earlier state unchanged.
        if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        mMsgId = msgId;
        mSessionId = sessionId;
        mMsgType = msgType;
        mModel = new ChatResourcesModel();
        mPreviewList = new ArrayList<>();
    }

    @Override
    public List<CTNMessage> getPreviewList() {
        // Reloads every resource of the stored type for the session on each call. The result,
        // which may be null, replaces the list that getIndex searches.
        mPreviewList = mModel.getTotalAdditionResources(mSessionId, mMsgType);
        // Videos are previewed one at a time: the list shrinks to the single message with the
        // opened id. If none matches, the full list is returned.
        if(mMsgType == MsgConstants.MsgType.MSG_VIDEO && mPreviewList != null && mPreviewList.size() > 0) {
            List<CTNMessage> result = new ArrayList<>();
            for (CTNMessage message : mPreviewList) {
                if (TextUtils.equals(mMsgId, message.getMsgId())) {
                    result.add(message);
                    return result;
                }
            }
        }
        return mPreviewList;
    }

    @Override
    public int getPreviewType() {
        return mMsgType;
    }

    @Override
    public int getIndex() {
        // For images this returns the position of the last message whose id matches the opened
        // one, or 0 if there is no match. For videos and any other type it returns 0.
        int index = 0;
        if(mMsgType == MsgConstants.MsgType.MSG_IMG) {
            int size = mPreviewList.size();
            for (int i = 0; i < size; i++) {
                CTNMessage message = mPreviewList.get(i);
                if(message != null && TextUtils.equals(message.getMsgId(), mMsgId)) {
                    index = i;
                    continue;
                }
            }
        } else if(mMsgType == MsgConstants.MsgType.MSG_VIDEO) {
            index = 0;//视频列表只有一个数据
        }
        return index;
    }
}
