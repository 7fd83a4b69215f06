/*
 * Carries two lists of ForumTalentListBean, one for contributions and one for sign-ins, each
 * stored and returned by reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class ForumSignInListResponse implements Serializable {
    /**
     * Either list stays null until its setter is called, so callers should check for null before
     * iterating.
     */
    private List<ForumTalentListBean> contributionList;
    private List<ForumTalentListBean> signInList;

    public List<ForumTalentListBean> getContributionList() {
        return contributionList;
    }

    public void setContributionList(List<ForumTalentListBean> contributionList) {
        this.contributionList = contributionList;
    }

    public List<ForumTalentListBean> getSignInList() {
        return signInList;
    }

    public void setSignInList(List<ForumTalentListBean> signInList) {
        this.signInList = signInList;
    }
}
