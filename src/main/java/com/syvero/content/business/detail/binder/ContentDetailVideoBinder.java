/*
 * Binder for video items that leaves both binding and layout choice to BaseBinder and adds no
 * behavior.
 */
package com.syvero.content.business.detail.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailVideo;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentDetailVideoBinder extends BaseBinder<ContentDetailVideo> {

    public ContentDetailVideoBinder(ContentDetailVideo bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        // Only the base binding runs; nothing video-specific is set on the holder here.
        super.onBindViewHolder(holder, position, type);

    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }
}
