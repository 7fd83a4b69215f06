/*
 * Base RecyclerView adapter for the search lists that hands both holder creation and binding to a
 * TSearchHelp. Creation passes the helper the context, parent, view type, inflater, the shared
 * data list and this adapter; binding passes the holder, the list and the position. Subclasses
 * choose the view type for each position. The constructor copies the initial results into its own
 * ArrayList, updateData replaces the contents, and addData appends to them, each ending with
 * notifyDataSetChanged.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvero.search.util.TSearchHelp;

import java.util.ArrayList;
import java.util.List;

public abstract class TSearchBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    private LayoutInflater mInflater;
    public List<T> dataList;
    public TSearchHelp tSearchHelp;

    TSearchBaseAdapter(Context mContext, List<T> resultList, TSearchHelp tSearchHelp) {
        this.mContext = mContext;
        this.tSearchHelp = tSearchHelp;
        mInflater = LayoutInflater.from(mContext);
        dataList = new ArrayList<>();
        if (resultList != null && !resultList.isEmpty()) {
            dataList.addAll(resultList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return tSearchHelp.getItemViewHolder(mContext, parent, viewType, mInflater, dataList, TSearchBaseAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        tSearchHelp.onBindViewHolder(holder, dataList, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null or empty new list leaves the adapter empty, and the refresh still runs.
     */
    public void updateData(List<T> searchResultList) {
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        if (searchResultList != null && !searchResultList.isEmpty()) {
            dataList.addAll(searchResultList);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> searchResultList) {
        if (searchResultList != null && !searchResultList.isEmpty()) {
            dataList.addAll(searchResultList);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

}
