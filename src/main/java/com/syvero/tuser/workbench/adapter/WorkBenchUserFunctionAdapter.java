/*
 * Feeds a list of function items into an AdapterView, one row per item, showing a title, an icon,
 * and either a full divider or a short line. setParams stores the Context and appends the first
 * batch of items. updateData swaps in a new batch and redraws. getView reuses the recycled row
 * view and reads its children through ViewHolder.get. setParams must run before getView, because
 * inflation uses mContext, and before updateData, because setParams creates the list.
 */
package com.syvero.tuser.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.tuser.workbench.router.ImageModuleRouter;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchUserFunctionAdapter extends BaseAdapter{

    protected Context mContext;

    protected List<WorkBenchUserFunctionItem> mStringList;

    /**
     * Overwritten on every getView call, so it only holds the item bound most recently.
     */
    protected WorkBenchUserFunctionItem settingItem;

    /**
     * This adds to any items already present instead of replacing them, so calling it twice with
     * the same three items gives six rows.
     */
    public void setParams(Context mContext, List<WorkBenchUserFunctionItem> userFunctionData) {
        this.mContext = mContext;
        if(mStringList == null){
            mStringList = new ArrayList<>();
        }
        if(userFunctionData != null){
            mStringList.addAll(userFunctionData);
        }
    }

    @Override
    public int getCount() {
        // Before setParams the list is null, so the view reports zero rows.
        return mStringList != null ? mStringList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across updateData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_personal_view, null);
        }

        ImageView ivIcon = ViewHolder.get(convertView, R.id.iv_item_icon);  //图标
        TextView tvName = ViewHolder.get(convertView, R.id.tv_item_name);  //标题

        View view_driver = ViewHolder.get(convertView, R.id.view_driver);
        View view_line_short = ViewHolder.get(convertView, R.id.view_line_short);

        settingItem = mStringList.get(position);

        tvName.setText(settingItem.getTitle());

        // A non-empty remote icon string takes priority; a local resource is used only when it is
        // nonzero; with neither, the ImageView is left as it was.
        if (TextUtils.isEmpty(settingItem.getIcon())){
            if (settingItem.getLocalIcon() != 0){
                ivIcon.setImageResource(settingItem.getLocalIcon());
            }
        }else {
            // workbench_my_default is handed to the router along with the icon string.
            new ImageModuleRouter().displayImageWithEmpty(ivIcon, settingItem.getIcon(), R.drawable.workbench_my_default);
        }

        // Exactly one of the two separators is visible: the full divider when isShow is true,
        // otherwise the short line.
        if (settingItem.isShow()){
            view_driver.setVisibility(View.VISIBLE);
            view_line_short.setVisibility(View.GONE);
        }else {
            view_driver.setVisibility(View.GONE);
            view_line_short.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * This replaces the whole contents; a null argument leaves the list empty, and
     * notifyDataSetChanged redraws the rows.
     */
    public void updateData(List<WorkBenchUserFunctionItem> userFunctionData) {
        mStringList.clear();
        if (userFunctionData != null){
            mStringList.addAll(userFunctionData);
        }
        notifyDataSetChanged();
    }
}
