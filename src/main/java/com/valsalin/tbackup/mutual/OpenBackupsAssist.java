/*
 * Launches this module's backup, recovery and update screens for a result from a caller's
 * Activity. Each method builds an explicit Intent for one target activity. It then calls
 * startActivityForResult with the caller's request code, so the outcome returns to that Activity's
 * onActivityResult tagged with the same code. Four methods also pass an int mode under the extra
 * key accessType, which the target screens read. The three recovery and update launchers post the
 * launch through runOnUiThread, so they can be called from a background thread. The other three
 * start the activity on the calling thread.
 */
package com.valsalin.tbackup.mutual;

import android.app.Activity;
import android.content.Intent;

import com.valsalin.tbackup.activity.BackupsFileSeleteActivity;
import com.valsalin.tbackup.activity.BackupsToPwdCloudActivity;
import com.valsalin.tbackup.activity.BackupsToSDFileActivity;
import com.valsalin.tbackup.activity.RecoverFormPwdCloudActivity;
import com.valsalin.tbackup.activity.RecoverFormSDFileActivity;
import com.valsalin.tbackup.activity.UpdateFromPwdCloudActivity;

public class OpenBackupsAssist {

    /**
     * 跳转到备份文件的选择器
     */
    public void openBackupsFileSeleteActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BackupsFileSeleteActivity.class);
        // No extras are attached, so the selector opens without a mode. The caller tells its
        // result apart only by requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到备份界面,目前有3种类型的备份
     * 1,无密码备份(BACK_MODE_NO_PASSWORD)
     * 2,有密码备份(BACK_MODE_PASSWORD)
     * 3,备份到SD卡(BACK_MODE_SDCARD)
     *
     * @param activity   本APP，做返回时调用的
     * @param backModel  备份类型
     * @param requestCod 请求参数
     */
    public void openBackupsToSDFileActivity(Activity activity, int backModel, int requestCod) {
        Intent intent = new Intent(activity, BackupsToSDFileActivity.class);
        // backModel is passed as a bare int under accessType, for example 3 for BACK_MODE_SDCARD.
        // Nothing here checks it against the three modes.
        intent.putExtra("accessType", backModel);
        activity.startActivityForResult(intent, requestCod);
    }

    /**
     * 从SD卡中的备份压缩包恢复
     */
    public void openRecoverFormSDFileActivity(final Activity activity, final int requestCode) {
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise posts
        // it to the UI thread's queue. In the posted case this method returns before the activity
        // starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, RecoverFormSDFileActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * 备份到云
     *
     * @param activity 本APP
     * @param backModel  备份类型
     */
    public void openBackupsToPwdCloudActivity(Activity activity, int backModel, int requestCode) {
        Intent intent = new Intent(activity, BackupsToPwdCloudActivity.class);
        // Uses the same accessType key as the SD-file screen, with the same BACK_MODE values.
        intent.putExtra("accessType", backModel);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 已有密码恢复
     *
     * @param activity    activity对象
     * @param accessModel 恢复类型--是否为登录页面打开(LOGIN_IS_FIRST_STATUS,LOGIN_NOT_FIRST_STATUS)
     * @param requestCode 自定义请求code
     */
    public void openRecoverFormPwdCloudActivity(final Activity activity, final int accessModel, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, RecoverFormPwdCloudActivity.class);
                // For this screen accessType carries a login status instead of a backup mode: 0
                // for LOGIN_IS_FIRST_STATUS and 1 for LOGIN_NOT_FIRST_STATUS.
                intent.putExtra("accessType", accessModel);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * 从云端更新
     *
     * @param activity    activity对象
     * @param accessModel 更新类型--是否为登录页面打开(LOGIN_IS_FIRST_STATUS,LOGIN_NOT_FIRST_STATUS)
     * @param requestCode 自定义请求code
     */
    public void openUpdateFromPwdCloudActivity(final Activity activity, final int accessModel, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, UpdateFromPwdCloudActivity.class);
                // Same key and login-status values as the password recovery launcher, so both
                // screens read accessType the same way.
                intent.putExtra("accessType", accessModel);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }
}
