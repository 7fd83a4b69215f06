/*
 * Composes a binder from up to three optional parts: a card manager, a footer manager and a media
 * part. Bind, recycle and destroy are each forwarded to the parts in that fixed order, card,
 * footer and media, and any part left null is skipped. Subclasses install parts through the
 * protected setters, typically before the first bind, since a part set later only sees calls made
 * after it.
 */
package com.syvero.content.business.list.base.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.binder.IBindView;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.mediapart.IMediaPart;

public abstract class ANormalBinder<T> extends BaseBinder<T> {

    protected IBindView mCardManager;
    protected IBindView mFooterManager;
    protected IMediaPart mMediaPart;

    public ANormalBinder(T data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {

        if (mCardManager != null) {
            mCardManager.onBindViewHolder(holder, position, partial);
        }

        if (mFooterManager != null) {
            mFooterManager.onBindViewHolder(holder, position, partial);
        }

        if (mMediaPart != null) {
            mMediaPart.onBindViewHolder(holder, position, partial);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

        if (mCardManager != null) {
            mCardManager.onRecycleViewHolder(holder);
        }

        if (mFooterManager != null) {
            mFooterManager.onRecycleViewHolder(holder);
        }

        if (mMediaPart != null) {
            mMediaPart.onRecycleViewHolder(holder);
        }
    }

    @Override
    public void onDestroy() {

        if (mCardManager != null) {
            mCardManager.onDestroy();
        }

        if (mFooterManager != null) {
            mFooterManager.onDestroy();
        }

        if (mMediaPart != null) {
            mMediaPart.onDestroy();
        }
    }

    /**
     * Each setter replaces the reference without destroying the previous part, so a replaced part
     * never receives onDestroy from this binder.
     */
    protected void setCardManager(IBindView manager) {
        mCardManager = manager;
    }

    protected void setFooterManager(IBindView manager) {
        mFooterManager = manager;
    }

    protected void setMediaPart(IMediaPart part) {
        mMediaPart = part;
    }
}
