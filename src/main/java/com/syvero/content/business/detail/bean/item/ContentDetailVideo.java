/*
 * Video detail item; its type code comes from the caller and it adds no fields.
 */
package com.syvero.content.business.detail.bean.item;

public class ContentDetailVideo extends AContentDetailItem {

    public ContentDetailVideo(int type) {
        super(type);
    }

}
