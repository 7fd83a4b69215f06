/*
 * Shows categories in a vertical RecyclerView for the user to pick one, with a header confirm
 * button that starts disabled and becomes enabled once any row is tapped. The presenter is created
 * in initDataFromFront. initDataForActivity then attaches the adapter and asks the presenter for
 * data, which comes back through setDataList. The category passed in by the caller becomes the
 * adapter's initial selection, and getSelectedCategory reports the adapter's current choice. Back
 * closes the screen, first setting a result when the caller marked itself with a from-where value
 * of "1".
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumCategoryAdapter;
import com.syvero.forum.adapter.RecycleViewDivider;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.listener.OnItemClickListener;
import com.syvero.forum.presenter.ForumCategoryPresenter;

import java.util.List;

/**
 * 选择群动态分类页面
 */
public class ForumCategoryActivity extends ContentTitleActivity implements ForumCategoryContract.View {
    private ForumCategoryAdapter mAdapter;
    private ForumCategoryContract.Presenter mPresenter;
    /**
     * Read from the extras bundle; only the value "1" changes what back does, and null or any
     * other value just finishes.
     */
    private String mFromWhere;
    /**
     * Initial selection handed to the adapter; stays null when the launching intent has no such
     * extra.
     */
    private String mSelectedCategory;
    private RecyclerView mRecyclerView;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder header = new Header.Builder(this, headerContainer);
        header.setTitle(R.string.forum_select_category);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        header.setRightButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only delegates; what happens with the selection is up to the presenter.
                mPresenter.onNextPressed();
            }
        });
        return header.build();
    }

    @Override
    public void onBackPressed() {
        // When mFromWhere is "1" the caller gets RESULT_OK with a CreateForumStatus whose code is
        // "4". Otherwise setResult is never called, so the caller sees the default canceled
        // result.
        Intent intent = new Intent();
        // H5返回原生的状态
        if (TextUtils.equals(mFromWhere, "1")) {
            CreateForumStatus output = new CreateForumStatus();
            output.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", output);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public View onCreateContentView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_forum_category, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_category);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.c6)));
        // Starts disabled so confirm cannot fire before a choice; the item click listener turns it
        // on.
        setRightBtnEnable(false);
        return view;
    }

    @Override
    public void initDataFromFront() {
        mSelectedCategory = getIntent().getStringExtra("broadcastCategory");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFromWhere = bundle.getString("create_group_from_where");
        }
        // The header buttons and initDataForActivity call mPresenter without a null check, so it
        // must be set here first.
        mPresenter = new ForumCategoryPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        // setDataList writes straight into mAdapter, so the adapter is created and attached before
        // initData can deliver rows.
        mAdapter = new ForumCategoryAdapter(this, mSelectedCategory);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.initData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Any tap enables confirm, including a tap on the already selected row; nothing
                // disables it again.
                setRightBtnEnable(true);
            }
        });
    }

    @Override
    public void setDataList(List<TNPSubscribeCategory> list) {
        mAdapter.setDataList(list);
    }

    @Override
    public String getSelectedCategory() {
        return mAdapter.getSelectedCategory();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(ForumCategoryContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy may run when the presenter was never created or was already
        // released.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        mSelectedCategory = null;
    }
}
