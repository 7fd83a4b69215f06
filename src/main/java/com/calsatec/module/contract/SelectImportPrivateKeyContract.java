/*
 * Declares a view and presenter pair adding nothing to their base interfaces.
 */
package com.calsatec.module.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;

public interface SelectImportPrivateKeyContract {
    interface View extends IBaseView<Presenter> {}

    interface Presenter extends IBasePresenter<View> {}
}
