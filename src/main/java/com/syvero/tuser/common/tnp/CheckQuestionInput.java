/*
 * Serializable request body with the same three fields as ChangeQuestionInput, except that its
 * answer list holds CheckQuestionItemInput items. The accessors are plain and do no validation or
 * defaulting.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

public class CheckQuestionInput implements Serializable {
    private List<CheckQuestionItemInput> answers;
    private String appType;
    private String verifyToken;

    public List<CheckQuestionItemInput> getAnswers() {
        return answers;
    }

    public void setAnswers(List<CheckQuestionItemInput> answers) {
        this.answers = answers;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
