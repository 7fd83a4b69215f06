/*
 * Shows the ways to verify the user's identity: verification code, email or security question. It
 * is reached either from the forgot-password flow or from the change-phone flow. All state comes
 * from intent extras read in initDataFromFront, and the enter_type value selects both the title
 * and the wording of each option. Each tap forwards the matching stored extras and the verify
 * token to the presenter. When a follow-up screen returns success, this screen passes that result
 * back and closes.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.ChangePhoneWaysContract;
import com.syvero.tuser.setting.presenter.ChangePhoneWaysPresenter;

import java.util.List;

public class ChangePhoneWaysActivity extends BaseTitleActivity implements View.OnClickListener, ChangePhoneWaysContract.View {
    protected RelativeLayout verifyCodeFindPasswordItem, questionFindPasswordItem;
    protected ImageView imgPhone, imgEmail, imgQuestion;
    protected TextView tvPhone, tvEmail, tvQuestion;
    protected ChangePhoneWaysContract.Presenter mPresenter;
    /**
     * The states default to 0 when their extras are missing, because Bundle.getInt returns 0 for
     * absent keys.
     */
    private int emilState, questionState;
    /**
     * title is set only when the intent has extras; without them it stays null when the navigation
     * bar is built.
     */
    private String verifyToken, emilDetail, title, enterType;
    private List<AllQuestionsOutput> questionDetail;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            enterType = bundle.getString("enter_type");
            emilState = bundle.getInt("email_state");
            questionState = bundle.getInt("question_state");
            emilDetail = bundle.getString("email_detail_");
            // This is an unchecked cast of the serializable extra; it yields null when the key is
            // absent.
            questionDetail = (List<AllQuestionsOutput>) bundle.getSerializable("question_detail_");
            verifyToken = bundle.getString("verify_token");
            // Only the exact value forget_pwd selects the forgot-password title. Any other value,
            // including null, falls back to the change-phone title.
            if (TextUtils.equals(enterType, "forget_pwd")) {
                title = getResources().getString(R.string.forget_pwd_title);
            } else {
                title = getResources().getString(R.string.change_phone_title);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is obtained through SpecialStartActivitiesUtil rather than constructed
        // directly, and is cast to the contract type.
        mPresenter = (ChangePhoneWaysContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(
                ChangePhoneWaysPresenter.class, this);
        View view = View.inflate(this, R.layout.activity_change_phone, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        // This uses the title chosen in initDataFromFront, so that method has to run before the
        // content view is created.
        navigationBar.init(new NavigationBuilder().setTitle(title).setType(1).setNavigationBarListener(new INavigationBarRightListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String s) {

            }
        }));
        verifyCodeFindPasswordItem = (RelativeLayout) view.findViewById(R.id.rl_change_phone_by_code);
        // This item is kept as a local because, unlike the other two rows, nothing refers to it
        // after its click listener is set.
        RelativeLayout emailFindPasswordItem = (RelativeLayout) view.findViewById(R.id.rl_change_phone_by_email);
        questionFindPasswordItem = (RelativeLayout) view.findViewById(R.id.rl_change_phone_by_question);
        imgPhone = (ImageView) view.findViewById(R.id.iv_password_phone);
        imgEmail = (ImageView) view.findViewById(R.id.iv_password_email);
        imgQuestion = (ImageView) view.findViewById(R.id.iv_password_question);
        tvPhone = (TextView) view.findViewById(R.id.tv_change_by_code);
        tvEmail = (TextView) view.findViewById(R.id.tv_change_by_email);
        tvQuestion = (TextView) view.findViewById(R.id.tv_change_by_question);
        verifyCodeFindPasswordItem.setOnClickListener(this);
        emailFindPasswordItem.setOnClickListener(this);
        questionFindPasswordItem.setOnClickListener(this);
        return view;
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String tip;
        // The same enter_type test as the title picks the verb inserted into all three option
        // labels.
        if (TextUtils.equals(enterType, "forget_pwd")) {
            tip = getResources().getString(R.string.find_pwd);
        } else {
            tip = getResources().getString(R.string.change_phone_title);
        }
        // Each label is a format string with the chosen tip substituted, so all three options read
        // consistently for the current flow.
        tvPhone.setText(String.format(getResources().getString(R.string.change_phone_by_code), tip));
        tvEmail.setText(String.format(getResources().getString(R.string.change_phone_by_email), tip));
        tvQuestion.setText(String.format(getResources().getString(R.string.change_phone_by_question), tip));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_change_phone_by_code) {
            // Every option passes enterType and verifyToken, so the next screen knows which flow
            // it belongs to.
            mPresenter.changePhoneByCode(enterType, verifyToken);
        } else if (id == R.id.rl_change_phone_by_email) {
            mPresenter.changePhoneByEmail(enterType, emilState, emilDetail, verifyToken);
        } else if (id == R.id.rl_change_phone_by_question) {
            mPresenter.changePhoneByQuestion(enterType, questionState, questionDetail, verifyToken);
        }
    }

    @Override
    public void setPresenter(ChangePhoneWaysContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code FINISH_LAST_ACTIVITY marks a verification screen that completed
        // successfully. This screen passes RESULT_OK back to its caller and closes, which unwinds
        // the whole chain.
        if (requestCode == LoginConfigs.FINISH_LAST_ACTIVITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the field cleared, so later callbacks see null instead of
        // a destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }


}
