/*
 * Shows the details of one transaction, looked up by the "tradeFlowNo" extra of the launching
 * intent. initDataFromFront creates the presenter and reads that extra. initDataForActivity asks
 * the presenter for the detail, but only when the flow number is non-empty. The presenter hands
 * the result back through initDetail, which fills the views, reveals the content and lets fixViews
 * pick the rows and entry views to show from the trade type. The whole content view stays hidden
 * until initDetail runs, so without a flow number the page stays blank under the header.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.TradeDetailContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.TradeDetailPresenter;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.ArrayList;

/**
 * 交易明细详情
 */
public class MuWalletTradeDetailActivity extends  MuBaseTitleActivity implements TradeDetailContract.View, View.OnClickListener{

    private final static String TAG = MuWalletTradeDetailActivity.class.getSimpleName();

    private TradeDetailContract.Presenter mPresenter;
    private View rootView;

    private String flowNo;

    private ImageView ivType;
    private TextView tvSummary, tvAmount;

    private InvoiceDetailItemView idiTime, idiTip, idiNo, idiTravelTime;

    private InvoiceDetailEntranceView entranceRecharge, entranceInvoice,entranceTradeHistory;

    /**
     * Last detail delivered by the presenter, and null until initDetail runs; onClick checks it
     * before reading the amount for the invoice screen.
     */
    private MuGetTransactInfoOutput data;

    private TextView tvSummaryLabel;

    private View tmpDivider;

    private View wholeView;

    /**
     * Binds the layout's views to fields and hides the content until initDetail shows it. The
     * activity itself listens for clicks on the three entry views, and onClick tells them apart by
     * identity.
     */
    private void initView(View rootView){
        wholeView = rootView.findViewById(R.id.whole_view);
        wholeView.setVisibility(View.GONE);

        ivType = (ImageView)rootView.findViewById(R.id.muwallet_invoice_detail_type_iv);
        tvSummary = (TextView)rootView.findViewById(R.id.muwallet_invoice_detail_summary);
        tvAmount = (TextView)rootView.findViewById(R.id.muwallet_invoice_detail_amount);

        idiTime = (InvoiceDetailItemView)rootView.findViewById(R.id.muwallet_invoice_detail_time);
        idiTip = (InvoiceDetailItemView)rootView.findViewById(R.id.muwallet_invoice_detail_tip);
        idiNo = (InvoiceDetailItemView)rootView.findViewById(R.id.muwallet_invoice_detail_no);
        idiTravelTime = (InvoiceDetailItemView)rootView.findViewById(R.id.muwallet_invoice_detail_travelTime);

        entranceRecharge = (InvoiceDetailEntranceView)rootView.findViewById(R.id.muwallet_invoice_detail_recharge);
        entranceInvoice = (InvoiceDetailEntranceView)rootView.findViewById(R.id.muwallet_invoice_detail_invoice);
        entranceTradeHistory = (InvoiceDetailEntranceView)rootView.findViewById(R.id.muwallet_invoice_detail_history);

        tvSummaryLabel = (TextView)rootView.findViewById(R.id.muwallet_invoice_detail_amount_label);

        tmpDivider = rootView.findViewById(R.id.tmp_divider);

        entranceInvoice.setOnClickListener(this);
        entranceRecharge.setOnClickListener(this);
        entranceTradeHistory.setOnClickListener(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.muwallet_trade_detail_title));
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
        // Inflated without a parent; initView must run here so every field exists before any
        // presenter callback touches it.
        rootView = View.inflate(this, R.layout.activity_muwallet_trade_detail, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter must be created here because initDataForActivity and onDestroy both call
        // it without a null check.
        mPresenter = new TradeDetailPresenter(this);

        Intent it = getIntent();
        if (it != null)
            flowNo = getIntent().getStringExtra("tradeFlowNo");
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // With no flow number no request is sent, and the content view stays hidden.
        if (!TextUtils.isEmpty(flowNo)) {
            mPresenter.getTradeDetail(flowNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Invoice entry: passes a one-element list holding this flow number. It also passes the
        // detail's amount string parsed as an int, or 0 when no detail has arrived yet.
        if (v == entranceInvoice) {
            ArrayList<String> flowNoList = new ArrayList<>();
            flowNoList.add(flowNo);
            OpenMuWalletAssisent.openInvoiceCommitActivity(this, flowNoList, data != null ? Integer.parseInt(data.getAmount()) : 0);
        } else if (v == entranceRecharge) {
            Intent it = new Intent();
            it.setClass(this, MuWalletRechargeActivity.class);

            // Recharge entry: copies the auth token, unique id and toon number stored by
            // MuWalletSPUtil into extras of the same names.
            LocalToonProtocolDataBean ltpdb = MuWalletSPUtil.getInstance().getToonProtocolData();

            it.putExtra("userAuthToken", ltpdb.getUserAuthToken());
            it.putExtra("uniqueId", ltpdb.getUniqueId());
            it.putExtra("toonNo", ltpdb.getToonNo());

            startActivity(it);
        } else if (v == entranceTradeHistory) {
            OpenMuWalletAssisent.openTradeHistoryActivity(this);
        }
    }

    /**
     * The presenter is built in initDataFromFront, so this hook ignores its argument.
     */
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
        // The presenter's onDestroyPresenter runs after the base class teardown.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void initDetail(MuGetTransactInfoOutput data) {
        // Kept so that onClick can read the amount later.
        this.data = data;

        wholeView.setVisibility(View.VISIBLE);

        String amount = data.getAmount();
        String type = data.getTradeType();
        String no = data.getTradeFlowNo();
        String time = data.getTradeTime();
        String travelTime = data.getTravelTime();
        String tip = data.getTradeDetail();
        String summary = data.getSubject();

        tvSummary.setText(summary);
        // The raw amount string is converted by MuWalletUtils.countShowAmount, then inserted into
        // the yang_many_yuan string resource.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_yang_many_yuan, MuWalletUtils.countShowAmount(amount)));
        idiNo.setValue(no);
        idiTip.setValue(tip);
        idiTime.setValue(time);
        idiTravelTime.setValue(travelTime);

        // Visibility is settled last, from the trade type, so one layout serves every kind of
        // trade.
        fixViews(type);
    }

    /**
     * Type "2" hides the divider, all three entry views and the tip and travel-time rows, and
     * switches the label and icon to the recharge resources. Type "4" shows only the recharge
     * entry, the tip row and the divider, hides travel time and uses the kou icon. Any other
     * value, including null, takes the last branch, which matches "4" except that travel-time
     * visibility is left unchanged.
     */
    public void fixViews(String type) {
        if (TextUtils.equals(type, "2")) {
            tmpDivider.setVisibility(View.GONE);
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.GONE);
            entranceInvoice.setVisibility(View.GONE);

            idiTip.setVisibility(View.GONE);
            idiTravelTime.setVisibility(View.GONE);

            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label_recharge);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_chong);

        } else if (TextUtils.equals(type, "4")) {
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.VISIBLE);
            entranceInvoice.setVisibility(View.GONE);
            idiTip.setVisibility(View.VISIBLE);
            idiTravelTime.setVisibility(View.GONE);
            tmpDivider.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_kou);

            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label);
        } else {
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.VISIBLE);
            entranceInvoice.setVisibility(View.GONE);
            idiTip.setVisibility(View.VISIBLE);
            tmpDivider.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_kou);

            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label);
        }
    }
}
