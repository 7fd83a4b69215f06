/*
 * Shows one group post in the search results and opens it when tapped. convert highlights the
 * search key in the title and the text and records the row's position in the item view's tag.
 * onClick reads that position back, fetches the item through getItem and hands its forum and
 * content ids to TGroupRouter.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TGroupRouter;
import com.syvero.search.util.TSearchUtil;

/**
 * Description : 圈子帖子
 */
public class TGroupPostHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;

    public TGroupPostHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        titleTv = (TextView) itemView.findViewById(R.id.tv_title);
        contentTv = (TextView) itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void convert(T t, int position) {
        // The cast requires every item bound here to be a TGroupPostVo.
        TGroupPostVo post = (TGroupPostVo) t;
        TSearchUtil.setHighLight(mContext, post.getTitle(), titleTv, null, post.getSearchKey(), true);
        TSearchUtil.setHighLight(mContext, post.getContent(), contentTv, null, post.getSearchKey(), false);
        // Rewritten on every bind, since a recycled row shows a different position each time.
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TGroupPostVo post = (TGroupPostVo) getItem((int) itemView.getTag());
        // The holder's context must be an Activity for this cast to succeed.
        TGroupRouter.openTGroupPost((Activity) mContext, post.getForumId(), post.getContentId());
    }
}
