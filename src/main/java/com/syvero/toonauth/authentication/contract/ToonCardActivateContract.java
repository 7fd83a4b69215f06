/*
 * Covers card activation. The presenter checks a card using toon ID, token, name, number, a
 * completeness flag, type and circle. The view receives success with phone, URL and existing
 * authentication details, one of two failure paths, an in-progress message, already-authenticated
 * prompts, a timeout, an activation success with a token, or a disabled notice.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

public interface ToonCardActivateContract {

    interface Presenter extends IBasePresenter {
        /**
         * 验证健全宝
         */
        public void checkCard(final String toonId, final String token, String userName
                , String cardNo, final boolean complete, final int type, String circle);

    }

    interface View extends IBaseExtraView<Presenter> {

        public void showErrorMsg(String textMsg);

        /**
         * Bundles prior primary and secondary authentication state, including a bank account ID,
         * with the completion value and circle.
         */
        public void checkCardSucc(String toonId, String textMsg,
                                                    String mPhone, String mUrl, boolean isFormedPrimaryAuth,
                                                    String formedPrimaryAuth, String formedSecondaryAuth,
                                                    String formedSecondaryAuthBankAcctId, int authenticationComplete,
                                                    String circle);

        /**
         *  活体检查失败后的处理页面
         * @param authenticationComplete
         */
        public void checkCardFailForL2(String organCode, int authenticationComplete);

        /**
         *  单纯的验健全宝
         * @param authenticationComplete
         */
        public void checkCardFailForL1(int authenticationComplete);

        public void promptIdCardPrimaryAuthing(String textMsg);

        public void promptIdCardPrimaryAuthed(String toonId, String bankAccountId, String secondAuthBankCode);

        /**
         * Unlike the primary contract's version, this prompt also receives a token.
         */
        public void promptIdCardHighAuthed(String token, String toonId, String cardName, String idCard);

        void overTime();

        void activiteSucc(String token);

        void showDisableMsg();
    }
}
