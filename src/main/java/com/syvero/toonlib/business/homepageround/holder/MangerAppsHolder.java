/*
 * Binds one app group row on the management screen to a grid of app items. Each bind builds a new
 * `AppItemManagerAdapter` with the row's flags, the add or remove callback and the click listener,
 * then fills it from the group's app list. The three setters must be called before `bindHolder`,
 * because the flags and the item count are read only during binding.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.AppItemManagerAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.AddDataInterface;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MangerAppsHolder extends HomepageBaseHolder {
    private TextView serviceType;
    private NoScrollGridView gridview;
    private View lineview;

    private AddDataInterface callback;

    private boolean isShowBG, isShowLeftNavigation;
    /**
     * Total row count, used only to hide the divider on the last row. While it is still 0,
     * position never equals -1, so the divider stays visible.
     */
    private int itemCount;

    public MangerAppsHolder(View itemView, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(itemView, context, apponclick);
        this.callback = callback;

        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        lineview = ViewHolder.get(itemView, R.id.lineview);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);
        // A new adapter per bind keeps a recycled holder from showing the previous group's apps.
        AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);
        // False marks this as an ordinary group, unlike `MangerMyAppsHolder`, which passes true.
        appAdapter.setCustomizedService(false);
        appAdapter.setOperationApp(callback);//AddDataInterface
        appAdapter.setAppItemClick(mApponclick);
        // With left navigation the grid uses 4 columns, otherwise 3.
        if (isShowLeftNavigation) {
            gridview.setNumColumns(4);
        } else {
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);
        // A null bean leaves the title text from the previous bind but still gets an empty
        // adapter.
        if (agb != null) {
            serviceType.setText(TextUtils.isEmpty(agb.getTitle()) ? "" : agb.getTitle());
            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }
            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            if (fpiList != null && fpiList.size() > 0) {
                // The cast requires the bean to hold an actual `ArrayList`. A null or empty list
                // leaves the new adapter without data.
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
            }
        }
        // For example, with `itemCount` 5 only position 4 hides the divider.
        if (position == itemCount - 1) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }

    }

    public void setShowBG(boolean showBG) {
        this.isShowBG = showBG;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setShowLeftNavigation(boolean showLeftNavigation) {
        this.isShowLeftNavigation = showLeftNavigation;
    }
}
