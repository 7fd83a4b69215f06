/*
 * Binds a list of department names styled by position. The first item is bold with its
 * more-indicator hidden, the last uses the end color, and those in between use the middle color.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontactcommon.base.BaseViewHolder;

import java.util.List;

public class ContactColleagueHeadAdapter extends BaseRecyclerAdapter<ContactColleagueHeadBean> {

    public ContactColleagueHeadAdapter(Context context, List<ContactColleagueHeadBean> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_colleague_head_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView haedView = (TextView) holder.get(R.id.tv_contact_colleague_head);
        TextView haedMore = (TextView) holder.get(R.id.tv_contact_colleague_head_more);
        ContactColleagueHeadBean headBean = getItem(position);
        // A null item leaves the recycled view's earlier text and styling in place.
        if (headBean != null){
            // A one-item list takes this branch, because position 0 is tested before the last
            // position, so it never gets the end color.
            if (position==0){
                haedMore.setVisibility(View.GONE);
                haedView.setTextColor(mContext.getResources().getColor(R.color.contact_item_text_color));
                haedView.getPaint().setFakeBoldText(true);
            } else if (position == getItemCount() - 1){
                haedMore.setVisibility(View.VISIBLE);
                haedView.setTextColor(mContext.getResources().getColor(R.color.contact_colleague_head_end));
                haedMore.setTextColor(mContext.getResources().getColor(R.color.contact_colleague_head_end));
                TextPaint tp =  haedView.getPaint();
                // Bold is cleared explicitly because a recycled view keeps the paint state set for
                // position 0.
                tp.setFakeBoldText(false);
            } else{
                haedMore.setVisibility(View.VISIBLE);
                haedView.setTextColor(mContext.getResources().getColor(R.color.contact_colleague_head_middle));
                haedMore.setTextColor(mContext.getResources().getColor(R.color.contact_colleague_head_middle));
                TextPaint tp =  haedView.getPaint();
                tp.setFakeBoldText(false);
            }
            haedView.setText(headBean.getDepartName());
        }

    }
}
