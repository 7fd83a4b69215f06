/*
 * Defines the MVP roles for the report-reason list screen. The Model returns reasons as an rx
 * Observable. The Presenter receives the view's clicks and activity results, and the View renders
 * strings and toggles the submit button.
 */
package com.syvero.content.business.report;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ReportContract {

    interface Model {
        /**
         * The result is asynchronous, so callers must subscribe before anything is requested.
         */
        Observable<List<TNPReportReason>> getReportReasons(TNPReportReasonsInputForm reasonsInputForm);//进入举报页面，请求举报选项
    }

    interface View extends IBaseExtraView<Presenter> {

        void setValueData(List<String> data);
        void showContentView(int layoutId);
        void setRightButtonCanCommit();
        void setNotifyTip(int number );


    }


    interface Presenter extends IBasePresenter {

        void getReportListData();

        /*
	     * 排除预埋引流
	     */
        void onReportMayKnowClick();

        void onRightButtonClick(android.view.View view);

        /**
         * This has the same signature as AdapterView.OnItemClickListener.onItemClick, so a view
         * can forward grid or list taps straight through.
         */
        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
