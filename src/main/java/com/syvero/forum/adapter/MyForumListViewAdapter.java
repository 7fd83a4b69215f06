/*
 * Binds each MyForumBean to a recycled list row showing a forum avatar, name, member count, role
 * badge and divider. getView inflates a row only when none is recycled and looks up its child
 * views through ViewHolder.get. It then fills them from getItem(position). When the item is null,
 * the row is returned unchanged. One image config object is shared by every avatar load the
 * adapter starts.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;

public class MyForumListViewAdapter extends ArrayListBaseAdapter<MyForumBean> {

	/**
	 * Shared avatar load options: memory and disk caching, RGB_565 decoding, and the same default
	 * forum icon while loading, for an empty URI and on failure.
	 */
	private ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.icon_forum_head)
			.showImageForEmptyUri(R.drawable.icon_forum_head)
			.showImageOnFail(R.drawable.icon_forum_head).build();
	public MyForumListViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the item's XML root are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_feed_forum, null);
		}

		ShapeImageView ivAvatar = ViewHolder.get(convertView,
				R.id.iv_item_feed_forum_avatar);
		TextView tvName = ViewHolder.get(convertView,
				R.id.tv_item_feed_forum_title);
		TextView tvCount = ViewHolder.get(convertView,
				R.id.tv_item_feed_forum_member);
		ImageView ivRole = ViewHolder.get(convertView,
				R.id.iv_item_feed_forum_position);
		View vLine = ViewHolder.get(convertView,
				R.id.v_item_feed_forum_divider_short);

		MyForumBean feed = getItem(position);
		if (feed != null) {
			ivAvatar.changeShapeType(5);
			// With no logo URL no load is started; the icon is set as both image and background,
			// so a recycled view does not keep the previous forum's image.
			if (!TextUtils.isEmpty(feed.getGroupLogo())) {
				ToonImageLoader.getInstance().displayImage(feed.getGroupLogo(), ivAvatar, option);
			}else {
				ivAvatar.setImageResource(R.drawable.icon_forum_head);
				ivAvatar.setBackgroundResource(R.drawable.icon_forum_head);
			}
			TextActionUtil.showText(tvName, feed.getGroupName());
			// The member text is the converted count with the forum_member string appended
			// directly, with no separator added here.
			TextActionUtil.showText(tvCount, StrUtils.convertNumber(mContext, feed.getGroupMemberCount()) + mContext.getString(R.string.forum_member));

			/** 1 版主，2 管理员，其他不显示角色图标 */
            if(feed.getPermissionType() == Integer.parseInt("1")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
            } else if(feed.getPermissionType() == Integer.parseInt("2")) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
            } else {
                // Setting GONE here also clears a badge that a recycled row kept from the item it
                // showed before.
                ivRole.setVisibility(View.GONE);
            }

			// The divider view may be missing from the layout, hence the null check. Only the last
			// row hides it: with 5 items, position 4 hides it and positions 0 to 3 show it. Both
			// branches set visibility because rows are reused.
			if (vLine != null) {
				if (position == getCount() - 1) {
					vLine.setVisibility(View.GONE);
				} else {
					vLine.setVisibility(View.VISIBLE);
				}
			}

			// The background is reapplied on every bind, not only when the row is first inflated.
			convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
		}

		return convertView;
	}
}
