/*
 * Hosts a vertical RecyclerView of forum topics and acts as the view side of GroupContract. init
 * builds a GroupTopicListViewPresenter over the model given at construction. It wraps the topic
 * adapter so that an optional head view sits above the rows, then starts the first pull-down load.
 * The presenter sends each changed list back through the update callbacks, and every one of them
 * hands the whole list to the adapter. Load start, load end and completion go on to the page's
 * listener when there is one. pullDown, pullUp, createContent and setGroupName use the presenter
 * without a null check, so init must run first.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.adapter.GroupTopicListAdapter;
import com.syvero.forum.content.content.presenter.GroupTopicListViewPresenter;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.content.model.ForumContentModel;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;

import java.util.List;

/**
 * The topics of a forum's main page: a list under the page's head view, loaded by
 * GroupTopicListViewPresenter; pulling and loading are reported to the page.
 */
public class GroupTopicListView extends AbstractGroupTopicListView implements GroupContract.View {
    /**
     * Source of the rows: the forum's own topic list.
     */
    private static final int SOURCE_FORUM = 1;
    private final RecyclerView mRecyclerView;
    private Activity mActivity;
    private GroupContract.Presenter mPresenter;
    private GroupTopicListAdapter mAdapter;
    private IGroupTopicListListenerDecouple mListener;
    /**
     * Set once in the constructor and passed to every presenter that init creates; it decides
     * which request fetches the rows.
     */
    private final GroupContract.Model mModel;

    public GroupTopicListView(Context context) {
        // Without an explicit model the list reads the forum's own topics through
        // ForumContentModel.
        this(context, new ForumContentModel());
    }

    /**
     * model: where the topics come from (a forum's topics, or those of one topic type).
     */
    public GroupTopicListView(Context context, GroupContract.Model model) {
        super(context);
        mModel = model;
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        // A LinearLayoutManager lays the rows out one below another, which is what isScrollTop's
        // vertical check relies on.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void init(Activity activity, IContentGroupInfo iContentGroupInfo, IGroupTopicListListenerDecouple topicListener, View headView) {
        mActivity = activity;
        mListener = topicListener;
        // Kept as the concrete type so that getListener and getFeedId can be reached; the
        // presenter holds this view, so its answers arrive at the callbacks below.
        GroupTopicListViewPresenter presenter = new GroupTopicListViewPresenter(this, mModel, iContentGroupInfo);
        mPresenter = presenter;
        mAdapter = new GroupTopicListAdapter(activity, presenter.getListener(), SOURCE_FORUM);
        // Seeds the adapter with the presenter's feed id; setAdapterVisitFeedId repeats this when
        // the presenter asks for it later.
        mAdapter.setVisitFeedId(presenter.getFeedId());
        // The wrapper puts the head view, when given, above the topic rows; GroupTopicTypeActivity
        // passes null, so its list has no head.
        HeaderAndFooterRecyclerViewAdapter wrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        if (headView != null) {
            wrapper.addHeaderView(headView);
        }
        mRecyclerView.setAdapter(wrapper);
        // Every scroll delta goes to the page's listener, which may be null, so the page can
        // follow the list's position.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListener != null) {
                    mListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // The first load runs only after the adapter is attached, so the first updateList always
        // finds mAdapter set.
        presenter.pullDownList();
    }

    @Override
    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public void pullDown() {
        mPresenter.pullDownList();
    }

    @Override
    public void pullUp() {
        mPresenter.getPullUpList();
    }

    @Override
    public boolean isScrollTop() {
        // canScrollVertically(-1) is false when nothing lies above, so an empty or unscrolled list
        // counts as at the top.
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public void createContent() {
        mPresenter.createContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mPresenter is null before init, so results that arrive earlier are dropped instead of
        // failing.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void setGroupName(String groupName) {
        ((GroupTopicListViewPresenter) mPresenter).setGroupName(groupName);
    }

    @Override
    public void loadStart() {
        if (mListener != null) {
            mListener.onLoadStart();
        }
    }

    @Override
    public void loadEnd() {
        if (mListener != null) {
            mListener.onLoadEnd();
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> groupList, boolean isLoadMore) {
        // Every update variant passes the whole list to mAdapter.update and ignores position and
        // isLoadMore, so the adapter always redraws from the list it is handed.
        mAdapter.update(groupList);
    }

    @Override
    public void updateDelete(List<TrendsHomePageListItem> groupList, int position) {
        mAdapter.update(groupList);
    }

    @Override
    public void updateLikeItem(List<TrendsHomePageListItem> groupList, int position) {
        mAdapter.update(groupList);
    }

    @Override
    public void updateElite(String rssId, List<TrendsHomePageListItem> groupList, int position) {
        mAdapter.update(groupList);
    }

    @Override
    public void updateListAdded(List<TrendsHomePageListItem> groupList, int position) {
        mAdapter.update(groupList);
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> groupList, int position) {
        mAdapter.update(groupList);
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> groupList) {
        // Changes to likes and comments go through the adapter's own method for that, not through
        // update.
        mAdapter.updateLikeCommentList(groupList);
    }

    @Override
    public void complete(boolean isSuccess) {
        // Ends both the pull-down and the pull-up indicator whatever isSuccess says, since the
        // view does not track which of the two is running.
        if (mListener != null) {
            mListener.onPullDownRefreshComplete();
            mListener.onPullUpRefreshComplete();
        }
    }

    @Override
    public void setAdapterVisitFeedId() {
        // Both checks are needed because the presenter may call this before init has built the
        // adapter.
        if (mAdapter != null && mPresenter != null) {
            mAdapter.setVisitFeedId(mPresenter.getFeedId());
        }
    }

    @Override
    public void setRightBtnShowState(boolean hasPermission) {
    }

    @Override
    public void scrollToTopAndResetState() {
        // Jumps to adapter position 0 first, then lets the listener reset its title to match the
        // top of the page.
        mRecyclerView.scrollToPosition(0);
        if (mListener != null) {
            mListener.resetTitle();
        }
    }

    @Override
    public void addGroupData(String feedId) {
        // The feedId argument is not read; the whole list is reloaded from the first page.
        mPresenter.pullDownList();
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public void setPresenter(GroupContract.Presenter presenter) {
        // init assigns its own presenter afterwards, so a presenter set before init is replaced.
        mPresenter = presenter;
    }

    @Override
    public void showNoDataView(int imageIcon, String message, int icon, int visibility) {
    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    public void showLoadingDialog(boolean isNetDate) {
        // The loading dialog maps to loadStart and loadEnd, so no dialog of this view's own
        // appears and the page's listener shows the progress instead.
        loadStart();
    }

    @Override
    public void dismissLoadingDialog() {
        loadEnd();
    }
}
