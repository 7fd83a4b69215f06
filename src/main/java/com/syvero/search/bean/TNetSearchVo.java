/*
 * Holds one network search response split into four categories: group posts, groups, cards and
 * tmail entries. Each category is held by its own list wrapper, whose data field carries the
 * items. Every category starts as null until its setter is called.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class TNetSearchVo implements Serializable{
    /**
     * 群内容
     */
    private TGroupPostListNetVo grouppost;

    /**
     * 群组
     */
    private TGroupListNetVo group;

    /**
     * 名片
     */
    private TCardListNetVo card;

    /**
     * tmail
     */
    private TMailListNetVo tmail;

    public TGroupPostListNetVo getGroupPost() {
        return grouppost;
    }

    public void setGroupPost(TGroupPostListNetVo groupPost) {
        this.grouppost = groupPost;
    }

    public TGroupListNetVo getGroup() {
        return group;
    }

    public void setGroup(TGroupListNetVo group) {
        this.group = group;
    }

    public TCardListNetVo getCard() {
        return card;
    }

    public void setCard(TCardListNetVo card) {
        this.card = card;
    }

    public TMailListNetVo getTmail() {
        return tmail;
    }

    public void setTmail(TMailListNetVo tmail) {
        this.tmail = tmail;
    }
}
