/*
 * Declares the roles for choosing a chat background. The presenter handles picking or taking a
 * picture, resetting, permission results, saved instance state and activity results. The view only
 * toggles a loading dialog. The model stores, reads and deletes backgrounds.
 */
package com.calsatec.chat.contract;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.ChatBackgroundBean;

import java.util.List;

public interface ChatSetBackgroundContract {
    interface View extends IBaseView<Presenter>{
        void showSetBgLoadingDialog(String hintMessage);

        void cancelSetBgLoadingDialog();
    }

    interface Presenter extends IBasePresenter<View>{

        void onChoosePic();

        void onTakePic();

        void resetBackground();

        /**
         * Receives the denied permissions as a list; the granted ones arrive through the next
         * method.
         */
        void onPermissionDenied(List<String> deniedPermissions);

        void onPermissionGranted(List<String> grantedPermissions);

        /**
         * Pairs with getInstanceState so presenter state can outlive the Activity being recreated.
         */
        void saveInstanceState(Bundle outState);

        void getInstanceState(Bundle savedInstanceState);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model{
        void addOrUpdateChatBackground(ChatBackgroundBean selectChatBackgroundBean);

        /**
         * Looks up by a metaId, while deleteChatBackground is keyed by own tmail, chat tmail and
         * chat type.
         */
        String getChatBackground(String metaId);

        void deleteChatBackground(String myTmail,String chatTmail,int chatType);
    }
}
