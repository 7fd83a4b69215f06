/*
 * Offers two routes for a further verification step, face check and bank card, plus a cancel
 * button. On creation it subscribes to CSTAuthModuleRxBus for an Intent with the action
 * "refresh_auto_success" and closes itself when one arrives. The subscription sits in a
 * CompositeSubscription that dismiss unsubscribes and drops. Each route first reads the stored
 * real-name status and asks AuthCheckUtil.checkIsContinueAuth whether another attempt is allowed,
 * with type 1 for face and 2 for bank card. The face route then depends on the binding and
 * primary-auth flags. The bank route passes the name and ID card set through the setters.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.view.activity.CSTAuthModuleRxBus;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.logic.FaceCheckLogic;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthenticationBankCardActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AuthL2SelectDialog extends Dialog {

    private Activity mActivity;
    /**
     * Decides whether the face route starts the live check directly or goes through
     * PrimaryAuthenticationActivity first.
     */
    private boolean mIsPrimmaryAuthed;
    private View mCheckFaceView;
    private View mBankCardView;
    private CompositeSubscription mSubscriptions;
    private String mIdCardStr;
    /**
     * Account-binding mode swaps the title, sends face clicks to the listener instead of starting
     * a check, and is passed to the bank card screen as "1".
     */
    private boolean mIsBound;
    private TextView mTitleTv;
    private View mCancelTv;
    private String mNameStr;

    private OnClickSelectListener mListener;

    public OnClickSelectListener getListener() {
        return mListener;
    }

    /**
     * Returns the dialog so the listener can be set in a call chain.
     */
    public AuthL2SelectDialog setListener(OnClickSelectListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Read only when the bank card row is clicked, so it may be set any time before that.
     */
    public void setNameStr(String nameStr) {
        mNameStr = nameStr;
    }

    public void setIdCardStr(String idCardStr) {
        mIdCardStr = idCardStr;
    }

    private void initView(){
        mCheckFaceView = findViewById(R.id.rl_checkface);
        mBankCardView = findViewById(R.id.rl_bankcard);
        mCancelTv = findViewById(R.id.tv_cancel);
        mTitleTv = (TextView)findViewById(R.id.tv_title);
        // Without binding mode the title keeps the layout's text.
        if(mIsBound){
            mTitleTv.setText(mActivity.getResources().getString(R.string.authl2sel_bound_title));
        }
    }

    /**
     * 监听认证成功事件，收到后关闭弹窗
     */
    private void registerEvent(){
        // Null intents and any other action are filtered out; observeOn moves the close onto the
        // main thread, and the empty error handler ends the subscription with no other effect.
        Subscription sub2 = CSTAuthModuleRxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if(intent == null){
                            return false;
                        }else if(TextUtils.equals(intent.getAction(), "refresh_auto_success")){
                            return true;
                        }else{
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Kept in the composite so dismiss can cancel it.
        mSubscriptions.add(sub2);
    }

    /**
     * @param isbound 是否是账号绑定
     */
    public AuthL2SelectDialog(Activity activity, boolean isPrimmaryAuthed, boolean isbound){
        // The Dialog must exist before init, since init sets the content view on it.
        super(activity, R.style.dialog_normal);
        init(activity, isPrimmaryAuthed, isbound);
    }

    /**
     * 初始化
     */
    private void init(Activity activity, boolean isPrimmaryAuthed, boolean isBound){
        mActivity = activity;
        mIsPrimmaryAuthed = isPrimmaryAuthed;
        mIsBound = isBound;
        // Created before registerEvent, which adds to it.
        mSubscriptions = new CompositeSubscription();
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.auth_l2_select_dialog);
        initView();
        registerEvent();
        setDataAndListener();
    }

    /**
     * 设置数据及监听
     */
    private void setDataAndListener(){
        mCheckFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read fresh on every click, so attempts used elsewhere are taken into
                // account.
                TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                // A false result stops here; the empty callback adds nothing when the user taps
                // the dialog that AuthCheckUtil may show.
                boolean canCheck = AuthCheckUtil.checkIsContinueAuth(mActivity, status, 1, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                if(canCheck){
                    //刷脸认证
                    if(!mIsBound){
                        if(mIsPrimmaryAuthed){
                            // When primary auth is already done, the live check starts directly.
                            FaceCheckLogic faceCheckLogic = new FaceCheckLogic(mActivity, true);
                            faceCheckLogic.startLivingCheck();
                        }else{
                            PrimaryAuthenticationActivity.startActivity(mActivity, 2, true);
                        }
                    }else{
                        // In binding mode, the click has no effect unless a listener has been set.
                        if(mListener != null){
                            mListener.changeBoundForCheckFace();
                        }
                    }
                }
            }
        });
        mBankCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
                boolean canCheck = AuthCheckUtil.checkIsContinueAuth(mActivity, status, 2, new AuthCheckUtil.NoChanceDialogClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
                if(canCheck){
                    //银行卡认证
                    AuthenticationBankCardActivity.launch(mActivity, AuthenticationBankCardActivity.SOURCE_DEFAULT, mNameStr, mIdCardStr, mIsBound ? "1" : "0");
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * 关闭dialog
     */
    public void close(){
        // Same pattern as AuthErrorDialog.close: skipped while the activity is finishing, and
        // dismisses only when showing.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if(AuthL2SelectDialog.this.isShowing()){
                        AuthL2SelectDialog.this.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Unsubscribing stops the RxBus listener; nulling the field keeps a second dismiss from
        // unsubscribing again.
        super.dismiss();
        if(mSubscriptions != null){
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    /**
     * Used only in binding mode, where choosing face check is passed back to the caller.
     */
    public interface OnClickSelectListener{

        /**
         * 在账号绑定时选择人脸认证
         */
        void changeBoundForCheckFace();

    }


}
