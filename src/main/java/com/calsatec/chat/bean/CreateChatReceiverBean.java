/*
 * Holder for a receiver's account id, nickname and message text. Each getter returns an empty
 * string in place of null, so callers need no null check, though the fields themselves may still
 * hold null.
 */
package com.calsatec.chat.bean;

public class CreateChatReceiverBean{
    private String tmailId;
    private String nickName;
    private String sendMessageContent;

    public String getTmailId() {
        return tmailId == null ? "" : tmailId;
    }

    public void setTmailId(String tmailId) {
        this.tmailId = tmailId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendMessageContent() {
        return sendMessageContent == null ? "" : sendMessageContent;
    }

    public void setSendMessageContent(String sendMessageContent) {
        this.sendMessageContent = sendMessageContent;
    }
}
