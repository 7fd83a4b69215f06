/*
 * Pairs a view and a presenter for a list of all groups. The presenter takes the tmail, search
 * text and group actions, and pushes back either full TNPGroupChat lists or SearchGroupInfoBean
 * results with the text searched. The view can also show a loading hint and cancel it.
 */
package com.calsatec.chat.contract;

import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import java.util.List;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChatTotalGroupContract {

    interface View extends IBaseView<Presenter> {
        void showTotalData(List<TNPGroupChat> list);

        void showSearchData(List<SearchGroupInfoBean> searchList, String searchText);

        void showLoading(String hint);

        void cancelLoading();
    }

    interface Presenter extends IBasePresenter<View> {
        void setTmail(String tmail);

        void initRxBus();

        /**
         * Takes the group id together with the caller's own feed id.
         */
        void removeAndQuitChatGroup(String groupId, String myFeedId);

        void updateSearchData(String search);

        void createGroupChat(String myTmail);
    }
}
