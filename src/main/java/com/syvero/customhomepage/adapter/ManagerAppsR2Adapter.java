/*
 * RecyclerView adapter for app groups that renders every group with MangerAppsHolder2 and gives
 * the last group a footer layout. The item click listener and AddDataInterface callback are handed
 * to each holder when it is created. The edit-mode flag is pushed to the holder on every bind.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.holder.MangerAppsHolder2;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class ManagerAppsR2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<AppGroupsBean> mList;
    protected OnItemClickAPP appitemclick;
    protected AddDataInterface callback;
    protected boolean isShowBG;
    protected boolean isShowLeftNavigation;

    public ManagerAppsR2Adapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public ManagerAppsR2Adapter(Context context, OnItemClickAPP listener) {
        this(context);
        appitemclick = listener;
    }

    public void setList(List<AppGroupsBean> mList) {
        // Keeps the given list itself and redraws everything.
        this.mList = mList;
        notifyDataSetChanged();
    }

    protected View getHolderView(int resId, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resId, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The listener and callback are read here, so setCallback and setAppitemclick must
                // run before holders are created; later changes reach only newly created holders.
                viewHolder = new MangerAppsHolder2(getHolderView(R.layout.hp_adapter_managerapps_item_view2, parent), mContext,  appitemclick, callback);
                break;
            case TYPE_FOTTER:
                viewHolder = new MangerAppsHolder2(getHolderView(R.layout.hp_adapter_managerapps_item_footer_view, parent), mContext, appitemclick, callback);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // setShowBG runs before bindHolder so the holder binds in the current mode. showBG itself
        // does not refresh, so a notify call is needed to update visible rows.
        if (holder instanceof MangerAppsHolder2) {
            ((MangerAppsHolder2) holder).setShowBG(isShowBG);
            ((MangerAppsHolder2) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项使用底部布局
        int s = mList.size() - 1;
        // For example, with three groups, positions 0 and 1 use the item layout and position 2 the
        // footer; a single group gets only the footer.
        if (position == s) return TYPE_FOTTER;

        return TYPE_HEADER;
    }

    public void setCallback(AddDataInterface callback) {
        this.callback = callback;
    }

    public void setAppitemclick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    public void showBG(boolean showbg) {
        this.isShowBG = showbg;
    }

    /**
     * 页面左侧导航栏显示
     */
    public void setShowLeftNavigation(boolean showLeftNavigation) {
        this.isShowLeftNavigation = showLeftNavigation;
    }

    public List<AppGroupsBean> getList() {
        return mList;
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOTTER = 1;
}
