/*
 * Sends the user to one of three verification screens: an SMS code to the stored phone, an email
 * code, or security questions. Each route serves either the forgot-password flow (type
 * "forget_pwd") or, for any other type, the change-phone flow. Every route puts an "enter_type",
 * the verify token and the request code into a Bundle and opens the next screen through
 * OpenSettingAssist. For email and questions it first checks that the method is set up, and if not
 * it shows a one-button dialog naming the current flow. In forgot-password mode that check uses
 * the state passed in; otherwise it uses the stored preferences, where only a status of 1 counts
 * as set.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.setting.contract.ChangePhoneWaysContract;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;

import java.io.Serializable;
import java.util.List;

public class ChangePhoneWaysPresenter implements ChangePhoneWaysContract.Presenter {
    private OpenSettingAssist settingAssist;
    private ChangePhoneWaysContract.View mView;
    public ChangePhoneWaysPresenter(IBaseView view) {
        mView = (ChangePhoneWaysContract.View) view;
        // Fetched by class from SpecialStartActivitiesUtil and used by the SMS and email routes.
        // The question route creates its own OpenSettingAssist instead.
        settingAssist = (OpenSettingAssist)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenSettingAssist.class);
    }

    @Override
    public void changePhoneByCode(String type ,String verifyToken) {
        Bundle bundle = new Bundle();
        // Any type other than "forget_pwd" is treated as the change-phone flow.
        if (TextUtils.equals(type, "forget_pwd")) {
            bundle.putString("enter_type", "forget_pwd_by_phone");
        } else {
            bundle.putString("enter_type", "change_phone_by_phone");
        }
        bundle.putString("show_content_by_type", mView.getContext().getResources().getString(R.string.change_phone_by_phone));
        // The displayed number is the stored mobile with a fixed "+86 " prefix in front.
        bundle.putString("show_content_by_way", "+86 " + UserSharedPreferenceUtils.getInstance().getMobile());
        bundle.putString("verify_token", verifyToken);
        // Every verification route opens with request code FINISH_LAST_ACTIVITY, so the caller's
        // result handling must match it.
        bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
        settingAssist.openVerifyCode((Activity) mView.getContext(), bundle);
    }

    @Override
    public void changePhoneByEmail(String type, int emilState, String emilDetail, String verifyToken) {
        String emailType;
        boolean hasEmail;
        String content;
        // In forgot-password mode the address and state come from the arguments; otherwise both
        // are read from the stored preferences.
        if (TextUtils.equals(type, "forget_pwd")) {
            emailType = "forget_pwd_by_emails";
            // Only state 1 counts as having an email, so a state of 0 or 2 leads to the "no email
            // set" dialog.
            if (emilState == 1) {
                hasEmail = true;
            } else {
                hasEmail = false;
            }
            content = emilDetail;
        } else {
            emailType = "change_phone_by_emails";
            content = UserSharedPreferenceUtils.getInstance().getEmail();
            if (UserSharedPreferenceUtils.getInstance().getEmailStatus() == 1) {
                hasEmail = true;
            } else {
                hasEmail = false;
            }
        }
        // The bundle is built only when an email exists; the address itself is passed as the
        // content to display.
        if (hasEmail) {
            Bundle bundle = new Bundle();
            bundle.putString("enter_type", emailType);
            bundle.putString("show_content_by_type", mView.getContext().getResources().getString(R.string.change_phone_by_email_code));
            bundle.putString("show_content_by_way", content);
            bundle.putString("verify_token", verifyToken);
            bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
            settingAssist.openVerifyCode((Activity) mView.getContext(), bundle);
        } else {
            // The dialog fills the no_set_email template with the flow's title, find_pwd or
            // change_phone_title, chosen by type.
            String emailContent;
            if (TextUtils.equals(type, "forget_pwd")) {
                emailContent = mView.getContext().getString(R.string.find_pwd);
            } else {
                emailContent = mView.getContext().getString(R.string.change_phone_title);
            }
            UserDialogUtils userDialogUtils = new UserDialogUtils();
            userDialogUtils.showDialogOneBtn(mView.getContext(), "", String.format(mView.getContext().getString(R.string.no_set_email), emailContent));
        }
    }

    @Override
    public void changePhoneByQuestion(String type, int questionState, List<AllQuestionsOutput> questionDetail, String verifyToken) {
        String questionType;
        boolean hasQuestion;
        if (TextUtils.equals(type, "forget_pwd")) {
            questionType = "forget_pwd_by_question";
            if (questionState == 1) {
                hasQuestion = true;
            }else{
                hasQuestion = false;
            }
        } else {
            // In change-phone mode the question status comes from preferences, yet questionDetail
            // is still passed to the next screen.
            if(UserSharedPreferenceUtils.getInstance().getQuestionStatus() == 1) {
                hasQuestion = true;
            } else {
                hasQuestion = false;
            }
            questionType = "change_phone_by_question";
        }

        if (hasQuestion){
            Bundle bundle = new Bundle();
            bundle.putString("enter_type", questionType);
            bundle.putString("verify_token", verifyToken);
            bundle.putInt("request_code", LoginConfigs.FINISH_LAST_ACTIVITY);
            // The cast requires the List's runtime class to be Serializable, or it throws
            // ClassCastException.
            bundle.putSerializable("data", (Serializable) questionDetail);
            OpenSettingAssist settingAssist = new OpenSettingAssist();
            settingAssist.openSetQuestion((Activity) mView.getContext(), bundle);
        } else {
            String questionContent;
            if (TextUtils.equals(type, "forget_pwd")) {
                questionContent = mView.getContext().getString(R.string.find_pwd);
            } else {
                questionContent = mView.getContext().getString(R.string.change_phone_title);
            }
            UserDialogUtils userDialogUtils = new UserDialogUtils();
            userDialogUtils.showDialogOneBtn(mView.getContext(), "", String.format(mView.getContext().getString(R.string.no_set_question), questionContent));
        }
    }


    @Override
    public void onDestroyPresenter() {
        if (settingAssist != null){
            settingAssist = null;
        }
        if (mView != null){
            mView = null;
        }
    }
}
