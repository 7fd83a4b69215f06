/*
 * Exposes backup, restore and backup-mode operations as router routes under scheme "toon" and host
 * "BackupProvider", with results passed back as integer codes through a VPromise. Most routes make
 * a new BackupManager from the given context and forward their arguments and promise to it,
 * turning a null password into an empty string. The backups and recover routes first call this
 * module's own /getBackModel route and branch on the mode it returns. recover also calls
 * /getBackupUpdate before restoring. For the password-protected cloud mode, both start an activity
 * and pass it the promise tag instead of resolving the promise themselves. The three instance
 * methods at the end hand activity launches with a request code to OpenBackupsAssist.
 */
package com.valsalin.tbackup.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.tlog.TLog;
import com.valsalin.tbackup.activity.BackupsModeSelectActivity;
import com.valsalin.tbackup.activity.BackupsToPwdCloudActivity;
import com.valsalin.tbackup.activity.UpdateFromPwdCloudActivity;
import com.valsalin.tbackup.manager.BackupManager;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

/**
 * 服务Provider 。
 */
@RouterModule(host = "BackupProvider", scheme = "toon")
public class BackupProvider {

    /**
     * Log tag used by every route below.
     */
    private static final String TAG = BackupProvider.class.getSimpleName();

    /**
     * 进行备份到云端。
     * @param context 上下文
     * @param type 备份类型
     * @param password 密码 （可不传）
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/BackupsToCloud")
    public static void backupsToCloud(final Context context, String type, String password, final VPromise promise) {
        TLog.logD(TAG, "this is backupsToCloud");
        // A fresh BackupManager is built on each call, so no manager state is kept between router
        // calls.
        BackupManager backupManager = new BackupManager(context);
        // A null password is sent on as "" so BackupManager never gets null here.
        backupManager.backup(context, type, password == null ? "" : password, promise);
    }

    /**
     * 执行备份功能。
     * @param context 上下文
     * @param type 备份类型
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/Backups")
    public static void backups(final Context context, final String type, final VPromise promise) {

        TLog.logD(TAG, "this is backups type:" + type);
        // The mode is read through the router route /getBackModel rather than a direct
        // getBackupMode call. All further work happens inside the Resolve callback.
        AndroidRouter.open("toon", "BackupProvider", "/getBackModel").call(new Resolve<Integer>() {
            @Override public void call(Integer result) {

                /*---异常情况---*/
                if (result == -1) {
                    // -1 from the mode lookup is passed straight through as the result.
                    promise.resolve(-1);

                    /*---不需要密码的云备份---*/
                } else if (result == 1) {
                    // Mode 1 backs up at once with an empty password.
                    BackupManager backupManager = new BackupManager(context);
                    backupManager.backup(context, type, "", promise);

                    /*---需要密码的云备份---*/
                } else if (result == 2) {
                    // Mode 2 needs a password from the user, so this branch opens
                    // BackupsToPwdCloudActivity and does not resolve the promise. Only the promise
                    // tag goes into the intent.
                    Intent intent = new Intent(context, BackupsToPwdCloudActivity.class);
                    intent.putExtra("promiseTag", promise.getTag());
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-Activity context requires it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    /*---其他模式---*/
                } else {
                    // Any other mode ends with 0 and no backup. For example, mode 3 lands here.
                    promise.resolve(0);
                }
            }
        });
    }

    /**
     * 备份全部。
     * @param context 上下文
     * @param password 密码 （可不传）
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/BackupAll")
    public static void backupAll(final Context context, String password, final VPromise promise) {
        TLog.logD(TAG, "this is backupAll");
        BackupManager backupManager = new BackupManager(context);
        // Backs up everything in one call. As in backupsToCloud, a null password becomes "".
        backupManager.backupAll(context, password == null ? "" : password, promise);
    }

    /**
     * 备份全部到File。
     * @param context 上下文
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/backupAllToFile")
    public static void backupAllToFile(final Context context, final VPromise promise) {
        TLog.logD(TAG, "this is backupAll");
        BackupManager backupManager = new BackupManager(context);
        // No password or type is involved; the whole result comes from
        // BackupManager.backupAllToFile.
        backupManager.backupAllToFile(context, promise);
    }

    /**
     * 从云恢复备份。
     * @param context 上下文
     * @param password 密码 （可不传）
     * @param type 备份类型
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/RecoverFormCloud")
    public static void RecoverFormCloud(final Context context, String password, String type, VPromise promise) {
        TLog.logD(TAG, "this is RecoverFormCloud");
        BackupManager backupManager = new BackupManager(context);
        // This route takes password before type, but BackupManager.recover takes type before
        // password, so the arguments are swapped here on purpose.
        backupManager.recover(context, type, password == null ? "" : password, promise);
    }

    /**
     * 执行恢复功能。
     * @param context 上下文
     * @param password 密码 （未使用）
     * @param type 备份类型
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/Recover")
    public static void recover(final Context context, String password, final String type, final VPromise promise) {
        // The password argument is never read. A restore from password-less cloud mode always uses
        // "".
        TLog.logD(TAG, "this is recover type:" + type);
        // There are two nested lookups, the mode first and then the update check. The result is
        // final so the inner callback can still branch on the mode.
        AndroidRouter.open("toon", "BackupProvider", "/getBackModel").call(new Resolve<Integer>() {
            @Override public void call(final Integer result) {
                if (result == -1) { // 异常情况
                    promise.resolve(-1);
                    return;
                }

                // Mode 3 skips the update check and returns -1006, the same code as "no update
                // needed".
                if (result == 3) { // 本地无需校验更新
                    TLog.logD(TAG, "模式 BACK_MODE_SDCARD 不需要检测是否有更新");
                    promise.resolve(-1006);
                    return;
                }

                // This runs only for modes other than -1 and 3. Any mode reaching this point still
                // triggers the update check, even one that is later rejected.
                AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").call(new Resolve<Integer>() {
                    @Override public void call(Integer resultUpdate) {

                        // An update result of 1 means there is something to restore, and the
                        // branch then depends on the mode. For example, mode 1 with update 1
                        // restores directly, while mode 1 with update 0 resolves -1006.
                        if (resultUpdate == 1) {
                            /*---从不需要密码的云端恢复---*/
                            if (result == 1) {
                                BackupManager backupManager = new BackupManager(context);
                                backupManager.recover(context, type, "", promise);

                                /*---从需要密码的云端恢复---*/
                            } else if (result == 2) {
                                // This mirrors the mode-2 branch of backups, but opens
                                // UpdateFromPwdCloudActivity. The promise is left for that
                                // activity to resolve through its tag.
                                Intent intent = new Intent(context, UpdateFromPwdCloudActivity.class);
                                intent.putExtra("promiseTag", promise.getTag());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                /*---其他模式---*/
                            } else {
                                TLog.logD(TAG, "recover RESULT_ERR");
                                // A mode outside 1 and 2 that got past the checks above, such as
                                // 0, ends here with -1. The backups route returns 0 for the same
                                // mode.
                                promise.resolve(-1);
                            }

                            /*---无需更新---*/
                        } else if (resultUpdate == 0) {
                            TLog.logD(TAG, "RESULT_NO_NEED_UPDATA");
                            promise.resolve(-1006);

                            /*---异常情况---*/
                        } else {
                            TLog.logD(TAG, "RESULT_ERR");
                            // Any update code other than 0 or 1 is treated as an error.
                            promise.resolve(-1);
                        }
                    }
                });
            }
        });
    }

    /**
     * 从file中恢复备份。
     * @param context 上下文
     * @param filePath 文件
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/recoverFormFile")
    public static void recoverFormFile(final Context context, String filePath, final VPromise promise) {
        TLog.logD(TAG, "this is recoverFormFile");
        BackupManager backupManager = new BackupManager(context);
        // filePath is forwarded unchecked. Any validation happens in
        // BackupManager.recoverFormFile.
        backupManager.recoverFormFile(context, filePath, promise);
    }

    /**
     * 备份组装的数据（在IPC中使用）。
     * @param json 数据
     * @param type 数据类型
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/BackupsIPCList")
    public static void backupsIPCList(Context context, String json, int type, VPromise promise) {
        TLog.logD(TAG, "this is BackupsIPCList");
        BackupManager backupManager = new BackupManager(context);
        // Stores caller-assembled JSON of the given data type. Only pushUserDataList decides the
        // result code.
        backupManager.pushUserDataList(json, type, promise);
    }

    /**
     * 接收IPC组装的数据。
     * @param type 数据类型
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/RecoverIPCList")
    public static void reciverIPCList(Context context, int type, VPromise promise) {
        TLog.logD(TAG, "this is RecoverIPCList");
        BackupManager backupManager = new BackupManager(context);
        // Counterpart of backupsIPCList that reads the data of the given type back through
        // pullUserDataList.
        backupManager.pullUserDataList(type, promise);
    }

    /**
     * 获得当前模式。
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/getBackModel")
    public static void getBackupMode(Context context, VPromise promise) {
        TLog.logD(TAG, "this is getBackModel");
        BackupManager backupManager = new BackupManager(context);
        // backups and recover call this route through the router. Its resolved value (-1, 1, 2, 3
        // and so on) drives their branches.
        backupManager.getBackupMode(promise);
    }

    /**
     * 设置模式。
     * @param mode 模式 - （1：不需要密码的云端 2：需要密码的云端）
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/setBackupMode")
    public static void setBackupMode(Context context, int mode, VPromise promise) {
        TLog.logD(TAG, "this is setBackupMode");
        BackupManager backupManager = new BackupManager(context);
        // mode is passed on without a range check. Per the doc, 1 is cloud without a password and
        // 2 is cloud with a password.
        backupManager.setBackupMode(mode, promise);
    }

    /**
     * 删除备份。
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/delBack")
    public static void delBack(Context context, VPromise promise) {
        TLog.logD(TAG, "this is delBack");
        BackupManager backupManager = new BackupManager(context);
        // All deletion work and the result code come from BackupManager.delBack.
        backupManager.delBack(promise);
    }

    /**
     * 进入模式选择界面。
     * @param promise 回调 （未使用）
     */
    @RouterPath("/BackupsModeSelect")
    public static void backupsModeSelect(Context context, VPromise promise) {
        TLog.logD(TAG, "this is backupsModeSelect");
        // The promise is never resolved on this route. The caller only gets the screen opening.
        Intent intent = new Intent(context, BackupsModeSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获得更新数据。
     * @param promise 回调 （传回结果码）
     */
    @RouterPath("/getBackupUpdate")
    public static void getBackupUpdate(Context context, VPromise promise) {
        TLog.logD(TAG, "this is getBackupUpdate");
        BackupManager backupManager = new BackupManager(context);
        // recover reads this route's result: 1 means restore, 0 means no update (-1006), and other
        // values mean error.
        backupManager.getBackupUpdate(context, promise);
    }

    /**
     * 从云端更新。
     * @param activity 屏幕
     * @param accessType 打开模式
     * @param requestCode 请求Code
     */
    @RouterPath("/openUpdateFromPwdCloudActivity")
    public void openUpdateFromPwdCloudActivity(Activity activity, int accessType, int requestCode) {
        // Unlike the static routes above, these three need an instance. Each makes a new
        // OpenBackupsAssist and passes requestCode on so the result returns to the given activity.
        OpenBackupsAssist openBackupsAssist = new OpenBackupsAssist();
        openBackupsAssist.openUpdateFromPwdCloudActivity(activity, accessType, requestCode);
    }

    /**
     * 从云端恢复。
     * @param activity 屏幕
     * @param accessType 打开模式
     * @param requestCode 请求Code
     */
    @RouterPath("/openRecoverFormPwdCloudActivity")
    public void openRecoverFormPwdCloudActivity(Activity activity, int accessType, int requestCode) {
        OpenBackupsAssist openBackupsAssist = new OpenBackupsAssist();
        openBackupsAssist.openRecoverFormPwdCloudActivity(activity, accessType, requestCode);
    }

    /**
     * 从SD卡文件恢复。
     * @param activity 屏幕
     * @param requestCode 请求Code
     */
    @RouterPath("/openRecoverFormSDFileActivity")
    public void openRecoverFormSDFileActivity(Activity activity, int requestCode) {
        OpenBackupsAssist openBackupsAssist = new OpenBackupsAssist();
        openBackupsAssist.openRecoverFormSDFileActivity(activity, requestCode);
    }

}
