/*
 * Concrete message that adds @-mention data, UI flags, tmail identities and a lazily parsed typed
 * body to BaseMessage. getMsgBody asks MsgBodyHelper for a body class by contentType, instantiates
 * it, and lets it parse content and addition. The result is cached in the transient msgBody, so a
 * deserialized copy re-parses on first access. Mention targets round-trip through the database as
 * a JSON array of tmail/userId objects, written by getAtFeedsJson and read by setAtFeeds(String).
 */
package com.calsatec.sdk.message;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.MsgBodyHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本消息协议体 message
 */
public class CTNMessage<T extends MessageBody> extends BaseMessage {

    int atType = 0;

    String addition;

    List<Feed> atFeeds;

    /**
     * Excluded from Java serialization; getMsgBody rebuilds it from content and addition whenever
     * it is null.
     */
    transient MessageBody msgBody;

    /**
     * 消息发送状态,uI使用
     */
    int sendStatus;

    /**
     * 标识是否显示时间,显示完后要移除标识
     */
    private boolean isShowTime;

    /**
     * 标识是否勾选的消息
     */
    private boolean isChoose;

    /**
     * 说话人的Tmail
     */
    private String talkerTmail;

    /**
     * 会话Tmail
     */
    private String tmail;

    /**
     * 登录人的Tmail
     */
    private String myTmail;

    /**
     * 是否是推送消息
     */
    boolean isPush;

    public int getSendStatus() {
        return sendStatus;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * The cast to T is unchecked, so a body class that differs from T fails only where the caller
     * uses the result, not here.
     */
    public T getMsgBody() {
        if (msgBody == null) {
            Class<? extends MessageBody> clz = MsgBodyHelper.getContentBodyClass(contentType);
            // No body class is registered for this contentType, so the method returns null.
            // Nothing is cached, so the lookup repeats on every call.
            if (clz == null) {
                return (T) msgBody;
            }

            try {
                MessageBody body = clz.newInstance();
                // The value returned by toBody is cached, not the fresh instance. If toBody
                // returns null, parsing is tried again on the next call.
                msgBody = body.toBody(content, addition);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (T) msgBody;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setSenderName(String mSenderName) {
        this.senderName = mSenderName;
    }

    /**
     * 设置@类型 0不是@ 1@某人 2@全部
     */
    public void setAtType(int atType) {
        this.atType = atType;
    }

    public int getAtType() {
        return atType;
    }

    /**
     * 获取@消息的人
     */
    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<Feed> mAtFeed) {
        this.atFeeds = mAtFeed;
    }

    /**
     * 从数据库中的@json 解析出feeds
     */
    public void setAtFeeds(String fddAtJson) {
        try {
            // A null argument leaves atFeeds as it was. Any non-null string replaces the list
            // before parsing starts, so malformed JSON leaves an empty or partly filled list.
            if (fddAtJson != null) {
                atFeeds = new ArrayList<>();
                JSONArray json = new JSONArray(fddAtJson);
                for (int i = 0, j = json.length(); i < j; i++) {
                    Feed feed = new Feed();
                    // The keys match those written by getAtFeedsJson: "tmail" holds the feed id
                    // and "userId" holds the user id.
                    feed.setFeedId(json.getJSONObject(i).optString("tmail"));
                    feed.setUserId(json.getJSONObject(i).optString("userId"));
                    atFeeds.add(feed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将@的Feed列表转Json字符串，便于存储到数据库
     */
    public String getAtFeedsJson() {
        String json = null;
        // A null list and an empty list both yield null, so an empty mention list is never stored
        // as an empty JSON array. One feed with id a and user u yields an array holding one object
        // with tmail a and userId u.
        if (atFeeds != null && atFeeds.size() != 0) {
            JSONArray array = new JSONArray();
            for (Feed feed : atFeeds) {
                JSONObject object = new JSONObject();
                // A put failure is only logged, and the object is still appended, so array
                // positions stay aligned with atFeeds.
                try {
                    object.put("tmail", feed.getFeedId());
                    object.put("userId", feed.getUserId());
                } catch (JSONException e) {
                    IMLog.log_e("CTNMessage", e, "atfeed json exception");
                }
                array.put(object);
            }
            json = array.toString();
        }
        return json;
    }


    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }


    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public CTNMessage() {
    }

    /**
     * Copies fields one by one. sessionId, catalogId, subCatalogId, isResend, isUp2app, atType,
     * atFeeds, isShowTime and isChoose are not copied, so they keep their defaults.
     */
    public CTNMessage(CTNMessage msg) {
        this.type = msg.type;
        this.msgId = msg.msgId;
        this.from = msg.from;
        this.to = msg.to;
        this.timestamp = msg.timestamp;
        this.expireTime = msg.expireTime;
        this.status = msg.status;
        this.priority = msg.priority;
        this.seqId = msg.seqId;
        this.contentType = msg.contentType;
        this.content= msg.content;
        this.addition = msg.addition;
        this.senderName = msg.senderName;
        // The parsed body is shared by reference, so changes to that body object show in both
        // messages.
        this.msgBody = msg.msgBody;
        this.sendStatus = msg.sendStatus;
        this.isMyself = msg.isMyself;
        this.talkerTmail = msg.talkerTmail;
        this.tmail = msg.tmail;
        this.myTmail = msg.myTmail;
        this.isPush = msg.isPush;
    }

}
