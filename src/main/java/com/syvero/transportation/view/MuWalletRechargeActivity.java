/*
 * Runs the wallet recharge screen. initDataFromFront sets the global MuWalletConfig.MAX_BALANCE
 * from cached risk rules and passes the intent's toon credentials to a RechargePresenter.
 * initDataForActivity asks the presenter to check the balance, and initBalance then shows either
 * the product grid or a "no recharge needed" panel. A tapped product is checked against
 * curBalanceValue and MAX_BALANCE. Confirming calls recharge, and the presenter answers through
 * gotoGetAuthCode, createPayOrder or gotoGetAuthCodeWithOrderInfo; the two goto methods open
 * MuWalletWebActivity for a result that onActivityResult passes back to whoever started this
 * screen.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletRechargeAdapter;
import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.common.ui.view.NoScrollGridView;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.contract.RechargeContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.RechargePresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.ArrayList;
import java.util.List;

public class MuWalletRechargeActivity extends MuBaseTitleActivity implements RechargeContract.View, View.OnClickListener {
    private final static String TAG = MuWalletRechargeActivity.class.getSimpleName();
    /**
     * Holds the extra key under which finishAndFeedback returns the pay result to the caller.
     */
    private interface H5Result {
        String KEY_RESULT = "muwallet_pay_result";
    }

    private View rootView;
    private RechargeContract.Presenter mPresenter;
    private TextView tvCurBalance;
    private View vNoNeedRecharge;
    private View vNeedRecharge;
    private Button btnUseQrcode;
    private Button btnBack;
    private NoScrollGridView gvProducts;
    private Button btnConfirmRecharge;
    private List<LocalRechargeProductBean> data = new ArrayList<>();
    private MuWalletRechargeAdapter adapter;
    /**
     * Index into data of the chosen product. It starts at 0, so the first product's value is the
     * recharge amount until the user taps another one.
     */
    private int curCheck = 0;
    /**
     * Balance as an int from initBalance, used in the MAX_BALANCE check when a product is tapped;
     * it is 0 until initBalance runs.
     */
    private int curBalanceValue;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.muwallet_rechage_title));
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
        rootView = View.inflate(this, R.layout.activity_muwallet_recharge, null);

        tvCurBalance = (TextView) rootView.findViewById(R.id.muwallet_recharge_cur_balance);
        vNoNeedRecharge = rootView.findViewById(R.id.muwallet_recharge_ll_no_need_recharge);
        vNeedRecharge = rootView.findViewById(R.id.muwallet_recharge_ll_need_recharge);
        btnUseQrcode = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_use_qrcode);
        btnBack = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_back);
        gvProducts = (NoScrollGridView) rootView.findViewById(R.id.muwallet_recharge_products);
        btnConfirmRecharge = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_confirm);

        btnConfirmRecharge.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnUseQrcode.setOnClickListener(this);

        gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no products are loaded.
                if (data != null && data.size() > 0) {
                    //判断所选金额是否大于允许的金额
                    if (MuWalletUtils.isRechargeValueAllowed(curBalanceValue, data.get(position).getRechargeValue(), MuWalletConfig.MAX_BALANCE)) {
                        //没有超限
                        if (curCheck > -1 && curCheck < data.size()) {
                            // The old selection is unchecked before the new one is checked, so
                            // only one product shows as checked; the bounds test guards against an
                            // index outside the current list.
                            data.get(curCheck).setCheck(false);
                        }
                        curCheck = position;
                        data.get(curCheck).setCheck(true);
                    } else {
                        //超限
                        data.get(position).setCheck(false);
                    }

                    // After a rejected tap curCheck still points to the previous choice, so the
                    // button stays enabled and only the rejected product is left unchecked.
                    if (curCheck > -1) {
                        btnConfirmRecharge.setEnabled(true);
                    } else {
                        btnConfirmRecharge.setEnabled(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new RechargePresenter(this);

        //初始化最大余额限额
        List<MuGetQureyRiskRegulateOutput> list = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        // Only the entry at index 1 of the cached risk rules is used; with fewer than two entries
        // MAX_BALANCE keeps its current value.
        if (list != null && list.size() > 0) {
            try {
                if (list.size() > 1) {
                    //取下标为1的值
                    MuGetQureyRiskRegulateOutput data = list.get(1);
                    String max = data.getUnitValue();
                    // inuse 1 makes unitValue the new limit and inuse 0 restores the default; any
                    // other value leaves the limit unchanged. MAX_BALANCE is static, so the change
                    // is seen wherever that config is read.
                    if (data.getInuse() == 1) {
                        MuWalletConfig.MAX_BALANCE = Integer.parseInt(max);
                    } else if(data.getInuse() == 0){
                        MuWalletConfig.MAX_BALANCE = MuWalletConfig.MAX_BALANCE_DEFAULT;
                    }
                }
            } catch (Exception e) {
                // A unitValue that is not numeric ends up here, and MAX_BALANCE stays as it was.
                e.printStackTrace();
            }
        }
        initToonProtocolData();
    }

    private void initToonProtocolData() {
        Intent ori = getIntent();
        if (ori != null) {
            // Each extra may be null and is handed to the presenter as it is.
            String toonNo = ori.getStringExtra("toonNo");
            String uniqueId = ori.getStringExtra("uniqueId");
            String userAuthToken = ori.getStringExtra("userAuthToken");

            LocalToonProtocolDataBean bean = new LocalToonProtocolDataBean();
            bean.setToonNo(toonNo);
            bean.setUniqueId(uniqueId);
            bean.setUserAuthToken(userAuthToken);
            mPresenter.initToonProtocolData(bean);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The result of the balance check comes back through initBalance.
        mPresenter.checkBalance();
    }

    @Override
    public void onClick(View v) {
        if (v == btnUseQrcode) {
            //打开二维码扫描页
            OpenMuWalletAssisent.openQrcodeScannerActivity(this);
        } else if (v == btnBack) {
            //结束当前页面
            finish();
        } else if (v == btnConfirmRecharge) {
            //调用充值相关步骤
            mPresenter.recharge();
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

    @Override
    public void initBalance(boolean needRecharge, String balance4Show, int balanceValue) {
        // balance4Show is only displayed; balanceValue is the number used in the limit checks.
        tvCurBalance.setText(getString(R.string.muwallet_common_yang_many_yuan, balance4Show));
        this.curBalanceValue = balanceValue;
        if (needRecharge) {
            vNeedRecharge.setVisibility(View.VISIBLE);
            vNoNeedRecharge.setVisibility(View.GONE);
            // Products are requested only when a recharge is needed; the reply arrives in
            // updateProducts.
            initProducts();
            btnConfirmRecharge.setEnabled(true);
        } else {
            vNoNeedRecharge.setVisibility(View.VISIBLE);
            vNeedRecharge.setVisibility(View.GONE);
            btnConfirmRecharge.setEnabled(false);
        }
    }

    @Override
    public void updateProducts(List<LocalRechargeProductBean> res) {
        // Results are appended to the list. The adapter is created once, with curBalanceValue as
        // of that moment, and later calls reuse it while still setting it on the grid.
        this.data.addAll(res);
        if (adapter == null) {
            adapter = new MuWalletRechargeAdapter(this, data, this.curBalanceValue);
        }
        gvProducts.setAdapter(adapter);
    }

    @Override
    public void initProducts() {
        mPresenter.getProducts();
    }

    @Override
    public void gotoGetAuthCode(MuGetAuthCodeOutput data) {
        Intent intent = new Intent();
        // Falls back to "1" when no products are loaded; otherwise it sends the chosen product's
        // value, so a product with rechargeValue 50 sends "50".
        String amount = "1";
        if (this.data != null && this.data.size() > 0) {
            if (curCheck > -1) {
                amount = String.valueOf(this.data.get(curCheck).getRechargeValue());
            }
        }
        intent.setClass(this, MuWalletWebActivity.class);
        intent.putExtra("url", data.getUrl());
        // The whole output object goes in as POST_DATA, which putExtra only accepts if it is
        // Serializable or Parcelable.
        intent.putExtra("POST_DATA", data);
        intent.putExtra("amount", amount);
        // Request code 999 marks the auth-code path and 998 the order path; onActivityResult
        // handles both the same way.
        startActivityForResult(intent, 999);
    }

    @Override
    public void gotoGetAuthCodeWithOrderInfo(MuCreatePayOrderOutput data) {
        Intent intent = new Intent();
        intent.setClass(this, MuWalletWebActivity.class);
        intent.putExtra("url", data.getUrl());
        intent.putExtra("POST_DATA", data);
        startActivityForResult(intent, 998);
    }

    @Override
    public void createPayOrder(String subscriptionId) {
        //先调用“创建订单”接口
        String amount = "1";
        // The amount follows the same rule as in gotoGetAuthCode: the chosen product's value, or
        // "1" when there are no products.
        if (this.data != null && this.data.size() > 0) {
            if (curCheck > -1) {
                amount = String.valueOf(this.data.get(curCheck).getRechargeValue());
            }
        }
        mPresenter.createPayOrder(subscriptionId, amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999
                || requestCode == 998) {
            // Only result code 1998 with data is handled; any other result, such as
            // RESULT_CANCELED from backing out, leaves this screen open.
            if (resultCode == 1998
                    && data != null) {//有数据返回
                // A missing state reads as 0 and is handled as that case.
                int resultState = data.getIntExtra("payResultState", 0);
                String resultH5;
                switch (resultState) {
                    // For -1 the method returns without setting a result or finishing, so the
                    // recharge screen stays open.
                    case -1:
                        resultH5 = "" + (-1);
                        return;
                    case 1:
                        resultH5 = "" + 1;
                        finishAndFeedback(resultH5);
                        return;
                    // For 0 the caller gets "0". After finishAndFeedback, the break also reaches
                    // the finish() below.
                    case 0:
                        resultH5 = "" + 0;
                        finishAndFeedback(resultH5);
                        break;
                    // Unknown states finish without setResult, so the caller gets the default
                    // RESULT_CANCELED with no data.
                    default:
                        break;
                }
                finish();
            }
        }
    }

    private void finishAndFeedback(String resultH5) {
        Intent intent = new Intent();
        intent.putExtra(H5Result.KEY_RESULT, resultH5);
        // Both state 0 and state 1 return RESULT_OK, so the caller tells them apart by the string
        // stored under KEY_RESULT.
        setResult(RESULT_OK, intent);
        finish();
    }
}
