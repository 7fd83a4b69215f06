/*
 * Defines the roles for showing an agreement text. The Presenter's getProtocol takes a token. The
 * Model returns a UserProtocolOutput as an RxJava Observable. The View shows a title and the
 * content.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;

import rx.Observable;

public interface ProtocolToonContract {

    interface Presenter extends IBasePresenter {

        void getProtocol(String token);

    }

    /**
     * IBaseExtraView is used here without a type argument, unlike the other contracts, so any
     * generic members it has are seen as raw types.
     */
    interface View extends IBaseExtraView {

        void showTitle(String title);

        void showContent(String content);
    }

    interface Model {

        Observable<UserProtocolOutput> getUserAgreement(UserProtocolInput userProtocolInput);

    }
}
