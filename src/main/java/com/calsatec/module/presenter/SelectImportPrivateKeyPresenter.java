/*
 * Presenter for the select import private key contract; its teardown does nothing.
 */
package com.calsatec.module.presenter;

import com.calsatec.module.contract.SelectImportPrivateKeyContract;

public class SelectImportPrivateKeyPresenter implements SelectImportPrivateKeyContract.Presenter {

    @Override
    public void onDestroyPresenter() {

    }
}
