/*
 * Map detail item; its type code comes from the caller and it adds no fields.
 */
package com.syvero.content.business.detail.bean.item;

public class ContentDetailMap extends AContentDetailItem {

    public ContentDetailMap(int type) {
        super(type);
    }

}
