/*
 * Restores data from the password-protected cloud backup: it sends the password to
 * /RecoverFormCloud, reports 0 as recoverFinish, passes any other code to recoverError, and
 * reports a rejected call with -1.
 */
package com.valsalin.tbackup.presenter;

import com.valsalin.tbackup.contract.RecoverFormPwdCloudContract;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class RecoverFromPwdCloudPresenter implements RecoverFormPwdCloudContract.Presenter {

    private static final String TAG = RecoverFromPwdCloudPresenter.class.getSimpleName();
    /**
     * Must be non-null whenever a router callback runs, because both callbacks call it directly.
     */
    private RecoverFormPwdCloudContract.View mView;

    public RecoverFromPwdCloudPresenter(RecoverFormPwdCloudContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void recover(String password) {
        Map<String, Object> map = new HashMap<>();
        // The password is the only parameter, under the key "password".
        map.put("password", password);
        AndroidRouter.open("toon", "BackupProvider", "/RecoverFormCloud", map).call(
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 0) {
                            mView.recoverFinish("恢复成功");
                        } else {
                            mView.recoverError("操作失败，请重新尝试", result);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        mView.recoverError("操作失败，请重新尝试", -1);
                    }
                });
    }

}
