/*
 * Defines the roles for picking one security question from a list. A click passes the Activity,
 * the chosen AllQuestionsOutput and an int question type to the Presenter. No Model is declared in
 * this contract.
 */
package com.syvero.tuser.setting.contract;

import android.app.Activity;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;

public interface SelectQuestionContract {

    interface Presenter extends IBasePresenter {

        void onItemClickSelectQuestion(Activity context, AllQuestionsOutput userQuestion, int questionType);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setQuestions();
    }

}
