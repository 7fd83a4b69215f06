/*
 * Shows the result of a finished trade identified by the "tradeFlowNo" extra, and sends the user
 * to the main screen on leaving. The presenter is created in initDataFromFront, and it fetches the
 * detail only when the flow number is non-empty. initDetail then reveals the hidden content and
 * fills in the amount, date, tips and flow number. The header's "complete" button and the back key
 * both call returnOperation, which opens the main activity through AndroidRouter.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.TradeResultContract;
import com.syvero.transportation.presenter.TradeResultPresenter;
import com.syvero.transportation.utils.MuWalletUtils;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易结果
 */
public class MuWalletTradeResultlActivity extends  MuBaseTitleActivity implements TradeResultContract.View, View.OnClickListener{

    /**
     * Scheme passed to AndroidRouter when returnOperation opens the main activity.
     */
    public static final String SCHEME = "toon";
    public static final String MAIN_ROUTER_HOST = "mainProvider";

    private final static String TAG = MuWalletTradeResultlActivity.class.getSimpleName();

    private TradeResultContract.Presenter mPresenter;
    private View rootView;

    private String flowNo;

    private TextView tvAmount;
    private TextView tvPayDate;
    private TextView tvTips;
    private TextView tvTradeFlowNo;

    private MuGetTransactInfoOutput data;

    private View wholeView;

    /**
     * Set in initDataForActivity and sent to the router under the "activity" key.
     */
    private Context context;

    /**
     * Read from the "state" extra, and -1 when the extra is absent.
     */
    private int state;

    private void initView(View rootView){
        wholeView = rootView.findViewById(R.id.whole_view);
        // Stays hidden until initDetail receives data from the presenter.
        wholeView.setVisibility(View.GONE);

        tvAmount = (TextView)rootView.findViewById(R.id.muwallet_trade_result_amount);
        tvPayDate = (TextView)rootView.findViewById(R.id.muwallet_trade_result_date);
        tvTips = (TextView)rootView.findViewById(R.id.muwallet_trade_result_tips);
        tvTradeFlowNo = (TextView)rootView.findViewById(R.id.mmuwallet_trade_result_trade_flow_no);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.muwallet_trade_result_title));

        builder.setRightButton(R.string.muwallet_common_complete, new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                returnOperation();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_trade_result, null);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, by which point the header built in onCreateHeader is available as
        // mHeader.
        mHeader.setRightBtnColor(getResources().getColor(R.color.color_charge));
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new TradeResultPresenter(this);

        Intent it = getIntent();
        if (it != null) {
            // Both extras are read together; a missing flow number leaves the page empty because
            // no request is made.
            flowNo = getIntent().getStringExtra("tradeFlowNo");
            state = getIntent().getIntExtra("state",-1);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Must be assigned before returnOperation can run, since the router map takes this field.
        context = this;
        if (!TextUtils.isEmpty(flowNo)) {
            mPresenter.getTradeDetail(flowNo);
        }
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
    public void initDetail(MuGetTransactInfoOutput data) {
        this.data = data;

        wholeView.setVisibility(View.VISIBLE);

        String amount = data.getAmount();
        String type = data.getTradeType();
        String no = data.getTradeFlowNo();
        String time = data.getTradeTime();
        String tip = data.getTradeDetail();
        String summary = data.getSubject();

        // The amount is formatted by MuWalletUtils.countShowAmount into the many_yuan string
        // resource. This differs from the yang_many_yuan resource the detail screen uses.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));
        tvPayDate.setText(time);
        tvTips.setText(tip);
        tvTradeFlowNo.setText(no);
    }


    /**
     * The back key runs returnOperation and returns false without passing the event to
     * super.onKeyDown. Every other key is forwarded to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnOperation();
        }else{
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Calls the "/openMainActivity" path of "MainFunctionProvider" under SCHEME with the activity
     * context and "index" set to 2.
     */
    public void returnOperation() {
        Map<String,Object> MapFavorite = new HashMap<>();
        MapFavorite.put("activity", context);//上下文
        MapFavorite.put("index",2);
        AndroidRouter.open(
                SCHEME,
                "MainFunctionProvider",
                "/openMainActivity",
                MapFavorite).call();
    }
}
