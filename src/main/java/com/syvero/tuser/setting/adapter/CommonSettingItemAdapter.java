/*
 * Lays out rows of a generic second-level settings page. Each row has a name, title-edge views and
 * separator line views, whose visibility depends on the row's position and on the isShow flag of
 * that row and the next one.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 文件说明：通用二级设置页面适配器
 */

public class CommonSettingItemAdapter extends BaseRecyclerAdapter<TNPUserCommonSettingItem> {

    public CommonSettingItemAdapter(Context mContext, List<TNPUserCommonSettingItem> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_common_setting;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = holder.get(R.id.tv_name);
        View start = holder.get(R.id.v_title_start);
        View end = holder.get(R.id.v_title_end);
        View mShort = holder.get(R.id.v_short);
        View mLong = holder.get(R.id.v_long);
        TNPUserCommonSettingItem item = getItem(position);
        if (null != item) {
            if (!TextUtils.isEmpty(item.getName())) {
                name.setText(item.getName());
            }

            // Sets the separators by position first; the next-row check below may then override
            // the short line.
            isShowLine(mShort, mLong, position);

            // When isShow is set, the end view is shown; otherwise both edge views are hidden. The
            // start view is not made visible anywhere in this method.
            if (item.isShow()) {
                end.setVisibility(View.VISIBLE);
            } else {
                start.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
            }
        }

        // For any row but the last, a next item with isShow hides the short line. Example with
        // rows [A not shown, B shown]: A first shows its short line, then hides it; B, as the last
        // row, hides it in isShowLine.
        if (position != (getItemCount() - 1)) {
            if (null != getItem(position + 1)) {
                if (getItem(position + 1).isShow()) {
                    mShort.setVisibility(View.GONE);
                } else {
                    mShort.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setData(List<TNPUserCommonSettingItem> list) {
        super.replaceList(list);
    }

    /**
     * 判断view显示长或者短
     *
     * @param mShort  短条视图
     * @param mLong   长条视图
     * @param position mList列表中的当前位置
     */
    private void isShowLine(View mShort, View mLong, int position) {
        // On the last row the long line keeps whatever visibility it had; on other rows the long
        // line is hidden and the short one shown.
        if (position == (getItemCount() - 1)) {
            mShort.setVisibility(View.GONE);
        } else {
            mShort.setVisibility(View.VISIBLE);
            mLong.setVisibility(View.GONE);
        }
    }
}
