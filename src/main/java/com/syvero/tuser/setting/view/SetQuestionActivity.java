/*
 * Runs the screen where a user either sets three security questions with answers or answers
 * previously set ones to verify identity. The "enter_type" extra picks the mode: the three
 * verification modes show the user's existing questions from the passed list, and any other value,
 * or none, loads every available question for choosing. The presenter reports each chosen question
 * through the showQuestion*Content callbacks, which record its type and mark it selected. Each
 * text change re-checks whether all three questions are selected and all three answers are
 * non-empty, and enables the confirm button only then. Questions of type QUESTION_TYPE take a date
 * from a wheel dialog instead of typed text, and confirming sends the answers to one of three
 * presenter calls depending on the mode.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.router.DateRouter;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.setting.contract.SetQuestionContract;
import com.syvero.tuser.setting.presenter.SetQuestionPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.solbeto.router.Resolve;

import java.util.List;

public class SetQuestionActivity extends BaseTitleActivity implements View.OnClickListener, SetQuestionContract.View {

    private SetQuestionContract.Presenter mPresenter;
    private TextView tvQuestionFirst, tvQuestionSecond, tvQuestionThird, tvCheckTip, tvSetTip;
    private EditText answerFirst, answerSecond, answerThird;
    private ImageView deleteAnswerFirst, deleteAnswerSecond, deleteAnswerThird;
    private Button btnEnter;

    /**
     * Each flag turns true only when the presenter shows that question's content and is never
     * reset here; all three must be true before the confirm button can be enabled.
     */
    private boolean isFirstSelect;
    private boolean isSecondSelect;
    private boolean isThirdSelect;
    /**
     * Stays null when the intent has no extras, and then every TextUtils.equals check below fails,
     * so the screen behaves as the "set questions" mode.
     */
    private String enterType;
    private String title;
    /**
     * Per-question type reported by the presenter; it stays 0 until a question is shown, so until
     * then each answer field behaves as a plain text field.
     */
    private int firstType, secondType, thirdType;
    /**
     * Type value whose answer is a date picked from a wheel dialog rather than typed.
     */
    private static final int QUESTION_TYPE = 1;
    /**
     * The user's existing questions, passed in for the verification modes and handed to the
     * presenter to display; the cast from Serializable is unchecked.
     */
    private List<AllQuestionsOutput> questionData;
    /**
     * Passed on to the presenter for the forget-password check and for saving new questions.
     */
    private String verifyToken;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, enterType, questionData, verifyToken and title all keep their null
        // defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            enterType = bundle.getString("enter_type");
            questionData = (List<AllQuestionsOutput>) bundle.getSerializable("data");
            verifyToken = bundle.getString("verify_token");
            // The three verification modes share the "verify" title; every other mode gets the
            // "set question" title.
            if (TextUtils.equals(enterType, "forget_pwd_by_question")|| TextUtils.equals(enterType,"change_phone_by_question")
                    ||TextUtils.equals(enterType,"check_question_to_change_question")) {
                title = getResources().getString(R.string.verify_question_title);
            } else {
                title = getResources().getString(R.string.set_question);
            }
        }
    }

    @Override
    public View onCreateContentView() {

        // The presenter is built before any listener can call it; setPresenter may later replace
        // this instance.
        mPresenter = new SetQuestionPresenter(this);

        final View view = View.inflate(this, R.layout.activity_set_question, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder()
                .setTitle(title)
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        // Back arrow in the navigation bar simply closes the screen without saving
                        // anything.
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));

        tvQuestionFirst = (TextView) view.findViewById(R.id.tv_question_one);
        tvQuestionSecond = (TextView) view.findViewById(R.id.tv_question_two);
        tvQuestionThird = (TextView) view.findViewById(R.id.tv_question_three);
        tvCheckTip = (TextView) view.findViewById(R.id.tv_check_question_tp);
        tvSetTip = (TextView) view.findViewById(R.id.tv_set_question_tip);
        answerFirst = (EditText) view.findViewById(R.id.et_question_one);
        answerSecond = (EditText) view.findViewById(R.id.et_question_two);
        answerThird = (EditText) view.findViewById(R.id.et_question_three);
        deleteAnswerFirst = (ImageView) view.findViewById(R.id.iv_delete_answer_first);
        deleteAnswerSecond = (ImageView) view.findViewById(R.id.iv_delete_answer_second);
        deleteAnswerThird = (ImageView) view.findViewById(R.id.iv_delete_answer_third);
        btnEnter = (Button) view.findViewById(R.id.btn_set_question_enter);
        // Starts with the greyed-out drawable to match the disabled state set in
        // initDataForActivity; QuestionWatcher swaps drawable and enabled state together.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
        //修改光标颜色
        ChangeCursorUtils.setCursorDrawableColor(SetQuestionActivity.this, answerFirst);
        ChangeCursorUtils.setCursorDrawableColor(SetQuestionActivity.this, answerSecond);
        ChangeCursorUtils.setCursorDrawableColor(SetQuestionActivity.this, answerThird);

        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Disabled until QuestionWatcher finds all three questions selected and all three answers
        // filled.
        btnEnter.setEnabled(false);
        // Verification modes display the questions already known from the intent, while set mode
        // asks the presenter to fetch the full list so the user can choose.
        if (TextUtils.equals(enterType, "change_phone_by_question") || TextUtils.equals(enterType, "check_question_to_change_question")||TextUtils.equals(enterType, "forget_pwd_by_question")) {
            tvSetTip.setVisibility(View.GONE);
            tvCheckTip.setVisibility(View.VISIBLE);
            btnEnter.setText(R.string.next);
            mPresenter.showUserQuestions(questionData);
        } else {
            btnEnter.setText(R.string.ok);
            tvSetTip.setVisibility(View.VISIBLE);
            tvCheckTip.setVisibility(View.GONE);
            mPresenter.getAllQuestions();
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        setSelectQuestionType();
        setEditTextFocusChange();
        // Each answer is limited to 30 characters by the shared length filter.
        answerFirst.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        answerSecond.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        answerThird.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});

        // Only the two change modes leave the question labels unclickable; forget-password and set
        // mode both let a tap on a label open the question selector.
        if (!TextUtils.equals(enterType, "change_phone_by_question") && !TextUtils.equals(enterType, "check_question_to_change_question")) {
            tvQuestionFirst.setOnClickListener(SetQuestionActivity.this);
            tvQuestionSecond.setOnClickListener(SetQuestionActivity.this);
            tvQuestionThird.setOnClickListener(SetQuestionActivity.this);
        }

        btnEnter.setOnClickListener(SetQuestionActivity.this);
        // Labels use index 0, which matches no case in showDeleteIcon, so a label change only
        // re-evaluates the confirm button; a question shown after its answer was typed can still
        // enable it.
        tvQuestionFirst.addTextChangedListener(new QuestionWatcher(0));
        tvQuestionSecond.addTextChangedListener(new QuestionWatcher(0));
        tvQuestionThird.addTextChangedListener(new QuestionWatcher(0));
        // Answer fields use indexes 1 to 3, matching the cases in showDeleteIcon, so typing also
        // toggles that field's clear icon.
        answerFirst.addTextChangedListener(new QuestionWatcher(1));
        answerSecond.addTextChangedListener(new QuestionWatcher(2));
        answerThird.addTextChangedListener(new QuestionWatcher(3));
        deleteAnswerFirst.setOnClickListener(SetQuestionActivity.this);
        deleteAnswerSecond.setOnClickListener(SetQuestionActivity.this);
        deleteAnswerThird.setOnClickListener(SetQuestionActivity.this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_question_one) {
            // The number passed tells the presenter which of the three question slots the
            // selection is for.
            mPresenter.openSelectQuestion(1);
        } else if (id == R.id.tv_question_two) {
            mPresenter.openSelectQuestion(2);
        } else if (id == R.id.tv_question_three) {
            mPresenter.openSelectQuestion(3);
        } else if (id == R.id.btn_set_question_enter) {
            // Answers are sent exactly as typed, without trimming.
            String firstAnswer = answerFirst.getText().toString();
            String secondAnswer = answerSecond.getText().toString();
            String thirdAnswer = answerThird.getText().toString();
            // Both change modes go through the same check call; enterType is passed so the
            // presenter can tell them apart.
            if (TextUtils.equals(enterType, "change_phone_by_question") || TextUtils.equals(enterType, "check_question_to_change_question")) {
                tvSetTip.setVisibility(View.GONE);
                tvCheckTip.setVisibility(View.VISIBLE);
                mPresenter.checkQuestions(firstAnswer, secondAnswer, thirdAnswer, enterType);
                //忘记密码
            } else if (TextUtils.equals(enterType, "forget_pwd_by_question")) {
                tvSetTip.setVisibility(View.GONE);
                tvCheckTip.setVisibility(View.VISIBLE);
                mPresenter.forgetPwdToCheckQuestion(firstAnswer, secondAnswer, thirdAnswer, verifyToken);
                //设置密保问题
            } else {
                // Set mode saves the chosen questions and answers, and passes along the verify
                // token it was given.
                tvSetTip.setVisibility(View.VISIBLE);
                tvCheckTip.setVisibility(View.GONE);
                mPresenter.updateSecretQuestionData(firstAnswer, secondAnswer, thirdAnswer, verifyToken);
            }
        } else if (id == R.id.iv_delete_answer_first) {
            // Clearing the text fires the answer's watcher, which hides the clear icon and
            // disables the confirm button.
            answerFirst.setText("");
        } else if (id == R.id.iv_delete_answer_second) {
            answerSecond.setText("");
        } else if (id == R.id.iv_delete_answer_third) {
            answerThird.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded unchanged; the presenter decides what each request code means.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showDatePopupWindow(final EditText et) {
        //隐藏键盘
        KeyBoardUtil.hideSoftInput(this);
        // Existing text is read as yyyyMMdd to preselect the wheel: "19900215" has length 8 > 7,
        // giving year 1990, month 2, day 15. The first eight characters must be digits or
        // Integer.parseInt throws; shorter text leaves the bean at its defaults.
        String showContent = et.getText().toString();
        DialogWheelDateBean bean = new DialogWheelDateBean();
        if (!TextUtils.isEmpty(showContent) && showContent.length() > 7) {
            bean.setYear(Integer.parseInt(showContent.substring(0, 4)));
            bean.setMonth(Integer.parseInt(showContent.substring(4, 6)));
            bean.setDay(Integer.parseInt(showContent.substring(6, 8)));
        }

        // The dialog result has its hyphens removed, so a returned "1990-02-15" is stored as
        // "19900215", the same format parsed above when the dialog is reopened.
        new DateRouter().dialogWheelDate(this, bean).call(new Resolve() {
            @Override
            public void call(final Object o) {
                if (o instanceof String) {
                    // The callback's thread is not guaranteed, so the EditText is updated on the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String birthday = ((String) o).replace("-", "");
                            et.setText(birthday);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setSelectQuestionType() {

        answerFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a date-type question the tap opens the date picker instead of editing; all
                // three cursors are hidden and this field's clear icon is hidden, since its text
                // is set only by the picker.
                if (firstType == QUESTION_TYPE) {
                    answerFirst.setCursorVisible(false);
                    answerSecond.setCursorVisible(false);
                    answerThird.setCursorVisible(false);
                    showDatePopupWindow(answerFirst);
                    deleteAnswerFirst.setVisibility(View.INVISIBLE);
                } else {
                    // A text-type question gets its cursor back in case an earlier date tap hid
                    // it.
                    answerFirst.setCursorVisible(true);
                }
            }
        });

        answerSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondType == QUESTION_TYPE) {
                    answerFirst.setCursorVisible(false);
                    answerSecond.setCursorVisible(false);
                    answerThird.setCursorVisible(false);
                    showDatePopupWindow(answerSecond);
                    deleteAnswerSecond.setVisibility(View.INVISIBLE);
                } else {
                    answerSecond.setCursorVisible(true);
                }
            }
        });

        answerThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (thirdType == QUESTION_TYPE) {
                    answerFirst.setCursorVisible(false);
                    answerSecond.setCursorVisible(false);
                    answerThird.setCursorVisible(false);
                    showDatePopupWindow(answerThird);
                    deleteAnswerThird.setVisibility(View.INVISIBLE);
                } else {
                    answerThird.setCursorVisible(true);
                }
            }
        });
    }

    /**
     * The clear icon is shown only while the field has focus and contains text; losing focus
     * always hides it.
     */
    public void setEditTextFocusChange(){
        answerFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && answerFirst.getText().length() > 0) {
                    deleteAnswerFirst.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerFirst.setVisibility(View.INVISIBLE);
                }
            }
        });

        answerSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
             if (hasFocus && answerSecond.getText().length() > 0) {
                    deleteAnswerSecond.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerSecond.setVisibility(View.INVISIBLE);
                }
            }
        });

        answerThird.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
             if (hasFocus && answerThird.getText().length() > 0) {
                    deleteAnswerThird.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerThird.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void showQuestionFirstContent(String firstContent, int type) {
        isFirstSelect = true;
        tvQuestionFirst.setText(firstContent);
        firstType = type;
        setFocus(answerFirst, firstType);
    }

    @Override
    public void showQuestionSecondContent(String secondContent, int type) {
        isSecondSelect = true;
        tvQuestionSecond.setText(secondContent);
        secondType = type;
        setFocus(answerSecond, secondType);
    }

    @Override
    public void showQuestionThirdContent(String thirdContent, int type) {
        isThirdSelect = true;
        tvQuestionThird.setText(thirdContent);
        thirdType = type;
        setFocus(answerThird, thirdType);
    }

    @Override
    public void setAnswerFirstContent(String firstContent) {
        answerFirst.setText(firstContent);
    }

    @Override
    public void setAnswerSecondContent(String secondContent) {
        answerSecond.setText(secondContent);
    }

    @Override
    public void setAnswerThirdContent(String thirdContent) {
        answerThird.setText(thirdContent);
    }

    @Override
    public void showDeleteIcon(int index) {

        switch (index) {

            case 1:
                String first = answerFirst.getText().toString();
                if (firstType == QUESTION_TYPE) {
                    deleteAnswerFirst.setVisibility(View.INVISIBLE);
                } else {
                    deleteAnswerFirst.setVisibility(first.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case 2:
                String second = answerSecond.getText().toString();
                if (secondType == QUESTION_TYPE) {
                    deleteAnswerSecond.setVisibility(View.INVISIBLE);
                } else {
                    deleteAnswerSecond.setVisibility(second.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case 3:
                String third = answerThird.getText().toString();
                if (thirdType == QUESTION_TYPE) {
                    deleteAnswerThird.setVisibility(View.INVISIBLE);
                } else {
                    deleteAnswerThird.setVisibility(third.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * A date-type field is made non-focusable so no keyboard appears and taps reach the click
     * listener that opens the picker; for such a field requestFocus does not move focus there.
     */
    public void setFocus(EditText et, int type) {
        et.setFocusable(type != QUESTION_TYPE);
        et.setFocusableInTouchMode(type != QUESTION_TYPE);
        et.requestFocus();
    }

    @Override
    public void setPresenter(SetQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * One watcher per view; index says which answer's clear icon to refresh, with 0 meaning none.
     */
    private class QuestionWatcher implements TextWatcher {

        int index;

        public QuestionWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            showDeleteIcon(index);
            // All six conditions must hold together; emptying any answer or having any unselected
            // question switches the button back to its disabled look and state.
            if (isFirstSelect && isSecondSelect && isThirdSelect && answerFirst.getText().toString().length() > 0 && answerSecond.getText().toString().length() > 0 && answerThird.getText().toString().length() > 0) {
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
                btnEnter.setEnabled(true);

            } else {
                btnEnter.setEnabled(false);
                btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
            }
        }
    }

    @Override
    public Context getContext() {
        // Gives the presenter the activity itself as its Context.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make sure the presenter's teardown runs at most once, and only
        // if a presenter was set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
