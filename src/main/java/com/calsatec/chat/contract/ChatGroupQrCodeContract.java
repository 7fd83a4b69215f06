/*
 * Declares the roles for a QR-code screen. The presenter creates a code for a group or for a
 * single tmail, loads group or tmail info, and saves a rendered view. The view receives an avatar
 * URL, a Drawable code image and a title. The model only reads stored group info synchronously.
 */
package com.calsatec.chat.contract;

import android.graphics.drawable.Drawable;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.TNPGroupChat;

public interface ChatGroupQrCodeContract {
    interface View extends IBaseView<Presenter>{


        void setAvartarImage(String feedAvatarUrl);

        void setQrCodeImage(Drawable resource);

        void setTitle(String name);
    }

    interface Presenter extends IBasePresenter<View>{

        void createChatGroupQrCode(String myTmail,String tmail);

        void createTmailQrCode(String myTmail);

        void getChatGroupInfo(String tmail);

        void getTmailInfo(String tmail);

        /**
         * Written as android.view.View in full because the bare name View here means the
         * contract's nested interface.
         */
        void saveChatGroupQrCode(android.view.View view);
    }

    interface Model{

        TNPGroupChat getChatGroupInfo(String tmail);

    }
}
