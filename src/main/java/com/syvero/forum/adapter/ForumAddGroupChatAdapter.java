/*
 * RecyclerView adapter for choosing group chats. Each row shows the group avatar and name. The
 * check mark is shown only when the item's checked value equals "2"; otherwise it is INVISIBLE, so
 * it keeps its space in the row layout.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;

import java.util.List;

public class ForumAddGroupChatAdapter extends BaseRecyclerAdapter<TNPFeedGroupChat> {
    private ForumFeedModuleRouter mFeedModuleRouter =new ForumFeedModuleRouter();
    public ForumAddGroupChatAdapter(Context context, List<TNPFeedGroupChat> data) {
        super(context, data);

    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_choose_chat_group_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView ivChatGroupAvatar = holder.get(R.id.iv_chat_group_avatar);
        TextView tvChatGroupName = holder.get(R.id.tv_chat_group_name);
        ImageView ivRemark = holder.get(R.id.iv_choice_remark);
        final TNPFeedGroupChat bean = getItem(position);
        if (bean != null) {
            // The other arguments are fixed literals passed as they stand; only the head image URL
            // varies by item.
            mFeedModuleRouter.showAvatarForGroupChat("", "15", bean.getGroupHeadImage(), ivChatGroupAvatar, null, "", true);
            tvChatGroupName.setText(bean.getGroupName());
            // The mark is set in both branches so a recycled holder never keeps a stale state.
            if(ivRemark != null) {
                if (TextUtils.equals(bean.getChecked(), "2")) {
                    ivRemark.setVisibility(View.VISIBLE);
                } else {
                    ivRemark.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


}
