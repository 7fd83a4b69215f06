/*
 * Binds an app-group header as a four-column grid, optionally topped by tabs that switch the grid
 * between the holder's own group and each group in orgList. Tab position 0 maps to mAppGroupsBean
 * and position p maps to orgList.get(p - 1). selectPostion records the chosen position and
 * persists across binds, so a rebind restores the last choice. With no org groups the tab row is
 * hidden and the grid wraps its content. With org groups the grid area gets a fixed height, and a
 * placeholder image appears under short lists. After binding, setTabLine resizes each tab view
 * through reflection.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeAAdapter;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeTypeAHolder extends BaseHeaderViewHolder {
    private NoScrollGridView gridview;
    private TypeAAdapter typeAAdapter;
    private ImageView ivPlaceholder;
    private LinearLayout titleLayout;
    private RelativeLayout gridView;
    private TabLayout titleTab;
    /**
     * Index of the selected tab: 0 is the own group, and p > 0 is orgList.get(p - 1). It is kept
     * between binds, so it is 0 only for a fresh holder or after tab 0 was chosen.
     */
    private int selectPostion;
    /**
     * Fixed pixel height for the grid area, read from the hp_px_172 dimension and applied only
     * when the tab row is shown.
     */
    private int mHeight;

    public HomeTypeAHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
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
        return R.layout.adapter_recommend_app;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        // Four columns, so a list of at most 4 items fills no more than one row; the placeholder
        // checks below use that threshold.
        gridview.setNumColumns(4);
        ivPlaceholder = (ImageView) findViewById(R.id.iv_placeholder);
        titleLayout = (LinearLayout) findViewById(R.id.recommendtitleview);
        titleTab = (TabLayout)findViewById(R.id.apps_tablayout);
        gridView = (RelativeLayout) findViewById(R.id.grid_view);
        mHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_172);
    }

    @Override
    protected void bindContentView() {
        // A new adapter on each bind, so the grid never keeps items from an earlier group and
        // stays empty when the chosen group has none.
        typeAAdapter = new TypeAAdapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);
        // Hidden by default; only a selected org group with a short list turns it back on.
        ivPlaceholder.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        // Tab mode applies when at least one org group exists.
        if(orgList != null && orgList.size() != 0){
            params.height = mHeight;
            gridView.setLayoutParams(params);
            titleLayout.setVisibility(View.VISIBLE);
            // Drops the tabs from a previous bind so they can be rebuilt in position order.
            titleTab.removeAllTabs();

            // Tab 0 is added first, so loop index i below becomes tab i + 1.
            if(selectPostion == 0){
                if(mAppGroupsBean.getAppInfoList() != null && mAppGroupsBean.getAppInfoList().size() > 0) {
                    typeAAdapter.setStatus(0);
                    typeAAdapter.setList((ArrayList<FirstPageInfo>) mAppGroupsBean.getAppInfoList());
                }
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())),true);
            }else{
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())),false);
            }

            for(int i = 0;i < orgList.size();i++){
                AppGroupsBean orgBean = orgList.get(i);
                // Example: with selectPostion 2, i is 1, so orgList.get(1) becomes the selected
                // third tab and its apps load with status 1.
                if(i == selectPostion - 1){
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())),true);
                    if(orgBean.getAppInfoList() != null && orgBean.getAppInfoList().size() > 0) {
                        typeAAdapter.setStatus(1);
                        typeAAdapter.setList((ArrayList<FirstPageInfo>) orgBean.getAppInfoList());
                    }
                    // Any non-null list of at most 4 items, including an empty one, shows the
                    // placeholder.
                    if(orgBean.getAppInfoList() != null && orgBean.getAppInfoList().size() <= 4) {
                        ivPlaceholder.setVisibility(View.VISIBLE);
                    }
                }else{
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(orgBean.getTitle())),false);
                }
            }
            // onTabSelected applies the same loading rules when the user switches tabs; unselect
            // and reselect do nothing.
            titleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab at the stored position is not reloaded.
                    if(tab.getPosition() != selectPostion){
                        // Stored before loading, so a later rebind selects this tab again.
                        selectPostion = tab.getPosition();
                        if(tab.getPosition() == 0){
                            if(mAppGroupsBean.getAppInfoList() != null && mAppGroupsBean.getAppInfoList().size() > 0) {
                                typeAAdapter.setStatus(0);
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) mAppGroupsBean.getAppInfoList());
                            }else{
                                // An empty own group clears the grid instead of leaving the
                                // previous tab's apps visible.
                                typeAAdapter.setList(new ArrayList<FirstPageInfo>());
                            }
                            // The own group never shows the placeholder.
                            ivPlaceholder.setVisibility(View.GONE);
                        }else{
                            AppGroupsBean org = orgList.get(tab.getPosition() - 1);
                            // An org with a null or empty list clears the adapter and leaves the
                            // placeholder as it was for the previous tab.
                            if(org.getAppInfoList() != null && org.getAppInfoList().size() > 0){
                                typeAAdapter.setStatus(1);
                                typeAAdapter.setList((ArrayList<FirstPageInfo>) org.getAppInfoList());
                                // Uses the same four-item threshold as the initial bind, but here
                                // a longer list hides the placeholder again.
                                if(org.getAppInfoList().size() <= 4){
                                    ivPlaceholder.setVisibility(View.VISIBLE);
                                }else{
                                    ivPlaceholder.setVisibility(View.GONE);
                                }
                            }else{
                                typeAAdapter.setList(new ArrayList<FirstPageInfo>());
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else{
            // With no org groups, the own group is the only content, loaded with status 0 and no
            // title row.
            typeAAdapter.setStatus(0);
            // WRAP_CONTENT replaces any fixed mHeight that an earlier bind in tab mode set on
            // these params.
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(params);
            if(mAppGroupsBean.getAppInfoList() != null && mAppGroupsBean.getAppInfoList().size() > 0) {
                typeAAdapter.setList((ArrayList<FirstPageInfo>) mAppGroupsBean.getAppInfoList());
            }
            titleLayout.setVisibility(View.GONE);
        }
        // Runs in both branches, after any tabs for this bind have been added.
        setTabLine(titleTab);
    }

    /**
     * Inflates item_tab without a parent and sets its text; the result becomes the custom view of
     * one tab.
     */
    private View getTabTitleView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(title);
        return view;
    }

    /**
     * 设置tab 下划线宽度
     */
    private void setTabLine(final TabLayout tab) {
        TabLayout dTabLayout = tab;
        //第一步获取TabLayout成员变量mTabStrip，这是一个LinearLayout，用来存放所有的Tab item View
        try {
            // Reads TabLayout's private mTabStrip field by name. If the field is absent,
            // NoSuchFieldException skips all resizing and only prints the stack trace.
            Field mTabStripField = dTabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(dTabLayout);
            // Pixel margin from the hp_px_15 dimension, applied to both sides of every tab.
            int dp10 = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                //拿到Tab item View
                View tabView = mTabStrip.getChildAt(i);
                //第二步获取Tab item View中成员变量mTextView, 这是一个TextView
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                //Tab item View 中就包含 这一个TextView
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                // Padding is cleared so the tab view's width can equal its text width.
                tabView.setPadding(0, 0, 0, 0);
                //第三步直接通过反射，动态设置宽度
                //通过TextView.getWidth()此时获取的宽度为0，所以提前测量宽度，
                int width = mTextView.getWidth();
                if (width == 0) {
                    // A measure spec of 0 means UNSPECIFIED mode with size 0, so the text is
                    // measured at its natural width.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // The tab view is narrowed to its text width, and the margins then space the tabs
                // apart.
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            // If a later tab lacks mTextView, the tabs before it are already resized and the rest
            // stay as they were.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
