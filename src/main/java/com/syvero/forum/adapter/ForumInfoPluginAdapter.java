/*
 * ListView adapter over its own copy of link beans, plus one trailing "add" row when canManage was
 * passed to the constructor. getView draws link rows from the copy and the add row from a fixed
 * text and icon, and hides the divider on the final row. isLinkItem and isAddItem let a click
 * handler tell the two kinds of row apart. setPluginData replaces the copy and refreshes the list.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoPluginAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private final boolean mCanManage;
    /**
     * A private copy, so later changes to the caller's list are not seen until setPluginData is
     * called.
     */
    private final List<GroupLinkBean> mTNPBizApp = new ArrayList<>();

    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_app_iamge)
            .showImageForEmptyUri(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public ForumInfoPluginAdapter(Context context, List<GroupLinkBean> tnpBizApp, boolean canManage) {
        mInflater = LayoutInflater.from(context);
        mCanManage = canManage;
        if (tnpBizApp != null) {
            mTNPBizApp.addAll(tnpBizApp);
        }
    }

    @Override
    public int getCount() {
        int linkSize = mTNPBizApp.size();
        //添加的item
        return linkSize + (mCanManage ? 1 : 0);
    }

    @Override
    public GroupLinkBean getItem(int position) {
        // Returns null for the add row and for any position outside the links.
        return position >= 0 && position < mTNPBizApp.size() ? mTNPBizApp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = convertView;
        if (tempView == null) {
            // Inflated with no parent, so layout_* attributes on the layout's root are not
            // applied.
            tempView = mInflater.inflate(R.layout.item_forum_info_plugin, null);
        }
        TextView title = ViewHolder.get(tempView, R.id.tv_event_edit_item_name);
        ImageView icon = ViewHolder.get(tempView, R.id.tv_event_edit_item_icon);
        View divider = ViewHolder.get(tempView, R.id.tv_divider);

        if (position >= 0 && position < mTNPBizApp.size()) {
            GroupLinkBean bean = mTNPBizApp.get(position);
            // A null bean leaves the title and icon from the recycled view.
            if (bean != null) {
                title.setText(bean.getTitle());
                ToonImageLoader.getInstance().displayImage(bean.getIcon(), icon, options);
            }

        } else {
            title.setText(R.string.add);
            // Any position past the links is the add row. Its icon is loaded through the image
            // loader by resource id.
            ToonImageLoader.getInstance().displayImage("drawable://" + R.drawable.forum_info_add_icon, icon);
        }
        if (divider != null) {
            // The cast requires the divider's parent in the item layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                // Every row except the last gets a 15 dp left inset on the divider.
                params.setMargins(ScreenUtils.dp2px(15), 0, 0, 0);
                divider.setVisibility(View.VISIBLE);
            }
            // Requests a new layout so the changed margin takes effect on a recycled view.
            divider.requestLayout();
        }
        return tempView;
    }

    public boolean isLinkItem(int position) {
        int size = mTNPBizApp.size();
        // Without canManage, every row is a link row, and position getCount() - 1 is the last
        // link.
        return (size > 0) && position >= 0 && position < size;
    }

    public boolean isAddItem(int position) {
        // For example, 2 links with canManage gives getCount() of 3, so position 2 is the add row.
        // With no links, position 0 is the add row.
        return mCanManage && position == getCount() - 1;
    }

    public void setPluginData(List<GroupLinkBean> tnpPluginInstances) {
        mTNPBizApp.clear();
        if (tnpPluginInstances != null) {
            mTNPBizApp.addAll(tnpPluginInstances);
        }
        // Called after the copy is replaced so the ListView asks for the new count and views.
        notifyDataSetChanged();
    }
}
