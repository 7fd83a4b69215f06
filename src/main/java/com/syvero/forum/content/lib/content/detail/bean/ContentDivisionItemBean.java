/*
 * An item of a topic's detail that carries no data and is known only by its fixed type code 105.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDivisionItemBean implements Serializable, IContentDetailItemBean {

    @Override
    public int getType() {
        return 105;
    }
}
