/*
 * Declares the roles for editing a name or remark. The presenter sets an action string and fills
 * the field from nickname, remark and content. It checks length and sends a remark, group-name or
 * nickname update. The view handles the edit field, the right button and the dialogs. The model
 * reads group info and membership, renames a group through an rx Observable, and creates a group
 * through a ModelListener callback.
 */
package com.calsatec.chat.contract;

import android.support.v4.util.Pair;
import android.text.InputFilter;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

import rx.Observable;

public interface ChatTmailResetNameContract {
    interface View extends IBaseView<ChatTmailResetNameContract.Presenter> {

        void changeRightButtonStatus(String text);


        void setEditTextContent(String remarkName);

        void cancelLoadingDialog();

        void showToast(String message);

        void showFailDialog(String message);

        void showOverLengthDialog();

        void dismissKeyBoard();

        void showLoadingDialog(String message);

        void showConfirmDialog();

        /**
         * Takes an Android InputFilter array, so length or character rules can be applied on the
         * field itself.
         */
        void setEditTextFilter(InputFilter[] filters);
    }

    interface Presenter extends IBasePresenter<ChatTmailResetNameContract.View> {


        /**
         * Returns nothing, while isOverMaxLength below returns the answer for a given content
         * string.
         */
        void checkEditTextLength();

        void setResetAction(String action);

        void updateRemark(String selectedTmail, String myTmail, String content);

        /**
         * Takes three Strings in a row, so argument order is not checked by the compiler.
         */
        void setEditTextContent(String group_nickName, String group_remark, String content);

        void updateChatGroup(String selectedTmail, String myTmail, String content);

        void updateTmailNickname(String myTmail, String content);

        boolean isOverMaxLength(String content);
    }

    interface Model {
        TNPGroupChat getChatGroupInfo(String tmail);

        boolean isChatGroupMember(String tmail, String myTmail);

        Observable<Pair<TmailMetaBean, Object>> updateChatGroupName(String selectedTmail, String myTmail, String content);

        /**
         * The final on callback is not part of the interface signature, so implementers need not
         * repeat it.
         */
        void createChatGroup(String chatTmail, List<TmailDetail> advanceContacts, String name, long groupLimit, final ModelListener<TNPGroupChat> callback);
    }
}
