/*
 * Base RecyclerView adapter that binds each position's item into a BaseRecyclerViewHolder and
 * reports item clicks. Subclasses supply getItem; onBindViewHolder passes that item to holder.bind
 * and, when a click listener is already set, attaches a NoClickTwiceWrapper around this adapter
 * and tags the view with its bind-time position. onClick resolves the position and hands view,
 * position and item to processItemClick, which calls the listener. Holder lifecycle callbacks are
 * forwarded to the holder.
 */
package com.syvero.taccount.ui.component.listview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.taccount.R;
import com.syvero.taccount.interfaces.NoClickTwiceWrapper;

/**
 * 基础adapter实现(BaseRecyclerViewHolder)
 */
public abstract class BaseRecyclerAdapter<T extends RecyclerViewListType, VH extends BaseRecyclerViewHolder<T>> extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;

    //必须重载的get数据方法
    public abstract T getItem(int position);


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        //绑定数据
        holder.bind(getItem(position));
        // Views bound before setOnItemClickListener is called get no click listener until they are
        // rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new NoClickTwiceWrapper(this));
            holder.itemView.setTag(R.id.RecyclerAdapter_item_position, position);
        }
    }

    @Override
    public void onClick(View v) {
        int position;
        // Prefers the live layout position when bindRecyclerView was called; otherwise falls back
        // to the position stored in the tag at bind time.
        if (mRecyclerView != null) {
            position = mRecyclerView.getChildLayoutPosition(v);
        } else {
            position = (int) v.getTag(R.id.RecyclerAdapter_item_position);
        }
        processItemClick(v, position, getItem(position));
    }

    public void processItemClick(View child, int position, T item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(child, position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        holder.onViewRecycled();
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        // The holder decides whether a view with transient state may be recycled.
        return holder.onFailedToRecycleView();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    public interface OnItemClickListener<T> {
        void onItemClick(View child, int position, T t);
    }
}
