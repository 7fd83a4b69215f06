/*
 * Lists FAQ entries by title and hides the divider under the last row.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.syvero.tuser.common.tnp.TNPFAQOutput;

import java.util.List;

public class FAQAdapter extends BaseRecyclerAdapter<TNPFAQOutput> {

    public FAQAdapter(Context context, List<TNPFAQOutput> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_faq;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = (TextView) holder.get(R.id.tv_faq_name);
        View divider = holder.get(R.id.divider);
        TNPFAQOutput output = mList.get(position);
        name.setText(output.getTitle());
        // Both branches set the divider, so a recycled row never keeps the last row's hidden
        // state.
        if(position==mList.size()-1){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void setData(List<TNPFAQOutput> data) {
        // Swaps the backing list reference only. No notify call is made here, so the rows change
        // on the next refresh or bind.
        this.mList = data;
    }

}
