/*
 * Binds each saved information entry to a list-item layout, with its title as the name and its
 * content as the text, separated by a thin divider.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

/**
 * 文件说明：显示个人常用资料列表
 */
public class InformationManagerListAdapter extends BaseRecyclerAdapter<UserInformationInput> {

    public InformationManagerListAdapter(Context mContext, List<UserInformationInput> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.activity_common_information_list_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        TextView tvName = holder.get(R.id.tv_information_name);
        TextView tvContent = holder.get(R.id.tv_information_content);
        View vDivider = holder.get(R.id.v_divider);
        // A new length filter with a limit of 30 is set on the title view at each bind.
        tvName.setFilters(new InputFilter[]{new EditTextLengthFilter(mContext, 30, "")});
        // Divider params are rebuilt on every bind (0.3 dp tall, full width), so margin settings
        // never carry over between recycled rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        // On the last row the divider is gone and the margin is 0; other rows show the divider
        // indented 15 dp. With three entries, rows 0 and 1 show a divider and row 2 does not.
        if (position == (getItemCount() - 1)) {
            params.leftMargin = 0;
            vDivider.setVisibility(View.GONE);
        } else {
            params.leftMargin = ScreenUtil.dp2px(15);
            vDivider.setVisibility(View.VISIBLE);
        }
        vDivider.setLayoutParams(params);
        UserInformationInput info = getItem(position);
        tvName.setText(info.getCommonTitle());
        tvContent.setText(info.getCommonContent());
    }

    public void setData(List<UserInformationInput> bean) {
        super.replaceList(bean);
    }
}
