/*
 * Presenter for the save private key contract; its teardown does nothing.
 */
package com.calsatec.module.presenter;

import com.calsatec.module.contract.SavePrivateKeyContract;

public class SavePrivateKeyPresenter implements SavePrivateKeyContract.Presenter {

    @Override
    public void onDestroyPresenter() {

    }
}
