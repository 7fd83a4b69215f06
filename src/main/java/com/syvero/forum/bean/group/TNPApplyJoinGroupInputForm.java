/*
 * Declares four private string fields and no accessors.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * The join request as GroupModel.applyJoinGroup(forumId) sends it: the forum and the applying card.
 */
public class TNPApplyJoinGroupInputForm implements Serializable {
    private String feedId;
    private String cardFeedId;
    private String cardName;
    /**
     * cardUserId is a String here but a long in the accept-join form.
     */
    private String cardUserId;
}
