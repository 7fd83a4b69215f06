/*
 * The title item of a topic's detail. It carries the title text, the forum id and group name, the
 * topic type's id and name, hot and essential marks, an identity value and a list of ExtInfo
 * entries. getType answers the fixed code 5. All object fields may be null, including the Long and
 * Integer ones, so unbox them only after a check.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.bean.ExtInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;
import java.util.List;

public class ContentDetailTitleBean implements Serializable, IContentDetailItemBean {
    /**
     * infos has only a setter here, so nothing in this class reads it back.
     */
    private String infos;
    private String classifyName;
    private String groupName;
    /**
     * A Long, so a missing type id stays null instead of reading as 0.
     */
    private Long classifyId;
    private String forumId;
    /**
     * Marks kept as nullable Integers; their values are not interpreted here.
     */
    private Integer isHot;
    private Integer isEssential;
    private String contentId;
    private String text;
    private Integer identityNew;
    /**
     * Can only be read here; it is filled some other way, for example by field-level parsing.
     */
    private List<ExtInfo> extInfo;

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    /**
     * contentId, like infos, can be set but has no getter in this class.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getIdentityNew() {
        return identityNew;
    }

    public void setIdentityNew(Integer identityNew) {
        this.identityNew = identityNew;
    }

    public List<ExtInfo> getExtInfo() {
        return extInfo;
    }

    @Override
    public int getType() {
        return 5;
    }
}
