/*
 * RecyclerView adapter for subscription categories with single selection. The selection is held as
 * one "id@name" string and compared with each row's own key to decide whether its mark shows. A
 * row click stores that row's key, tells the listener, and then redraws every row so the old mark
 * clears.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryAdapter extends RecyclerView.Adapter<ForumCategoryAdapter.CategoryHolder> {

    private Context mContext;
    private List<TNPSubscribeCategory> mDataList;
    private String mSelectedCategory;

    public ForumCategoryAdapter(Context context, String category) {
        mContext = context;
        mSelectedCategory = category;
        mDataList = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the previous list stays shown.
     */
    public void setDataList(List<TNPSubscribeCategory> list) {
        if (list != null && list.size() > 0) {
            mDataList = list;
            notifyDataSetChanged();
        }
    }

    public String getSelectedCategory() {
        return mSelectedCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_forum_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        final TNPSubscribeCategory bean = mDataList.get(position);

        holder.name.setText(bean.getCategoryName());
        // Builds the row's key; id 3 with name "Tech" gives "3@Tech". The constructor's category
        // must use the same form to match a row.
        final String mCategory = bean.getCategoryId() + "@" + bean.getCategoryName();
        if (mCategory.equals(mSelectedCategory)) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCategory = mCategory;
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any row can be clicked. The position is the one captured at bind
                // time.
                mItemClickListener.onItemClick(v, position);
                notifyDataSetChanged();
            }
        });
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView icon;
        private View itemView;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_category_name);
            icon = (ImageView) itemView.findViewById(R.id.iv_select_mark);
            this.itemView = itemView;
        }
    }
}
