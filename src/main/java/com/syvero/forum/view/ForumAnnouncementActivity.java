/*
 * Shows a forum's announcements as a list and hands every user action to a presenter built in
 * onCreateContentView. The intent extras supply a visitor feed id, a forum feed id and an aspect
 * string. An aspect of "1" marks a manager, and only a manager gets the publish header button and
 * long-press handling. The presenter reports back through showData, showEmpty, showNonNetwork and
 * the toast and dialog methods, which switch between the list and the empty view. Activity
 * results, finish and destroy are also passed to the presenter, and destroy clears the presenter
 * field.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.CommonConfig;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAnnouncementAdapter;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.interfaces.OnItemClickListenerThrottle;
import com.syvero.forum.presenter.ForumAnnouncementPresenter;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.List;

public class ForumAnnouncementActivity extends ContentTitleActivity implements ForumAnnouncementContract.View {
    private ForumAnnouncementAdapter mAdapter;
    private ForumAnnouncementContract.Presenter mPresenter;
    private ListView mAnnounceList;
    private View mView;
    private String mAspect;
    private String mCardFeedId;
    private String mForumFeedId;
    private ToonEmptyView mToonEmptyView;
    /**
     * Skin colour read once in onCreateContentView and used only to tint the empty-state icon.
     */
    private int mainColor;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent data = getIntent();
        mAspect = data.getStringExtra(CommonConfig.ASPECT);
        mCardFeedId = data.getStringExtra("visitFeedId");
        mForumFeedId = data.getStringExtra("beVisitFeedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView)
                .setMiddleTitle(getString(R.string.announcement))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Non-managers get a header with only a title and a back button, so they have no way to
        // start publishing.
        if (isManager()) {
            builder.setRightButton(R.string.released, new View.OnClickListener() { //发布
                @Override
                public void onClick(View v) {
                    mPresenter.rightButtonClick();
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter's constructor takes the ids read in initDataFromFront, so those extras
        // must already be read when this runs or it gets nulls.
        mPresenter = new ForumAnnouncementPresenter(this, mCardFeedId, mForumFeedId);
        mView = View.inflate(getContext(), R.layout.activity_forum_announcement_list, null);
        mAnnounceList = (ListView) mView.findViewById(R.id.forum_announce_list);
        mToonEmptyView = (ToonEmptyView) mView.findViewById(R.id.empty_view);
        mainColor = ContentSkinUtil.getColor("mainColor");
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Item taps arrive through onItemClickBack and go to the presenter unchanged, with the raw
        // adapter arguments.
        mAnnounceList.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> adapterView, View view, int position, long id) {
                mPresenter.listItemClick(adapterView, view, position, id);
            }
        });
        if (isManager()) {
            mAnnounceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    mPresenter.onItemLongClickListener(adapterView, view, position, id);
                    // Returning true consumes the long press, so Android does not also deliver a
                    // normal item click when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // This is the first load, made after the presenter exists; its outcome comes back through
        // showData or showNonNetwork.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<ForumAnnouncementBean> data) {
        // A null list and an empty list both show the empty view. A new adapter is built on every
        // call, so each load replaces the whole list rather than merging into it.
        showEmpty(data == null || data.size() == 0);
        mAdapter = new ForumAnnouncementAdapter(getContext(), data);
        mAnnounceList.setAdapter(mAdapter);
    }

    @Override
    public void showTextViewPrompt(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void showErrorToast(String msg) {
        // Null or empty messages are dropped without showing anything; showOkToast behaves the
        // same way.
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

    @Override
    public void showDeleteDialog(final ForumAnnouncementBean data, final int position) {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.announcement_delete));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(this.getResources().getString(R.string.forum_ok));
        commonBean.setRightButColor(getResources().getColor(R.color.c14));
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(
                ForumAnnouncementActivity.this,
                commonBean,
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Only a result of 0 deletes. The null check covers a dialog answered
                        // after onDestroy has already cleared the presenter.
                        if (result == 0 && mPresenter != null) {
                            mPresenter.deleteAnnouncement(data, position);
                        }
                    }
                });
    }

    @Override
    public void showNonNetwork() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        mAnnounceList.setVisibility(View.GONE);
        // Tapping the no-network view retries the same load that initDataForActivity started.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            mToonEmptyView.setVisibility(View.VISIBLE);
            mAnnounceList.setVisibility(View.GONE);
            Drawable d = getResources().getDrawable(R.drawable.forum_announce_list_empty);
            d = ContentSkinUtil.getDrawableWithColor(d, mainColor);
            mToonEmptyView.setIconText(d, getString(R.string.forum_announce_list_empty));
            // The title view is looked up by id inside the empty view and may be absent, so it is
            // centred only when it is found.
            TextView tvTitle = (TextView) mToonEmptyView.findViewById(R.id.tv_view_common_empty_title);
            if (tvTitle != null) {
                tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        } else {
            mToonEmptyView.setVisibility(View.GONE);
            mAnnounceList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return ForumAnnouncementActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered; the presenter decides which request codes matter.
        mPresenter.dealBackData(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        // Clearing the field is what lets the delete-dialog callback detect that the screen is
        // gone.
        mPresenter = null;

    }

    @Override
    public void finish() {
        // The presenter's handleResult runs before super.finish, so anything it sets on the
        // activity happens while the activity is still open.
        mPresenter.handleResult();
        super.finish();
    }

    protected boolean isManager() {
        // Only the exact string "1" counts; a null or any other aspect means a plain member.
        return "1".equals(mAspect);
    }
}
