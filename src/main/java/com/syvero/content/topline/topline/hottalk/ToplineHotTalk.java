/*
 * Header component that shows the hot-topic strip in a list. setData only stores the topics. Each
 * bind either hides the title area when there are no topics, or gives the inner RecyclerView a
 * fresh horizontal layout manager and a new TopLineHotTalkAdapter built from the stored list.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;

import java.util.List;

/**
 * 热门话题
 */
public class ToplineHotTalk extends AListHeadComponent<List<ToplineHotTalkItemBean>> {

    private List<ToplineHotTalkItemBean> mHotTalks;

    public ToplineHotTalk(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ToplineHotTalkItemBean> data) {
        mHotTalks = data;
    }

    @Override
    public int getResId() {
        return R.layout.topline_main_hot_talk_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int headIndex) {
        View titleLl = holder.itemView.findViewById(R.id.topline_main_title_layout);
        // Null and empty lists are handled the same way: the title block is hidden and the strip
        // is left as it was.
        if (mHotTalks == null || mHotTalks.size() == 0) {
            titleLl.setVisibility(View.GONE);
            return;
        } else {
            titleLl.setVisibility(View.VISIBLE);
        }
        RecyclerView mHotTalkRv = (RecyclerView) holder.itemView.findViewById(R.id.topline_main_hot_talk_recycleview);
        final LinearLayoutManager layoutManagers = new LinearLayoutManager(mContext);
        layoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotTalkRv.setLayoutManager(layoutManagers);
        // A new adapter on each bind picks up the latest setData list; the adapter itself trims
        // that list to five cards plus a more tile.
        final TopLineHotTalkAdapter mHotTalkAdapter = new TopLineHotTalkAdapter(mContext, mHotTalks);
        mHotTalkRv.setAdapter(mHotTalkAdapter);
    }
}
