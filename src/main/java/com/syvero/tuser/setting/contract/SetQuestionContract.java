/*
 * Defines the roles for the security question screen, which serves three flows. It sets or changes
 * the questions, checks the current answers with a token, and checks answers during password
 * recovery with a mobile number. The three chosen questions come back from a selection screen
 * through openSelectQuestion and onActivityResult. The Presenter exposes them through getters. Its
 * requests go through a Model whose calls all return RxJava Observables.
 */
package com.syvero.tuser.setting.contract;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.AllQuestionInput;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.tnp.ChangeQuestionInput;
import com.syvero.tuser.common.tnp.ChangeQuestionItemInput;
import com.syvero.tuser.common.tnp.CheckQuestionOutput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeOutput;

import java.util.List;

import rx.Observable;

public interface SetQuestionContract {

    interface Presenter extends IBasePresenter {
        void getAllQuestions();

        void showUserQuestions(List<AllQuestionsOutput> userQuestionses);

        /**
         * checkQuestions and updateSecretQuestionData each take the three answers plus a token.
         */
        void checkQuestions(String answerFirst, String answerSecond, String answerThird, String token);

        void updateSecretQuestionData(String answerFirst, String answerSecond, String answerThird, String token);

        void showErrorDialog();

        /**
         * Unlike the other two answer checks, this one takes a mobile number instead of a token.
         */
        void forgetPwdToCheckQuestion(String mobile, String answerFirst, String answerSecond, String answerThird);

        /**
         * Takes a request code, so the choice made on the selection screen can be matched when it
         * arrives through onActivityResult with the same code.
         */
        void openSelectQuestion(int requestCode);

        /**
         * Each getter returns an AllQuestionsOutput, the same element type held by the Model's
         * getAllQuestions and getUserQuestion lists.
         */
        AllQuestionsOutput getSelectQuestionThreeAnswer();

        AllQuestionsOutput getSelectQuestionTwoAnswer();

        /**
         * Unlike most Presenter methods here, this one returns its result: a
         * List<ChangeQuestionItemInput> built from the three answers.
         */
        List<ChangeQuestionItemInput> setQuestionData(String answerFirst, String answerSecond, String answerThird);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        AllQuestionsOutput getSelectQuestionFirstAnswer();

    }

    interface View extends IBaseExtraView<Presenter> {

        void showDatePopupWindow(EditText editText);

        void setAnswerFirstContent(String answer);

        void setAnswerSecondContent(String answer);

        void setAnswerThirdContent(String answer);

        void showDeleteIcon(int index);

        /**
         * Each of the three show methods takes the question text and an int index.
         */
        void showQuestionFirstContent(String content, int index);

        void showQuestionSecondContent(String content, int index);

        void showQuestionThirdContent(String content, int index);

        void setSelectQuestionType();

    }

    /**
     * changeQuestion, checkQuestion and forgetPwdToCheckQuestion all take the same
     * ChangeQuestionInput. Their results differ: Object, CheckQuestionOutput and
     * ForgetPwdCheckCodeOutput.
     */
    interface Model {

        /**
         * 获取所有问题
         *
         * @param allQuestionInput
         * @return
         */
        Observable<List<AllQuestionsOutput>> getAllQuestions(AllQuestionInput allQuestionInput);

        /**
         * 修改、设置密保问题
         *
         * @param changeQuestionInput
         * @return
         */
        Observable<Object> changeQuestion(ChangeQuestionInput changeQuestionInput);

        /**
         * 更改密码中进行密保问题验证
         *
         * @param changeQuestionInput
         * @return
         */
        Observable<CheckQuestionOutput> checkQuestion(ChangeQuestionInput changeQuestionInput);

        /**
         * 忘记密码->密保验证页面->输入秘保问题请求
         *
         * @param changeQuestionInput
         * @return
         */
        Observable<ForgetPwdCheckCodeOutput> forgetPwdToCheckQuestion(ChangeQuestionInput changeQuestionInput);

        /**
         * 获取用户的已设置的密保问题
         *
         * @return
         */
        Observable<List<AllQuestionsOutput>> getUserQuestion();

    }
}
