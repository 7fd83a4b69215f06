/*
 * Lists a user's tmail cards in a RecyclerView and reports which card was tapped. refreshData
 * fills the adapter's own list, onBindViewHolder labels each card from its nickname or tmail
 * address, and the listener passed to the constructor receives the tapped card's current adapter
 * position.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.adapter.RecyclerViewHolder;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

/**
 * CHAT MODULE
 * Description:Tmail card list adapter
 */
public class TmailSettingAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    private Context mContext;
    /**
     * Null until the first non-empty refresh; getItemCount reports zero until then.
     */
    private List<UserTamil> mTmailDetailList=null;
    private OnTmailSettingItemClickListener mListener;

    public TmailSettingAdapter(Context context,OnTmailSettingItemClickListener listener){
        mContext=context;
        mListener=listener;
    }

    //recyclerView如何更新数据
    public void refreshData(List<UserTamil>datalist){
        // A null or empty list is ignored, so the cards already shown stay in place instead of
        // being cleared.
        if (datalist==null||datalist.size()==0){
            return;
        }
        if(mTmailDetailList==null){
            mTmailDetailList=new ArrayList<>();
        }
        // Clearing first makes each refresh replace the list instead of appending to it.
        mTmailDetailList.clear();
        mTmailDetailList.addAll(datalist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tmail_card, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nullable final RecyclerViewHolder holder, final int position) {
        UserTamil bean=mTmailDetailList.get(position);
        if (bean==null||holder==null){
            return;
        }
        BaseViewHolder viewHolder = holder.getViewHolder();
        View containerView = viewHolder.get(R.id.rl_tmail_card_container);

        TextView tmailNikeName = (TextView) viewHolder.get(R.id.tv_item_tmail_card_name);
        tmailNikeName.setText(bean.getNickname());

        // When a tmail address is present, the label falls back to it if the nickname is empty:
        // nickname "" and tmail "a@b" show "a@b". Without an address, the nickname set above
        // stays.
        if (!TextUtils.isEmpty(bean.getTmail())){
            tmailNikeName.setText(TextUtils.isEmpty(bean.getNickname())?bean.getTmail():bean.getNickname());
        }

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // Reads the position at click time, so it follows moves made after binding;
                    // RecyclerView gives NO_POSITION (-1) once the item is gone.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTmailDetailList == null ? 0 : mTmailDetailList.size();
    }

    //接口 —— 处理点击事件
    public interface OnTmailSettingItemClickListener{
        void onItemClick(int adapterPosition);
    }
}
