/*
 * Keeps the forum's ids, the sort flag, the creator flag and the current type list, read from the
 * launching Intent by initPresenter, which must run first. Requests go through the model on an IO
 * thread and report to the view on the main thread; all subscriptions share one
 * CompositeSubscription cancelled in onDestroyPresenter. Sorting opens a second copy of this
 * screen with isSort set: drags swap entries in its list, updateTypeSort saves the order and
 * finishes with RESULT_OK, and this screen then reloads its list.
 */
package com.syvero.forum.content.content.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.model.TopicTypeManageModel;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.content.view.TopicTypeAddActivity;
import com.syvero.forum.content.content.view.TopicTypeManageActivity;
import com.syvero.forum.model.MyForumModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a forum's topic types: the list, and for the forum's creator adding, removing and
 * (in sort mode) reordering them.
 */
public class TopicTypeManagePresenter implements TopicTypeManageContract.Presenter {
    /**
     * Request codes that onActivityResult tells apart: add screen versus sort screen.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_SORT = 2;
    /**
     * Permission value that marks the creator, both from MyForumModel and when passed on as a
     * string.
     */
    private static final int PERMISSION_CREATOR = 1;
    /**
     * sourceChannel of the topic type list opened from this screen.
     */
    private static final int SOURCE_MANAGE = 2;
    private TopicTypeManageContract.View mView;
    private final TopicTypeManageContract.Model mModel = new TopicTypeManageModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private String mFeedId;
    private String mGroupFeedId;
    private String mGroupName;
    private boolean mIsSort;
    private boolean mIsCreator;
    /**
     * Replaced by each loaded list; the same reference is handed to the view, and swaps and the
     * saved order work on it.
     */
    private List<TopicTypeListBean> mList = new ArrayList<>();

    public TopicTypeManagePresenter(TopicTypeManageContract.View view) {
        mView = view;
    }

    @Override
    public void initPresenter(Intent intent) {
        // With no intent every field stays null or false, so the screen acts as a non-creator
        // outside sort mode.
        if (intent == null) {
            return;
        }
        mFeedId = intent.getStringExtra("feedId");
        mGroupFeedId = intent.getStringExtra("groupFeedId");
        mGroupName = intent.getStringExtra("groupName");
        mIsSort = intent.getBooleanExtra("isSort", false);
        // A null permission counts as not creator, which also guards the unboxing in the
        // comparison below.
        Integer permission = new MyForumModel().getPermissionType(mFeedId, mGroupFeedId);
        mIsCreator = permission != null && permission == PERMISSION_CREATOR;
    }

    @Override
    public boolean isForumCreator() {
        return mIsCreator;
    }

    @Override
    public boolean isSort() {
        return mIsSort;
    }

    @Override
    public void moveItemPosition(int fromPosition, int toPosition) {
        // Out-of-range positions, such as -1 for a holder no longer in the adapter, are ignored.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mList.size() || toPosition >= mList.size()) {
            return;
        }
        // Exchanges just the two entries: from 0 to 2 on [A, B, C] gives [C, B, A], not [B, C, A].
        Collections.swap(mList, fromPosition, toPosition);
    }

    @Override
    public void obtainTypeList() {
        ObtainTypeListInput input = new ObtainTypeListInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        mSubscription.add(mModel.requestObtainTypeList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObtainTypeListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed load shows the empty mode, not the introduction.
                            mView.contentShowMode(TopicTypeManageContract.View.MODE_EMPTY);
                        }
                    }

                    @Override
                    public void onNext(ObtainTypeListOutput output) {
                        if (mView == null) {
                            return;
                        }
                        // A null output or list becomes an empty list, so the size checks and
                        // updateTypeSort never see null.
                        mList = output == null || output.getList() == null ? new ArrayList<TopicTypeListBean>() : output.getList();
                        mView.updateTypeList(mList);
                        mView.contentShowMode(mList.isEmpty() ? TopicTypeManageContract.View.MODE_INTRODUCTION
                                : TopicTypeManageContract.View.MODE_TYPELIST);
                    }
                }));
    }

    @Override
    public void delTypeItem(TopicTypeListBean item) {
        DelTypeItemInput input = new DelTypeItemInput();
        // item must not be null; only its id is sent.
        input.setClassifyId(item.getClassifyId());
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        mSubscription.add(mModel.requestDelTypeItem(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DelTypeItemOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DelTypeItemOutput output) {
                        // Only the view is told, with the returned output; mList is not edited
                        // here.
                        if (mView != null && output != null) {
                            mView.delOneItem(output);
                        }
                    }
                }));
    }

    @Override
    public void openTopicTypeAddActivity() {
        // Needs a live view: mView is not checked, so calling this after onDestroyPresenter throws
        // NullPointerException.
        Activity activity = mView.getCurrentActivity();
        Intent intent = new Intent(activity, TopicTypeAddActivity.class);
        intent.putExtra("feedId", mFeedId);
        intent.putExtra("groupFeedId", mGroupFeedId);
        // REQUEST_ADD makes onActivityResult read the added item from the result.
        activity.startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void openForumTypeActivity(TopicTypeListBean bean) {
        // The creator flag goes on as "1", otherwise "0"; the type id goes as a string, e.g. 42
        // becomes "42".
        ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(), SOURCE_MANAGE, mFeedId, mGroupFeedId,
                String.valueOf(mIsCreator ? PERMISSION_CREATOR : 0), bean.getClassifyName(), String.valueOf(bean.getClassifyId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || mView == null) {
            return;
        }
        if (requestCode == REQUEST_ADD && data != null) {
            // A new type returned under this key is added to the view directly, without reloading
            // the list.
            TopicTypeListBean added = (TopicTypeListBean) data.getSerializableExtra("addedTypeItem");
            if (added != null) {
                mView.addOneItem(added);
            }
        } else if (requestCode == REQUEST_SORT) {
            // After a saved sort, the whole list is fetched again to show the new order.
            obtainTypeList();
        }
    }

    @Override
    public void openSelf() {
        Activity activity = mView.getCurrentActivity();
        Intent intent = new Intent(activity, TopicTypeManageActivity.class);
        intent.putExtra("feedId", mFeedId);
        intent.putExtra("groupFeedId", mGroupFeedId);
        intent.putExtra("groupName", mGroupName);
        // Opens this same screen again in sort mode; its updateTypeSort finishes it with
        // RESULT_OK, which leads to the reload above.
        intent.putExtra("isSort", true);
        activity.startActivityForResult(intent, REQUEST_SORT);
    }

    /**
     * Sends the list's order as it now stands, then closes the sort screen.
     */
    @Override
    public void updateTypeSort() {
        // Ids follow mList's current order, e.g. types with ids 7, 3, 9 after dragging give ["7",
        // "3", "9"]; an empty list sends an empty array.
        String[] ids = new String[mList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(mList.get(i).getClassifyId());
        }
        UpdateTypeListInput input = new UpdateTypeListInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        input.setClassifyIds(ids);
        mSubscription.add(mModel.updateTypeList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            Activity activity = mView.getCurrentActivity();
                            // RESULT_OK tells the screen that opened this one to reload.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // A CompositeSubscription stays unsubscribed, so requests started after this are cancelled
        // at once; the presenter is not reusable.
        mSubscription.unsubscribe();
        mView = null;
    }
}
