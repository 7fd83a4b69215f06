/*
 * Contract for confirming or cancelling a login from another terminal. The presenter takes a
 * terminal type for either action. The model exposes Rx calls that change or delete a QR code key,
 * and the view gets a callback when login fails.
 */
package com.syvero.tuser.login.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.PcToLoginInput;
import com.syvero.tuser.common.tnp.PcToLoginOutput;

import rx.Observable;

public interface PCToLoginContract {

    interface Presenter extends IBasePresenter {
        void dealLogin(String terminalType);

        void dealCancel(String terminalType);
    }

    interface View extends IBaseExtraView {
        void dealLoginFail();
    }

    interface Model {

        Observable<PcToLoginOutput> changeQrCodeKeyStatus(PcToLoginInput input);

        Observable<Object> delQrCodeKey(PcToLoginInput input);
    }
}
