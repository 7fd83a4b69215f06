/*
 * Declares a view and presenter pair with no calls beyond their base interfaces.
 */
package com.calsatec.module.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;

public interface SavePrivateKeyContract {
    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {

    }
}
