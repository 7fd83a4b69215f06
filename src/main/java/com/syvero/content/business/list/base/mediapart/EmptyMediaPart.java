/*
 * Media part that binds nothing and returns no bean. Its zero layout id makes NormalBinder fall
 * back to the default card layout, and each lifecycle call is a no-op.
 */
package com.syvero.content.business.list.base.mediapart;

import com.syvero.content.business.holder.ContentViewHolder;

public final class EmptyMediaPart implements IMediaPart {
    @Override
    public Object getMediaBean() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getMediaResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }
}
