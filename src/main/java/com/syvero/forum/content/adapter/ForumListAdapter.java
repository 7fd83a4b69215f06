/*
 * Adapts a list of TrendsHomePageListItem to a RecyclerView, choosing a holder class from each
 * item's show type and leaving the binding to TrendsHomePageHolder subclasses. mVisitFeedId is
 * read when a holder is created and again on every bind, together with mSource and mIsShowFooter,
 * so setter changes reach existing rows on their next bind. The adapter owns its list: update and
 * updateLikeCommentList copy items into it, with update refreshing every row and
 * updateLikeCommentList refreshing none. The View-based updateItem patches only the like count and
 * icon on an on-screen row, without a rebind.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.DateUtil;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.content.holder.TrendsHomePageHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.content.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumListAdapter extends AbstractIncludeVoiceAdapter {

    /**
     * Both constructors create this list and the shown code only changes it in place, so the null
     * checks below never fire. getItemCount and getItemViewType read it without a check.
     */
    protected List<TrendsHomePageListItem> mList;
    protected Context mContext;
    /**
     * Returned by indexOfItem and getItemIndex for a null list or item; it matches the value
     * List.indexOf gives for an item that is not found.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;
    protected OnTrendsItemClickListener mListener;
    protected String mVisitFeedId;
    protected int mSource;
    /**
     * Defaults to true; only the four-argument constructor or the setter changes it, and holders
     * see the new value on their next bind.
     */
    protected boolean mIsShowFooter = true;

    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        mListener = listener;
        mSource = source;

    }

    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source, boolean isShowFooter) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        mListener = listener;
        mSource = source;
        mIsShowFooter = isShowFooter;
    }

    public boolean ismIsShowFooter() {
        return mIsShowFooter;
    }

    public void setmIsShowFooter(boolean mIsShowFooter) {
        this.mIsShowFooter = mIsShowFooter;
    }

    /**
     * Holders created after this call receive the id in their constructor; existing holders pick
     * it up at their next onBindViewHolder.
     */
    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void update(List<TrendsHomePageListItem> trendsList) {
        List<TrendsHomePageListItem> nonNullList = CommonUtil.nonNullList(trendsList);
        if (mList != null) {
            mList.clear();
            mList.addAll(nonNullList);
            notifyDataSetChanged();
        }
    }

    /**
     * An index outside 0 to size-1 is ignored; a valid one rebinds just that row through
     * onBindViewHolder.
     */
    public void updateItem(int index) {
        if (mList != null && index >= 0 && index < mList.size()) {
            notifyItemChanged(index);
        }
    }

    /**
     * Matching uses equals, so the index of the first equal item is returned; getItemIndex below
     * gives the same result.
     */
    public int indexOfItem(TrendsHomePageListItem homePageListItem) {
        return (mList == null || homePageListItem == null) ? ELEMENT_NOT_IN_LIST : mList.indexOf(homePageListItem);
    }

    /**
     * 更新点赞数和点赞图标
     */
    public void updateItem(View itemView, TrendsHomePageListItem listItem) {
        // Writes straight into the given row view instead of notifying the adapter, so only the
        // like count text and icon change, and the view must belong to listItem. A view without
        // trends_footer_praise_num is left as it is.
        if (itemView != null && listItem != null && listItem.getTrends() != null) {
            ToonTrends trends = listItem.getTrends();
            TextView likeTv = itemView.findViewById(R.id.trends_footer_praise_num);
            if (likeTv != null) {
                likeTv.setText(DateUtil.getLikeNum(trends.getLikeCount()));
                customLikeIcon(likeTv, trends.getLikeStatus());
            }

        }
    }

    private void customLikeIcon(TextView likeTv, int likeStatus) {
        if (likeTv == null) {
            return;
        }
        Context context = likeTv.getContext();
        // Only 0 counts as not liked; any other status, for example 1 or -1, gets the selected
        // icon and the liked text color.
        boolean isNotLike = likeStatus == 0;
        int drawableResId = isNotLike ?
                R.drawable.content_list_footer_like_icon : R.drawable.content_list_footer_like_icon_selected;
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        if (drawable != null) {
            // Places the icon on the left at its intrinsic size and clears any top, right or
            // bottom drawable on the view.
            likeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        if (isNotLike) {
            likeTv.setTextColor(ContextCompat.getColor(context, R.color.content_list_footer_bt_textcolor));
        } else {
            likeTv.setTextColor(ContextCompat.getColor(context, R.color.content_list_footer_bt_like_selected));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        TrendsHomePageHolder trendsViewHolder = null;
        // Only show types 2, 17, 18, 19 and 21 get a feed holder. Any other type gets an empty
        // holder, which onBindViewHolder leaves unbound.
        switch (itemViewType) {
            // The view type is the item's show type, so these case values must match the values
            // getShowType returns.
            case 2:
                trendsViewHolder = new TrendsHomePageActivityHolder(
                        getHolderView(R.layout.content_forum_showtype_activity, viewGroup),
                        mContext, mVisitFeedId, mListener);
                break;
            case 17:
                // Types 17 and 18 build the same holder class on the same layout, and unlike the
                // other types they pass this adapter to the holder.
                TrendsHomePageSocialHolder  rollTrendsViewHolder = new TrendsHomePageSocialHolder(
                        getHolderView(R.layout.content_forum_showtype_circle, viewGroup),
                        mContext, mVisitFeedId, mListener, this);
                trendsViewHolder = rollTrendsViewHolder;
                break;
            case 18:
                TrendsHomePageSocialHolder squareTrendsViewHolder = new TrendsHomePageSocialHolder(
                        getHolderView(R.layout.content_forum_showtype_circle, viewGroup),
                        mContext, mVisitFeedId, mListener, this);
                trendsViewHolder = squareTrendsViewHolder;
                break;
            case 19:
                // Types 19 and 21 share one layout but use different holder classes, so the views
                // are the same while the bind logic differs.
                TrendsHomePageShareCardHolder shareTrendsViewHolder = new TrendsHomePageShareCardHolder(
                        getHolderView(R.layout.content_trends_showtype_share, viewGroup),
                        mContext, mVisitFeedId, mListener);
                trendsViewHolder = shareTrendsViewHolder;
                break;
            case 21:
                TrendsHomePageShareHtmlHolder shareHtmlTrendsViewHolder = new TrendsHomePageShareHtmlHolder(
                        getHolderView(R.layout.content_trends_showtype_share, viewGroup),
                        mContext, mVisitFeedId, mListener);
                trendsViewHolder = shareHtmlTrendsViewHolder;
                break;
            default:
                return new RecyclerView.ViewHolder(new View(mContext)) {
                };

        }
        return trendsViewHolder;
    }

    protected View getHolderView(int layout, ViewGroup recyclerView) {
        return LayoutInflater.from(mContext).inflate(layout, recyclerView, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have non-null trends, because its show type is used unchanged as the
        // view type.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The three setters run before bindHolder so that a reused holder binds with the adapter's
        // current feed id, source and footer flag. The blank default holder fails this check and
        // stays empty.
        if (viewHolder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) viewHolder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) viewHolder).setSource(mSource);
            ((TrendsHomePageHolder) viewHolder).setmIsShowFooter(mIsShowFooter);
            ((TrendsHomePageHolder) viewHolder).bindHolder(mList.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 更新数据源（不刷新列表）
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> trendsHomePageListItems) {
        // Replaces the contents like update but sends no notification, so the screen keeps showing
        // the old rows until something rebinds or notifies. getItemCount and binding read the new
        // data from then on.
        if (mList != null) {
            trendsHomePageListItems = CommonUtil.nonNullList(trendsHomePageListItems);
            mList.clear();
            mList.addAll(trendsHomePageListItems);
        }
    }

    /**
     * 根据位置删除Item并刷新列表
     *
     * @param postion
     */
    public void removeByPosition(int postion){
        // Accepts only 0 to size-1: with 5 items, positions 0 to 4 are removed, while 5 or -1 is
        // ignored.
        if(postion >=0 && postion <= mList.size()-1){
            mList.remove(postion);
            notifyItemRemoved(postion);
            // Rebinds every row from postion onward so that bindHolder receives their shifted
            // positions; for example, removing position 1 of 5 moves the old row 2 to position 1.
            notifyItemRangeChanged(postion, getItemCount());
        }
    }

    /**
     * @param trendsHomePageListItem
     * @return Item所在位置，不存在时返回-1
     */
    public int getItemIndex(TrendsHomePageListItem trendsHomePageListItem) {
        return (mList == null || trendsHomePageListItem == null) ? ELEMENT_NOT_IN_LIST : mList.indexOf(trendsHomePageListItem);
    }


}
