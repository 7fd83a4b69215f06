/*
 * Account settings screen that shows the user's avatar, nickname and phone number, plus the status
 * of email and security-question setup, and sends each row tap to the presenter or to
 * OpenSettingAssist. The presenter is obtained in onCreateContentView and asked for user info on
 * every onResume. It pushes results back through view callbacks such as setUserName and
 * showEmailStatus. Results from started activities are forwarded to the presenter, and the
 * presenter is released and nulled in onDestroy.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.view.TwoButtonWithCancelPopupWindow;
import com.syvero.tuser.setting.contract.AccountSettingContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tuser.setting.presenter.AccountSettingPresenter;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class AccountSettingActivity extends BaseTitleActivity implements AccountSettingContract.View, View.OnClickListener {

    private RelativeLayout rlSetAvatar;
    private RelativeLayout rlSetName;
    private RelativeLayout rlSetEmail;
    private RelativeLayout rlSetQuestion;
    private RelativeLayout rlChangePhone;
    private RelativeLayout rlChangePwd;
    private View mView;
    private ShapeImageView ivShowAvatar;
    private TextView tvEmailStatus;
    private TextView tvQuestionStatus;
    private TextView tvName;
    private TextView tvPhone;
    protected AccountSettingContract.Presenter mPresenter;

    @Override
    public View onCreateContentView() {
        // The presenter comes from SpecialStartActivitiesUtil, given the presenter class and this
        // activity, and is cast to the contract interface. It must exist before onResume and
        // before any click, because both use it without a null check.
        mPresenter = (AccountSettingContract.Presenter)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AccountSettingPresenter.class, this);
        mView = View.inflate(this, R.layout.activity_account_set_safe, null);
        NavigationBar navigationBar = mView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.setting_account)).
                setType(1).
                setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String currentTitle) {

                    }
                }));
        rlSetAvatar = mView.findViewById(R.id.rl_set_avatar);
        ivShowAvatar = mView.findViewById(R.id.iv_show_avatar);
        rlSetName = mView.findViewById(R.id.rl_set_name);
        tvName = mView.findViewById(R.id.tv_show_name);
        rlChangePhone = mView.findViewById(R.id.rl_change_phone);
        tvPhone = mView.findViewById(R.id.tv_show_phone);
        rlChangePwd = mView.findViewById(R.id.rl_change_password);
        rlSetEmail = mView.findViewById(R.id.rl_set_email);
        tvEmailStatus = mView.findViewById(R.id.tv_emails_status);
        rlSetQuestion = mView.findViewById(R.id.rl_set_question);
        tvQuestionStatus = mView.findViewById(R.id.tv_question_status);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Relies on the views assigned in onCreateContentView; if this ran before them, these
        // calls would throw NullPointerException.
        rlSetAvatar.setOnClickListener(this);
        rlSetName.setOnClickListener(this);
        rlChangePhone.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        rlSetEmail.setOnClickListener(this);
        rlSetQuestion.setOnClickListener(this);
        ivShowAvatar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first start, so the rows are
        // reloaded whenever a screen opened from here closes.
        mPresenter.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the avatar image and tapping the avatar row do different things: the image goes
        // to the presenter's openAvatar, while the row offers a choice of photo source.
        if (id == R.id.iv_show_avatar) {
            mPresenter.openAvatar();
        } else if (id == R.id.rl_set_avatar) {
            TwoButtonWithCancelPopupWindow pw = new TwoButtonWithCancelPopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first and second popup entries act, opening the camera or the
                    // gallery respectively; the two label strings are passed in the same order
                    // below.
                    if (v.getId() == R.id.tv_pw_first) {
                        mPresenter.openCamera();
                    } else if (v.getId() == R.id.tv_pw_second) {
                        mPresenter.openGallery();
                    }
                }
            }, getResources().getString(R.string.account_take_photo),
                    getResources().getString(R.string.account_choose_from_gallery));
            // The popup is anchored to the bottom of the root view with no offset, and outside
            // touches are enabled after it is shown.
            pw.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            pw.setOutsideTouchable(true);
        } else if (id == R.id.rl_set_name) {
            Bundle bundle=new Bundle();
            // The nickname currently displayed is handed to the name editor under the key
            // nick_name, so it is whatever setUserName last wrote.
            bundle.putString("nick_name",tvName.getText().toString());
            new OpenSettingAssist().openSetName(this,bundle);
        } else if (id == R.id.rl_change_phone) {
            mPresenter.openChangePhoneNum();
        } else if (id == R.id.rl_change_password) {
            mPresenter.changePwd();
        } else if (id == R.id.rl_set_email) {
            mPresenter.openEmail();
        } else if (id == R.id.rl_set_question) {
            mPresenter.openQuestion();
        }

    }

    @Override
    public void showAvatar(String url) {
        // Loading is delegated to the router's imageProvider /displayImage target, which receives
        // the target view and the url in a map under the keys view and url.
        Map<String, Object> map = new HashMap<>();
        map.put("view", ivShowAvatar);
        map.put("url", url);
        AndroidRouter.open("toon", "imageProvider", "/displayImage", map).call();
    }

    @Override
    public void showQuestionStatus(String status) {
        tvQuestionStatus.setText(status);
    }

    @Override
    public void showEmailStatus(String status) {
        tvEmailStatus.setText(status);
    }

    @Override
    public void setUserName(String nickName) {
        tvName.setText(nickName);
    }

    @Override
    public void setPhoneNum(String mobile) {
        tvPhone.setText(mobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the presenter's dealBackData after
        // the superclass has handled it.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(AccountSettingContract.Presenter presenter) {
        // Replaces the presenter that was obtained in onCreateContentView.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to release itself and the reference is dropped; the null check
        // covers a presenter that was never created.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
