/*
 * Search item for a group chat hit, a TSearchBaseVo holding avatar, group chat name, a type
 * string, an argument id, three body strings, the SearchKeyVo of the match, a tmail and an order.
 * compareTo sorts items by order ascending.
 */
package com.syvero.search.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TGroupChatVo extends TSearchBaseVo implements Comparable<TGroupChatVo>,Serializable {
    private String avatarId;//头像
    private String groupChatName;//群聊名称
    private String type;//群or成员2
    private String argId;
    private String body1;
    private String body2;
    private String body3;
    private SearchKeyVo searchKeyVo;
    private String tmail;
    /**
     * Sort key read by compareTo; 0 when unset, so unordered items group together.
     */
    private int order;

    /**
     * Null until setSearchKeyVo is called.
     */
    public SearchKeyVo getSearchKeyVo() {
        return searchKeyVo;
    }

    public void setSearchKeyVo(SearchKeyVo searchKeyVo) {
        this.searchKeyVo = searchKeyVo;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public String getBody3() {
        return body3;
    }

    public void setBody3(String body3) {
        this.body3 = body3;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    /**
     * Returns this order minus the other's: orders 5 and 2 give 3, so this item sorts after the
     * other; equal orders give 0, and a stable sort such as Collections.sort then keeps their
     * existing relative order.
     */
    @Override
    public int compareTo(@NonNull TGroupChatVo o) {
        return this.order - o.getOrder();
    }

}
