/*
 * Asks for a password and restores cloud backup data with it through RecoverFromPwdCloudPresenter.
 * The user can instead confirm a dialog that deletes the backup through a router call. Whoever
 * opened the screen can pass a promise tag, and the screen settles that promise when it ends. A
 * successful recovery resolves it with 0, and a confirmed deletion resolves it with returnCode.
 * The recover button is enabled and coloured from the current password text and theme. The back
 * key is swallowed, so the screen only closes through one of these two paths.
 */
package com.valsalin.tbackup.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.contract.RecoverFormPwdCloudContract;
import com.valsalin.tbackup.presenter.RecoverFromPwdCloudPresenter;
import com.valsalin.tbackup.utils.PasswordFilter;
import com.valsalin.tbackup.utils.TCShape;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.Map;

public class RecoverFormPwdCloudActivity extends LauncherBasicActivity
        implements RecoverFormPwdCloudContract.View, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = RecoverFormPwdCloudActivity.class.getSimpleName();
    private RecoverFormPwdCloudContract.Presenter presenter;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Button btnRecoverData;
    private EditText etRecoverPwd;
    private TCShape btnEnableShape;
    private TCShape btnDisableShape;
    private int accessType; //接入区分
    /**
     * Found through the "promiseTag" extra and may stay null, so every resolve checks it first.
     */
    private VPromise promise;
    /**
     * Starts at -1006. recoverError overwrites it with the reported code, and the abandon dialog
     * sets it back to -1006 just before deleting.
     */
    private int returnCode = -1006;//恢复返回状态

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
            String promiseTag = i.getStringExtra("promiseTag");
            // If the extra is missing, the router lookup decides what promise holds; null is
            // handled wherever it is used.
            promise = AndroidRouter.findPromiseByTag(promiseTag);
        }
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
        return View.inflate(this, R.layout.tbackup_activity_recover_password, null);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new RecoverFromPwdCloudPresenter(this);

        etRecoverPwd = (EditText) findViewById(R.id.et_recover_password);
        // HideReturnsTransformationMethod leaves the characters visible, so the password is typed
        // unmasked.
        etRecoverPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Each keystroke passes PasswordFilter, and input is cut off at 18 characters.
        etRecoverPwd.setFilters(new InputFilter[]{
                new PasswordFilter(),
                new InputFilter.LengthFilter(18)
        });
        etRecoverPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates whether the recover button is enabled and which colour
                // it gets.
                changeRecoverDataBtnUI();
            }
        });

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
                params.put("context", RecoverFormPwdCloudActivity.this);
                // The router shows a shared dialog built from the bean and this context. Only a
                // result of 0 counts as confirmation: it resets returnCode and runs onBackPressed,
                // which performs the deletion. Any other value leaves the screen unchanged.
                AndroidRouter.open("toon://tViewProvider/commonDialogs", params)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer commonDialogType) {
                                if (commonDialogType == 0) {
                                    returnCode = -1006;
                                    onBackPressed();
                                }
                            }
                        });
            }
        });
        btnRecoverData = (Button) findViewById(R.id.btn_recover_data);
        // This flat colour is replaced by the rounded drawable when onResume calls
        // changeRecoverDataBtnUI.
        btnRecoverData.setBackgroundColor(ThemeConfigUtil.getThemeColor());
        btnRecoverData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测网络连接
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The -1 becomes returnCode, marking a network failure rather than a
                    // server-side recovery error.
                    recoverError(getResources().getString(R.string.tbackup_network_anomaly), -1);
                } else {
                    String pwd = etRecoverPwd.getText().toString();
                    // This check is on the untrimmed text. Blank input normally cannot reach it,
                    // because changeRecoverDataBtnUI disables the button for empty or
                    // whitespace-only text.
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showTextToast("请填写密码", getContext());
                    } else {
                        showLoading("正在恢复，请稍等");
                        presenter.recover(pwd);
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
        // Called on each resume, so the button and cursor pick up the current theme colours.
        changeRecoverDataBtnUI();
        changeEditTextCursor();
    }

    /**
     * 修改输入框光标颜色
     */
    private void changeEditTextCursor() {
        if (etRecoverPwd != null) {
            TCShape.setCursorColor(etRecoverPwd, ThemeConfigUtil.getColor("com_cursorColor"));
        }
    }

    /**
     * 修改恢复数据按钮的颜色
     */
    private void changeRecoverDataBtnUI() {
        if (btnRecoverData != null) {
            // The trimmed text decides the state, so whitespace alone counts as empty and disables
            // the button.
            String pwd = etRecoverPwd.getText().toString().trim();

            if (!TextUtils.isEmpty(pwd)) {
                // Each shape is built once and reused. Its solid colour is set again on every
                // call, so theme changes still apply.
                if (btnEnableShape == null) {
                    btnEnableShape = new TCShape(getContext());
                    btnEnableShape.setCornersRadius(null, 2.0f);
                }
                btnEnableShape.setSolid(ThemeConfigUtil.getThemeColor());
                btnRecoverData.setBackgroundDrawable(
                        btnEnableShape.createDrawable());
                btnRecoverData.setEnabled(true);
            } else {
                if (btnDisableShape == null) {
                    btnDisableShape = new TCShape(getContext());
                    btnDisableShape.setCornersRadius(null, 2.0f);
                }
                btnDisableShape.setSolid(ThemeConfigUtil.getColor("button_unableColor"));
                btnRecoverData.setBackgroundDrawable(
                        btnDisableShape.createDrawable());
                btnRecoverData.setEnabled(false);
            }
        }
    }

    @Override
    protected void destroyView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed and do not close the screen; leaving goes through recovery
        // or the abandon dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void recoverFinish(final String message) {
        // The screen closes with RESULT_OK first, and then the caller's promise is resolved with 0
        // for a successful recovery.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtils.showTextToast(message, getContext());
                setResult(RESULT_OK);
                finish();
                if (promise != null) {
                    promise.resolve(0);
                }

            }
        });
    }

    @Override
    public void recoverError(final String message, final int errorCode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Remembered so a later deletion can report this error code through the promise,
                // unless the abandon dialog resets it first.
                returnCode = errorCode;
                dismissLoading();
                ToastUtils.showTextToast(message, getContext());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of simply closing, this calls the backup provider's "/delBack" route. True shows
        // a success toast, closes with RESULT_OK and resolves the promise with returnCode. False
        // or a rejection only shows the network-error toast and keeps the screen open.
        AndroidRouter.open("toon", "BackupProvider", "/delBack")
                .call(new Resolve<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Toasts go through TaskDispatcher.postMain so they appear on the main
                            // thread, whichever thread delivers the route result.
                            TaskDispatcher.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showTextToast("删除成功", RecoverFormPwdCloudActivity.this);
                                }
                            });
                            setResult(RESULT_OK);
                            finish();
                            if (promise != null) {
                                promise.resolve(returnCode);
                            }
                        } else {
                            TaskDispatcher.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showTextToast(getString(R.string.tbackup_network_anomaly), RecoverFormPwdCloudActivity.this);
                                }
                            });
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        TaskDispatcher.postMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showTextToast(getString(R.string.tbackup_network_anomaly), RecoverFormPwdCloudActivity.this);
                            }
                        });
                    }
                });
    }

}
