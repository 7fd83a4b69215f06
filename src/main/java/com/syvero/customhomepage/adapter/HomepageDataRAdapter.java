/*
 * Updates single sections of the home-page list held by the base adapter. Each method finds a
 * section by its style string and refreshes only that row, passing the bean as payload.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.customhomepage.base.BaseHomepageDataAdapter;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomepageDataRAdapter extends BaseHomepageDataAdapter {
    public HomepageDataRAdapter(Context context, OnItemClickAPP listener, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(context, listener, mPtrFrame);
    }

    public void setMyCustomApps(List<FirstPageInfo> list) {
        if (list != null) {
            // Only the first section whose style is "1001" gets the list; a null list, or no
            // matching section, changes nothing.
            for (int j = 0, m = mList.size(); j < m; j++) {
                AppGroupsBean appGroupsBean = mList.get(j);
                if (appGroupsBean.getStyle().equals("1001")) {
                    appGroupsBean.setAppInfoList(list);
                    notifyItemChanged(j, appGroupsBean);
                    break;
                }
            }
        }
    }

    /**
     * 根据type，设置部分holder的数据
     */
    public void setItemData(String type, Object data) {
        // Empty type or null data is ignored. Otherwise the first section with a matching style
        // stores data as its extend data and is redrawn.
        if (TextUtils.isEmpty(type) || data == null) {
            return;
        }
        for (int j = 0, m = mList.size(); j < m; j++) {
            AppGroupsBean appGroupsBean = mList.get(j);
            if (appGroupsBean.getStyle().equals(type)) {
                appGroupsBean.setExtendData(data);
                notifyItemChanged(j, appGroupsBean);
                break;
            }
        }

    }

}
