/*
 * Lists feature introductions, one row per version with its description, and a divider under every
 * row except the last.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.syvero.tuser.common.tnp.TNPUserGetFunDescInput;

import java.util.List;

public class NewFeatureIntroItemAdapter extends BaseRecyclerAdapter<TNPUserGetFunDescInput> {

    public NewFeatureIntroItemAdapter(Context context, List<TNPUserGetFunDescInput> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_new_feature_intro;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView title = (TextView) holder.get(R.id.tv_new_feature_intro_title);
        TextView content = (TextView) holder.get(R.id.tv_new_feature_intro_content);
        View divider = holder.get(R.id.divider);
        TNPUserGetFunDescInput input = getItem(position);
        // The version string serves as the row title.
        title.setText(input.getVersion());
        content.setText(input.getFunDesc());
        // The size check keeps an empty or null list from matching. Position equals size-1 only on
        // the last row, for example row 2 of three.
        if(mList != null && mList.size() > 0 && position == mList.size()-1){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void setData(List<TNPUserGetFunDescInput> data) {
        // Replaces the list reference without calling notifyDataSetChanged; the rows update when
        // the view next rebinds.
        this.mList = data;
    }

}
