/*
 * Drives the Ucmail and Tcmail initialisation through the TmailModel singleton and reports the
 * outcome to a GetTmailContract view. On success it switches to the UI thread, calls
 * registerFinish(true) and opens SavePrivateKeyFragment through MessageModel. On failure it logs,
 * hides progress, shows any error text as a toast and calls registerFinish(false).
 */
package com.calsatec.module.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.module.contract.GetTmailContract;
import com.calsatec.module.view.SavePrivateKeyFragment;

public class GetTmailPresenter implements GetTmailContract.Presenter {

    public static final String TAG = GetTmailPresenter.class.getSimpleName();
    /**
     * Taken from the view at construction and cast to Activity in the success callbacks, so the
     * view's context must be an Activity.
     */
    private Context mContext;
    private GetTmailContract.View mView;

    public GetTmailPresenter(GetTmailContract.View view) {
        mView = view;
        mContext = view.getContext();
    }

    /**
     * Releases nothing; mView and mContext stay set after this call.
     */
    @Override
    public void onDestroyPresenter() {
    }

    @Override
    public void initUcmail(String phoneNum, String passWord, String token) {

        // Progress is shown before the request; the failure path hides it again.
        mView.showProgress(true);
        TmailModel.getInstance().initUcmail(phoneNum, passWord, 1, token, new ModelListener<String>() {
            @Override
            public void onSuccess(String tcmail) {
                // View work is posted to the UI thread with runOnUiThread, and mView is checked
                // again inside the Runnable because it runs later.
                if (mView != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.registerFinish(true);
                                MessageModel.getInstance().openSingleFragment(mContext, null, null, null, SavePrivateKeyFragment.class, 1002, false);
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
                    // A null or empty message shows no toast, but registerFinish(false) is still
                    // called.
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

        // Unlike initUcmail, no progress is shown before this request.
        TmailModel.getInstance().initTcmail(phoneNum, passWord, token, 1, tuid, new ModelListener<String>() {
            @Override
            public void onSuccess(String ret) {
                if (mView != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.registerFinish(true);
                            MessageModel.getInstance().openSingleFragment(mContext, null, null, null, SavePrivateKeyFragment.class, 1002, false);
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
}
