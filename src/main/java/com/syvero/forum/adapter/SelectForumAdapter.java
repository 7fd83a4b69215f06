/*
 * Binds MyForum entries to rows of an alphabetical recycler list, showing the forum name and, when
 * a logo URL exists, an avatar drawn by ForumFeedModuleRouter. For the avatar, a card type is
 * first looked up by the forum's feed id. The divider is hidden on the last row, and the row
 * background is reset on each bind.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class SelectForumAdapter extends BaseRecyclerAdapter<MyForum> {

    /**
     * One router per adapter, used both to look up the card type and to display the avatar.
     */
    private ForumFeedModuleRouter mFeedModuleRouter = new ForumFeedModuleRouter();
    public SelectForumAdapter(Context context, List<MyForum> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_selectforum;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder != null) {
            ShapeImageView avatar_image = holder.get(R.id.avatar_image);
            TextView nametext = holder.get(R.id.nametext);
            View bottomline = holder.get(R.id.bottomline);
            MyForum feed = getItem(position);
            // Divider state is set before the item null check, so rows with a null item still get
            // it. With 3 items, position 2 hides it.
            if(position == getList().size()-1) {
            	bottomline.setVisibility(View.GONE);
            } else {
            	bottomline.setVisibility(View.VISIBLE);
            }
            if (feed != null) {
                TextActionUtil.showText(nametext, feed.getGroupName());
                // With an empty logo URL, the avatar view is not touched during this bind.
                if (!TextUtils.isEmpty(feed.getGroupLogo())) {
                	// The card type from the feed id is passed together with the logo URL to
                	// showAvatar.
                	String cardType = mFeedModuleRouter.getCardType(feed.getFeedId(), null);
                	mFeedModuleRouter.showAvatar(feed.getFeedId(), cardType, feed.getGroupLogo(),avatar_image);
                }
            }
            // The convert view is checked for null before its background is set.
            if(holder.getConvertView()!=null){
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
            
        }
    }
}
