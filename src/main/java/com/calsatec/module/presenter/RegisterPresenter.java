/*
 * Runs the Ucmail and Tcmail initialisation for a RegisterContract view through the TmailModel
 * singleton. Success posts registerFinish(true) to the UI thread. Failure logs the error, hides
 * progress, toasts any error text and calls registerFinish(false). Unlike GetTmailPresenter it
 * opens no further screen, and onDestroyPresenter clears its references so later callbacks skip
 * the view.
 */
package com.calsatec.module.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.TmailModel;
import com.calsatec.module.contract.RegisterContract;

public class RegisterPresenter implements RegisterContract.Presenter {

    private static final String TAG = RegisterPresenter.class.getSimpleName();
    /**
     * Cast to Activity in the success callbacks to reach runOnUiThread, so the view's context must
     * be an Activity.
     */
    private Context mContext;

    private RegisterContract.View mView;
    private RegisterContract.Model mModel;

    public RegisterPresenter(RegisterContract.View view) {
        mView = view;
        mContext = view.getContext();

    }

    @Override
    public void initUcmail(String phoneNum, String passWord, String token) {

        mView.showProgress(true);
        TmailModel.getInstance().initUcmail(phoneNum, passWord, 1, token, new ModelListener<String>() {
            @Override
            public void onSuccess(String tcmail) {
                // mView is checked before posting and again inside the Runnable, since
                // onDestroyPresenter may null it before the Runnable runs.
                if (mView != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.registerFinish(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // onFail calls the view directly, without runOnUiThread, on the thread the model
                // uses.
                IMLog.log_e(TAG, "attempt bind tmail is failed! fail string is :" + errorStr);
                if (mView != null) {
                    mView.showProgress(false);
                    // A null or empty message skips only the toast.
                    if (!TextUtils.isEmpty(errorStr)) {
                        ToastUtil.showTextViewPrompt(errorStr);
                    }
                    mView.registerFinish(false);
                }
            }
        });
    }

    @Override
    public void initTcmail(final String phoneNum, String passWord, String token, String tuid) {

        // No progress is shown before this request, unlike initUcmail.
        TmailModel.getInstance().initTcmail(phoneNum, passWord, token, 1, tuid, new ModelListener<String>() {
            @Override
            public void onSuccess(String ret) {
                if (mView != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.registerFinish(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                IMLog.log_e(TAG, "attempt bind tmail is failed! fail string is :" + errorStr);
                if (mView != null) {
                    mView.showProgress(false);
                    if (!TextUtils.isEmpty(errorStr)) {
                        ToastUtil.showTextViewPrompt(errorStr);
                    }
                    mView.registerFinish(false);
                }
            }
        });
    }

    /**
     * After this, the mView check in every callback fails, so results that arrive later touch no
     * view.
     */
    @Override
    public void onDestroyPresenter() {
        mContext = null;
        mView = null;
        mModel = null;
    }
}
