/*
 * Search item for a chat log hit, a TSearchBaseVo holding my tmail and the talker's, the message
 * type, sequence, message and row ids, the talker's names and avatar, the message body, a count,
 * and the SearchKeyVo describing the match. It is plain data with one getter and setter per field
 * and no logic.
 */
package com.syvero.search.bean;

public class TChatLogVo extends TSearchBaseVo {
    private String myTmail;
    private String talkerTmail;
    private String type;
    /**
     * seqId, rowId and count are primitive longs, so unset values read as 0 rather than null, and
     * an unset value cannot be told apart from a real 0.
     */
    private long seqId;
    private String msgId;
    private long rowId;
    private String titleName;//nickName
    private String remarkName;//markname
    private String avatarId;//ava
    private String body;
    private long count;
    /**
     * Null until setSearchKeyVo is called, so code reading the match must check for null.
     */
    private SearchKeyVo searchKeyVo;

    /**
     * Returns the match details for this log entry, separate from the body text it refers to.
     */
    public SearchKeyVo getSearchKeyVo() {
        return searchKeyVo;
    }

    public void setSearchKeyVo(SearchKeyVo searchKeyVo) {
        this.searchKeyVo = searchKeyVo;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

}
