/*
 * A plain serializable bean of four fields read and written through getters and setters;
 * GetUserInfoOutput holds a list of these as the user's questions.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * A security question: its id, text, type and place in the user's list.
 */
public class AllQuestionsOutput implements Serializable {
    private int id;
    private String content;
    private int type;
    /**
     * All four fields start at 0 or null, so a question read without an order reports 0.
     */
    private int questionOrder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        this.questionOrder = questionOrder;
    }
}
