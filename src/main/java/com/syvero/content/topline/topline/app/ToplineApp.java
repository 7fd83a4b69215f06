/*
 * A list-header component that shows a four-column grid of app shortcuts. setData only stores the
 * list. Each onBindViewHolder call finds the RecyclerView in the bound header, gives it a new grid
 * layout manager and an adapter obtained through SpecialStartActivitiesUtil, and passes it the
 * stored list when that list is non-empty.
 */
package com.syvero.content.topline.topline.app;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;

import java.util.List;

public class ToplineApp extends AListHeadComponent<List<ToplineAppItemBean>> {
    /**
     * 8 dp converted to pixels once, at class load; it is the spacing passed to the item
     * decoration.
     */
    private static final int VERTICAL_SPACING = ScreenUtils.dp2px(8.0F);
    private static final int COLUMN_SIZE = 4;
    private List<ToplineAppItemBean> mAppData;
    /**
     * Set after the first bind, because addItemDecoration adds another decoration on each call and
     * the spacing would stack on rebinds.
     */
    private boolean isItemDecorationAdd = false;
    private Context mContext;

    public ToplineApp(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void setData(List<ToplineAppItemBean> data) {
        mAppData = data;
    }

    @Override
    public int getResId() {
        return R.layout.topline_app;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int key) {
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.topline_app_recyclerview);
        // The cast requires the util to return a ToplineAppAdapter for this class.
        ToplineAppAdapter appAdapter = (ToplineAppAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(ToplineAppAdapter.class, mContext);
        GridLayoutManager appLayoutManager = new GridLayoutManager(mContext, COLUMN_SIZE);
        ToplineAppItemDecoration decoration = new ToplineAppItemDecoration(COLUMN_SIZE, VERTICAL_SPACING, false);
        recyclerView.setLayoutManager(appLayoutManager);
        if (!isItemDecorationAdd) {
            recyclerView.addItemDecoration(decoration);
        }
        isItemDecorationAdd = true;
        recyclerView.setAdapter(appAdapter);
        // Null or empty data skips setApps, so the adapter keeps whatever list it started with.
        if (mAppData != null && mAppData.size() != 0) {
            appAdapter.setApps(mAppData);
        }
    }
}
