/*
 * Drives a feedback form. loadData builds a fixed list of five issue types. dealBackData takes
 * photos picked from the gallery, shows them, and compresses and uploads each one.
 * submitSuggestion sends the text, the issue type and any uploaded image ids to the server.
 * Uploaded ids collect in uploadedPicUrls, which submitSuggestion reads, so only images whose
 * upload has already answered by submit time are attached. The submit runs on an IO thread with
 * callbacks on the main thread, and onDestroyPresenter cancels it and clears the view.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.router.NativeModuleRouter;
import com.syvero.tuser.common.tnp.FeedBackQuestionBean;
import com.syvero.tuser.common.tnp.TNPUserFeedBackInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.network.header.DefaultHeader;
import com.syvero.tuser.network.utils.HttpResponseCallBack;
import com.syvero.tuser.network.utils.UploadUtils;
import com.syvero.tuser.setting.contract.PersonalFeedBackContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalFeedBackPresenter implements PersonalFeedBackContract.Presenter {

    /**
     * Compared in dealBackData, so it must equal the request code the gallery was opened with.
     */
    private static final int OPEN_GALLEY_REQUEST_CODE = 1;
    private PersonalFeedBackContract.View mView;
    private CompositeSubscription mSubscription;
    private PersonalFeedBackContract.Model mModel;
    /**
     * Holds the "data" values returned by uploadImageView, in the order responses arrive. This
     * class never clears it, so every later gallery pick adds to the same list.
     */
    private List<String> uploadedPicUrls = new ArrayList<>();

    public PersonalFeedBackPresenter(PersonalFeedBackContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new SettingModel();
    }

    @Override
    public void loadData() {
        // Each bean pairs a localized label with a fixed key string. The third argument is true
        // only for the first entry, "Login".
        List<FeedBackQuestionBean> mList = new ArrayList<>();
        FeedBackQuestionBean bean1 = new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_login), "Login", true);
        mList.add(bean1);
        FeedBackQuestionBean bean2 = new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_info), "MessageService", false);
        mList.add(bean2);
        FeedBackQuestionBean bean3 = new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_product), "ProductUseage", false);
        mList.add(bean3);
        FeedBackQuestionBean bean4 = new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_activity), "AboutActivity", false);
        mList.add(bean4);
        FeedBackQuestionBean bean5 = new FeedBackQuestionBean(mView.getContext().getString(R.string.feed_back_type_other), "Other", false);
        mList.add(bean5);
        mView.showData(mList);
    }

    @Override
    public void submitSuggestion() {
        String suggestion = mView.getSuggestion();
        // An empty suggestion stops here with a toast, and enableSubmit is called so the user can
        // submit again.
        if (TextUtils.isEmpty(suggestion)) {
            ToastUtil.showTextViewPrompt(R.string.feed_back_content_not_null);
            mView.enableSubmit();
            return;
        }
        mView.showLoadingDialog(true);
        TNPUserFeedBackInput input = new TNPUserFeedBackInput();
        input.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
        input.setPhoneType("android");
        input.setIssueType(mView.getType());
        input.setIssueDescripition(suggestion);

        // Each uploaded id becomes one AttachmentBean. With no uploads, attachments is set to null
        // rather than to an empty list.
        if (uploadedPicUrls.size() > 0) {
            List<TNPUserFeedBackInput.AttachmentBean> beans = new ArrayList<>();
            for (int i = 0; i < uploadedPicUrls.size(); i++) {
                TNPUserFeedBackInput.AttachmentBean bean = new TNPUserFeedBackInput.AttachmentBean();
                bean.setAttachment(uploadedPicUrls.get(i));
                beans.add(bean);
            }
            input.setAttachments(beans);
        } else {
            input.setAttachments(null);
        }
        input.setPhoneNum(UserSharedPreferenceUtils.getInstance().getMobile());
        Subscription sub = mModel.submitSuggestion(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.enableSubmit();
                            ((Activity) mView).finish();
                            ToastUtil.showTextViewPrompt(((Activity)mView).getString(R.string.suggestion_submit_success));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.enableSubmit();
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt("提交失败");
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Only results for the gallery request code are handled. The paths arrive as a
        // serializable ArrayList under "PHOTOS", and an empty list is ignored.
        if (requestCode == OPEN_GALLEY_REQUEST_CODE) {
            if (data != null && data.getSerializableExtra("PHOTOS") != null) {
                @SuppressWarnings("unchecked")
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                if (paths != null && paths.size() != 0) {
                    // The pictures are shown before any compression or upload starts, so the
                    // display does not wait on the network.
                    showNewPicture(paths);
                    compressPicAndUpload(paths);

                }
            }
        }
    }

    private void showNewPicture(List<String> paths) {
        mView.showNewPicture(paths);

    }

    private void compressPicAndUpload(List<String> picUrls) {
        // An empty path shows an error toast, and break stops the remaining paths. Paths before it
        // have already started compressing. Each path is compressed through its own
        // NativeModuleRouter, and the upload is posted to the UI thread through the view's
        // Activity.
        for (final String path : picUrls) {
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showTextViewPrompt("选取图片失败");
                break;
            }
            NativeModuleRouter moduleRouter = new NativeModuleRouter();
            moduleRouter.compressPicture(path)
                    .call(new Resolve() {
                        @Override
                        public void call(final Object result) {
                            // mView is read once into a local so that the check and the use see
                            // the same reference. Once the presenter is destroyed, the result is
                            // dropped.
                            final PersonalFeedBackContract.View view = mView;
                            if (view == null) {
                                return;
                            }
                            ((Activity) view).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The resolve result is cast to String and used as the path of
                                    // the compressed file.
                                    uploadImageView((String) result);
                                }
                            });
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            // Compression failed: upload the original file instead
                            final PersonalFeedBackContract.View view = mView;
                            if (view == null) {
                                return;
                            }
                            ((Activity) view).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImageView(path);
                                }
                            });
                        }
                    });
        }
    }

    private void uploadImageView(String path) {
        File file = new File(path);
        // The file is posted with the default request headers. A response counts only if it is
        // non-empty and contains "data". Its "data" value is kept as the image id.
        UploadUtils.doPost("https://account.example/user/member/account/uploadImage", file, (new DefaultHeader()).buildRequestHeader(), new HttpResponseCallBack() {
            @Override
            public void response(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("data")) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The contains check matches any "data" substring. If the parsed object
                        // has no "data" key, getString throws, the exception is caught, and no id
                        // is recorded.
                        String newPhotoId = obj.getString("data");
                        uploadedPicUrls.add(newPhotoId);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
            @Override
            public void error(String message) {

            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // After this call mSubscription is null, so submitSuggestion must not run again. Pending
        // compression callbacks see a null view and return, but an upload already in flight still
        // adds its id.
        mView = null;
        mSubscription.unsubscribe();
        mSubscription = null;
    }
}
