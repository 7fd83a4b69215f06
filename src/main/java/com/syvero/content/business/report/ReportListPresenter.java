/*
 * Drives a report screen: it loads the report reasons for one type, shows their names in the view,
 * records the reason the user taps, and then opens ReportIntroduceActivity with the report details
 * and waits for its result. The constructor puts the ids, type, avatar, title and a help page
 * address into one ReportListBean, which every handler later reads or writes. getReportListData
 * must finish before items can be clicked, because a click indexes the reason list that its onNext
 * stores. The request runs on the io scheduler and its result comes back on the main thread.
 * onDestroyPresenter drops the view, model and bean and cancels any pending request.
 */
package com.syvero.content.business.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.content.business.router.ContentWebAppRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportListPresenter implements ReportContract.Presenter {
    private ReportContract.Model myModel;
    private ReportContract.View myView;
    private ReportListBean reportListBean;
    /**
     * Kept outside the bean and passed on as a Serializable extra in onRightButtonClick, so the
     * object given to the constructor must implement Serializable or that cast throws.
     */
    private Object reportObject;
    public final static String REPORT_URL = "report_url";
    /**
     * Result code checked in onActivityResult: when the started screen returns it, this screen
     * returns the same code to its own caller and finishes.
     */
    public static final int ClOSE_VIEW = 0X000E;
    /**
     * Collects request subscriptions so that onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    public ReportListPresenter(ReportContract.View view, String myFeedId, String reportFeedId, String type, Object reportInformation, String reportFeedAvatar, String reportFeedTitle) {
        this.myView = view;
        this.myModel = new ReportModel();
        reportListBean = new ReportListBean();
        reportListBean.setURL("http://img.icon.example/icon/html/report.html");
        reportListBean.setMyFeedId(myFeedId);
        reportListBean.setReportFeedId(reportFeedId);
        reportListBean.setType(type);
        reportListBean.setReportFeedAvatar(reportFeedAvatar);
        reportListBean.setReportFeedTitle(reportFeedTitle);
        reportObject = reportInformation;
        this.mSubscription = new CompositeSubscription();
    }


    @Override
    public void getReportListData() {

        TNPReportReasonsInputForm reportInputForm = new TNPReportReasonsInputForm();
        reportInputForm.setType(reportListBean.getType());

        // The dialog is shown before subscribing; onError and onNext both dismiss it, while
        // onCompleted does nothing.
        myView.showLoadingDialog(true);

        Subscription subscription = myModel.getReportReasons(reportInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPReportReason>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is null once onDestroyPresenter has run, so a late response is
                        // ignored.
                        if (myView != null) {

                            myView.dismissLoadingDialog();
                            myView.showContentView(3);
                        }
                    }

                    @Override
                    public void onNext(List<TNPReportReason> specialListBean) {
                        if (myView != null) {
                            myView.dismissLoadingDialog();
                            if (specialListBean != null && specialListBean.size() > 0) {
                                // The stored list keeps the same order as the names passed to
                                // setValueData, so a tap at position 2 in onItemClickListener
                                // picks the third reason.
                                reportListBean.setReportData(specialListBean);
                                // 填值
                                List<String> reportValue = new ArrayList<>();
                                for (TNPReportReason bean : specialListBean) {
                                    reportValue.add(bean.getReasonName());
                                }
                                myView.setValueData(reportValue);
                                myView.showContentView(1);
                            } else {// 没数据
                                // A null or empty list shows the same content state as a failed
                                // request.
                                myView.showContentView(3);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        myView.setRightButtonCanCommit();
        myView.setNotifyTip(position);
        // Throws if no list has been stored yet or if the position is outside it; name and id are
        // copied from the same entry.
        reportListBean.setReasonName(reportListBean.getReportData().get(position).getReasonName());
        reportListBean.setReasonId(reportListBean.getReportData().get(position).getReasonId());
    }

    @Override
    public void onReportMayKnowClick() {
        ContentWebAppRouter router = new ContentWebAppRouter();
        router.openWebApp((Activity) myView.getContext(), reportListBean.getURL());

    }

    @Override
    public void onRightButtonClick(View v) {
        // Nothing happens until a reason has been tapped, because only onItemClickListener sets
        // the reason name.
        if(myView == null || TextUtils.isEmpty(reportListBean.getReasonName())){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(myView.getContext(), ReportIntroduceActivity.class);
        intent.putExtra("myFeedId", reportListBean.getMyFeedId());
        intent.putExtra("reportFeedId", reportListBean.getReportFeedId());
        intent.putExtra("type", reportListBean.getType());
        intent.putExtra("reasonId", reportListBean.getReasonId());
        intent.putExtra("reportObject", (Serializable) reportObject);
        intent.putExtra("reportFeedAvatar", reportListBean.getReportFeedAvatar());
        intent.putExtra("reportFeedTitle", reportListBean.getReportFeedTitle());
        ((Activity) myView.getContext()).startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code is not checked, so any returned ClOSE_VIEW result closes this screen.
        if (myView != null && resultCode == ClOSE_VIEW) {
            Activity activity = (Activity) myView.getContext();
            activity.setResult(ClOSE_VIEW);
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        myView = null;
        myModel = null;
        reportListBean = null;
        // Unsubscribes only once; after that the field is null and later calls skip this block.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
