/*
 * Adapter base that inflates the subclass's layout for each view type and wires click and
 * long-click handling once per holder, when the holder is created. Clicks look up the holder's
 * position at click time, so listeners get the row's current position even after items were
 * removed or moved. The list passed in or set by replaceList is used directly.
 */
package com.syvero.toon.view.alphabetical;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and bind it; row clicks reach
 * an AdapterView-style listener with the row position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Layout resource to inflate for the given view type.
     */
    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    protected BaseViewHolder createHolder(View view) {
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The AdapterView argument is null and the id equals the position. The
                    // position can be NO_POSITION (-1) while a change is pending, and getItem maps
                    // that to null.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when no listener is set, so the long press is not consumed.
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
     * The item at the position, or null outside the list.
     */
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    public void replaceList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first item equal to the given one, and a null list or no match does
        // nothing. notifyItemRemoved lets the list animate just that row.
        int position = mList == null ? -1 : mList.indexOf(item);
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
