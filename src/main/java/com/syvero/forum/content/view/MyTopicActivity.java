/*
 * Shows a paged list of topic items for the current card, in one of two list kinds selected by
 * topicType (0 or 2), and passes every action on a list item to the presenter or a router.
 * onCreateHeader reads the intent extras into topicType, feedId, groupFeedId and namedVisitor.
 * onCreateContentView builds the list and the pull listeners, and onCreate then issues the first
 * loadMore. Each page comes back in onLoadMoreSuccess, is expanded by presenter.getFeedInfos and
 * is appended to items, while endId carries the last content id into the next request. Picking
 * another card in the header's card panel clears the list and reloads it for that feed.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.view.base.TitleBarIconView;
import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.adapter.ForumListAdapter;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.presenter.MyTopicPresenter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的话题页面
 */
public class MyTopicActivity extends BaseTitleActivity implements MyTopicContract.View, OnTrendsItemClickListener {

    private static final String TAG = MyTopicActivity.class.getName();

    private RecyclerView mRecyclerView;
    private RefreshLoadLayout mRefreshLoadLayout;
    private TextView mPraiseNum;                    //点赞数量TextView
    private ImageView mPraiseIcon;
    //分页请求结束的id（唯一标识）
    private String endId;
    private RelativeLayout mContentHeaderLayout;
    //列表数据
    private List<TrendsHomePageListItem> items = new LinkedList<>();
    private ForumListAdapter forumListAdapter;
    private LinearLayout mContentActMyTopicNoData;
    private MyTopicContract.Presenter presenter;
    private Header mHeader;
    private ToonDisplayImageConfig toonDisplayImageConfig;
    private int topicType = 0;// 0:我的话题， 2:我的精华帖
    /**
     * Feed most recently picked in the card panel; kept so that onResume can redraw its icon in
     * the header after returning to this screen.
     */
    private TNPFeed mTempFeed;

    /**
     * Feed the list is requested for. It is read from the intent and replaced by
     * resetByCardChange, and becomes null when the panel returns "-1".
     */
    private String feedId;
    private String groupFeedId;
    /**
     * Only used for topicType 2, where it is passed to the adapter's setmIsShowFooter.
     */
    private boolean namedVisitor;
    //标题栏右侧名片切换按钮的序号
    private final static int RIGHT_ITEM_ORDER = 3;

    /**
     * Scroll position and offset the card panel reported when it last closed;
     * setHeaderRightButtonClick sends them back so the panel reopens at the same place.
     */
    private int mCardPanelLastPosition;
    private int mCardPanelLastOffSet;
    /**
     * Feed id that, when returned by the panel, leaves the current list untouched; only the header
     * item is collapsed.
     */
    private final String mCardPanelCloseFlag = "-100";
    /**
     * Runs when the card panel returns a result. It stores the panel's scroll state and, for a new
     * card, redraws the header icon, clears the list and loads the first page for that card.
     */
    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>() {
        @Override
        public void call(CardListPanelBackBean backBean) {
            if (backBean != null && backBean.getTnpFeed() != null) {
                mCardPanelLastPosition = backBean.getLastPosition();
                mCardPanelLastOffSet = backBean.getLastOffSet();
                TNPFeed tempFeed = backBean.getTnpFeed();
                // Example: with feedId "c_1", a returned id "c_2" triggers a reload; "c_1" or
                // "-100" does not.
                if(!TextUtils.equals(mCardPanelCloseFlag, tempFeed.getFeedId())){
                    if(!TextUtils.equals(feedId, tempFeed.getFeedId())) {
                        mTempFeed = tempFeed;
                        showCardIcon(mTempFeed);
                        resetByCardChange(mTempFeed.getFeedId());
                        loadMore();
                    }
                }
                // Collapses the header item that onClickBack expanded. This happens on every
                // non-null result, including the close flag and the same card.
                if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                    mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);
                }
            }
        }
    };

    /**
     * A failure from the card panel is only printed; the header item stays expanded because
     * nothing resets it here.
     */
    private Reject mCardListPanelReject = new Reject() {
        @Override
        public void call(Exception e) {
            e.printStackTrace();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        presenter = new MyTopicPresenter(this);
        // topicType and groupFeedId are assigned only in onCreateHeader, so this check sees
        // whatever that method set. For topicType 2 without a group id, an error is logged and no
        // page is requested.
        if (topicType==2 && groupFeedId == null) {
            TLog.logE(TAG, "请设置小组ID");
        } else {
            loadMore();
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headLayout) {
        // Intent extras are read here rather than in onCreate, and topicType defaults to its field
        // value 0 when the extra is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicType = bundle.getInt("topicType", topicType);
            feedId = bundle.getString("feedId", null);
            groupFeedId = bundle.getString("groupFeedId", null);
            namedVisitor = bundle.getBoolean("named", false);
        }
        Header.Builder builder = new Header.Builder(this, headLayout);
        //返回上一页按钮
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only topicType 0 gets the card-switch item at RIGHT_ITEM_ORDER. For topicType 2,
        // mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) is what every later null check guards
        // against.
        if (topicType == 0) {
            builder.setTitle(R.string.myissue);

            //增加点击事件
            builder.addRightItem(RIGHT_ITEM_ORDER, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Marks the header item as expanded before opening the panel;
                    // mCardListPanelResolve sets it back to collapsed.
                    if(mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                        mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                    }
                    setHeaderRightButtonClick();
                }
            }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                @Override
                public void decorate(Header.TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                }
            }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        } else if (topicType == 2) {
            builder.setTitle(R.string.string_content_my_topic_refine);
        }
        // mContentHeaderLayout is kept because the card panel is opened relative to this header
        // view.
        mHeader = builder.build();
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }

    /**
     * Builds the panel request from the current feedId and the saved scroll state. Nothing opens
     * while the presenter is null.
     */
    private void setHeaderRightButtonClick(){
        if (presenter != null) {
            CardListPanelParamBean cardParamBean = new CardListPanelParamBean();
            cardParamBean.setFeedId(feedId);
            cardParamBean.setShowCorner(false);
            cardParamBean.setNoAll(false);
            cardParamBean.setAddCreate(false);
            cardParamBean.setCurrentType("3");
            cardParamBean.setLastPosition(mCardPanelLastPosition);
            cardParamBean.setLastOffSet(mCardPanelLastOffSet);
            presenter.openCardListPanel(this, mContentHeaderLayout, cardParamBean, mCardListPanelResolve, mCardListPanelReject);
        }
    }

    @Override
    public View onCreateContentView() {
        // On KITKAT and later the title bar's placeholder and overlay are hidden, and
        // initStatusBar then supplies a colored bar of status-bar height instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
        initStatusBar(R.color.content_topic_title_back_color);

        // Same placeholder drawable for loading, empty URI and failure, cached both in memory and
        // on disk.
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        View view = View.inflate(getContext(), R.layout.content_forum_act_my_topic, null);
        mContentActMyTopicNoData = (LinearLayout) view.findViewById(R.id.content_act_my_topic_no_data);
        TextView tips = (TextView) view.findViewById(R.id.content_act_list_no_data_tip);
        // The no-data tip depends on topicType, so topicType must already hold the intent value
        // when the content view is built.
        if (topicType == 0) {
            tips.setText(R.string.string_content_my_topic_no_data);
        } else if (topicType == 2) {
            tips.setText(R.string.string_content_my_topic_refine_no_data);
        }

        mRefreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.forum_content_topic_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_content_view);
        // Called before the listeners are attached. For topicType 0 it still turns the top pull
        // off and only enables the bottom load.
        setPullEnable(true);
        setRefreshListener();

        setRecyclerViewAdapter();

        return view;
    }

    /**
     * Both listeners disable pulling first, so no second request starts until onLoadMoreSuccess
     * re-enables it.
     */
    private void setRefreshListener() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout view, int newStatus, int oldState) {
                    switch (newStatus) {
                        // Only this state value reacts; every other state change falls into the
                        // empty default.
                        case 2048:
                            setPullEnable(false);
                            //只有精华帖可以刷新
                            if(topicType != 0 && topicType == 2) {
                                //初始化播放
                                if (forumListAdapter != null) {
                                    // Stops any voice clip that is playing and forgets its view,
                                    // so that the cleared list holds no stale playback position.
                                    forumListAdapter.mCurrentPlayPosition = -1;
                                    if(forumListAdapter.mVoicePlayView != null){
                                        forumListAdapter.mVoicePlayView.stop();
                                    }
                                    forumListAdapter.mVoicePlayView = null;
                                }

                                // A null endId makes the next loadMore request the first page, so
                                // refreshing rebuilds the list from the top.
                                endId = null;
                                if (items != null) {
                                    items.clear();
                                }

                                loadMore();
                            }
                            break;
                        default:
                    }
                }

            });
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout view, int newStatus, int oldState) {
                    switch (newStatus) {
                        // Loads the next page after endId without clearing the current items.
                        case 524288:
                            setPullEnable(false);
                            loadMore();
                            break;
                        default:
                    }
                }
            });
        }
    }

    /**
     * topicType 0 never gets the top pull, whatever enable is; topicType 2 follows enable for both
     * directions.
     */
    private void setPullEnable(boolean enable) {
        if (mRefreshLoadLayout != null) {
            if(topicType == 0) {
                //我的话题禁用下拉刷新
                mRefreshLoadLayout.setIsEnablePtr(false);
            } else if(topicType == 2) {
                //精华帖支持加载更多和刷新
                mRefreshLoadLayout.setIsEnablePtr(enable);
            }
            // The bottom load follows enable for every topicType, including values other than 0
            // and 2.
            mRefreshLoadLayout.setIsEnablePtlOrPtll(enable);
        }
    }

    /**
     * Ends both the refresh and the load animation, because either pull may have started the
     * request.
     */
    private void setRefreshFinish() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.finishRefresh();
            mRefreshLoadLayout.finishLoad(true);
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerViewAdapter() {
        // Change animations are set to zero duration so that in-place item updates, such as like
        // counts, do not flash.
        if (mRecyclerView != null) {
            RecyclerView.ItemAnimator localItemAnimator = this.mRecyclerView.getItemAnimator();
            if (localItemAnimator != null)
                localItemAnimator.setChangeDuration(0L);
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter takes topicType, and this activity as the click listener for every item
            // action.
            forumListAdapter = new ForumListAdapter(getContext(), this, topicType);
            if (topicType == 2) {
                forumListAdapter.setmIsShowFooter(namedVisitor);
                forumListAdapter.setVisitFeedId(feedId);
            }
            this.mRecyclerView.setAdapter(forumListAdapter);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public int getTopicType() {
        return topicType;
    }

    @Override
    public void onLoadMoreSuccess(MyTopicBeanOutput bean) {
        // Pulling is enabled again as soon as any response arrives, even before the items are
        // expanded.
        setPullEnable(true);

        List<ToonTrends> contentListBean = bean.getGroupContentList();
        // An empty or null page ends paging. The no-data view is shown, but existing items are
        // kept.
        if (contentListBean == null || contentListBean.size() == 0) {
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
        } else {
            int num = contentListBean.size();
            // endId becomes the content id of the last item in this page. Example: a page with ids
            // "a", "b" and "c" makes the next request start after "c".
            endId = contentListBean.get(num - 1).getContentId();
            // The raw trends are expanded into list items asynchronously; items grows and the view
            // switches only in this callback.
            presenter.getFeedInfos(contentListBean, new ModelListener<List<TrendsHomePageListItem>>() {
                @Override
                public void onSuccess(List<TrendsHomePageListItem> data) {
                    // A non-empty result is appended to the shared items list, and the whole list
                    // is passed to the adapter again.
                    if (data != null && data.size() > 0 && items != null) {
                        items.addAll(data);
                        forumListAdapter.update(items);

                        //更新界面的显示
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.VISIBLE);
                        }
                        if (mContentActMyTopicNoData != null) {
                            mContentActMyTopicNoData.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty expansion hides the list and shows the no-data view, even if
                        // earlier pages had filled items.
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.GONE);
                        }
                        if (mContentActMyTopicNoData != null) {
                            mContentActMyTopicNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    setRefreshFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(int errCode, String error) {
                    // On failure the items list is unchanged; only the pull and loading indicators
                    // are ended.
                    setRefreshFinish();
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onLoadMoreError(String errorStr) {

    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> items) {
        // The adapter receives a fresh list copy instead of the caller's list; a null input
        // becomes an empty list.
        List<TrendsHomePageListItem> items_ = new ArrayList<>();
        if (items == null) {
            items = new ArrayList<>();
        }
        items_.clear();
        items_.addAll(items);
        if (forumListAdapter != null) {
            forumListAdapter.updateLikeCommentList(items_);
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> items) {
        if (forumListAdapter != null) {
            forumListAdapter.update(items);
        }
    }

    @Override
    public void updateItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            // The adapter looks up the item's current position and refreshes only that row.
            int oldPos = forumListAdapter.getItemIndex(item);
            forumListAdapter.updateItem(oldPos);
        }
    }

    @Override
    public void updateLikeItem(TrendsHomePageListItem byId) {
        if (forumListAdapter != null && byId != null && mRecyclerView != null) {
            // Only a row that is currently on screen is redrawn directly through its view;
            // off-screen rows are left untouched.
            int pos = forumListAdapter.indexOfItem(byId);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if(linearLayoutManager != null) {
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with rows 5 to 9 visible and pos 7, the check passes and child 2 of the
                // layout manager is updated.
                if (pos - firstVisiblePosition >= 0 && (lastVisiblePosition - pos) >= 0) {
                    View view = linearLayoutManager.getChildAt(pos - firstVisiblePosition);
                    forumListAdapter.updateItem(view, byId);
                }
            }
        }
    }

    @Override
    public void delItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            int oldPos = forumListAdapter.getItemIndex(item);
            forumListAdapter.removeByPosition(oldPos);
            // Once the last row is removed, the next page after endId is requested, so the screen
            // does not stay empty while more data exists.
            if (forumListAdapter.getItemCount() == 0) {
                loadMore();
            }
        }
    }

    @Override
    public void onDoLikeAndCancelFeedBack(int position,PraiseBean likeCountBean) {
        if (likeCountBean != null && mPraiseIcon != null && mPraiseNum != null) {
            // A like status of 0 shows the unliked drawable and clears the count's selected state;
            // any other value shows the liked state.
            if (likeCountBean.getLikeStatus() == 0) {
                mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_no);
                mPraiseNum.setSelected(false);
            } else {
                mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_done);
                mPraiseNum.setSelected(true);
            }
            // The count text is formatted by DateUtil.getLikeNum rather than shown as a raw
            // number.
            mPraiseNum.setText(DateUtil.getLikeNum(likeCountBean.getLikeCount()));
        }
    }

    @Override
    public void setPresenter(MyTopicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void isHasMoreData(int type) {

    }

    @Override
    public void doLikeAndCancel(String feedId, TrendsHomePageListItem itemBean, String forumId, String forumName, int showLikeState, int showLikeCount) {
        if (presenter != null) {
            presenter.doLikeAndCancel(feedId, itemBean, forumId, forumName, showLikeState, showLikeCount);
        }
    }

    @Override
    public void share(TrendsHomePageListItem itemBean, String mVisitFeedId, String rssId, String contentId, String groupId, String groupName) {
        if (presenter != null) {
            presenter.shareSelect(itemBean, mVisitFeedId, rssId, contentId,groupId,groupName);
        }
    }

    @Override
    public void toPersonalFrame(String mVisitedFeedId) {
        // Opens the frame with this screen's feedId as the viewer and the tapped feed as the
        // target.
        new FrameModuleRouter().openFrame(this,feedId,mVisitedFeedId,"");
    }

    @Override
    public void toRichDetail(String forumId, String mVisitFeedId, String mVisitedFeedId, String contentId) {
        // topicType 2 opens the detail with the visitor feed id; every other type uses the visited
        // feed id.
        String feedId = mVisitedFeedId;
        if(topicType == 2) {
            feedId = mVisitFeedId;
        }
        presenter.onRichDetailOpenClick(MyTopicActivity.this, contentId, forumId , feedId);
    }

    @Override
    public void openLinkBody(String contentId, String mVisitFeedId, TNPFeed shareFeed, String appId) {
        ContentDetailAssistBean info=new ContentDetailAssistBean();
        info.setTrendsId(contentId);
        info.setFeedId(mVisitFeedId);
        // Scroll tab 0 is passed; shareFeed and appId are not used when building the detail
        // request.
        info.setScrollToTab(0);
        openRichDetailActivity(info);
    }

    @Override
    public void openHtml(String mVisitFeedId, String linkUrl, String mVisitedFeedId, String appId) {
    }

    @Override
    public void clickToVideo(String videoUrl, String videoBackgroundImageUrl, View toolbar) {
        new TrendsModuleRouter().openVideo(MyTopicActivity.this, videoUrl, videoBackgroundImageUrl, toolbar);
    }

    @Override
    public void toForumInfo(String mVisitFeedId, String mVisitedFeedId) {
        new FrameModuleRouter().openFrame(MyTopicActivity.this,mVisitFeedId,mVisitedFeedId,null);
    }

    @Override
    public void toForumContentTypeActivity(int sourceChannel, String classifyId, String classifyName, String contentName, String contentId) {
        //不做操作
    }

    @Override
    public void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut callback, int position) {
        // position indexes the activity's items list, so it must be below items.size(); the row is
        // refreshed only after all four fields have been copied.
        if(callback != null && items.size() > position) {
            items.get(position).getTrends().setLikeCount(callback.getLikeCount());
            items.get(position).getTrends().setLikeStatus(callback.getLikeStatus());
            items.get(position).getTrends().setCommentCount(callback.getCommentCount());
            items.get(position).getTrends().setLastUpdateTime(callback.getLastUpdateTime());
            forumListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback is stopped whenever the screen pauses, but the adapter's play position is
        // kept.
        if (forumListAdapter != null && forumListAdapter.mVoicePlayView != null) {
            forumListAdapter.mVoicePlayView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header icon for a card picked earlier is restored each time the screen resumes.
        if(mTempFeed != null) {
            showCardIcon(mTempFeed);
        }
    }

    /**
     * Shows the loading dialog, then asks the presenter for the page after endId. Both topicType
     * values send the same arguments.
     */
    private void loadMore() {
        showLoadingDialog(true);
        if (topicType == 0) {
            //我的话题
            presenter.loadMore(feedId, groupFeedId, endId);
        } else if(topicType == 2) {
            //我的精华帖
            presenter.loadMore(feedId,groupFeedId,endId);
        }
    }

    public void showCardIcon(TNPFeed tnpFeed) {
        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
            Header.TextIconItemHolder holder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
            // "-1" shows the common icon in a rounded rectangle. Otherwise the feed's avatar is
            // shown, with its shape chosen by the feed id prefix.
            if (TextUtils.equals("-1", tnpFeed.getFeedId())) {
                holder.setIcon(R.drawable.icon_common_all);
                holder.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                holder.setIcon(tnpFeed.getAvatarId());
                // "o_" and "s_" prefixes get a rounded rectangle and "c_" gets a circle; any other
                // prefix keeps the current shape.
                if (tnpFeed.getFeedId().startsWith("o_") || tnpFeed.getFeedId().startsWith("s_")) {
                    holder.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (tnpFeed.getFeedId().startsWith("c_")) {
                    holder.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }
        }
    }

    private void resetByCardChange(String feedId) {
        // "-1" is stored as a null feedId, so later requests and the adapter receive null rather
        // than "-1".
        this.feedId = "-1".equals(feedId) ? null : feedId;
        // Paging restarts and the adapter is given the now empty list before the caller issues
        // loadMore.
        endId = null;
        if (items != null) {
            items.clear();
        }
        if (forumListAdapter != null) {
            forumListAdapter.setVisitFeedId(this.feedId);
            forumListAdapter.update(items);
        }
    }





    /**
     * Makes the status bar translucent and places a view of status-bar height, in the given color,
     * on the decor view so the bar keeps a solid background.
     */
    private void initStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //获取状态栏的高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            view.setLayoutParams(params);
            view.setBackgroundColor(getResources().getColor(color));
            ViewGroup window_view = (ViewGroup) getWindow().getDecorView();
            // The colored view is added on top of the decor view's existing children.
            window_view.addView(view);

            // The first child of the content view fits system windows, so the content starts below
            // the status bar instead of underneath it.
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            ViewGroup dataView = (ViewGroup) contentView.getChildAt(0);
            dataView.setFitsSystemWindows(true);
            dataView.setClipToPadding(true);
        }
    }

    @Override
    public void showNoData() {
        // The list is hidden and pulling disabled only when the adapter is empty; the no-data view
        // below is shown in every case.
        if (forumListAdapter != null && forumListAdapter.getItemCount() == 0) {
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);
            }
        }
        if (mContentActMyTopicNoData != null) {
            mContentActMyTopicNoData.setVisibility(View.VISIBLE);
        }
    }
    private void openRichDetailActivity(ContentDetailAssistBean info){
        // Opens the forum detail screen with the fixed value 2 passed to ContentDetailAssist.
        ContentDetailAssist.openForumDetailActivity(MyTopicActivity.this, info, 2);
    }

    /**
     * 去除framelayout的overDraw
     */
    private void removeOverdraw() {
        // Clears the backgrounds of the container and root views if present, so the same area is
        // not painted twice beneath the list.
        View backView = findViewById(R.id.main_layout_container);
        if (backView != null) {
            backView.setBackground(null);
        }

        backView = this.findViewById(R.id.root);
        if (backView != null) {
            backView.setBackground(null);
        }
    }
}
