/*
 * Binds a home-page section that shows apps in a four-column grid, optionally under a row of tabs.
 * When orgList is non-empty, tab 0 shows the section's own list from mAppGroupsBean and tab i
 * shows orgList[i-1]; both fields are inherited from the base holder. selectPostion remembers the
 * chosen tab across rebinds. inflateContentView looks up the views and the fixed height that
 * bindContentView then uses, so it must run first. Each bind builds a fresh adapter, rebuilds the
 * tabs and finally resizes every tab to its title width through reflection in setTabLine.
 */
package com.syvero.customhomepage.holder;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1001Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tuser.setting.view.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeType1001Holder extends BaseHeaderViewHolder {

    /**
     * Fixed pixel height of the grid container while tabs are shown, read from hp_px_172.
     */
    private int mHeight;
    private NoScrollGridView gridview;
    private ImageView ivPlaceholder;
    private LinearLayout titleLayout;
    private TabLayout titleTab;
    private RelativeLayout gridView;
    private Type1001Adapter typeAAdapter;
    /**
     * Index of the selected tab: 0 is the section's own list, and n of 1 or more is orgList[n-1].
     * It starts at 0 and is kept when the holder is rebound.
     */
    private int selectPostion;

    public HomeType1001Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrClassicFrameLayout) {
        super(itemView, apponclick, ptrClassicFrameLayout);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isShowLineview() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1001;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);
        ivPlaceholder = (ImageView) findViewById(R.id.iv_placeholder);
        titleLayout = (LinearLayout) findViewById(R.id.recommendtitleview);
        titleTab = (TabLayout) findViewById(R.id.apps_tablayout);
        gridView = (RelativeLayout) findViewById(R.id.grid_view);
        mHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_172);
    }

    @Override
    protected void bindContentView() {
        typeAAdapter = new Type1001Adapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);
        ivPlaceholder.setVisibility(View.GONE);
        // The cast requires grid_view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // Without extra groups there are no tabs and the container wraps its content. The list is
        // set only when it is non-empty, so otherwise the fresh adapter stays empty.
        if (orgList == null || orgList.size() == 0) {
            typeAAdapter.setStatus(0);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(params);
            if (mAppGroupsBean.getAppInfoList() != null && mAppGroupsBean.getAppInfoList().size() > 0) {
                typeAAdapter.setList((ArrayList) mAppGroupsBean.getAppInfoList());
            }
            titleLayout.setVisibility(View.GONE);
        } else {
            // With groups, the container gets the fixed mHeight, so its height does not follow the
            // current tab's item count.
            params.height = mHeight;
            gridView.setLayoutParams(params);
            titleLayout.setVisibility(View.VISIBLE);
            // Tabs are cleared before being re-added, so a rebind does not duplicate them.
            titleTab.removeAllTabs();
            // Tab 0 is added selected only when it is the remembered tab; otherwise the matching
            // org tab in the loop below is the one passed true.
            if (selectPostion == 0) {
                typeAAdapter.setStatus(0);
                typeAAdapter.setList(mAppGroupsBean.getAppInfoList());
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())), true);
            } else {
                typeAAdapter.setStatus(1);
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())), false);
            }

            for (int i = 0; i < orgList.size(); i++) {
                AppGroupsBean orgBean = orgList.get(i);
                // selectPostion counts tab 0, so org index i matches tab i+1. Example: with an
                // orgList of 2 and selectPostion 2, orgList[1] is selected, which is the third
                // tab.
                if (i == selectPostion - 1) {//为了用addTab方法显示初始tab选中,所以进行数据比对
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())), true);
                    typeAAdapter.setList(orgBean.getAppInfoList());
                    // With four columns, four or fewer apps fill at most one row, and in that case
                    // the placeholder image is shown; it was hidden earlier in this method for all
                    // other cases.
                    if (orgBean.getAppInfoList() == null || orgBean.getAppInfoList().size() <= 4)
                        ivPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())), false);
                }
            }

            // The listener is registered after all tabs are added, so the initial selection made
            // through addTab does not fire it; later selections by the user do.
            titleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {//tab选中
                    // Ignores a selection of the tab already shown, so the adapter is reloaded
                    // only on a real change.
                    if (tab.getPosition() != selectPostion) {
                        selectPostion = tab.getPosition();
                        // Tab 0 sets status 0 with the section's own list and no placeholder. Any
                        // other tab sets status 1 with that org's list and shows the placeholder
                        // when the list is null or holds 4 or fewer apps.
                        if (tab.getPosition() == 0) {
                            typeAAdapter.setStatus(0);
                            typeAAdapter.setList(mAppGroupsBean.getAppInfoList());
                            ivPlaceholder.setVisibility(View.GONE);
                        } else {
                            typeAAdapter.setStatus(1);
                            AppGroupsBean org = orgList.get(tab.getPosition() - 1);
                            typeAAdapter.setList(org.getAppInfoList());
                            if (org.getAppInfoList() != null && org.getAppInfoList().size() > 4) {
                                ivPlaceholder.setVisibility(View.GONE);
                            } else {
                                ivPlaceholder.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { //tab未选中
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { //tab重新选中
                }
            });
        }
        // Runs in both branches, including when the title row is hidden.
        setTabLine(titleTab);
    }

    /**
     * Inflates hp_item_tab without a parent and sets its text. setTabLine later expects this
     * view's root to be a RelativeLayout whose first child is the TextView.
     */
    private View getTabTitleView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_item_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(title);
        return view;
    }

    /**
     * Reads TabLayout's private mTabStrip and each tab view's private mCustomView by reflection.
     * It then sizes each tab to its title text, removes the tab's padding and gives it dp10
     * margins on both sides. Any failure, such as a missing field or a different view type, is
     * caught and printed, leaving the tabs with their default sizing.
     */
    private void setTabLine(TabLayout tab) {
        try {
            Class<?> tabLayout = tab.getClass();
            Field mTabStripField = tabLayout.getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tab);
            int dp10 = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextViewField = tabView.getClass().getDeclaredField("mCustomView");
                mTextViewField.setAccessible(true);
                RelativeLayout mTextView = (RelativeLayout) mTextViewField.get(tabView);
                TextView textView = (TextView) mTextView.getChildAt(0);
                tabView.setPadding(0, 0, 0, 0);
                int width = textView.getWidth();
                // Width is 0 before the first layout pass; measure(0, 0) uses UNSPECIFIED specs to
                // get the text's natural width instead.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
