/*
 * Lets the user pick one of their forums as the target for sharing the content passed in the
 * "shardbean" extra. A header icon opens a card picker through the presenter, which reports the
 * chosen card back through setFeedId and setExpand. The content view builds the presenter,
 * registers its receiver, sets up a vertical RecyclerView and asks for forum data. Tapping a forum
 * opens a ShareDialog bound to the presenter, and the presenter's ShareStatus result shows a toast
 * and closes the screen. Both the header back button and the back key close with the exit_up_out
 * animation.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.view.base.TitleBarIconView;
import com.syvero.forum.R;
import com.syvero.forum.adapter.SelectForumAdapter;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.presenter.SelectForumPresenter;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class SelectForumActivity extends ContentTitleActivity implements SelectForumContract.View, AdapterView.OnItemClickListener {
    private RecyclerView recycleview;
    private SelectForumAdapter adapter;
    private SelectForumContract.Presenter mPresenter;
    /**
     * Used as the right item's order in addRightItem; the rest of the class looks that item up
     * with the literal 1, so the two must match.
     */
    private final int DEFAULT_ORDER = 1;
    /**
     * The empty string means no specific card is chosen; it is passed to SelectCard when the
     * picker opens.
     */
    private String mFeedId = "";
    private View nodataview;
    private ShareContentBean bean;
    /**
     * The share dialog, built once in onCreateContentView and reused for every item click.
     */
    private ShareDialog builder;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.exit_up_out);
            }
        });
        builder.setTitle(R.string.selectforum_title);

        builder.addRightItem(DEFAULT_ORDER, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Marks the icon expanded before the picker opens; the presenter can later
                // collapse it through setExpand.
                mHeader.getRightItemHolder(1).setExpand(true);
                mPresenter.SelectCard(view, mFeedId);//点击选择底部popuwindow
            }
        }, null, R.drawable.icon_forum_card_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        return builder.build();
    }

    @Override
    public void setFeedId(TNPFeed feed) {//此处的feed为选择的card卡片
        if (!TextUtils.isEmpty(feed.getFeedId())) {
            if (feed.getFeedId().equals("-1")) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
            } else {
                mFeedId = feed.getFeedId();
                if (mFeedId.startsWith("o_") || mFeedId.startsWith("s_")) {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
                } else {
                    mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
                }
                if (!TextUtils.isEmpty(feed.getAvatarId())) {
                    mHeader.getRightItemHolder(1).setIcon(feed.getAvatarId());
                }
            }
        } else {
            mFeedId = "";
            mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        }
    }

    @Override
    public void setExpand(boolean isUp) {
        mHeader.getRightItemHolder(1).setExpand(isUp);

    }

    @Override
    public View onCreateContentView() {
        // This touches mHeader, so the header must already be built when the content view is
        // created.
        mHeader.getRightItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        mPresenter = new SelectForumPresenter(this);
        mPresenter.RegisterReceiver();
        // The content to share; it is handed unchanged to the dialog on each item click.
        bean = (ShareContentBean) getIntent().getSerializableExtra("shardbean");
        // The adapter starts with no list; replaceList fills it once data arrives.
        adapter = new SelectForumAdapter(this, null);
        builder = new ShareDialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.activity_forum_select_share, null);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        if (recycleview != null) {
            recycleview.setLayoutManager(llm);
            recycleview.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(this);
        nodataview = view.findViewById(R.id.nodataview);
        // The first load uses an empty feed id, the same as mFeedId's starting value.
        mPresenter.getForumData("");
        return view;
    }

    @Override
    public void showForumListData(List<MyForum> forumList) {
        // When the result is null or empty, the placeholder appears and the adapter keeps whatever
        // list it already had.
        if (forumList != null && forumList.size() > 0) {
            adapter.replaceList(forumList);
            nodataview.setVisibility(View.GONE);
        } else {
            nodataview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ShareStatus(boolean status, String msg) {
        // Success and failure differ only in the toast; the screen closes either way.
        if (status) {
            ToastUtil.showOkToast(getResources().getString(R.string.sharesucceed));
        } else {
            ToastUtil.showErrorToast(getResources().getString(R.string.shareerror));
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter != null) {
            // The clicked position indexes the adapter's current list to find the target forum.
            List<MyForum> groupList = adapter.getList();
            MyForum feed = groupList.get(i);
            if (feed != null) {//点击转发
                if (mPresenter != null) {
                    builder.showDialog(mPresenter, bean, feed);
                }
            }
        }
    }


    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void setPresenter(SelectForumContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press the screen finishes with the exit_up_out animation instead of the
        // default one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0, R.anim.exit_up_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreateContentView, matching its RegisterReceiver
        // call.
        mPresenter.onDestroyPresenter();
    }


}
