/*
 * Defines the MVP roles for the report-detail screen. The Model submits a report form and answers
 * through a ToonModelListener callback. Most Presenter methods receive the view's current
 * ReportIntroduceAdapter explicitly, because ReportIntroduceActivity can replace that adapter in
 * setAdapterData. The View exposes only rendering actions that the presenter drives.
 */
package com.syvero.content.business.report;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.listener.ToonModelListener;

import java.util.List;

public interface ReportIntroduceContract {

    interface Model {
        /**
         * The outcome arrives through the listener rather than a return value, so callers must not
         * assume the report was sent when this returns.
         */
        void submitReport(TNPReportInputForm reportInputForm, ToonModelListener<Object> listener);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showView(String value);

        /**
         * In ReportIntroduceActivity, a number of 0 shows the "choose" prompt instead of a count.
         */
        void showSourceNumber(int number, String value);

        /**
         * The size includes the add tile, so 1 means no images.
         */
        void showImgSourceNumber( int size);

        void showImageData(List<ReportImageSource> list);

        void setAdapterData(List<ReportImageSource> list);

        void showToast(String value);

        void isShowRightButton(String value);

        void showDialogReportFinish();

        void showDialogChooseImage();

        void setDelPic(boolean value);
    }


    interface Presenter extends IBasePresenter {
        //判断显示那种类型，推荐内容
        void showViewWithType();

        //跳转到 聊天选择公共号聊天记录
        void onOpenChooseChatValue(android.view.View view);

        //跳转到 图片选择
        void onOpenChooseImageValue(ReportIntroduceAdapter adapter);
        //RightButton
        void onRightButtonClick(ReportIntroduceAdapter adapter, String reportValue);

        //九宫格，加号点击事件
        void onGridViewItemClick(ReportIntroduceAdapter adapter, android.view.View view, int position, long id);


        /**
         * The album pick is given the adapter so the presenter can see which images are already
         * chosen.
         */
        void onPictureButtonClick(ReportIntroduceAdapter adapter);

        void onTakePicButtonClick();

        /**
         * Called with the tapped tile's position. The adapter redraws right after this returns.
         */
        void onDeleteImageClick(ReportIntroduceAdapter adapter, int position);
        /**
         * Receives every result the activity gets, already after super.onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
