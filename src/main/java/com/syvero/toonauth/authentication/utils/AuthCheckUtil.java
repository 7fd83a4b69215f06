/*
 * Static checks of the current user's real-name certification level, read from caches kept by
 * RealNameAuthUtil, plus the dialogs shown when a check fails. Levels are the strings "L1", "L2"
 * and "L3", and L2 and L3 count as certified. Some checks read the cached status and others the
 * cached info, so the two can answer differently if those caches disagree. Methods that take an
 * Activity show an AuthPromptDialog and return false when the level is too low; that Activity must
 * be a FragmentActivity.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthPromptDialog;

public class AuthCheckUtil {

    /**
     * needType values for checkAuthLevelValid: 1 fails only at L1, and 2 fails at L1 or L2.
     */
    private static final int APP_LEVEL_L2 = 1;
    private static final int APP_LEVEL_L3 = 2;

    /**
     * 实名认证状态，如果满足条件，返回true，不满足返回false
     */
    public static boolean checkAuthed() {
        boolean result = false;
        // Reads the status cache, not the info cache; no cached status means false.
        TNPUserNewAuditStatus realNameStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (realNameStatus != null) {
            String myLevel = realNameStatus.getCertLevel();
            result = "L2".equals(myLevel) || "L3".equals(myLevel);
        }
        return result;
    }

    /**
     * true: 尚未完成该类型的认证，可以继续认证
     * false: 已经认证过
     *
     * @param status       用户信息（可以严格使用，不允许出现空的情况）
     * @param authenedType 需要的认证级别
     * @param listener     未使用（本参数可以为空）
     */
    public static boolean checkIsContinueAuth(Context context
            , TNPUserNewAuditStatus status, int authenedType, NoChanceDialogClickListener listener) {

        // The result is the plain negation of checkAuthedForType, so a null status yields true.
        if (checkAuthedForType(context, status, authenedType)) {
            return false;
        }
        return true;
    }

    /**
     * 弹出认证失败提示框
     *
     * @param authenedType 2 为银行卡认证
     * @param listener     点击确定后的回调（本参数可以为空）
     */
    private static void showNotChanceDialog(Context context, int authenedType, NoChanceDialogClickListener listener) {
        boolean isBankAuth = (authenedType == 2) ? true : false;

        new AuthErrorDialog.Builder()
                .setContext(context)
                .setBankAuth(isBankAuth)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // With a null listener, the OK click does nothing here.
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                }).build().show();
    }

    /**
     * 是否认证过了
     *
     * @param status   用户信息（可以严格使用，不允许出现空的情况）
     * @param authType 需要的认证级别
     * @return true 已经认证过了
     */
    public static boolean checkAuthedForType(Context context, TNPUserNewAuditStatus status, int authType) {
        boolean result = false;
        if (status == null) {
            return result;
        }
        switch (authType) {
            // Type 0 passes for level L2 or L3. Types 1 and 2 pass only when the face or bank card
            // status equals "1". Any other type returns false.
            case 0:
                String realNameLevel = status.getCertLevel();
                result = "L3".equals(realNameLevel);
                result = result || "L2".equals(realNameLevel);
                break;
            case 1:
                result = "1".equals(status.getCertFaceStatus());
                break;
            case 2:
                result = "1".equals(status.getCertBankCardStatus());
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 是否是未认证状态
     */
    public static boolean checkIsUnAuthed() {
        boolean result = false;
        TNPUserNewAuditInfo readRealNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // Unlike checkAuthed, this reads the info cache. A missing record returns false, so having
        // no data is not reported as unauthenticated.
        if (readRealNameInfo != null) {
            result = "L1".equals(readRealNameInfo.getCertLevel());
        }
        return result;
    }

    /**
     * 等级验证（一级认证）
     * 返回true可以执行后续操作
     */
    public static boolean checkAuthLevelValidL2(Activity mActivity) {
        boolean result = true;
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // A null cert level on cached info is treated like L1 and prompts the user.
        if (realNameInfo == null || realNameInfo.getCertLevel() == null || "L1".equals(realNameInfo.getCertLevel())) {
            showAuthPromptDialog(mActivity, false, false);
            result = false;
        }
        return result;
    }

    /**
     * 等级验证（二级认证）
     * 返回true可以执行后续操作
     */
    public static boolean checkAuthLevelValidL3(Activity mActivity) {
        boolean result = true;
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no cached info the level defaults to "L1". A cached record with a null level stays
        // null, fails the L3 test and gets the prompt for users without basic certification.
        String myLevel = "L1";
        if (realNameInfo != null) {
            myLevel = realNameInfo.getCertLevel();
        }
        if (!"L3".equals(myLevel)) {
            result = false;

            // The second dialog flag tells it whether basic L2 certification is already done.
            if ("L2".equals(myLevel)) {
                showAuthPromptDialog(mActivity, true, true);
            } else {
                showAuthPromptDialog(mActivity, true, false);
            }
        }
        return result;
    }

    /**
     * 等级验证
     *
     * @param needType 需要的级别：1 为需要一级认证 2 为需要二级认证
     */
    public static boolean checkAuthLevelValid(Activity activity, int needType) {
        boolean result = false;
        TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        String myLevel = "L1";
        if (realNameInfo != null) {
            myLevel = realNameInfo.getCertLevel();
        }
        boolean isL1 = "L1".equals(myLevel);
        boolean isL2 = "L2".equals(myLevel);
        // needType 1 fails only at L1, so a cached record with a null level passes here even
        // though checkAuthLevelValidL2 rejects it. needType 2 fails at L1 or L2; for example,
        // level "L2" with needType 2 shows the advanced prompt with isPrimmaryAuthed true and
        // returns false. Any other needType returns true.
        if (needType == APP_LEVEL_L2 && isL1) {
            //弹窗提示：请完成基础认证，再进行操作
            showAuthPromptDialog(activity, false, false);
        } else if (needType == APP_LEVEL_L3 && (isL1 || isL2)) {
            //弹窗提示：请完成高级认证，再进行操作
            showAuthPromptDialog(activity, true, isL2);
        } else {
            //等级符合要求，可以执行后续操作
            result = true;
        }
        return result;
    }

    /**
     * @param needl           true 需要二级认证， false需要一级认证
     * @param isPrimmaryAuthed true 是否已经进行过基础认证
     */
    public static void showAuthPromptDialog(Activity mActivity, boolean needl, boolean isPrimmaryAuthed) {
        AuthPromptDialog authPromptDialog = AuthPromptDialog.newInstance(needl, isPrimmaryAuthed);
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException.
        authPromptDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "showAuthPromptDialog");
    }

    public interface NoChanceDialogClickListener {
        void onClick();
    }

}
