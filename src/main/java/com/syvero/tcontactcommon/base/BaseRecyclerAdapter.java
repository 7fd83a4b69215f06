/*
 * Subclasses supply onCreateViewLayoutID and the two-argument onBindViewHolder, which the payload
 * form reaches through its super call; the rest manages the row list and the click wiring. The
 * list is replaced whole by replaceList or shrunk by remove, and both redraw every row.
 */
package com.syvero.tcontactcommon.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and bind the row. Row clicks
 * and long clicks reach AdapterView-style listeners with the row's position in the RecyclerView
 * (so a wrapping header counts). The adapter keeps its own copy of the rows it is given.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mList = copy(list);
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent but not attached, as RecyclerView requires.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position, List<Object> payloads) {
        // Listeners are set again on every bind, replacing those of the row's previous item. They
        // read the layout position at click time, so a row that moved since binding reports where
        // it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    // There is no AdapterView here, so the parent is null and the position doubles
                    // as the id.
                    mOnItemClickListener.onItemClick(null, v, layoutPosition, layoutPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                // Without a listener the long click is not consumed, so the view's own handling
                // goes on.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(null, v, layoutPosition, layoutPosition);
            }
        });
        super.onBindViewHolder(holder, position, payloads);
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

    /**
     * The caller's list is copied, so later changes to it are not shown until replaceList is
     * called again; null gives an empty list.
     */
    public void replaceList(List<T> list) {
        mList = copy(list);
        notifyDataSetChanged();
    }

    private List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    /**
     * This is the adapter's own list: changing it directly skips the notify, so rows on screen can
     * fall out of step.
     */
    public List<T> getList() {
        return mList;
    }

    public void remove(int position) {
        // Throws for a position outside the list, as ArrayList.remove does.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
