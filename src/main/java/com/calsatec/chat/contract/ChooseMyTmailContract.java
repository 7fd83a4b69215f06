/*
 * Contract for choosing from a list of UserTamil cards. The view lists them with an address and
 * marks one selected by tmail and position. The presenter loads the list and handles a pick using
 * a chooseType, a source tmail and a target group tmail.
 */
package com.calsatec.chat.contract;

import com.calsatec.sdk.message.UserTamil;
import java.util.List;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChooseMyTmailContract {

    interface View extends IBaseView<Presenter> {
        void showTmail(List<UserTamil> cardList, String addr);

        void setSelected(String tMail, int position);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadTmail();

        void setTalkerTmail(String tmail);

        void onSelectMyTmailItem(int position, int chooseType, String sourceTmail, String targetGroupTmail);
    }
}
