/*
 * Shared pieces for BaseAdapter subclasses that show TNPFeed items as contact rows. Subclasses own
 * mFeedList and getCount. They call fillFriendMap after changing the list to rebuild the lookup by
 * feed id, and call createContactItemView from getView to fill a new or recycled row. Avatars are
 * loaded through the forum feed router, and the title and subtitle are shown through
 * TextActionUtil.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.R;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the lists that show feeds as contact rows: avatar, title and subtitle.
 */
public abstract class ForumContactListBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<? extends TNPFeed> mFeedList;
    /**
     * When true, every row built by createContactItemView gets a white background.
     */
    protected boolean mChangeBackground;
    /**
     * The listed feeds by feed id.
     */
    protected Map<String, TNPFeed> mFriendMap = new HashMap<>();
    private final ForumFeedModuleRouter mFeedRouter = new ForumFeedModuleRouter();

    protected void fillFriendMap() {
        // Cleared first so that feeds removed from the list do not linger. A null list leaves the
        // map empty, null entries are skipped, and for a duplicate feed id the later feed wins.
        mFriendMap.clear();
        if (mFeedList != null) {
            for (TNPFeed feed : mFeedList) {
                if (feed != null) {
                    mFriendMap.put(feed.getFeedId(), feed);
                }
            }
        }
    }

    protected View createContactItemView(TNPFeed feed, View convertView, int position) {
        if (convertView == null) {
            // A recycled convertView is reused as is; a new row is inflated only when none is
            // given.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_forum, null);
        }
        ImageView avatar = ViewHolder.get(convertView, R.id.iv_item_feed_forum_avatar);
        TextView title = ViewHolder.get(convertView, R.id.tv_item_feed_forum_title);
        TextView subtitle = ViewHolder.get(convertView, R.id.tv_item_feed_forum_member);
        View divider = ViewHolder.get(convertView, R.id.v_item_feed_forum_divider_short);
        // For a null feed the row keeps the avatar and texts it already had, which may be a
        // recycled row's old content.
        if (feed != null) {
            mFeedRouter.showAvatar(feed.getFeedId(), feed.getAvatarId(), avatar);
            TextActionUtil.showText(title, feed.getTitle());
            TextActionUtil.showText(subtitle, feed.getSubtitle());
        }
        // Hides the divider only on the last row; with getCount() 5, the row at position 4 has no
        // divider.
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // With the flag off, the background is left untouched, so a recycled row keeps whatever it
        // had.
        if (mChangeBackground) {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
}
