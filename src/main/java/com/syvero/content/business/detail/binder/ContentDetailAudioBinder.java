/*
 * Binder for audio items that leaves both binding and layout choice to BaseBinder and adds no
 * behavior.
 */
package com.syvero.content.business.detail.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailAudio;
import com.syvero.content.business.holder.ContentViewHolder;

public class ContentDetailAudioBinder extends BaseBinder<ContentDetailAudio> {

    public ContentDetailAudioBinder(ContentDetailAudio bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        // Only the base binding runs; nothing audio-specific is set on the holder here.
        super.onBindViewHolder(holder, position, type);

    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }
}
