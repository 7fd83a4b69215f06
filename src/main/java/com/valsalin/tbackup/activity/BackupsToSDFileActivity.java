/*
 * Lets the user back up data to a file on storage or pick an existing backup file to restore,
 * after asking for internet and storage permissions. initStart reads the accessType extra, and
 * initView wires the buttons to a BackupsToSDFilePresenter. The presenter reports back through
 * BackupsFinish or backupsError. Either a finished backup or a successful pick from the file
 * picker closes the screen with RESULT_OK.
 */
package com.valsalin.tbackup.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.toon.view.ToastUtils;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.constants.MainConfig;
import com.valsalin.tbackup.contract.BackupsToSDFileContract;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.valsalin.tbackup.presenter.BackupsToSDFilePresenter;
import com.valsalin.tbackup.utils.SharedPreferencesUtil;

public class BackupsToSDFileActivity extends LauncherBasicActivity implements BackupsToSDFileContract.View {

    /**
     * Request code passed to the file picker; onActivityResult compares against it to recognise
     * the picker's reply.
     */
    private static final int REQ_FILE_SELECT = 10001;
    /**
     * Requested together in initStart, with the write-storage permission named as the one to
     * check.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private BackupsToSDFileContract.Presenter presenter;
    private View vBack;
    private Button btnStartBackups;
    private Button btnRecoverBackups;
    /**
     * Read from the "accessType" intent extra, default 0; it decides which presenter call the
     * backup button makes.
     */
    private int accessType; //接入区分

    /**
     * 权限
     */
    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                PERMISSIONS_STORAGE);

        Intent i = getIntent();
        if (i != null) {
            accessType = i.getIntExtra("accessType", 0);
        }
    }

    @Override
    protected void permissionsResult(@NonNull String[] permissions,
                                     @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        // The loop stops at the first denial, so at most one toast appears however many
        // permissions were refused.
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
        return View.inflate(this, R.layout.tbackup_activity_backups_sdcard, null);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new BackupsToSDFilePresenter(this);

        TextView tvBackups = (TextView) findViewById(R.id.sdcard_backup_textview);
        // The format string receives the current user id from MainConfig.
        tvBackups.setText(String.format(getString(R.string.sdcard_backup_text), MainConfig.getUserId()));

        //初始化控件
        vBack = findViewById(R.id.iv_backups_sdcard_back);
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports cancellation to the caller instead of a result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btnStartBackups = (Button) findViewById(R.id.btn_start_backups);
        btnStartBackups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before showLoading, so an offline tap only shows the
                // error toast.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    backupsError(getResources().getString(R.string.tbackup_network_anomaly));
                } else {
                    showLoading("正在打包，请稍后");
                    // A value of 0 runs a backup directly, and 1 or 2 is passed to checkUpdate;
                    // for any other value the loading indicator is shown and no presenter call
                    // follows.
                    if (accessType == 0) {
                        presenter.backups();
                    } else if (accessType == 1 || accessType == 2) {
                        presenter.checkUpdate(accessType);
                    }

                }
            }
        });
        btnRecoverBackups = (Button) findViewById(R.id.btn_recover_backups);
        btnRecoverBackups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OpenBackupsAssist().openBackupsFileSeleteActivity(BackupsToSDFileActivity.this, REQ_FILE_SELECT);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme colour is reapplied on every resume, so a theme change made while this screen
        // was hidden shows when it returns.
        initSkin();
    }

    private void initSkin() {
        if (btnStartBackups != null) {
            btnStartBackups.setBackgroundColor(ThemeConfigUtil.getThemeColor());
        }
        if (btnRecoverBackups != null) {
            btnRecoverBackups.setBackgroundColor(ThemeConfigUtil.getThemeColor());
        }
    }

    @Override
    protected void destroyView() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void BackupsFinish(final String message) {
        // runOnUiThread lets the presenter call this from any thread while the dialog, toast and
        // finish run on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoading();
                // Status 1 is stored in shared preferences before the screen closes with
                // RESULT_OK.
                SharedPreferencesUtil.getInstance().saveDataStatus(1);
                ToastUtils.showTextToast(message, getApplicationContext());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void backupsError(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoading();
                ToastUtils.showTextToast(message, getApplicationContext());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the picker closes this screen. A cancelled pick and any
        // other request code are handed to the presenter.
        if (requestCode == REQ_FILE_SELECT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
