/*
 * Declares the roles for picking video files. The model emits file bodies for a Context and
 * varargs MIME types. The presenter loads them and chooses a video by position. The view shows the
 * list, refreshes chosen indexes or one item, toggles select-all and reads its arguments Bundle.
 */
package com.calsatec.chat.contract;

import android.content.Context;
import android.os.Bundle;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatResourceVideoFileContact {
    interface View extends IBaseView<ChatVideoFileContact.Presenter> {
        void showVideoFiles(List<CommonBody.FileBody> fileList);
        void refreshAdapter(int[] indexes);
        void changeSelectState(boolean isSelectAll);
        Bundle getMyArguments();

        /**
         * Refreshes one file at one position, unlike refreshAdapter, which takes an index array.
         */
        void refreshItem(CommonBody.FileBody img, int position);
    }

    interface Presenter extends IBasePresenter<ChatVideoFileContact.View> {
        void getVideoFiles();

        void chooseVideo(CommonBody.FileBody video, int position);
    }

    interface Model {
        Observable<List<CommonBody.FileBody>> getVideoFiles(Context context, String... mimeTypes);
    }
}
