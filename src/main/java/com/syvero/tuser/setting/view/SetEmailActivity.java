/*
 * Lets the user set, change or resend verification for a safety email address, with the layout
 * chosen by the status int passed in the Intent. initDataFromFront derives the navigation title,
 * bar type and right-hand label from that status. onCreateContentView builds the bar and finds the
 * views, then initView and showSetEmail fill them while etListener ties the button and right-label
 * colour to whether the input is empty. The confirm button sends the trimmed input to the
 * presenter. A RESULT_OK arriving for CLOSE_SET_EMAIL_REQUEST_CODE closes this screen as well.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.listener.UserTextWatcherLister;
import com.syvero.tuser.common.utils.UserTextWatcherUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.SetEmailContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tuser.setting.presenter.SetEmailPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 设置安全邮箱页面
 */
public class SetEmailActivity extends BaseTitleActivity implements SetEmailContract.View {
    /**
     * This is the Intent extra key for the status int that drives the title, bar type and layout.
     */
    public static final String EMAIL_STATUS = "email_status";//邮箱状态
    /**
     * This is the Intent extra key for the address pre-filled into the input.
     */
    public static final String SHOW_EMAIL = "showEmail";//安全邮箱
    /**
     * When a result with this code comes back as RESULT_OK, onActivityResult passes RESULT_OK on
     * and finishes.
     */
    public static final int CLOSE_SET_EMAIL_REQUEST_CODE = 1000;//关闭安全界面请求码
    private EditTextWithDel edSetEmail;//设置邮箱输入框
    private TextView tvEmailTip;//邮箱提示
    private TextView tvEditEmail;//编辑安全邮箱
    private TextView tvEditEmailTip;//编辑安全邮箱提示
    private Button btnEnter;//确认
    private SetEmailContract.Presenter mPresenter;
    /**
     * The value 2 is kept only when the Intent has no extras. Otherwise it is replaced by the
     * passed status, which is 0 if the key is missing.
     */
    private int emailState = 2;//邮箱状态
    private String showEmail;
    private NavigationBar navigationBar;
    private String navTitle;
    private String navRight;
    /**
     * This stays 1 unless the status is EMAIL_STATUS_UNVERIFY, which sets 4 together with a
     * right-hand label.
     */
    private int navType =1;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            //传过来要设置邮箱的状态
            emailState = getIntent().getExtras().getInt(EMAIL_STATUS);
            // The address is copied only when non-empty. Otherwise showEmail stays null and
            // showSetEmail leaves the input blank.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString(SHOW_EMAIL))) {
                showEmail = getIntent().getExtras().getString(SHOW_EMAIL);
            }
            // There are three cases: SETTED gets the update title; UNVERIFY gets the set title, an
            // edit label and type 4; anything else, including the default, gets the set title and
            // type 1.
            if(emailState == LoginConfigs.EMAIL_STATUS_SETTED){
                navTitle = getResources().getString(R.string.update_safe_email_title);
                navType =1;
            }else if(LoginConfigs.EMAIL_STATUS_UNVERIFY == emailState){
                navTitle = getResources().getString(R.string.set_safe_email_title);
                navRight = getResources().getString(R.string.edit);
                navType =4;
            }else{
                navTitle = getResources().getString(R.string.set_safe_email_title);
                navType =1;
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SetEmailPresenter(this);
        View mSetEmailView = View.inflate(this, R.layout.activity_set_safe_email, null);
        //头部
        navigationBar = (NavigationBar) mSetEmailView.findViewById(R.id.in_1);
        // The right label starts in the disable colour, and etListener switches it as the input
        // gains or loses text.
        navigationBar.init(new NavigationBuilder()
                .setTitle(navTitle)
                .setType(navType)
                .setRight(navRight)
                .setRightColorResName("navBar_titleDisableColor")
                .setRight(getResources().getString(R.string.edit))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    // The trimmed input and EMAIL_STATUS_UNSET are handed to openSetEmail.
                    public void onRightClick() {
                        //跳转修改邮箱界面
                        new OpenSettingAssist().openSetEmail(SetEmailActivity.this, edSetEmail.getText().toString().trim(),
                                LoginConfigs.EMAIL_STATUS_UNSET);
                    }

                    public void onBackClick() {
                        finish();
                    }

                    public void onTitleClick(String title) {
                    }
                }));
        edSetEmail = (EditTextWithDel) mSetEmailView.findViewById(R.id.input_email);
        tvEmailTip = (TextView) mSetEmailView.findViewById(R.id.tv_email_tip);
        tvEditEmail = (TextView) mSetEmailView.findViewById(R.id.tv_edit_email);
        tvEditEmailTip = (TextView) mSetEmailView.findViewById(R.id.tv_edit_email_tip);
        btnEnter = (Button) mSetEmailView.findViewById(R.id.btn_set_email_enter);
        // The button starts with the grey background; etListener swaps it once the text changes.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
        ChangeCursorUtils.setCursorDrawableColor(this, edSetEmail);
        // This must run after all the findViewById calls, because it toggles visibility and text
        // on those views.
        initView();
        // Both branches call the same two methods in opposite order. In the SETTED state the
        // address is filled before the watcher is attached, so the fill happens with no watcher in
        // place. Otherwise the watcher is already attached when the pre-filled text arrives.
        if (emailState == LoginConfigs.EMAIL_STATUS_SETTED) {
            showSetEmail();
            //监听显示安全邮箱
            etListener();
        } else {
            //监听设置邮箱
            etListener();
            showSetEmail();
        }
        return mSetEmailView;
    }

    /**
     * 初始化
     */
    private void initView() {
        // In the UNVERIFY state the input and its tip are hidden, the address is shown as plain
        // text, and the button becomes a resend action. Other states keep the input and only
        // choose which tip text to show.
        if (LoginConfigs.EMAIL_STATUS_UNVERIFY == emailState) {
            edSetEmail.setVisibility(View.GONE);
            tvEmailTip.setVisibility(View.GONE);
            tvEditEmail.setVisibility(View.VISIBLE);
            tvEditEmailTip.setVisibility(View.VISIBLE);
            tvEditEmail.setText(showEmail);
            btnEnter.setText(getResources().getString(R.string.email_retry_send));
        } else {
            if (emailState == LoginConfigs.EMAIL_STATUS_SETTED) {
                tvEmailTip.setText(R.string.update_safe_email_tip);
            } else {
                tvEmailTip.setText(R.string.set_safe_email_tip);
            }
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the UNVERIFY state the input is hidden, so this sends whatever showSetEmail
                // put there: showEmail, or an empty string.
                mPresenter.setEmail(edSetEmail.getText().toString().trim());
            }
        });
    }

    private void etListener() {
        //输入安全邮箱
        edSetEmail.addTextChangedListener(new UserTextWatcherUtils(new UserTextWatcherLister() {
            @Override
            public void afterTextChanged(int textLength) {
                // For example, clearing the field gives a length of 0, which greys both the button
                // and the right label and disables the button.
                if (textLength > 0) {
                    navigationBar.refreshRightColorName("navBar_rightTitleColor");
                    btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red","mainColor"));
                } else {
                    navigationBar.refreshRightColorName("navBar_titleDisableColor");
                    btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
                }
                btnEnter.setEnabled(textLength>0);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 展示安全邮箱
     */
    private void showSetEmail() {
        if (!TextUtils.isEmpty(showEmail)) {
            edSetEmail.setText(showEmail);
            // This places the cursor after the pre-filled address.
            edSetEmail.setSelection(showEmail.length());
        }
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(toastMessage);
    }

    @Override
    public void setEmailHint(String emailHint) {
        edSetEmail.setHint(emailHint);
    }

    @Override
    public void setPresenter(SetEmailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. RESULT_OK is then passed to this
        // screen's own caller before it closes.
        if (requestCode == CLOSE_SET_EMAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            //关闭页面
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped here; no presenter teardown call is made.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }
}
