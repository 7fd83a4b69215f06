/*
 * Presents a password screen for updating backup data from the cloud and reports the outcome
 * through a router promise. initStart checks storage permissions and reads accessType and a
 * promise tag from the launching intent. initView creates the presenter and binds the password
 * field, the update button and the abandon button. Each edit re-evaluates whether the update
 * button is enabled, and onResume repaints the button and the cursor with the current theme
 * colours. Tapping update checks the input and the network, shows a loading indicator and calls
 * presenter.update, whose outcome comes back through updateFinish or updateError. Leaving, by
 * success or by abandoning, finishes the activity and resolves the promise with 0.
 */
package com.valsalin.tbackup.activity;

import android.content.Context;
import android.content.Intent;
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
import com.valsalin.tbackup.contract.UpdateFromPwdCloudContract;
import com.valsalin.tbackup.presenter.UpdateFromPwdCloudPresenter;
import com.valsalin.tbackup.utils.PasswordFilter;
import com.valsalin.tbackup.utils.TCShape;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.Map;

public class UpdateFromPwdCloudActivity extends LauncherBasicActivity implements UpdateFromPwdCloudContract.View {

    /**
     * Passed, together with the write-storage permission, to the base class's verifyPermissions in
     * initStart.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private EditText etUpdatePwd;
    private Button btnUpdateData;
    private int accessType;
    private TCShape btnEnableShape, btnDisableShape;

    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions("android.permission.WRITE_EXTERNAL_STORAGE", PERMISSIONS_STORAGE);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the intent carries no accessType extra.
            accessType = intent.getIntExtra("accessType", 0);
            String promiseTag = intent.getStringExtra("promiseTag");
            // The promise stays null when there is no intent; updateFinish and onBackPressed check
            // for null before resolving it.
            promise = AndroidRouter.findPromiseByTag(promiseTag);
        }
    }

    @Override
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        // A value of -1 is PackageManager.PERMISSION_DENIED. The loop breaks after the first
        // denial, so one toast is shown however many permissions were refused.
        for (int grantResult : grantResults) {
            if (grantResult == -1){
                ToastUtils.showTextToast(getString(R.string.permission_denied),getApplicationContext());
                break;
            }
        }
    }

    @Override
    protected View initLayout() {
        return View.inflate(this, R.layout.tbackup_activity_update_password, null);
    }

    private UpdateFromPwdCloudContract.Presenter presenter;

    private VPromise promise;



    @Override
    protected void initView() {
        super.initView();
        presenter = new UpdateFromPwdCloudPresenter(this);
        etUpdatePwd = (EditText) findViewById(R.id.et_update_password);
        // PasswordFilter runs first, then the length filter caps the field at 18 characters.
        etUpdatePwd.setFilters(new InputFilter[]{new PasswordFilter(), new InputFilter.LengthFilter(18)});
        // HideReturnsTransformationMethod displays the typed characters instead of masking them.
        etUpdatePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etUpdatePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the update button's enabled state and colour follow
                // whether the field holds non-blank text.
                changeUpdateDataBtnUI();
            }
        });
        findViewById(R.id.btn_abandon_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                TCommonDialogBean commonDialogBean = new TCommonDialogBean();
                commonDialogBean.setTitle("提示");
                commonDialogBean.setContent("放弃更新数据将导致你的重要信息丢失，强烈建议你保持数据更新");
                commonDialogBean.setLeftButText("取消");
                commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
                commonDialogBean.setRightButText("放弃");
                commonDialogBean.setRightButColor(getResources().getColor(R.color.cc14));
                params.put("commonBean", commonDialogBean);
                params.put("context", UpdateFromPwdCloudActivity.this);
                // The dialog reports a button result through Resolve. Only result 0 leads to
                // onBackPressed, which cancels and finishes this screen; any other result leaves
                // the screen open.
                AndroidRouter.open("toon://tViewProvider/commonDialogs", params)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                if (result == 0) {
                                    onBackPressed();
                                }
                            }
                        });
            }
        });

        btnUpdateData = (Button) findViewById(R.id.btn_update_data);
        btnUpdateData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String password = etUpdatePwd.getText().toString();
                // The checks run in order: empty password first, then the network, and only then
                // the loading indicator and the presenter call.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showTextToast("请填写密码", getContext());
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        updateError(getResources().getString(R.string.tbackup_network_anomaly));
                    } else {
                        // The loading indicator shown here is dismissed by updateFinish or
                        // updateError when the presenter reports back.
                        showLoading("正在更新，请稍等");
                        presenter.update(password);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme colours are reapplied on every resume, not only at creation, so the button and
        // cursor pick up the current theme.
        initSkin();
    }

    private void initSkin() {
        changeUpdateDataBtnUI();
        changeEditTextCursor();
    }

    private void changeEditTextCursor() {
        // Skips the cursor colour while the field is not yet bound.
        if (null != etUpdatePwd) {
            TCShape.setCursorColor(etUpdatePwd, ThemeConfigUtil.getColor("com_cursorColor"));
        }
    }

    private void changeUpdateDataBtnUI() {
        // Returns early while the button is not yet bound.
        if (null == btnUpdateData) {
            return;
        }
        // The text is trimmed, so whitespace alone counts as empty: "  " becomes "" and disables
        // the button.
        String pwd = etUpdatePwd.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd)) {
            // Each shape is built once with a 2f corner radius and then reused. Its solid colour
            // is set on every call, so a theme change takes effect.
            if (null == btnEnableShape) {
                btnEnableShape = new TCShape(getContext());
                btnEnableShape.setCornersRadius(null, 2f);
            }
            btnEnableShape.setSolid(ThemeConfigUtil.getThemeColor());
            btnUpdateData.setBackgroundDrawable(btnEnableShape.createDrawable());
            btnUpdateData.setEnabled(true);
        } else {
            if (null == btnDisableShape) {
                btnDisableShape = new TCShape(getContext());
                btnDisableShape.setCornersRadius(null, 2f);
            }
            btnDisableShape.setSolid(ThemeConfigUtil.getColor("button_unableColor"));
            btnUpdateData.setBackgroundDrawable(btnDisableShape.createDrawable());
            btnUpdateData.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it without calling the superclass, so the
        // standard back handling that would reach onBackPressed does not run. The screen is left
        // through the abandon dialog or a successful update.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void destroyView() {

    }

    @Override
    public Context getContext() {
        // Lets the presenter and the toasts use this activity as their Context.
        return this;
    }

    @Override
    public void updateFinish(final String message) {
        // The UI work is posted with runOnUiThread, so the presenter may call this method from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtils.showTextToast(message, getContext());
                // The result is set before finish, so a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                if (null != promise) {
                    promise.resolve(0);
                }
            }
        });
    }

    @Override
    public void updateError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only dismisses the loading indicator and shows the message; the screen stays
                // open so the user can try again.
                dismissLoading();
                ToastUtils.showTextToast(message, getContext());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
        // Resolves with 0, the same value updateFinish uses. A caller that started this screen for
        // a result tells the two apart by RESULT_OK versus RESULT_CANCELED.
        if (null != promise) {
            promise.resolve(0);
        }
    }
}
