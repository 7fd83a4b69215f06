/*
 * Shared base for the wallet presenters. It holds the model singleton and a composite subscription
 * that subclasses add each request to. Subclass subscriber callbacks call its helpers to dismiss
 * the loading dialog, react to an RxError code, or show the empty or no-network placeholder. Every
 * helper does nothing when the view is null, so callbacks that arrive after a subclass has cleared
 * its view are ignored. Subclasses null their own view and then call onDestroyPresenter here to
 * cancel pending requests.
 */
package com.syvero.transportation.presenter;

import android.app.Activity;

import com.syvero.transportation.R;
import com.syvero.transportation.contract.MuIBaseExtraView;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.mutual.MuWalletRouter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ui.ToastUtil;

import rx.subscriptions.CompositeSubscription;

public class BaseMuWalletPresenter {

    /**
     * Each request's Rx subscription is collected here so that onDestroyPresenter can cancel all
     * in-flight requests with one call.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected MunicipalWalletModel mModel = MunicipalWalletModel.getInstance();

    protected void processComplete(MuIBaseExtraView mView) {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    /**
     * Dismisses the dialog first. For an RxError with code 200011 it clears the stored auth token,
     * opens the main activity and shows a prompt. Any other RxError code is shown through the code
     * overload of the toast, and a throwable that is not an RxError gives no prompt at all.
     */
    protected void processError(MuIBaseExtraView mView, Throwable e) {
        if (mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError) {
                int errorCode = ((RxError) e).errorCode;
                if (errorCode == 200011) {
                    JTCXSharedPreferencesUtil.getInstance().clearUserAuthToken();
                    // The view's context must be an Activity, or this cast throws
                    // ClassCastException.
                    MuWalletRouter.openMainActivity((Activity)mView.getContext());
                    ToastUtil.showTextViewPrompt("Token失效");
                } else {
                    ToastUtil.showTextViewPrompt(errorCode);
                }
            }
        }
    }

    /**
     * Handles code 200011 like processError but keeps the stored auth token, and shows nothing for
     * any other error code.
     */
    protected void onlyDissmissLoading(MuIBaseExtraView mView, Throwable e) {
        if (mView != null) {
            mView.dismissLoadingDialog();
            if (e instanceof RxError) {
                int errorCode = ((RxError) e).errorCode;
                if (errorCode == 200011) {
                    MuWalletRouter.openMainActivity((Activity)mView.getContext());
                    ToastUtil.showTextViewPrompt("Token失效");
                }
            }
        }
    }

    protected void processNext(MuIBaseExtraView mView) {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    /**
     * Nulls the model and cancels every collected subscription; the field is set to null only when
     * it was still subscribed.
     */
    protected void onDestroyPresenter() {
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    protected void showNoData(MuIBaseExtraView mView) {
        if (mView != null) {
            mView.showNoDataView(R.drawable.icon_empty_record, R.string.muwallet_common_no_data, -1, -1, null);
        }
    }

    protected void showNoNet(MuIBaseExtraView mView) {
        if (mView != null) {
            mView.showNoDataView(R.drawable.no_network, R.string.muwallet_common_no_net, R.string.muwallet_common_no_net_tips, -1, null);
        }
    }

}
