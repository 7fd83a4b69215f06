/*
 * Extends TNPFeed with contact-list fields: status, tag, topic and remark name, times kept as
 * strings, several pinyin forms of the title and remark, read counters, VIP and block status,
 * owner card details and a search key. The class is only state with accessors. No field is derived
 * from another here, so callers must keep related values, such as a name and its pinyin, in step
 * themselves.
 */
package com.syvero.forum.bean;

import com.syvero.content.business.dependencies.bean.TNPFeed;

public class ContactFeed extends TNPFeed {


    /**
     * A fixed serialVersionUID keeps Java serialization compatible while fields change; altering
     * it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 3796675258647420946L;

    /**
     * This field and SearchKey start with a capital letter, so their setters assign without this.
     */
    private String  IncreasedTime;
    private String  status;
    private String  tagId;
    private String  contactTime;
    private String  topic;
    private String  remarkName;
    private int resultType;
    /**
     * Held as an int, separately from the name fields; nothing here computes it from them.
     */
    private int initialASCII;
    /**
     * 卡片封面'状态'
     */
    private String cardStatus;
    /**
     * Explicitly 0, which is also the int default.
     */
    private int accessTimes = 0;
    //显示状态
    private short showStatus;
    /**
     * A short, so the unread count is limited to 32767, while readNum is a long.
     */
    private short unReadNum;
    private long readNum;
    /**
     * These two pinyin fields carry no comments, unlike the short and full pinyin fields below.
     */
    private String SFTitlePinYin;
    private String SFRenamePinYin;
    /**
     * 主题内容简拼
     */
    private String titleShortPY;
    /**
     * 备注修改简拼
     */
    private String renameShortPY;
    /**
     * 备注修改全拼
     */
    private String remarkNamePinyin;
    /**
     * Owner feed id and card name are stored as given, with no link to the inherited feed fields.
     */
    private String myFeedId;
    private String myCardName;
    /**
     * Both statuses are Strings, while vipUpdateTime is a long.
     */
    private String vipStatus;
    private String blackStatus;
    private long vipUpdateTime;//vip更新时间
    /**
     * Null until set.
     */
    private String SearchKey;

    public long getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(long vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getInitialASCII() {
        return initialASCII;
    }

    public void setInitialASCII(int initialASCII) {
        this.initialASCII = initialASCII;
    }

    public String getSFTitlePinYin() {
        return SFTitlePinYin;
    }

    public void setSFTitlePinYin(String SFTitlePinYin) {
        this.SFTitlePinYin = SFTitlePinYin;
    }

    public String getSFRenamePinYin() {
        return SFRenamePinYin;
    }

    public void setSFRenamePinYin(String SFRenamePinYin) {
        this.SFRenamePinYin = SFRenamePinYin;
    }

    public String getTitleShortPY() {
        return titleShortPY;
    }

    public void setTitleShortPY(String titleShortPY) {
        this.titleShortPY = titleShortPY;
    }

    public String getRenameShortPY() {
        return renameShortPY;
    }

    public void setRenameShortPY(String renameShortPY) {
        this.renameShortPY = renameShortPY;
    }

    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getMyCardName() {
        return myCardName;
    }

    public void setMyCardName(String myCardName) {
        this.myCardName = myCardName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(String blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getIncreasedTime() {
        return IncreasedTime;
    }

    public void setIncreasedTime(String increasedTime) {
        IncreasedTime = increasedTime;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    public int getAccessTimes() {
        return accessTimes;
    }

    public void setAccessTimes(int accessTimes) {
        this.accessTimes = accessTimes;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getReadNum() {
        return readNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}
}
