/*
 * Author header row of the detail list with type code -1. It extends AuthorBean with a creation
 * time, an identity number and a source string, all nullable objects. equals and hashCode cover
 * both the inherited state and these three fields.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailFeedBean extends AuthorBean implements IContentDetailItemBean {

    private Long createTime;
    private Integer identity;
    private String fromSource;


    public ContentDetailFeedBean(String identityId, String title, String target, String avatar) {
        super(identityId, title, target, avatar);
    }

    /**
     * Copies only identity id, title, target and avatar into the parent; createTime, identity and
     * fromSource stay null.
     */
    public ContentDetailFeedBean(AuthorBean detail) {
        super(detail.getIdentityId(), detail.getTitle(), detail.getTarget(), detail.getAvatar());
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public int getType() {
        return -1;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass matching means a plain AuthorBean or another subclass is never equal to this
        // bean, even with matching author data.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ContentDetailFeedBean that = (ContentDetailFeedBean) o;

        // Each extra field is compared null-safely: two nulls count as equal. Example: same author
        // data and createTime, with identity 1 against identity 2, returns false.
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (identity != null ? !identity.equals(that.identity) : that.identity != null)
            return false;
        return fromSource != null ? fromSource.equals(that.fromSource) : that.fromSource == null;
    }

    @Override
    public int hashCode() {
        // Starts from the parent hash and folds in each extra field as result = 31 * result +
        // hash, using 0 for null. This keeps equal beans hashing alike.
        int result = super.hashCode();
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (identity != null ? identity.hashCode() : 0);
        result = 31 * result + (fromSource != null ? fromSource.hashCode() : 0);
        return result;
    }
}
