/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves filling each row
 * to subclasses through convert. Holders are built from the stored layout id by
 * CommonViewHolder.get. Binding tags the row view with its position, then passes the holder and
 * the item to convert, so subclass click handlers can read that tag back. Replacing, appending or
 * removing items each end with notifyDataSetChanged, so the whole list is rebound.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvero.search.adapter.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通用的adapter封装
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * May be null, which getItemCount reports as 0; if setDataList runs while it is null, the
     * caller's list object itself is stored.
     */
    private List<T> mDataList;

    protected Context mContext;
    private int mLayoutId;

    CommonAdapter(Context context, List<T> mDataList, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDataList = mDataList;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.get(mContext, parent, mLayoutId);
    }

    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Subclass click handlers cast this tag back to int to find the tapped item.
        holder.itemView.setTag(position);
        convert(holder, mDataList.get(position));
    }

    public abstract void convert(CommonViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public void remove(int index) {
        // Negative or out-of-range indexes do nothing and trigger no refresh; with 3 items,
        // remove(3) is ignored.
        if (mDataList != null && mDataList.size() > index && index > -1) {
            mDataList.remove(index);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<T> dataList) {
        if (dataList != null) {
            // Items are copied first, so when there was no list yet the stored list is this copy,
            // not the caller's.
            List<T> temp = new ArrayList<>();
            temp.addAll(dataList);
            if (mDataList != null) {
                this.mDataList.addAll(temp);
            } else {
                mDataList = temp;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        if (mDataList != null) {
            if (dataList != null) {
                List<T> temp = new ArrayList<>();
                temp.addAll(dataList);
                this.mDataList.clear();
                this.mDataList.addAll(temp);
            } else {
                mDataList.clear();
            }
        } else {
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position > -1 && mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }
}
