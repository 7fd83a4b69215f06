/*
 * Binder for divider rows. It passes no bean to the base, supplies only the divider layout, and
 * binds nothing.
 */
package com.syvero.content.business.detail.binder;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentDetailDividerBinder extends BaseBinder {

    public ContentDetailDividerBinder() {
        // A null bean is stored, so this binder has no data to bind.
        super(null);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_divider;
    }

}
