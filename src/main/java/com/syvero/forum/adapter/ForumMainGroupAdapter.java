/*
 * Shows forum groups in a RecyclerView, each row with an avatar, a name, a member count and a
 * divider line. update swaps in a new list only when checkDataChange finds a difference, so the
 * same content arriving again causes no full redraw. Row taps go through a throttled click
 * listener to the listener given by setmListener. clearAdapter drops the list, context, listener
 * and router, so it has to be the last call made on the adapter.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.listener.OnForumGroupClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumMainGroupAdapter extends RecyclerView.Adapter<ForumMainGroupAdapter.RecommendHolder> {
    private Context mContext;
    private List<ForumMainGroupContentItem> mList;
    private OnForumGroupClickListener mListener;
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumMainGroupAdapter(Context mContext) {
        this.mContext = mContext;
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    public void setmListener(OnForumGroupClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A null list is stored as an empty list, so after any update the binds and getItemCount see a
     * list rather than null.
     */
    public void update(List<ForumMainGroupContentItem> list) {
        if (checkDataChange(list)) {
            mList = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true when either list is null or the sizes differ. Otherwise it compares the items
     * pairwise by toString and returns true at the first mismatch. For example, two lists of 3
     * items whose strings all match return false, so update skips notifyDataSetChanged.
     */
    private boolean checkDataChange(List<ForumMainGroupContentItem> list) {
        boolean isChange = true;
        if (list != null && mList != null && list.size() == mList.size()) {
            for (int i = 0, size = list.size(); i < size; i++) {
                ForumMainGroupContentItem item = list.get(i);
                if (!TextUtils.equals(item.toString(), mList.get(i).toString())) {
                    return true;
                }
            }
            return false;
        }
        return isChange;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.content_item_forum_main_group, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder viewHolder, int i) {
        ForumMainGroupContentItem item = mList.get(i);
        if (item != null) {
            mFeedModuleRouter.showAvatarForGroupChat("", "15", item.getIcon(), viewHolder.headView, null, "", true);
            viewHolder.nameView.setText(item.getName());
            // Each bind sets a new throttled listener, replacing the one from the item this holder
            // showed before, so a tap always reports the item now bound.
            viewHolder.view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.clickGroup(item);
                    }
                }
            });
            // An empty or null member count is shown as "0" in the same format string.
            if (TextUtils.isEmpty(item.getMems())) {
                viewHolder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num), "0"));
            } else {
                viewHolder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num), item.getMems()));
            }
            // The comparison is against the capped getItemCount, so with 10 groups the divider is
            // hidden on row index 5, the last row shown.
            if (i == (getItemCount() - 1)) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero while mList is null, before update or after clearAdapter. The count is capped at
        // six, so a list of 10 shows 6 rows.
        int temp = mList == null ? 0 : mList.size();
        if (temp > 6)
            temp = 6;
        return temp;
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        View view;
        ShapeImageView headView;
        TextView nameView, memsView;
        View lineView;

        public RecommendHolder(View convertView) {
            super(convertView);
            view = convertView;
            headView = convertView.findViewById(R.id.forum_main_group_item_head);
            nameView = convertView.findViewById(R.id.forum_main_group_item_name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
            memsView = convertView.findViewById(R.id.forum_main_group_item_mems);
            memsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 12));
            lineView = convertView.findViewById(R.id.v_right_line);
        }
    }

    /**
     * update keeps the caller's list object itself, so clearing mList here also empties that list.
     * Afterward getItemCount returns zero.
     */
    public void clearAdapter(){
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mContext = null;
        mListener = null;
        mFeedModuleRouter = null;
    }
}
