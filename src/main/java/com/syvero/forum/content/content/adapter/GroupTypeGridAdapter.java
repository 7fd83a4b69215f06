/*
 * A grid of topic types that shows at most six cells. updateTypeList() keeps a full copy in
 * mAllTypeList. When there are more than six types, it shows the first five plus a null entry that
 * is drawn as a "more" cell with an arrow. A click on any cell passes the cell's entry, null for
 * "more", to the registered OnItemClickListener.
 */
package com.syvero.forum.content.content.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.content.bean.TopicTypeListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeGridAdapter extends RecyclerView.Adapter<GroupTypeGridAdapter.MyViewHolder> {
    /**
     * Used both as the number of real types kept when the list is cut down and as the 5dp padding
     * between the "more" label and its arrow.
     */
    private int five = 5;
    private List<TopicTypeListBean> mTypeList = new ArrayList<>();
    /**
     * mTypeList is either a new truncated list or the same object as this list, depending on the
     * size in updateTypeList().
     */
    private List<TopicTypeListBean> mAllTypeList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_content_item_grid_type, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mTypeList != null) {
            TopicTypeListBean mTopicTypeListBean = mTypeList.get(position);
            // A null entry is only ever placed last, by updateTypeList() when the list was cut
            // down.
            if (mTopicTypeListBean == null) {//最后一个更多
                //添加一个更多，添加一个箭头，右边
                holder.mTypeName.setText(R.string.content_group_type_grid_more);
                Drawable d = AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_jump_arrow_icon);
                //大小 需要设置 不然不显示
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                holder.mTypeName.setCompoundDrawables(null, null, d, null);
                holder.mTypeName.setCompoundDrawablePadding(ScreenUtils.dp2px(five));
            } else {//一般类型
                holder.mTypeName.setText(mTopicTypeListBean.getClassifyName());
                // The arrow is cleared because holders are recycled, so a former "more" cell would
                // otherwise keep it.
                holder.mTypeName.setCompoundDrawables(null, null, null, null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the "more" cell the listener receives null, so receivers must treat null
                    // as "show all".
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onclick(mTopicTypeListBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    /**
     * For example, 7 types give the first 5 plus null, which is 6 cells. Exactly 6 types show all
     * 6 with no "more" cell. A null input is treated as empty.
     */
    public void updateTypeList(List<TopicTypeListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        //超过6个时只显示5个item，在第6个item上添加更多
        mAllTypeList.clear();
        mAllTypeList.addAll(list);
        int six = 6;
        if (list.size() > six) {
            // Copied into a new ArrayList so the appended null never reaches mAllTypeList.
            mTypeList = new ArrayList<>(mAllTypeList.subList(0, five));
            mTypeList.add(null);//第六个为null
        } else {
            // Here both fields point to the same list object.
            mTypeList = mAllTypeList;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onclick(TopicTypeListBean groupTypeItem);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeName;

        MyViewHolder(View itemView) {
            super(itemView);
            mTypeName = (TextView) itemView.findViewById(R.id.tv_forum_content_type_name);
        }
    }
}
