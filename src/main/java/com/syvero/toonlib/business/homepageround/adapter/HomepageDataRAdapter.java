/*
 * Home page list adapter that adds one operation on top of its base: replacing the app list of the
 * group styled "1001" with the user's custom apps.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

import com.syvero.toonlib.business.homepageround.base.BaseHomepageDataAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomepageDataRAdapter extends BaseHomepageDataAdapter {

    public HomepageDataRAdapter(Context context, OnItemClickAPP listener, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(context, listener, mPtrFrame);
    }

    /**
     * A null list is ignored. Only the first group whose style is "1001" is updated and refreshed
     * with the bean as payload, and nothing happens if no group has that style.
     */
    public void setMyCustomApps(List<FirstPageInfo> list) {
        if (list == null) {
            return;
        }
        for (int j = 0; j < mList.size(); j++) {
            AppGroupsBean appGroupsBean = mList.get(j);
            if (appGroupsBean.getStyle().equals("1001")) {
                appGroupsBean.setAppInfoList(list);
                notifyItemChanged(j, appGroupsBean);
                return;
            }
        }
    }
}
