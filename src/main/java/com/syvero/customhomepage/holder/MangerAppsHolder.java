/*
 * Holds one category row on the app management screen: a title above a non-scrolling grid of apps,
 * with a divider below. The owner sets the background flag, the total item count and the left
 * navigation flag through setters. Each bindHolder builds a fresh AppItemManagerAdapter with
 * customized service off, wires in the operation callback and click listener, and picks the grid
 * column count. It then fills the title and apps and hides the divider on the last row.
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
 * 应用管理上的全部分类的holder 家居,交通等
 */
public class MangerAppsHolder extends HomepageBaseHolder {

    private AddDataInterface callback;
    private TextView serviceType;
    private NoScrollGridView gridview;
    private View lineview;
    private boolean isShowBG;
    private int itemCount;
    private boolean isShowLeftNavigation;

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

        // A new adapter per bind keeps a recycled row from showing another category's apps; the
        // flags are read here, so setter changes apply only from the next bind.
        AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        appAdapter.showBG(isShowBG);
        appAdapter.setCustomizedService(false);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);

        // Four columns when left navigation is shown, three without it.
        if(isShowLeftNavigation){
            gridview.setNumColumns(4);
        }else{
            gridview.setNumColumns(3);
        }

        gridview.setAdapter(appAdapter);

        if(agb != null) {
            //分类名称
            serviceType.setText(TextUtils.isEmpty(agb.getTitle()) ? "" : agb.getTitle());

            if(!TextUtils.isEmpty(agb.getTitle())){
                appAdapter.setClassifyName(agb.getTitle());
            }

            //分类下的app
            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            if (fpiList != null && fpiList.size() > 0) {
                // The cast requires the bean's list to be an ArrayList; any other List
                // implementation throws ClassCastException. A null or empty list skips setList.
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
            }
        }

        // itemCount stays 0 until setItemCount runs, so no position equals -1 and every row keeps
        // its divider; with itemCount 5 only position 4 hides it.
        if(position == itemCount-1){
            lineview.setVisibility(View.GONE);
        }else{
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
        isShowLeftNavigation = showLeftNavigation;
    }
}
