/*
 * Presenter whose view is ChatResourceVideoFileContact.View; unlike ChatVideoFileContact it
 * returns the video list directly.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.body.CommonBody;
import java.util.List;
import com.syvero.toon.scan.contract.IBasePresenter;

public interface ChatVideoFileResourceContact {

    interface Presenter extends IBasePresenter<ChatResourceVideoFileContact.View> {
        List<CommonBody.FileBody> getVideoFiles();

        void refreshState();

        void chooseVideo(CommonBody.FileBody fileBean, int position);
    }
}
