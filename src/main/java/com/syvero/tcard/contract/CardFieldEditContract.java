/*
 * Declares a presenter and a view for editing one card field that is identified by a field tag.
 * The view only shows a hint, a value and toasts. The view extends IBaseView rather than
 * IBaseExtraView, unlike the other contracts.
 */
package com.syvero.tcard.contract;

import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcardcommon.base.IBaseView;

import java.util.List;

public interface CardFieldEditContract {

    interface Presenter extends IBasePresenter {
        void loadData(String cardId, String fieldTag);
        /**
         * The input limit and the original values come from the caller here, not from what
         * loadData fetched.
         */
        void saveData(String cardId, String fieldTagId, int maxInputNumber, List<String> originalValues);
    }

    interface View extends IBaseView<Presenter> {
        void showToast(String msg);
        void showFieldHint(String hint);
        void showFieldValue(String value);
    }
}
