/*
 * Gives the user a way to restore by picking a backup file from storage, or to give up on
 * restoring after a confirmation dialog. A pick that succeeds closes the screen with RESULT_OK,
 * and a confirmed abandon closes it with RESULT_CANCELED. The back key is swallowed, so these are
 * the only exits offered. The screen has no presenter of its own. The file picker is opened
 * through OpenBackupsAssist, and its result is only checked for success.
 */
package com.valsalin.tbackup.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ThemeConfigUtil;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.constants.MainConfig;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class RecoverFormSDFileActivity extends LauncherBasicActivity {

    /**
     * Request code given to the file picker; onActivityResult compares against it to recognise the
     * picker's reply.
     */
    private static final int REQ_FILE_SELECT = 10001;
    /**
     * Checked in initStart and initLayout with write-storage as the permission to test.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Button btnImportRecover;

    /**
     * 权限
     */
    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                PERMISSIONS_STORAGE);
    }

    @Override
    protected void permissionsResult(@NonNull String[] permissions,
                                     @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        // The loop stops at the first denial, so one toast is shown however many permissions were
        // refused.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.permission_denied),
                        getApplicationContext());
                break;
            }
        }
    }

    @Override
    protected View initLayout() {
        verifyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                PERMISSIONS_STORAGE);
        return View.inflate(this, R.layout.tbackup_activity_recover_sdcard, null);
    }

    @Override
    protected void initView() {
        super.initView();

        TextView tvRecover = (TextView) findViewById(R.id.sdcard_recover_textview);

        // The user id from MainConfig is substituted into the formatted text.
        tvRecover.setText(
                String.format(getString(R.string.sdcard_backup_text), MainConfig.getUserId()));
        //初始化控件

        findViewById(R.id.btn_abandon_recover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                TCommonDialogBean commonDialogBean = new TCommonDialogBean();
                commonDialogBean.setTitle("提示");
                commonDialogBean.setContent("放弃恢复数据将删除你的通讯关系、帐号、Tmail数据等重要信息");
                commonDialogBean.setLeftButText("取消");
                commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
                commonDialogBean.setRightButText("删除");
                commonDialogBean.setRightButColor(getResources().getColor(R.color.cc14));
                params.put("commonBean", commonDialogBean);
                params.put("context", RecoverFormSDFileActivity.this);
                // A dialog result of 0 counts as confirmation and closes with RESULT_CANCELED. No
                // deletion call is made here, unlike the password screen.
                AndroidRouter.open("toon://tViewProvider/commonDialogs", params)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer commonDialogType) {
                                if (commonDialogType == 0) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }
                        });
            }
        });
        btnImportRecover = (Button) findViewById(R.id.btn_import_recover);
        btnImportRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the backup file picker; its answer returns through onActivityResult with
                // REQ_FILE_SELECT.
                new OpenBackupsAssist().openBackupsFileSeleteActivity(RecoverFormSDFileActivity.this, REQ_FILE_SELECT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin() {
        // The import button is recoloured on every resume, so it follows the current theme.
        if (btnImportRecover != null) {
            btnImportRecover.setBackgroundColor(ThemeConfigUtil.getThemeColor());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed, so the user must import a file or confirm the abandon
        // dialog to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showView() {
        super.showView();
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick passes RESULT_OK on and closes the screen; a cancelled pick
        // leaves it open for another try.
        if (requestCode == REQ_FILE_SELECT && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }
}
