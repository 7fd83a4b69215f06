/*
 * Lists more group-post results for one search type, with load-more paging. startAty packs the
 * type code, the type name and the trimmed key into the intent, and TGroupPostMorePresenter reads
 * them in initDataForActivity. Paging and retry both take the current key from the presenter. The
 * presenter calls back into the show methods and refreshComplete to switch states and end a load.
 */
package com.syvero.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchGroupPostAdapter;
import com.syvero.search.base.view.impl.MvpBaseActivity;
import com.syvero.search.presenter.TGroupPostMorePresenter;
import com.syvero.search.util.EmptyViewUtil;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.RefreshLoadLayout;

public class TGroupPostMoreActivity extends MvpBaseActivity<TGroupPostMorePresenter> implements View.OnClickListener, EmptyViewUtil.OnRetryListener {
    private TGroupPostMorePresenter mPresenter;
    private RefreshLoadLayout refreshLoadLayout;
    private RecyclerView searchRv;
    private TextView categoryTv;
    private LinearLayout searchLl;
    private EmptyViewUtil emptyViewUtil;

    /**
     * Uses the same fast-click guard and key trimming as the other search screens: empty becomes
     * null, e.g. " news " becomes "news". It starts with plain startActivity, so no result comes
     * back.
     */
    public static void startAty(Activity context, String searchTypeCode, String searchTypeName, String searchKey) {
        if (TSearchUtil.isFastClick(context)) {
            return;
        }

        Intent intent = new Intent(context, TGroupPostMoreActivity.class);
        intent.putExtra("searchTypeCode", searchTypeCode);
        intent.putExtra("searchTypeName", searchTypeName);
        intent.putExtra("searchKey", TextUtils.isEmpty(searchKey) ? null : searchKey.trim());
        context.startActivity(intent);
    }

    @Override
    public View getView() {
        View view = View.inflate(this, R.layout.activity_tgroup_post_more, null);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        searchLl = (LinearLayout) view.findViewById(R.id.ll_search);
        categoryTv = (TextView) view.findViewById(R.id.tv_category);
        refreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.refresh_load);
        searchRv = (RecyclerView) view.findViewById(R.id.id_content_view);

        emptyViewUtil = new EmptyViewUtil(view, this);

        // Each load-more request asks the presenter for the next page of the stored key.
        refreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout loadLayout) {
                super.onLoad(loadLayout);
                String mSearchKey = mPresenter.getSearchKey();
                mPresenter.loadMore(mSearchKey);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchRv.setLayoutManager(manager);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = getPresenter();
        mPresenter.initData(getIntent());
    }


    @Override
    public void onRetry() {
        // Retry reruns the search from the presenter's stored key.
        String keyword = mPresenter.getSearchKey();
        mPresenter.actionSearch(keyword);
    }

    public void setAdapter(TSearchGroupPostAdapter adapter) {
        searchRv.setAdapter(adapter);
    }

    @Override
    public TGroupPostMorePresenter bindPresenter() {
        return new TGroupPostMorePresenter(this);
    }

    /**
     * Jumps the list back to its first row.
     */
    public void scrollToPosition() {
        TSearchUtil.scrollToPosition(searchRv, 0);
    }

    public void showErrorView() {
        // Error and empty states hide the whole search section, not just the list.
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showErrorView();
    }

    public void setCategory(String category) {
        categoryTv.setText(category);
    }

    public void showResultView(boolean isLoadEnabled) {
        // isLoadEnabled sets whether more pages remain and is also passed to finishLoad. For
        // example, false marks the list as having no further pages.
        refreshLoadLayout.setHasMore(isLoadEnabled);
        refreshLoadLayout.finishLoad(isLoadEnabled);
        searchLl.setVisibility(View.VISIBLE);
        emptyViewUtil.hideErrorView();
    }

    public void refreshComplete() {
        // Ends the current load with true, the same value showResultView passes when more pages
        // remain.
        refreshLoadLayout.finishLoad(true);
    }

    public void showEmptyView() {
        searchLl.setVisibility(View.GONE);
        emptyViewUtil.showEmptyView();
    }

    @Override
    public void onClick(View view) {
        // The back icon simply closes this screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
