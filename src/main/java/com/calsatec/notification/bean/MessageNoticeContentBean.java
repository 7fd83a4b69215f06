/*
 * Mutable data holder for the content of a notice message, extending BaseMessageBean with media
 * links, contact and store fields, chat and group flags, and lists of NoticeCustomFieldBean
 * entries for a reminder's body, images, buttons and message-page entry. Each accessor reads or
 * writes one field directly with no checks, so anything not set stays null, except screenScale,
 * which starts at "60". NoticeMessageBean copies these fields one by one in setContentBean, so a
 * field added here is not carried over until that copy is extended too.
 */
package com.calsatec.notification.bean;

import com.calsatec.module.bean.BaseMessageBean;

import java.util.List;

public class MessageNoticeContentBean extends BaseMessageBean {

    private String type;
    /**
     * Typed as Object, so callers must check its runtime type before casting; the setter accepts
     * any value, including null.
     */
    private Object args;
    private String loadingImage;
    private String pcurl;
    private String nameSpace;
    private String buttonTitle;
    private String img;
    private String video;
    private String voice;
    private String card;
    private String msg;
    private String recommend;
    private String url;
    private String version;
    private String friendUserId;
    private String friendTitle;
    private String storeId;
    /**
     * This field has a default: a newly built bean reports "60", and setScreenScale(null) replaces
     * it with null rather than restoring the default.
     */
    private String screenScale = "60";
    /**
     * The array is stored and returned as the same reference, so a caller editing the returned
     * array edits this bean's data.
     */
    private String[] iphoneList;
    private String relationId;
    private String mobilePhone;
    private String reqMobilePhone;
    /**
     * Held as a string, not a boolean, so readers compare its text; nothing here restricts the
     * allowed values.
     */
    private String isSucceed;
    /**
     * Object like args: the shape of the value depends on whoever sets it.
     */
    private Object kindNames;
    private String feedId;
    private String toonUrl;
    private String chatSceneType; //只针对聊天使用，disabled 不能聊天，会出现 暂不可以对此人聊天
    private String groupIncreaseType;//添加群通知使用。3.删除群 4.首次添加群 5.加入群邀请
    private String finishUrl;//提醒页完成状态参数
    private String urlParams;
    /**
     * These four lists are kept as given and are null until set; unlike MsgNoticeContentBean,
     * their getters do not substitute an empty list, so callers must null-check before iterating.
     */
    private List<NoticeCustomFieldBean> imageDetail;//提醒内容图片
    private List<NoticeCustomFieldBean> contentDetail;//提醒正文
    private List<NoticeCustomFieldBean> handleButton;//提醒点击按钮
    private List<NoticeCustomFieldBean> msgEntry;//消息页面首页数据
    /**
     * Single entries rather than lists; NoticeMessageBean.setContentBean reads the content of
     * msgStatus to fill its msgHandleStatus.
     */
    private NoticeCustomFieldBean msgUrl;
    private NoticeCustomFieldBean msgStatus;

    /**
     * The accessors below map one-to-one to fields and do no trimming or defaulting, so a value
     * read back is exactly the last value written.
     */
    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getPcurl() {
        return pcurl;
    }

    public void setPcurl(String pcurl) {
        this.pcurl = pcurl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Object getArgs() {
        return args;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public String getToonUrl() {
        return toonUrl;
    }

    public void setToonUrl(String toonUrl) {
        this.toonUrl = toonUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReqMobilePhone() {
        return reqMobilePhone;
    }

    public void setReqMobilePhone(String reqMobilePhone) {
        this.reqMobilePhone = reqMobilePhone;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * The type is a free-form string; no set of allowed values is enforced in this class.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public Object getKindNames() {
        return kindNames;
    }

    public void setKindNames(Object kindNames) {
        this.kindNames = kindNames;
    }

    public String[] getIphoneList() {
        return iphoneList;
    }

    public void setIphoneList(String[] iphoneList) {
        this.iphoneList = iphoneList;
    }

    public String getChatSceneType() {
        return chatSceneType;
    }

    public void setChatSceneType(String chatSceneType) {
        this.chatSceneType = chatSceneType;
    }


    public String getScreenScale() {
        return screenScale;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

     /**
      * Returns the raw string; the codes listed at the field (3, 4, 5) are not checked or mapped
      * here.
      */
     public String getGroupIncreaseType() {
        return groupIncreaseType;
    }

    public void setGroupIncreaseType(String groupIncreaseType) {
        this.groupIncreaseType = groupIncreaseType;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public void setFinishUrl(String finishUrl) {
        this.finishUrl = finishUrl;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public List<NoticeCustomFieldBean> getContentDetail() {
        return contentDetail;
    }

    /**
     * Stores the list reference itself; NoticeMessageBean copies it the same way, so both beans
     * can end up sharing one list.
     */
    public void setContentDetail(List<NoticeCustomFieldBean> contentDetail) {
        this.contentDetail = contentDetail;
    }


    public List<NoticeCustomFieldBean> getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(List<NoticeCustomFieldBean> imageDetail) {
        this.imageDetail = imageDetail;
    }

    public List<NoticeCustomFieldBean> getHandleButton() {
        return handleButton;
    }

    public void setHandleButton(List<NoticeCustomFieldBean> handleButton) {
        this.handleButton = handleButton;
    }

    public List<NoticeCustomFieldBean> getMsgEntry() {
        return msgEntry;
    }

    public void setMsgEntry(List<NoticeCustomFieldBean> msgEntry) {
        this.msgEntry = msgEntry;
    }

    public NoticeCustomFieldBean getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(NoticeCustomFieldBean msgUrl) {
        this.msgUrl = msgUrl;
    }

    public NoticeCustomFieldBean getMsgStatus() {
        return msgStatus;
    }

    /**
     * Setting this alone does not update any handle status; that derivation happens only in
     * NoticeMessageBean.setContentBean.
     */
    public void setMsgStatus(NoticeCustomFieldBean msgStatus) {
        this.msgStatus = msgStatus;
    }
}
