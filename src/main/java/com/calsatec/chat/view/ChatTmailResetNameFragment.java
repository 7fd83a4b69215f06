/*
 * Lets the user edit one name string: their own nickname, a remark on another tmail, or a group
 * name, chosen by the "fragmentAction" argument. initDataFromFront stores the action and tmail
 * ids. onCreateContentView builds the field and creates the presenter, which calls back into
 * setEditTextContent, setEditTextFilter and the dialog methods. Each text change compares the
 * field with mCurrentContent and sets isShowConfirmDialog, which also colours the done button. The
 * done button, the ripple button and the save choice in the confirm dialog all go through
 * clickToComplete, which sends the matching update to the presenter.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatTmailResetNameContract;
import com.syvero.tcontactcommon.view.ClearEditText;
import com.calsatec.chat.presenter.ChatTmailResetNamePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.syvero.tuser.common.base.view.RippleView;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.CursorColorUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重命名界面
 * <p/>
 * 重命名备注、昵称、群名字
 */

public class ChatTmailResetNameFragment extends BaseTitleFragment implements ChatTmailResetNameContract.View {
    /**
     * These action values are compared with the "fragmentAction" argument to pick the title, the
     * presenter update and the rule for the done button.
     */
    public static final String RESET_REMARK_ACTION = "RESET_REMARK_ACTION";
    public static final String RESET_GROUP_NAME_ACTION = "RESET_GROUP_NAME_ACTION";
    public static final String RESET_NICK_NAME_ACTION = "RESET_NICK_NAME_ACTION";

    private ClearEditText mNameEt;
    private RippleView mRvFinish;//完成按钮
    private ChatTmailResetNameContract.Presenter mPresenter;
    private MyHandler myHandler;
    private String mGroupTmail;   //群tmail
    private String mMyTmail;      //自己的tmail
    private String mOtherTmail;  //对方的tmail
    /**
     * If this is null or empty, the title is empty, clickToComplete returns at once and the done
     * button keeps its disabled colour.
     */
    private String mFragmentAction;//根据该动作来区分是哪类重命名
    private NavigationBuilder mNavBuilder;
    /**
     * Holds the text the presenter loaded, with null stored as "". Edits equal to it count as
     * unchanged.
     */
    private String mCurrentContent = "";
    /**
     * True while there is an unsaved edit. It sets the done button's colour and decides whether
     * back shows the save prompt.
     */
    private boolean isShowConfirmDialog;//是否弹出取消确认框

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        // The right title starts in the disabled colour and changeFinishEnable recolours it later.
        // The bar's back click takes the same path as onBackPress when there are edits.
        builder.setType(5)
                .setTitle(getMiddleTitle())
                .setBack(getString(R.string.chat_cancel))
                .setRight(getString(R.string.tmail_done))
                .setRightColorResName("navBar_titleDisableColor")
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        clickToComplete();
                    }

                    @Override
                    public void onBackClick() {
                        onBack();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });

        mNavigationBar.init(builder);
        mNavBuilder = builder;
        return mNavBuilder;
    }

    /**
     * Returns "" when the action is missing or unknown.
     */
    private String getMiddleTitle() {
        String title = "";
        if (TextUtils.isEmpty(mFragmentAction)) {
            return title;
        }
        switch (mFragmentAction) {
            case RESET_NICK_NAME_ACTION:
                title = getString(R.string.chat_qr_code_nickname);
                break;
            case RESET_REMARK_ACTION:
                title = getString(R.string.setting_remark_title);
                break;
            case RESET_GROUP_NAME_ACTION:
                title = getString(R.string.reset_group_name);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 点击完成，发送请求更改重命名的结果
     */
    private void clickToComplete() {
        if (TextUtils.isEmpty(mFragmentAction)) {
            return;
        }

        // Text made only of whitespace becomes ""; other text is kept as typed, so "  " gives ""
        // but " Ann " stays " Ann ".
        String contentStr = handleBlankString(mNameEt.getText().toString());
        // Unchanged text does nothing, so tapping done without edits neither hides the keyboard
        // nor calls the presenter.
        if (TextUtils.equals(contentStr, TextUtils.isEmpty(mCurrentContent) ? "" : mCurrentContent)) {
            return;
        }

        dismissKeyBoard();
        // The flag is cleared before the request, so a later back press leaves without asking to
        // save.
        isShowConfirmDialog = false;
        if (mPresenter.isOverMaxLength(contentStr)) {//判断是否超过长度限制
            showDialog();
        } else {
            switch (mFragmentAction) {
                case RESET_NICK_NAME_ACTION:
                    mPresenter.updateTmailNickname(mMyTmail, contentStr);
                    break;
                case RESET_GROUP_NAME_ACTION:
                    // A group name may not be blank, while a nickname or remark may be sent as ""
                    // to clear it.
                    if (!TextUtils.isEmpty(contentStr)) {
                        mPresenter.updateChatGroup(mMyTmail, mGroupTmail, contentStr);
                    } else {
                        ToastUtil.showTextViewPrompt(R.string.group_name_not_is_empty);
                    }
                    break;
                case RESET_REMARK_ACTION:
                    mPresenter.updateRemark(mMyTmail, mOtherTmail, contentStr);
                    break;
            }
        }
    }

    private String handleBlankString(String trimStr) {
        return trimStr == null || trimStr.trim().length() == 0 ? "" : trimStr;
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(getActivity(), R.layout.activity_create_chat_group_name, null);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // The navigation bar shows the title instead, through getMiddleTitle.
        tv_title.setVisibility(View.GONE);
        mNameEt = (ClearEditText) rootView.findViewById(R.id.et_cgroupname);
        CursorColorUtils.setCursorColor(mNameEt, ThemeConfigUtil.getColor("com_cursorColor"));
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeRightButtonColor(s.toString());
            }
        });
        myHandler = new MyHandler(this);
        mRvFinish = (RippleView) rootView.findViewById(R.id.rv_reset_tmail_name_finish);
        mRvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToComplete();
            }
        });

        // The presenter is created here and not through setPresenter, which ignores its argument.
        // It is given the action before any other presenter call.
        mPresenter = new ChatTmailResetNamePresenter(getActivity(), this);
        mPresenter.setResetAction(mFragmentAction);
        mPresenter.checkEditTextLength();
        initEditText();
        // The button stays disabled until afterTextChanged sees a real change.
        changeFinishEnable(false);
        //发送消息到 MyHandler，让输入框获取焦点
        myHandler.sendEmptyMessageAtTime(0, 100);
        return rootView;
    }

    //改变完成按钮的状态颜色
    private void changeFinishEnable(boolean enable) {
        if (enable) {
            mNavigationBar.refreshRightColorName("navBar_rightTitleColor");
        } else {
            mNavigationBar.refreshRightColorName("navBar_titleDisableColor");
        }
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The tmail ids are read only when an action is present. Any of them may be null,
            // depending on what the caller put in the bundle.
            mFragmentAction = bundle.getString("fragmentAction");
            if (!TextUtils.isEmpty(mFragmentAction)) {
                mGroupTmail = bundle.getString("talkerTmail");
                mMyTmail = bundle.getString("myTmail");
                mOtherTmail = bundle.getString("otherTmail");
            }
        }
    }

    @Override
    public void showLoadingDialog(String text) {
        showLoadingDialog(true, text);
    }

    @Override
    public void cancelLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showTextViewPrompt(text);
    }

    @Override
    public void showOverLengthDialog() {
    }

    @Override
    public void setEditTextContent(String content) {
        if (getActivity() == null) {
            return;
        }

        // mCurrentContent is set before setText. The afterTextChanged that setText triggers then
        // compares the text with itself, so the flag stays false and the button stays disabled.
        mCurrentContent = TextUtils.isEmpty(content) ? "" : content;
        mNameEt.setText(content);

        final InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // After 500 ms a Timer thread asks the input manager to show the keyboard for the field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (inputManager != null) {
                    inputManager.showSoftInput(mNameEt, 0);
                }
            }
        }, 500);
    }

    @Override
    public void setEditTextFilter(InputFilter[] filters) {
        // A null field or null filter array leaves the current filters in place.
        if (mNameEt != null && filters != null) {
            mNameEt.setFilters(filters);
        }
    }

    @Override
    public void changeRightButtonStatus(String content) {
        changeRightButtonColor(content);
    }

    @Override
    public void showFailDialog(String content) {
        // An empty message shows no dialog.
        if (!TextUtils.isEmpty(content)) {
            MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null, content);
        }
    }

    @Override
    public void dismissKeyBoard() {
        if (getActivity() != null) {
            KeyBoardUtil.hideSoftInput(getActivity());
        }
    }

    private void onBack() {
        if (getActivity() != null) {
            dismissKeyBoard();
            showConfirmDialog();
        }
    }

    @Override
    public boolean onBackPress() {
        // Returns true only when the save prompt was shown, telling the caller the press was
        // handled here. Otherwise it hides the keyboard and returns false.
        boolean res = false;
        if (isShowConfirmDialog) {
            onBack();
            res = true;
        } else {
            dismissKeyBoard();
        }
        return res;
    }

    @Override
    public void showConfirmDialog() {
        // With no unsaved edit, the press goes straight to the activity. The flag is false here,
        // so if that press comes back through onBackPress it only hides the keyboard.
        if (!isShowConfirmDialog) {
            if (getActivity() != null)
                getActivity().onBackPressed();
        } else {
            MessageModel.getInstance().showDialogWithNoTitle(getActivity(),
                    getString(R.string.update_group_name_confirm),
                    getString(R.string.not_save),
                    getString(R.string.save),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // The flag is cleared first, so the back press forwarded for choice 2
                            // does not reopen this dialog. Choice 1 saves through clickToComplete,
                            // which still skips unchanged text. Any other value only clears the
                            // flag.
                            isShowConfirmDialog = false;
                            if (integer == 1) {
                                clickToComplete();
                            } else if (integer == 2 && getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
        }
    }

    @Override
    public void setPresenter(ChatTmailResetNameContract.Presenter presenter) {
    }

    @Override
    public void onDestroy() {
        // The presenter is released and dropped, and the field is set to null. A pending handler
        // message or later callbacks then find nothing to act on.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mNameEt = null;
        mMyTmail = null;
        mGroupTmail = null;
        mCurrentContent = null;
        super.onDestroy();
    }

    /**
     * A static class holding only a weak reference, so a queued message does not keep the fragment
     * alive. It checks mNameEt because onDestroy sets it to null.
     */
    static class MyHandler extends Handler {
        WeakReference<ChatTmailResetNameFragment> weakReference;

        public MyHandler(ChatTmailResetNameFragment fragment) {
            super();
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatTmailResetNameFragment fragment = weakReference.get();
            if (fragment != null && fragment.mNameEt != null) {
                fragment.mNameEt.requestFocus();
            }
        }
    }

    private void initEditText() {
        // The presenter looks up the current name from these ids and answers through
        // setEditTextContent. The cursor then goes to the end of whatever text the field holds at
        // that point.
        mPresenter.setEditTextContent(mGroupTmail, mMyTmail, mOtherTmail); //设置输入框的初始内容
        mNameEt.setSelection(mNameEt.getText().length());

        mNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's Done action, so the keyboard's default
                // handling is skipped and nothing is submitted. Other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 改变右侧按钮的颜色
     */
    private void changeRightButtonColor(String regionContent) {
        if(!TextUtils.isEmpty(mFragmentAction)){
            switch (mFragmentAction){
                case RESET_GROUP_NAME_ACTION:
                    // A group name counts as changed only if it is non-empty and differs. A
                    // nickname or remark counts as changed on any difference. Example: with
                    // current text "Team", clearing the field gives false for a group but true for
                    // a remark.
                    isShowConfirmDialog = !TextUtils.isEmpty(regionContent) && !TextUtils.equals(regionContent, mCurrentContent);
                    break;
                case RESET_NICK_NAME_ACTION:case RESET_REMARK_ACTION:
                   isShowConfirmDialog = !TextUtils.equals(regionContent, mCurrentContent);
                    break;
            }
            // The button colour always follows the flag, so "enabled" means there is an unsaved
            // edit.
            changeFinishEnable(isShowConfirmDialog);

        }

    }

    /**
     * Called when the presenter reports the text as too long. Nothing is sent, and the flag stays
     * cleared.
     */
    private void showDialog() {
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(),
                null, getString(R.string.chat_group_name_maxlength));
    }
}
