/*
 * Shows a transit payment QR code for three modes (bus, subway and the mibiao mode) and switches
 * the screen between a code panel, a low-balance/unfinished-journey panel and a
 * no-network/account-error panel. The presenter does the work of building codes and reports back
 * through the View contract: it sets curStatus, curBtnClick and the flags, then calls showQrcode,
 * which picks the panel from curStatus. A Timer returned by the presenter is paired with the
 * handler, whose message 1 regenerates the code for the current mode. A broadcast receiver is
 * registered in onStart and unregistered in onStop. Credentials and account data are shared with
 * the presenter through the JTCXSharedPreferencesUtil singleton.
 */
package com.syvero.transportation.qrcodescan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toongine.nativeapi.router.resultmanager.ToonResultManager;
import com.syvero.toongine.common.utils.RouterCachePool;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.common.base.BaseTitleActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.qrcodescan.contract.QrCodeScannerContract;
import com.syvero.transportation.qrcodescan.presenter.QrCodeScannerPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.transportation.receiver.TradeResultBroadcast;
import com.syvero.transportation.utils.OtherLinkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.solbeto.router.AndroidRouter;
import com.cytavio.sdk.ApiV1;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import network.Api;

public class QrCodeScannerActivity extends BaseTitleActivity implements QrCodeScannerContract.View, View.OnClickListener {

    public static final String MAIN_ROUTER_HOST = "mainProvider";
    public static final String SCHEME = "toon";
    /**
     * Static, so one last-tap time is shared by all three mode buttons and by every instance of
     * this activity.
     */
    private static long mLastClickTime;
    /**
     * Drives the panel chosen in showQrcode. It starts at DEFAULT_STATUS (3), which equals
     * BUS_STATUS, so the bus state and the default state draw the same panel.
     */
    public int curStatus = DEFAULT_STATUS;
    /**
     * Current transport mode, one of the *_BTN_CLICK values. The handler, refreshQrcode, onResume
     * and settingRecord all branch on it.
     */
    public int curBtnClick = BUS_BTN_CLICK;
    public static final int ACCOUNT_STATUS_ERROR = 0;
    public static final int BALANCE_STATUS_ERROR = 1;
    public static final int NETWORK_STATUS_ERROR = 2;
    public static final int DEFAULT_STATUS = 3;
    public static final int UNFINISHED_JOURNEY_STATUS_ERROR = 6;
    public static final int SUBWAY_IN_STATUS = 4;
    public static final int SUBWAY_OUT_STATUS = 5;
    public static final int BUS_STATUS = 3;
    /**
     * Set by a mibiao tap. showQrcode has no case for 7, so while it holds, the default branch
     * leaves every view as it is.
     */
    public static final int MIBIAO_STATUS = 7;
    public static final int BUS_BTN_CLICK = 1;
    public static final int SUBWAY_BTN_CLICK = 2;
    public static final int MIBIAO_BTN_CLICK = 3;
    /**
     * Built by a field initializer while the activity is being constructed, so this no-argument
     * Handler binds to that thread's looper and its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is acted on. Any other code just falls through to the
            // superclass.
            if (msg.what == 1) {
                if (curBtnClick == BUS_BTN_CLICK
                        || curBtnClick == MIBIAO_BTN_CLICK) {
                    // Bus and mibiao both regenerate through the bus operation.
                    presenter.generateBusOperation();
                } else if (curBtnClick == SUBWAY_BTN_CLICK) {
                    // Subway codes are only regenerated in the in, out or unfinished-journey
                    // states. In any other state the tick does nothing and the timer keeps
                    // running.
                    if (curStatus == SUBWAY_IN_STATUS
                            || curStatus == SUBWAY_OUT_STATUS
                            || curStatus == UNFINISHED_JOURNEY_STATUS_ERROR) {
                        // While offline the subway tick is skipped, so the last drawn code stays
                        // on screen.
                        if(!NetWorkUtils.isNetworkAvailable(activity)){
                            return;
                        }
                        presenter.generateSubwayQRCode();
                    }
                }else{
                    // Any mode value other than the three known ones stops the timer for good,
                    // because only onCreateContentView creates a new one.
                    closeTimer();
                }
            }
            super.handleMessage(msg);
        }
    };
    private QrCodeScannerContract.Presenter presenter;
    /**
     * Set by the presenter through setForbidden. It gates the account-abnormal toast in
     * showForbiddenToast.
     */
    private boolean isForbidden;
    /**
     * True after the user taps bus or mibiao. It suppresses the forbidden toast, and is cleared by
     * the refresh panels and by onStop.
     */
    private boolean isBtnClick;
    private LinearLayout qrcode_layout;
    private TextView identification_code_text;
    private ImageView qrcode_img;
    private LinearLayout qrcode_refresh_layout;
    private LinearLayout no_network_and_account_error_refresh_layout;
    private LinearLayout balance_and_unfinished_journey_layout;
    private ImageView balance_and_unfinished_journey_img;
    private TextView balance_and_unfinished_journey_text;
    private Button balance_and_unfinished_journey_ref_qrcode_btn;
    private TextView balance_risk_regulate_text;
    private LinearLayout no_network_and_account_error_layout;
    private Button alarm_btn_one;
    private ImageView no_network_and_account_error_img;
    private TextView no_network_and_account_error_text;
    /**
     * Returned by presenter.refreshQrcode. It is nulled by closeTimer, so that repeated closes do
     * nothing.
     */
    private Timer timer;
    private String toonNo;
    private String uniqueId;
    private String userAuthToken;
    private String createTokenTime;
    private String cacheTimeLength;
    private String outTime;
    private String avaBalance;
    private TextView bus_btn;
    private TextView subway_btn;
    private TextView mibiao_btn;
    private RelativeLayout wallet_btn;
    private RelativeLayout record_btn;
    private TextView wallet_text;
    private TextView record_text;
    private ImageView back_btn;
    /**
     * Receives broadcasts for MuWalletConfig.SYNC_CENTER_ACTION. It is only registered between
     * onStart and onStop.
     */
    private TradeResultBroadcast syncReceiver;
    /**
     * Read from the launching intent in initDataFromFront, with -1 when the extra is absent. It is
     * handed to the receiver in onCreateContentView.
     */
    private int state;
    /**
     * Self-reference, so that anonymous listeners and router maps can pass this activity.
     */
    private Activity activity;

    public QrCodeScannerActivity() {
        activity = this;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Starts the SM2 environment setup on a background thread. The header container is hidden
        // and null is returned, so this screen has no title bar and uses its own back button.
        initSM2(this);
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // The base class's divider line is hidden only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(this, R.layout.qrcode_scanner_activity, null);

        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        qrcode_layout = (LinearLayout) view.findViewById(R.id.qrcode_layout);
        identification_code_text = (TextView) view.findViewById(R.id.identification_code_text);
        qrcode_img = (ImageView) view.findViewById(R.id.qrcode_img);
        qrcode_refresh_layout = (LinearLayout) view.findViewById(R.id.qrcode_refresh_layout);
        qrcode_refresh_layout.setOnClickListener(this);
        no_network_and_account_error_refresh_layout = (LinearLayout) view.findViewById(R.id.no_network_and_account_error_refresh_layout);
        no_network_and_account_error_refresh_layout.setOnClickListener(this);
        balance_and_unfinished_journey_layout = (LinearLayout) view.findViewById(R.id.balance_and_unfinished_journey_layout);
        balance_and_unfinished_journey_img = (ImageView) view.findViewById(R.id.balance_and_unfinished_journey_img);
        balance_and_unfinished_journey_text = (TextView) view.findViewById(R.id.balance_and_unfinished_journey_text);
        balance_and_unfinished_journey_ref_qrcode_btn = (Button)
                view.findViewById(R.id.balance_and_unfinished_journey_ref_qrcode_btn);
        balance_and_unfinished_journey_ref_qrcode_btn.setOnClickListener(this);
        balance_risk_regulate_text = (TextView) view.findViewById(R.id.balance_risk_regulate_text);
        no_network_and_account_error_layout = (LinearLayout) view.findViewById(R.id.no_network_and_account_error_layout);
        alarm_btn_one = (Button) view.findViewById(R.id.alarm_btn_one);
        no_network_and_account_error_img = (ImageView) view.findViewById(R.id.no_network_and_account_error_img);
        no_network_and_account_error_text = (TextView) view.findViewById(R.id.no_network_and_account_error_text);
        bus_btn = (TextView) view.findViewById(R.id.bus_btn);
        subway_btn = (TextView) view.findViewById(R.id.subway_btn);
        mibiao_btn = (TextView) view.findViewById(R.id.mibiao_btn);
        bus_btn.setOnClickListener(this);
        subway_btn.setOnClickListener(this);
        mibiao_btn.setOnClickListener(this);
        record_btn = (RelativeLayout) view.findViewById(R.id.record_btn);
        wallet_btn = (RelativeLayout) view.findViewById(R.id.wallet_btn);
        record_btn.setOnClickListener(this);
        wallet_btn.setOnClickListener(this);
        wallet_text = (TextView) view.findViewById(R.id.wallet_text);
        record_text = (TextView) view.findViewById(R.id.record_text);
        // The presenter must exist before the timer is requested, because the handler calls into
        // the presenter on every tick.
        presenter = new QrCodeScannerPresenter(this, this);
        timer = presenter.refreshQrcode(handler);
        // The receiver is only created here. Registration happens in onStart, which the framework
        // runs after creation.
        syncReceiver = new TradeResultBroadcast(this);
        syncReceiver.setState(state);
        // The receiver starts out with the default mode (bus) unless curBtnClick was already
        // changed.
        syncReceiver.setCurClick(curBtnClick);                      //设置当前点击状态
        // Raises the brightness of this window only, to 0.8, so the code is easier to scan. The
        // system setting is not changed.
        modifyScreenBrightness(0.8f);
        return view;
    }

    /**
     * screenBrightness takes a value from 0 to 1 and overrides the user brightness while this
     * window is in front.
     */
    private void modifyScreenBrightness(float screenBrightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.screenBrightness = screenBrightness;
        getWindow().setAttributes(lp);

    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
    }

    @Override
    public void setForbidden(boolean b) {
        isForbidden = b;
    }

    @Override
    public void refreshQrcode() {

        if (curBtnClick == BUS_BTN_CLICK) {
            presenter.generateBusOperation();
        } else if (curBtnClick == SUBWAY_BTN_CLICK) {
            presenter.generateSubwayQRCode();
        } else if (curBtnClick == MIBIAO_BTN_CLICK) {
            presenter.generateBusOperation();
        } else {
            presenter.getOnlineAccountInfo();
        }

    }

    public void generateSubwayQRCode() {
        presenter.generateSubwayQRCode();
    }

    @Override
    public void showForbiddenToast() {
        if (isForbidden && !isBtnClick) {
            ToastUtil.showTextViewPrompt("您的市民卡账户出现异常");
        }
    }

    /**
     * @param imgResId  error图片
     * @param textResId error文字
     * @param isVisible alarm_btn_one显示状态
     */
    private void settingNoNetworkAndAccountLayout(int imgResId, int textResId, boolean isVisible) {
        no_network_and_account_error_img.setImageResource(imgResId);
        no_network_and_account_error_text.setText(textResId);
        if (isVisible) {
            alarm_btn_one.setVisibility(View.VISIBLE);
        } else {
            alarm_btn_one.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param imgResId   error图片
     * @param textResId  error文字
     * @param btnTextRes 刷新按钮
     */
    private void settingBalanceAndUnfinishedJourneyLayout(int imgResId, int textResId, int btnTextRes) {
        balance_and_unfinished_journey_img.setImageResource(imgResId);
        balance_and_unfinished_journey_text.setText(textResId);
        balance_and_unfinished_journey_ref_qrcode_btn.setText(btnTextRes);
    }

    /**
     * @param qrcodeLayoutState                 二维码layout显示状态
     * @param balanceAndUnfinishedLayoutState   余额不足和未完成行程layout显示状态
     * @param noNetworkAndAccoutLayoutState     没有网络和账户异常layout显示状态
     */
    private void settingLayout(int qrcodeLayoutState, int balanceAndUnfinishedLayoutState,
                               int noNetworkAndAccoutLayoutState) {
        qrcode_layout.setVisibility(qrcodeLayoutState);
        balance_and_unfinished_journey_layout.setVisibility(balanceAndUnfinishedLayoutState);
        no_network_and_account_error_layout.setVisibility(noNetworkAndAccoutLayoutState);
    }

    /**
     * @param subwayOutboundAlertTextState  出站温馨提示文字显示状态
     * @param identificationCodeTextState   标识码文字显示状态
     */
    private void settingQrcodeLayoutItem(int subwayOutboundAlertTextState, int identificationCodeTextState) {
        identification_code_text.setVisibility(identificationCodeTextState);
    }


    @Override
    public void settingBalance() {
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        if (muGetAccountInfoOutput != null) {
            DecimalFormat df = new DecimalFormat("#0.00");
            double avaBalance = Double.valueOf(muGetAccountInfoOutput.getAvaBalance()) / 100;
            String balance = df.format(avaBalance);
            wallet_text.setText("￥" + balance);
        }
    }

    @Override
    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (curBtnClick == SUBWAY_BTN_CLICK) {
            if (curStatus == SUBWAY_IN_STATUS
                    || curStatus == SUBWAY_OUT_STATUS
                    || curStatus == UNFINISHED_JOURNEY_STATUS_ERROR) {
                isForbidden = false;
                presenter.generateSubwayQRCode();
            }
        } else {
            MuGetPlatformSignOutput muGetPlatformSignOutput =
                    JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();

            MuGetAccountInfoOutput muGetAccountInfoOutput =
                    JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();

            List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs =
                    JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();

            // A person not on the whitelist gets the presenter's closing dialog instead of a code.
            if (!JTCXSharedPreferencesUtil.getInstance().getWhitePerson()) {
                Log.d("二维码界面获取离线白名单信息:", "" + JTCXSharedPreferencesUtil.getInstance().getWhitePerson());
                presenter.dialogColseActivity();
            } else if (muGetPlatformSignOutput != null && muGetAccountInfoOutput != null && muGetQureyRiskRegulateOutputs != null) {
                Log.d("二维码界面获取:", "离线生成公交二维码信息");
                presenter.generateBusOperation();
            } else {
                Log.d("二维码界面获取:", "在线生成公交二维码信息");
                isForbidden = false;
                boolean flagWhite = JTCXSharedPreferencesUtil.getInstance().getWhitePerson();
                if (flagWhite) {
                    presenter.getOnlineAccountInfo();
                } else {
                    presenter.dialogColseActivity();
                }
            }
            presenter.refreshBalance();

        }

    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        toonNo = intent.getStringExtra("toonNo");
        uniqueId = intent.getStringExtra("uniqueId");
        userAuthToken = intent.getStringExtra("userAuthToken");
        createTokenTime = intent.getStringExtra("createTokenTime");
        cacheTimeLength = intent.getStringExtra("cacheTimeLength");
        state = intent.getIntExtra("state", -1);
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(toonNo)) {
            JTCXSharedPreferencesUtil.getInstance().putUserAuthTokenCreateTime(Long.valueOf(createTokenTime));
            JTCXSharedPreferencesUtil.getInstance().putCacheTimeLength(Long.valueOf(cacheTimeLength));
            JTCXSharedPreferencesUtil.getInstance().putUserAuthToken(userAuthToken);
            JTCXSharedPreferencesUtil.getInstance().putUniqueId(uniqueId);
            MuGetAccountInfoOutput muGetAccountInfoOutput = new MuGetAccountInfoOutput();
            muGetAccountInfoOutput.setAccountNo(intent.getStringExtra("accountNo"));
            muGetAccountInfoOutput.setAccountStatus(intent.getStringExtra("accountStatus"));
            muGetAccountInfoOutput.setAccountType(intent.getStringExtra("accountType"));
            muGetAccountInfoOutput.setAvaBalance(intent.getStringExtra("avaBalance"));
            muGetAccountInfoOutput.setMobile(intent.getStringExtra("mobile"));
            muGetAccountInfoOutput.setUserId(intent.getStringExtra("userId"));
            muGetAccountInfoOutput.setVersion(intent.getStringExtra("version"));
            muGetAccountInfoOutput.setUserIdNo(intent.getStringExtra("userIdNo"));
            // Replaces any cached account info, so settingBalance and showQrcode read these intent
            // values next.
            JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
        }
    }

    @Override
    public synchronized void showQrcode(Drawable qrCodeBitmap) {
        switch (curStatus) {
            case ACCOUNT_STATUS_ERROR:           //账户异常
                settingLayout(View.GONE, View.GONE, View.VISIBLE);
                settingNoNetworkAndAccountLayout(R.drawable.qrcode_abnormal_account, R.string.accountError, true);
                alarm_btn_one.setText("拨打客服电话：12345");
                // A new listener is set each time this state is drawn. It dials the number shown
                // on the button.
                alarm_btn_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherLinkUtils.openCall(activity, "12345");
                        if (curBtnClick == BUS_BTN_CLICK
                                || curBtnClick == SUBWAY_BTN_CLICK) {
                        } else if (curBtnClick == MIBIAO_BTN_CLICK) {
                        }
                    }
                });
                break;
            case BALANCE_STATUS_ERROR:         //余额不足
                settingLayout(View.GONE, View.VISIBLE, View.GONE);
                settingBalanceAndUnfinishedJourneyLayout(R.drawable.qrcode_lack_of_balance,
                        R.string.lack_of_balance_error,
                        R.string.qrcode_top_up);
                break;

            case NETWORK_STATUS_ERROR:          //网络异常
                settingLayout(View.GONE, View.GONE, View.VISIBLE);
                settingNoNetworkAndAccountLayout(R.drawable.qrcode_no_network, R.string.networkError, false);
                break;
            // Also reached for BUS_STATUS, since both are 3. The code is drawn with the
            // identification number in grey.
            case DEFAULT_STATUS:

                settingLayout(View.VISIBLE, View.GONE, View.GONE);
                settingQrcodeLayoutItem(View.INVISIBLE, View.VISIBLE);
                MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil
                        .getInstance().getMuGetAccountInfoOutput();
                // With no identification number cached, the text keeps whatever it showed before,
                // such as a subway warning.
                if (muGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo())) {
                    identification_code_text.setText("标识码:" + muGetAccountInfoOutput.getUserIdNo());
                }
                identification_code_text.setTextColor(getResources().getColor(R.color.color_8E8E93));
                qrcode_img.setImageDrawable(qrCodeBitmap);
                break;
            case UNFINISHED_JOURNEY_STATUS_ERROR:       //未完成行程
                settingLayout(View.GONE, View.VISIBLE, View.GONE);
                settingBalanceAndUnfinishedJourneyLayout(R.drawable.qrcode_unfinished_journey,
                        R.string.unfinished_journey_error,
                        R.string.unfinished_registration);
                break;
            case SUBWAY_IN_STATUS:

                // Subway in and out codes are only drawn while subway mode is selected. A late
                // result that arrives after switching to bus is ignored.
                if (curBtnClick == SUBWAY_BTN_CLICK) {
                    settingLayout(View.VISIBLE, View.GONE, View.GONE);
                    settingQrcodeLayoutItem(View.INVISIBLE, View.VISIBLE);
                    identification_code_text.setText("此码用于进站，请勿泄漏");
                    identification_code_text.setTextColor(getResources().getColor(R.color.color_DF3031));
                    qrcode_img.setImageDrawable(qrCodeBitmap);

                }
                break;
            case SUBWAY_OUT_STATUS:
                if (curBtnClick == SUBWAY_BTN_CLICK) {
                    settingLayout(View.VISIBLE, View.GONE, View.GONE);

                    settingQrcodeLayoutItem(View.INVISIBLE, View.VISIBLE);
                    identification_code_text.setText("此码用于出站，请勿泄漏");
                    identification_code_text.setTextColor(getResources().getColor(R.color.color_DF3031));
                    qrcode_img.setImageDrawable(qrCodeBitmap);
                }
                break;
            // Covers MIBIAO_STATUS (7) and any unknown value: nothing is redrawn.
            default:
                break;
        }

    }


    @Override
    public synchronized void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    @Override
    public void setCurBtnClick(int curBtnClick) {
        this.curBtnClick = curBtnClick;
    }

    @Override
    public void setBtnClick(boolean isClick) {
        this.isBtnClick = isClick;
    }

    /**
     * cancel stops further scheduled tasks and purge drops the cancelled ones from the queue.
     * Nulling the field makes later calls no-ops.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterSyncReceiver in onStop, so the receiver is active only while the
        // screen is visible.
        registerSyncReceiver();
    }

    private void registerSyncReceiver() {
        if (syncReceiver != null) {
            IntentFilter filter = new IntentFilter();
            Log.d("jtcx", "registering receiver with action:" + MuWalletConfig.SYNC_CENTER_ACTION);
            filter.addAction(MuWalletConfig.SYNC_CENTER_ACTION);
            registerReceiver(syncReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterSyncReceiver();
        // Clearing the tap flag lets the forbidden toast show again the next time the screen is
        // used.
        this.isBtnClick = false;
    }

    private void unregisterSyncReceiver() {
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was already unregistered in onStop, so only the reference is dropped here.
        // The timer is stopped so that no ticks reach a destroyed activity.
        if (syncReceiver != null) {
            syncReceiver = null;
        }
        closeTimer();
    }

    /**
     * Routes through the toon scheme to the main activity, passing the caller and the index 2 in
     * the parameter map.
     */
    public static void openMainActivity(Activity context) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("index", 2);
        AndroidRouter.open(SCHEME, "MainFunctionProvider", "/openMainActivity", map).call();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main activity and skips super.onKeyDown, so the framework does not
        // start its own back handling for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnOperation();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void returnOperation() {
        openMainActivity(activity);
    }

    private void finishAndFeedback() {
        Intent i = new Intent();
        i.putExtra("result", "cancel");
        setResult(Activity.RESULT_CANCELED, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToonResultManager.onActivityResult(activity, 2000, resultCode, RouterCachePool.getFlagId(), data);
    }

    /**
     * Counts as a double tap when the previous accepted tap was between 1 and 499 ms ago. Example:
     * last accepted at 1000, tap at 1300 gives 300, so it returns true and the time is not
     * updated. A tap at 1600 gives 600, so it returns false and 1600 is stored. A difference of
     * zero or less, for example after the clock moves back, is accepted.
     */
    private boolean isFastDouble() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;

        boolean b = false;

        b = 0 < timeD && timeD < 500 ? true : false;
        if (!b) {
            mLastClickTime = time;
            b = false;
        }

        return b;
    }

    @Override
    public void onClick(View v) {
        String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
        long userAuthTokenCreateTime = JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime();
        long cacheTimeLength = JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength();
        String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        String url;
        int id = v.getId();
        if (id == R.id.bus_btn) {
            if (isFastDouble()) {

            } else {
                // Order matters: the mode and the tap flag are set before generation, so that the
                // handler, the record button and the forbidden toast all see bus mode.
                setCurBtnClick(BUS_BTN_CLICK);
                setBtnClick(true);
                Log.d("公交点击", "当前状态" + curStatus);
                settingRecordTextLayout(R.id.bus_btn);
                settingBtnLayout(true, false, false);
                presenter.generateBusOperation();

            }
        } else if (id == R.id.subway_btn) {
            if (isFastDouble()) {

            } else {
                // Unlike bus and mibiao, this branch does not set the mode, label or icons itself.
                // The receiver gets the mode that was current before the tap.
                syncReceiver.setCurClick(curBtnClick);
                presenter.generateSubwayQRCode();
            }

        } else if (id == R.id.mibiao_btn) {
            if (isFastDouble()) {

            } else {
                setCurBtnClick(MIBIAO_BTN_CLICK);
                setBtnClick(true);
                settingRecordTextLayout(R.id.mibiao_btn);
                settingBtnLayout(false, false, true);
                // The mibiao status is set before generation. Until another status is set,
                // showQrcode redraws nothing.
                setCurStatus(MIBIAO_STATUS);
                presenter.generateBusOperation();
            }

        } else if (id == R.id.record_btn) {
            if (curBtnClick == BUS_BTN_CLICK || curBtnClick == SUBWAY_BTN_CLICK) {

            } else {

            }
            settingRecord();
        } else if (id == R.id.qrcode_refresh_layout
                || id == R.id.no_network_and_account_error_refresh_layout) {
            // A manual refresh clears the tap flag, so a forbidden account shows its toast.
            this.isBtnClick = false;
            refreshQrcode();
        } else if (id == R.id.wallet_btn) {
            //跳转钱包
            url = Api.WALLET_DOMAIN + "/buscard/content.html?userAuthToken=" + userAuthToken +
                    "&createTokenTime=" + userAuthTokenCreateTime + "&cacheTimeLength=" + cacheTimeLength
                    + "&toonNo=" + toonNo + "&personToken=" + JTCXSharedPreferencesUtil.getInstance().getPersonToken();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("activity", activity);
            hashMap.put("appUrl", url);
            AndroidRouter.open("toon", "tnwebappui", "/openapp", hashMap).call();
        } else if (id == R.id.balance_and_unfinished_journey_ref_qrcode_btn) {
            // The shared panel button recharges when the balance is low. In any other status it
            // opens the subway journey page, whose path carries the same credentials.
            if (curStatus == BALANCE_STATUS_ERROR) {
                if (curBtnClick == BUS_BTN_CLICK || curBtnClick == SUBWAY_BTN_CLICK) {

                } else {

                }
                OpenMuWalletAssisent.openRechargeActivity(activity);
            } else {

                if (curBtnClick == SUBWAY_BTN_CLICK) {

                }
                url = Api.WALLET_DOMAIN + "/subway/#/" + userAuthToken + "/" + userAuthTokenCreateTime + "/" + cacheTimeLength + "/" + toonNo +
                        "?personToken=" + JTCXSharedPreferencesUtil.getInstance().getPersonToken();
                HashMap<String, Object> hashMap1 = new HashMap<>();
                hashMap1.put("activity", activity);
                hashMap1.put("appUrl", url);
                AndroidRouter.open("toon", "tnwebappui", "/openapp", hashMap1).call();
            }
        } else if (id == R.id.back_btn) {
            // The timer is stopped before leaving, so no regeneration runs while the main activity
            // is opened.
            closeTimer();
            returnOperation();
        }
    }

    @Override
    public void settingRecordTextLayout(int resId) {
        if (resId == R.id.subway_btn) {
            record_text.setText("我的行程");
        } else if (resId == R.id.mibiao_btn) {
            record_text.setText("缴费信息");
        } else if (resId == R.id.bus_btn) {
            record_text.setText("乘车记录");
        }
    }


    @Override
    public void settingBtnLayout(boolean isBusBtnSel, boolean isSubwayBtnSel, boolean isMibiaoBtnSel) {
        settingImg(bus_btn, isBusBtnSel, R.drawable.qrcode_bus_sel, R.drawable.qrcode_bus_normal);
        settingImg(subway_btn, isSubwayBtnSel, R.drawable.qrcode_subway_sel, R.drawable.qrcode_subway_normal);
        settingImg(mibiao_btn, isMibiaoBtnSel, R.drawable.qrcode_mibiao_sel, R.drawable.qrcode_mibiao_normal);
    }


    @Override
    public void settingBalanceTextLayout(boolean isShow, int unitValue) {
        if (isShow) {
            balance_risk_regulate_text.setVisibility(View.VISIBLE);
            balance_risk_regulate_text.setText(getResources().getString(R.string.balance_risk_regulate_text, unitValue));
        } else {
            balance_risk_regulate_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置底部按钮图片
     *
     * @param btn         按钮
     * @param isSel       是否是选中状态
     * @param selResId    选中的图片id
     * @param normalResId 未选中的图片id
     */
    private void settingImg(TextView btn, boolean isSel, int selResId, int normalResId) {
        if (isSel) {
            Drawable drawble = getResources().getDrawable(selResId);
            drawble.setBounds(0, 0, drawble.getIntrinsicWidth(), drawble.getIntrinsicHeight());
            btn.setCompoundDrawables(null, drawble, null, null);
            btn.setTextColor(getResources().getColor(R.color.color_DF3031));
        } else {
            Drawable drawble = getResources().getDrawable(normalResId);
            drawble.setBounds(0, 0, drawble.getIntrinsicWidth(), drawble.getIntrinsicHeight());
            btn.setCompoundDrawables(null, drawble, null, null);
            btn.setTextColor(getResources().getColor(R.color.color_929292));
        }
    }

    /**
     * Bus and mibiao open the native trade history with tradeType "1" and "4". Subway opens the
     * web journey page instead, and any other mode value starts nothing.
     */
    private void settingRecord() {
        Intent intent = new Intent(this, MuWalletTradeHistoryActivity.class);
        intent.putExtra("toonNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        intent.putExtra("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        switch (curBtnClick) {
            case BUS_BTN_CLICK:

                intent.putExtra("tradeType", "1");
                startActivity(intent);
                break;
            case SUBWAY_BTN_CLICK:
                String userAothToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
                long userAuthTokenCreateTime = JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime();
                long cacheTimeLength = JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength();
                String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
                String url = Api.WALLET_DOMAIN + "/subway/#/" + userAothToken + "/" + userAuthTokenCreateTime + "/"
                        + cacheTimeLength + "/" + toonNo + "?personToken=" + JTCXSharedPreferencesUtil.getInstance().getPersonToken();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("activity", activity);
                hashMap.put("appUrl", url);
                AndroidRouter.open("toon", "tnwebappui", "/openapp", hashMap).call();
                break;
            case MIBIAO_BTN_CLICK:

                intent.putExtra("tradeType", "4");
                startActivity(intent);

                break;
        }
    }

    /**
     * 初始化SM2
     */
    private void initSM2(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiV1.initEnv(context.getApplicationContext(), "com.example.demo");
            }
        }).start();
    }
}
