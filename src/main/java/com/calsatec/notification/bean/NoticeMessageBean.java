/*
 * Message record that builds on MessageNoticeContentBean with delivery and bookkeeping data:
 * sequence and read ids, unread count, catalog ids, flags, times, push info and session version.
 * setContentBean, which the copy constructor also runs, pulls every content field from another
 * content bean and derives msgHandleStatus from that bean's msgStatus content. The remaining
 * members are plain accessors. toString joins most fields into newline-separated key=value lines
 * for inspection.
 */
package com.calsatec.notification.bean;

import android.text.TextUtils;

public class NoticeMessageBean extends MessageNoticeContentBean {

    /**
     * Defaults to 0; the setter accepts any int, so values outside the commented codes are stored
     * as they are.
     */
    private int showType = 0;//0重新刷新 1在原来基础上增加（发消息或者收消息）2已读未读刷新。3 读回执
    /**
     * seqId starts at 0 and is not checked against readSeqId here.
     */
    private long seqId;
    private long readSeqId = 0;//已读Id
    /**
     * Starts at -1 rather than 0, so a bean whose count was never set can be told apart from one
     * set to zero.
     */
    private int unReadNum = -1;//未读个数
    private String msgId;//消息ID
    private String fromUserId;
    /**
     * catalogId and subCatalogId are plain ints defaulting to 0, separate from the catalog and
     * subCatalog strings; nothing keeps each id and name pair in step.
     */
    private int catalogId;
    private String catalog;
    private String subCatalog;
    private int subCatalogId;
    private int headFlag;
    private String headFeed;
    private int finishFlag;//完成标志
    private String summary;
    private int actionType;
    private String appInfo;
    private int bubbleFlag;//气泡标志
    /**
     * from and to are raw strings, independent of fromUserId.
     */
    private String from;
    private String to;
    private String content;
    private int contentType;
    private String bizNo;
    private long showFlag;
    /**
     * The four time fields are raw longs defaulting to 0; no unit and no ordering, such as
     * startTime before endTime, is checked here.
     */
    private long kaiTime;
    private long expireTime;
    private long startTime;
    private long endTime;
    private String mark;
    private String pushInfo;//推送信息
    private String msgHandleStatus;//消息完成状态
    private boolean isPush;
    /**
     * Starts at 0; nothing here compares or increments it, and callers set it directly.
     */
    private long sessionVersion = 0;


    private boolean isOffLine = false;//离线
    /**
     * isOffLine and isCount start false and change only through their setters.
     */
    private boolean isCount = false;//计数一条消息

    /**
     * Defaults to true, unlike the other boolean flags, which start false.
     */
    private boolean isBelongToApp = true;//会话是否属于appTab

    /**
     * Leaves every content field at its default and the counters at their field defaults.
     */
    public NoticeMessageBean() {
    }

    /**
     * Fills the content fields from bean through setContentBean; a null bean gives the same result
     * as the no-arg constructor.
     */
    public NoticeMessageBean(MessageNoticeContentBean bean) {
        setContentBean(bean);
    }

    //copy bean
    public void setContentBean(MessageNoticeContentBean bean) {
        // Copies every field declared in MessageNoticeContentBean from bean onto this object; a
        // null bean is ignored, leaving current values untouched instead of throwing.
        if (bean != null) {
            // Each field is copied by reference, so the lists, the iphone array and the Object
            // fields are shared with the source bean rather than duplicated.
            setFriendUserId(bean.getFriendUserId());
            setMsg(bean.getMsg());
            setFriendTitle(bean.getFriendTitle());
            setArgs(bean.getArgs());
            setToonUrl(bean.getToonUrl());
            setUrl(bean.getUrl());
            setNameSpace(bean.getNameSpace());
            setLoadingImage(bean.getLoadingImage());
            setCard(bean.getCard());
            setButtonTitle(bean.getButtonTitle());
            setPcurl(bean.getPcurl());
            setFeedId(bean.getFeedId());
            setImg(bean.getImg());
            setVideo(bean.getVideo());
            setVoice(bean.getVoice());
            setIsSucceed(bean.getIsSucceed());
            setType(bean.getType());
            setMobilePhone(bean.getMobilePhone());
            setReqMobilePhone(bean.getReqMobilePhone());
            setKindNames(bean.getKindNames());
            setStoreId(bean.getStoreId());
            setVersion(bean.getVersion());
            setRecommend(bean.getRecommend());
            setRelationId(bean.getRelationId());
            setIphoneList(bean.getIphoneList());
            setChatSceneType(bean.getChatSceneType());//只针对聊天使用，disabled 不能聊天，会出现 暂不可以对此人聊天
            // screenScale is copied too, so a source holding null overwrites the "60" default.
            setScreenScale(bean.getScreenScale());
            setGroupIncreaseType(bean.getGroupIncreaseType());

            setFinishUrl(bean.getFinishUrl());
            setUrlParams(bean.getUrlParams());
            setContentDetail(bean.getContentDetail());//提醒正文
            setImageDetail(bean.getImageDetail());//提醒内容图片
            setHandleButton(bean.getHandleButton());//提醒点击按钮
            setMsgEntry(bean.getMsgEntry());//消息页面首页数据
            setMsgUrl(bean.getMsgUrl());
            // Read into a local so it can be both stored and inspected below.
            NoticeCustomFieldBean msgStatusBean = bean.getMsgStatus();
            setMsgStatus(msgStatusBean);
            // msgHandleStatus changes only when the status entry exists and has non-empty content;
            // otherwise any earlier value stays. Example: content "done" sets it to "done", while
            // null or "" leaves it alone.
            if (msgStatusBean != null && !TextUtils.isEmpty(msgStatusBean.getContent())) {
                msgHandleStatus = msgStatusBean.getContent();
            }
        }

    }


    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    /**
     * Reads the same flag that setPush writes; pushInfo is a separate string, and setting it does
     * not change this flag.
     */
    public boolean isPush() {
        return isPush;
    }

    public void setPushInfo(String info) {
        this.pushInfo = info;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public void setBubbleFlag(int bubbleFlag) {
        this.bubbleFlag = bubbleFlag;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bisNo) {
        bizNo = bisNo;
    }

    public long getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(long showFlag) {
        this.showFlag = showFlag;
    }

    public void setKaiTime(long kaiTime) {
        this.kaiTime = kaiTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getKaiTime() {
        return kaiTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int flag) {
        this.finishFlag = flag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    public void setPush(boolean isPush) {
        this.isPush = isPush;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }


    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }


    public String getMsgHandleStatus() {
        return msgHandleStatus;
    }

    /**
     * Overrides whatever setContentBean derived; the two writes are independent, so the later one
     * wins.
     */
    public void setMsgHandleStatus(String msgHandleStatus) {
        this.msgHandleStatus = msgHandleStatus;
    }

    public long getReadSeqId() {
        return readSeqId;
    }

    /**
     * No check ties readSeqId to seqId; a read id above the message's own sequence id is stored as
     * given.
     */
    public void setReadSeqId(long readSeqId) {
        this.readSeqId = readSeqId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * Setting -1 again restores the unset marker, and any other negative value is stored as it is.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getSessionVersion() {
        return sessionVersion;
    }

    public void setSessionVersion(long sessionVersion) {
        this.sessionVersion = sessionVersion;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public boolean isCount() {
        return isCount;
    }

    public void setCount(boolean count) {
        isCount = count;
    }

    public boolean isBelongToApp() {
        return isBelongToApp;
    }

    public void setBelongToApp(boolean belongToApp) {
        isBelongToApp = belongToApp;
    }

    /**
     * Lists fields one per line as name=value, with null references printed as "null" and content
     * last; the inherited content fields are left out, as are readSeqId, unReadNum, pushInfo,
     * isPush, sessionVersion and the three boolean flags.
     */
    @Override
    public String toString() {
        return "" +
                "seqId=" + seqId +
                "\n" +
                "msgId=" + msgId +
                "\n" +
                "fromUserId=" + fromUserId +
                "\n" +
                "catalogId=" + catalogId +
                "\n" +
                "catalog=" + catalog +
                "\n" +
                "subCatalog=" + subCatalog +
                "\n" +
                "subCatalogId=" + subCatalogId +
                "\n" +
                "headFlag=" + headFlag +
                "\n" +
                "headFeed=" + headFeed +
                "\n" +
                "finishFlag=" + finishFlag +
                "\n" +
                "summary=" + summary +
                "\n" +
                "actionType=" + actionType +
                "\n" +
                "appInfo=" + appInfo +
                "\n" +
                "bubbleFlag=" + bubbleFlag +
                "\n" +
                "from=" + from +
                "\n" +
                "to=" + to +
                "\n" +
                "contentType=" + contentType +
                "\n" +
                "bizNo=" + bizNo +
                "\n" +
                "showFlag=" + showFlag +
                "\n" +
                "kaiTime=" + kaiTime +
                "\n" +
                "expireTime=" + expireTime +
                "\n" +
                "startTime=" + startTime +
                "\n" +
                "endTime=" + endTime +
                "\n" +
                "mark=" + mark +
                "\n" +
                "showType=" + showType +
                "\n" +
                "msgHandleStatus=" + msgHandleStatus +
                "\n" +
                "content=" + content;
    }
}
