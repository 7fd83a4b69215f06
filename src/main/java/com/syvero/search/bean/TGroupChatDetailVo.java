/*
 * Serializable detail record for one group chat: its group and creator tmail ids, topic and name,
 * head image id, member limit and current count, status, do-not-disturb flag, my member id, the
 * pinyin fields used for name lookup, and a version number. Only status starts with a value other
 * than Java's default; every field has a plain getter and setter with no checks.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class TGroupChatDetailVo implements Serializable {

    /**
     *字符串 群聊的id
     */
    private  String groupTmail;
    /**
     * 字符串 群主id
     */
    private  String creatorTmail;
    /**
     * 字符串 群名字
     */
    private  String topic;
    /**
     * 字符串 群名字.本地联系人名称+群主联系人名称为空时生效，还用于模糊匹配
     */
    private  String groupChatName;
    /**
     * 字符串 群的头像ID
     */
    private  String groupChatHeadImage;
    /**
     * 数字 最大群人数
     */
    private  int maxNum;
    /**
     * 当前群人数
     */
    private  int currNum;
    /**
     * 本群状态 固定数值【1：可用 9：删除】
     */
    private int status=1;

    /**
     * 是否免打扰
     */
    private int disturbStatus;

    /**
     * 我的memberID
     */
    private String myMemberTmail;


    /**
     * 群聊详情中名称检索用片段字段
     */
    private String titlePinyin;
    /**
     * 群聊详情中名称检索用片段字段
     */
    private String pinyinHeader;
    /**
     * 数字 群版本号，用于判断成员是否最新
     */
    private long   version;

    public String getCreatorTmail() {
        return creatorTmail;
    }

    public void setCreatorTmail(String creatorTmail) {
        this.creatorTmail = creatorTmail;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * currNum and maxNum are stored independently; setCurrNum does not compare its argument with
     * maxNum.
     */
    public int getCurrNum() {
        return currNum;
    }

    public void setCurrNum(int currNum) {
        this.currNum = currNum;
    }

    /**
     * A new instance reports 1 here, because the field is initialised to 1 rather than the default
     * 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing here limits it to the documented values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 0 until set, since the field is a primitive int with no initialiser.
     */
    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getMyMemberTmail() {
        return myMemberTmail;
    }

    public void setMyMemberTmail(String myMemberTmail) {
        this.myMemberTmail = myMemberTmail;
    }

    /**
     * Both pinyin fields are null until set and are not derived from topic or groupChatName here.
     */
    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getPinyinHeader() {
        return pinyinHeader;
    }

    public void setPinyinHeader(String pinyinHeader) {
        this.pinyinHeader = pinyinHeader;
    }

    /**
     * Returns 0 for a new instance until setVersion is called.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
