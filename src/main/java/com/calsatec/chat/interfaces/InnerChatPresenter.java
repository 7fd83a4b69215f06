/*
 * Declares what the chat input area needs from its host without holding the chat list: both
 * tmails, sending message lists, recording and audio control, the @-member map, pause and
 * back-press handling, and forwarding of activity and fragment results.
 */
package com.calsatec.chat.interfaces;

import android.content.Intent;

import com.calsatec.chat.utils.MessageSender;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.Feed;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:主要是方便输入框与chatList解耦设计
 */
public interface InnerChatPresenter{


    /**
     * 获取自己的tmail
     */
    String getMyTmail();


    /**
     * 获取聊天tmail
     */
    String getTalkerTmail();

    /**
     * 发送文件消息或者文本消息
     *
     * @param msgLists
     */
    void sendChatMsgs(List<CTNMessage> msgLists);


    /**
     * 停止录音服务
     */
    void stopSoundRecording();

    /**
     * 开始录音
     */
    void startSoundRecording();

    /**
     * 停止音频播放
     */
    void stopAudio();

    /**
     * 设置消息发送器
     *
     * @param sender
     */
    void setChatMessageSender(MessageSender sender);


    /**
     * 打开语音、图片、相机等
     */
    void onNormalIconClick();

    void onTagChanged(int type);

    /**
     * @选中成员
     *
     */

    Map<String,Feed> getChatAtMembers();

    /**
     * Works alongside getChatAtMembers, whose map is keyed by String with Feed values.
     */
    void onChatAtMember();

    void clearChatAtMembers();

    void setOnPause();


    /**
     * 拦返回键
     *
     * @return
     */
    boolean onBackPress();

    /**
     * The host forwards activity results here unchanged, with requestCode telling which request
     * they answer.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The result arrives as a plain Object, so the implementation must cast it according to
     * requestKey.
     */
    void onFragmentResult(String requestKey, Object resultObject);
}
