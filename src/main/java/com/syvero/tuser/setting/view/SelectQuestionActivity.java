/*
 * Shows a list of questions passed in through the launching Intent and hands the tapped one to the
 * presenter. initDataFromFront reads the question list and a slot index from the extras.
 * onCreateContentView creates the presenter, styles the title bar and sets up the RecyclerView.
 * setQuestions then binds the list to an adapter whose item clicks come back to onItemClick. The
 * slot index is never changed here and is forwarded with every selection, and the presenter is
 * torn down in onDestroy.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.setting.adapter.SelectQuestionAdapter;
import com.syvero.tuser.setting.contract.SelectQuestionContract;
import com.syvero.tuser.setting.presenter.SelectQuestionPresenter;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * 选择问题页面
 */
public class SelectQuestionActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener,
        SelectQuestionContract.View {
    private SelectQuestionContract.Presenter mPresenter;
    private RecyclerView selectQuestionListView;
    private List<AllQuestionsOutput> list;
    private SelectQuestionAdapter selectQuestionAdapter;
    private int selectQuestionLocation;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        //界面展示数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This is an unchecked cast of a serializable extra. If the key is absent, list stays
            // null and setQuestions shows nothing.
            list = (List<AllQuestionsOutput>) getIntent().getExtras().getSerializable("show_question_data");
            // Bundle.getInt returns 0 when the key is missing, so an absent index is forwarded as
            // 0.
            selectQuestionLocation = getIntent().getExtras().getInt("select_question_index");
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created before the list is bound, so any click reaching onItemClick
        // already finds one.
        mPresenter = new SelectQuestionPresenter(this);
        View mSelectQuestionView = View.inflate(this, R.layout.activity_select_question_listview, null);
        //头部标题
        RelativeLayout rlTitle = (RelativeLayout) mSelectQuestionView.findViewById(R.id.rl_set_title);
        rlTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        TextView tvEditEmail = (TextView) rlTitle.findViewById(R.id.tv_set_email_title_right);
        TextView tvEditTitle = (TextView) rlTitle.findViewById(R.id.tv_set_email_title);
        tvEditTitle.setText(R.string.set_question);
        tvEditEmail.setText(R.string.cancel);
        tvEditTitle.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        tvEditEmail.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        // Cancel leaves through onBackPressed, so it gets the same slide-down exit animation as
        // the back key.
        tvEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出选择问题页面
                onBackPressed();
            }
        });
        //选择问题列表
        selectQuestionListView = (RecyclerView) mSelectQuestionView.findViewById(R.id.select_question_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // A RecyclerView lays out nothing without a layout manager, so this must be set before
        // setQuestions attaches the adapter.
        selectQuestionListView.setLayoutManager(layoutManager);
        setQuestions();
        return mSelectQuestionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中问题
        AllQuestionsOutput allQuestionsOutput = list.get(position);
        // The position indexes list directly, the same list that was handed to the adapter.
        mPresenter.onItemClickSelectQuestion(this, allQuestionsOutput, selectQuestionLocation);
    }

    @Override
    public void setQuestions() {
        // A null or empty list returns before any adapter is attached, leaving the screen blank.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first call creates the adapter and registers this activity as its click
        // listener. Later calls just push the list into the existing adapter, so the listener is
        // registered once.
        if (selectQuestionAdapter == null) {
            selectQuestionAdapter = new SelectQuestionAdapter(this, list);
            selectQuestionAdapter.setOnItemClickListener(this);
            selectQuestionListView.setAdapter(selectQuestionAdapter);
        } else {
            selectQuestionAdapter.setData(list);
        }
    }

    @Override
    public void setPresenter(SelectQuestionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The enter animation is 0 and the exit is push_bottom_out. It is applied right after
        // finish so it affects this closing transition.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is torn down and the reference is dropped, so the activity holds
            // nothing after destruction.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }
}
