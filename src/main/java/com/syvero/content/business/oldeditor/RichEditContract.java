/*
 * Groups the three roles of the old rich editor screen as nested interfaces. View gives the UI
 * operations, Model publishes content, and Presenter takes activity results, launch intents and
 * user actions. Several Presenter methods share their names and signatures with View methods:
 * bottom tool, emoji state, edit block clicks, keyboard state and scrolling. Model returns an
 * RxJava Observable of String for the publish call.
 */
package com.syvero.content.business.oldeditor;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface RichEditContract {
    /**
     * Bound to this contract's Presenter type through the IBaseExtraView type parameter.
     */
    interface View extends IBaseExtraView<Presenter> {

        void setRichEditContentBean(RichEditContentBean editContentBean);

        void setData(ArrayList<ContentBean> mContentBeanList);

        /**
         * Takes the enabled state and, separately, whether the content has changed.
         */
        void setPublishEnable(boolean enable, boolean isContentChange);

        void setLocation(String location);

        void performFirsetFocus();

        /**
         * Takes an int and returns an int under the same name; how the two relate is left to each
         * implementation.
         */
        int getMediaTypeCount(int mediaTypeCount);

        void openCamera(int requestCode, int mediaType);

        void hideBottonTool();

        boolean isEmojiOpen();

        void showBottonTool();

        void clickEdtBlock(EditText curEdt, boolean onTop);

        boolean getKeyboardPop();

        void setScrollVertically(boolean isVertically);

        int getPictureNum();

        void followScroll(int length, long duration);

        void followScrollBotton();

        void followScrollCurrent(int selectionStart, int selectionEnd);

    }

    interface Model {
        /**
         * 发布动态
         */
        Observable<String> addTrendsContent(TrendsAddContentInput contentInput, String cardId, String imagePath);

    }

    interface Presenter extends IBasePresenter {
        /**
         * Mirrors the Activity callback signature: request code, result code and result Intent.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void initData(Intent intent);

        void onStop();

        void dealWithContentData(RichEditContentBean mRichEditContentBean);

        void openMapLocation(int requestCode, int maxMapTotals);

        void openAuthorizeActivity(int permissionType);

        void stepExec(List<ContentBean> mContentBeanList);

        /**
         * Gives callers the RichEditConfig that holds the media limits and switches.
         */
        RichEditConfig getConfig();

        void normalToWrite(List<ContentBean> mContentBeanList);

        void openPhotoSelect();

        void openPhotoPreViewActivity(List<ContentBean> photosPreViews, int position);

        void openRichCameraActivity(int mediaType, int cameraType);

        void showBottonTool();

        void hideBottonTool();

        boolean isEmojiOpen();

        /**
         * Also receives the View that was clicked, besides the item.
         */
        void openVideoPlayActivity(ContentBean contentBean, android.view.View viewClicked);

        void clickEdtBlock(EditText curEdt, boolean onTop);

        boolean getKeyboardPop();

        void setScrollVertically(boolean isVertically);

        void followScrollBotton();

        void followScrollCurrent(int selectionStart, int selectionEnd);

        void setLocation(TrendsLocation location);

        void setTrendsSynchronized(boolean isTrendsChecked);

        void setCallFromH5(boolean isCallFromH5);

        void setPublishEnable(boolean b);
    }
}
