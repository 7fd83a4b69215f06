/*
 * Declares the view and presenter for a one-to-one chat settings screen, with no model. The
 * presenter loads the tmail detail and sets the top, disturb and black status. It clears messages,
 * starts a group chat, opens files or data screens and sets the background. The view receives head
 * info, the three statuses, a loading dialog and toasts.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.TmailDetail;

public interface ChatSingleOperateContract {

    interface View extends IBaseView<Presenter> {

        void setChatOperateHeadInfo(TmailDetail mineTmailDetail);

        void setChatBlackStatus(boolean isBlack);

        void setChatTopStatus(boolean status);

        void setChatCheckStatus(boolean status);

        void showOperateLoadingDialog(String message);

        void cancelOperateLoadingDialog();

        void showToast(int toastType, String issueInfo);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Takes the chat tmail and own tmail; the view receives the result through
         * setChatOperateHeadInfo.
         */
        void getTMailDetail(String chatTmail, String myTmail);

        void setTopChat(String selectedTmail, String myTmail, boolean status);

        void onBeginGroupChat(String selectedTmail, String myTmail);

        void reportClickListener(String chatTmail, String myTmail, String menuType);

        void setDisturbStatus(String selectedTmail, String myTmail, boolean status);

        void setBlackStatus(String selectedTmail, String myTmail, boolean b);

        void onClearSingleChatMessages(String selectedTmail, String myTmail);

        void onGoGroupFrame(String selectedTmail, String myTmail);

        /**
         * Takes the own tmail too, unlike the group contract's single-argument
         * onSetChatBackground.
         */
        void onSetChatBackground(String middleMeta, String myTmail);

        /**
         * Takes a plain Object, so type checks fall to the implementation.
         */
        void setChatBgObject(Object chatBackground);

        void openChatFiles(String selectedTmail, String myTmail);

        void openChatDBDataActivity(String selectedTmail, String myTmail);

        void setResult();
    }
}
