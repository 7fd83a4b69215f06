/*
 * Base for the items on a detail page. It holds a type code chosen by the subclass constructor,
 * which setType can change later, and an author and identifier that callers set separately.
 * Subclasses differ only in the type code they pass.
 */
package com.syvero.content.business.detail.bean.item;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.detail.IContentDetailItem;

public abstract class AContentDetailItem implements IContentDetailItem {

    /**
     * Type code returned by getType; the author item passes 1 and the divider item passes 8.
     */
    private int type;
    private AuthorBean author;//作者信息
    private String identify;//唯一标识

    public AContentDetailItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public void setIdentify(String identity) {
        this.identify = identity;
    }

    @Override
    public String getIdentify() {
        return identify;
    }
}
