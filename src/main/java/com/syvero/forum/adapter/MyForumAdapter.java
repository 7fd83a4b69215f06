/*
 * Binds the user's forums into rows of a BaseRecyclerAdapter, with one layout for every row. Each
 * row shows the group logo, the name highlighted against mSearchContent, a member count, a
 * moderator or manager icon, and a divider that is hidden on the last row. setDataList passes a
 * new list to replaceList. setSearchContent only stores the text, which later binds use.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.SearchResultUtil;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class MyForumAdapter extends BaseRecyclerAdapter<MyForumBean> {
    /**
     * These image options are shared by every row. Images are cached in memory and on disk and
     * decoded as RGB_565 at two bytes per pixel. The default head is shown while loading, for an
     * empty URI and on failure.
     */
    private ToonDisplayImageConfig option;
    protected String mSearchContent;

    public MyForumAdapter(Context context, List<MyForumBean> data) {
        super(context, data);
        option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).build();
    }

    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_forum;
    }

    public void setDataList(List<MyForumBean> data) {
        replaceList(data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.get(R.id.iv_item_feed_forum_avatar);
        TextView tvName = (TextView) holder.get(R.id.tv_item_feed_forum_title);
        // The color and the size are set on every bind, overriding whatever the layout gives.
        tvName.setTextColor(mContext.getResources().getColor(R.color.c12));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        TextView tvCount = (TextView) holder.get(R.id.tv_item_feed_forum_member);

        ImageView ivRole = (ImageView) holder.get(R.id.iv_item_feed_forum_position);

        View vLine = holder.get(R.id.v_item_feed_forum_divider_short);
        final MyForumBean feed = getItem(position);
        if (feed != null) {
            // The shape type is set on each bind because the same view is reused for other rows.
            ivAvatar.changeShapeType(5);
            if (!TextUtils.isEmpty(feed.getGroupLogo())) {
                ToonImageLoader.getInstance().displayImage(feed.getGroupLogo(), ivAvatar, option);
            } else {
                // The background shows the default head, and the image drawable is cleared so a
                // recycled view does not keep the logo of the row shown before it.
                ivAvatar.setImageDrawable(null);
                ivAvatar.setBackgroundResource(R.drawable.default_head_person132);
            }
            //名称
            if (!SearchResultUtil.hightLightKeyWordsWithPinyin(tvName, feed.getGroupName(), mSearchContent, null, 12)) {
                // This line runs only when highlighting returns false, so the name is shown either
                // way.
                TextActionUtil.showText(tvName, feed.getGroupName());
            }
            // The member count is formatted by StrUtils.convertNumber and followed by the
            // localized member label.
            TextActionUtil.showText(tvCount, StrUtils.convertNumber(mContext, feed.getGroupMemberCount()) + mContext.getString(R.string.forum_member));

            //版主、管理员
            if (TextUtils.equals("1", feed.getPermissionType() + "")) {
                // The permission value is appended to an empty string so it is compared as text,
                // with "1" giving the moderator badge and "2" the manager badge.
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
            } else if (TextUtils.equals("2", feed.getPermissionType() + "")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
            } else {
                // Any other value hides the icon, so a recycled row drops the badge of its
                // previous item.
                ivRole.setVisibility(View.GONE);
            }
            if (vLine != null) {
                // With 5 forums, the divider is hidden only at position 4.
                if (position == getItemCount() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
            if (holder.getConvertView() != null) {
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
        }
    }

}
