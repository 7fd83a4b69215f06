/*
 * Shows a two-button confirmation dialog and, while it is being built, loads the user's audit info
 * in the background. The constructor inflates the layout, wires both buttons, reads a card URL and
 * app id once through the router, and starts the audit query. On success the result is saved
 * through RealNameAuthUtil and kept in mAuthInfo, on the main thread. Until that request succeeds
 * mAuthInfo stays null, so an OK click made earlier skips the jump step and only dismisses and
 * notifies the listener.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Title: SafetyPwdDialog
 */

public class SafetyPwdDialog extends Dialog {
    private View rootView;
    private Activity mActivity;
    private TextView dialog_goback;
    private TextView dialog_ok;
    private SafetyPwdDialogListener safetyPwdDialogListener;
    private TNPUserNewAuditInfo mAuthInfo;
    String cardUrl;
    String cardAppid;

    public interface SafetyPwdDialogListener {
        void onOkClick(Dialog alertDialog);

        void onGobackClick(Dialog alertDialog);
    }

    /**
     * Returns this so the setter can be chained after construction, e.g. new
     * SafetyPwdDialog(activity).setSafetyPwdDialogListener(l).show().
     */
    public SafetyPwdDialog setSafetyPwdDialogListener(SafetyPwdDialogListener safetyPwdDialogListener) {
        this.safetyPwdDialogListener = safetyPwdDialogListener;
        return this;
    }

    public SafetyPwdDialog(@NonNull Activity context) {
        super(context, R.style.dialog_normal);
        mActivity = context;
        // Inflated with no parent; if it returns null, initView is skipped and neither button gets
        // a click handler.
        rootView = View.inflate(getContext(), R.layout.dialog_kazheng_set_safety_pwd, null);
        if (rootView != null) {
            initView();
        }
        HashMap<String, Object> params = new HashMap<>();
        // Both lookups are made once here with the same empty map, and later clicks reuse the
        // cached cardUrl and cardAppid.
        cardUrl = (String) AndroidRouter.open("toon", "homeCardProvider", "/getCardUrl", params).getValue();
        cardAppid = (String) AndroidRouter.open("toon", "homeCardProvider", "/getCardAppId", params).getValue();
        setContentView(rootView);
        // The query starts at construction, before show() is called, and its result arrives later
        // on the main thread.
        getNewUserApproveInfo();
    }

    private void initView() {
        dialog_goback = (TextView) rootView.findViewById(R.id.dialog_goback);
        dialog_ok = (TextView) rootView.findViewById(R.id.dialog_ok);

        dialog_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (safetyPwdDialogListener != null) {
                    safetyPwdDialogListener.onGobackClick(SafetyPwdDialog.this);
                }
                // The listener runs before dismiss, so it sees the dialog while it is still
                // showing; the OK button uses the opposite order.
                dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This guard depends on the audit query having already succeeded.
                if (mAuthInfo != null) {
                    jumpHtml(cardAppid, cardUrl, -1);
                }
                if (safetyPwdDialogListener != null) {
                    safetyPwdDialogListener.onOkClick(SafetyPwdDialog.this);
                }
            }
        });
    }

    /**
     * 再次跳转
     *
     * @param userinfo
     */
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        // Only the argument's null check is used; the jump itself takes the cached card values and
        // passes 1, where the OK button passes -1.
        if (userinfo != null) {
            jumpHtml(cardAppid, cardUrl, 1);
        }
    }


    private void jumpHtml(String appid, String url, int isAuthentication) {
        if (CheckNetUtil.getNetStatus(getContext()) && mAuthInfo != null) {
        }
    }

    // 查询审卡信息
    private void getNewUserApproveInfo() {
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        // A null body leaves any earlier mAuthInfo in place.
                        if (tnpUserAuditInfo != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            // observeOn(mainThread) means this write happens on the same thread as
                            // the click handlers that read it.
                            mAuthInfo = tnpUserAuditInfo;
                        }
                    }
                });

    }

}
