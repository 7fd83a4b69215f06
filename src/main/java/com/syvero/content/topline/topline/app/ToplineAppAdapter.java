/*
 * RecyclerView adapter for the app grid, with one view type. Each cell is inflated from
 * adapter_topline_app and bound by passing the item at its position to ToplineAppHolder. setApps
 * replaces the whole list and redraws every cell.
 */
package com.syvero.content.topline.topline.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;

import java.util.ArrayList;
import java.util.List;

public class ToplineAppAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Starts empty, so getItemCount returns 0 until setApps is called.
     */
    private List<ToplineAppItemBean> mAppItemList = new ArrayList<>();

    public ToplineAppAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_app, viewGroup, false);
        return new ToplineAppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ToplineAppHolder) {
            ((ToplineAppHolder) viewHolder).onBindViewHolder(mAppItemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list passed to setApps.
        return mAppItemList == null ? 0 : mAppItemList.size();
    }

    public void setApps(List<ToplineAppItemBean> apps) {
        // The caller's list is kept by reference, so its later edits appear only after another
        // notify call.
        mAppItemList = apps;
        notifyDataSetChanged();
    }
}
