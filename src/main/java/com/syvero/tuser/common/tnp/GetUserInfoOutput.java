/*
 * Collects the user's name, avatar, number, e-mail, three security-state flags and the list of
 * security questions. All of it is read and written through getters and setters, with nothing
 * derived.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile and security settings (states: 1 set).
 */
public class GetUserInfoOutput implements Serializable {
    private String nickName;
    private String avatar;
    private String mobile;
    private String email;
    /**
     * The states are ints that start at 0, so a state never filled in reads as 0, which is not the
     * "set" value 1.
     */
    private int emailState;
    private int questionState;
    private int pwdState;
    /**
     * null when no list was set, as opposed to an empty list. The bean serializes only if the List
     * it is given is serializable, as ArrayList is.
     */
    private List<AllQuestionsOutput> questions;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailState() {
        return emailState;
    }

    public void setEmailState(int emailState) {
        this.emailState = emailState;
    }

    public int getQuestionState() {
        return questionState;
    }

    public void setQuestionState(int questionState) {
        this.questionState = questionState;
    }

    public int getPwdState() {
        return pwdState;
    }

    public void setPwdState(int pwdState) {
        this.pwdState = pwdState;
    }

    public List<AllQuestionsOutput> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AllQuestionsOutput> questions) {
        this.questions = questions;
    }
}
