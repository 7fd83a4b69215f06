/*
 * Drives a security-question screen: it loads the pool of available questions, lets the user fill
 * three question slots, and sends the three answers to the model. The answers are sent to save new
 * questions, to verify them before a question or phone change, or to verify them in the
 * forgot-password flow. The slot fields firstQuestion, secondQuestion and thirdQuestion are the
 * shared state: showUserQuestions or onActivityResult fill them, filterData hides them from the
 * picker, and setQuestionData reads all three to build each request body. Every network call runs
 * on the io scheduler, reports back on the main thread, and joins one CompositeSubscription that
 * onDestroyPresenter unsubscribes. Success either closes the screen with RESULT_OK or opens the
 * next screen with a verify token and the FINISH_LAST_ACTIVITY request code.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.AllQuestionInput;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.tnp.ChangeQuestionInput;
import com.syvero.tuser.common.tnp.ChangeQuestionItemInput;
import com.syvero.tuser.common.tnp.CheckQuestionOutput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeOutput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.mutual.OpenLoginAssist;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.config.SettingConfigs;
import com.syvero.tuser.setting.contract.SetQuestionContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetQuestionPresenter implements SetQuestionContract.Presenter{
    private SetQuestionContract.View mView;
    private SetQuestionContract.Model mModel;
    private OpenSettingAssist openSettingAssistant;
    private CompositeSubscription mSubscription;
    /**
     * Full question pool from getAllQuestions; it stays null until a non-empty list arrives, and
     * openSelectQuestion does nothing until then.
     */
    private List<AllQuestionsOutput> allData;
    /**
     * Last question returned from the picker screen; onActivityResult also copies it into one of
     * the three slots below.
     */
    private AllQuestionsOutput selectQuestionBean;
    /**
     * The three question slots, in screen order; each may be null until showUserQuestions or a
     * picker result fills it, and setQuestionData needs all three set.
     */
    private AllQuestionsOutput firstQuestion;
    private AllQuestionsOutput secondQuestion;
    private AllQuestionsOutput thirdQuestion;

    /**
     * The view must be backed by an Activity, since the navigation and result methods cast
     * mView.getContext() to Activity.
     */
    public SetQuestionPresenter(SetQuestionContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
        this.openSettingAssistant= new OpenSettingAssist();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void openSelectQuestion(int selectQuestionType) {
        // Without the pool there is nothing to offer, so the picker is not opened before
        // getAllQuestions has stored a non-empty list.
        if (allData == null || allData.isEmpty()){
            return;
        }
        // The picker gets the pool minus the questions already in a slot, the selectQuestionType
        // value as given, and request code 100; its result comes back through onActivityResult.
        new OpenSettingAssist().openSelectQuestion((Activity) mView.getContext(), selectQuestionType,filterData(),100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FINISH_LAST_ACTIVITY is the request code this presenter puts in the bundle for the next
        // screen. When that screen returns OK, this screen also reports OK and closes, so the whole
        // chain finishes together.
        if (requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == Activity.RESULT_OK){
            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
            ((Activity)mView.getContext()).finish();
        }else{
            // Any other result is treated as a picker result, but only when it carries a
            // selectQuestion extra; a result with no data changes nothing.
            if (data != null && data.getExtras() != null && data.getExtras().get("selectQuestion") != null) {
                selectQuestionBean = (AllQuestionsOutput) data.getExtras().get("selectQuestion");
                // The slot index 1, 2 or 3 decides which slot receives the question; getInt yields
                // 0 when the key is missing, and 0 or any other value fills no slot.
                int selectId = data.getExtras().getInt("select_question_index");
                if (selectId == 1) {
                    firstQuestion = selectQuestionBean;
                    mView.showQuestionFirstContent(selectQuestionBean.getContent(),selectQuestionBean.getType());
                    // The old answer belonged to the replaced question, so that slot's answer
                    // field is cleared.
                    mView.setAnswerFirstContent("");
                }else if (selectId == 2) {
                    secondQuestion = selectQuestionBean;
                    mView.showQuestionSecondContent(selectQuestionBean.getContent(),selectQuestionBean.getType());
                    mView.setAnswerSecondContent("");
                }else if (selectId == 3) {
                    thirdQuestion = selectQuestionBean;
                    mView.showQuestionThirdContent(selectQuestionBean.getContent(),selectQuestionBean.getType());
                    mView.setAnswerThirdContent("");
                }
            }
        }
    }

    /**
     * Builds the list shown in the picker: a copy of allData with each question whose id matches a
     * filled slot taken out, so one question cannot be chosen for two slots, while allData itself
     * stays unchanged. Example: pool ids 1 to 5 with slot one on 2 and slot three on 4 gives a
     * list with ids 1, 3 and 5.
     */
    private List<AllQuestionsOutput> filterData(){
        List<AllQuestionsOutput> showData = new ArrayList<>();
        showData.addAll(allData);

        List<AllQuestionsOutput> selectedData = new ArrayList<>();
        selectedData.add(firstQuestion);
        selectedData.add(secondQuestion);
        selectedData.add(thirdQuestion);

        for (int i = 0;i < selectedData.size();i++){
            AllQuestionsOutput selectData = selectedData.get(i);
            // Empty slots are null and remove nothing.
            if (selectData != null){
                for (int j = 0; j < showData.size();j++){
                    // Matching is by getId alone, not by object, so a slot question that came from
                    // another list still hides the pool entry with the same id.
                    if (showData.get(j).getId() == selectData.getId()){
                        showData.remove(showData.get(j));
                    }
                }
            }
        }
        return showData;
    }

    /**
     * Turns the three slots and their answers into request items in slot order; each item carries
     * the answer text plus the question's order and id, both turned into strings with +"". All
     * three slots must be set before this is called, because each one is dereferenced and a null
     * slot throws a NullPointerException.
     */
    @Override
    public List<ChangeQuestionItemInput> setQuestionData(String answerFirst,String answerSecond,String answerThird) {
        ChangeQuestionItemInput input = new ChangeQuestionItemInput();
        input.setAnswerContent(answerFirst);
        input.setAnswerOrder(firstQuestion.getQuestionOrder()+"");
        input.setQuestionId(firstQuestion.getId()+"");
        ChangeQuestionItemInput input1 = new ChangeQuestionItemInput();
        input1.setAnswerContent(answerSecond);
        input1.setAnswerOrder(secondQuestion.getQuestionOrder()+"");
        input1.setQuestionId(secondQuestion.getId()+"");
        ChangeQuestionItemInput input2 = new ChangeQuestionItemInput();
        input2.setAnswerContent(answerThird);
        input2.setAnswerOrder(thirdQuestion.getQuestionOrder()+"");
        input2.setQuestionId(thirdQuestion.getId()+"");
        List<ChangeQuestionItemInput> answer = new ArrayList<>();
        answer.add(input);
        answer.add(input1);
        answer.add(input2);
        return answer;
    }

    /**
     * Saves the three slots with their answers as the user's security questions; verifyToken is
     * whatever token the caller got from an earlier verification step.
     */
    public void updateSecretQuestion(String answerFirst, String answerSecond, String answerThird, String verifyToken) {
        // The dialog shown here is dismissed in onNext or in onError.
        mView.showLoadingDialog(true);
        ChangeQuestionInput input = new ChangeQuestionInput();
        input.setAnswers(setQuestionData(answerFirst,answerSecond,answerThird));
        input.setVerifyToken(verifyToken);
        // The request runs on the io scheduler while its callbacks run on the main thread, so they
        // may touch the view and show toasts.
        Subscription subscription = mModel.changeQuestion(input)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Every error dismisses the loading dialog; only
                                                // RxError failures show a message.
                                                if (e instanceof RxError) {
                                                    RxError rxError = (RxError) e;
                                                    if (mView != null) {
                                                        mView.dismissLoadingDialog();
                                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                                    }//展示错误信息
                                                } else if (mView != null) {
                                                    mView.dismissLoadingDialog();
                                                }
                                            }

                                            @Override
                                            public void onNext(Object data) {
                                                // mView is null once onDestroyPresenter has run;
                                                // this check keeps a late reply from touching a
                                                // screen that is gone.
                                                if (mView != null) {
                                                    // Records in user preferences that questions are now
                                                    // set, as state 1, then closes this screen with
                                                    // RESULT_OK so the screen that opened it can react.
                                                    UserSharedPreferenceUtils.getInstance().putQuestionState(1);
                                                    mView.dismissLoadingDialog();
                                                    ToastUtil.showTextViewPrompt("设置成功");
                                                    ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
                                                    ((Activity)mView.getContext()).finish();
                                                }
                                            }
                                        });
        // Kept in the composite so onDestroyPresenter can cancel the request if the screen goes
        // away before the reply.
        mSubscription.add(subscription);
    }

    @Override
    public void updateSecretQuestionData(String answerFirst, String answerSecond, String answerThird,String verifyToken) {
        updateSecretQuestion(answerFirst,answerSecond,answerThird,verifyToken);
    }

    @Override
    public void showUserQuestions(List<AllQuestionsOutput> questions) {
        if (mView != null) {
            if (questions != null && !questions.isEmpty()) {//界面刷新问题列表 问题设置答案 最多3个
                // Only a list of at least three questions fills the slots, from its first three
                // entries; a shorter, empty or null list leaves slots and screen unchanged.
                // Example: two questions give no change, five fill the slots from entries 0, 1 and
                // 2.
                if (questions.size() > 2) {
                    firstQuestion = questions.get(0);
                    secondQuestion = questions.get(1);
                    thirdQuestion = questions.get(2);
                    mView.showQuestionFirstContent(firstQuestion.getContent(),firstQuestion.getType());
                    mView.showQuestionSecondContent(secondQuestion.getContent(),secondQuestion.getType());
                    mView.showQuestionThirdContent(thirdQuestion.getContent(),thirdQuestion.getType());
                }
            }
        }
    }

    @Override
    public void getAllQuestions() {
        mView.showLoadingDialog(true);
        AllQuestionInput input = new AllQuestionInput();
        input.setVersion("1.0");
        Subscription subscription = mModel.getAllQuestions(input)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<List<AllQuestionsOutput>>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Unlike the other requests, an RxError here shows
                                                    // one fixed failure string from resources instead of
                                                    // a message looked up by error code.
                                                    if (e instanceof RxError) {
                                                        if (mView != null) {
                                                            mView.dismissLoadingDialog();
                                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.get_message_fail));
                                                        }
                                                    } else if (mView != null) {
                                                        mView.dismissLoadingDialog();
                                                    }
                                                }

                                                @Override
                                                public void onNext(List<AllQuestionsOutput> data) {
                                                    // Only a non-empty list replaces allData; an empty
                                                    // or null list leaves the previous pool, which may
                                                    // still be null.
                                                    if (mView != null && data != null && !data.isEmpty()) {
                                                        mView.dismissLoadingDialog();
                                                        allData = data;
                                                    }
                                                }
                                            });
        mSubscription.add(subscription);
    }

    @Override
    public void checkQuestions(String answerFirst, String answerSecond, String answerThird,String enterType) {
        mView.showLoadingDialog(true);
        ChangeQuestionInput input = new ChangeQuestionInput();
        input.setAnswers(setQuestionData(answerFirst,answerSecond,answerThird));
        // The app type tells the server which flow the check belongs to: the phone-change entry
        // sends changeMobile, and every other entry type sends changeQuestion.
        if (TextUtils.equals(enterType, "change_phone_by_question")){
            input.setAppType("changeMobile");
        }else {
            input.setAppType("changeQuestion");
        }
        Subscription subscription = mModel.checkQuestion(input)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<CheckQuestionOutput>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (e instanceof RxError) {
                                                        RxError rxError = (RxError) e;
                                                        if (mView != null) {
                                                            mView.dismissLoadingDialog();
                                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                                        }
                                                    } else if (mView != null) {
                                                        mView.dismissLoadingDialog();
                                                    }
                                                }

                                                @Override
                                                public void onNext(CheckQuestionOutput data) {
                                                    if (mView != null && data != null) {
                                                        mView.dismissLoadingDialog();
                                                        Bundle bundle = new Bundle();
                                                        // The next screen is started with request
                                                        // code FINISH_LAST_ACTIVITY so that its OK
                                                        // result closes this screen as well, as
                                                        // handled in onActivityResult.
                                                        bundle.putInt("request_code",LoginConfigs.FINISH_LAST_ACTIVITY);
                                                        // The entry type picks the next screen, and both
                                                        // branches pass on the verify token from the check;
                                                        // an entry type matching neither branch dismisses
                                                        // the dialog and opens nothing.
                                                        if (TextUtils.equals(enterType, "check_question_to_change_question")) {
                                                            ToastUtil.showTextViewPrompt("密保问题验证成功");
                                                            bundle.putString("verify_token",data.getVerifyToken());
                                                            new OpenSettingAssist().openSetQuestion((Activity)mView.getContext(),bundle);
                                                        }else if (TextUtils.equals(enterType, "change_phone_by_question")) {
                                                            bundle.putString("verify_token",data.getVerifyToken());
                                                            new OpenSettingAssist().openChangePhone((Activity)mView.getContext(),bundle);
                                                        }
                                                    }
                                                }
                                            });
        mSubscription.add(subscription);
    }

    @Override
    public void forgetPwdToCheckQuestion(String answerFirst, String answerSecond, String answerThird, String verifyToken) {
        mView.showLoadingDialog(true);
        ChangeQuestionInput input = new ChangeQuestionInput();
        input.setAnswers(setQuestionData(answerFirst,answerSecond,answerThird));
        // The forgot-password check sends the answers with app type forgetPwd and the token from
        // the earlier step; all three slots must be set, as setQuestionData requires.
        input.setAppType("forgetPwd");
        input.setVerifyToken(verifyToken);
        Subscription subscription = mModel.forgetPwdToCheckQuestion(input)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<ForgetPwdCheckCodeOutput>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (e instanceof RxError) {
                                                            RxError rxError = (RxError) e;
                                                            if (mView != null) {
                                                                mView.dismissLoadingDialog();
                                                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                                            }
                                                        } else if (mView != null) {
                                                            mView.dismissLoadingDialog();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNext(ForgetPwdCheckCodeOutput data) {
                                                        if (mView != null && data != null) {
                                                            mView.dismissLoadingDialog();
                                                            Bundle bundle = new Bundle();
                                                            // The set-password screen is opened in forget_pwd
                                                            // mode with the new token and the same
                                                            // FINISH_LAST_ACTIVITY request code as in
                                                            // checkQuestions.
                                                            bundle.putInt("request_code",LoginConfigs.FINISH_LAST_ACTIVITY);
                                                            bundle.putString("verify_token", data.getVerifyToken());
                                                            bundle.putString("enter_type", "forget_pwd");
                                                            new OpenLoginAssist().openSetPasswordActivity((Activity) mView.getContext(), bundle);
                                                        }
                                                    }
                                                });
        mSubscription.add(subscription);
    }

    @Override
    public void showErrorDialog() {
        // Only shows a toast with the empty-question message; no dialog is built.
        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.set_question_empty));
    }

    /**
     * These getters return the slot objects themselves, or null for a slot not yet filled.
     */
    @Override
    public AllQuestionsOutput getSelectQuestionTwoAnswer() {
        return secondQuestion;
    }

    @Override
    public AllQuestionsOutput getSelectQuestionThreeAnswer() {
        return thirdQuestion;
    }

    @Override
    public AllQuestionsOutput getSelectQuestionFirstAnswer() {
        return firstQuestion;
    }

    @Override
    public void onDestroyPresenter() {
        // Resets the static selection markers in SettingConfigs to -1, so they hold no value from
        // this screen once it is destroyed.
        SettingConfigs.selectQuestionFirst = -1;
        SettingConfigs.selectQuestionSecond = -1;
        SettingConfigs.selectQuestionThird = -1;
        if (selectQuestionBean != null){
            selectQuestionBean = null;
        }
        if (openSettingAssistant != null){
            openSettingAssistant = null;
        }
        if (mView != null){
            mView = null;
        }
        if (mSubscription != null){
            // Unsubscribing stops callbacks of requests still running; with mView and
            // mSubscription now null, no request method may be called on this presenter
            // afterwards.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
