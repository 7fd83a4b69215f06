/*
 * Base fragment for a content detail screen. It inflates the layout and attaches a list adapter
 * supplied by a subclass. It forwards user actions (tab switches, like, share, comment taps,
 * pull-up loading) to the presenter, and it renders what the presenter sends back: binders, empty
 * and error states, item notifications and scrolls. Scrolling keeps a sticky copy of the in-list
 * like/comment tab row in step with the list. A per-instance random tag and the tapped row's
 * screen rectangle link events from the comment editor back to this list. Event handlers are
 * registered in initView and unregistered in onDestroy.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.content.business.event.ScrollByEvent;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.util.ViewUtils;
import com.syvero.content.business.view.base.BaseFragment;
import com.syvero.content.business.widget.input.bean.EditPositionEvent;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.EventTrendsDelete;
import com.syvero.forum.content.lib.content.detail.DetailInputPlaceHolderPlug;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.IDetailActivityBack;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.view.ContentDetailLikeCommentTabView;
import com.syvero.forum.view.ToonEmptyView;
import com.syvero.forum.widget.input.CommentEditInputOpen;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


public abstract class AContentDetailView extends BaseFragment implements IContentDetailView {

    /**
     * Sentinel meaning no tab row position has been recorded yet; showErrorStatusView also
     * compares it as text.
     */
    private static final int mNumNagative = -1;
    private RecyclerView mDetailRecyclerView;
    private DetailInputPlaceHolderPlug mInputPlaceHolderPlug;
    protected View mPlaceholder;
    private ToonEmptyView mToonEmptyView;
    private RefreshLoadLayout mRefreshLoadLayout;
    protected View mCommentHolder;
    private FoucsLinearLayoutManager mLayoutManager;

    /**
     * Copy of the tab row laid over the top of the list. It is shown once the in-list tab row has
     * reached or passed the top, and is driven by the scroll listener.
     */
    private ContentDetailLikeCommentTabView mStickyHeaderView;
    /**
     * Adapter position of the in-list tab row, recorded the last time that row was the first
     * visible item; stays at the sentinel until then.
     */
    private int mStichyHeaderPosition = mNumNagative;

    /**
     * Label prefixes read once per instance; notifyStickyHeaderView appends the count directly,
     * e.g. the comment label followed by 12.
     */
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);

    /**
     * Called repeatedly (initView, setListener, bindDetailToView, notifications), so each call
     * must return the adapter that was attached. Otherwise the click listener and data would go to
     * an adapter that is not shown.
     */
    protected abstract AContentDetailAdapter getAdapter();

    /**
     * Random per fragment instance. The scroll and edit-position handlers ignore events carrying
     * any other tag, so several detail screens sharing the global dispatcher react only to their
     * own editor.
     */
    private String mCommentInputActScrollTag = UUID.randomUUID() + "";

    /**
     * Values in dp, converted with dp2px for the image margins in showErrorStatusView.
     */
    private int errorStatusImgMarginTop = 120;
    private int errorStatusImgMarginBotton = 44;
    /**
     * Set through setOnDetailActivityBack; while it is null, setRightMenuBtnVisibility does
     * nothing.
     */
    protected IDetailActivityBack mActivityBack;

    /**
     * Pan mode is set on the whole activity window so the keyboard shifts the window instead of
     * resizing it. initView must run before setListener and the scroll listener, because both
     * depend on the views and the adapter it wires up.
     */
    @Override
    protected View onCreateContentView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = View.inflate(getContext(), R.layout.content_detail_base_view, null);
        initView(view);
        setListener();
        addRecyclerViewScrollListener();
        return view;
    }

    @Override
    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showPlaceHolder(boolean show) {
        int visable = show ? View.VISIBLE : View.GONE;
        if (mPlaceholder != null) {
            // Hiding detaches the placeholder from the root content view instead of setting it
            // GONE. A later show call only changes the visibility of the detached view, so the
            // placeholder does not return to the layout.
            if (!show) {
                if (null != mContentView) {
                    ViewGroup viewGroup = (ViewGroup) mContentView;
                    viewGroup.removeView(mPlaceholder);
                }
            } else {
                mPlaceholder.setVisibility(visable);
            }
        }
    }

    @Override
    public void openCommentEditActivity(int requestCode, AuthorBean feed, String hint, String txt, String imgPath, String scrollTag) {
        // Opens through the app's current activity, not getActivity(). The scrollTag argument is
        // what the scroll handlers below compare against mCommentInputActScrollTag.
        CommentEditInputOpen.open(AppContextUtils.getCurrentActivity(), requestCode, feed, hint, txt, imgPath, scrollTag);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the presenter the screen went invisible each time the fragment stops.
        stopCurrentVoice();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in initView. Without it, the dispatcher would keep calling
        // handlers that touch this destroyed fragment's views.
        EventDispatcher.unregister(mScrollHandler);
        EventDispatcher.unregister(mEditPositionHandler);
        EventDispatcher.unregister(mEventContentDeleteHandler);
        super.onDestroy();
    }

    /**
     * Protected so subclasses can extend it. An override that skips super leaves the list and
     * sticky header unset, and addRecyclerViewScrollListener then adds nothing.
     */
    protected void initView(View view) {
        if (view != null) {
            initStickHeaderView(view);
            mPlaceholder = view.findViewById(R.id.content_detail_placeholder_layout);
            mToonEmptyView = (ToonEmptyView) view.findViewById(R.id.empty_view);
            mCommentHolder = view.findViewById(R.id.placeholder);
            mRefreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.content_detail_recycler_view);
            mDetailRecyclerView = (RecyclerView) view.findViewById(R.id.id_content_view);
            mDetailRecyclerView.setAdapter(getAdapter());
            mLayoutManager = new FoucsLinearLayoutManager(getActivity());
            mDetailRecyclerView.setLayoutManager(mLayoutManager);
            EventDispatcher.register(ScrollByEvent.class, mScrollHandler);
            EventDispatcher.register(EditPositionEvent.class, mEditPositionHandler);
            EventDispatcher.register(EventTrendsDelete.class, mEventContentDeleteHandler);
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
                    // Only the pull-up load state is handled; all other states are ignored. The
                    // presenter reports completion back through finishLoad or bindDetailToView.
                    switch (state) {
                        // pull-up load state of RefreshLoadLayout
                        case 524288:
                            if (getPresenter() != null) {
                                getPresenter().pullUpToRefresh();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * The sticky header starts GONE. Tapping one of its tabs asks the presenter to rebind the
     * in-list tab row at the recorded position with the chosen status; before any row is recorded,
     * -1 is passed.
     */
    private void initStickHeaderView(View view) {
        if (view != null) {
            mStickyHeaderView = (ContentDetailLikeCommentTabView) view.findViewById(R.id.content_detail_tab_view);
            if (mStickyHeaderView != null) {
                mStickyHeaderView.setVisibility(View.GONE);
                mStickyHeaderView.setTabViewCheckedChanged(new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                    @Override
                    public void checkCommentTab() {
                        if (getPresenter() != null) {
                            getPresenter().notifyTabItemBinder(mStichyHeaderPosition, ContentDetailTabStatus.COMMENT);
                        }
                    }

                    @Override
                    public void checkLikeTab() {
                        if (getPresenter() != null) {
                            getPresenter().notifyTabItemBinder(mStichyHeaderPosition, ContentDetailTabStatus.LIKE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Added only when both the list and the sticky header exist. On every scroll it reports the
     * first visible index to the presenter and, if that item contains a tab view, records its
     * position and mirrors its selected tab. Example: with the tab row at position 2, reaching 2
     * records it and shows the header; at 5 it stays visible since 5 >= 2; scrolling back to 1
     * hides it.
     */
    private void addRecyclerViewScrollListener() {
        if (mDetailRecyclerView != null && mStickyHeaderView != null) {
            mDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mLayoutManager != null) {
                        final int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                        if (mLayoutManager.getItemCount() >= firstVisiblePosition) {
                            if (getPresenter() != null) {
                                getPresenter().onScrollingIndex(firstVisiblePosition);
                            }
                            View itemView = mLayoutManager.findViewByPosition(firstVisiblePosition);
                            if (itemView != null) {
                                View view = itemView.findViewById(R.id.content_detail_tab_view);
                                if (view instanceof ContentDetailLikeCommentTabView) {
                                    ContentDetailLikeCommentTabView itemStickyView = (ContentDetailLikeCommentTabView) view;
                                    mStichyHeaderPosition = firstVisiblePosition;
                                    mStickyHeaderView.check(itemStickyView.getCheckedRadioButtonId(), true);
                                }
                                // Visibility is only updated when the first visible item has a
                                // view; the sentinel keeps the header hidden until a tab row has
                                // reached the top.
                                if (mStichyHeaderPosition == mNumNagative) {
                                    mStickyHeaderView.setVisibility(View.GONE);
                                } else {
                                    if (firstVisiblePosition >= mStichyHeaderPosition) {
                                        mStickyHeaderView.setVisibility(View.VISIBLE);
                                    } else {
                                        mStickyHeaderView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Built once. Later calls are ignored until resetCommentInput clears the plug, so the feed and
     * the initial like state come from the first call only. The like state is set only when both
     * the feed and the presenter are present.
     */
    @Override
    public void initCommentInput(AuthorBean feed) {
        if (mInputPlaceHolderPlug == null) {
            mInputPlaceHolderPlug = new DetailInputPlaceHolderPlug(mCommentHolder);
            mInputPlaceHolderPlug.setFeed(feed);
            if (getPresenter() != null) {
                if (feed != null) {
                    mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
                }
            }
            mInputPlaceHolderPlug.setPlaceHolderPlugBack(new DetailInputPlaceHolderPlug.IDetailInputPlaceHolderPlugBack() {

                @Override
                public void clickShare(ImageView imageView) {
                    clickShareEvent(imageView);
                }

                @Override
                public void clickLike() {
                    clickLikeEvent();
                }

                @Override
                public void clickInput() {
                    clickInputEvent();
                }

                @Override
                public void onPortraitViewClickListener() {
                    onCommentPortraitViewClickListener();
                }

                @Override
                public void onBackgroundViewClickListener() {
                    onCommentBarBackgroundClickListener();
                }
            });
        }
    }

    protected void clickShareEvent(ImageView imageView) {
        if (getPresenter() != null) {
            getPresenter().requestShare(imageView);
        }
    }

    /**
     * Optimistic update: the button shows the new state and is disabled before the request is
     * made. Example: liked is true, so the button shows not-liked and requestDislike runs. It
     * stays disabled until setLikeClickAble(true) is called.
     */
    protected void clickLikeEvent() {
        if (getPresenter() != null) {
            boolean hasLike = getPresenter().getLikeStatus();

            if (mInputPlaceHolderPlug != null) {
                mInputPlaceHolderPlug.setLikeBtnState(!hasLike);
                mInputPlaceHolderPlug.setLikeBtnClickAble(false);
            }

            if (hasLike) {
                getPresenter().requestDislike();
            } else {
                getPresenter().requestDoLike();
            }
        }
    }

    /**
     * Empty hooks for subclasses, reached from the comment bar's background and portrait
     * callbacks.
     */
    protected void onCommentBarBackgroundClickListener() {
    }

    protected void onCommentPortraitViewClickListener() {
    }

    protected void clickInputEvent() {
        if (getPresenter() != null) {
            // Passes no comment bean and no scroll tag, unlike showCommentInputView, which passes
            // the tapped comment and its tag.
            getPresenter().openCommentEditActivity(null, null, false);
        }
    }

    @Override
    public void resetCommentInput() {
        if (mInputPlaceHolderPlug != null) {
            // The callback is cleared first so the dropped plug no longer calls into this
            // fragment; the next initCommentInput builds a fresh one.
            mInputPlaceHolderPlug.setPlaceHolderPlugBack(null);
        }
        mInputPlaceHolderPlug = null;
    }

    @Override
    public void showSpaceHolderView() {
    }

    /**
     * Both this and showNoDataView use the same icon and differ only in text. They rely on
     * initView having found mToonEmptyView.
     */
    @Override
    public void showErrorVersionView() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_detail_rss_del), getResources().getString(R.string.content_detail_unsupported));
    }

    @Override
    public void showNoDataView() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_detail_rss_del), getResources().getString(R.string.content_detail_del));
    }

    @Override
    public void showNetErrorView() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        // The retry click reloads the whole detail through initDetail; the throttled listener
        // limits repeated taps.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (getPresenter() != null) {
                    getPresenter().initDetail();
                }
            }
        });
    }

    @Override
    public void showNetErrorToast() {
        ToastUtil.showTextViewPrompt(getString(R.string.content_net_error_toast));
    }

    private void setListener() {
        // Type 101 stores the comment and opens either the reply editor or the delete dialog. Type
        // 3 only stops the current playback. Other types are ignored. For tab clicks, the adapter
        // switches first, then the presenter, then hasMore is refreshed so pull-up loading follows
        // the selected tab's list.
        if (getAdapter() != null) {
            getAdapter().setOnItemClickListener(new AContentDetailAdapter.OnItemClickListener() {
                @Override
                public void clickItem(int position, IContentDetailItemBean bean) {
                    if (bean != null) {
                        switch (bean.getType()) {
                            // comment item
                            case 101:
                                mCommentBean = (ContentDetailCommentBean) bean;
                                showCommentInputView(position, mCommentBean);
                                break;
                            case 3:
                                stopCurrentVoice();
                                break;
                        }
                    }
                }

                @Override
                public void clickCommentTab() {
                    if (getAdapter() != null) {
                        getAdapter().clickCommentTab();
                    }
                    if (getPresenter() != null) {
                        getPresenter().tabToCommentClick(AContentDetailView.this);
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setHasMore(getPresenter() == null || getPresenter().hasMore());
                        }
                    }
                }

                @Override
                public void clickLikeTab() {
                    if (getAdapter() != null) {
                        getAdapter().clickLikeTab();
                    }
                    if (getPresenter() != null) {
                        getPresenter().tabToLikeTabClick(AContentDetailView.this);
                    }
                    if (mRefreshLoadLayout != null) {
                        mRefreshLoadLayout.setHasMore(getPresenter() == null || getPresenter().hasMore());
                    }
                }
            });
        }
    }

    /**
     * Acts only on events tagged with this instance's tag. Posting defers the scroll to a later
     * pass of the UI thread.
     */
    private final EventDispatcher.EventHandler<ScrollByEvent> mScrollHandler = new EventDispatcher.EventHandler<ScrollByEvent>() {
        @Override
        public void onEvent(final ScrollByEvent e) {
            if (e == null) {
                return;
            }
            ContentLog.log_d("ScrollByEvent ", e.toString());
            if (mDetailRecyclerView != null) {
                if (TextUtils.equals(mCommentInputActScrollTag, e.tag)) {
                    mDetailRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mDetailRecyclerView.smoothScrollBy(e.dx, e.dy);
                        }
                    });

                }
            }
        }
    };
    /**
     * Screen rectangle of the tapped comment row, written by getScrollTag and read by the
     * edit-position handler.
     */
    private final Rect mTapPosition = new Rect();
    private final EventDispatcher.EventHandler<EditPositionEvent> mEditPositionHandler = new EventDispatcher.EventHandler<EditPositionEvent>() {
        @Override
        public void onEvent(EditPositionEvent e) {
            if (e == null) {
                return;
            }
            ContentLog.log_d("ScrollByEvent_1111 ", e.toString());

            if (mDetailRecyclerView != null) {
                if (TextUtils.equals(mCommentInputActScrollTag, e.tag)) {
                    ContentLog.log_d("ScrollByEvent_1111 ", "onEditPositionEvent: pos=" + e.position);
                    // Distance from the tapped row's bottom to the reported top; scrolling by its
                    // negative lines the two up. Example: row bottom 900, top 600 gives delta
                    // -300, so the list scrolls content up 300 pixels.
                    final int delta = e.position.top - mTapPosition.bottom;
                    if (mDetailRecyclerView != null) {
                        mDetailRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mDetailRecyclerView.smoothScrollBy(0, -delta);
                            }
                        });
                    }

                }
            }
        }
    };
    private final EventDispatcher.EventHandler<EventTrendsDelete> mEventContentDeleteHandler = new EventDispatcher.EventHandler<EventTrendsDelete>() {
        @Override
        public void onEvent(EventTrendsDelete eventTrendsDelete) {
            // Every delete event is forwarded; the presenter decides whether it concerns this
            // content.
            if (getPresenter() != null) {
                getPresenter().receiveShareErrorBus(eventTrendsDelete);
            }
        }
    };

    @Override
    public <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> binders) {
        // The empty view is hidden and loading finished before the data is swapped. hasMore
        // defaults to true when there is no presenter.
        mToonEmptyView.setVisibility(View.GONE);
        finishLoad(getPresenter() == null || getPresenter().hasMore());
        // Any scroll in progress is stopped first so the data can be replaced; a call made during
        // a layout pass is dropped, not queued.
        if (mDetailRecyclerView != null) {
            mDetailRecyclerView.stopScroll();
        }
        if (mDetailRecyclerView != null && mDetailRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mDetailRecyclerView.isComputingLayout()) {
            if (getAdapter() != null) {
                getAdapter().setDetail(binders);
                // Passes the comment holder's current height, which is 0 before layout or when the
                // holder is missing.
                getAdapter().setCommentBarViewHeight(getCommentContainerHeight());
            }
        }
    }

    @Override
    public void onDetailDeleteSuccess() {
    }

    @Override
    public void onDetailDeleteFailure(Exception e) {
    }

    @Override
    public void notifyItemChange(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Notifies the removal, then rebinds the rows from the removed position up to the last visible
     * one so shifted rows are redrawn. Example: 10 items left, last visible 7, removal at 3 gives
     * a changed range of 4 items. A last visible of -1 or past the end uses the item count, which
     * gives 7.
     */
    @Override
    public void notifyItemRangeRemoved(int position) {
        AContentDetailAdapter adapter = getAdapter();
        // Positions past the item count are ignored, so a stale position does not notify a
        // removal.
        if (adapter != null && adapter.getItemCount() >= position) {
            adapter.notifyItemRemoved(position);
            int lastVisible = -1;
            if (mLayoutManager != null) {
                lastVisible = mLayoutManager.findLastVisibleItemPosition();
            }
            // -1 means the layout manager has no visible items or is missing.
            if (lastVisible == -1 || lastVisible >= adapter.getItemCount()) {
                lastVisible = adapter.getItemCount();
            }
            int itemCount = lastVisible - position;
            adapter.notifyItemRangeChanged(position, itemCount);
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemInserted(position);
        }
    }

    @Override
    public <O extends AContentDetailBinder> void onTabToCommentListView(int position) {
        scrollToTargetView(position);
    }

    @Override
    public <O extends AContentDetailBinder> void onTabToLikeListView(int position) {
        scrollToTargetView(position);
    }

    @Override
    public <O extends AContentDetailBinder> void bindLikeToView(@NonNull O binder) {
    }

    @Override
    public <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O binder) {
    }

    /**
     * Negative targets are ignored. A target at or above the first visible item, or below the
     * last, is brought in with scrollToPosition. A visible target is scrolled by its child's top
     * so it lands at the top edge. Example: first visible 4, target 6, child index 2 with top 350
     * scrolls by 350. The presenter is then told the new index.
     */
    @Override
    public void scrollToTargetView(int targetIndex) {
        if (mLayoutManager != null && targetIndex >= 0) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            if (targetIndex <= firstItem) {
                mDetailRecyclerView.scrollToPosition(targetIndex);
            } else if (targetIndex <= lastItem) {
                int top = mDetailRecyclerView.getChildAt(targetIndex - firstItem).getTop();
                mDetailRecyclerView.scrollBy(0, top);
            } else {
                mDetailRecyclerView.scrollToPosition(targetIndex);
            }
            if (getPresenter() != null) {
                getPresenter().onScrollingIndex(targetIndex);
            }
        }
    }

    @Override
    public void showInputContainerView(boolean keyboard) {

    }

    /**
     * Always aligns the tab item to the top with offset 0, whether or not it is already visible.
     */
    @Override
    public void scrollToTabView(int tabIndex) {
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(tabIndex, 0);
        }
        if (getPresenter() != null) {
            getPresenter().onScrollingIndex(tabIndex);
        }
    }

    protected void notifyStickyHeaderView(int commentCount, int likeCount) {
        if (mStickyHeaderView != null) {
            mStickyHeaderView.setCommentTxt(TV_COMMENT + commentCount);
            mStickyHeaderView.setLikeTxt(TV_LIKE + likeCount);
        }
    }

    /**
     * Refreshes the like button from the presenter; does nothing before initCommentInput or after
     * resetCommentInput.
     */
    public void updateLikeStatus() {
        if (getPresenter() != null && mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
        }
    }

    /**
     * Re-enables or disables the like button, which clickLikeEvent disables while its request
     * runs.
     */
    public void setLikeClickAble(boolean clickAble) {
        if (mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnClickAble(clickAble);
        }
    }

    @Override
    public void bindLikeStatus() {
    }

    /**
     * A comment whose feed id equals getMyFeedId opens the delete dialog; any other comment opens
     * the reply editor. TextUtils.equals treats two nulls as equal, so a comment without a feed id
     * goes to the dialog when getMyFeedId is also null.
     */
    public void showCommentInputView(final int position, final ContentDetailCommentBean commentBean) {
        if (commentBean != null) {
            if (TextUtils.equals(commentBean.getFeedId(), getMyFeedId())) {
                showCommentClickDelDialog(position, commentBean.getCommentId());
            } else {
                if (getPresenter() != null) {
                    // getScrollTag also records the tapped row's screen rectangle used later by
                    // the edit-position handler.
                    getPresenter().openCommentEditActivity(commentBean, getScrollTag(position), false);
                }
            }
        }
    }

    /**
     * Holds the most recently tapped comment item, set by the item click listener.
     */
    private ContentDetailCommentBean mCommentBean;

    /**
     * The dialog lists one option, delete, at index 0 with its own color, plus a cancel entry at
     * the bottom. Only a result of 0 requests deletion with the given position and comment id;
     * null or any other value does nothing.
     */
    private void showCommentClickDelDialog(final int position, final String commentId) {
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.content_comment_del_content));

        Map<Integer, Integer> listColor = new HashMap<>();
        listColor.put(0, getResources().getColor(R.color.c14));

        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setBottomStr(getResources().getString(R.string.cancel));
        operateBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateBean.setListStr(result);
        operateBean.setListColor(listColor);

        new DialogProvider().showNewOperateDialog(AppContextUtils.getCurrentActivity(), operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == null || getPresenter() == null) {
                    return;
                }

                int i = result.intValue();
                if (i == 0) {
                    getPresenter().requestDelComment(position, commentId);
                }
            }
        });
    }

    /**
     * Presenter accessors that fall back to false or 0 when there is no presenter.
     */
    public boolean getLikeStatus() {
        return getPresenter() == null ? false : getPresenter().getLikeStatus();
    }

    public int getLikeNum() {
        return getPresenter() == null ? 0 : getPresenter().getLikeNum();
    }

    public int getCommentNum() {
        return getPresenter() == null ? 0 : getPresenter().getCommentNum();
    }

    public boolean isReliability() {
        return getPresenter() == null ? false : getPresenter().isReliability();
    }

    public boolean isDeleted() {
        return getPresenter() == null ? false : getPresenter().getDetailDeleteStatus();
    }

    public boolean isBelongToMe() {
        return getPresenter() == null ? false : getPresenter().isBelongToMe();
    }

    protected abstract String getTrendsId();

    protected abstract String getRssId();

    /**
     * Compared with each comment's feed id to decide whether a tap offers deletion or a reply.
     */
    protected abstract String getMyFeedId();

    protected abstract void setMyFeedId(String feedId);

    /**
     * Returns this instance's tag only when the row at the position has a laid-out holder with
     * positive height, recording its screen rectangle on the way. Otherwise it returns null. The
     * rectangle is reset first so a failed lookup leaves no old values.
     */
    private String getScrollTag(int position) {
        String tempTag = null;
        View commentView = null;
        RecyclerView.ViewHolder holder = null;
        if (mDetailRecyclerView != null) {
            holder = mDetailRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                commentView = holder.itemView;
            }
            if (commentView == null) {
            } else {
                mTapPosition.set(0, 0, 0, 0);
                ViewUtils.getLocationOnScreen(commentView, mTapPosition);
                int height = mTapPosition.bottom - mTapPosition.top;
                if (height > 0) {
                    tempTag = mCommentInputActScrollTag;
                }
            }
        }
        return tempTag;
    }

    /**
     * Restyles the base no-data view's image and text and hides the content view. A resId of 0
     * leaves the image layout untouched; sizes and margins are given in dp. Gravity 1 is
     * Gravity.CENTER_HORIZONTAL.
     */
    @Deprecated
    public void showErrorStatusView(int resId, String code, int outWidth, int outHeight, String state) {
        if (mNoDataView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            View parent = (View) imageView.getParent();
            parent.setBackgroundResource(R.color.c5);
            RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(paramsParent);
            if (resId != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(outWidth), ScreenUtils.dp2px(outHeight));
                params.gravity = 1;
                params.setMargins(0, ScreenUtils.dp2px(errorStatusImgMarginTop), 0, ScreenUtils.dp2px(errorStatusImgMarginBotton));
                imageView.setLayoutParams(params);
                imageView.setBackground(getResources().getDrawable(resId));
                if (TextUtils.equals(state, "" + mNumNagative)) {
                }
            }
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Keeps the text view's width and height but gives it a layout weight of 1.
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(paramsTV.width, paramsTV.height, 1.0f);
            paramsTV1.gravity = 1;
            textView.setLayoutParams(paramsTV1);
            textView.setText(code);
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(state, "" + mNumNagative)) {
            }
        }
    }

    /**
     * Returns 0 when the holder is missing or not yet laid out.
     */
    protected int getCommentContainerHeight() {
        return mCommentHolder != null ? mCommentHolder.getHeight() : 0;
    }

    @Override
    public void setRightMenuBtnVisibility(boolean isVisibility) {
        // Forwarded to the activity callback, if one has been set.
        if (mActivityBack != null) {
            mActivityBack.setRightMenuBtnVisibility(isVisibility);
        }
    }

    @Override
    public void setOnDetailActivityBack(IDetailActivityBack back) {
        mActivityBack = back;
    }

    @Override
    public void showTextViewPrompt(@StringRes int strId) {
        ToastUtil.showTextViewPrompt(strId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, since removeOverdraw reads getView().
        removeOverdraw();
    }

    /**
     * Clears the root and main container backgrounds so they are not painted beneath the detail
     * content.
     */
    private void removeOverdraw() {
        View rootView = getView();
        if (rootView != null) {
            rootView.setBackground(null);
            View view = rootView.findViewById(R.id.main_layout_container);
            if (view != null) {
                view.setBackground(null);
            }
        }
    }

    @Override
    public void finishLoad(boolean hasMore) {
        // Ends the current load on the layout and records whether more data can be pulled.
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.finishLoad(hasMore);
            mRefreshLoadLayout.setHasMore(hasMore);
        }
    }

    /**
     * Tells the presenter the screen is no longer visible. Called from onStop and when an item of
     * type 3 is clicked.
     */
    private void stopCurrentVoice() {
        if (getPresenter() != null) {
            getPresenter().invisiblePresenter();
        }
    }
}
