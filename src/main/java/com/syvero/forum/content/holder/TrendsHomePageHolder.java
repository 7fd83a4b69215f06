/*
 * Base view holder for the trends home page list. It keeps the item view, context, visiting feed
 * id and click listener. bindHolder records the item and position, which subclasses read after
 * calling super. The other fields are per-row display options that subclasses may consult while
 * binding. These include the source, the feed-info and footer flags, the image count status, the
 * first divider's visibility and the head view, all set through plain setters.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {

    /**
     * Holds a View visibility value that subclasses pass straight to setVisibility; its default of
     * 0 equals View.VISIBLE.
     */
    public int mIsFirstDivisionView;
    protected View mView;
    protected int mPosition;
    protected TrendsHomePageListItem mBean;
    protected Context mContext;
    protected OnTrendsItemClickListener mListener;
    protected String mVisitFeedId;
    /**
     * Defaults to 1 and is forwarded by the share card holder to TrendsFeedManager.
     */
    protected int mSource = 1;
    /**
     * True by default; the share card holder hides its line strip while it is true.
     */
    protected boolean mIsShowFeedInfo = true;
    protected boolean mIsShowFooter = true;
    protected int mImageCountStatus;
    protected int mImageCount = 0;
    /**
     * The share card holder replaces this on every bind with the head view of a freshly built
     * TrendsFeedManager.
     */
    private RelativeLayout mHeadView;

    public TrendsHomePageHolder(View itemView, Context context, String visitFeeId, OnTrendsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mVisitFeedId = visitFeeId;
        mListener = listener;
    }

    /**
     * Only stores the item and position; no other field is reset, so values set through the
     * setters persist across binds.
     */
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public View getView() {
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }
    public void setImageCountStatus(int mImageCountStatus) {
        this.mImageCountStatus = mImageCountStatus;
    }

    public int getmImageCountStatus() {
        return mImageCountStatus;
    }

    public RelativeLayout getHeadView() {
        return mHeadView;
    }

    public void setHeadView(RelativeLayout mFirstView) {
        this.mHeadView = mFirstView;
    }

    public void setmIsShowFooter(boolean mIsShowFooter) {
        this.mIsShowFooter = mIsShowFooter;
    }

    /**
     * 设置第一条分割线的显示
     */
    public void setFirstDivisionViewVisible(int visible){
        this.mIsFirstDivisionView = visible;
    }

    public boolean ismIsShowFooter() {
        return mIsShowFooter;
    }
}
