/*
 * Declares the roles for the sticker-pack detail screen. The presenter loads a pack by id, starts
 * or cancels its zip download and opens a preview from a touch event. The view receives download
 * progress, the completion hint, the pack with its details, and calls to show or dismiss the
 * preview. The model mixes local pack and detail storage with a network detail request that
 * returns an RxJava Observable, and EmojiModel supplies that model.
 */
package com.calsatec.emoji.contract;

import android.view.MotionEvent;

import com.calsatec.common.base.IBaseExtraView;
import com.calsatec.common.base.IBasePresenter;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * desc   : 表情详情展示
 */

public interface EmojiDetailContract {
    interface Presenter extends IBasePresenter {
        /*取消下载*/
        void cancelDownLoad(String faceBagId, String url);
        /*开始下载*/
        void downLoadEmoji(int faceBagId, String zipUrl);

        /*loadData*/
        void loadData(int packId);

        /**
         * Gets the touched view and the raw MotionEvent so the presenter can choose, from the item
         * position, which preview the view should show or dismiss.
         */
        void openFacePreview(android.view.View v, MotionEvent event, int position);
    }

    interface View extends IBaseExtraView<Presenter> {
        /*下载进度*/
        void setProgressBar(int maxSize, int downProgress);
        /*下载完成*/
        void completeDownLoad(String faceHint);

        void updateData(CTNExpressionModel model, List<CTNExpressionDetail> details, int packId);

        /*展示表情详情*/
        void showFacePreview(android.view.View v, int popBgPosition, int faceBagId, String faceBagStickerId, String faceIconUrl, String faceBagGifId, String faceGifUrl);

        void dismissFacePreview();
    }

    /**
     * In EmojiModel, getStorePathByFaceId maps an id to "<EMOJI_ZIP_PATH>/<id>.zip", and
     * getFaceBagDetail reports a non-zero server code as an error.
     */
    interface Model {
        void cancelDownLoad(String faceBagId, String url);

        File getStorePathByFaceId(String faceId);

        void addOrUpdateDetail(List<CTNExpressionDetail> details);

        void deleteDetailByFaceBagId(int faceBagId);

        /**
         * The EmojiModel version also marks a found pack as downloaded (isDownload set to 1) and
         * returns null when no local pack has that id.
         */
        CTNExpressionModel queryEmojimModelByPackId(int packId);

        void addOrUpdateEmojiGroup(CTNExpressionModel model);

        void updateRecommend(int faceBagId, int downloadStatus);

        List<CTNExpressionDetail> queryEmojiDetailByPackId(int packId);

        Observable<TNPFaceDetailOutputForm> getFaceBagDetail(int faceBagId);
    }
}
