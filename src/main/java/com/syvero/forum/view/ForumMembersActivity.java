/*
 * Shows a paged list of forum members and lets the user invite members or remove one, handing data
 * loading and every action to a ForumMembersPresenter. initDataFromFront reads the feed ids,
 * permission type and group name from the intent extras, and initDataForActivity passes those
 * values to the new presenter, so they must be read first. onCreateContentView builds three panes
 * (member list, search-empty page, no-network page), and the show*View methods keep exactly one of
 * them visible. The presenter reports back through contract methods such as setAnimationShow and
 * setMemberData. Load-more, the reload button and the no-network retry all request data again
 * through getGroupMemberData.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumMembersListAdapter;
import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.presenter.ForumMembersPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.List;

/**
 * Acts as the contract's View and also as an AdapterView click and long-click listener; the
 * long-press permission check in onItemLongClick is repeated in the adapter listener installed by
 * setMemberData.
 */
public class ForumMembersActivity extends ContentTitleActivity implements ForumMembersContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Assigned in initDataForActivity and replaceable through setPresenter; set to null in
     * onDestroy, and onKeyDown and the delete-dialog callback check for null before using it.
     */
    private ForumMembersContract.Presenter mPresenter;
    //field
    private String visitFeedId;
    /**
     * visitFeedId is the viewer passed when opening a member's card; beVisitedFeedId is passed to
     * the presenter and used as the group id when a member is removed.
     */
    private String beVisitedFeedId;
    //permission type 权限类型
    private String mPermissionType;
    private String groupName;

    // view
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mListView;
    private RelativeLayout rlMemberInvite;
    /**
     * vListHeader is the inflated invite row that becomes the list header once the adapter is
     * first built; vInviteFooter sits inside it and is shown or hidden together with
     * rlMemberInvite.
     */
    private View vListHeader, vInviteFooter;

    // adapter
    private ForumMembersListAdapter mForumMembersListAdapter;

    //分页大小
    private final int mSearchDataRows = 20;

    //空页面
    private LinearLayout searchEmptyView;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    //网络差空页面
    private ToonEmptyView mToonEmptyView;
    private ForumViewModuleRouter dialogRouter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // If the intent or its extras are missing, every id and the permission type stay null, and
        // the presenter receives those nulls.
        if (getIntent() != null) {
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                visitFeedId = bd.getString("visitFeedId");
                beVisitedFeedId = bd.getString("beVisitFeedId");
                mPermissionType = bd.getString("permissionType");
                groupName = bd.getString("groupName");
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.frame_forum_member));

        // The header back button goes to the presenter, like the hardware back key in onKeyDown,
        // so both paths share one exit route.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The first page is requested right away; load-more and reload call the same
        // getGroupMemberData again.
        mPresenter = new ForumMembersPresenter(this, visitFeedId, beVisitedFeedId, mPermissionType, groupName);
        mPresenter.getGroupMemberData();
        dialogRouter = new ForumViewModuleRouter();
    }

    @Override
    public View onCreateContentView() {
        View mContentView = initView();
        return mContentView;
    }

    /**
     * Binds all views from one inflated layout, gives the search-empty page a fixed icon and text,
     * and turns off overscroll and scrollbars on the list container.
     */
    private View initView() {
        View v = View.inflate(getContext(), R.layout.activity_forum_members, null);

        searchEmptyView = (LinearLayout) ViewHolder.get(v, R.id.layout_search_empty);
        searchEmptyIcon = (ImageView) ViewHolder.get(v, R.id.iv_empty_icon);
        searchEmptyText = (TextView) ViewHolder.get(v, R.id.tv_empty_text);
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));

        mToonEmptyView = (ToonEmptyView) v.findViewById(R.id.empty_view);

        mRefreshLoadLayout = (RefreshLoadLayout) ViewHolder.get(v, R.id.ptr_ptl);
        mRefreshLoadLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLoadLayout.setVerticalScrollBarEnabled(false);

        mListView = (RecyclerView) ViewHolder.get(v, R.id.id_content_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);

        // Must run after mRefreshLoadLayout is assigned, because initInviteView builds the header
        // only when that field is non-null; showDataView then makes the list the visible pane.
        initInviteView();
        showDataView();

        initCustomVeiw();

        return v;
    }

    /**
     * Empty hook called last in initView, after every view field is bound, so a subclass can
     * adjust the views.
     */
    protected void initCustomVeiw() {
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped and no toast appears; the two toast methods below
        // follow the same rule.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showTextViewPrompt(msg);
        }
    }

    @Override
    public void showErrorToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showErrorToast(msg);
        }
    }

    @Override
    public void showOkToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showOkToast(msg);
        }
    }

    // 初始化邀请view
    private void initInviteView() {
        // Without the refresh layout, vListHeader, rlMemberInvite and vInviteFooter stay null, and
        // the later null checks in setInviteVisibility cover that case.
        if (mRefreshLoadLayout != null) {
            vListHeader = View.inflate(getContext(), R.layout.view_forum_members_invite, null);
            rlMemberInvite = (RelativeLayout) ViewHolder.get(vListHeader, R.id.rl_member_invite);
            ImageView ivInviteAdd = (ImageView) ViewHolder.get(vListHeader, R.id.iv_invite_add);
            ivInviteAdd.setImageResource(R.drawable.contact_right_icon_add);
            vInviteFooter = ViewHolder.get(vListHeader, R.id.v_invite_footer);
            // Applies the permission type from the intent, which runs setInviteVisibility(false):
            // for any type other than "4" the invite row and its footer are hidden; for "4" they
            // keep their inflated visibility.
            setPermissionType(mPermissionType);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Needs rlMemberInvite from initInviteView, so the content view must already be built.
        rlMemberInvite.setOnClickListener(this);

        // Each load-more gesture just calls getGroupMemberData again; this activity keeps no page
        // counter of its own.
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout refreshLayout) {
                mPresenter.getGroupMemberData();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id: the invite row goes to the presenter, the search hint
     * or search button opens the keyboard, and reload fetches the data again.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_member_invite) {
            mPresenter.onInviteMembersClick();

        } else if (id == R.id.search_hint_view || id == R.id.tv_search) {
            SysUtils.showKeyBoard(this);

        } else if (id == R.id.iv_search_clear) {

        } else if (id == R.id.tv_reload) {
            mPresenter.getGroupMemberData();
        }

    }

    @Override
    public void setPresenter(ForumMembersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns the activity itself, used for inflating the header and building the adapter.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN the keyboard is hidden if the touch falls outside the focused
        // EditText; the event is always passed on afterwards, so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                SysUtils.dismissKeyBoard(ForumMembersActivity.this);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Builds the EditText's bounds from its window position and size and tests the touch
        // against them.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // For example, an EditText at (40, 300) sized 600x120 spans x 40..640 and y 300..420;
            // a touch at (100, 350) is inside, so this returns false and the keyboard stays.
            // Touches exactly on an edge count as outside because of <= and >=.
            return event.getX() <= left || event.getX() >= right || event.getY() <= top || event.getY() >= bottom;
        }
        // With no focused view, or focus on something that is not an EditText, the keyboard is
        // dismissed on every press.
        return true;
    }


    /**
     * The back key is consumed (returns true) and super is not called for it, so the activity
     * closes only if the presenter closes it; all other keys get the default handling.
     */
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean flag = true;
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
        } else {
            flag = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return flag;
    }

    @Override
    public void setPermissionType(String permissionType) {
        mPermissionType = permissionType;
        setInviteVisibility(false);
    }

    @Override
    public void setInviteVisibility(boolean isEnable) {
        // A permission type of "4" makes this a no-op; otherwise the invite row and its footer
        // always switch together, with null checks for calls that arrive before the header is
        // inflated.
        if (!TextUtils.equals(mPermissionType, "4")) {
            if (rlMemberInvite != null) {
                rlMemberInvite.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            }
            if (vInviteFooter != null) {
                vInviteFooter.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Wraps the member adapter so the invite header scrolls as the list's first row.
     */
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;

    @Override
    public void setMemberData(List<ParticipantMemberBean> dataList) {

        // The first call creates the adapter, adds the invite header and installs the item
        // listeners; later calls only replace data on that same adapter, so the header and
        // listeners are attached once. Both branches clear the adapter's search text.
        if (mForumMembersListAdapter == null) {
            mForumMembersListAdapter = new ForumMembersListAdapter(getContext(), dataList);
            mForumMembersListAdapter.setSearchContent("");
            adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mForumMembersListAdapter);
            adapterWrapper.addHeaderView(vListHeader);
            mRefreshLoadLayout.setAdapter(adapterWrapper);

            mForumMembersListAdapter.setItemClickListener(new ForumMembersListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ParticipantMemberBean membersBean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
                    if (membersBean != null) {
                        if (TextUtils.equals(mPermissionType, "4")) {
                        }
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    // Long press offers removal only to permission types "1" and "2";
                    // showOperationDialog then narrows this to type "1".
                    if (TextUtils.equals(mPermissionType, "1") || TextUtils.equals(mPermissionType, "2")) {
                        ParticipantMemberBean membersBean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
                        if (membersBean != null) {
                            //管理员 弹框删除
                            showOperationDialog(membersBean, beVisitedFeedId);
                        }
                    }
                }
            });

        } else {
            mForumMembersListAdapter.setSearchContent("");
            mForumMembersListAdapter.setData(dataList);
        }
    }

    /**
     * 初始化动画显示
     *
     * @param memberList    显示数据的现实集合
     * @param mForumMembers 原始集合
     */
    @Override
    public void setAnimationShow(List<ParticipantMemberBean> memberList, List<TNPSearchGroupMemberOutput> mForumMembers) {

        //数据集合属性上是否超过20？
        boolean isMore = true;
        // An empty or null display list shows the search-empty page and turns off load-more, even
        // if the raw page was full.
        if (memberList != null && memberList.size() > 0) {
            showDataView();
            setMemberData(memberList);

            // The page-size test uses the raw result list, not the display list. With
            // mSearchDataRows at 20, a raw page of 20 rows keeps load-more on, while 13 rows turns
            // it off. Both branches end the current load first.
            if (mForumMembers != null && mForumMembers.size() >= mSearchDataRows) {//达到每页要展示的成员数，则出现加载
                finishLoad();
                setHasMore(isMore);
            } else {//不足每页要展示的成员数,则隐藏加载
                isMore = false;
                finishLoad();
                setHasMore(isMore);
            }

        } else { //数据集合为空，显示空页面
            // Stops the load spinner so a load-more that returned nothing doesn't stay pending.
            showSearchEmpty();
            finishLoad();
            setHasMore(false);
        }
    }

    //删除成员弹框
    public void showOperationDialog(final ParticipantMemberBean membersBean, final String groupId) {
        //当前操作的成员 不是管理员
        if (!TextUtils.equals(membersBean.getPermissionType(), "1")) {
            // A member whose own type is "1" is never offered for removal, and the current user
            // must also be type "1"; a type "2" long press passes the earlier check but shows no
            // dialog.
            if (TextUtils.equals(mPermissionType, "1")) {
                //只有管理员可以删除成员
                showRemoveMemberDialog(membersBean, groupId);
            }
        }
    }

    private void showRemoveMemberDialog(final ParticipantMemberBean membersBean, final String groupId) {
        // A null or empty nickname becomes "", so the formatted question never contains the word
        // "null".
        String memberNickName = !TextUtils.isEmpty(membersBean.getNickname()) ? membersBean.getNickname() : "";
        String msg = String.format(getResources().getString(R.string.forum_member_delete_ask), memberNickName);
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(msg);
        dialogBean.setTitleColor(getResources().getColor(R.color.c28));
        dialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        dialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        dialogBean.setLeftButText(getResources().getString(R.string.cancel));
        dialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(this, dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of 0 starts the deletion; any other value leaves the member in
                // place.
                if (result == 0) {
                    if (mPresenter != null) {
                        mPresenter.deleteMember(membersBean, groupId);
                    }
                }
            }
        });
    }

    private class okCallBack implements Resolve<Integer> {
        private ParticipantMemberBean bean;
        private String groupId;

        public okCallBack(ParticipantMemberBean bean, String groupId) {
            this.bean = bean;
            this.groupId = groupId;
        }

        @Override
        public void call(Integer result) {
            if (result == 2) {
                mPresenter.deleteMember(bean, groupId);
            }
        }
    }

    /**
     * Each of the three show methods makes one pane visible and hides the other two, so the list,
     * search-empty and no-network pages never overlap.
     */
    @Override
    public void showDataView() {
        mRefreshLoadLayout.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEmpty() {
        mRefreshLoadLayout.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetView() {
        mRefreshLoadLayout.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.VISIBLE);
        // The no-network page's retry button runs the same data request as the first load.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.getGroupMemberData();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to release its resources before its reference and the ids are
        // cleared.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        mForumMembersListAdapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped member in the adapter and opens that member's card, with visitFeedId
        // as the viewer and the member's card id as the target.
        ParticipantMemberBean membersBean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
        if (membersBean != null) {
            //进入名片
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame(this, visitFeedId, membersBean.getCardId(), "");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.equals(mPermissionType, "1") || TextUtils.equals(mPermissionType, "2")) {
            ParticipantMemberBean membersBean = (ParticipantMemberBean) mForumMembersListAdapter.getItem(position);
            if (membersBean != null) {
                //管理员 弹框删除
                showOperationDialog(membersBean, beVisitedFeedId);
            }
        }
        // Always returns true, so the long press counts as handled even when no dialog is shown.
        return true;
    }

    @Override
    public void finishLoad() {
        mRefreshLoadLayout.finishLoad(false);
    }

    @Override
    public void setHasMore(boolean isMore) {
        mRefreshLoadLayout.setHasMore(isMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the presenter decides by requestCode.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
