/*
 * Lists app groups in a RecyclerView, using one holder type for the group styled "B9999" and
 * another for every other group. The listener and callback are handed to holders when they are
 * created. The edit-mode and left-navigation flags, plus the row count, are pushed on each bind
 * before bindHolder runs. The flag setters do not trigger a redraw, so their changes show only
 * after the caller causes a rebind.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.holder.MangerAppsHolder;
import com.syvero.toonlib.business.homepageround.holder.MangerMyAppsHolder;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ManagerAppsRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<AppGroupsBean> mList;
    protected OnItemClickAPP appitemclick;
    protected AddDataInterface callback;
    protected boolean isShowBG;
    protected boolean isShowLeftNavigation;

    public ManagerAppsRAdapter(Context context, OnItemClickAPP listener) {
        this.mContext = context;
        // Starts with an empty list so getItemCount works before setList; setList swaps in the
        // caller's list by reference.
        this.mList = new ArrayList<>();
        appitemclick = listener;
    }

    public void setList(List<AppGroupsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only types 0 and 1, so the default branch's null holder is not
        // reached.
        switch (viewType) {
            case 0:
                // appitemclick and callback are read now, so calling setCallback or
                // setAppitemclick after holders exist leaves those holders with the old values.
                viewHolder = new MangerAppsHolder(getHolderView(R.layout.adapter_managerapps_item_view, parent), mContext, appitemclick, callback);
                break;
            case 1:
                viewHolder = new MangerMyAppsHolder(getHolderView(R.layout.item_custom_manager_header, parent), mContext, appitemclick, callback);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The flags and the total row count are set before bindHolder so the holder can use them
        // while binding this row.
        if (holder instanceof MangerAppsHolder) {
            ((MangerAppsHolder) holder).setShowBG(isShowBG);
            ((MangerAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerAppsHolder) holder).setItemCount(getItemCount());
            ((MangerAppsHolder) holder).bindHolder(mList.get(position), position);
        } else if (holder instanceof MangerMyAppsHolder) {
            ((MangerMyAppsHolder) holder).setShowBG(isShowBG);
            ((MangerMyAppsHolder) holder).setShowLeftNavigation(isShowLeftNavigation);
            ((MangerMyAppsHolder) holder).setItemCount(getItemCount());
            ((MangerMyAppsHolder) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for the exact style "B9999"; TextUtils.equals accepts null, so a
        // null or other style gives type 0.
        String style = mList.get(position).getStyle();
        int type = 0;
        if (TextUtils.equals(style, "B9999")) {
            type = 1;
        }
        return type;
    }

    protected View getHolderView(int layout, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return view;
    }

    public void setCallback(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setAppitemclick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    /**
     * Stored only; existing rows change on their next bind.
     */
    public void showBG(boolean status) {
        this.isShowBG = status;
    }

    public void setShowLeftNavigation(boolean isShow) {
        isShowLeftNavigation = isShow;
    }

}
