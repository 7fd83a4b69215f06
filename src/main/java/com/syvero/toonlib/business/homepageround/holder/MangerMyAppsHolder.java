/*
 * Binds the user's own apps group on the management screen, in the same way as `MangerAppsHolder`.
 * It adds an empty-state view that is shown when the group has no apps. The adapter is flagged as
 * customized, and the column count, background flag and last-row divider follow the values set
 * through the setters before `bindHolder`.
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

public class MangerMyAppsHolder extends HomepageBaseHolder {
    private TextView serviceType;
    private View lineview;
    private NoScrollGridView gridview;
    private View noapp;
    private TextView tv_noapp;
    private AddDataInterface callback;

    private boolean isShowBG, isShowLeftNavigation;
    private int itemCount;

    public MangerMyAppsHolder(View itemView, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(itemView, context, apponclick);
        this.callback = callback;

        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        noapp = ViewHolder.get(itemView, R.id.noapp);

        tv_noapp = ViewHolder.get(itemView, R.id.tv_noapp);
        // The empty-state text is set once here and is not changed by later binds.
        tv_noapp.setText(context.getResources().getString(R.string.no_app2));

        // Hidden until a bind finds a null or empty app list.
        noapp.setVisibility(View.GONE);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);
        AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);

        // True marks the adapter as the customized, user-owned group.
        appAdapter.setCustomizedService(true);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);
        if (isShowLeftNavigation) {
            // With left navigation the grid uses 4 columns, otherwise 3.
            gridview.setNumColumns(4);
        } else {
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);
        if (agb != null) {
            serviceType.setText(TextUtils.isEmpty(agb.getTitle()) ? "" : agb.getTitle());
            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }
            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            if (fpiList != null && fpiList.size() > 0) {
                // The cast requires an `ArrayList`. A non-empty list fills the grid and hides the
                // empty state.
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
                noapp.setVisibility(View.GONE);
            } else {
                // A null or empty list shows the empty state. When the bean itself is null, the
                // view keeps whatever visibility the last bind left.
                noapp.setVisibility(View.VISIBLE);
            }
        }

        // With `itemCount` still 0 the divider never hides. With 3 rows only position 2 hides it.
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
