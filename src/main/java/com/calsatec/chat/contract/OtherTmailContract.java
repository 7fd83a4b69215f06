/*
 * Pairs a view and presenter for another user's tmail card: the presenter takes both addresses,
 * then fills the view with name, nickname, tmail, avatar and friend flag.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface OtherTmailContract {

    interface View extends IBaseView<Presenter> {
        void setTmail(String name, String nickname, String tmail, String avatar, boolean isFriend);
    }

    interface Presenter extends IBasePresenter<View> {
        void initTmailInfo(String myTmail, String otherTmail);

        void gotoCommunication();
    }
}
