/*
 * Builds outgoing chat messages: a Builder wraps a TNMessage that the private constructors keep
 * out of direct reach, each builder call writes fields on it, and build() stamps the message id
 * and sender flags before handing it back. A message either starts empty and is typed as a single
 * or group chat, or starts from an existing CTNMessage. Later calls overwrite earlier ones on the
 * same fields, so the order of chained calls decides the type and priority.
 */
package com.calsatec.sdk.message;

import android.text.TextUtils;

import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.MsgBodyHelper;

import java.util.ArrayList;

/**
 * 客户端发送消息使用的对象
 */
public class TNMessage extends CTNMessage {


    private TNMessage() {
    }

    private TNMessage(CTNMessage msg) {
        super(msg);
    }


    public static class Builder {
        private TNMessage buildMessage;
        boolean isGroup = false;

        /**
         * Starts from an existing CTNMessage, so build() keeps any msgId that message already
         * carries.
         */
        public Builder(CTNMessage message) {
            buildMessage = new TNMessage(message);
        }

        public Builder(String from, String groupChatId) {
            buildMessage = new TNMessage();
            buildGroupMessage(from, groupChatId);
        }

        public Builder(String from, String to, String toClientId) {
            buildMessage = new TNMessage();
            buildSingleMessage(from, to, toClientId);
        }

        public Builder buildSingleMessage(String from, String to, String toClientId) {
            buildMessage.type = MsgConstants.CHAT_SINGLE_MSG;
            buildMessage.from = from;
            buildMessage.to = to;
            return this;
        }

        public Builder buildGroupMessage(String from, String groupChatId) {
            isGroup = true;
            buildMessage.type = MsgConstants.CHAT_GROUP_MSG;
            buildMessage.from = from;
            buildMessage.to = groupChatId;
            return this;
        }

        /**
         * Raises priority to 1 and records the mentioned feeds; atAll sets the same priority but
         * uses atType 1 instead of 2.
         */
        public Builder atSomebody(ArrayList<Feed> feeds) {
            buildMessage.priority = 1;
            buildMessage.atFeeds = feeds;
            buildMessage.atType = 2;//@个别人
            return this;
        }

        public Builder atAll() {
            buildMessage.priority = 1;
            buildMessage.atType = 1;//@全员
            return this;
        }

        public Builder senderName(String senderName) {
            buildMessage.senderName = senderName;
            return this;
        }

        public Builder resend() {
            buildMessage.isResend = true;
            return this;
        }

        public Builder up2App() {
            // Overrides any earlier single or group chat type, so calling order decides the final type.
            buildMessage.type = MsgConstants.PERSONAL_NOTIFICATION_MSG;
            buildMessage.isUp2app = true;
            buildMessage.priority = 1;//上行消息优先级
            return this;
        }

        public Builder push(boolean isPush) {
            buildMessage.isPush = isPush;
            return this;
        }


        public Builder content(MessageBody body) {
            // The content type is looked up from the body's runtime class, and a null body throws
            // a NullPointerException here before any field is written.
            buildMessage.contentType = MsgBodyHelper.getContentType(body.getClass());
            buildMessage.msgBody = body;
            buildMessage.content = body.formatBody();
            buildMessage.addition = body.formatAddition();
            return this;
        }


        /**
         * Returns the same instance on every call, so builder calls made after build() still
         * change the message that was already returned.
         */
        public TNMessage build() {
            if (TextUtils.isEmpty(buildMessage.msgId)) {
                buildMessage.msgId = MsgUtils.generateId();
            }
            buildMessage.isMyself = 1;  //强制设置为本人发送的消息
            buildMessage.sendStatus = 1;
            return buildMessage;
        }

    }

}
