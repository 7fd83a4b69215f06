/*
 * Contract of a video play screen. The view plays or pauses and receives upload events keyed by an
 * int refId: start, progress as current of total, finish with a url, cancel and fail. The
 * presenter registers for one refId and resends a CTNMessage.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChatVideoPlayContract {

    interface View extends IBaseView<Presenter> {
        void pauseVideo();

        void playVideo();

        void onStartUpload(int refId);

        void onProgressUpload(int refId, long current, long total);

        void onFinishUpload(int refId, String url);

        void onCancelUpload(int refId);

        void onFailUpload(int refId);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The android.view.View name is spelled out because View here means the nested contract
         * interface.
         */
        void onMorePress(android.view.View targetView, CommonBody.FileBody messageInfo, String mimeType, String collectionId, int from);

        void registerUploadListener(int uploadRefId);

        void doReSendFileVideo(CTNMessage messageInfo);
    }
}
