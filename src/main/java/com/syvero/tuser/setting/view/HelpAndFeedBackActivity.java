/*
 * Lists help questions in a RecyclerView and offers a button that opens the feedback screen.
 * initDataForActivity creates the presenter and asks it to load; the presenter answers through
 * showData. That method installs an FAQAdapter, whose item taps start CommonQuestionActivity with
 * the tapped item in the bean extra. A null or empty result goes to showNoDataView instead. The
 * feedback button, themed with mainColor, is wired in setViewListener and delegates to
 * OpenSettingAssist.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.tnp.TNPFAQOutput;
import com.syvero.tuser.setting.adapter.FAQAdapter;
import com.syvero.tuser.setting.contract.HelpAndFeedBackContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tuser.setting.presenter.HelpAndFeedBackPresent;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * 问题反馈及帮助列表界面
 */
public class HelpAndFeedBackActivity extends BaseTitleActivity implements HelpAndFeedBackContract.View, View.OnClickListener {

    private HelpAndFeedBackContract.Presenter mPresent;
    /**
     * The same list handed to the adapter, kept so the click listener can resolve a tapped
     * position to its item.
     */
    private List<TNPFAQOutput> mList;
    private RecyclerView rvQuestionsList;
    private TextView btnOpenFeedBack;

    @Override
    public View onCreateContentView() {
        View mRootView = View.inflate(this, R.layout.activity_help_and_feedback, null);
        NavigationBar navigationBar = (NavigationBar) mRootView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.help_feedback)).setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {

                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String s) {

                    }
                }));
        rvQuestionsList = (RecyclerView) mRootView.findViewById(R.id.rv_question_list);
        rvQuestionsList.setLayoutManager(new LinearLayoutManager(this));
        btnOpenFeedBack = (TextView) mRootView.findViewById(R.id.btn_open_feed_back);
        btnOpenFeedBack.setBackgroundColor(ThemeConfigUtil.getColor("mainColor"));
        return mRootView;
    }


    @Override
    public void initDataForActivity() {
        // Loading starts here; showData may be called back only after the views from
        // onCreateContentView exist.
        mPresent = new HelpAndFeedBackPresent(this);
        mPresent.loadData();
    }

    @Override
    public void setViewListener() {
        btnOpenFeedBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_open_feed_back) {//打开反馈
            openPersonFeedBack();
        }
    }


    /**
     * The argument is ignored; mPresent is always the instance created in initDataForActivity.
     */
    @Override
    public void setPresenter(HelpAndFeedBackContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData(final List<TNPFAQOutput> list) {
        // A null or empty list installs no adapter and leaves the RecyclerView as it was.
        if (list != null && !list.isEmpty()) {
            this.mList = list;
            // The listener is attached after setAdapter, so taps are handled by this adapter
            // instance.
            FAQAdapter questionAdapter = new FAQAdapter(this, list);
            rvQuestionsList.setAdapter(questionAdapter);
            questionAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes mList, which is the list the adapter displays, so the
                    // item opened matches the row tapped.
                    TNPFAQOutput pojo = mList.get(position);
                    Intent mIntent = new Intent(getContext(), CommonQuestionActivity.class);
                    // The item travels under the key bean; CommonQuestionActivity hands its whole
                    // intent to its presenter, which loads the question detail from it.
                    mIntent.putExtra("bean", pojo);
                    startActivity(mIntent);
                }
            });
        } else {
            showNoDataView();
        }
    }

    private void showNoDataView() {

    }

    @Override
    public void openPersonFeedBack() {
        // Opening the feedback screen is delegated to OpenSettingAssist, with this activity as the
        // starting context.
        new OpenSettingAssist().openFeedBack(this);
    }
}
