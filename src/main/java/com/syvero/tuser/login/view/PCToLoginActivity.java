/*
 * Shows the confirmation screen for logging in on a PC, identified by the "key" extra. The first
 * tap on the login button asks the presenter to confirm that key. If the presenter then reports
 * failure through dealLoginFail, the page switches to a retry state in which the same button
 * reopens the scanner instead. The cancel link and the title's left text both send a cancel to the
 * presenter and close the page.
 */
package com.syvero.tuser.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.login.contract.PCToLoginContract;
import com.syvero.tuser.login.presenter.PcToLoginPresenter;
import com.syvero.tuser.workbench.router.ScanModuleRouter;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * Pc扫码确认登录页面
 */
public class PCToLoginActivity extends BaseTitleActivity implements PCToLoginContract.View, View.OnClickListener {

    private PCToLoginContract.Presenter mPresenter;
    private TextView tvCancel, tvLoginFail, tvLeft;
    private Button btnLogin;
    /**
     * Value of the "key" extra, passed unchanged to both dealLogin and dealCancel; null when the
     * intent carries no extras.
     */
    private String key;

    /**
     * Decides what the login button does: false sends the login request, true reopens the scanner.
     */
    private boolean isLoginError;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        isLoginError = false;
        if (getIntent().getExtras() != null) {
            key = getIntent().getExtras().getString("key");
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = (PCToLoginContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PcToLoginPresenter.class, this);
        View view = View.inflate(this, R.layout.activity_pc_to_login_view, null);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_set_title);
        // The title bar's background and text colors come from the theme config at runtime, not
        // from the layout.
        rlTitle.setBackgroundColor(ThemeConfigUtil.getColor(
                "navBar_backgroundColor"));
        tvLeft = (TextView) rlTitle.findViewById(R.id.tv_pc_to_login_left);
        tvLeft.setText(R.string.cancel);
        tvLeft.setTextColor(ThemeConfigUtil.getColor(
                "navBar_rightTitleColor"));
        tvLoginFail = (TextView) view.findViewById(R.id.tv_pc_to_login_fail_tip);
        btnLogin = (Button) view.findViewById(R.id.btn_pc_to_login);
        tvCancel = (TextView) view.findViewById(R.id.tv_pc_to_login_cancel);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvLoginFail.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pc_to_login) {//登录
            // Before any failure the key is confirmed; after dealLoginFail the button starts a
            // fresh scan instead.
            if (!isLoginError) {
                mPresenter.dealLogin(key);
            } else {
                ScanModuleRouter moduleRouter = new ScanModuleRouter();
                moduleRouter.openScan(PCToLoginActivity.this, 0);
            }
        } else if (id == R.id.tv_pc_to_login_cancel || id == R.id.tv_pc_to_login_left) {
            // The presenter receives the cancel with the key before finish() closes the page.
            mPresenter.dealCancel(key);
            finish();
        }
    }

    /**
     * 核对pc和手机状态失败
     */
    @Override
    public void dealLoginFail() {
        // Switches to the retry state: shows the failure tip, hides the cancel link and relabels
        // the button, so the next tap takes the scanner branch in onClick.
        isLoginError = true;
        tvLoginFail.setVisibility(View.VISIBLE);
        tvLoginFail.setText(R.string.pc_to_login_fail);
        tvCancel.setVisibility(View.GONE);
        btnLogin.setText(R.string.pc_to_login_again);
    }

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
        isLoginError = false;
    }
}
