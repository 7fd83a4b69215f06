/*
 * Lets the user view and change the backup mode: no password, password to cloud, or password to
 * storage card. initView asks the router's BackupProvider for the current mode, stores it in
 * `mode` and marks the matching row; a reply of -1 or a rejection closes the screen. A row click
 * either confirms through a router dialog and runs a full backup (switching to mode 1), or opens
 * another screen through OpenBackupsAssist with a request code that onActivityResult maps back to
 * mode 2 or 3. Every completed switch returns the new mode in the "backupsMode" extra with
 * RESULT_OK.
 */
package com.valsalin.tbackup.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.tlog.TLog;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BackupsModeSelectActivity extends LauncherBasicActivity implements View.OnClickListener {
    /**
     * Permissions asked for at start. Only WRITE_EXTERNAL_STORAGE is passed separately, as the key
     * permission; the answers arrive in permissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Views filled in by initView; showSelect toggles their visibility and initSkin tints the
     * three "S" views.
     */
    ImageView noPwRlS;
    ImageView pwRlR;
    ImageView pwRlS;
    ImageView sdRlR;
    ImageView sdRlS;
    int mode; // 1:无密码备份模式  2：密码备份到云端  3：密码备份到存储卡
    private NavigationBar navigationBar;

    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
    }

    @Override
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        boolean restartPermissions = false;
        // One denied entry is enough to show the toast once. restartPermissions only drives that
        // toast; nothing here asks for the permissions again.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                restartPermissions = true;
                break;
            }
        }

        if (restartPermissions) {
            ToastUtils.showTextToast(getString(R.string.permission_denied), getApplicationContext());
        }
    }

    @Override
    protected View initLayout() {
        return View.inflate(this, R.layout.tbackup_activity_backups_mod_select, null);
    }

    @Override
    protected void initView() {
        super.initView();
        navigationBar = findViewById(R.id.navigation_bar);
        // Back finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        navigationBar.init(new NavigationBuilder().setBackResName("tbackup_icon_left_back")
                .setTitle(getResources().getString(R.string.backups_select_setting))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                })
        );
        RelativeLayout noPwRl = findViewById(R.id.relative_backups_mode_no_password);
        RelativeLayout pwRl = findViewById(R.id.relative_backups_mode_password);
        RelativeLayout sdRl = findViewById(R.id.relative_backups_mode_sdcard);
        noPwRlS = findViewById(R.id.backups_mode_no_password_select);
        pwRlR = findViewById(R.id.backups_mode_password_right);
        pwRlS = findViewById(R.id.backups_mode_password_select);
        sdRlR = findViewById(R.id.backups_mode_sdcard_right);
        sdRlS = findViewById(R.id.backups_mode_sdcard_select);
        // The loading view stays up until getBackModel answers; each branch of both callbacks
        // below dismisses it.
        showLoading(getString(R.string.backups_get_mode), false);
        // returnOnMainThread delivers both callbacks on the UI thread, so they can touch views and
        // finish directly.
        AndroidRouter.open("toon", "BackupProvider", "/getBackModel").returnOnMainThread().call(new Resolve<Integer>() {
            @Override
            public void call(Integer returnValue) {
                // -1 is treated as a failure, the same as a Reject. Any other value becomes `mode`
                // and drives showSelect.
                if (returnValue == -1) {
                    ToastUtils.showTextToast("获取备份模式失败，请重新尝试", getApplicationContext());
                    dismissLoading();
                    finish();
                } else {
                    mode = returnValue;
                    dismissLoading();
                    showSelect();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtils.showTextToast("获取备份模式失败，请重新尝试", getApplicationContext());
                dismissLoading();
                finish();
            }
        });

        // Listeners are attached before the mode arrives. A click in that window sees the default
        // mode 0, which matches no branch in onClick, so nothing happens.
        noPwRl.setOnClickListener(this);
        pwRl.setOnClickListener(this);
        sdRl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-tints on every resume so theme changes show. The null checks in initSkin skip views
        // not yet bound.
        initSkin();
    }

    private void initSkin() {
        if (null != navigationBar) {
            navigationBar.invalidate();
        }
        if (null != noPwRlS) {
            noPwRlS.setBackground(ThemeConfigUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.tbackup_icon_backups_mod_check), "mainColor"));
        }
        if (null != pwRlS) {
            pwRlS.setBackground(ThemeConfigUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.tbackup_icon_backups_mod_check), "mainColor"));
        }
        if (null != sdRlS) {
            sdRlS.setBackground(ThemeConfigUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.tbackup_icon_backups_mod_check), "mainColor"));
        }
    }

    /**
     * 销毁View
     */
    @Override
    protected void destroyView() {

    }

    /**
     * Walks depth-first and logs every file and directory name under `file`. listFiles returns
     * null when the directory cannot be read, which is logged instead of recursing.
     */
    public void printFile(File file) {
        if (file.exists()) {         //判断是否存在
            if (file.isFile()) {
                TLog.logD(TAG, "this is file " + file.getName());
            } else if (file.isDirectory()) {   //为目录时调用主函数
                TLog.logD(TAG, "this is path " + file.getName());
                File[] files = file.listFiles();
                if (files == null) {
                    TLog.logD(TAG, " file == null");
                } else {
                    for (int i = 0; i < files.length; i++) {
                        printFile(files[i]);
                    }
                }
            }
        } else {
            TLog.logD(TAG, "文件不存在！\n");
        }
    }

    /**
     * Unlike printFile, a plain file given as the root logs nothing. A directory logs its own
     * name, then hands each child to printFile.
     */
    public void printPath(String oldPath) {
        File file = new File(oldPath);
        if (file.exists()) {         //判断是否存在
            if (file.isFile()) {
            } else if (file.isDirectory()) {   //为目录时调用主函数
                TLog.logD(TAG, "this is path " + file.getName());
                File[] files = file.listFiles();
                if (files == null) {
                    TLog.logD(TAG, " file == null");
                } else {
                    for (int i = 0; i < files.length; i++) {
                        printFile(files[i]);
                    }
                }
            }
        } else {
            TLog.logD(TAG, "文件不存在！");
        }
    }

    @Override
    public void onClick(View v) {
        // Routing for the no-password row. Mode 1 is already selected, so nothing happens. Mode 2
        // confirms and then checks for an update before backing up. Mode 3 confirms and backs up
        // directly.
        if (v.getId() == R.id.relative_backups_mode_no_password) {
            if (mode == 1) {
            } else if (mode == 2) {//从有密码模式切换到无密码模式
                showChangeNoPwdModeDialog(new Resolve<Integer>() {
                    @Override
                    public void call(Integer returnValue) {
                        // 0 is the dialog result taken as confirmation; any other value leaves the
                        // mode unchanged.
                        if (returnValue == 0) {
                            handleFromPwdToNoPwd();
                        }
                    }
                });
            } else if (mode == 3) { //从sd卡模式切换到无密码模式
                showChangeNoPwdModeDialog(new Resolve<Integer>() {
                    @Override
                    public void call(Integer returnValue) {
                        if (returnValue == 0) {
                            backupsNoPwd();
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.relative_backups_mode_password) {
            // The request code records the mode being left: 10201 from mode 1, 10202 from mode 3.
            // onActivityResult treats both as a switch to mode 2. Mode 2 leaves requestCode at 0,
            // so nothing opens.
            int requestCode = 0;
            int accessType = 0;// 1表示是从无密码模式切换到有密码模式   3表示从sd卡模式切换到有密码模式
            if (mode == 1) {
                accessType = 1;
                requestCode = 10201;
            } else if (mode == 2) {
            } else if (mode == 3) {
                accessType = 3;
                requestCode = 10202;
            }
            if(requestCode != 0){
                new OpenBackupsAssist().openBackupsToPwdCloudActivity(BackupsModeSelectActivity.this, accessType,requestCode);
            }
        } else if (v.getId() == R.id.relative_backups_mode_sdcard) {
            // Unlike the other rows, this one also opens in mode 3 (code 10303, accessType 0).
            // Example: mode 2 gives accessType 2 and code 10302, which onActivityResult turns into
            // mode 3 on RESULT_OK.
            int accessType = 0;
            int code = 0;
            if (mode == 1) {
                accessType = 1;
                code = 10301;
            } else if (mode == 2) {
                accessType = 2;
                code = 10302;
            } else if (mode == 3) {
                code = 10303;
            }
            if(code != 0){
                new OpenBackupsAssist().openBackupsToSDFileActivity(BackupsModeSelectActivity.this, accessType, code);
            }
        }
    }

    /**
     * The network check comes first. getBackupUpdate then decides: 1 opens the update screen with
     * request 10400 and leaves the loading view up; 0 backs up at once; anything else, or a
     * rejection, shows the operator error.
     */
    private void handleFromPwdToNoPwd() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            operateError(getResources().getString(R.string.tbackup_network_anomaly));
        } else {
            showLoading("");
            AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").returnOnMainThread().call(new Resolve<Integer>() {
                @Override
                public void call(Integer returnValue) {
                    if (returnValue == 1) { //需要检测更新
                        new OpenBackupsAssist().openUpdateFromPwdCloudActivity(BackupsModeSelectActivity.this, 1,10400);
                    } else if (returnValue == 0) {
                        backupsNoPwd();
                    } else {
                        operateError(getResources().getString(R.string.tbackup_operator_error));
                    }
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    operateError(getResources().getString(R.string.tbackup_operator_error));
                }
            });
        }
    }

    /**
     * Shared failure path. It dismisses any loading view before the toast, so no spinner is left
     * behind.
     */
    private void operateError(String errorTip){
        dismissLoading();
        ToastUtils.showTextToast(errorTip, getApplicationContext());
    }

    /**
     * Shows no loading view itself. The spinner comes from callers that want one
     * (handleFromPwdToNoPwd, and request 10400 in onActivityResult). A reply of 0 sets `mode` to 1
     * before finishAndSetResult, so the caller receives 1.
     */
    private void backupsNoPwd() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            operateError(getResources().getString(R.string.tbackup_network_anomaly));
        } else {
            AndroidRouter.open("toon", "BackupProvider", "/BackupAll").returnOnMainThread().call(new Resolve<Integer>() {
                @Override
                public void call(Integer returnValue) {
                    if (returnValue == 0) {
                        mode = 1;
                        dismissLoading();
                        ToastUtils.showTextToast( "生成备份成功", getApplicationContext());
                        finishAndSetResult();
                    } else {
                        operateError(getResources().getString(R.string.tbackup_operator_error));
                    }
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    operateError(getResources().getString(R.string.tbackup_operator_error));
                }
            });
        }
    }

    /**
     * The dialog is described by a TCommonDialogBean and opened through the router with this
     * activity as context. `resolve` receives the chosen button's result.
     */
    private void showChangeNoPwdModeDialog(Resolve<Integer> resolve) {
        Map<String, Object> param = new HashMap<>();
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle("确认切换为普通备份？");
        bean.setLeftButText("取消");
        bean.setLeftButColor(getResources().getColor(R.color.c8));
        bean.setRightButText("确认");
        bean.setRightButColor(getResources().getColor(R.color.cc1));
        param.put("commonBean", bean);
        param.put("context", this);
        AndroidRouter.open("toon://tViewProvider/commonDialogs", param).call(resolve);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK switches modes. Example: 10202 gives mode 2 and 10303 gives mode 3. Any
        // other result keeps the screen open with the mode unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode >= 10201 && requestCode <= 10202) {
                mode = 2;
                finishAndSetResult();
            } else if (requestCode >= 10301 && requestCode <= 10303) {
                mode = 3;
                finishAndSetResult();
            }
        }
        // Checked whatever resultCode is, so any return from the update screen starts the
        // no-password backup.
        if(requestCode == 10400){
            showLoading("正在打包，请稍等");
            backupsNoPwd();
        }
    }

    /**
     * Always sends the current `mode`, so callers must set it before calling.
     */
    private void finishAndSetResult() {
        Intent intent = new Intent();
        intent.putExtra("backupsMode", mode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only one "S" view is visible per known mode: noPwRlS for 1, pwRlS for 2, sdRlS for 3. pwRlR
     * is hidden only in mode 2, and sdRlR stays visible in all three. Any other value changes
     * nothing.
     */
    private void showSelect() {
        if (mode == 1) {
            noPwRlS.setVisibility(View.VISIBLE);
            pwRlR.setVisibility(View.VISIBLE);
            pwRlS.setVisibility(View.GONE);
            sdRlR.setVisibility(View.VISIBLE);
            sdRlS.setVisibility(View.GONE);
        } else if (mode == 2) {
            noPwRlS.setVisibility(View.GONE);
            pwRlR.setVisibility(View.GONE);
            pwRlS.setVisibility(View.VISIBLE);
            sdRlR.setVisibility(View.VISIBLE);
            sdRlS.setVisibility(View.GONE);
        } else if (mode == 3) {
            noPwRlS.setVisibility(View.GONE);
            pwRlR.setVisibility(View.VISIBLE);
            pwRlS.setVisibility(View.GONE);
            sdRlR.setVisibility(View.VISIBLE);
            sdRlS.setVisibility(View.VISIBLE);
        }
    }

}
