/*
 * Binds a group result as an avatar, a title with the search key highlighted, a member count and
 * an optional category label. convert sets the click tag and listener before binding the views.
 * onClick fetches the item through getItem and opens the group by its id, so the bound list must
 * hold TGroupVo entries or SearchResultVo wrapping one.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TGroupRouter;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

public class TGroupHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private ShapeImageView avatarIv;//头像
    private TextView titleTv;//名字
    private TextView groupNumTv;//群成员数
    private TextView groupCategoryTv;//所属群类别

    public TGroupHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        titleTv = (TextView) itemView.findViewById(R.id.tv_title);
        groupNumTv = (TextView) itemView.findViewById(R.id.tv_group_num);
        groupCategoryTv = (TextView) itemView.findViewById(R.id.tv_group_category);
    }

    @Override
    public void onClick(View view) {
        // The position comes from itemView's tag, which convert sets on each bind.
        int position = (int) itemView.getTag();
        TGroupVo tGroupVo = (TGroupVo)getItem(position);
        TGroupRouter.openTGroup((Activity) mContext, tGroupVo.getId(), null);
    }

    @Override
    public void convert(T t, int position) {
        //点击事件
        itemView.setTag(position);
        itemView.setOnClickListener(this);

        TGroupVo tGroupVo = (TGroupVo)t;
        //头像
        AvatarUtils.showAvatar("avatar_group", tGroupVo.getAvatarId(), avatarIv, null);
        //成员总数
        String groupMemberLabel = mContext.getResources().getString(R.string.s_group_member);
        long groupMemberCount = tGroupVo.getMember_count();
        // Counts of zero or less display as 1: both 0 and -1 become 1 before formatting.
        groupMemberCount = groupMemberCount <= 0 ? 1 : groupMemberCount;
        // s_group_member must contain a placeholder that accepts a long, or String.format throws.
        groupNumTv.setText(String.format(groupMemberLabel, groupMemberCount));
        //群标签，未设置时不显示该TextView
        String groupCategoryLabel = mContext.getResources().getString(R.string.s_group_category);
        String groupCategory = tGroupVo.getTags();
        // Empty or null tags hide the label and clear its text, so a recycled row shows no old
        // category.
        if (TextUtils.isEmpty(groupCategory)) {
            groupCategoryTv.setVisibility(View.GONE);
            groupCategoryTv.setText("");
        } else {
            groupCategoryTv.setVisibility(View.VISIBLE);
            // The tags string is placed into the s_group_category format as its single argument.
            groupCategoryTv.setText(String.format(groupCategoryLabel, groupCategory));
        }

        //显示搜索高亮文案
        String searchKey = tGroupVo.getSearchKey();
        // The title is highlighted using the item's own search key.
        TSearchUtil.setHighLight(mContext, tGroupVo.getTitle(), titleTv, null, searchKey, true);
    }
}
