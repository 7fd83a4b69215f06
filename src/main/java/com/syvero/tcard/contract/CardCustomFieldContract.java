/*
 * Declares the view, presenter and an empty model for editing one custom field of a card.
 * getShowData is the only call that receives the field, while commitData and deleteCustomField
 * take no field argument, so the presenter has to keep the field it was given there.
 */
package com.syvero.tcard.contract;

import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

public interface CardCustomFieldContract {

    interface View extends IBaseExtraView<Presenter> {
        void updateCommitStatus(boolean enable);
        void showFieldName(String name);
        void showFieldValue(String value);
        void showDeleteButton(boolean show);
        void showDeleteDialog();
        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter {
        void getShowData(String tcardId, TNPCustomFieldBean customField);
        void commitData(String cardId, String newValue);
        void deleteCustomField();
        void onDialogCancelClick();
    }

    /**
     * Empty: this screen declares no model calls.
     */
    interface Model {
    }
}
