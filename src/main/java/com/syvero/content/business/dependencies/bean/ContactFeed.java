/*
 * Holds one contact entry on top of the TNPFeed fields: display status codes, pinyin forms of the
 * title and remark names, access and read counters, and time strings. Every member is a
 * getter/setter pair over a private field with no checks, so values come back exactly as callers
 * set them, null included. Numeric fields read as 0 until set.
 */
package com.syvero.content.business.dependencies.bean;

public class ContactFeed extends TNPFeed {

	/**
	 * A fixed serialVersionUID keeps the serialized version id the same when the class is
	 * recompiled after edits; change it only to make older serialized instances incompatible.
	 */
	private static final long serialVersionUID = 3796675258647420946L;
	/**
	 * 关注时间（该时间只是后台显示的栏位，对于TOON来说这时间一般选择的是后台返回给我们的list顺序即可）
	 */
	private String IncreasedTime;
	/**
	 * 界面标识（关于用非增量版接口实现增量）
	 */
	private String SearchKey;
	
	/**
	 * icon_status cardStatus
	 * 取值 0 去掉 2 用户动态认证 6.7 servicerAuth认证
	 * 8 shareAuth认证 当为7 如果存在shareAuth则显示 shareAuth，否则显示servicerAuth
	 */
	private String cardStatus;

//	icon_topic topic
//	在集合里面的显示为2            在关注集合里面显示为0(不显示)
//	标识为圈子TYPE=1  或者 为机构TYPE=3  或者为直属CATEGORY=1显示   若TYPE=1或者TYPE=3显示
//	否则不显示
	private String topic;
	/**
	 * 无-1 不能显示标签-0               能显示标签 -== TagMap-1取值 （隐藏标签 0）
	 */
	private String tagId;



//	icon_black blackStatus
//	在关注集合为2            在其他集合里面显示为0(不显示)
//	为黑名单BLACK=1可显示，否则不显示
	private String blackStatus;
	/**
	 * icon_vip vipStatus
	 * 在关注集合为2            在其他集合里面显示为0(不显示)
	 * 为黑名单KIND="imBlacklistKind"可显示，否则不显示
	 */
	private String vipStatus;

	/***
	 * 标示好友对我的dcard正在TOON上显示的名称
	 */
	private String myCardName;

	/**
	 * Stored as a long with no unit conversion; 0 means never set.
	 */
	private long vipUpdateTime;
	private int resultType;
	/**
	 * The explicit 0 matches Java's default for int, so a fresh entry counts as never accessed.
	 */
	private int accessTimes = 0;

	private String SFTitlePinYin;//title拼音
	private String SFRenamePinYin;//renamePY拼音首字母

	private String titleShortPY;//用户名称的简拼
	private String renameShortPY;//用户备注名称的简拼
	private String remarkNamePinyin;
	private String remarkName;
	private String myFeedId;

	/**
	 * This status belongs to ContactFeed alone; TNPCardFeed declares its own status field, and
	 * neither class extends the other, so the two never share a value.
	 */
	private String status;
	/**
	 * Unlike unReadNum below, this counter is a long, so large read counts do not wrap.
	 */
	private long readNum;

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
		// The field name starts with a capital letter and the parameter does not, so no shadowing
		// occurs; renaming the parameter to SearchKey would turn this into a self-assignment that
		// leaves the field unchanged.
		SearchKey = searchKey;
	}

	public int getResultType(){return resultType;}

	public void setResultType(int resultType){this.resultType = resultType;}

	/**
	 * Stored as given; the class never computes it from the title or pinyin fields.
	 */
	private int initialASCII;

	public int getInitialASCII(){
		return initialASCII;
	}

	public void setInitialASCII(int initialASCII){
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
		// Same capitalised-field pattern as setSearchKey: it works only because the parameter name
		// differs in case.
		IncreasedTime = increasedTime;
	}

	/**
	 * 加好友时间
	 */
	private String contactTime;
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


	/**
	 * A short holds only -32768 to 32767, so callers narrowing an int must stay in range.
	 */
	private short showStatus;


	/**
	 * Being a short, a count narrowed from a larger int wraps: (short) 40000 becomes -25536, so
	 * large unread counts must be clamped before setting.
	 */
	private short unReadNum;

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
