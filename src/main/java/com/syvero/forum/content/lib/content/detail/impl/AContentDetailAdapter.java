/*
 * Base RecyclerView adapter for the detail page. Each position holds an AContentDetailBinder that
 * supplies both its layout and its binding. Each binder's layout resource id doubles as the view
 * type. While binding, the adapter records measured heights of comment or like rows.
 * getUGCViewHeight sums those heights, and getUnavailableSpace adds up the fixed bars. The empty
 * footer binder receives the adapter as its UnavailableSpaceSupplier. Binder clicks are forwarded
 * to one OnItemClickListener.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.content.lib.content.detail.IContentDetailAdapter;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeEmptyBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AContentDetailAdapter extends RecyclerView.Adapter implements IContentDetailAdapter, ContentDetailEmptyFooterBinder.UnavailableSpaceSupplier {

    /**
     * Replaced wholesale by setDetail. Indices in this list are adapter positions.
     */
    protected List<AContentDetailBinder> detailItemBinders = new ArrayList<>(7);

    protected int statusBarViewHeight = ScreenUtils.getStatusBarHeight();

    /**
     * The head and tab bars default to dp2px(48). The head and comment bars can be changed through
     * their setters, and the comment bar counts as 0 until it is set.
     */
    protected int headBarViewHeight = ScreenUtils.dp2px(48);
    protected int commentBarViewHeight;
    protected int tabBarViewHeight = ScreenUtils.dp2px(48);
    /**
     * Set to dp2px(180) when an empty-state binder is bound, and reset to 0 by setDetail or by
     * either append method.
     */
    protected int emptyViewHeight = 0;//空视图高度

    /**
     * Measured row heights, keyed by adapter position. Binding a comment row clears the like map,
     * and binding a like row clears the comment map.
     */
    protected Map<Integer, Integer> commentListHeight = new HashMap<>();
    protected Map<Integer, Integer> likeListHeight = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id from getItemViewType, so it is inflated as a layout.
        // attachToRoot is false so that RecyclerView does the attaching.
        View view = mInflater.inflate(viewType, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AContentDetailBinder aContentDetailBinder = detailItemBinders.get(position);
        if (aContentDetailBinder instanceof ContentDetailCommentBinder) {
            likeListHeight.clear();
            // A height is only known after layout, so a one-shot global layout listener stores it
            // under this position and then removes itself. Rebinding the same position overwrites
            // the entry.
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    commentListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (aContentDetailBinder instanceof ContentDetailLikeBinder) {
            commentListHeight.clear();
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    likeListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (aContentDetailBinder instanceof ContentDetailEmptyFooterBinder) {
            ((ContentDetailEmptyFooterBinder) aContentDetailBinder).onBindViewHolder((ContentViewHolder) holder, position, 0, this);
        } else if (aContentDetailBinder instanceof ContentDetailCommentEmptyBinder) {
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            // Set after binding, so the empty view's height counts toward later
            // getUnavailableSpace calls.
            emptyViewHeight = ScreenUtils.dp2px(180);
        } else if (aContentDetailBinder instanceof ContentDetailLikeEmptyBinder) {
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            emptyViewHeight = ScreenUtils.dp2px(180);
        } else
            aContentDetailBinder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        ((ContentViewHolder) holder).setParentPosition(position);
        // A new listener is set on every bind. It captures this bind's position, which is passed
        // along with the clicked bean.
        aContentDetailBinder.setOnDetailItemClickListener(new AContentDetailBinder.OnDetailItemClickListener() {
            @Override
            public void clickItemBinder(IContentDetailItemBean bean) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickItem(position, bean);
                }
            }

            @Override
            public void clickCommentTab() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickCommentTab();
                }
            }

            @Override
            public void clickLikeTab() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickLikeTab();
                }
            }
        });
        // Tells the last like row and the last comment row that they are last. Other binder types
        // are ignored.
        bottomLineChange(position, aContentDetailBinder);
    }

    private OnItemClickListener mOnItemClickListener;

    private void bottomLineChange(int position, AContentDetailBinder contentDetailBinder) {
        if (contentDetailBinder == null || position == -1) {
            return;
        }
        if (contentDetailBinder instanceof ContentDetailLikeBinder) {
            ((ContentDetailLikeBinder) contentDetailBinder).bottomLineChange(position == getLastLikePosition());
        } else if (contentDetailBinder instanceof ContentDetailCommentBinder) {
            ((ContentDetailCommentBinder) contentDetailBinder).bottomLineChange(position == getLastCommentPosition());
        }
    }


    /**
     * Scans from the end, so the first match is the highest index. It returns -1 for an empty list
     * or when there is no like binder, and -1 never equals a bound position. Comment binders are
     * scanned the same way below.
     */
    private int getLastLikePosition() {
        if (null == detailItemBinders || detailItemBinders.size() == 0) {
            return -1;
        }
        for (int i = detailItemBinders.size() - 1; i >= 0; i--) {
            if (null != detailItemBinders.get(i) && detailItemBinders.get(i) instanceof ContentDetailLikeBinder) {
                return i;
            }
        }
        return -1;
    }

    private int getLastCommentPosition() {
        if (null == detailItemBinders || detailItemBinders.size() == 0) {
            return -1;
        }
        for (int i = detailItemBinders.size() - 1; i >= 0; i--) {
            if (null != detailItemBinders.get(i) && detailItemBinders.get(i) instanceof ContentDetailCommentBinder) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return detailItemBinders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Binders that share a layout also share recycled holders.
        return detailItemBinders.get(position).getLayoutResId();
    }

    @Override
    public <O extends AContentDetailBinder> void setDetail(List<O> oList) {
        // The raw cast is needed because a List<O> is not assignable to
        // List<AContentDetailBinder>. The caller's list object itself is stored.
        detailItemBinders = (List) oList;
        emptyViewHeight = 0;
        notifyDataSetChanged();
    }

    @Override
    public <O extends AContentDetailBinder> void appendCommentList(List<O> oList) {
        // Resets only the empty-view height, so it stops counting toward getUnavailableSpace.
        emptyViewHeight = 0;
    }

    @Override
    public <O extends AContentDetailBinder> void appendLikeList(List<O> oList) {
        emptyViewHeight = 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getUnavailableSpace() {
        // For example, a status bar of 72, a head bar of 144, a tab bar of 144, an empty view of 0
        // and a comment bar of 150 give 510 pixels.
        int unavailableSpace = statusBarViewHeight +
                headBarViewHeight +
                tabBarViewHeight +
                emptyViewHeight +
                commentBarViewHeight;
        return unavailableSpace;
    }

    @Override
    public int getUGCViewHeight() {
        // For example, comment rows of 300 and 420 give 720. An empty map contributes 0.
        int height = 0;
        if (commentListHeight.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = commentListHeight.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                height += entry.getValue();
            }
        }
        if (likeListHeight.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = likeListHeight.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                height += entry.getValue();
            }
        }
        return height;
    }


    public void setHeadBarViewHeight(int headBarViewHeight) {
        this.headBarViewHeight = headBarViewHeight;
    }

    public void setCommentBarViewHeight(int commentBarViewHeight) {
        this.commentBarViewHeight = commentBarViewHeight;
    }

    /**
     * Dropping the like heights removes them from getUGCViewHeight. clickLikeTab does the reverse.
     */
    public void clickCommentTab() {
        likeListHeight.clear();
    }

    public void clickLikeTab() {
        commentListHeight.clear();
    }

    public interface OnItemClickListener {
        void clickItem(int position, IContentDetailItemBean bean);

        void clickCommentTab();

        void clickLikeTab();
    }

}
