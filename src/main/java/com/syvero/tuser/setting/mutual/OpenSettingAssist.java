/*
 * Starts each settings-related screen from a caller's Activity or Context by building an explicit
 * Intent, attaching extras under fixed string keys, and starting it either plainly or for a
 * result. Several methods take a caller-built Bundle and read its "request_code" int to choose the
 * launch mode, so the caller decides whether it expects a result by putting or omitting that key.
 * The class holds no state and each call builds its own Intent, so a fresh instance per call, as
 * the presenter uses, behaves the same as a shared one.
 */
package com.syvero.tuser.setting.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.login.view.SettingPasswordActivity;
import com.syvero.tuser.setting.view.AboutToonActivity;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.AddOrEditAddressActivity;
import com.syvero.tuser.setting.view.AddOrEditInformationActivity;
import com.syvero.tuser.setting.view.AddressManagerActivity;
import com.syvero.tuser.setting.view.ChangePasswordActivity;
import com.syvero.tuser.setting.view.ChangePhoneNumActivity;
import com.syvero.tuser.setting.view.ChangePhoneWaysActivity;
import com.syvero.tuser.setting.view.HelpAndFeedBackActivity;
import com.syvero.tuser.setting.view.InformationManagerActivity;
import com.syvero.tuser.setting.view.NewFeatureIntroActivity;
import com.syvero.tuser.setting.view.PersonalFeedBackActivity;
import com.syvero.tuser.setting.view.ProtocolToonActivity;
import com.syvero.tuser.setting.view.SelectQuestionActivity;
import com.syvero.tuser.setting.view.SetEmailActivity;
import com.syvero.tuser.setting.view.SetNameActivity;
import com.syvero.tuser.setting.view.SetQuestionActivity;
import com.syvero.tuser.setting.view.SettingActivity;
import com.syvero.tuser.setting.view.ShowAvatarActivity;
import com.syvero.tuser.setting.view.UserCommonSettingActivity;
import com.syvero.tuser.setting.view.VerifyCodeActivity;

import java.io.Serializable;
import java.util.List;

public class OpenSettingAssist {
    /**
     * 打开 安全账户修改页
     */
    public void openSafeAccount(Activity activity) {
        // Unlike openSetting, this launch and openAboutToon go through the
        // SpecialStartActivitiesUtil singleton instead of calling startActivity on the Activity
        // directly.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AccountSettingActivity.class);
    }

    /**
     * 打开 关于页面
     */
    public void openAboutToon(Activity activity) {
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, AboutToonActivity.class);
    }

    /**
     * 打开 设置页面
     */
    public void openSetting(Activity activity) {
        Intent it = new Intent(activity, SettingActivity.class);
        activity.startActivity(it);
    }

    /**
     * 打开 设置邮箱页
     */
    public void openSetEmail(Activity activity, String email, int emailState) {
        Intent intent = new Intent();
        intent.setClass(activity, SetEmailActivity.class);
        intent.putExtra("email_status", emailState);
        intent.putExtra("showEmail", email);
        // Always started for a result with the fixed request code 1000, so the caller's
        // onActivityResult must match that code. "email_status" carries the state int and
        // "showEmail" the address, which may be null when the caller has none yet.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 打开 设置密保页
     */
    public void openSetQuestion(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, SetQuestionActivity.class);
        // The whole Bundle is copied into the Intent, so every key the caller put, including
        // "request_code", reaches SetQuestionActivity. The bundle must not be null, since getInt
        // is called on it next.
        intent.putExtras(bundle);
        // A missing "request_code" reads as 0 and means a plain start, while a non-zero value
        // becomes the request code. For example, the presenter's openQuestion passes a Bundle
        // without the key, so this call takes the else branch.
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开 验证码页
     */
    public void openVerifyCode(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        // Follows the same request_code rule as openSetQuestion: the presenter's changePwd puts
        // 10000, so this calls startActivityForResult(intent, 10000).
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开 设置姓名页
     */
    public void openSetName(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, SetNameActivity.class);
        intent.putExtras(bundle);
        // A zero or missing request_code starts the screen without expecting a result.
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开 修改手机方式页
     */
    public void openChangeWays(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePhoneWaysActivity.class);
        intent.putExtras(bundle);
        // The presenter's openChangePhoneNum sends no request_code, so the ways screen is started
        // without a result.
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开 修改手机号页
     */
    public void openChangePhone(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, ChangePhoneNumActivity.class);
        intent.putExtras(bundle);
        // Same Bundle handling as openChangeWays; only the target screen differs.
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开选择问题页面
     */
    public void openSelectQuestion(Activity activity, int selectIndex, List<AllQuestionsOutput> allQuestionsOutputs, int requestCode) {
        Intent intent = new Intent(activity, SelectQuestionActivity.class);
        // The cast to Serializable compiles for any List but throws ClassCastException at run time
        // if the passed list's class does not implement Serializable. selectIndex travels along as
        // "select_question_index".
        intent.putExtra("show_question_data", (Serializable) allQuestionsOutputs);
        intent.putExtra("select_question_index", selectIndex);
        activity.startActivityForResult(intent, requestCode);
        // Must follow the start call to take effect: the new screen enters with push_bottom_in,
        // and 0 gives the current screen no exit animation.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * 协议页
     */
    public void openProtocol(Activity activity, String type) {
        Intent intent = new Intent(activity, ProtocolToonActivity.class);
        // type goes through unchanged under "enter_type"; no check is made here on its value.
        intent.putExtra("enter_type", type);
        activity.startActivity(intent);
    }

    /**
     * 跳转到头像大图显示
     */
    public void openAvatar(Context context) {
        // Takes a Context rather than an Activity, so the presenter can pass mView.getContext()
        // without a cast.
        Intent intent = new Intent(context, ShowAvatarActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开通用设置界面
     */
    public void openCommonSetting(Activity activity) {
        Intent intent = new Intent(activity, UserCommonSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开 新功能页面
     */
    public void openNewFeatureIntro(Activity activity) {
        Intent intent = new Intent(activity, NewFeatureIntroActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开 帮助和反馈页面
     */
    public void openHelpAndFeedBack(Activity activity) {
        Intent intent = new Intent(activity, HelpAndFeedBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开 意见反馈页面
     */
    public void openFeedBack(Activity activity) {
        Intent intent = new Intent(activity, PersonalFeedBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开通用设置界面
     */
    public void openCommonSetting(Context context) {
        // Overload of openCommonSetting(Activity). A caller whose argument has static type
        // Activity gets the Activity version, because Java picks the most specific overload.
        Intent intent = new Intent(context, UserCommonSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开通用信息管理界面
     */
    public void openCommonInformation(Activity context) {
        Intent intent = new Intent(context, InformationManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开通用地址管理界面
     */
    public void openCommonAddress(Activity context) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开通用信息添加编辑并传人实体界面
     */
    public void openAddOrEditInformation(Activity activity, UserInformationInput info, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInformationActivity.class);
        // info goes under the key "data", the same key openAddOrEditAddress uses for its entity,
        // and the result returns under the caller's requestCode.
        intent.putExtra("data", info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开通用地址添加编辑并传人实体界面
     */
    public void openAddOrEditAddress(Activity activity, UserAddressInput info, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditAddressActivity.class);
        intent.putExtra("data", info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开设置密码界面
     */
    public void openSetPwd(Activity activity, Bundle bundle) {
        // SettingPasswordActivity comes from the login package, yet it is launched with the same
        // request_code rule as the other Bundle-taking methods.
        Intent intent = new Intent(activity, SettingPasswordActivity.class);
        intent.putExtras(bundle);
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开修改密码界面
     */
    public void openChangePwd(Activity activity, Bundle bundle) {
        // Same Bundle and request_code handling as openSetPwd; only the target class differs.
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtras(bundle);
        if (bundle.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, bundle.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
    }
}
