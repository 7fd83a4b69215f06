/*
 * Contract for choosing friends by tmail. The presenter loads the data, handles taps in the main
 * or search list, unselects items and passes the chosen list on. The view shows the list together
 * with a string-keyed map of checked states, the selected TmailDetail items and an alphabetical
 * section indexer. It also adds custom views and shows a toast or a loading dialog.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.sdk.message.TmailDetail;
import java.util.List;
import java.util.Map;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface ChooseFriendTmailContract {

    interface View extends IBaseView<Presenter> {
        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        void showToast(String toastMessage);

        /**
         * checkList holds a checked flag per string key and is passed separately from selectList,
         * which holds the chosen items themselves.
         */
        void showTmailList(List<TmailDetail> showList, Map<String, Boolean> checkList, List<TmailDetail> selectList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndex);

        void clearSelection();

        void selectTmail(TmailDetail tmailDetail);

        void unSelectTmail(TmailDetail tmailDetail);

        void addCustomView(List<ExtraCustomViewBean> customViewBeans);

        void onReachMaxSelection();
    }

    interface Presenter extends IBasePresenter<View> {
        void setGroupTmailId(String groupTmailId);

        int getContentSize();

        void loadData();

        void onItemClickMainList(boolean isSearch, TmailDetail item);

        void disposeSelectData(List<TmailDetail> actionList);

        String getTitleString();

        int getOperateType();

        void onUnSelectItem(TmailDetail item);

        void parseCustomViewData();

        /**
         * Takes the argId and url of one of the ExtraCustomViewBean entries given to
         * addCustomView.
         */
        void openExtraView(String argId, String url);

        String getRemoveMemberPromptMsg();
    }
}
