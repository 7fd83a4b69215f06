/*
 * Collects the phone number and area code for the forgotten-password flow and passes them to a
 * presenter. The number is prefilled from the "phone_num" intent extra or, if that is missing,
 * from the stored mobile number. The confirm button becomes active only when the typed length
 * matches LoginConfigs.PHONE_NUMBER_LENGTH. onCreateContentView must run before
 * initDataForActivity and setViewListener, because it assigns the views and the presenter that
 * both of them use, and the presenter is released in onDestroy.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.listener.UserTextWatcherLister;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.UserTextWatcherUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.login.contract.ForgetPwdInputPhoneNumContract;
import com.syvero.tuser.login.presenter.ForgetPwdInputPhoneNumPresenter;

/**
 * 忘记密码输入页面（输入手机号码和手机号区号）
 */
public class ForgetPwdInputPhoneNumActivity extends BaseTitleActivity implements ForgetPwdInputPhoneNumContract.View, View.OnClickListener {

    private LinearLayout llWholeView;
    private TextView tvZoneCode;//手机号码区号
    private EditTextWithDel etPhoneNum;//手机号码
    private Button btnEnter;//确定
    /**
     * Number to prefill; stays null or empty when neither the intent nor the stored preferences
     * supply one.
     */
    private String phoneNum;
    private ForgetPwdInputPhoneNumContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Extras are optional; without them phoneNum stays null and initDataForActivity falls back
        // to the stored mobile number.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                phoneNum = bundle.getString("phone_num");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter comes from SpecialStartActivitiesUtil with this activity as its view and
        // is cast to the contract type; onClick and onDestroy both use it.
        mPresenter = (ForgetPwdInputPhoneNumContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(
                ForgetPwdInputPhoneNumPresenter.class, this);
        View view = View.inflate(this, R.layout.activity_forget_pwd_input_phone_num, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.forget_pwd_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        // The back arrow only closes the page; no result is passed back.
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        llWholeView = (LinearLayout) view.findViewById(R.id.ll_phone_num);
        tvZoneCode = (TextView) view.findViewById(R.id.tv_phone_code);
        etPhoneNum = (EditTextWithDel) view.findViewById(R.id.et_phone_num);
        btnEnter = (Button) view.findViewById(R.id.btn_forget_phone_num_enter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // A number from the intent takes priority; the stored value is read only when the extra is
        // missing or empty.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = UserSharedPreferenceUtils.getInstance().getMobile();
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            // Places the cursor after the prefilled digits, for example at index 11 for an
            // 11-digit number, so editing starts from the end.
            etPhoneNum.setSelection(etPhoneNum.length());
        }
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        btnEnter.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(new UserTextWatcherUtils(new UserTextWatcherLister() {
            @Override
            public void afterTextChanged(int length) {
                // This is an exact match, not a minimum: if the required length is 11, both 10 and
                // 12 digits keep the button disabled and gray.
                boolean isPhoneLength = length == LoginConfigs.PHONE_NUMBER_LENGTH;
                btnEnter.setEnabled(isPhoneLength);
                btnEnter.setBackgroundResource(isPhoneLength ?
                        R.drawable.btn_login_red : R.drawable.btn_login_red_gray);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_forget_phone_num_enter) {
            // Sends the raw field text and the area code shown in tvZoneCode; any further checking
            // of the number happens in the presenter.
            mPresenter.openForgetWay(etPhoneNum.getText().toString(), tvZoneCode.getText().toString());
        }
    }

    /**
     * Left empty because the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateContentView has assigned the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
