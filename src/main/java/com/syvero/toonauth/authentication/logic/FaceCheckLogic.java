/*
 * Runs the face liveness check and the server face comparison, and acts as the View for
 * FaceCheckWithPersonInfoPresenter. startLivingCheck either picks a random SDK at once or asks the
 * presenter for the SDK list, and the presenter answers through invokeCheckFaceSdkWithLivingCheck
 * or invokeCheckFaceSdkWithRandom. Before a check starts, its SDK code is recorded and the static
 * AbstractLivingCheck.mCallBack is pointed at this object's callback, so the captured face comes
 * back here. The face is Base64-encoded and sent to the presenter's faceCheck together with the
 * stored ids and token. The presenter's result then opens a success screen, a retry dialog or an
 * error message.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleRxBus;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.Base64Util;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceCallBack;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.facecheck.CheckFaceTypeUtils;
import com.syvero.toonauth.authentication.presenter.FaceCheckWithPersonInfoPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;

public class FaceCheckLogic implements FaceCheckWithPersonInfoContract.View {

    private Activity mActivity;
    private String mMobile;
    private CwProgressHUD mProcessDialog;
    private FaceCheckWithPersonInfoPresenter mPresenter;
    private boolean mIsAuthed;
    private String mBase64Face;
    private String mToonNo;
    /**
     * Set by the full constructor and replaced by compareFail when the server returns a new
     * autoId.
     */
    private String mAutoId;
    private String mValidateId;
    private String mVerifyToken;
    /**
     * 1 means this check changes the card held under the real name; compareSucc uses it to choose
     * the success screen.
     */
    private int mIsChange;
    private String mIdCardStr;
    private String mCardFlagStr;
    private AbstractLivingCheck mLiveingCheck;
    /**
     * Code of the SDK actually in use, worked out in startLivingCheck(AbstractLivingCheck) and
     * sent to faceCheck.
     */
    private String mCheckFaceSdkCode;

    CheckFaceCallBack mCallBack = new CheckFaceCallBack() {

        @Override
        public void onSuccess(byte[] bestFaceByte) {
            // Encodes the captured face and sends it for comparison with the current ids, token
            // and SDK code. With the two-argument constructor, the ids and token are still null.
            String base64Face = Base64Util.encode(bestFaceByte);
            mProcessDialog.show();
            mPresenter.faceCheck(base64Face, mAutoId, mValidateId, mVerifyToken, mCheckFaceSdkCode, mIsChange);
        }

        @Override
        public void onFail() {
            // The dialog cannot be dismissed by back or an outside tap. Pressing OK starts SDK
            // selection again from the beginning, not only the same SDK.
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity, false, mActivity.getResources().getString(R.string.facecheck_scanfail_title),
                    mActivity.getResources().getString(R.string.facecheck_scanfail_content), mActivity.getResources().getString(R.string.facecheck_retry), new AuthenticationResponseDialog.OnDialogClickListener() {
                @Override
                public void doCancle() {

                }

                @Override
                public void doOk() {
                    startLivingCheck();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }

    };

    /**
     *  @params activity
     *  @params isAuthed 是否已完成实名认证
     *  @params autoid AutoId
     *  @params validateId  token的请求唯一标识符
     *  @params idCardStr  身份证号码
     *  @params isChange  本次认证是否更换了实名名下的实名卡
     *  @params cardFlagStr cardFlag
     *  @params verifyToken  人脸校验的交互凭证
     * */
    public FaceCheckLogic(Activity activity, boolean isAuthed, String autoid, String validateId, String idCardStr, int isChange,String cardFlagStr, String verifyToken) {
        this.mActivity = activity;
        this.mIsAuthed = isAuthed;
        this.mAutoId = autoid;
        this.mValidateId = validateId;
        this.mIsChange = isChange;
        this.mIdCardStr = idCardStr;
        this.mCardFlagStr = cardFlagStr;
        this.mVerifyToken = verifyToken;
        // init() needs mActivity for the progress HUD, so it runs after the fields are set.
        init();
    }


    public FaceCheckLogic(Activity activity, boolean isAuthed) {
        this.mActivity = activity;
        this.mIsAuthed = isAuthed;
        // Only the toon number comes from the saved real-name info; autoId, validateId and token
        // stay null in this mode.
        TNPUserNewAuditInfo pInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (pInfo != null)
            this.mToonNo = pInfo.getToonNo();
        init();
    }

    private void init() {
        mMobile = CSTAuthModuleSPUtil.getInstance().getMobile();
        mProcessDialog = CwProgressHUD.create(mActivity)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // The presenter reports back through this object's View methods.
        mPresenter = new FaceCheckWithPersonInfoPresenter(this);
    }


    /**
     * 开始活体检测
     *
     */
    public void startLivingCheck() {
        // If getNetStatus returns false, a random SDK starts at once. Otherwise a spinner is shown
        // and the presenter's SDK list decides which SDK to use.
        if (!CheckNetUtil.getNetStatus(mActivity)) {
            mLiveingCheck = CheckFaceFactor.randomCreateLivingCheck();
            startLivingCheck(mLiveingCheck);
        } else {
            mProcessDialog.show();
            mPresenter.getSdkList();
        }
    }


    private void startLivingCheck(AbstractLivingCheck livingCheck) {
        // A null check, for example one the factory built from an unknown code, is silently
        // ignored, and no SDK starts.
        if (livingCheck != null) {
            this.mLiveingCheck = livingCheck;
            mCheckFaceSdkCode = CheckFaceTypeUtils.getCheckFaceSdkCode(mLiveingCheck);
            // The callback is static, so whichever FaceCheckLogic started a check most recently
            // receives that check's result.
            AbstractLivingCheck.mCallBack = mCallBack;
            livingCheck.startLivingCheck(mActivity);
        }
    }


    @Override
    public void setPresenter(FaceCheckWithPersonInfoContract.Presenter presenter) {

    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void compareSucc(String pwdFlag, String nameStr, String toonnumberStr, String cardBase64, String cardFlag) {
        // Stores the returned card flag for the success screen.
        mCardFlagStr = cardFlag;
        // 验证通过
        if (AuthCheckUtil.checkIsUnAuthed()) {
            if (mIsChange == 1) {
                AuthSuccessActivity.startActivity(mActivity,mCardFlagStr, pwdFlag,nameStr,toonnumberStr,mIsChange,cardBase64);
                // Only PrimaryAuthenticationActivity is closed; other hosts stay on the back stack.
                mActivity.setResult(Activity.RESULT_OK);
                if(mActivity  instanceof PrimaryAuthenticationActivity){
                    mActivity.finish();
                }

            } else {
                AuthSuccessActivity.startActivity(mActivity,mCardFlagStr, pwdFlag,nameStr,toonnumberStr,mIsChange,cardBase64);
                mActivity.setResult(Activity.RESULT_OK);
                if(mActivity  instanceof PrimaryAuthenticationActivity){
                    mActivity.finish();
                }
            }
        } else if (mIsChange == 1) {
            AuthSuccessActivity.startActivity(mActivity,mCardFlagStr, pwdFlag,nameStr,toonnumberStr,mIsChange,cardBase64);
            mActivity.setResult(Activity.RESULT_OK);
            if(mActivity  instanceof PrimaryAuthenticationActivity){
                mActivity.finish();
            }
        } else {
            AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity, toonnumberStr,"1","0");
            mActivity.setResult(Activity.RESULT_OK);
            if(mActivity  instanceof PrimaryAuthenticationActivity){
                mActivity.finish();
            }
        }
    }

    @Override
    public void faceCheckPersonInfoCompareSucc(String pwdFlag) {
        // Uses the toon number read in the two-argument constructor, and finishes the host
        // whatever its type, unlike compareSucc.
        AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity,mToonNo,"1","0");
        mActivity.finish();

    }

    private void showFailDialog() {
        // Same retry behaviour as the scan failure dialog: OK restarts SDK selection.
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity, false, "头像校验失败，请再试一次吧",
                "请确保是您本人在进行操作", "重试", new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doCancle() {

            }

            @Override
            public void doOk() {
                startLivingCheck();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void compareFail(int count, String autoId) {
        // A null autoId keeps the previous value, so the next faceCheck reuses it.
        if (autoId != null)
            mAutoId = autoId;
        showFailDialog();
    }

    @Override
    public void compareFail(int count) {
        showFailDialog();
    }


    @Override
    public void showDisableMsg() {
        new AuthErrorDialog.Builder()
                .setContext(mActivity)
                .setTitleStr(mActivity.getResources().getString(R.string.auth_error_disable))
                .build()
                .show();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void promptIdCardHighAuthed() {
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(mActivity)
                .setTitleStr(String.format(mActivity.getString(R.string.auth_l3authed_tip), mIdCardStr))
                .setBtnStr(mActivity.getString(R.string.authlevel_l3_ok))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // Broadcasts the refresh action on the RxBus before opening the main
                        // activity, so subscribers get the refresh request when the main screen
                        // opens.
                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                        CSTAuthProvider.openMainActivity(mActivity);
                    }
                }).build();
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck) {
        // Called with the SDK chosen from the presenter's list; it goes through the same setup as
        // a local start.
        startLivingCheck(livingCheck);
    }

    @Override
    public void invokeCheckFaceSdkWithRandom() {
        // Fallback path where the presenter leaves the choice to the random factory.
        AbstractLivingCheck livingCheck = CheckFaceFactor.randomCreateLivingCheck();
        startLivingCheck(livingCheck);
    }


}
