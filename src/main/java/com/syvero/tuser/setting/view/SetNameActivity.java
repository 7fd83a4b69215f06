/*
 * Edits the user's display name. The name from the Intent is pre-filled, with a default string
 * used when it is empty. A length filter caps the input, a watcher ties the confirm button to
 * non-empty text, and a click sends the text to the presenter. initDataFromFront supplies
 * nickName, onCreateContentView builds the bar and fills the field, and setViewListener adds the
 * filter, the watcher and the click handler. The presenter created in onCreateContentView is torn
 * down in onDestroy.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.tuser.common.listener.UserTextWatcherLister;
import com.syvero.tuser.common.utils.UserTextWatcherUtils;
import com.syvero.tuser.setting.contract.SetNameContract;
import com.syvero.tuser.setting.presenter.SetNamePresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

/**
 * 修改名字界面
 */
public class SetNameActivity extends BaseTitleActivity implements SetNameContract.View {
    private EditTextWithDel etName;
    private Button btnEnter;
    private SetNameContract.Presenter mPresenter;
    private String nickName;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent() != null && getIntent().getExtras() != null){
            // A missing key yields an empty value, so the default name is used. With no extras at
            // all, nickName stays null.
            nickName = getIntent().getExtras().getString("nick_name");
            //名字为空时使用默认名字
            if (TextUtils.isEmpty(nickName)) {
                nickName = getResources().getString(R.string.user_default_name);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SetNamePresenter(this);
        View mSetNameView = View.inflate(this, R.layout.activity_set_name, null);
        NavigationBar navigationBar = (NavigationBar) mSetNameView.findViewById(R.id.in_1);
        // Only the back action does anything; the right action is left empty.
        navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.update_name))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    public void onRightClick() {

                    }

                    public void onBackClick() {
                        finish();
                    }

                    public void onTitleClick(String s) {
                    }
                }));
        etName = (EditTextWithDel) mSetNameView.findViewById(R.id.et_set_name);
        btnEnter = (Button) mSetNameView.findViewById(R.id.btn_set_name_enter);
        // The button looks disabled until the watcher updates it on the first text change.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
        etName.setText(nickName);
        // This places the cursor after the pre-filled name.
        etName.setSelection(etName.length());
        //修改光标颜色
        ChangeCursorUtils.setCursorDrawableColor(this, etName);
        return mSetNameView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //限制输入框长度
        etName.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 20, "")});
        etName.addTextChangedListener(new UserTextWatcherUtils(new UserTextWatcherLister() {
            @Override
            public void afterTextChanged(int textLength) {
                if (textLength > 0) {
                    btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red","mainColor"));
                } else {
                    btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray","button_unableColor"));
                }
                // The button is enabled only while the field holds at least one character.
                btnEnter.setEnabled(textLength>0);
            }
        }));

        //设置
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交名字
                mPresenter.updateName(etName.getText().toString());
            }
        });
    }

    /**
     * This is left empty, so the presenter created in onCreateContentView is always the one used.
     */
    @Override
    public void setPresenter(SetNameContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is torn down, but the field still references it afterwards.
            mPresenter.onDestroyPresenter();
        }
    }
}
