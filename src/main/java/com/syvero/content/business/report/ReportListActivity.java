/*
 * Hosts the list of report reasons. initDataFromFront reads the intent extras into a
 * ReportListPresenter, and item clicks, the info row, the next button, activity results, network
 * retry and destruction are all forwarded to it. The presenter drives the screen back through
 * setValueData, setNotifyTip and setRightButtonCanCommit. The last of these enables the next
 * button, which starts disabled.
 */
package com.syvero.content.business.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;

import java.io.Serializable;
import java.util.List;

public class ReportListActivity extends ContentTitleActivity implements ReportContract.View {
    /**
     * 初始化举报内容列表控件
     */
    private ListView mListView;
    /**
     * 内容列表适配器
     */
    private ReportListAdapter adapter;
    /**
     * 首次进入页面布局
     */
    private View mView;

    private RelativeLayout groupSortRl;

    private ReportContract.Presenter presenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() == null) {
            return;
        }
        // An absent extra reaches the presenter as null.
        String myFeedId = getIntent().getStringExtra("myFeedId");
        String reportFeedId = getIntent().getStringExtra("reportFeedId");
        String type = getIntent().getStringExtra("type");
        Serializable reportObject = getIntent().getSerializableExtra("reportObject");
        String reportFeedAvatar = getIntent().getStringExtra("reportFeedAvatar");
        String reportFeedTitle = getIntent().getStringExtra("reportFeedTitle");
        presenter = new ReportListPresenter(this, myFeedId, reportFeedId, type, reportObject, reportFeedAvatar, reportFeedTitle);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.tnc_report);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the clicked view to the presenter. The button is disabled in onCreateContentView
        // until setRightButtonCanCommit enables it.
        builder.setRightButton(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRightButtonClick(v);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Loads the reasons; the network-error retry repeats the same call.
        presenter.getReportListData();
    }


    @Override
    public View onCreateContentView() {
        //设置按钮不可点击
        mHeader.setRightBtnEnable(false);
        mView = View.inflate(getContext(), R.layout.report_activity_view, null);
        mListView = (ListView) mView.findViewById(R.id.choose_report_value_list);
        mListView.setFooterDividersEnabled(false);
        // Starts with an empty list. setValueData later replaces the data on this same adapter.
        adapter = new ReportListAdapter(getContext(), null);
        mListView.setAdapter(adapter);
        // Tapping this row is forwarded as onReportMayKnowClick.
        groupSortRl = mView.findViewById(R.id.rl_report_need_know);
        return mView;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemClickListener(parent, view, position, id);
            }
        });
        groupSortRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onReportMayKnowClick();
            }
        });
    }

    @Override
    public void setValueData(List<String> reportValue) {
        // onCreateContentView always creates the adapter, so normally only setData runs here, and
        // that ignores a null list.
        if (adapter == null) {
            adapter = new ReportListAdapter(getContext(), reportValue);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(reportValue);
        }
    }

    @Override
    public void showContentView(int vauleCount) {
        super.showContentView(vauleCount);
    }

    @Override
    public void setNotifyTip(int position) {
        if (adapter != null) {
            adapter.setNotifyTip(position);
        }
    }

    @Override
    public void setRightButtonCanCommit() {
        mHeader.setRightBtnEnable(true);
    }

    /**
     * Left empty because the presenter is created directly in initDataFromFront.
     */
    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own work once the activity is torn down.
        presenter.onDestroyPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the presenter decides which request codes it
        // handles.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNetErrorRetryClick(View view) {
        // Retry reloads the reasons only when a presenter exists.
        if (presenter != null) {
            presenter.getReportListData();
        }
    }
}
