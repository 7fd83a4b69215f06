/*
 * Shows the group categories from local storage and returns the one the user picks. initData reads
 * the list through ForumProvider. When that list is empty, it requests the categories from
 * TNPForumService; the callback stores them through CategoryService on a ThreadPool thread, reads
 * the list back from the provider, and posts it to the view on the UI thread. onNextPressed
 * returns the view's selected category under the extra "newType" with RESULT_OK and finishes the
 * activity.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.listener.ToonCallback;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.tutils.ThreadPool;

import java.util.List;

public class ForumCategoryPresenter implements ForumCategoryContract.Presenter {
    private ForumCategoryContract.View mView;
    private List<TNPSubscribeCategory> mCategoryList;

    public ForumCategoryPresenter(ForumCategoryContract.View view) {
        this.mView = view;
    }

    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    @Override
    public void initData() {
        final ForumProvider provider = new ForumProvider();
        mCategoryList = provider.obtainGroupClassifyList();
        // A null view also takes the fetch path, so the else branch only runs with a non-null view
        // and a non-empty cached list.
        if (mCategoryList == null || mCategoryList.size() <= 0 || mView == null) {
            ToonCallback<GroupClassisyBean> groupClassifyBeanToonCallback = new ToonCallback<GroupClassisyBean>() {
                @Override
                public void onSuccess(PhenixMeta meta, final GroupClassisyBean data) {
                    // Storing and re-reading run on a pool thread; the result is passed back with
                    // runOnUiThread, and mView is checked again there because onDestroyPresenter
                    // may have cleared it in the meantime.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null) {
                                final List<TNPSpreadCategory> spreadCategories = data.getList();
                                if (spreadCategories != null) {
                                    CategoryService.getCategoryService().addOrUpdateCategoryClassify(spreadCategories);
                                    mCategoryList = provider.obtainGroupClassifyList();
                                    if (mCategoryList != null && mCategoryList.size() > 0 && mView != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mView != null) {
                                                    mView.setDataList(mCategoryList);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }

                // A failed fetch is ignored: the view gets no list and no message.
                @Override
                public void onFail(int errorCode) {

                }
            };
            TNPForumService.getGroupClassifyCategory(null, groupClassifyBeanToonCallback);
        } else {
            mView.setDataList(mCategoryList);
        }

    }

    @Override
    public void onNextPressed() {
        Intent intent = new Intent();
        intent.putExtra("newType", mView.getSelectedCategory());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Background callbacks that are still running then find mView null and skip their UI
        // update.
        mView = null;
        mCategoryList = null;
    }
}
