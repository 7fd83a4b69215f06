/*
 * Collects a backup password and runs the encrypted cloud backup through
 * BackupsToPwdCloudPresenter, which reports back through backupsFinish or backupsError. The
 * launching intent supplies accessType and an optional router promise tag. accessType 0 hides the
 * back arrow, swallows the back key and makes abandoning require confirmation. Success resolves
 * the promise with 0 and sets RESULT_OK. Leaving through onBackPressed resolves it with
 * returnCode, which is either the last error type, 0 after a confirmed abandon, or the initial
 * -1006.
 */
package com.valsalin.tbackup.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.contract.BackupsToPwdCloudContract;
import com.valsalin.tbackup.presenter.BackupsToPwdCloudPresenter;
import com.valsalin.tbackup.utils.PasswordFilter;
import com.valsalin.tbackup.utils.SharedPreferencesUtil;
import com.valsalin.tbackup.utils.TCShape;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.Map;

public class BackupsToPwdCloudActivity extends LauncherBasicActivity implements BackupsToPwdCloudContract.View {
    private BackupsToPwdCloudContract.Presenter presenter;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private View vBack;
    private EditText etBackupsPwd;
    private Button btnEncryptBackup;
    /**
     * Read from the intent, defaulting to 0. It decides how back and abandon behave and which
     * presenter call the button makes.
     */
    private int accessType;
    private TCShape btnEnableShape;
    private TCShape btnDisableShape;
    private TCShape etCurosrShape;

    /**
     * Found by the router from the intent's "promiseTag". Every use is null-checked, so the screen
     * also works when no promise is registered.
     */
    private VPromise promise;
    /**
     * Value the promise gets when the user backs out. backupsError overwrites it with the error
     * type, and a confirmed abandon sets it to 0.
     */
    private int returnCode = -1006;

    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        Intent intent = getIntent();
        if(null != intent){
            accessType = intent.getIntExtra("accessType", 0);
            String promiseTag = intent.getStringExtra("promiseTag");
            promise = AndroidRouter.findPromiseByTag(promiseTag);
        }
    }

    @Override
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        boolean restartPermissions = false;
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
        return View.inflate(this, R.layout.tbackup_activity_backups_password, null);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new BackupsToPwdCloudPresenter(this);
        vBack = findViewById(R.id.iv_backups_password_back);
        // With accessType 0 there is no back arrow, and onKeyDown swallows the back key. The
        // abandon button is then the only way out.
        if(accessType != 0) {
            vBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            vBack.setVisibility(View.VISIBLE);
        }else{
            vBack.setVisibility(View.GONE);
        }
        etBackupsPwd = findViewById(R.id.et_backups_password);
        etBackupsPwd.setHint("设置密码");
        // This transformation shows the password as plain text rather than masked dots.
        etBackupsPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // PasswordFilter runs first, then input is capped at 18 characters.
        etBackupsPwd.setFilters(new InputFilter[]{new PasswordFilter(),new InputFilter.LengthFilter(18)});

        etBackupsPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates after each edit so the button is enabled only while the field is
                // non-empty.
                changeEncryptBackupBtnUI();
            }
        });

        findViewById(R.id.btn_abandon_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-zero accessType, abandoning is a plain back and returnCode is
                // unchanged. Otherwise a warning dialog is shown, and result 0 sets returnCode to
                // 0 before leaving.
                if(accessType != 0) {
                    onBackPressed();
                }else {
                    Map<String, Object> param = new HashMap<>();
                    TCommonDialogBean commonDialogBean = new TCommonDialogBean();
                    commonDialogBean.setTitle("提示");
                    commonDialogBean.setContent("放弃备份数据将导致你的重要信息丢失，强烈建议你备份数据");
                    commonDialogBean.setLeftButText("取消");
                    commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
                    commonDialogBean.setRightButText("放弃");
                    commonDialogBean.setRightButColor(getResources().getColor(R.color.cc14));
                    param.put("commonBean", commonDialogBean);
                    param.put("context", BackupsToPwdCloudActivity.this);
                    AndroidRouter.open("toon://tViewProvider/commonDialogs", param).call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer returnValue) {
                            if(returnValue == 0){
                                returnCode = 0;
                                onBackPressed();
                            }
                        }
                    });
                }
            }
        });

        btnEncryptBackup = findViewById(R.id.btn_encrypt_backup);
        // Temporary color; changeEncryptBackupBtnUI in onResume replaces it with a rounded shape
        // for the enabled or disabled state.
        btnEncryptBackup.setBackgroundColor(ThemeConfigUtil.getThemeColor());
        btnEncryptBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etBackupsPwd.getText().toString();
                // Backs up the disabled-button state in case a click arrives while the field is
                // empty.
                if(TextUtils.isEmpty(password)){
                    ToastUtils.showTextToast("请填写密码", getApplicationContext());
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // Routed through backupsError with type -1, so a later back resolves the
                    // promise with -1.
                    backupsError(getResources().getString(R.string.tbackup_network_anomaly), -1);
                } else {
                    showLoading("正在打包，请稍等");
                    // Coming from storage-card mode (3), the backup runs directly. Any other
                    // accessType, including 0, goes through checkUpdate first, which receives
                    // accessType.
                    if(accessType == 3){
                        presenter.backups(password);
                    }else {
                        presenter.checkUpdate(password, accessType);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin() {
        // Both steps re-read theme colors, so running them on each resume keeps the button and
        // cursor in step with the current theme.
        changeEncryptBackupBtnUI();
        changeEditTextCursor();
    }

    private void changeEditTextCursor() {
        if (null != etBackupsPwd) {
            TCShape.setCursorColor(etBackupsPwd, ThemeConfigUtil.getColor("com_cursorColor"));
            etBackupsPwd.invalidate();
        }
    }

    /**
     * Each shape is created once, then given the current solid color on every call so theme
     * changes apply. Example: typing one character uses the theme color and enables the button;
     * clearing the field uses "button_unableColor" and disables it.
     */
    private void changeEncryptBackupBtnUI(){
        if (null != btnEncryptBackup) {
            String pwd = etBackupsPwd.getText().toString();
            if(pwd.length() != 0 ){ //可点击
                if(null == btnEnableShape){
                    btnEnableShape = new TCShape(getContext());
                    btnEnableShape.setCornersRadius(null, 2f);
                }
                btnEnableShape.setSolid(ThemeConfigUtil.getThemeColor());
                btnEncryptBackup.setBackgroundDrawable(btnEnableShape.createDrawable());
                btnEncryptBackup.setEnabled(true);
            }else{ //置灰
                if(null == btnDisableShape){
                    btnDisableShape = new TCShape(getContext());
                    btnDisableShape.setCornersRadius(null, 2f);
                }
                btnDisableShape.setSolid(ThemeConfigUtil.getColor("button_unableColor"));
                btnEncryptBackup.setBackgroundDrawable(btnDisableShape.createDrawable());
                btnEncryptBackup.setEnabled(false);
            }
        }
    }

    /**
     * 销毁View
     */
    @Override
    protected void destroyView() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void backupsFinish(String msg) {
        // Posted to the UI thread so the presenter can report from any thread. saveDataStatus(1)
        // records the data status before the toast, and the promise resolves with 0 after finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                SharedPreferencesUtil.getInstance().saveDataStatus(1);
                ToastUtils.showTextToast(msg, getApplicationContext());
                setResult(Activity.RESULT_OK);
                finish();
                if(promise != null){
                    promise.resolve(0);
                }
            }
        });
    }

    @Override
    public void backupsError(String error, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Remembered so that backing out afterwards reports this failure type through the
                // promise. The screen stays open so the user can retry.
                returnCode = type;
                dismissLoading();
                ToastUtils.showTextToast(error, getApplicationContext());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_CANCELED, even after an error. Only backupsFinish sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        finish();
        if(promise != null){
            promise.resolve(returnCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key when accessType is 0, so the hardware key never reaches
        // onBackPressed there.
        if(keyCode == KeyEvent.KEYCODE_BACK && accessType == 0){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter gets every result so it can continue flows it started from this activity.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
