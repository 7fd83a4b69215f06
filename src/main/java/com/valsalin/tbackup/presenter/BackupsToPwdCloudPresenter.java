/*
 * Runs an encrypted cloud backup through router calls to the backup provider and reports each
 * outcome to the view. checkUpdate is the entry point: it stores the password, then asks the
 * provider whether the cloud backup info needs updating. A result of 0 goes straight to backups. A
 * result of 1 either runs a no-password recovery first or opens the update page, and any other
 * result is an error. The recovery callback and onActivityResult both call backups with the stored
 * password, so checkUpdate must run before them for that field to be set.
 */
package com.valsalin.tbackup.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tlog.TLog;
import com.valsalin.tbackup.contract.BackupsToPwdCloudContract;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class BackupsToPwdCloudPresenter implements BackupsToPwdCloudContract.Presenter {

    private static final String TAG = BackupsToPwdCloudPresenter.class.getSimpleName();
    private BackupsToPwdCloudContract.View mView;
    /**
     * Written only by checkUpdate and read later by recoverNoPwd's callback and onActivityResult;
     * it stays null if backups is the only method called.
     */
    private String password;

    public BackupsToPwdCloudPresenter(BackupsToPwdCloudContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void backups(String password) {
        // The password is the only parameter sent to /BackupAll, under the key "password".
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        AndroidRouter.open("toon", "BackupProvider", "/BackupAll", map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                TLog.logD(TAG, "r:" + result);
                if (mView != null) {
                    // Code 0 is success; any other provider code, for example 3, is passed to the
                    // view unchanged as the error code.
                    if (result == 0) {
                        mView.backupsFinish("加密备份成功");
                    } else {
                        mView.backupsError("操作失败，请重新尝试", result);
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    // -1 tells the view the router call itself failed, as opposed to the provider
                    // returning a code.
                    mView.backupsError("操作失败，请重新尝试", -1);
                }
            }
        });
    }

    @Override
    public void checkUpdate(final String password, final int accessType) {
        this.password = password;
        // Unlike the other router calls in this class, this one uses returnOnMainThread, because
        // its result may dismiss loading and start an activity.
        AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").returnOnMainThread().call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mView != null) {
                    if (result == 1) { //需更新云端备份信息
                        // Every accessType other than 1 takes the else branch; for example, result
                        // 1 with accessType 2 dismisses loading and opens the update page.
                        if (accessType == 1) {  // 获取无密码恢复记录
                            recoverNoPwd();
                        } else {    // 打开更新页面
                            mView.dismissLoading();
                            // The view's context must be an Activity for this cast, and 10400 is
                            // the request code that onActivityResult checks before resuming the
                            // backup.
                            new OpenBackupsAssist().openUpdateFromPwdCloudActivity((Activity) mView.getContext(), 1, 10400);
                        }
                    } else if (result == 0) { //直接进行备份
                        backups(password);
                    } else {
                        mView.backupsError("操作失败，请重新尝试", result);
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试", -1);
                }
            }
        });
    }


    /**
     * Recovers from the cloud without sending a password; only a result of 0 continues to backups
     * with the password stored by checkUpdate.
     */
    private void recoverNoPwd() {
        AndroidRouter.open("toon", "BackupProvider", "/RecoverFormCloud").call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mView != null) {
                    if (result == 0) {
                        backups(password);  // 加密备份
                    } else {
                        mView.backupsError("操作失败，请重新尝试", result);
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试", -1);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a resultCode of RESULT_OK from the update page resumes the backup; other results do
        // nothing.
        if (requestCode == 10400 && resultCode == Activity.RESULT_OK) {
            backups(password);  // 更新完 开始备份
        }
    }

}
