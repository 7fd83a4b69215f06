/*
 * Filter header that shows categories as tabs in a collapsible panel and reports the filtered part
 * of a result list to a callback. setTabLayout copies the results into dataList, rebuilds the tabs
 * and installs a selection listener. When a tab is picked, that listener filters dataList by the
 * tab's code and calls the callback. The arrow area toggles the panel, and setTabPadding stretches
 * the tabs to equal widths.
 */
package com.syvero.search.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.TCardVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.bean.TabFilterVo;
import com.syvero.search.util.listener.OnFinishedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabFilterView extends RelativeLayout {

    public Context mContext;
    private TextView filterTypeTv;
    private TextView selectedTypeTv;
    private RelativeLayout arrowRl;
    private LinearLayout tabLayoutRl;
    /**
     * True while the tab panel is expanded; only the arrow click handler flips it.
     */
    private boolean arrowRlClickFlag;
    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Copy of the last result list given to setTabLayout; the "all" tab passes this list itself to
     * the callback.
     */
    public List<TSearchBaseVo> dataList;

    public TabFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TabFilterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        dataList = new ArrayList<>();
        View contentHeader = inflate(mContext, R.layout.view_filter_content, TabFilterView.this);
        filterTypeTv = (TextView) contentHeader.findViewById(R.id.tv_filter_type);
        selectedTypeTv = (TextView) contentHeader.findViewById(R.id.tv_selected_type);
        arrowRl = (RelativeLayout) contentHeader.findViewById(R.id.arrowRl);
        tabLayout = (TabLayout) contentHeader.findViewById(R.id.tabLayout);
        tabLayoutRl = (LinearLayout) contentHeader.findViewById(R.id.tabLayoutRl);

        int tabNormalColor = ContextCompat.getColor(mContext, R.color.c9);
        int tabSelectedColor = ContextCompat.getColor(mContext, R.color.c1);
        tabLayout.setTabTextColors(tabNormalColor, tabSelectedColor);

        arrowRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowRlClickFlag = !arrowRlClickFlag;
                arrowRl.setSelected(arrowRlClickFlag);
                tabLayoutRl.setVisibility(arrowRlClickFlag ? VISIBLE : GONE);
            }
        });
    }

    public void setTabLayout(final List<TabFilterVo> tabTypeList, final List<TSearchBaseVo> resultList, int filterType, final OnFinishedListener<List<TSearchBaseVo>> listener) {
        // A null or empty tab list returns before anything changes, leaving the earlier tabs, data
        // and listener in place.
        if (tabTypeList == null || tabTypeList.isEmpty()) {
            return;
        }
        if (tabLayoutRl.getVisibility() == View.VISIBLE) {
            // Clicking the arrow collapses an open panel through the same toggle, which keeps the
            // flag and the arrow's selected state in step.
            arrowRl.performClick();
        }
        dataList.clear();
        // resultList must not be null, since addAll would throw.
        dataList.addAll(resultList);

        // The old listener is removed before the tabs are cleared and rebuilt, so it never reacts
        // to the new tabs or refers to the old lists.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTypeList.size(); i++) {
            String tabName = tabTypeList.get(i).getName();
            // Tabs are added only when filterType is 16. For 17 or any other value the strip stays
            // empty, and getTabAt(0) below returns null.
            if (filterType == 16) {
                tabLayout.addTab(tabLayout.newTab().setText(tabName));
            }
        }
        setTabPadding();
        if (filterType == 16) {
            filterTypeTv.setText(getContext().getString(R.string.conetntFilter_type_card));
        } else if (filterType == 17) {
            filterTypeTv.setText(getContext().getString(R.string.conetntFilter_type_content));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            // The first tab is selected before the new listener is added, so no callback fires.
            // selectedTypeTv isn't updated until the user picks a tab.
            tab.select();
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTypeTv.setText(tab.getText());
                String filterTypeCode = tabTypeList.get(tab.getPosition()).getCode();
                List<TSearchBaseVo> filterList = new ArrayList<>();
                // Example: with three TCardVo items whose contact codes are A, B, A and the tab
                // code A, two items are reported. Items that aren't TCardVo are always left out of
                // filtered lists.
                if (TextUtils.equals(filterTypeCode, "all")) {
                    listener.onSuccess(dataList);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        TSearchBaseVo impl = dataList.get(i);
                        if (impl instanceof TCardVo) {
                            TCardVo tCardVo = (TCardVo) impl;
                            if (TextUtils.equals(filterTypeCode, tCardVo.getContactTypeCode())) {
                                filterList.add(tCardVo);
                            }
                        }
                    }
                    listener.onSuccess(filterList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    public void setTabPadding() {
        Class c = tabLayout.getClass();
        try {
            // Reads the TabLayout's private tab container by reflection. Each tab view gets zero
            // padding and a weight of 1 with zero width, so four tabs each take a quarter of the
            // width. If the field is missing or can't be read, the stack trace is printed and the
            // tabs keep their default layout.
            Field tabStrip = c.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
