/*
 * Contract for choosing video files. The Model returns an Observable list of FileBody for a
 * context and some mime types, and the presenter loads items and chooses one. The view shows the
 * list, refreshes one row by position and reports whether the send limit is passed.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.body.CommonBody;
import android.content.Context;
import java.util.List;
import rx.Observable;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChatVideoFileContact {

    interface View extends IBaseView<Presenter> {
        boolean isOverSendLimit();

        void showVideoFiles(List<CommonBody.FileBody> videos);

        void refreshItem(CommonBody.FileBody bean, int position);
    }

    interface Presenter extends IBasePresenter<View> {
        void getVideoFiles();

        void chooseVideo(CommonBody.FileBody bean, int position);
    }

    interface Model {
        /**
         * mimeType is varargs, so a caller may pass none, one or several.
         */
        Observable<List<CommonBody.FileBody>> getVideoFiles(Context context,String... mimeType);
    }
}
