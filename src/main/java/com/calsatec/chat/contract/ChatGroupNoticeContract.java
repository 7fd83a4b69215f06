/*
 * Adds group-notice actions to the shared chat base contract: the view shows a notice-setting
 * popup, and the presenter sets the notice title or clears the notice message.
 */
package com.calsatec.chat.contract;

public interface ChatGroupNoticeContract {
    interface View extends ChatBaseContract.View{

        void showGroupNoticeSetPop(String title, String groupTmail);
    }

    interface Presenter extends ChatBaseContract.Presenter{

        void setGroupNoticeTitle(String groupTmail, String myTmail);

        void onClearGroupNoticeMessage();
    }

}
