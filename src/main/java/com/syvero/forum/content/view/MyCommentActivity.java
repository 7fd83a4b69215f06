/*
 * Shows the current user's comments as a paged list that can be filtered by a card picked from a
 * header panel. onCreate creates the presenter and requests the first page with a null feedId and
 * endId. The presenter answers through onLoadMoreSuccess, which moves the endId cursor, enriches
 * the page through getFeedInfos and appends it to items. A pull-to-load gesture requests the next
 * page from the same cursor. Picking a different card in the panel's Resolve callback resets
 * feedId, endId and items, updates the header icon and reloads from the start.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.view.base.TitleBarIconView;
import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.adapter.MyCommentAdapter;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.forum.content.listener.OnMyCommentClickListener;
import com.syvero.forum.content.presenter.MyCommentPresenter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.LinkedList;
import java.util.List;

public class MyCommentActivity extends BaseTitleActivity implements MyCommentContract.View, OnMyCommentClickListener{

    /**
     * Slot under which the header's right icon is registered. Every getRightItemHolder lookup uses
     * this same value, so they must stay consistent.
     */
    private static final int RIGHT_ITEM_ORDER = 3;
    private RelativeLayout mContentHeaderLayout;
    private Header mHeader;
    private MyCommentContract.Presenter presenter;
    private RecyclerView mRecyclerView;
    private RefreshLoadLayout mRefreshLoadLayout;
    /**
     * Selected card's feed id. Null means no card filter, because resetByCardChange maps "-1" to
     * null.
     */
    private String feedId;
    /**
     * Paging cursor: the id of the last comment received. It is null before the first page and
     * after a card change.
     */
    private String endId;
    private MyCommentAdapter myCommentAdapter;
    private LinearLayout mContentActMyCommentNoData;
    /**
     * Last card picked from the panel, reapplied to the header icon in onResume.
     */
    private TNPFeed mTempFeed;
    private ToonDisplayImageConfig toonDisplayImageConfig;

    /**
     * Position and offset that the panel reports on return. They are sent back on the next open so
     * the panel can restore them.
     */
    private int mCardPanelLastOffSet;
    private int mCardPanelLastPosition;

    /**
     * Feed id the panel returns when no new card was chosen. It never triggers a reload.
     */
    private final String mCardPanelCloseFlag = "-100";

    /**
     * Holds every page loaded so far. The adapter always receives this whole list, not just the
     * newest page.
     */
    private List<MyCommentBean> items = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        // The presenter is created before loadMore because loadMore skips the request while
        // presenter is null.
        presenter = new MyCommentPresenter(this);
        loadMore(feedId, endId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(this, container);
        mBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBuilder.setTitle(R.string.mycomment);
        mBuilder.addRightItem(RIGHT_ITEM_ORDER,
                new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The right item is marked expanded while the panel is open. The Resolve
                        // callback collapses it again.
                        if(null != mHeader && null != mHeader.getRightItemHolder(RIGHT_ITEM_ORDER)) {
                            mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                        }
                        setHeaderRightButtonClick();
                    }
                }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder textIconItemHolder) {
                        textIconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                    }
                }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        mHeader = mBuilder.build();
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }

    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>()
    {
        @Override
        public void call(CardListPanelBackBean backBean)
        {
            if (backBean == null)
                return;
            if (backBean.getTnpFeed() == null)
                return;
            // The panel position is saved on every answer, even when the card stays the same.
            mCardPanelLastPosition = backBean.getLastPosition();
            mCardPanelLastOffSet = backBean.getLastOffSet();
            TNPFeed tempFeed = backBean.getTnpFeed();
            // A reload happens only for an id that is neither the close flag nor the current
            // feedId. For example, with feedId "c_1", picking "c_1" only collapses the icon.
            // Picking "-1" reloads, and resetByCardChange then sets feedId to null.
            if (!TextUtils.equals(mCardPanelCloseFlag, tempFeed.getFeedId()) && !TextUtils
                    .equals(feedId, tempFeed.getFeedId()))
            {
                mTempFeed = tempFeed;
                // The reset must run before loadMore so the request uses the new feedId with a
                // null endId, and old pages are not mixed into the new card's list.
                resetByCardChange(tempFeed.getFeedId());
                showCardIcon(tempFeed);
                loadMore(feedId, endId);
            }
            // The icon is collapsed on every non-null answer, whether or not a reload happened.
            if(null != mHeader && null != mHeader.getRightItemHolder(RIGHT_ITEM_ORDER)) {
                mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);
            }
        }
    };

    private Reject mCardListPanelReject = new Reject()
    {
        @Override
        public void call(Exception e)
        {
            // Panel failures are only printed. No state changes.
            e.printStackTrace();
        }
    };

    private void setHeaderRightButtonClick() {
        if(null != presenter) {
            // Passes the current card and the saved panel position so the panel opens on the
            // current selection.
            CardListPanelParamBean cardParamBean = new CardListPanelParamBean();
            cardParamBean.setFeedId(feedId);
            cardParamBean.setShowCorner(false);
            cardParamBean.setNoAll(false);
            cardParamBean.setAddCreate(false);
            cardParamBean.setCurrentType("3");
            cardParamBean.setLastPosition(mCardPanelLastPosition);
            cardParamBean.setLastOffSet(mCardPanelLastOffSet);
            presenter.openCardListPanel(MyCommentActivity.this, mContentHeaderLayout, cardParamBean, mCardListPanelResolve, mCardListPanelReject);
        }
    }

    @Override
    public View onCreateContentView() {
        // One placeholder drawable serves the loading, empty-URI and failure states.
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132).showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        View contentView = View.inflate(getContext(), R.layout.content_forum_act_my_comment, null);
        mContentActMyCommentNoData = (LinearLayout) contentView.findViewById(R.id.content_act_my_comment_no_data);
        TextView contentActListNoDataTip = (TextView) contentView.findViewById(R.id.content_act_list_no_data_tip);
        contentActListNoDataTip.setText(R.string.string_content_my_comment_no_data);
        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_refresh_layout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        // Turns on pull-to-load only. setPullEnable always keeps pull-to-refresh off.
        setPullEnable(true);
        setRefreshListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both context and click listener, so row taps come back to the onXxxClick
        // methods below.
        myCommentAdapter = new MyCommentAdapter(this,this);
        mRecyclerView.setAdapter(myCommentAdapter);
        return contentView;
    }


    private void loadMore(String feedId, String endId) {
        // The loading dialog shows even when presenter is null. Each branch of onLoadMoreSuccess
        // dismisses it.
        showLoadingDialog(true);
        if (null != presenter) {
            presenter.loadMore(feedId, endId);
        }
    }

    private void setRefreshListener() {
        if (null != mRefreshLoadLayout) {
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
                    switch (state) {
                        // pull-to-load-more triggered
                        case 524288:
                            // Pulling stays disabled while a page request is in flight, so a
                            // second pull cannot repeat the same endId request. onLoadMoreSuccess
                            // turns it back on.
                            setPullEnable(false);
                            loadMore(feedId, endId);
                            break;
                    }
                }
            });
        }
    }

    /**
     * canRefresh controls only pull-to-load. Pull-to-refresh is always switched off.
     */
    private void setPullEnable(boolean canRefresh) {
        if (null != mRefreshLoadLayout) {
            mRefreshLoadLayout.setIsEnablePtr(false);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(canRefresh);
        }
    }

    private void setRefreshFinish() {
        if (null != mRefreshLoadLayout) {
            mRefreshLoadLayout.finishLoad(true);
        }
    }

    @Override
    public void onLoadMoreSuccess(MyCommentBeanOutput myCommentBeanOutput) {
        setPullEnable(true);
        List<MyCommentBean> commentList = myCommentBeanOutput.getCommentList();
        // An empty page ends paging visually. showNoData hides the list only if the adapter is
        // still empty, so earlier pages stay shown.
        if(commentList == null || commentList.size() < 1) {
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
        }else {
            // The cursor moves before enrichment, so even if getFeedInfos fails, the next pull
            // starts after this page. For a page ending in comment id "9", endId becomes "9".
            endId = commentList.get(commentList.size() - 1).getCommentId();
            presenter.getFeedInfos(myCommentBeanOutput.getCommentList(), new ModelListener<List<MyCommentBean>>() {
                @Override
                public void onSuccess(List<MyCommentBean> result) {
                    // An empty enriched result leaves the existing items untouched, unless nothing
                    // was ever loaded.
                    if(result != null && result.size()>0){
                        items.addAll(result);
                        myCommentAdapter.update(items);
                        if(mRefreshLoadLayout != null){
                            mRefreshLoadLayout.setVisibility(View.VISIBLE);
                        }
                        if(mContentActMyCommentNoData != null){
                            mContentActMyCommentNoData.setVisibility(View.GONE);
                        }
                    }else if(items.isEmpty()){
                        if(mRefreshLoadLayout != null){
                            mRefreshLoadLayout.setVisibility(View.GONE);
                        }
                        if(mContentActMyCommentNoData != null){
                            mContentActMyCommentNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    setRefreshFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    // On failure the spinners stop, but the page is lost because endId has already
                    // advanced.
                    setRefreshFinish();
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onLoadMoreError(String message) {

    }

    @Override
    public void isHasMoreData(int hasMore) {

    }

    @Override
    public void showNoData() {
        // The list is hidden and pulling disabled only when the adapter has zero rows. The
        // empty-data view is shown in either case.
        if(myCommentAdapter != null && myCommentAdapter.getItemCount() == 0){
            if(mRefreshLoadLayout != null){
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);
            }
        }
        if(mContentActMyCommentNoData != null){
            mContentActMyCommentNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void setPresenter(MyCommentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCommentItemClick(String forumId, String contentId, String feedId, int position) {
        // The presenter opens the detail view using the tapped row's content, forum and feed ids.
        presenter.onRichDetailOpenClick(this, contentId, forumId, feedId);
    }

    @Override
    public void onPersonalFrameClick(String feedId, String visitFeedId) {
        new FrameModuleRouter().openFrame(this, feedId, visitFeedId, getString(R.string.forum_content_back_title_forum));
    }

    @Override
    public void onForumNameClick(String feedId, String forumId) {
        new FrameModuleRouter().openFrame(this, feedId, forumId, null);
    }

    @Override
    public void onTopicClick(String forumId, String visitFeedId, String visitedFeedId, String contentId) {
        // Passes the selected card's feedId field, not the visit ids received by this callback.
        presenter.onRichDetailOpenClick(this,  contentId, forumId, feedId);
    }

    /**
     * Sets the header's right icon to match the card. A null header or a missing item leaves it
     * unchanged.
     */
    public void showCardIcon(TNPFeed feed)
    {
        if (mHeader == null)
            return;
        if (mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) == null)
            return;
        Header.TextIconItemHolder holder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
        // "-1" stands for all cards and restores the default icon and rounded-rect shape.
        if (TextUtils.equals("-1", feed.getFeedId()))
        {
            holder.setIcon(R.drawable.icon_common_all);
            holder.setIconShape(TitleBarIconView.Shape.RoundRect);
        }
        else
        {
            holder.setIcon(feed.getAvatarId());
            // "o_" and "s_" feed ids get a rounded rect. The circle shape checks the activity's
            // feedId field, which equals the card's id when called from the Resolve callback after
            // resetByCardChange. Any other prefix keeps the previous shape.
            if (feed.getFeedId().startsWith("o_")
                    || feed.getFeedId().startsWith("s_"))
            {
                holder.setIconShape(TitleBarIconView.Shape.RoundRect);
            }
            else if (feedId.startsWith("c_"))
            {
                holder.setIconShape(TitleBarIconView.Shape.Circle);
            }
        }
    }


    private void resetByCardChange(String feedId)
    {
        // The id "-1" becomes null so later requests are not filtered by card.
        this.feedId = "-1".equals(feedId) ? null : feedId;
        endId = null;
        if(items!=null){
            items.clear();
        }
        if (myCommentAdapter!=null) {
            // The adapter gets the empty list right away, so the previous card's comments
            // disappear before the new page arrives.
            myCommentAdapter.update(items);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // mTempFeed stays null until a card is picked from the panel, so the default icon is
        // untouched before then.
        if (mTempFeed != null)
        {
            showCardIcon(mTempFeed);
        }
    }


    /**
     * Clears the backgrounds of the container and root views to cut extra overdraw layers. Views
     * that are not found are skipped.
     */
    private void removeOverdraw() {
        View view = findViewById(R.id.main_layout_container);
        if (null != view) {
            view.setBackground(null);
        }
        View root = findViewById(R.id.root);
        if (null != root) {
            root.setBackground(null);
        }
    }
}
