/*
 * Divider item with the fixed type code 8 and no content of its own.
 */
package com.syvero.content.business.detail.bean.item;

public class ContentDetailDivider extends AContentDetailItem {

    public ContentDetailDivider() {
        super(8);
    }

}
