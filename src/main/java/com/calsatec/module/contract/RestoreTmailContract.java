/*
 * Pairs an empty view with a presenter whose only own call is importPrivateKey.
 */
package com.calsatec.module.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;

public interface RestoreTmailContract {
    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {

        void importPrivateKey();
    }
}
