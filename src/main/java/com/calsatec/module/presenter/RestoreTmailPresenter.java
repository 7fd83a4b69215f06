/*
 * Implements the restore contract with an importPrivateKey method and a teardown that both do
 * nothing.
 */
package com.calsatec.module.presenter;

import com.calsatec.module.contract.RestoreTmailContract;

public class RestoreTmailPresenter implements RestoreTmailContract.Presenter {

    @Override
    public void importPrivateKey() {

    }

    @Override
    public void onDestroyPresenter() {

    }
}
