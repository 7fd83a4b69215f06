/*
 * Holds one category row of app management in a layout that always uses four grid columns and has
 * no divider. The title is hidden for the first row. Each bindHolder creates an
 * AppItemManagerAdapter with customized service off, wires in the operation callback and click
 * listener, and stores it in a field. It then fills the title and the group's apps.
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
 * 应用管理上的全部分类的holder 天气.电影等
 */
public class MangerAppsHolder2 extends HomepageBaseHolder {

    private AddDataInterface callback;
    private AppItemManagerAdapter appAdapter;
    private NoScrollGridView gridview;
    private TextView serviceType;
    private boolean isShowBG;

    public MangerAppsHolder2(View itemView, Context context, OnItemClickAPP apponclick, AddDataInterface callback) {
        super(itemView, context, apponclick);
        this.callback = callback;
        serviceType = ViewHolder.get(itemView, R.id.serviceType);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        // The column count is fixed once here, while the other manager holders set it on every
        // bind.
        gridview.setNumColumns(4);
    }

    @Override
    public void bindHolder(AppGroupsBean agb, int position) {
        super.bindHolder(agb, position);
        // The first row never shows a title; other rows show the view even when the title text is
        // empty.
        if (position == 0) {
            serviceType.setVisibility(View.GONE);
        } else {
            serviceType.setVisibility(View.VISIBLE);
        }

        // A new adapter replaces the stored one on each bind, so only the latest bound group is
        // held.
        appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        appAdapter.setCustomizedService(false);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(mApponclick);

        gridview.setAdapter(appAdapter);

        // The background flag is read at bind time, so setShowBG affects only later binds.
        appAdapter.showBG(isShowBG);
        if (agb != null) {
            serviceType.setText(TextUtils.isEmpty(agb.getTitle()) ? "" : agb.getTitle());

            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }

            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            if (fpiList != null && fpiList.size() > 0) {
                // The cast requires an ArrayList; a null or empty list skips setList.
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
            }
        }
    }

    public void setShowBG(boolean showBG) {
        this.isShowBG = showBG;
    }
}
