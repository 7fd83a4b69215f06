/*
 * Carries one full-text message search hit as a mutable, serializable bean. msgId, seqId,
 * talkerTmail, myTmail, type and body line up with the columns of the messages FTS table built in
 * FTSDBMigrationHelper, while rowId and count have no column there. Each field has a plain getter
 * and setter and keeps its Java default (null or 0) until set.
 */
package com.syvero.db.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class FullTextSearchMessageBean implements Serializable, IRouter {

    private long rowId;
    private String msgId;
    private long seqId;
    private String type;
    private String talkerTmail;
    private String myTmail;
    private String body;
    private long count;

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

    @Override
    public String toString() {
        // Prints one name=value pair per line in field order, skipping rowId; an unset string
        // prints as null and an unset long as 0.
        return "msgId=" + msgId + "\n" +
                "seqId=" + seqId + "\n" +
                "type=" + type + "\n" +
                "talkerTmail=" + talkerTmail + "\n" +
                "myTmail=" + myTmail + "\n" +
                "body=" + body + "\n" +
                "count=" + count;
    }
}
