/*
 * Declares the view and presenter for removing group members. The presenter loads members, filters
 * a caller-supplied list by keyword, refreshes and deletes. The view shows members or search
 * results, a loading dialog and a list section.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public interface ChatRemoveGroupMemberContract {

    interface View extends IBaseView<Presenter> {

        void showSearchResult(String keyword, List<TmailDetail> result);

        void showMembers(List<TmailDetail> showTmailDetailsList);

        void showGetMemberLoadingDialog(String message);

        void cancelGetMemberLoadingDialog();

        /**
         * Takes an int, while the presenter's setListSection takes the result list and keyword.
         */
        void setListSection(int i);
    }

    interface Presenter extends IBasePresenter<View> {

        void obtainSearchResult(List<TmailDetail> list, String keyword);

        void getGroupMembers(String groupTmail, String myTmail);

        void onRefresh(List<TmailDetail> list, String groupTmail);

        void deleteMembers(String groupTmail, String myTmail, List<TmailDetail> delList);

        /**
         * Takes the search result and keyword, unlike the view's int-only setListSection.
         */
        void setListSection(List<TmailDetail> result, String keyword);
    }
}
