/*
 * Lists the user's invoiceable transactions with a select-all toggle and a summary of the checked
 * count and amount. The presenter is created in initDataFromFront, and loadData asks it for page
 * curPage of 10 items. Results return through initList, which appends them, advances the page and
 * requests the next one until a short or empty page arrives, so the whole list is loaded up front.
 * Check state lives on each item in datas, a list shared with the adapter; the select-all click
 * and onItemCheckedChange both keep the icon and summary in step. Next step sends the checked
 * trade flow numbers and their summed amount to the commit screen.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletInvoiceChooseAdapter;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceChooseContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceChoosePresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MuWalletInvoiceChooseActivity extends MuBaseTitleActivity
        implements InvoiceChooseContract.View, View.OnClickListener {
    private View rootView;

    private Button btnNextStep;
    private InvoiceChooseContract.Presenter mPresenter;
    /**
     * Shared by reference with the adapter, so items added here appear in the list after
     * notifyDataSetChanged.
     */
    private List<MuGetListInvoiceOutput> datas = new ArrayList<>();

    /**
     * One-based number of the next page to request; it advances only when a non-empty page
     * arrives.
     */
    private int curPage = 1;
    private boolean hasMore = true;

    private MuWalletInvoiceChooseAdapter adapter;
    private InvoiceCheckImageView ivcheckFlag;
    private TextView tvTotalInfo;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_choose_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.muwallet_invoice_choose_right_btn_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenMuWalletAssisent.openInvoiceHistoryActivity(MuWalletInvoiceChooseActivity.this);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_choose, null);
        ivcheckFlag = (InvoiceCheckImageView) rootView.findViewById(R.id.invoice_choose_select_all_flag);
        ivcheckFlag.setIconChecked(false);
        tvTotalInfo = (TextView) rootView.findViewById(R.id.invoice_choose_total_info);
        btnNextStep = (Button) rootView.findViewById(R.id.invoice_choose_next_step);
        btnNextStep.setOnClickListener(this);
        ivcheckFlag.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter must exist before initDataForActivity calls loadData.
        mPresenter = new InvoiceChoosePresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // 初始化业务数据
        loadData();
    }

    private void loadData() {
        MuGetListInvoiceInput input = new MuGetListInvoiceInput();
        input.setPage(String.valueOf(curPage));
        input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        // The page size of 10 must match the short-page check in initList, or loading stops too
        // early or never stops.
        input.setPageSize(String.valueOf(10));
        mPresenter.getListTransactRecord(input);
    }

    @Override
    public void onClick(View v) {
        if (v == ivcheckFlag) {
            int len = datas.size();
            MuGetListInvoiceOutput itemData;
            // The current icon state decides the direction: if it is checked every item is
            // unchecked, otherwise every item is checked; the icon is flipped afterwards.
            if (ivcheckFlag.isIconChecked()) {
                for (int i = 0; i < len; i++) {
                    itemData = datas.get(i);
                    itemData.setChecked(false);
                }
            } else {
                for (int i = 0; i < len; i++) {
                    itemData = datas.get(i);
                    itemData.setChecked(true);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ivcheckFlag.setIconChecked(!ivcheckFlag.isIconChecked());
            updateSummaryView();
        } else if (v == btnNextStep) {
            // 汇总选中项
            int len = datas.size();
            ArrayList<String> itemsChecked = new ArrayList<>();
            // Amounts are parsed as whole numbers, and a non-numeric amount throws
            // NumberFormatException. For example, checked items with amounts "150" and "200" give
            // two flow numbers and a total of 350.
            int totalAmount = 0;
            for (int i = 0; i < len; i++) {
                if (datas.get(i).isChecked()) {
                    itemsChecked.add(datas.get(i).getTradeFlowNo());
                    int amount = Integer.parseInt(datas.get(i).getAmount());
                    totalAmount += amount;
                }
            }
            if (itemsChecked.size() > 0) {
                OpenMuWalletAssisent.openInvoiceCommitActivity(this, itemsChecked, totalAmount);
            } else {
                ToastUtil.showTextViewPrompt("好歹选一个啊");
            }
        }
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

    private void clearStatus() {
        curPage = 1;
        datas.clear();
        hasMore = true;
    }

    @Override
    public void initList(List<MuGetListInvoiceOutput> data) {
        // With a full page of 10, curPage goes from 1 to 2 and hasMore stays true, so page 2 is
        // requested next; a page of 4 or an empty result sets hasMore to false and ends the chain.
        if (data != null && data.size() > 0) {
            curPage++;
            datas.addAll(data);
            if (data.size() < 10)
                hasMore = false;
        } else {
            hasMore = false;
        }
        // The adapter is built on the first result and bound to datas, so later pages need only
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new MuWalletInvoiceChooseAdapter(this, datas, this);
            ((ListView) rootView.findViewById(R.id.invoice_choose_list)).setAdapter(adapter);
        }
        updateSummaryView();
        adapter.notifyDataSetChanged();
        if (hasMore) {
            loadData();
        }
    }

    /**
     * Sums count and amount over the checked items and passes the amount to
     * MuWalletUtils.countShowAmount for display.
     */
    private void updateSummaryView() {
        int len = datas.size();
        int checkedCnt = 0;
        int sumAmount = 0;
        MuGetListInvoiceOutput item;
        for (int i = 0; i < len; i++) {
            item = datas.get(i);
            if (item.isChecked()) {
                checkedCnt++;
                String amount = item.getAmount();
                sumAmount += Integer.parseInt(item.getAmount());
            }
        }
        tvTotalInfo.setText(getString(R.string.muwallet_invoice_choose_total_info, checkedCnt,
                MuWalletUtils.countShowAmount(sumAmount)));
    }

    @Override
    public void onItemCheckedChange() {
        int totalChecked = 0;
        int len = datas.size();
        for (int i = 0; i < len; i++) {
            if (datas.get(i).isChecked()) {
                totalChecked++;
            }
        }
        // An empty list gives 0 >= 0, so the select-all icon shows checked when there are no
        // items.
        if (totalChecked >= len) {
            ivcheckFlag.setIconChecked(true);
        } else {
            ivcheckFlag.setIconChecked(false);
        }
        updateSummaryView();
    }

}
