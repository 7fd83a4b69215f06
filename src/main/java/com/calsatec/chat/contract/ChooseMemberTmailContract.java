/*
 * Contract for choosing group members by tmail. The presenter keeps a search key and a search-mode
 * flag and reports an initial selection count. The view gets one call that carries the search
 * list, the main list, per-key select statuses, the selected items and an alphabetical section
 * indexer. Separate calls show search results, dismiss the keyboard, and show or cancel a dialog
 * with text.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.sdk.message.TmailDetail;
import java.util.List;
import java.util.Map;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChooseMemberTmailContract {

    interface View extends IBaseView<Presenter> {
        /**
         * Both lists arrive in every call, together with the isSearchMode flag.
         */
        void showTmailList(boolean isSearchMode, List<TmailDetail> searchList, List<TmailDetail> mainList, Map<String, Boolean> selectStatuses, List<TmailDetail> selectList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer);

        void clearSelection();

        void selectTmail(TmailDetail item);

        void unSelectTmail(TmailDetail item);

        void onReachMaxSelection();

        void addCustomView(List<ExtraCustomViewBean> customViewBeans);

        void showSearchResult(List<TmailDetail> searchResultList);

        void dismissKeyBoard();

        void showChooseMemberDialog(String content);

        void cancelChooseMemberDialog();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadData();

        void onItemClickMainList(TmailDetail tmailDetail);

        void disposeSelectData(List<TmailDetail> selectDataList);

        String getRemoveMemberPromptMsg();

        void onUnSelectItem(TmailDetail selectData);

        void parseCustomViewData();

        /**
         * Takes the argId and url of an ExtraCustomViewBean passed to addCustomView.
         */
        void openExtraView(String argId, String url);

        /**
         * Key and mode are set through separate calls, so each can change without the other.
         */
        void setSearchKey(String searchKey);

        void setSearchStatus(boolean isSearch);

        int getInitialSelectCount();
    }
}
