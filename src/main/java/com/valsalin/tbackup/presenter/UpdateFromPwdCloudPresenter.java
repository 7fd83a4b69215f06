/*
 * Updates data from the password cloud backup by sending the password to the same
 * /RecoverFormCloud route that recovery uses, then reports a result of 0 as updateFinish. Any
 * other code, and a rejected call, both go to updateError with only a message.
 */
package com.valsalin.tbackup.presenter;

import com.valsalin.tbackup.contract.UpdateFromPwdCloudContract;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class UpdateFromPwdCloudPresenter implements UpdateFromPwdCloudContract.Presenter {

    private static final String TAG = UpdateFromPwdCloudPresenter.class.getSimpleName();
    /**
     * Must be non-null when the router callbacks run, since they use it directly.
     */
    private UpdateFromPwdCloudContract.View mView;

    public UpdateFromPwdCloudPresenter(UpdateFromPwdCloudContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void update(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        AndroidRouter.open("toon", "BackupProvider", "/RecoverFormCloud", map).call(
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 0) {
                            mView.updateFinish("更新数据成功");
                        } else {
                            // The provider's code is dropped here, so the view cannot tell a
                            // failed result from a rejected call.
                            mView.updateError("操作失败，请重新尝试");
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        mView.updateError("操作失败，请重新尝试");
                    }
                });
    }


}
