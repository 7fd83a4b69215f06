/*
 * Pairs a RecyclerView holder with a BaseViewHolder over the same item view, so child views can be
 * fetched through it.
 */
package com.calsatec.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.tuser.common.base.view.BaseViewHolder;

/**
 * A RecyclerView holder whose child views are looked up once and kept, through getViewHolder().
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final BaseViewHolder mViewHolder;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // One BaseViewHolder per item view, kept for the holder's lifetime and reused when the row
        // is rebound.
        mViewHolder = new BaseViewHolder(itemView);
    }

    public BaseViewHolder getViewHolder() {
        return mViewHolder;
    }
}
