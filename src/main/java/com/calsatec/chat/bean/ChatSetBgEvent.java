/*
 * Event carrying one chat background string, which is null until set.
 */
package com.calsatec.chat.bean;

public class ChatSetBgEvent {
    private String mChatBackground;

    public String getChatBackground() {
        return mChatBackground;
    }

    public void setChatBackground(String chatBackground) {
        mChatBackground = chatBackground;
    }
}
