/*
 * Shows full-text search results for tmail contacts in a RecyclerView. Each row has an avatar, a
 * highlighted name and, when relevant, a highlighted address. refreshData copies a result list and
 * the search keyword into adapter state, and onBindViewHolder later reads both to choose the
 * default avatar kind, highlight matches and decide whether the address line appears. A row click
 * reports its bound position to the listener set through setSearchListener, and getPositionBean
 * maps that position back to its result.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.toon.view.ShapeImageView;
import com.calsatec.common.adapter.RecyclerViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.notification.utils.TmailSearchHighlightUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CHAT MODULE
 * Description:Tmail search result adapter
 */
public class TmailSearchAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context mContext;
    private String mKeyword;
    /**
     * Stays null until the first non-empty refresh, and getItemCount treats null as zero rows.
     */
    private List<TmailSearchBean> mResultList = null;
    private OnSearchItemListener mSearchListener;

    public TmailSearchAdapter(Context context) {
        this.mContext = context;
    }
    //接口 —— 处理点击事件
    public interface OnSearchItemListener {
        void onItemListener(int position);
    }

    public void setSearchListener(OnSearchItemListener searchListener) {
        mSearchListener = searchListener;
    }

    /**
     * 刷新RecyclerView
     * @param list
     */
    public void refreshData(List<TmailSearchBean> list,String text) {
        // A null or empty result clears the shown list.
        if (null == list || list.isEmpty()) {
            // The keyword is left unchanged here, so only the row count drops to zero.
            if (null != mResultList) {
                mResultList.clear();
            }
            notifyDataSetChanged();
            return;
        }
        if (null == mResultList) {
            mResultList = new ArrayList<>();
        }
        // Clearing before addAll replaces the rows rather than appending them, and copying into
        // the adapter's own list keeps later changes to the caller's list from reaching the shown
        // rows without a notify.
        mResultList.clear();
        mResultList.addAll(list);
        // Stored for onBindViewHolder, which uses it to highlight the name and address and to
        // decide whether the address line shows.
        mKeyword = text;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tmail_search_result_item,parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == mResultList ? 0 : mResultList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        LinearLayout llContainer = (LinearLayout) holder.getViewHolder().get(R.id.search_result_item_container);
        RelativeLayout rlTmailItem = (RelativeLayout) holder.getViewHolder().get(R.id.rl_tmail_search_result_item_info);
        ShapeImageView tmailIcon = (ShapeImageView) holder.getViewHolder().get(R.id.iv_tmail_search_result_icon);
        TextView name = (TextView) holder.getViewHolder().get(R.id.tv_tmail_search_result_name);
        TextView tmail = (TextView) holder.getViewHolder().get(R.id.tv_tmail_search_result_address);
        LinearLayout moreResult = (LinearLayout) holder.getViewHolder().get(R.id.search_result_item_more);
        View tmailDivider = holder.getViewHolder().get(R.id.divider_tmail_search);

        final TmailSearchBean bean = mResultList.get(position);

        if (null != bean) {
            // Only the last row hides its divider, so the list ends without a trailing line.
            if (position == getItemCount() - 1){
                tmailDivider.setVisibility(View.GONE);
            }else {
                tmailDivider.setVisibility(View.VISIBLE);
            }
            FullTextSearchTmailInfoBean searchTmailInfoBean = (FullTextSearchTmailInfoBean) bean.getResult();
            int defaultTspId;
            int type = searchTmailInfoBean.getType();
            // Result types 5, 6, 7, 8 and 12 get default avatar kind 4, and every other type gets
            // 1; for example, type 7 gives 4 and type 3 gives 1.
            if(type==8
                    ||type==12
                    ||type==7
                    ||type==6
                    ||type==5){
                defaultTspId=4;
            }else {
                defaultTspId=1;
            }

            //头像
            MessageModel.getInstance().showAvatar(bean.getAvatarId(), defaultTspId, tmailIcon);
            //昵称
            TmailSearchHighlightUtil.setHighLightLocal(bean.getTitle(), name, "", mKeyword, true, false);

            //邮箱地址
            String tmailAdder = searchTmailInfoBean.getTmail();
            // For kind 1 the address shows only when it contains the keyword, ignoring case: with
            // keyword "Ann", address "ann.lee" is shown and "bob" is hidden. For kind 4 the
            // address is always shown.
            if (defaultTspId==1&&!tmailAdder.toLowerCase().contains(mKeyword.toLowerCase())){
                tmail.setVisibility(View.GONE);
            } else {
                //显示tmail
                tmail.setVisibility(View.VISIBLE);
                TmailSearchHighlightUtil.setHighLightLocal(tmailAdder, tmail, "", mKeyword, true, false);
            }

            //点击事件
            rlTmailItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSearchListener!=null){
                        // Passes the position captured when this row was bound.
                        mSearchListener.onItemListener(position);
                    }
                }
            });
        }

    }

    /**
     * 获取对应位置的搜索结果
     * @param position
     * @return
     */
    public TmailSearchBean getPositionBean(int position){
        // Returns null before any non-empty refresh; otherwise an out-of-range position makes the
        // list throw.
        if (mResultList == null) return null;
        return mResultList.get(position);
    }
}
