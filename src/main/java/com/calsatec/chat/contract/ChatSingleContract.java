/*
 * Adds a panel-avatar setter to the shared chat base view, while the single-chat presenter adds
 * nothing to the base presenter.
 */
package com.calsatec.chat.contract;

public interface ChatSingleContract {

    interface ChatSingleView extends ChatBaseContract.View {

        void setPanelAvatar(String tmail, String attachmentId);
    }

    interface ChatSinglePresenter extends ChatBaseContract.Presenter {

    }
}
