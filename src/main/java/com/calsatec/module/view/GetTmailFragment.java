/*
 * Lets a user build an address from a typed name and a chosen suffix, then hands it to
 * GetTmailPresenter for registration. Typing drives EditChangedListener, which makes the
 * RippleView button clickable once the field holds three or more characters. Tapping the suffix
 * label toggles a RegisterSelectTmailAddressListPanel drop-down, and the chosen item is written
 * back to the label. Tapping the button validates the name, reads tuid and backUpPath from
 * SharedPreferencesUtil, and calls initUcmail or initTcmail depending on whether tuid is present.
 * A back press closes an open panel before anything else happens.
 */
package com.calsatec.module.view;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.syvero.tuser.common.base.view.RippleView;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.module.MessageModel;
import com.calsatec.module.contract.GetTmailContract;
import com.calsatec.module.presenter.GetTmailPresenter;
import com.calsatec.module.utils.CursorColorUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetTmailFragment extends BaseTitleFragment implements GetTmailContract.View, View.OnClickListener {

    /**
     * Built in onCreateContentView with this view; setPresenter ignores its argument, so this is
     * the presenter that attemptRegister calls.
     */
    private GetTmailContract.Presenter mPresenter;

    private RippleView rippleView;
    private EditText mEtvAddress;
    private TextView regTmailAddress;
    /**
     * Created on the first suffix tap and reused afterwards; it stays null until then, which
     * onBackPress checks.
     */
    private RegisterSelectTmailAddressListPanel selectTmailAddressListPanel;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle("");
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                // The back arrow forwards to the activity's back handling and is skipped when the
                // fragment is detached.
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

        // The bar configured in onCreateNavigationBarByBuilder is hidden on this screen.
        mNavigationBar.setVisibility(View.GONE);


        View view = View.inflate(getActivity(), R.layout.fragment_get_tmail, null);

        regTmailAddress = view.findViewById(R.id.tv_tmail_register_address_suffix);
        regTmailAddress.setOnClickListener(this);

        //获取tmail
        rippleView = view.findViewById(R.id.rv_get_user_tmail);
        rippleView.setOnClickListener(this);
        // Starts disabled; updateRippleView turns it on once the name field reaches three
        // characters.
        rippleView.setClickable(false);

        mEtvAddress = view.findViewById(R.id.et_input_user_name);

        CursorColorUtils.setCursorColor(mEtvAddress,
                ThemeConfigUtil.getColor("com_cursorColor"));

        mEtvAddress.addTextChangedListener(new EditChangedListener());

        //恢复Tmail地址
        view.findViewById(R.id.ll_restore_tmail).setOnClickListener(this);

        mPresenter = new GetTmailPresenter(this);
        return view;
    }

    @Override
    public void setPresenter(GetTmailContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view id are dropped before any branch runs.
        if (NoticeFastClickUtils.isFastClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.rv_get_user_tmail) {
            attemptRegister();
        } else if (v.getId() == R.id.tv_tmail_register_address_suffix) {
            showHideTmailAddressSuffix();
        } else if (v.getId() == R.id.ll_restore_tmail) {
            //跳转到恢复Tmail地址
            MessageModel.getInstance().openSingleFragment(getContext(),
                    null, null, RestoreTmailFragment.class);
        }
    }

    private void showHideTmailAddressSuffix() {

        // The label's current suffix goes into the panel param so the matching row is shown
        // checked.
        String currAddress = (String) regTmailAddress.getText();

        PanelParam panelParamcurr = new PanelParam();
        panelParamcurr.putParamValue(RegisterSelectTmailAddressListPanel.PARAM_KEY_CURRENT_SELECT, currAddress);

        // The panel keeps the param it was built with; later picks update it through setPanelParam
        // rather than through a new panel.
        if (selectTmailAddressListPanel == null) {
            selectTmailAddressListPanel = new RegisterSelectTmailAddressListPanel(getActivity(), panelParamcurr);
        }
        // Tapping the label while the panel is open closes it instead of reopening it.
        if (selectTmailAddressListPanel.isShowing()) {
            selectTmailAddressListPanel.dismissPanel();
        } else {
            selectTmailAddressListPanel.setBackgroundDrawable(new ColorDrawable(0));
            // Outside touches and focus are off, so the panel closes through an item pick, another
            // label tap or onBackPress.
            selectTmailAddressListPanel.setOutsideTouchable(false);
            selectTmailAddressListPanel.setFocusable(false);

            selectTmailAddressListPanel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                @Override
                public void onItemClick(PanelItem panelItem) {
                    if (panelItem == null) {
                        IMLog.log_i("showHideTmailAddressSuffix", "panelItem == null");
                    } else {
                        // The row's arg id is the suffix string itself, e.g. "@mail.example",
                        // which becomes the label text.
                        String tmail = panelItem.getArgId();
                        regTmailAddress.setText(tmail);
                        // The literal key equals PARAM_KEY_CURRENT_SELECT; updating it lets the
                        // next initItemData run mark the new suffix as checked.
                        panelParamcurr.putParamValue("current_select", tmail);
                        selectTmailAddressListPanel.setPanelParam(panelParamcurr);
                        selectTmailAddressListPanel.dismiss();
                    }
                }
            });

            selectTmailAddressListPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            selectTmailAddressListPanel.showAsDropDown(regTmailAddress);
        }
    }

    /**
     * 验证
     */
    private void attemptRegister() {
        // An empty field returns silently without a toast.
        if (!TextUtils.isEmpty(mEtvAddress.getText())) {
            String tmail = mEtvAddress.getText().toString();
            // Names under three characters get the length tip; the button is not clickable below
            // three anyway, as updateRippleView shows.
            if (tmail.length() < 3) {
                ToastUtil.showTextViewPrompt(getString(R.string.register_tmail_check_tip1));
            } else {
                // Accepts 3 to 18 ASCII letters or digits: "abc123" passes, while "ab_cd" (because
                // of the underscore) or a 19-character name shows the format tip.
                Pattern p = Pattern.compile("^[0-9a-zA-Z]{3,18}$");
                Matcher m = p.matcher(tmail);
                if (!m.find()) {
                    ToastUtil.showTextViewPrompt(getString(R.string.register_tmail_check_tip));
                } else {
                    // 判断是否存在tuid,如果不存在,说明是非toon用户注册,直接调注册,如果存在说明是toon用户注册需要带上tuid
                    String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
                    String backUpPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);
                    // Normalised to end in tmail, so both registration calls receive the folder in
                    // the same form.
                    backUpPath = checkKeyPath(backUpPath);

                    String regTmail = regTmailAddress.getText().toString();
                    // An empty label falls back to the default suffix from TmailMetaDataSetting.
                    if(TextUtils.isEmpty(regTmail)){
                        regTmail = TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX;
                    }
                    if (TextUtils.isEmpty(tuid)) {
                        mPresenter.initUcmail(tmail + regTmail, tmail, backUpPath);
                    } else {
                        mPresenter.initTcmail(tmail + regTmail, tmail, tuid, backUpPath);
                    }

                }
            }
        }

    }

    /**
     * 检查文件夹路径
     */
    private String checkKeyPath(String backUpPath) {
        // Null or empty paths come back unchanged. Otherwise "tmail" is appended unless the path
        // already ends with it: "/sdcard/bak" and "/sdcard/bak/" both become "/sdcard/bak/tmail",
        // while "/sdcard/bak/tmail" is kept as is.
        if (!TextUtils.isEmpty(backUpPath)) {
            if (!backUpPath.endsWith("tmail")) {
                if (!TextUtils.isEmpty(backUpPath)) {
                    if (backUpPath.endsWith(File.separator)) {
                        backUpPath = backUpPath + "tmail";
                    } else {
                        backUpPath = backUpPath + "/tmail";
                    }
                }
            }
        }
        return backUpPath;
    }

    @Override
    public void showProgress(boolean active) {
    }

    @Override
    public void registerFinish(boolean isSuccess) {
    }

    /**
     * Only afterTextChanged acts, re-evaluating the button after every edit.
     */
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
            updateRippleView(s);
        }
    }

    /**
     * 刷新图片按钮状态
     *
     * @param s
     */
    private void updateRippleView(Editable s) {
        // Three characters matches the lower bound of the format check in attemptRegister.
        if (s.length() >= 3) {
            rippleView.setBackgroundResource(R.drawable.bg_register_finish_blue);
            rippleView.setClickable(true);
        } else {
            rippleView.setBackgroundResource(R.drawable.bg_register_finish_gray);
            rippleView.setClickable(false);
        }
    }

    @Override
    public boolean onBackPress() {
        // Returns true when an open panel was dismissed, consuming the back press; otherwise the
        // base fragment decides.
        boolean isDismiss = false;
        if (selectTmailAddressListPanel != null) {
            if (selectTmailAddressListPanel.isShowing()) {
                isDismiss = true;
                selectTmailAddressListPanel.dismiss();
            } else {
                isDismiss = super.onBackPress();
            }
        } else {
            isDismiss = super.onBackPress();
        }
        return isDismiss;
    }
}
