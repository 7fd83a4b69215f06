/*
 * Record of an operation on a message, holding the session, target message, and operator tmail and
 * name. The constructor sets every field and only getters follow, so values never change after
 * construction.
 */
package com.calsatec.sdk.message;

/**
 * IM操作消息
 */

public class OperateMessage {

    /**
     * 操作消息会话ID
     */
    private String sessionId;

    /**
     * 目标消息Id
     */
    private String targetMsgId;

    /**
     * 操作人的tmail
     */
    private String operatorTmail;

    /**
     * 操作人的姓名
     */
    private String operatorName;

    /**
     * 消息体类型(IM操作消息)
     */
    private int catalogId;

    /**
     * 获取目标消息Id
     */
    public String getTargetMsgId() {
        return targetMsgId;
    }

    /**
     * 获取操作人的tmail
     */
    public String getOperatorTmail() {
        return operatorTmail;
    }

    /**
     * 获取操作人的姓名
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * 这是IM操作消息
     *
     * @param sessionId     操作消息会话ID
     * @param targetMsgId   目标消息Id
     * @param operatorTmail 操作人的tmail
     * @param operatorName  操作人的姓名
     */
    public OperateMessage(String sessionId, String targetMsgId, String operatorTmail, String operatorName) {
        this.sessionId = sessionId;
        this.targetMsgId = targetMsgId;
        this.operatorTmail = operatorTmail;
        this.operatorName = operatorName;
        // Not a constructor parameter, so every instance reports catalogId 1 whatever operation it
        // describes.
        this.catalogId = 1;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
