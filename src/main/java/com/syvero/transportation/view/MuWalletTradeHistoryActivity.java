/*
 * Lists the user's wallet transactions page by page up to the end of a chosen month. It offers
 * pull-to-refresh, load-more and a calendar icon that picks another month. initDataFromFront
 * passes the intent's identity values to the presenter, and initDataForActivity sets monthSet to
 * the current month and loads page 1. The presenter then returns each page through initList. The
 * refresh, load-more and month-change paths share curPage, monthSet and the adapter contents:
 * clearStatus resets the page and the list before a fresh load, and initList advances curPage only
 * when a page brings rows.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletTradeHistoryAdapter1;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.contract.TradeHistoryContract;
import com.syvero.transportation.presenter.TradeHistoryPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.view.mudatewheel.MuDateCheckListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuWalletTradeHistoryActivity extends MuBaseTitleActivity implements TradeHistoryContract.View, View.OnClickListener{

    private final static String TAG = MuWalletTradeHistoryActivity.class.getSimpleName();

    private TradeHistoryContract.Presenter mPresenter;
    private View rootView;

    private RefreshLoadLayout pListView;

    private MuWalletTradeHistoryAdapter1 adapter;

    private MuDateCheckListener dateCheckListener;

    /**
     * 1-based page number sent with each request; initList increments it after each non-empty
     * page.
     */
    private int curPage = 1;
    /**
     * Month that bounds the query, held as the wheel result with every "-" removed; loadData turns
     * it into endTime through the presenter.
     */
    private String monthSet;
    /**
     * Read from the intent in initToonProtocolData and used only for the header title; loadData
     * reads the extra again on its own.
     */
    private String tradeType;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        AppContextUtils.initApp(this);
        Header.Builder builder = new Header.Builder(this, layout);

        // The title comes from tradeType "1", "0" or "4". Any other value, or null, sets no title.
        // The title therefore depends on initToonProtocolData having run first.
        if ("1".equals(tradeType)) {
            builder.setTitle(getResources().getString(R.string.muwallet_trade_history_title));
        } else if ("0".equals(tradeType)) {
            builder.setTitle(getResources().getString(R.string.muwallet_trade_history_buy));
        } else if ("4".equals(tradeType)) {
            builder.setTitle(getResources().getString(R.string.muwallet_trade_history_mibiao));
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The calendar icon opens the month wheel, anchored on the tapped view.
        builder.setIcon(R.drawable.muwallet_trade_list_calender, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelector(v);
            }
        });
        return builder.build();
    }

    private void showDateSelector(View view) {
        // Created lazily on first use and reused for later taps.
        if (dateCheckListener == null)
            dateCheckListener = new MuDateCheckListener(this);

        TextView tvMonth = new TextView(this);
        tvMonth.setText( mPresenter.getCurDateWithGang());
        // The wheel starts at the presenter's current date string. On a change, the month is
        // stored without dashes and the list is reset and reloaded from page 1. An empty result
        // keeps the previous month but still reloads.
        dateCheckListener.handleRegionCheck(view, tvMonth, mPresenter.getCurDateWithGang(), new IWheelDataChangeCallback() {
            @Override
            public void wheelDataChangeCallback(String result) {

                if (!TextUtils.isEmpty(result))
                    monthSet = result.replaceAll("-", "");

                clearStatus();
                loadData(true);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_trade_history, null);
        pListView = (RefreshLoadLayout)rootView.findViewById(R.id.muwallet_trade_history_list);

        adapter = new MuWalletTradeHistoryAdapter1();
        pListView.setAdapter(adapter);

        // When the refresh state becomes 2048, the reload waits 3000 ms, then resets to page 1 and
        // clears the list. finishRefresh is called as soon as the request is issued, not when its
        // result returns.
        pListView.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int i, int oldState) {

                // 下拉刷新操作与状态
                if (i == 2048) {
                    pListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("jtcx", "RefreshLoadLayout.PTR_REFRESHING");
                            curPage = 1;
                            clearStatus();
                            loadData(false);
                            pListView.finishRefresh();
                        }
                    }, 3000);
                }
            }
        });

        // When the load state becomes 33554432, the page curPage points at is requested after 3000
        // ms, and initList has already advanced curPage past the last page. finishLoad(true) is
        // likewise called right after the request is sent.
        pListView.setListLoadListener(new RefreshLoadLayout.EmptyListLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int i, int oldState) {

                // 上拉加载更多操作与状态
                if (i == 33554432) {
                    pListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("jtcx", "RefreshLoadLayout.PTLL_LOADING");
                            loadData(false);
                            pListView.finishLoad(true);
                        }
                    }, 3000);
                }
            }
        });

        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new TradeHistoryPresenter(this);
        // Must follow presenter creation, because it hands the presenter a bean built from the
        // intent extras.
        initToonProtocolData();
    }

    private void initToonProtocolData() {
        //获取ToonProtocolData参数
        Intent intent = getIntent();

        // Without an intent, the presenter gets no identity data and tradeType stays null.
        if (intent != null) {
            String toonNo = intent.getStringExtra("toonNo");
            String uniqueId = intent.getStringExtra("uniqueId");
            String userAuthToken = intent.getStringExtra("userAuthToken");
            tradeType = intent.getStringExtra("tradeType");

            LocalToonProtocolDataBean localToonProtocolDataBean = new LocalToonProtocolDataBean();
            localToonProtocolDataBean.setToonNo(toonNo);
            localToonProtocolDataBean.setUniqueId(uniqueId);
            localToonProtocolDataBean.setUserAuthToken(userAuthToken);

            mPresenter.initToonProtocolData(localToonProtocolDataBean);
        }
    }

    @Override
    public void initDataForActivity() {
        // monthSet is set before the first load because loadData derives endTime from it.
        monthSet = mPresenter.getCurMonthWithoutGang();
        super.initDataForActivity();
        loadData(false);
    }

    /**
     * Brings back the list in place of any empty-state view, returns to page 1, re-enables
     * load-more and empties the adapter. Refresh and month change both call it before loading.
     */
    private void clearStatus() {
        showHasDataView();
        curPage = 1;
        pListView.setHasMore(true);
        adapter.clearDatas();
    }

    /**
     * Page size is fixed at 10, and initList compares against that number to detect the last page.
     * startTime is the constant "1", and the user id and toon number come from
     * JTCXSharedPreferencesUtil.
     */
    private void loadData(boolean isReset) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(10));

        map.put("userId", JTCXSharedPreferencesUtil.getInstance().getUserId());
        map.put("startTime", "1");
        map.put("endTime", mPresenter.getLastMoment(monthSet));
        map.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        Intent it = getIntent();
        // An empty or missing tradeType extra is sent as "0"; with no intent at all the key is
        // left out.
        if (it != null) {
            String trade_type = it.getStringExtra("tradeType");

            if (TextUtils.isEmpty(trade_type)) {
                trade_type = "0";
            }
            map.put("tradeType", trade_type);
        }
        mPresenter.getListTransactRecord(map, isReset);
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

    @Override
    public void initList(List<MuGetListTransactRecordOutput> invoiceHistoryList, boolean isReset) {

        if (invoiceHistoryList != null && invoiceHistoryList.size() > 0) {

            if (curPage == 1) {
                adapter.clearDatas();
                adapter.setDatas(invoiceHistoryList);
            } else {
                adapter.addDatas(invoiceHistoryList);
            }

            curPage++;

            if (invoiceHistoryList.size() < 10)
                pListView.setHasMore(false);
        } else {
            pListView.setHasMore(false);

            if (curPage == 1)
                showNoDataView(R.drawable.icon_empty_record, R.string.muwallet_common_no_data, -1, -1, null);
        }

        adapter.notifyDataSetChanged();

    }
}
