/*
 * Shows the user's invoice records one page at a time. loadData builds a request map with the
 * current page number, a fixed page size of 10 and the stored vcardNo, and hands it to an
 * InvoiceHistoryPresenter. The presenter replies through initList, which appends each page to the
 * shared datas list, advances curPage and clears hasMore when a page comes back short or empty.
 * The adapter is created once over that same list and is only notified after that. loadData is
 * called from initDataForActivity, and the RefreshLoadLayout callbacks only log.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletInvoiceHistoryAdapter;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceHistoryContract;
import com.syvero.transportation.presenter.InvoiceHistoryPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuWalletInvoiceHistoryActivity extends MuBaseTitleActivity
        implements InvoiceHistoryContract.View, View.OnClickListener, RefreshLoadLayout.RefreshListener {

    private View rootView;
    private RefreshLoadLayout pListView;

    /**
     * Set in initDataFromFront; onDestroy calls onDestroyPresenter on it, so it must exist before
     * the activity is destroyed.
     */
    private InvoiceHistoryContract.Presenter mPresenter;

    /**
     * The adapter holds this same list object, so each change here followed by
     * notifyDataSetChanged updates the screen; assigning a new list instead of mutating this one
     * would leave the adapter showing the old one.
     */
    private List<MuGetListInvoiceRecordOutput> datas = new ArrayList<>();

    /**
     * 1-based page number for the next request; it advances only when a non-empty page arrives.
     */
    private int curPage = 1;
    /**
     * Cleared by initList when a page returns fewer than 10 records or none at all.
     */
    private boolean hasMore = true;


    //适配器
    private MuWalletInvoiceHistoryAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_history_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_history, null);
        pListView = (RefreshLoadLayout) rootView.findViewById(R.id.muwallet_invoice_history_list);
        pListView.setAllowRefreshWhenLoading(true);
        pListView.setAllowLoadWhenRefreshing(true);
        pListView.setScrollbarFadingEnabled(false);
        pListView.setRefreshListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // loadData (run from initDataForActivity) and onDestroy both dereference the presenter, so
        // it is created here.
        mPresenter = new InvoiceHistoryPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    private void loadData() {
        Map<String, String> input = new HashMap<>();
        input.put("page", String.valueOf(curPage));
        // The page size must match the threshold of 10 in initList. For example, 23 records arrive
        // as pages of 10, 10 and 3; the page of 3 sets hasMore to false and leaves curPage at 4.
        input.put("pageSize", String.valueOf(10));
        // The toon number from shared preferences is sent as the vcardNo that identifies whose
        // records to list.
        String memberId = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        input.put("vcardNo", memberId);
        mPresenter.getListTransactRecord(input);
    }

    /**
     * Returns paging to the first page with an empty list. It clears the same list object, so the
     * adapter stays attached to it.
     */
    private void clearStatus() {
        this.curPage = 1;
        this.datas.clear();
        this.hasMore = true;
    }

    @Override
    public void initList(List<MuGetListInvoiceRecordOutput> data) {
        // A null page and an empty page are treated alike: curPage does not advance and the end of
        // the data is assumed.
        if (data != null && data.size() > 0) {
            curPage++;
            datas.addAll(data);
            if (data.size() < 10) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }

        // The adapter is built on the first result, even an empty one, so the list gets an adapter
        // after the first response.
        if (adapter == null) {
            adapter = new MuWalletInvoiceHistoryAdapter(this, datas);
            pListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int i, int i1) {
        // Only logs the state change; neither the list nor the paging state changes here.
        Log.e("onStateChanged", refreshLoadLayout.toString() + ",i=" + i);

    }

    @Override
    public void onRefresh(RefreshLoadLayout refreshLoadLayout) {
        // A pull-to-refresh only logs here; it neither resets paging nor calls loadData.
        Log.e("onRefresh", refreshLoadLayout.toString() + ",i=");

    }

    @Override
    public boolean updateRefreshView(View view, int i) {
        Log.e("updateRefreshView", view.toString() + ",i=" + i);

        // Returns false without touching the passed view.
        return false;
    }
}
