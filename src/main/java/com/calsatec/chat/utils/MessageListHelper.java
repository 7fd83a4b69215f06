/*
 * Adapts the generic ListHelper to chat messages, working on its mList and its add, remove, update
 * and notify methods. Most lookups are linear scans of mList by msgId that act on the first match.
 * Notice messages with the same bizNo replace each other in place instead of stacking. Send-status
 * overrides recorded by addPreMsgId are applied to the next batch passed to addMessages and then
 * discarded. A loading placeholder at index 0 is removed or replaced when older messages arrive
 * above it.
 */
package com.calsatec.chat.utils;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListHelper extends ListHelper<CTNMessage> {
    /** 存储消息id和状态，用于重置消息状态*/
    private Map<String,Integer> msgIds = new HashMap<>();

    public MessageListHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(recyclerView, adapter);
    }

    /**
     * 重置消息状态
     * @param messageBeanList
     */
    private void preHandleData(List<CTNMessage> messageBeanList) {
        // The whole map is cleared after one batch, including ids that did not appear in it, so
        // overrides never carry over to later batches.
        if(msgIds!=null && msgIds.size()>0){
            for (CTNMessage messageBean: messageBeanList) {
                if(msgIds.containsKey(messageBean.getMsgId())){
                    messageBean.setSendStatus(msgIds.get(messageBean.getMsgId()));
                }
            }
            msgIds.clear();
        }
    }

    void addMessages(List<CTNMessage> messageList) {
        // A null or empty batch returns early, leaving any pending overrides in place.
        if(messageList!=null && messageList.size()>0){
            preHandleData(messageList);
            add(messageList);
        }
    }

    void addMessage(CTNMessage messageBean){
        // A new notice whose bizNo equals that of a notice already in the list takes over that
        // notice's position; for example, a notice with bizNo "A" at index 3 is replaced at index
        // 3 and nothing is appended. TextUtils.equals treats two null bizNo values as equal.
        if(messageBean.getMsgBody() instanceof NoticeBody) {
            NoticeBody newNoticeBody = (NoticeBody) messageBean.getMsgBody();

            for (int i = 0, size = mList.size(); i < size; i++) {
                CTNMessage msg = mList.get(i);
                if (msg == null) {
                    continue;
                }

                if (msg.getMsgBody() instanceof NoticeBody) {
                    NoticeBody oldNoteBody = (NoticeBody) msg.getMsgBody();
                    if (TextUtils.equals(oldNoteBody.getBizNo(), newNoticeBody.getBizNo())) {
                        mList.set(i, messageBean);
                        notifyAdapterItem(i);
                        return;
                    }
                }
            }
        }

        add(messageBean);
    }

    void addPreMsgId(String msgid,int status,int action){
        // Only action -2 records an override; any other action is ignored.
        if(msgIds!=null && action==-2){
            msgIds.put(msgid,status);
        }
    }

    /**
     * Returns the first message with this id, or null for an empty id or when none matches.
     */
    CTNMessage getMessageByMsgId(String msgid){
        if(!TextUtils.isEmpty(msgid)){
            for (int i = 0; i < mList.size(); i++) {
                CTNMessage messageBean = mList.get(i);
                if(TextUtils.equals(messageBean.getMsgId(),msgid)){
                    return messageBean;
                }
            }
        }
        return null;
    }

    void deleteMessage(String msgId) {
        for (int i = 0; i < mList.size(); i++) {
            CTNMessage time = mList.get(i);
            if(TextUtils.equals(time.getMsgId(),msgId)){
                // Only the first message with a matching id is removed.
                remove(i);
                break;
            }
        }
    }

    /**
     * Only index 0 is checked, because that is where a loading placeholder sits.
     */
    void deleteLoadingMsg(){
        if(mList!=null && mList.size()>0){
            int contentType = mList.get(0).getContentType();
            if(contentType== MsgConstants.MsgType.MSG_LOADING){//如果第一条是loadingMsg则删除该条消息
                remove(0);
            }
        }
    }

    void updateMsg(String msgId, int status) {
        if(!TextUtils.isEmpty(msgId)) {
            for (int i = 0; i < mList.size(); i++) {
                CTNMessage messageBean = mList.get(i);
                if(TextUtils.equals(messageBean.getMsgId(),msgId)){
                    messageBean.setSendStatus(status);
                    update(i, messageBean);
                    break;
                }
            }
        }
    }

    void addMsgAboveTop(List<CTNMessage> listMessage){
        if(listMessage!=null && listMessage.size()>0){
            // When a loading placeholder is on top, the batch replaces it through direct mList
            // edits followed by one full adapter refresh; otherwise the batch goes to ListHelper's
            // add at position 0.
            if(mList.size()>0 && mList.get(0).getContentType()==MsgConstants.MsgType.MSG_LOADING){//如果第一条是loadingMsg则替换
                mList.remove(0);
                mList.addAll(0,listMessage);
                notifyAdapter();
            }else{
                add(0,listMessage);
            }
        }
    }

    /**
     * Replaces the first message with the same id through update; nothing changes when no message
     * matches.
     */
    void updateCertainMsg(CTNMessage messageBean) {
        if(messageBean!=null && !TextUtils.isEmpty(messageBean.getMsgId())){
            for (int i = 0; i < mList.size(); i++) {
                CTNMessage time = mList.get(i);
                if(TextUtils.equals(time.getMsgId(),messageBean.getMsgId())){
                    update(i, messageBean);
                    break;
                }
            }
        }
    }

    /**
     * 更新消息撤回/删除状态
     * @param messageIds
     */
    void updateOperateMsgs(List<String> messageIds,int operateStatus) {
        if(messageIds == null || messageIds.size() == 0)
            return;

        // Each non-empty id changes the status of its first matching message and refreshes only
        // that row.
        for (String str :messageIds) {
            if(!TextUtils.isEmpty(str)) {
                for (int i = 0; i < mList.size(); i++) {
                    CTNMessage messageBean = mList.get(i);
                    if(TextUtils.equals(messageBean.getMsgId(),str)){
                        messageBean.setStatus(operateStatus);
                        notifyAdapterItem(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 取消语音播放
     */
    void cancelVoicePlay(){
        // Every voice message whose body status is 1 is moved to status 3, and the adapter is
        // refreshed once, only if at least one changed.
        boolean isHasVoice = false;
        for (CTNMessage messageBean: mList) {
            if(messageBean.getContentType()== MsgConstants.MsgType.MSG_VOICE){
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) messageBean.getMsgBody();
                if(voiceBody!=null){
                    if(voiceBody.getStatus()== 1){
                        voiceBody.setStatus(3);
                        isHasVoice = true;
                    }
                }
            }
        }
        if(isHasVoice){
            notifyAdapter();
        }
    }

    /**
     * 删除空语音
     */
    void deleteEmptyVoice(){
        for (CTNMessage messageBean: mList) {
            if(messageBean.getContentType()!= MsgConstants.MsgType.MSG_VOICE){
                continue;
            }
            CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) messageBean.getMsgBody();
            if(voiceBody!=null){
                if(voiceBody.getStatus()== 2) {
                    // At most one status-2 voice message is removed; the break matters because
                    // continuing a for-each after removing from mList would throw
                    // ConcurrentModificationException.
                    mList.remove(messageBean);
                    break;
                }
            }
        }
        // The refresh runs even when nothing was removed.
        notifyAdapter();
    }

    /**
     * 根据id获取contentType为6的消息
     * @param msgid
     * @return
     */
    CTNMessage getNoticeMsg(String msgid){
        if(!TextUtils.isEmpty(msgid)){
            for (int i = 0; i < mList.size(); i++) {
                CTNMessage mBean = mList.get(i);
                // A null entry ends the search with null, so messages after it are never examined.
                if(mBean==null){
                    return null;
                }
                if(mBean.getContentType()==MsgConstants.MsgType.MSG_NOTICES && TextUtils.equals(mBean.getMsgId(),msgid)){
                    return mBean;
                }
            }
        }
        return null;
    }

    /**
     * 获取下一条未播放的语音消息
     * @param msgid
     * @return
     */
    CTNMessage getNextVoiceBean(String msgid){
        // pn becomes the index just after the given message. For example, a message at index 2
        // gives pn 3, and the scan then returns the first later voice message whose body status is
        // 0. If the message is last, pn equals the size and the result is null.
        int nextPosition = -1;
        int pn = -1;
        if(!TextUtils.isEmpty(msgid)){
            for (int i = 0; i < mList.size(); i++) {
                if(TextUtils.equals(mList.get(i).getMsgId(),msgid)){
                    pn = 1+i;
                    break;
                }
            }
            if(pn>0 && pn < mList.size()){
                for (int i = pn; i < mList.size(); i++) {
                    CTNMessage mBean = mList.get(i);
                    // A null entry stops the scan, so no voice message after it is returned.
                    if(mBean==null){
                        break;
                    }
                    if(mBean.getContentType()==MsgConstants.MsgType.MSG_VOICE){
                        CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) mBean.getMsgBody();
                        if(voiceBody!=null && voiceBody.getStatus()==0 ) {
                            nextPosition = i;
                            break;
                        }
                    }

                }
            }
            if(nextPosition>-1){
                return mList.get(nextPosition);
            }
        }
        return null;
    }

}
