package com.calsatec.chat.interfaces;

import android.view.View;
import android.widget.CheckBox;

import com.calsatec.sdk.message.CTNMessage;

/**
 * 功能描述:消息监听回调
 */
public interface ChatActionListener {


    /**
     * 菜单操作回调,如转发，复制，删除等
     */
    void onChatDel(CTNMessage msg);//删除
    /**
     * Revoke is a separate action from delete, and both take the same message.
     */
    void onChatRevoke(CTNMessage msg);//撤回
    void onChatCopy(CTNMessage msg);//复制
    void onRelayMessage(CTNMessage msg);//转发消息
    /**
     * 显示错误提示
     *
     * @param message
     */
    void onShowErrorListener(String message);

    /**
     * 消息文件操作事件
     */

    void onCancelSendFile(CTNMessage msg);//取消发送

    /**
     * Cancelling a download is kept apart from cancelling a send of the same file.
     */
    void onCancelDownloadFile(CTNMessage msg); //取消下载

    //普通文件
    void onFileDisplay(CTNMessage msg);

    /**
     * 语音消息播放
     */

    void onPlayVoiceListener(CTNMessage msg); //播放语音

    /**
     * 图片和gif点击
     */
    void onClickToBigImgListener(View v, CTNMessage msg);//点击图片消息

    //视频消息点击
    void onVideoDisplay(CTNMessage msg, View v, boolean needPlay);


    /**
     * 文本链接操作
     */
    void onShowMail(CTNMessage msg);

    /**
     * Link taps are split by kind: mail addresses go to onShowMail, web links here.
     */
    void onShowUrl(CTNMessage msg);

    /**
     * 名片操作事件
     */
    void onGoToCardDetail(CTNMessage msg); //详情

    /**
     * tmail事件
     */
    //跳转到好友详情，自己的onGoToTmailDetail; 跳转到陌生人详情页
    void onGoToTmailDetail(String cardid, String tmail); //详情

    /**
     * Takes a raw url string rather than a message, unlike the other link actions.
     */
    void onGoToonProtocal(String url); //协议跳转

    void onShowGif(CTNMessage msg);

    void onGoToLocation(CTNMessage msg); //详情跳转地图

    void onReSendMessageListener(CTNMessage msg); //重发


    /**
     * 长按事件
     */
    void onMessageLongClick(CTNMessage msg); //消息事件：如转发，复制，删除等
    /**
     * Takes only the card id of the avatar, not the message it belongs to.
     */
    void onMessageHeadLongClick(String cardId); //头像长按

    /**
     * Called with the message picked when multi-select forwarding starts.
     */
    void onMessageManyClick(CTNMessage selectMessage);//多选转发

    void onCollectMessage(CTNMessage selectMessage);//消息收藏

    /**
     * 群举报
     * @param cb
     * @param msg
     * @param isChecked
     */
    void onChooseReport(CheckBox cb, CTNMessage msg,boolean isChecked);//消息举报


    /**
     * 关系卡操作(处理好友申请)
     */
    void handRelationAction(CTNMessage msg, boolean agree);

}
