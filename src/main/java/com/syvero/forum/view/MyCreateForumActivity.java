/*
 * Shows the list of forums the current user created, with pull-down refresh, tap to open, and a
 * long-press popup that confirms deletion. The activity stays passive: initDataFromFront reads the
 * intent extras, builds the presenter and picks the title, onCreateContentView inflates the list,
 * and setViewListener forwards every list event to the presenter, which pushes results back
 * through setData, showData, refreshData and listViewRefreshComplete. onResume asks the presenter
 * to reload each time the screen comes back. An RxBus subscription closes the screen with result
 * code 14 when a deletion broadcast arrives, and onDestroy drops that subscription before
 * releasing the presenter.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyCreateForumAdapter;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.presenter.MyCreateForumPresenter;
import com.syvero.forum.widget.CCardPopupWindow;
import com.calsatec.customView.pulltorefresh.PullToRefreshBase;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshListView;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 我创建的圈子
 */
public class MyCreateForumActivity extends ContentTitleActivity implements MyCreateForumContract.View {

    //我创建的圈子列表
    private PullToRefreshListView groupPullToRefreshListView;
    /**
     * Created lazily by the first non-null list passed to setData; later lists are handed to the
     * same adapter instead of building a new one.
     */
    private MyCreateForumAdapter mAdapter;
    /**
     * Built in initDataFromFront only when the intent has extras; setPresenter may also replace
     * it.
     */
    private MyCreateForumContract.Presenter mPresenter;
    /**
     * Chooses the title and isShowLeftText in initDataFromFront, and is passed to the presenter.
     */
    private String fromType;

    /**
     * Must be set by initDataFromFront before onCreateHeader reads it for the title.
     */
    private int titleId;
    private boolean isShowLeftText;
    /**
     * Root of the inflated layout, kept as the anchor for the delete popup.
     */
    private View mView;
    //RxBus eventID = "refresh_setting_info_date" 发送消息退出
    private CompositeSubscription mSubscriptions;
    /**
     * A new popup is built on each showDeleteDialog; its click handler dismisses it through this
     * field.
     */
    private CCardPopupWindow deleteFriendPopupWindow;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras the presenter is not built here, and later calls on mPresenter depend on
        // setPresenter having supplied one.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromType = getIntent().getStringExtra("fromType");
            String currentCardFeedId = getIntent().getStringExtra("currentCardFeedId");
            String beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            mPresenter = new MyCreateForumPresenter(this, fromType, currentCardFeedId, beVisitedFeedId);
        }
        // "fromTypeForShow" gives the my_forum title with isShowLeftText false; "fromTypeLayout",
        // any other value and null all give event_my_created_forum with true.
        if ("fromTypeForShow".equals(fromType)) {
            titleId = R.string.my_forum;
            isShowLeftText = false;
        } else if ("fromTypeLayout".equals(fromType)) {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        } else {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        }
        // Created here so initDataForActivity can add the bus subscription to it.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(titleId);
        // Either branch installs a listener that hands the back tap to the presenter's
        // onBackPressed.
        if (isShowLeftText) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        //删除我创建的圈子，刷新界面，返回卡片主页
        Subscription msubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent e) {
                        return e != null && TextUtils.equals(e.getAction(), "refresh_setting_info_date");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000)
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent event) {
                        // Only an event whose "isDel" extra is true closes the screen; the caller
                        // receives result code 14.
                        if (event != null && event.getBooleanExtra("isDel", false)) {
                            setResult(14);
                            finish();
                        }
                    }
                });
        // Kept in the composite so onDestroy can unsubscribe it.
        if (msubscription != null) {
            mSubscriptions.add(msubscription);
        }
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_my_create_forum, null);
        //创建圈子列表
        groupPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.group_listview);
        // Only pulling from the start of the list is enabled, so the pull-down callback is the
        // refresh path.
        if (groupPullToRefreshListView != null) {
            groupPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //创建圈子单击
        groupPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onListViewItemClick(parent, view, position, id);
            }
        });
        //创建圈子长按
        groupPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for it.
                return true;
            }
        });
        groupPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullUpToRefresh();
            }
        });
    }

    @Override
    public void setData(List<TNPFeed> dataList) {
        // A null list shows the empty placeholder; a non-null list, even an empty one, goes to the
        // adapter.
        if (dataList != null) {
            if (mAdapter == null) {
                mAdapter = new MyCreateForumAdapter(getContext(), dataList, true);
                groupPullToRefreshListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
            }
        } else {
            showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388); //没有创建的圈子
        }
    }

    /**
     * Hides any earlier placeholder first, so a second call with data clears it; a null list makes
     * setData show it again.
     */
    @Override
    public void showData(List<TNPFeed> groupListData) {
        dismissNoDataView();
        setData(groupListData);
    }

    /**
     * Called by the presenter once a load ends to stop the pull-to-refresh indicator.
     */
    @Override
    public void listViewRefreshComplete() {
        groupPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showDeleteDialog(final int position, final String cardId, final String groupId) {
        // getContext returns this activity, so the cast holds. Every button click dismisses the
        // popup, but only the button with id reject calls deleteGroup, with the position and ids
        // captured when the dialog was opened.
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFriendPopupWindow != null) {
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.reject) {
                    mPresenter.deleteGroup(position, cardId, groupId);
                }
            }
        });
        // Button1 is styled as a small padded heading and button2 as the delete action; both use
        // the rect background.
        deleteFriendPopupWindow.getButton1().setTextSize(14F);
        deleteFriendPopupWindow.getButton1().setPadding(0, ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.bubble));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        deleteFriendPopupWindow.getButton1().setText(R.string.forum_delete_title);
        deleteFriendPopupWindow.getButton2().setText(R.string.forum_delete);
        // Anchored to the content root and shown centred at the bottom of the window.
        deleteFriendPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showImageViewPromptShort(String text) {
        ToastUtil.showImageViewPromptShort(text);
    }

    @Override
    public void showTextViewPromptShort(String text) {
        ToastUtil.showTextViewPrompt(text);
    }

    /**
     * Only redraws the adapter's current data; before the first setData there is no adapter and
     * nothing happens.
     */
    @Override
    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();//刷新页面
        }
    }

    @Override
    public void setPresenter(MyCreateForumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so the list reloads whenever the user
        // returns here.
        mPresenter.updateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops bus events from reaching this activity once it is being torn
        // down.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        fromType = null;
        mAdapter = null;
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
