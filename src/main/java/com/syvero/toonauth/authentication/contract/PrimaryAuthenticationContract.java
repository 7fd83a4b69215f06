/*
 * Covers first-level identity checking. The presenter checks a name and card number for a toon ID,
 * or checks a card for the H5 face flow with a token. The view receives success with account
 * details, failure with a status, an in-progress message, already-authenticated prompts or a
 * disabled notice.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

public interface PrimaryAuthenticationContract {

    interface Presenter extends IBasePresenter {
        /**
         * 验证一级认证.
         */
        public void checkCard(String toonId, String userName, String cardNo
                , boolean complete, int type);

        /**
         * 支持H5r人脸识别验证流程.
         */
        void checkCardForFace( String cardNo, String token, int type);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示文本信息
         *
         */
        public void showErrorMsg(String textMsg);

        /**
         * 验证失败回调
         */
        public void checkCardFail(String cardNo, int status);

        /**
         * Delivers the whole success result in one call: phone, card name, token, unfreeze flag,
         * bank account ID, second-level bank code, ID card, status, circle and mobile type.
         */
        public void checkCardSucc(String toonId ,
                                                String phone, String cardName,
                                                String token, boolean isUnfreeze,
                                                String bankAccountId, String secondAuthBankCode, String idCard, int status, String circle, String mobileType);

        /**
         * 显示认证提交后的提示信息 作为一级认证结果
         *
         * @param msg
         */
        public void promptIdCardPrimaryAuthing(String msg);

        /**
         * 提示用户已经第一次认证
         */
        public void promptIdCardPrimaryAuthed(String toonId, String bankAccountId, String secondAuthBankCode);


        /**
         * 提示用户已经高级认证
         */
        public void promptIdCardHighAuthed(String toonId, String cardName, String mobile, String idCard);

        /**
         * Its type and token parameters mirror those passed to checkCardForFace.
         */
        void checkCardFaceSucc(String toonId, int type, String token);

        void showDisableMsg();
    }
}
