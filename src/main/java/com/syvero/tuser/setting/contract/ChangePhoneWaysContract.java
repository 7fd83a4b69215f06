/*
 * Defines the roles for changing the phone number by one of three proofs: an SMS code, an answer
 * to security questions, or an email code. No Model is declared in this contract, and the View
 * adds no methods of its own.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;

import java.util.List;

public interface ChangePhoneWaysContract {

    interface Presenter extends IBasePresenter {

        void changePhoneByCode(String phone, String code);

        void changePhoneByQuestion(String phone, int flagType, List<AllQuestionsOutput> allQuestionsOutputs, String answer);

        void changePhoneByEmail(String phone, int flagType, String email, String code);
    }

    interface View extends IBaseExtraView<Presenter> {

    }
}
