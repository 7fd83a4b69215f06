/*
 * Declares the roles for a photo preview. The model builds a preview list from own tmail, chat
 * tmail and chat type, then exposes the list, the preview type and an index. The presenter handles
 * taps, file preview and finishing. The view receives the messages with the clicked position.
 */
package com.calsatec.chat.contract;

import android.app.Activity;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public interface ChatPhotoPreviewContract {

    interface View extends IBaseView<Presenter> {
        void setDataList(List<CTNMessage> messages, int clickPosition);

        void onBackPhoto();

        /**
         * Returns Activity rather than Context, so callers get Activity-level methods without
         * casting.
         */
        Activity getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void tapPhoto(int imageDescriptive, boolean isGif);

        void startFilePreview(String fileUrl, String fileName);

        int getIndex();

        void finishActivity();
    }

    interface Model {
        /**
         * Returns nothing, so the prepared data is reachable only through the three getters below.
         */
        void initUrlList(String myTmail, String chatTmail, int chatType);

        List<CTNMessage> getPreviewList();

        int getPreviewType();

        int getIndex();
    }
}
