/*
 * Shows MyCommentBean items in a RecyclerView, with each row inflated from
 * content_act_my_comment_item and bound by MyCommentHolder using the shared click listener. update
 * swaps in the caller's list and redraws all rows.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.holder.MyCommentHolder;
import com.syvero.forum.content.listener.OnMyCommentClickListener;

import java.util.LinkedList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentHolder> {

    private List<MyCommentBean> myCommentList;
    private Context context;
    private OnMyCommentClickListener onMyCommentClickListener;

    public MyCommentAdapter(Context context, OnMyCommentClickListener onMyCommentClickListener) {
        myCommentList = new LinkedList<>();
        this.context = context;
        this.onMyCommentClickListener = onMyCommentClickListener;
    }

    public void update(List<MyCommentBean> data) {
        if (data == null) {
            return;
        }
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // after the next notify. A null argument leaves the current data in place.
        this.myCommentList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyCommentHolder myCommentHolder, int position) {
        myCommentHolder.bindHolder(myCommentList.get(position), position);
        // 第一条不显示顶部分隔线
        View divideLineView = myCommentHolder.itemView.findViewById(R.id.content_act_my_comment_top_line);
        if (divideLineView != null) {
            divideLineView.setVisibility(position == 0? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return myCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position at another. onCreateViewHolder ignores the type and inflates the same layout
        // every time.
        return position;
    }

    @Override
    public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_act_my_comment_item, parent, false);
        return new MyCommentHolder(view, context, onMyCommentClickListener);
    }
}
