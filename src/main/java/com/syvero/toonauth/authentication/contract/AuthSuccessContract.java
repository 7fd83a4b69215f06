/*
 * Lets a presenter fetch an e-card picture for a card number, and lets a view show a success note
 * and render that picture.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

public interface AuthSuccessContract {
    interface Presenter extends IBasePresenter {
        public void getEcardPic(String cardNo, String cardImg) ;
    }

    interface View extends IBaseExtraView<Presenter> {
        void showSuccessNoteText(String noteText);
        /**
         * Takes the image as a Base64 string.
         */
        void renderECardImageForBase64( String cardImg);
    }
}
