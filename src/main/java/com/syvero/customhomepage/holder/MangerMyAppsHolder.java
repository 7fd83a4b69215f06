/*
 * Holds the user's own apps section on the app management screen: a title, a non-scrolling grid,
 * an empty-state placeholder and a divider. The owner sets the background flag, the item count and
 * the left navigation flag before binding. Each bindHolder builds a fresh AppItemManagerAdapter
 * with customized service on, wires in the operation callback and click listener, and sets four or
 * three columns. It then switches between the app list and the placeholder, and hides the divider
 * on the last row.
 */
package com.syvero.customhomepage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.AppItemManagerAdapter;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.tuser.setting.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理上的我的应用holder
 */
public class MangerMyAppsHolder extends HomepageBaseHolder {

    private AddDataInterface callback;
    private TextView serviceType;
    private NoScrollGridView gridview;
    private View noapp;
    private View lineview;
    private TextView tv_noapp;
    private boolean isShowBG;
    private int itemCount;
    private boolean isShowLeftNavigation;

    public MangerMyAppsHolder(View itemView, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(itemView, context, apponclick);
        this.callback = callback;
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        noapp = ViewHolder.get(itemView, R.id.noapp);
        tv_noapp = ViewHolder.get(itemView, R.id.tv_noapp);
        // The empty-state text is set once here from hp_no_app2, and the placeholder starts hidden
        // until a bind finds no apps.
        tv_noapp.setText(context.getResources().getString(R.string.hp_no_app2));
        noapp.setVisibility(View.GONE);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);

        AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);
        // This holder passes true, while the category holders MangerAppsHolder and
        // MangerAppsHolder2 pass false.
        appAdapter.setCustomizedService(true);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);

        // Four columns when left navigation is shown, three without it.
        if(isShowLeftNavigation){
            gridview.setNumColumns(4);
        }else{
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);

        if (agb != null) {
            serviceType.setText(TextUtils.isEmpty(agb.getTitle()) ? "" : agb.getTitle());

            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }

            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            // A null or empty list shows the placeholder and leaves the new adapter without data;
            // a non-ArrayList list throws ClassCastException at the cast.
            if (fpiList != null && fpiList.size() > 0) {
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
                noapp.setVisibility(View.GONE);
            }else{
                noapp.setVisibility(View.VISIBLE);
            }
        }

        // itemCount stays 0 until setItemCount runs, so every row keeps its divider; with
        // itemCount 3 only position 2 hides it.
        if(position == itemCount-1){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Read on the next bindHolder only; a row that is already bound is not redrawn.
     */
    public void setShowBG(boolean showBG) {
        this.isShowBG = showBG;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setShowLeftNavigation(boolean showLeftNavigation) {
        isShowLeftNavigation = showLeftNavigation;
    }
}
