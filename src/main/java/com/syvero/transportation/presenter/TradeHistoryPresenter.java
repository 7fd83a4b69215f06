/*
 * Loads the paged list of trade records and computes the date strings used to build its queries.
 * getListTransactRecord passes a map built by the caller straight to mModel. The page entry in
 * that map decides how a network failure is shown, and needInvalidate goes back to the view
 * unchanged along with the results. getLastMoment turns a yyyyMM month into the last second of
 * that month, falling back to the current month for malformed or future input. Callbacks check
 * mView for null because onDestroyPresenter clears it.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.contract.TradeHistoryContract;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeHistoryPresenter extends BaseMuWalletPresenter implements TradeHistoryContract.Presenter {
    private static final String TAG = TradeHistoryPresenter.class.getSimpleName();
    private TradeHistoryContract.View mView;

    public TradeHistoryPresenter(TradeHistoryContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getListTransactRecord(Map<String, String> input,boolean needInvalidate) {
        // The map is expected to carry page and pageSize as strings. They are only logged here,
        // but page is read again when a network error arrives.
        Log.d("jtcx", "pagesize:" + input.get("pageSize") + "\npage:" + input.get("page"));
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        // Without a model the call only shows the loading dialog and sends nothing.
        if (mModel != null) {
            Subscription subscription = mModel.getListTransactRecord(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<List<MuGetListTransactRecordOutput>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                processComplete(mView);
                            }
                        }

                        @Override
                        protected void onSuccess(List<MuGetListTransactRecordOutput> muGetListTransactRecordOutputs) {
                            // On success the list goes to the view without processNext; a null
                            // list is ignored.
                            if (muGetListTransactRecordOutputs != null && mView != null) {
                                mView.initList(muGetListTransactRecordOutputs,needInvalidate);
                            }
                        }

                        @Override
                        protected void onServerError(String errMsg, int errCode) {
                            if (mView != null) {
                                processNext(mView);
                                ToastUtil.showTextViewPrompt(errMsg);
                            }
                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            if (mView != null) {
                                // Only a failure on page "1" switches the screen to the no-network
                                // state. A failure while loading any later page goes through
                                // processError instead.
                                if ("1".equalsIgnoreCase(input.get("page"))) {
                                    onlyDissmissLoading(mView, error.getException());
                                    showNoNet(mView);
                                } else {
                                    processError(mView, error.getException());
                                }
                            }
                        }

                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public String getCurDateWithGang() {
        Date date = new Date();
        String form = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(form);
        return sdf.format(date);
    }

    @Override
    public String getCurMonthWithoutGang() {
        Date date = new Date();
        String form = "yyyyMM";
        SimpleDateFormat sdf = new SimpleDateFormat(form);
        return sdf.format(date);
    }

    @Override
    public String getLastMoment(String monthSet) {
        // Both strings are six digits, so comparing them as strings orders months correctly. Input
        // that is not six characters long falls back to the current month. Six non-digit
        // characters pass this check and make parseInt throw.
        if (TextUtils.isEmpty(monthSet) || monthSet.length() != 6) {
            monthSet = getCurMonthWithoutGang();
        } else {
            if (monthSet.compareTo(getCurMonthWithoutGang()) > 0) {
                // 传入的月份日期大于当前月份（即日期错误），默认使用当前月份
                monthSet = getCurMonthWithoutGang();
            }
        }
        int year = Integer.parseInt(monthSet.substring(0, 4));
        int month = Integer.parseInt(monthSet.substring(4));
        Calendar cal = Calendar.getInstance();
        // start from day 1 so a shorter target month does not roll over into the next one
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum accounts for month length and leap years. A leap-year February gives
        // 29, so the result ends in 0229235959; an April gives 30 and ends in 0430235959.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The fixed suffix adds 23:59:59, giving a fourteen-digit yyyyMMddHHmmss string.
        String lastDayOfMonth = sdf.format(cal.getTime()) + "235959";
        return lastDayOfMonth;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void initToonProtocolData(LocalToonProtocolDataBean bean) {
        MuWalletSPUtil.getInstance().putToonProtocolData(bean);
    }
}
