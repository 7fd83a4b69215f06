/*
 * Drives the account settings screen. getUserInfo loads the profile on an IO thread, shows it on
 * the main thread and caches it in UserSharedPreferenceUtils, falling back to that cache when the
 * load fails. The email state, question state, email and question list it keeps are what
 * openEmail, openQuestion and openChangePhoneNum pass to OpenSettingAssist, so calling those first
 * sends the field defaults. Avatar changes run gallery, crop, upload or camera, upload through
 * dealBackData, upImgToCloud and updateAvatar. onDestroyPresenter cancels the shared
 * CompositeSubscription and clears the view.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.TNPUserService;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.tuser.common.base.view.camera.FilePathConfigs;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.tuser.common.router.RefreshRouter;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.tnp.GetUserInfoInput;
import com.syvero.tuser.common.tnp.GetUserInfoOutput;
import com.syvero.tuser.common.tnp.SetUserInfoInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.config.LoginConfigs;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.network.header.DefaultHeader;
import com.syvero.tuser.network.utils.HttpResponseCallBack;
import com.syvero.tuser.network.utils.UploadUtils;
import com.syvero.tuser.setting.contract.AccountSettingContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountSettingPresenter implements AccountSettingContract.Presenter {
    protected AccountSettingContract.View mView;
    protected AccountSettingContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Starts at 2 and is replaced by each successful getUserInfo. It is compared against the
     * LoginConfigs email constants and handed to the email and change-phone screens.
     */
    private int emailState = 2;
    /**
     * 0 is shown as not set and any other value as set. openQuestion sends the existing questions
     * only when this equals 1.
     */
    private int questionState = 0;
    private String email;
    /**
     * Stays null until a load returns a non-empty list, and is replaced only then, so a later
     * empty reply keeps the earlier list.
     */
    private List<AllQuestionsOutput> questionData;
    /**
     * Set by openGallery before the picker opens, so the crop step (request 1002) writes to and
     * uploads from the same path.
     */
    private String cropPath;

    public AccountSettingPresenter(IBaseView view) {
        // The cast throws ClassCastException if the given IBaseView does not implement the
        // contract's View.
        mView = (AccountSettingContract.View) view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getUserInfo() {
        // The dialog shown here is dismissed in both onError and onNext.
        mView.showLoadingDialog(true);
        GetUserInfoInput infoInput = new GetUserInfoInput();
        infoInput.setDetail(1);
        // Network work runs on the IO scheduler and both callbacks run on the main thread, which
        // is why they touch the view directly.
        Subscription subscription = mModel.getUserInfo(infoInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUserInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError failures show a toast, with the message looked up by
                            // error code; other throwables go straight to the cached fallback.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                            //没有获取到用户信息，直接用本地的数据刷新页面
                            if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getUserName())) {
                                mView.setUserName(UserSharedPreferenceUtils.getInstance().getUserName());
                            }

                            if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getAvatar())) {
                                mView.showAvatar(UserSharedPreferenceUtils.getInstance().getAvatar());
                            }
                            // The mobile number is shown even when empty, unlike name and avatar,
                            // which are shown only when cached.
                            mView.setPhoneNum(UserSharedPreferenceUtils.getInstance().getMobile());
                            int emailStatus = UserSharedPreferenceUtils.getInstance().getEmailStatus();
                            // Example: a cached status equal to EMAIL_STATUS_SETTED shows the
                            // cached address, and a value matching neither constant shows not_set.
                            if (LoginConfigs.EMAIL_STATUS_UNVERIFY == emailStatus) {
                                //页面显示未验证
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.no_verify));
                            } else if (emailStatus == LoginConfigs.EMAIL_STATUS_SETTED) {
                                //如果此时状态为已填写，则页面上显示邮箱地址
                                mView.showEmailStatus(UserSharedPreferenceUtils.getInstance().getEmail());
                            } else {
                                //页面显示未设置
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.not_set));
                            }

                            // A cached question state of 0 shows not_set; anything else shows set.
                            mView.showQuestionStatus(mView.getContext().getResources().getString(UserSharedPreferenceUtils.getInstance().getQuestionStatus() == 0 ? R.string.not_set : R.string.set));
                        }
                    }

                    @Override
                    public void onNext(GetUserInfoOutput getUserInfoOutput) {
                        mView.dismissLoadingDialog();
                        if (mView != null && getUserInfoOutput != null) {
                            // These three fields feed openEmail, openQuestion and
                            // openChangePhoneNum, so those screens get the values of the last
                            // successful load.
                            emailState = getUserInfoOutput.getEmailState();
                            questionState = getUserInfoOutput.getQuestionState();
                            email = getUserInfoOutput.getEmail();
                            //把邮箱状态和密保状态存入SharedPreference中
                            UserSharedPreferenceUtils.getInstance().putEmailStatus(emailState);
                            UserSharedPreferenceUtils.getInstance().putQuestionState(questionState);
                            if (LoginConfigs.EMAIL_STATUS_UNVERIFY == emailState) {
                                //页面显示未验证
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.no_verify));
                            } else if (emailState == LoginConfigs.EMAIL_STATUS_SETTED) {
                                //如果此时状态为已填写，则页面上显示邮箱地址
                                mView.showEmailStatus(getUserInfoOutput.getEmail());
                            } else {
                                //页面显示未设置
                                mView.showEmailStatus(mView.getContext().getResources().getString(R.string.not_set));
                            }
                            mView.showQuestionStatus(mView.getContext().getResources().getString(questionState == 0 ? R.string.not_set : R.string.set));

                            UserSharedPreferenceUtils.getInstance().putQuestionState(questionState);
                            UserSharedPreferenceUtils.getInstance().putEmailStatus(emailState);
                            UserSharedPreferenceUtils.getInstance().putEmail(getUserInfoOutput.getEmail());
                            // Email, avatar and both states are written to the cache here, so a
                            // later failed load can fall back to them in onError.
                            UserSharedPreferenceUtils.getInstance().putUserAvatar(getUserInfoOutput.getAvatar());
                            /**
                             * 写入密码状态，PwdState为1时记为true
                             */
                            UserSharedPreferenceUtils.getInstance().putPasswordStatus(getUserInfoOutput.getPwdState() == 1);
                            // Unlike the fallback path, name, phone and avatar are shown even when
                            // the reply leaves them empty.
                            mView.setUserName(getUserInfoOutput.getNickName());
                            mView.setPhoneNum(getUserInfoOutput.getMobile());
                            mView.showAvatar(getUserInfoOutput.getAvatar());
                            if (getUserInfoOutput.getQuestions() != null && !getUserInfoOutput.getQuestions().isEmpty()) {
                                questionData = getUserInfoOutput.getQuestions();
                            }
                        }
                    }
                });
        // Added to the composite so onDestroyPresenter can cancel a load still in flight.
        mSubscription.add(subscription);
    }

    @Override
    public void openEmail() {
        new OpenSettingAssist().openSetEmail((Activity) mView.getContext(), email, emailState);
    }

    @Override
    public void openQuestion() {
        // The bundle stays empty when no questions are set, so openSetQuestion finds no
        // request_code and does a plain start.
        Bundle bundle = new Bundle();
        //有密保 修改密保
        if (questionState == 1) {
            // If questionState is 1 but no load has returned a non-empty list, questionData is
            // null and null is stored under "data".
            bundle.putSerializable("data", (Serializable) questionData);
            bundle.putString("enter_type", "check_question_to_change_question");
        }
        //没密保 直接进入设置密保
        new OpenSettingAssist().openSetQuestion((Activity) mView.getContext(), bundle);
    }

    @Override
    public void openAvatar() {
        new OpenSettingAssist().openAvatar(mView.getContext());
    }

    @Override
    public void changePwd() {
        Bundle bundle = new Bundle();
        bundle.putString("enter_type", "change_password_type");
        bundle.putString("show_content_by_type", mView.getContext().getResources().getString(R.string.change_phone_by_phone));
        // The cached mobile follows a fixed "+86 " prefix; an empty cache gives just the prefix.
        bundle.putString("show_content_by_way", "+86 " + UserSharedPreferenceUtils.getInstance().getMobile());
        // 10000 makes openVerifyCode start for a result, so the outcome returns to this screen's
        // onActivityResult with that code.
        bundle.putInt("request_code", 10000);
        new OpenSettingAssist().openVerifyCode((Activity) mView.getContext(), bundle);
    }

    @Override
    public void openChangePhoneNum() {
        Bundle bundle = new Bundle();
        bundle.putString("enter_type", "change_phone");
        // All four values come from the last load or the field defaults. No request_code is put,
        // so openChangeWays does a plain start.
        bundle.putSerializable("question_detail_", (Serializable) questionData);
        bundle.putString("email_detail_", email);
        bundle.putInt("question_state", questionState);
        bundle.putInt("email_state", emailState);
        new OpenSettingAssist().openChangeWays((Activity) mView.getContext(), bundle);
    }

    @Override
    public void openGallery() {
        String cameraName = CameraUtils.getIntance().getCameraName();
        // The name from CameraUtils forms the crop path, for example DIR_APP_CACHE_IMAGE_BIG + "/"
        // + name + ".jpg". It is fixed now so that case 1002 can upload the same file later.
        cropPath = FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";

        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", (Activity) mView.getContext());
        params.put("singlePhoto", true);
        params.put("limitPickPhoto", 1);
        // The picker is asked for one photo and to answer with request code 1000, which
        // dealBackData treats as a gallery result.
        params.put("requestCode", 1000);
        AndroidRouter.open("toon", "photoProvider", "/openGalleryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

    @Override
    public void openCamera() {
        // 1001 is the code dealBackData's camera branch matches. That branch uploads the returned
        // image without the crop step used for gallery picks.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 1, 1001);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1000, 1001 and 1002 are ignored.
        switch (requestCode) {
            case 1001:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");

                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                            && !imageUrlListBean.getImageUrlBeans().isEmpty()) {

                        // Only the first image's local path is uploaded; any further entries are
                        // dropped.
                        upImgToCloud(imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl());
                    }
                }
                break;
            case 1000:
                // resultCode is not checked here. Missing data or a missing or empty "PHOTOS" list
                // does nothing.
                if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");

                    if (list != null && list.size() > 0) {
                        String url = list.get(0);

                        if (!TextUtils.isEmpty(url)) {
                            // The first picked file is cropped to 300 by 300 into cropPath, and
                            // the crop returns with 1002, handled by the next case.
                            CameraUtils.getIntance().
                                    startPhotoZoom(new File(url), Uri.fromFile(new File(cropPath)),
                                            FilePathConfigs.DIR_APP_CACHE_IMAGE_BIG, 300, 300, (Activity) mView.getContext(), 1002);
                        }
                    }
                }
                break;
            case 1002:
                // The upload runs only on RESULT_OK, so a cancelled crop leaves the avatar
                // unchanged. cropPath is null only if openGallery was never called on this
                // instance.
                if (resultCode == Activity.RESULT_OK && cropPath != null) {
                    upImgToCloud(cropPath);
                }
                break;
        }
    }

    private void upImgToCloud(String url) {

        // Shown on the caller's thread before the background upload. It is closed in error or in
        // updateAvatar's callbacks.
        mView.showLoadingDialog(true);
        final File file = new File(url);

        // The POST runs on ThreadPool so the main thread is not held during the upload.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // Posts the file to the user-service domain with the default request headers.
                UploadUtils.doPost(TNPUserService.domain + "/member/account/uploadImage",
                        file, new DefaultHeader().buildRequestHeader(), new HttpResponseCallBack() {
                            @Override
                            public void response(String result) {
                                // The reply must contain a "data" field holding the new image URL.
                                // A reply that is not JSON is logged and handled as a failed
                                // upload.
                                if (!TextUtils.isEmpty(result) && result.contains("data")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String avatarUrl = jsonObject.getString("data");
                                        updateAvatar(avatarUrl.trim());
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached for an empty reply, one without "data", or one that
                                // fails to parse.
                                error(result);
                            }

                            @Override
                            public void error(String e) {
                                // Posts to the UI thread because this may run on the upload
                                // thread. mView is checked again inside because onDestroyPresenter
                                // can clear it before the posted code runs.
                                if (mView != null) {
                                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mView == null) {
                                                return;
                                            }
                                            mView.dismissLoadingDialog();
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.update_avatar_fail));
                                        }
                                    });

                                }
                            }
                        });
            }
        });
    }

    public void updateAvatar(final String avatarUrl) {
        // Reading the field once into a local lets this null check stop a new request after
        // onDestroyPresenter, and the add at the end uses the same instance.
        final CompositeSubscription subscriptions = mSubscription;
        if (subscriptions == null) {
            return;
        }
        SetUserInfoInput setUserInfoInput = new SetUserInfoInput();
        setUserInfoInput.setHeadImg(avatarUrl);

        Subscription subscription = new SettingModel().setUserInfo(setUserInfoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError shows a toast: code "-1" gives the common error text
                            // and any other code gives the avatar failure text.
                            if (e instanceof RxError) {
                                final RxError error = (RxError) e;
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(TextUtils.equals(error.errorCode,"-1")){
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.tuser_common_error));
                                        }else {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.update_avatar_fail));
                                        }

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the steps run in order: cache the new URL, ask
                                    // RefreshRouter to refresh cached data, then show the avatar
                                    // on this screen.
                                    UserSharedPreferenceUtils.getInstance().putUserAvatar(avatarUrl);
                                    new RefreshRouter().refreshData();//刷新cache
                                    mView.showAvatar(avatarUrl);
                                }
                            });
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Cancels a load or avatar update still running, and nulling the field makes
            // updateAvatar refuse new requests afterwards.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            // Later callbacks that test mView for null then skip their view work. A second call
            // finds both fields null and does nothing.
            mView = null;
        }
    }
}
