/*
 * Declares the view and presenter pair for the screen about the user's own tmail. The presenter
 * loads its details, changes avatar and nickname, shows the QR code, logs out and handles
 * permission results. The view shows avatar, nickname and account text, and shows or hides a
 * loading dialog.
 */
package com.calsatec.chat.contract;

import android.content.Intent;
import com.calsatec.common.BaseTitleFragment;
import java.util.List;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface MyTmailSettingContract {

    interface View extends IBaseView<Presenter> {
        void dismissLoadingDialog();

        BaseTitleFragment getCurFragment();

        void showAvatarImage(String avatarImageurl);

        void showNickName(String nickName);

        void showTmailAccount(String accoutnStr);

        void showLoadingDialog();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadTmailDetail();

        void onPermissionGranted(List<String> permissions);

        void onPermissionDenied(List<String> permissions);

        void setAvatarImage();

        void setNickName();

        void showQRCode();

        void logoutCurrentTmai();

        /**
         * The host screen passes the activity results it receives through this call to the
         * presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
