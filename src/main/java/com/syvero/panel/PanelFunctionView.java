/*
 * Shows the function menu as pages of four-column grids, eight items per page. buildGridViews
 * loads the menu list for the group or non-group case through MessageInputExtensibleUtils into
 * mTotalDatas. It then builds one grid per page, each holding the slice that
 * getCurrentGridViewData returns. Item clicks pass the tapped menu entry to the panel's click
 * listener unless NoticeFastClickUtils reports a fast repeat.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.MessageInputExtensibleUtils;
import com.syvero.panel.utils.NoticeFastClickUtils;
import com.syvero.panel.widgets.WrapGridView;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PanelFunctionView extends BasePanel implements AdapterView.OnItemClickListener {
    private static final String TAG = PanelFunctionView.class.getSimpleName();
    private boolean mIsGroup = false;
    /**
     * Refilled on each buildGridViews call; getCurrentGridViewData reads it, so that method needs
     * a prior build.
     */
    private List<TNPNoticeMenu> mTotalDatas;
    private static final int DEFAULT_PAGE_CONUT = 8;//一页的数据
    private static final int DEFAULT_NUM_COLUMNS = 4;//显示的列数

    public PanelFunctionView(Context context) {
        super(context);
    }

    public PanelFunctionView(Context context, OnPanelItemClickListener listener) {
        this(context);
        setOnPanelItemClickListener(listener);
    }

    @Override
    public List<View> buildGridViews() {
        List<TNPNoticeMenu> noticeMenuBeanList = MessageInputExtensibleUtils.getExtensibleMessageInputDataListFromSp(mIsGroup, getContext());
        if (mTotalDatas == null) {
            mTotalDatas = new ArrayList<>();
        }
        // Cleared and refilled rather than reassigned, so the same list instance is kept across
        // rebuilds.
        mTotalDatas.clear();
        mTotalDatas.addAll(noticeMenuBeanList);
        List<View> pageViews = new ArrayList<>();
        // The page count comes from getPageSize with eight items per page; each index from 0 to
        // count minus 1 then becomes one grid.
        int PageSize = getPageSize(mTotalDatas.size(), DEFAULT_PAGE_CONUT);
        for (int i = 0; i < PageSize; i++) {
            pageViews.add(getViewPagerItem(i));
        }
        return pageViews;
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fast repeat on this position is dropped and clearLastClickTime is called, so the
        // listener is notified only for clicks that pass the check.
        if (NoticeFastClickUtils.isFastDoubleClick(position)) {
            NoticeFastClickUtils.clearLastClickTime();
        } else {
            if (getOnPanelItemClickListener() != null) {
                // position is relative to the clicked page, so take the item from that page's adapter
                getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_FUNCTION, position, parent.getItemAtPosition(position), -1, "");
            }
        }
    }

    private GridView getViewPagerItem(int position) {
        WrapGridView gv = new WrapGridView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gv.setLayoutParams(params);
        gv.setVerticalSpacing(ScreenUtil.dp2px(4));
        // Four columns for an eight-item page give at most two rows.
        gv.setNumColumns(DEFAULT_NUM_COLUMNS);
        gv.setVerticalScrollBarEnabled(false);
        gv.setHorizontalScrollBarEnabled(false);
        gv.setSelector(android.R.color.transparent);
        gv.setAdapter(new PluginGridViewAdapter(getContext(), getCurrentGridViewData(position)));
        gv.setOnItemClickListener(this);
        return gv;
    }

    public List<TNPNoticeMenu> getCurrentGridViewData(int position) {
        List<TNPNoticeMenu> pluginBeen = new ArrayList<TNPNoticeMenu>();
        // Page slices are [start, end) with end clamped to the list size. With 19 items, page 2
        // gives start 16 and end 24, clamped to 19, so three items. A page past the end, such as
        // page 3, gives an empty list.
        int start = position * DEFAULT_PAGE_CONUT;
        int end = start + DEFAULT_PAGE_CONUT;
        if (end > mTotalDatas.size()) {
            end = mTotalDatas.size();
        }
        for (int i = start; i < end; i++) {
            pluginBeen.add(mTotalDatas.get(i));
        }
        return pluginBeen;
    }

    public static class PluginGridViewAdapter extends BaseAdapter {

        private List<TNPNoticeMenu> mBeans;
        private Context mContext;

        public PluginGridViewAdapter(Context ctx, List<TNPNoticeMenu> b) {
            this.mContext = ctx;
            this.mBeans = b;
        }

        @Override
        public int getCount() {
            return mBeans.isEmpty() ? 0 : mBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mBeans.isEmpty() ? null : mBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TNPNoticeMenu b = mBeans.get(position);
            // Recycled views are refilled from the current item. Parts that are skipped, such as
            // an empty icon name or no select drawable, keep whatever the recycled view showed.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_panel, null);
            }
            ImageView iconView = ((ImageView) convertView.findViewById(R.id.panel_view));
            if (b != null) {
                ((TextView) convertView.findViewById(R.id.panel_text)).setText(b.getTitle());
                if (!TextUtils.isEmpty(b.getIcon())) {
                    // getResource gives 0 for a drawable name that does not exist; that icon is then
                    // left unset, as getDrawable would throw on id 0.
                    int iconId = getResource(mContext, b.getIcon());
                    Drawable icon = iconId != 0 ? mContext.getResources().getDrawable(iconId) : null;
                    if (icon != null) {
                        iconView.setImageDrawable(icon);
                    }
                }
                // When set, the select drawable becomes the icon view's background, drawn beneath
                // the image.
                if (b.getSelectDrawable() != null) {
                    iconView.setBackground(b.getSelectDrawable());
                }
            }
            return convertView;
        }

        /**
         * Looks up a drawable id by resource name in the app's own package; getIdentifier gives 0
         * for unknown names, and an empty name gives -1 here.
         */
        private int getResource(Context context, String name) {
            return TextUtils.isEmpty(name) ? -1
                    : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
    }

    /**
     * Read by the next buildGridViews call, where it chooses which stored menu list is loaded.
     */
    public void setIsGroup(boolean isGroup) {
        this.mIsGroup = isGroup;
    }
}
