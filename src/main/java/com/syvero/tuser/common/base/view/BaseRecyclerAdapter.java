/*
 * Generic list adapter: onCreateViewHolder inflates the layout id a subclass returns for the view
 * type, wraps it in a BaseViewHolder and attaches click and long-click handlers to the row, while
 * subclasses bind data in onBindViewHolder. mList is shared with callers through the constructor
 * and getList. The mutators change it in place and send the matching fine-grained notification, so
 * RecyclerView can animate just the affected rows.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and bind it; row clicks and
 * long clicks reach AdapterView-style listeners with the row position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * getItemCount and getItem treat a null list as empty.
     */
    protected List<T> mList;
    protected AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not captured at creation, because the
                    // holder is reused for other rows. It is passed as both position and id, and
                    // the AdapterView argument is null.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when no listener is set, so the long press falls through to normal
                // handling.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(null, v, position, position);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public void replaceList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void replaceItem(T item, int position) {
        mList.set(position, item);
        notifyItemChanged(position);
    }

    public void addListBeanAtEnd(T item) {
        mList.add(item);
        // Example: with 3 items the new one lands at index 2, and only that slot is announced.
        notifyItemInserted(mList.size() - 1);
    }

    public void remove(T item) {
        // Only the first element equal by equals is removed; an item not in the list is ignored.
        int position = mList.indexOf(item);
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
