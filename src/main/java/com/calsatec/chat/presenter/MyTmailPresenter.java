/*
 * Opens the screens reached from the user's own tmail page: the settings screen, the personal QR
 * code and the blacklist. Each one gets the account in a Bundle through
 * MessageModel.openSingleFragment.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.calsatec.chat.contract.MyTmailContract;
import com.calsatec.chat.view.ChatBlackListFragment;
import com.calsatec.chat.view.ChatGroupQrCodeFragment;
import com.calsatec.chat.view.MyTmailSettingFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;

public class MyTmailPresenter implements MyTmailContract.Presenter {

    private final String TAG = MyTmailPresenter.class.getSimpleName();
    private MyTmailContract.View mView;

    public MyTmailPresenter(MyTmailContract.View view) {
        mView = view;
    }

    @Override
    public void clickToDetailSetting(String tmail) {
        Bundle extras = new Bundle();
        // The settings screen receives the account under the key sourceTmail, together with the
        // RESET_NICK_NAME_ACTION action.
        extras.putString("sourceTmail", tmail);
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "",
                "RESET_NICK_NAME_ACTION",
                extras, MyTmailSettingFragment.class);
    }

    @Override
    public void showQRCode(String myTmail) {
        // Nothing happens without a context, and an empty account is only logged.
        if (mView.getContext() != null) {
            if (TextUtils.isEmpty(myTmail)) {
                IMLog.log_i(TAG, "go tmail QrCode is failed,param is illegal");
            } else {
                Bundle extras = new Bundle();
                extras.putString("myTmail", myTmail);
                // Marks the QR screen as showing a single account rather than a group.
                extras.putString("qr_code_type", "qr_code_type_single");
                MessageModel.getInstance().openSingleFragment((Activity) mView.getContext(), "",
                        extras, ChatGroupQrCodeFragment.class);
            }
        }
    }

    @Override
    public void showBlackList(String myTmail) {
        if (mView.getContext() != null) {
            Bundle extras = new Bundle();
            extras.putString("myTmail", myTmail);
            // The screen title comes from a string resource, read through the view's context.
            MessageModel.getInstance().openSingleFragment((Activity) mView.getContext(),
                    mView.getContext().getString(R.string.activity_detail_blacklist),
                    extras, ChatBlackListFragment.class);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, any other call fails at mView.getContext(), so this must come last.
        mView = null;
    }
}
