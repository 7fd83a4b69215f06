/*
 * Shows the user's own tmail settings screen: avatar, nickname and account rows plus a logout row,
 * all driven by a MyTmailSettingContract presenter. initDataFromFront reads the "sourceTmail"
 * argument, onCreateContentView binds the views and builds the presenter with that address, and
 * each onResume asks the presenter to reload the details. The presenter sends them back through
 * showAvatarImage, showNickName and showTmailAccount. Row clicks and permission, activity and
 * fragment results are forwarded to the presenter or applied to the views, and onDestroy releases
 * the presenter.
 */
package com.calsatec.chat.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.contract.MyTmailSettingContract;
import com.calsatec.chat.presenter.MyTmailSettingPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.syvero.tuser.common.base.view.RippleView;
import com.calsatec.module.MessageModel;

import java.util.List;

public class MyTmailSettingFragment extends BaseTitleFragment implements MyTmailSettingContract.View, View.OnClickListener {

    private MyTmailSettingContract.Presenter mPresenter;
    /**
     * Address read from the "sourceTmail" argument; it reaches the presenter only once, when
     * onCreateContentView constructs it.
     */
    private String mMyTmail;
    private RelativeLayout avatarRelativeLayout;
    private LinearLayout nickNameLinearLayout;
    private RelativeLayout qrCodeRelativeLayout;
    private RippleView logoutRippleView;
    private ShapeImageView avatarImageView;
    private TextView nickNameTextView;
    private TextView accountTextView;

    /**
     * 获取当前主Fragment
     */
    @Override
    public BaseTitleFragment getCurFragment() {
        return this;
    }

    @Override
    public void showAvatarImage(String avatarImageurl) {
        // The URL and target view go to MessageModel's shared instance, which puts the avatar into
        // avatarImageView.
        MessageModel.getInstance().showAvatar(avatarImageurl, 4, avatarImageView);
    }

    @Override
    public void showNickName(String nickName) {
        nickNameTextView.setText(nickName);
    }

    @Override
    public void showTmailAccount(String accoutnStr) {
        accountTextView.setText(accoutnStr);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // A null builder from the base class is replaced, so the title, back handling and type are
        // applied in every case.
        if(builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.tmail_setting_title));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                // getActivity() is null once the fragment is detached, so a late back click is
                // ignored instead of throwing.
                if(MyTmailSettingFragment.this.getActivity() != null) {
                    MyTmailSettingFragment.this.getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this.getActivity(), R.layout.chat_tmail_setting, null);
        avatarRelativeLayout = view.findViewById(R.id.tmail_setting_avatar_rl);
        nickNameLinearLayout = view.findViewById(R.id.tmail_setting_nickname_ll);
        qrCodeRelativeLayout = view.findViewById(R.id.tmail_setting_qrcode_rl);
        logoutRippleView = view.findViewById(R.id.tmail_setting_logout_rv);
        avatarImageView = view.findViewById(R.id.im_chat_icon);
        nickNameTextView = view.findViewById(R.id.tmail_setting_nickname);
        accountTextView = view.findViewById(R.id.tmail_setting_account);
        // Listeners are attached only after all the findViewById calls above, because
        // initClickListener dereferences those fields.
        initClickListener();
        // The presenter gets whatever mMyTmail holds at this moment, so initDataFromFront must
        // already have run for the address to reach it; creating it here also replaces any
        // presenter passed in earlier through setPresenter.
        mPresenter = new MyTmailSettingPresenter(mMyTmail, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details are reloaded on every resume, so values changed on another screen appear on
        // return; this relies on onCreateContentView having already created the presenter.
        mPresenter.loadTmailDetail();
    }

    private void initClickListener() {
        avatarRelativeLayout.setOnClickListener(this);
        nickNameLinearLayout.setOnClickListener(this);
        qrCodeRelativeLayout.setOnClickListener(this);
        logoutRippleView.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            mMyTmail = bundle.getString("sourceTmail");
        }
    }

    @Override
    public void setPresenter(MyTmailSettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so callers get null while the fragment is detached.
        return this.getActivity();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the bound fields; a click from any other view
        // falls through with no action.
        if(v == avatarRelativeLayout) {
            boolean permisstionRight = hasPermission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When hasPermission reports false, the camera and storage permissions are requested
            // instead of starting the avatar change; the outcome arrives later in
            // onPermissionGranted or onPermissionDenied, which pass it on to the presenter.
            if(!permisstionRight){
                requestPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                mPresenter.setAvatarImage();
            }
        } else if (v == nickNameLinearLayout) {
            mPresenter.setNickName();
        } else if (v == qrCodeRelativeLayout) {
            mPresenter.showQRCode();
        } else if (v == logoutRippleView) {
            mPresenter.logoutCurrentTmai();
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // The null check covers permission callbacks that arrive before onCreateContentView has
        // built the presenter.
        if(mPresenter != null) {
            mPresenter.onPermissionGranted(permissions);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if(mPresenter != null) {
            mPresenter.onPermissionDenied(permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the presenter after the base class has seen it, with no
        // filtering by request code here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class runs its own destruction, so
        // onDestroyPresenter still sees the fragment's state in place.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    /**
     * 在此处处理对应fragment传递回来的结果
     *
     * @param requestCode
     * @param object
     */
    @Override
    public void onFragmentResult(String requestCode, Object object) {
        // TextUtils.isEmpty covers both a null and an empty request code, and either one is
        // ignored.
        if (TextUtils.isEmpty(requestCode)) {
            return;
        }
        switch (requestCode) {
            case "RESET_NICK_NAME_ACTION":
                if(nickNameTextView != null) {
                    // The returned object is cast straight to String, so the nickname screen must
                    // send a String; the label is updated directly, without a reload through the
                    // presenter.
                    nickNameTextView.setText((String) object);
                }
                break;
            default:
                break;
        }
    }
}
