/*
 * Backs up all data to a file through the backup provider, then switches the backup mode, and
 * reports the outcome to the view. checkUpdate first asks the provider whether backup info needs
 * updating. A result of 0 starts backups directly, and any result other than 0 or 1 is an error. A
 * result of 1 runs a no-password recovery for accessType 1 or opens the update page for accessType
 * 2, and the update page resumes the backup through onActivityResult. Success takes two provider
 * calls in order, a file backup and then a mode change. Errors carry only a message, with no
 * result code.
 */
package com.valsalin.tbackup.presenter;

import android.app.Activity;
import android.content.Intent;

import com.valsalin.tbackup.contract.BackupsToSDFileContract;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * description  备份到SD卡文件
 */

public class BackupsToSDFilePresenter implements BackupsToSDFileContract.Presenter {

    private static final String TAG = BackupsToSDFilePresenter.class.getSimpleName();
    private BackupsToSDFileContract.View mView;

    public BackupsToSDFilePresenter(BackupsToSDFileContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other requestCode, or a cancelled update page, does nothing, so the backup is not
        // retried.
        if (requestCode == 10400 && resultCode == Activity.RESULT_OK) {
            backups();
        }
    }

    @Override
    public void backups() {
        // Only a 0 from /backupAllToFile leads on to changeBackMode; any other code or a rejected
        // call stops the chain with an error.
        AndroidRouter.open("toon", "BackupProvider", "/backupAllToFile").call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mView != null) {
                    if (result == 0) {
                        changeBackMode();
                    } else {
                        mView.backupsError("操作失败，请重新尝试");
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试");
                }
            }
        });
    }

    // 备份之后 修改备份方式
    private void changeBackMode() {
        // Runs only after a successful file backup, so the mode is never changed when the backup
        // fails.
        Map<String, Object> map = new HashMap<>();
        // The mode is sent as a boxed Integer under the key "mode".
        map.put("mode", 3);
        AndroidRouter.open("toon", "BackupProvider", "/setBackupMode", map).call(new Resolve<Boolean>() {
            @Override
            public void call(Boolean result) {
                if (mView != null) {
                    // This call resolves with a Boolean instead of a code: true reports the finish
                    // message through BackupsFinish, and false reports the generic error.
                    if (result) {
                        mView.BackupsFinish("生成备份成功");
                    } else {
                        mView.backupsError("操作失败，请重新尝试");
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试");
                }
            }
        });
    }

    @Override
    public void checkUpdate(final int accessType) {
        AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").returnOnMainThread().call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mView != null) {
                    if (result == 1) { //需更新备份信息
                        // For an accessType other than 1 or 2, a result of 1 does nothing, and
                        // loading is not dismissed.
                        if (accessType == 1) {  // 获取无密码恢复记录
                            recoverNoPwd();
                        } else if (accessType == 2) {   // 打开更新页面
                            mView.dismissLoading();
                            // Request code 10400 pairs with onActivityResult, which starts the
                            // backup on RESULT_OK.
                            new OpenBackupsAssist().openUpdateFromPwdCloudActivity((Activity) mView.getContext(), 1, 10400);
                        }
                    } else if (result == 0) { //直接进行备份
                        backups();
                    } else {
                        // Any result other than 0 or 1, for example 2, gets the same message as a
                        // rejected call.
                        mView.backupsError("操作失败，请重新尝试");
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试");
                }
            }
        });
    }

    private void recoverNoPwd() {
        // No parameter map is sent, so this recovery needs no password; a result of 0 continues to
        // the file backup.
        AndroidRouter.open("toon", "BackupProvider", "/RecoverFormCloud").call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (mView != null) {
                    if (result == 0) {
                        backups();
                    } else {
                        mView.backupsError("操作失败，请重新尝试");
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                if (mView != null) {
                    mView.backupsError("操作失败，请重新尝试");
                }
            }
        });
    }

}
