/*
 * Lets a user type an existing address and continue to importing a private key, or switch to
 * getting a new address. Each edit re-evaluates the RippleView button, which is clickable once the
 * field holds three or more characters. Pressing it opens SelectImportPrivateKeyFragment and saves
 * the raw field text under userInputTmail in SharedPreferencesUtil. The other link opens
 * GetTmailFragment, which links back here, so the two screens can open each other.
 */
package com.calsatec.module.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.syvero.tuser.common.base.view.RippleView;
import com.calsatec.module.MessageModel;
import com.calsatec.module.contract.RestoreTmailContract;
import com.calsatec.module.presenter.RestoreTmailPresenter;
import com.calsatec.module.utils.CursorColorUtils;


public class RestoreTmailFragment extends BaseTitleFragment implements RestoreTmailContract.View, View.OnClickListener {

    /**
     * Assigned in initPresenter; setPresenter ignores its argument.
     */
    private RestoreTmailContract.Presenter presenter;
    private EditTextWithDel mEtvAddress;

    private RippleView rippleView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle("");
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }


    @Override
    public View onCreateContentView() {
        // The navigation bar built above is hidden on this screen.
        mNavigationBar.setVisibility(View.GONE);

        View view = View.inflate(getActivity(), R.layout.fragment_restore_tmail, null);

        //获取新Tmail
        view.findViewById(R.id.tv_get_new_tmail).setOnClickListener(this);

        rippleView = view.findViewById(R.id.rv_import_private_key);
        rippleView.setOnClickListener(this);
        // Starts disabled until updateRippleView sees three characters.
        rippleView.setClickable(false);

        mEtvAddress = view.findViewById(R.id.et_input_tmail);

        CursorColorUtils.setCursorColor(mEtvAddress,
                ThemeConfigUtil.getColor("com_cursorColor"));

        // The watcher is added after rippleView is assigned, because updateRippleView touches
        // rippleView on every edit.
        mEtvAddress.addTextChangedListener(new EditChangedListener());


        initPresenter();


        return view;
    }

    private void initPresenter() {
        presenter = new RestoreTmailPresenter();
    }

    @Override
    public void setPresenter(RestoreTmailContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps on the same view id are dropped.
        if (NoticeFastClickUtils.isFastClick(v.getId())) {
            return;
        }
        // The new-address link passes the extra arguments 1002 and false unchanged to
        // openSingleFragment. The import branch stores the field text after opening the next
        // screen, with no format check on what was typed.
        if (v.getId() == R.id.tv_get_new_tmail) {
            //跳转到获取新Tmail页面
            MessageModel.getInstance().openSingleFragment(getActivity(), null, null, null, GetTmailFragment.class, 1002, false);
        } else if (v.getId() == R.id.rv_import_private_key) {
            //导入私钥文件
            MessageModel.getInstance().openSingleFragment(getActivity(), null, null, SelectImportPrivateKeyFragment.class);
            // 不做判断,直接将输入的tmail地址存储一下
            SharedPreferencesUtil.getInstance().setObject("userInputTmail", mEtvAddress.getText().toString());
        }
    }

    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no action.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no action.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-checks the button state; the before and on callbacks do nothing.
            updateRippleView(s);
        }
    }

    /**
     * 刷新图片按钮状态.
     *
     * @param s
     */
    private void updateRippleView(Editable s) {
        // Same three-character threshold as GetTmailFragment, though here no pattern check
        // follows.
        if (s.length() >= 3) {
            rippleView.setBackgroundResource(R.drawable.bg_register_finish_blue);
            rippleView.setClickable(true);
        } else {
            rippleView.setBackgroundResource(R.drawable.bg_register_finish_gray);
            rippleView.setClickable(false);
        }
    }

}
