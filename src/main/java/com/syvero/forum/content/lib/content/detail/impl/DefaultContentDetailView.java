/*
 * Base for detail fragments: it reads ids from its arguments, hides its own header, and asks the
 * presenter to load the detail once its view exists. Unlike the activity, it takes the feed id
 * from the logged-in user, shifts the media index by itemOffset, and reads the scroll flag as a
 * boolean. Subclasses supply the presenter and may override the empty collection callbacks.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.view.base.Header;

public abstract class DefaultContentDetailView extends AContentDetailView {
    //trendsId :trendsId < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_TRENDS_ID
    //rssId : rssFeedId < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_RSS_ID
    //fromFeedId : < com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity.KEY_VISIT_FEED_ID
    //startIndex : < DefaultContentDetailActivity.KEY_MEDIA_INDEX
    //scroll_to_tab < DefaultContentDetailActivity.KEY_SCROLL_TO_TAB
    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";
    protected String mTrendsId;
    protected String mRssId;
    protected String mFeedId;
    protected int mMediaIndex;
    protected boolean scrollToTab;
    //媒体索引的偏移量
    protected static final int itemOffset = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            mTrendsId = data.getString(KEY_TRENDS_ID);
            mRssId = data.getString(KEY_RSS_ID);
            // Only the trends and rss ids are read without an rss id; the other fields keep their
            // defaults.
            if(!TextUtils.isEmpty(mRssId)) {
                // The feed id comes from the login, not from KEY_VISIT_FEED_ID; setMyFeedId can
                // replace it.
                mFeedId = LoginUtils.getInstance().getId();
                mMediaIndex = data.getInt(KEY_MEDIA_INDEX, -1);
                // Shifts the index by one so -1 becomes 0 and 2 becomes 3, while anything below
                // -1, such as -4, becomes 0.
                if (mMediaIndex >= -1)
                    mMediaIndex += itemOffset;
                else
                    mMediaIndex = 0;
                // Read as a boolean, so a value stored under this key as an int, as the activity
                // reads it, gives false.
                scrollToTab = data.getBoolean(KEY_SCROLL_TO_TAB);
            }
        }
    }


    //默认隐藏头部，子类可重写
    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        // The header is built once, so the one that is hidden is the one returned.
        Header header = builder.build();
        // The returned header stays in place but is hidden; subclasses override this to show one.
        if (header != null)
            header.hideHeader();
        return header;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail is loaded only after the view exists, and only when a presenter is present.
        if(getPresenter() != null){
            getPresenter().initDetail();
        }
    }


    /**
     * The collection callbacks do nothing here; subclasses override them to react.
     */
    @Override
    public void onCollectionSuccess(boolean hasCollection) {
    }

    @Override
    public void onCollectionFailure(boolean hasCollection,Exception e) {

    }
    @Override
    protected String getMyFeedId() {
        return mFeedId;
    }

    @Override
    public void setMyFeedId(String mFeedId) {
        this.mFeedId = mFeedId;
    }

    @Override
    protected String getTrendsId() {
        return mTrendsId;
    }

    @Override
    protected String getRssId() {
        return mRssId;
    }


    public boolean isScrollToTab() {
        return scrollToTab;
    }
}
