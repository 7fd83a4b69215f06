/*
 * Holds one answer to check, mirroring ChangeQuestionItemInput field for field, with every value
 * kept as a string.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * One answer to check against a security question.
 */
public class CheckQuestionItemInput implements Serializable {
    private String questionId;
    /**
     * answerOrder is a String while AllQuestionsOutput's questionOrder is an int, so an order of 2
     * goes in as "2".
     */
    private String answerOrder;
    private String answerContent;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerOrder() {
        return answerOrder;
    }

    public void setAnswerOrder(String answerOrder) {
        this.answerOrder = answerOrder;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }
}
