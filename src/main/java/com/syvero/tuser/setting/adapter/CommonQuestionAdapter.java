/*
 * Shows feedback question choices as rows, each with a name, a themed check icon and a divider.
 * The check icon is visible only for items whose isSelect flag is set.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.FeedBackQuestionBean;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

public class CommonQuestionAdapter extends BaseRecyclerAdapter<FeedBackQuestionBean> {
    public CommonQuestionAdapter(Context context, List<FeedBackQuestionBean> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feedback_common_question;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = (TextView) holder.get(R.id.tv_common_question_name);
        ImageView select = (ImageView) holder.get(R.id.iv_common_question_select);
        View divider = holder.get(R.id.divider);
        // Tints the icon_select drawable with the theme's mainColor on every bind.
        select.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(
                "icon_select","mainColor"));
        // Reads mList directly, so the position must fall within the current list.
        FeedBackQuestionBean output = mList.get(position);
        name.setText(output.getName());
        // Uses INVISIBLE rather than GONE, so the last row keeps the divider's space.
        if (position == mList.size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        }
        if (mList.get(position).isSelect()) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.INVISIBLE);
        }
    }

    public void setData(List<FeedBackQuestionBean> data) {
        // Replaces the list reference and redraws all rows at once.
        this.mList = data;
        notifyDataSetChanged();
    }
}
