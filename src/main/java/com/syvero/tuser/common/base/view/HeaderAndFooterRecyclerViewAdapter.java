/*
 * Decorates another adapter so positions run as header (if set), then inner rows shifted by one
 * when a header exists, then footer (if set). Header and footer get their own view types from the
 * bottom of the int range and are hosted in a FrameLayout holder, into which the actual view is
 * moved on each bind. All other view types and binds go to the inner adapter with the header
 * offset removed.
 */
package com.syvero.tuser.common.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an adapter and adds one header view before and one footer view after its rows.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both values sit at the bottom of the int range; the inner adapter's view types must not use
     * them.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mFooterView;
    private View mHeaderView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Only whole-data changes are forwarded, and each one triggers a full refresh of this
        // adapter.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        setFooterView(footerView);
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example with a header and 5 inner rows: 0 is the header, 1–5 map to inner 0–4, and 6 is
        // the footer. Without a footer, position 6 does not exist because getItemCount leaves it
        // out.
        if (position == headerCount() + mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER || type == TYPE_HEADER) {
            View view = type == TYPE_FOOTER ? mFooterView : mHeaderView;
            FrameLayout holderView = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the holder is emptied and the header or footer
            // is detached from any earlier holder before being added here.
            holderView.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holderView.addView(view);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - headerCount());
    }

    @Override
    public int getItemCount() {
        return headerCount() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }
}
