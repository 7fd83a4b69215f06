/*
 * Binds group chat beans to RecyclerView rows that show an avatar, drawn through
 * ForumFeedModuleRouter from the bean's image URL, and the chat name. The divider under each row
 * is hidden only on the last row.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;

public class ForumGroupChatAdapter extends BaseRecyclerAdapter<GroupChatListBean> {

    /**
     * Created once per adapter and reused for every bind.
     */
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumGroupChatAdapter(Context context) {
        super(context);
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_chatgroup_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView ivChatGroupAvatar = holder.get(R.id.iv_group_chat_avatar);
        TextView group_name = holder.get(R.id.group_name);
        View lineview = holder.get(R.id.lineview);
        GroupChatListBean bean = getItem(position);
        if (bean != null) {
            // Only the image URL and the target view vary per row; every other argument is fixed.
            mFeedModuleRouter.showAvatarForGroupChat("", "15", bean.getImageUrl(), ivChatGroupAvatar, null, "", true);
            if (!TextUtils.isEmpty(bean.getChatName())) {
                // A non-empty chat name is shown as is.
                group_name.setText(bean.getChatName());
            } else {
                // An empty chat name clears the old text on a recycled view.
                group_name.setText("");
            }
        }
        // Both branches set the visibility because views are recycled. This runs even when the
        // bean is null, and in a one-row list position 0 is the last row, so that row gets no
        // divider.
        if (position == getItemCount() - 1) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
    }
}
