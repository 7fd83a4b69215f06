/*
 * Sends the new type's name with the stored feed and group feed ids, shows a loading dialog while
 * the request runs on an IO thread, and hands the result to the view on the main thread. setFeedId
 * and setGroupFeedId must come before addTypeItem, or the request carries nulls.
 * onDestroyPresenter cancels the request and drops the view, which is why every callback checks
 * mView.
 */
package com.syvero.forum.content.content.presenter;

import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.content.model.TopicTypeAddModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the screen that adds a topic type to a forum.
 */
public class TopicTypeAddPresenter implements TopicTypeAddContract.Presenter {
    private TopicTypeAddContract.View mView;
    private final TopicTypeAddContract.Model mModel = new TopicTypeAddModel();
    private String mFeedId;
    private String mGroupFeedId;
    private Subscription mSubscription;

    public TopicTypeAddPresenter(TopicTypeAddContract.View view) {
        mView = view;
    }

    @Override
    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    @Override
    public void setGroupFeedId(String groupFeedId) {
        mGroupFeedId = groupFeedId;
    }

    @Override
    public void addTypeItem(String classfyName) {
        AddTypeItemInput input = new AddTypeItemInput();
        input.setClassifyName(classfyName);
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        // Only the latest request's subscription is kept, so onDestroyPresenter cancels that one
        // alone.
        mSubscription = mModel.requestAddTypeItem(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddTypeItemOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and the view gets no result or message.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(AddTypeItemOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The output is passed as received; it is not checked for null.
                            mView.handleAddResult(output);
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Releases the view; a later addTypeItem still sends its request but shows nothing.
        mView = null;
    }
}
