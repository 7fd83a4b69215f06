/*
 * Presenter for a screen that edits an existing forum group: it keeps the form in a
 * CreateForumBean, drives the view through EditForumContract.View, and calls network, upload and
 * local storage helpers. Images flow from camera or gallery requests back through
 * onActivityResult; gallery picks are cropped and uploaded, and the resulting URL lands in the
 * bean before checkRequiredFields toggles the submit button. Submitting runs checkInputValue,
 * which validates and copies the typed text into the bean; updateForum then sends the update and,
 * on success, refreshes local records and finishes with result extras. Card selection must yield a
 * card or the screen closes. Network requests are held in mSubscription, and onDestroyPresenter
 * nulls the view, which the update and upload callbacks check before using it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.util.StringMatchUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditForumPresenter implements EditForumContract.Presenter {

    public static final String AVATAR_URL = "avatarUrl";
    private EditForumContract.View mView;
    /**
     * Form state for the group being edited: seeded by the constructor, filled by image and
     * category results and by checkInputValue for name and subtitle, and read by updateForum. It
     * is null after onDestroyPresenter.
     */
    private CreateForumBean mBean;
    /**
     * Path of the crop output file, set when a gallery picture is sent to the cropper and read
     * when the crop result returns; the avatar and background flows share it, so it holds
     * whichever crop was started last.
     */
    private String cameraPath;
    /**
     * Filled by getCategoryData; onSelectCategory needs it to map a chosen name back to its id.
     */
    private List<TNPSpreadCategory> mCategoryList;
    /**
     * Holds the network subscriptions so onDestroyPresenter can cancel them; the image uploads are
     * not added to it.
     */
    private CompositeSubscription mSubscription;
    /**
     * Feed id of the group being edited; updateForum is skipped while it is empty, and a
     * successful update replaces it with the id from the response.
     */
    private String groupFeedId = "";
    private Boolean isNeedSelectCard = true;
    /**
     * Set by checkRequiredFields and reported by isChange().
     */
    private Boolean isChange = false;
    /**
     * The value "1" means the caller expects a CreateForumStatus under the
     * create_group_result_for_h5 extra.
     */
    private String fromWhere;

    /**
     * Seeds the bean from the launch arguments. A missing card id, empty or "-1", opens the card
     * chooser at once when isNeedSelectCard is true, and its result comes back as request 107. A
     * non-empty groupSource is sent as a GroupNew tracking event; a JSON error only prints the
     * stack trace.
     */
    public EditForumPresenter(EditForumContract.View view, String cardID, String groupId,
                              String background, String avatarUrl, String broadCategry, String bbsType,
                              String enrollType,String fromWhere, String groupSource,Boolean isNeedSelectCard) {
        mView = view;
        mBean = new CreateForumBean();
        mBean.setForumLogo(avatarUrl);
        mBean.setBackground(background);
        mBean.setCardFeedId(cardID);
        mBean.setBroadcastCategory(broadCategry);
        mBean.setBbsType(bbsType);
        mBean.setEnrollType(enrollType);
        groupFeedId = groupId;
        this.fromWhere = fromWhere;
        this.isNeedSelectCard = isNeedSelectCard;
        mSubscription = new CompositeSubscription();
        if (TextUtils.isEmpty(cardID) || "-1".equals(cardID)) {
            if(isNeedSelectCard)
                onSelectCard();
        }
        if (!TextUtils.isEmpty(groupSource)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_source", groupSource);
                ForumBuriedPointUtil.track("GroupNew", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assumes the view's context is an Activity; the cast throws otherwise.
     */
    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    /**
     * Reflects the latest card set by the constructor or onSelectCardResult.
     */
    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    @Override
    public Object getData() {
        return mBean;
    }

    /**
     * The cast means anything other than a CreateForumBean throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        mBean = (CreateForumBean) data;
    }

    @Override
    public void getCategoryData() {
        // Loads the categories on the IO scheduler and delivers them on the main thread; an error
        // passes null to showForumCategory.
        Subscription subscription = new TNPForumService().getGroupClassifyCategory(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupClassisyBean>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        mView.showForumCategory(null);
                    }

                    @Override
                    public void onNext(GroupClassisyBean specialListBean) {
                        if (specialListBean != null) {
                            List<TNPSpreadCategory> list = specialListBean.getList();

                            // Kept for onSelectCategory, which maps a chosen name back to its id.
                            mCategoryList = list;

                            List<String> categoryList = null;

                            // The size test holds for any list, so a non-null list, even an empty
                            // one, yields a name list in the same order; a null list leaves
                            // categoryList null for the view. A null response bean shows nothing
                            // at all.
                            if (null != list && list.size() >= 0) {
                                categoryList = new ArrayList<>();
                                for (TNPSpreadCategory bean : list) {
                                    categoryList.add(bean.getName());
                                }
                            }

                            mView.showForumCategory(categoryList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 拍照设置头像或封面
     */
    @Override
    public void onTakePhoto(String label) {
        // Label "0" is the avatar and any other label the background; request 126 returns the
        // avatar photo and 128 the background, both handled in onActivityResult.
        if ("0".equals(label)) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 126);
        } else {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 128);
        }
    }

    /**
     * 从相册选择头像或封面
     */
    @Override
    public void onChoosePhoto(String label) {
        // Gallery picks use 127 for the avatar and 129 for the background, and both go through a
        // crop step before upload.
        if ("0".equals(label)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        } else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }
    }

    @Override
    public void onBackPressed() {
        if (null == mView) {
            return;
        }

        Activity activity = (Activity) mView.getContext();

        // For an H5 caller, status code "4" is put in the result before leaving.
        if (TextUtils.equals(fromWhere, "1")) {
            Intent intent = new Intent();
            CreateForumStatus result = new CreateForumStatus();
            result.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", result);
            activity.setResult(Activity.RESULT_OK, intent);
        }

        // With card selection on, back does not close the screen: it reopens the card chooser and
        // wipes the form, keeping the card id. Otherwise the activity finishes.
        if(isNeedSelectCard) {
            onSelectCard();
            clearData();
        }else{
            activity.finish();
        }
    }

    @Override
    public void onRightButtonClick() {
        // Validation runs first and copies name and subtitle into mBean; the update goes out only
        // when a group id is known, otherwise the click does nothing more.
        if (checkInputValue()) {
            if(!TextUtils.isEmpty(groupFeedId))
            updateForum();
        }
    }

    @Override
    public void checkRequiredFields() {
        // Called after each field change, so any call marks the form as changed. The submit button
        // is enabled only when logo, name, subtitle and category are all non-empty; the checks
        // stop at the first empty one, and background and enroll type are not required.
        isChange = true;

        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumName())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumSubtitle())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            mView.setRightBtnEnable(false);
        } else {
            mView.setRightBtnEnable(true);
        }
    }


    /**
     * Checks fields in a fixed order and toasts only the first problem, e.g. with both logo and
     * name empty only the logo prompt shows. Name and subtitle are written into mBean only when
     * every check passes, and updateForum reads them from there, so it must run only after a true
     * result.
     */
    private boolean checkInputValue() {
        String forumName = mView.getForumName();
        String forumSubtitle = mView.getForumSubtitle();
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_avatar));
        } else if (TextUtils.isEmpty(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_name));
        } else if (StringsUtils.isFullNumber(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_name_only_numbers));
        } else if (StringMatchUtil.isIllegalWord(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_name_illegal));
        } else if (TextUtils.isEmpty(forumSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_subtitle));
        } else if (StringMatchUtil.isIllegalWord(forumSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_subtitle_illegal));
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_select_category));
        } else {
            mBean.setForumName(forumName);
            mBean.setForumSubTitle(forumSubtitle);
            return true;
        }
        return false;
    }

    private void updateForum() {
        // Sends the whole bean, including the current card id, as an update for groupFeedId. An
        // RxError is mapped through ErrorCodeUtil to a user message; other errors only dismiss the
        // dialog.
        mView.showLoadingDialog(true);
        TNPUpdateGroupInputForm inputForm = new TNPUpdateGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(mBean.getCardFeedId());
        inputForm.setName(mBean.getForumName());
        inputForm.setSpreadTitle(mBean.getForumSubTitle());
        inputForm.setGroupLogo(mBean.getForumLogo());
        inputForm.setGroupBlackImg(mBean.getBackground());
        inputForm.setBbsType(mBean.getBbsType());
        inputForm.setEnrollType(mBean.getEnrollType());
        // Null responses are filtered out, so onNext only runs with data. A null response
        // only completes, and onCompleted dismisses the loading dialog.
        Subscription subscription = new GroupModel().updateGroup(inputForm).filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
            @Override
            public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                return tnpCreateGroupOutputForm != null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        // mView is null after onDestroyPresenter, so each callback checks it
                        // before touching the view.
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((rxError).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                // Stored first because onFinish puts groupFeedId into the result
                                // as forumId.
                                groupFeedId = data.getFeedId();
                                updateForumDB(mBean.getCardFeedId(), data.getFeedId());
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    //修改圈子成功，结束页面
    private void onFinish() {
        if (null == mView) {
            return;
        }
        Activity activity = (Activity) mView.getContext();
        // The H5 status result goes in the same intent as the forumId/feedId extras, so the
        // caller gets all of them.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
            CreateForumStatus result = new CreateForumStatus();
            result.setFeedId(groupFeedId);
            result.setStatusCode("0");
            intent.putExtra("create_group_result_for_h5", result);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        mView.dismissLoadingDialog();
        intent.putExtra("forumId", groupFeedId);
        intent.putExtra("feedId", mBean.getCardFeedId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The first parameter is the card feed id and the second shadows the field with the group id
     * from the response. The cached forum row for that card and group gets the new name and logo,
     * and the group feed gets the new title and subtitle; each store is written only when a record
     * already exists, so nothing is created here.
     */
    private void updateForumDB(String feedId, String groupFeedId) {
        MyForumBean myForum = MyForumDB.getInstance().getMyForumByFeedId(feedId, groupFeedId);
        if (myForum != null) {
            myForum.setGroupName(mBean.getForumName());
            myForum.setGroupLogo(mBean.getForumLogo());
            MyForumDB.getInstance().addOrUpdateMyForum(myForum);
        }
        ForumFeedModuleRouter forumFeedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed feed = forumFeedModuleRouter.getFeedById(groupFeedId);
        if (feed != null) {
            feed.setTitle(mBean.getForumName());
            feed.setSubtitle(mBean.getForumSubTitle());
            forumFeedModuleRouter.addOrUpdateFeed(feed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 126 and 128 are camera results for avatar and background, 127
        // and 129 are gallery picks that start a crop, the crops come back as 130 and 131 and are
        // then uploaded, 105 is the category result and 107 the card chooser. Other codes are
        // ignored.
        switch (requestCode) {
            case 126:
                onSettingImageResult(resultCode, data);
                break;
            case 127:
                //从相册选择头像
                onPhotoHeadResult(data);
                break;
            case 130:
                //进行裁剪头像、iv赋值
                onPhotoEditHeadResult(resultCode);
                break;
            case 128:
                //拍照修改背景
                onCameraBackgroundResult(resultCode, data);
                break;
            case 129:
                //从相册选择图片封面
                onPhotoBackgroundResult(data);
                break;
            case 131:
                //进行裁剪封面，iv赋值
                onPhotoEditBackgroundResult(resultCode);
                break;
            case 105:
                onSetCategoryResult(resultCode, data);
                break;
            case 107:
                onSelectCardResult(resultCode, data);
                break;
        }
    }


    /**
     * 打开选择名片页面
     */

    @Override
    public void onSelectCard() {
        // Passes the current card id to the chooser; the choice comes back as request 107 and is
        // handled by onSelectCardResult.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107, R.anim.push_up_in, 0,
                R.anim.push_bottom_in, 0, R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    private void onSettingImageResult(int resultCode, Intent data) {
        // Camera avatar result: only result code 1200 with data is handled, and the first entry's
        // http URL becomes the logo directly, with no upload step. The dialog is shown and
        // dismissed within this call.
        if (null != mView && null != data && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setForumLogo(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumAvatar(mBean.getForumLogo());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    private void onCameraBackgroundResult(int resultCode, Intent data) {
        // Same handling as the camera avatar, but the first URL becomes the background.
        if (null != mView && null != data && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setBackground(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumBackground(mBean.getBackground());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    /**
     * 从相册选择头像后进行裁剪
     *
     * @param data
     */
    private void onPhotoHeadResult(Intent data) {
        // Only the first picked path is used. The crop output goes to a new file named by
        // CameraUtils in the big-image cache directory, its path is kept in cameraPath for the 130
        // result, and the screen width is passed for both size arguments.
        if (null != data) {
            @SuppressWarnings("unchecked")
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            if (null != list && list.size() > 0) {
                //更换头像
                String name = CameraUtils.getIntance().getCameraName();
                cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + name + ".jpg";
                File finalFile = new File(cameraPath);
                CameraUtils.getIntance().startPhotoZoom(
                        new File(list.get(0)),
                        Uri.fromFile(finalFile),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtils.widthPixels,
                        ScreenUtils.widthPixels,
                        (Activity) mView.getContext(),
                        130);
            }
        }
    }

    /**
     * 在裁剪页面点击确定后上传头像
     *
     * @param resultCode
     */
    private void onPhotoEditHeadResult(int resultCode) {
        // Runs the upload only for RESULT_OK from the cropper and a known cameraPath. The first
        // returned URL becomes the logo; an empty first URL shows the avatar-change error, and an
        // empty list only dismisses the dialog. Fail and error callbacks show a generic message.
        if (null == mView) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (cameraPath != null) {
                mView.showLoadingDialog(true);
                List<String> photoList = new ArrayList<>();
                photoList.add(cameraPath);
                //上传图片
                new TrendsUploadUtil().uploadToSiyuanCloud(photoList, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> imgList) {
                        if (null == mView) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (null != imgList && imgList.size() > 0) {
                            String photoUrl = imgList.get(0);
                            if (!TextUtils.isEmpty(photoUrl)) {
                                mBean.setForumLogo(photoUrl);
                                mView.showForumAvatar(photoUrl);
                                checkRequiredFields();
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                            }

                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String msg, List<String> urlList) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.common_000_001));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.common_000_001));
                        }
                    }
                });
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 从相册选择背景图片后进行裁剪
     *
     * @param data
     */
    private void onPhotoBackgroundResult(Intent data) {
        // Same as the avatar crop but returns as request 131; it overwrites cameraPath with the
        // new background file.
        if (null != data) {
            @SuppressWarnings("unchecked")
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            if (null != list && list.size() > 0) {
                String name = CameraUtils.getIntance().getCameraName();
                String path = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + name + ".jpg";
                cameraPath = path;
                File finalFile = new File(path);

                CameraUtils.getIntance().startPhotoZoom(
                        new File(list.get(0)),
                        Uri.fromFile(finalFile),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtils.widthPixels,
                        ScreenUtils.widthPixels,
                        (Activity) mView.getContext(),
                        131);
            }
        }
    }

    private void onPhotoEditBackgroundResult(int resultCode) {
        // The result code is checked before the view, and the dialog is shown before cameraPath is
        // tested, so an empty path just shows and hides it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (null == this.mView) {
            return;
        }

        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(cameraPath)) {
            List<String> photoList = new ArrayList<>();
            photoList.add(cameraPath);

            //上传背景图
            new TrendsUploadUtil().uploadToSiyuanCloud(photoList, new OnTrendsUploadListener() {
                @Override
                public void onSuccess(List<String> imgList) {
                    if (null == mView) {
                        return;
                    }

                    // The first returned URL is stored without an emptiness check; an empty list
                    // shows the background-change error.
                    if (null != imgList && imgList.size() > 0) {
                        String photoUrl = imgList.get(0);
                        mBean.setBackground(photoUrl);
                        mView.showForumBackground(photoUrl);
                        checkRequiredFields();
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.create_forum_change_background_error));
                    }
                    mView.dismissLoadingDialog();
                }

                @Override
                public void onFail(String msg, List<String> urlList) {
                    if (null != mView) {
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    if (null != mView) {
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                    }
                }
            });
        } else {
            mView.dismissLoadingDialog();
        }
    }

    private void onSetCategoryResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }

        // The returned "newType" is stored as bbsType unchanged, in the id@name form that
        // onSelectCategory builds.
        String category = data.getStringExtra("newType");
        mBean.setBbsType(category);
        String categoryName = "";
        // The part after the first "@" is tracked as group_type_name: "12@Sports" gives "Sports",
        // while a null value or one without "@" tracks an empty name.
        if (!TextUtils.isEmpty(category)) {
            String[] str = category.split("@");
            if (str.length >= 2)
                categoryName = str[1];
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_type_name", categoryName);
            ForumBuriedPointUtil.track("GroupNotice", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        checkRequiredFields();
    }

    private void onSelectCardResult(int resultCode, Intent data) {
        // A card is required: a cancelled chooser, missing data or a null "choose_one_card" extra
        // closes the screen. Otherwise only the card id in mBean changes.
        if (resultCode == Activity.RESULT_OK && null != data) {
            TNPFeed feed = (TNPFeed) data.getSerializableExtra("choose_one_card");
            if (feed != null)
                mBean.setCardFeedId(feed.getFeedId());
            else
                getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onSelectCategory(String category) {
        // Needs getCategoryData to have filled mCategoryList; before that, or when the list is
        // empty, the choice is ignored.
        if (null == mCategoryList || mCategoryList.size() <= 0) {
            return;
        }

        // The first category whose name equals the argument sets bbsType to id@name, e.g. id 12
        // and name "Sports" give "12@Sports"; with no match bbsType stays as it was.
        for (TNPSpreadCategory categoryBean : mCategoryList) {
            if (categoryBean.getName().equals(category)) {
                mBean.setBbsType(categoryBean.getCategoryId() + "@" + category);
                checkRequiredFields();
                break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView is what the pending callbacks check. Network requests are cancelled, and
        // mSubscription is nulled only when it was still subscribed.
        mView = null;
        mBean = null;
        cameraPath = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void clearData() {
        // Resets everything but the card id, with enroll type back to "0" rather than empty, then
        // refreshes the view from the cleared bean so the next card starts with an empty form.
        mBean.setBbsType("");
        mBean.setBackground("");
        mBean.setForumLogo("");
        mBean.setForumName("");
        mBean.setForumSubTitle("");
        mBean.setEnrollType("0");
        mView.setViewData(mBean);
    }

    @Override
    public Boolean isChange() {
        // True once checkRequiredFields has run, which also happens after any image or category
        // result, not only typed edits.
        return isChange;
    }
}
