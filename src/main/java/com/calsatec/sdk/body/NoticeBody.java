/*
 * Carries the fields of a notice message and converts them to and from JSON with Gson, using field
 * names as the JSON keys. toBody builds a new instance from a JSON string, formatBody writes its
 * non-null fields back out, and getPushInfo returns summary as the preview. Most fields have a
 * getter and a setter, but some have only a getter, so their values come only from parsed JSON.
 */
package com.calsatec.sdk.body;

import com.google.gson.Gson;
import com.calsatec.notification.bean.NoticeCustomBean;

import java.io.Serializable;
import java.util.List;

public class NoticeBody extends MessageBody<NoticeBody> implements Serializable {
    /**
     * Declared as Object, so Gson fills it with its own generic types: maps for JSON objects,
     * lists for arrays, Double for any number, and String or Boolean otherwise.
     */
    private Object args; // 传值对象
    private String toonUrl;// 链接
    /**
     * Primitive fields such as this read 0 when the JSON omits them, and formatBody always writes
     * them, even at 0.
     */
    private int bubbleFlag;

    private String isSucceed;
    private String storeId;
    private String relationId;
    private String recommend;
    private String bizNo;
    private String type;

    private String loadingImage;
    private String buttonTitle;
    private String pcurl;
    private String feedId;
    private String nameSpace;
    private String urlParams;
    private String url;

    /**
     * The same Object mapping as for args applies here.
     */
    private Object kindNames;

    private String version;
    private long expireTime;

    private String mobilePhone;
    private String reqMobilePhone;

    /**
     * Gson builds NoticeBody through its default constructor, so this stays "60" when the key is
     * absent; an explicit JSON null replaces it with null.
     */
    private String screenScale = "60";

    private String chatSceneType;

    private String groupIncreaseType;

    /**
     * Gson takes the element type from this declaration, so each entry becomes a NoticeCustomBean;
     * the same holds for the other NoticeCustomBean lists and fields below.
     */
    private List<NoticeCustomBean> contentDetail;

    private List<NoticeCustomBean> imageDetail;

    private List<NoticeCustomBean> handleButton;
    private List<NoticeCustomBean> msgEntry;
    private NoticeCustomBean msgUrl;
    private NoticeCustomBean msgStatus;
    private String catalog;
    private String subCatalog;
    private int catalogId; // 大类id
    private int subCatalogId; // 小类id
    private int headFlag;
    private String headFeed;
    private int finishFlag;
    private String finishUrl;
    private String summary;   // 摘要
    private int actionType;
    private String appInfo;

    private String friendUserId;
    private String msg;
    private String friendTitle;
    private String img;
    private String video;
    private String voice;
    private String[] iphoneList;

    private int showFlag;
    private String card;

    /**
     * These accessors read and replace the field directly with no checks, so null is accepted and
     * returned as is.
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

    /**
     * Returns the Gson-built value described at args, so callers need a cast that matches the JSON
     * shape.
     */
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

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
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
    /**
     * Returns and stores the array itself, so edits through either reference change this body.
     */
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

    /**
     * Gives "60" unless the parsed JSON or setScreenScale changed it.
     */
    public String getScreenScale() {
        return screenScale;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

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

    /**
     * The list is handed out as is, so a caller's changes show up in a later formatBody.
     */
    public List<NoticeCustomBean> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<NoticeCustomBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public List<NoticeCustomBean> getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(List<NoticeCustomBean> imageDetail) {
        this.imageDetail = imageDetail;
    }

    public List<NoticeCustomBean> getHandleButton() {
        return handleButton;
    }

    public void setHandleButton(List<NoticeCustomBean> handleButton) {
        this.handleButton = handleButton;
    }

    public List<NoticeCustomBean> getMsgEntry() {
        return msgEntry;
    }

    public void setMsgEntry(List<NoticeCustomBean> msgEntry) {
        this.msgEntry = msgEntry;
    }

    public NoticeCustomBean getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(NoticeCustomBean msgUrl) {
        this.msgUrl = msgUrl;
    }

    public NoticeCustomBean getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(NoticeCustomBean msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * catalog and the other fields read by the getters from here to getAppInfo have no setter, so
     * only toBody fills them; expireTime alone has a setter.
     */
    public String getCatalog() {
        return catalog;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    /**
     * Also serves as the push preview through getPushInfo.
     */
    public String getSummary() {
        return summary;
    }

    public int getActionType() {
        return actionType;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public String getBizNo() {
        return bizNo;
    }

    public int getShowFlag() {
        return showFlag;
    }
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public String getAppInfo() {
        return appInfo;
    }

    @Override
    public String getPushInfo() {
        // Returned with no length limit, and null when the JSON had no summary.
        return summary;
    }

    @Override
    public String formatBody() {
        // Null fields are left out, so a round trip through toBody keeps them null, except
        // screenScale, which returns to its default "60" if it had been set to null.
        return new Gson().toJson(this);
    }

    @Override
    public NoticeBody toBody(String body, String addition) {
        // addition is ignored; a null or empty body gives null, and malformed JSON throws Gson's
        // unchecked exception to the caller.
        return new Gson().fromJson(body, NoticeBody.class);
    }
}
