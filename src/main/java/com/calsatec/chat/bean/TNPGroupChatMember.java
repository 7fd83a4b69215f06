/*
 * Group chat member record with the group and member tmails, an int status, nickname, head image,
 * title, avatar id and member card id. Besides plain accessors, fromTmailDetail builds a member
 * from a TmailDetail. That method fills two pairs of fields from one source each and leaves the
 * group fields unset.
 */
package com.calsatec.chat.bean;

import com.calsatec.sdk.message.TmailDetail;

public class TNPGroupChatMember {
    private String groupTmail;
    private int status;
    private String memberTmail;
    private String nickname;
    private String headImage;
    private String title;
    private String avatarId;
    private long memberCardId;

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemberTmail() {
        return memberTmail;
    }

    public void setMemberTmail(String memberTmail) {
        this.memberTmail = memberTmail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public long getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(long memberCardId) {
        this.memberCardId = memberCardId;
    }

    /**
     * A group member made from a contact's tmail detail.
     */
    public static TNPGroupChatMember fromTmailDetail(TmailDetail detail) {
        // groupTmail stays null and status stays 0 here, so the caller has to supply the group
        // side.
        TNPGroupChatMember member = new TNPGroupChatMember();
        // A null detail throws NullPointerException on this first read.
        member.setMemberTmail(detail.getTmail());
        member.setNickname(detail.getNickname());
        // The avatar value fills both avatarId and headImage, so the two start out equal.
        member.setAvatarId(detail.getAvatar());
        member.setHeadImage(detail.getAvatar());
        // The nickname also becomes the title, so a new member shows its nickname wherever the
        // title is used.
        member.setTitle(detail.getNickname());
        member.setMemberCardId(detail.getCardId());
        return member;
    }
}
