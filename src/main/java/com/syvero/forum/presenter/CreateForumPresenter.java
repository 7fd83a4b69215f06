/*
 * Drives a screen that creates a new forum or edits an existing one, keeping the draft form in a
 * CreateForumBean. Logo, background, category, join mode and card come back through
 * onActivityResult handlers that write into the bean. The name and subtitle are read from the view
 * only when the confirm button is pressed. After validation, groupFeedId picks the request: empty
 * sends a create, non-empty sends an update. Camera images arrive already uploaded; gallery images
 * are first cropped to cameraPath and then uploaded. Every request is tracked in mSubscription,
 * and each callback checks mView because onDestroyPresenter nulls it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.calsatec.common.util.errorcode.ErrorCodeUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.util.StringMatchUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.Author;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Network results are observed on the Android main thread, so the callbacks may touch the view
 * directly; each subscription is kept so it can be cancelled together with the others.
 */
public class CreateForumPresenter implements CreateForumContract.Presenter {
    private CreateForumContract.View mView;
    /**
     * Draft form shared by all handlers. getData and setData expose it to the view, and
     * checkInputValue copies the name and subtitle into it just before a request.
     */
    private CreateForumBean mBean;
    /**
     * Empty means create mode and any other value means update mode. A successful create or update
     * overwrites it with the feedId the server returns, which onFinish then returns to the caller.
     */
    private String groupFeedId = "";
    /**
     * Target file of the most recent gallery crop. It is written by the gallery handlers and read
     * by the crop-result handlers, so one crop must finish before the next starts.
     */
    private String cameraPath;
    private OpenForumAssist openGroupAssist;
    private String userName = "";
    private CompositeSubscription mSubscription;
    /**
     * Full category list from the last getCategoryData call; onSelectCategory needs it to map a
     * displayed name back to a category id.
     */
    private List<TNPSpreadCategory> mCategoryList;
    /**
     * When true, back navigation returns to the card chooser instead of finishing, and the
     * constructor opens the chooser when no card is given.
     */
    private Boolean isNeedSelectCard = true;
    /**
     * The value "1" makes onBackPressed and onFinish also put a CreateForumStatus extra in the
     * activity result.
     */
    private String fromWhere;

    /**
     * mBean is still null when the constructor runs, so the initialisation block runs for every
     * new instance. If the card id is empty or "-1" and isNeedSelectCard is true, the card chooser
     * opens at once and its result comes back as request 107.
     */
    public CreateForumPresenter(CreateForumContract.View view, String cardFeedId, String groupFeedId
            , String backgroundUrl, String avatarUrl, String broadcastCategory, String bbsType, String enrollType, String fromWhere, String groupSource, Boolean isNeedSelectCard) {
        mView = view;
        if (mBean == null) {
            mBean = new CreateForumBean();
            openGroupAssist = new OpenForumAssist();
            mBean.setForumLogo(avatarUrl);
            mBean.setBackground(backgroundUrl);
            mBean.setCardFeedId(cardFeedId);
            mBean.setBroadcastCategory(broadcastCategory);
            mBean.setBbsType(bbsType);
            mBean.setEnrollType(enrollType);
            this.groupFeedId = groupFeedId;
            this.fromWhere = fromWhere;
            this.isNeedSelectCard = isNeedSelectCard;
            if((TextUtils.isEmpty(cardFeedId) || "-1".equals(cardFeedId)) && isNeedSelectCard){
                onSelectCard();
            }
        }
        // Created here so every later request can be added to it; onDestroyPresenter unsubscribes
        // it.
        mSubscription = new CompositeSubscription();

        if (!TextUtils.isEmpty(groupSource)) {
        }

    }

    /**
     * Casts the view's context, so the view must be hosted by an Activity or this throws a
     * ClassCastException.
     */
    private Activity getActivity(){
        return (Activity)mView.getContext();
    }

    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    @Override
    public Object getData() {
        return mBean;
    }

    @Override
    public void setData(Object data) {
        mBean = (CreateForumBean) data;
    }

    /**
     * 主题列表
     */
    private List<String> getCategoryNameList(List<TNPSpreadCategory> listBean) {
        // A null or empty input gives null rather than an empty list. Entries with empty names are
        // skipped, so positions in the result may not match mCategoryList.
        if (listBean == null || listBean.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (TNPSpreadCategory categoryBean : listBean) {
            String name = categoryBean.getName();
            if (!TextUtils.isEmpty(name)) {
                list.add(name);
            }
        }
        return list;
    }

    @Override
    public void getCategoryData() {
        // Loads categories on the io scheduler. A failure shows a null category list. A null
        // response shows nothing. Otherwise the full list is stored for onSelectCategory, and
        // every name, including empty ones, is passed to the view.
        Subscription subscription = new TNPForumService()
                .getGroupClassifyCategory(null)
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
                            mCategoryList = list;
                            List<String> categories = null;
                            // A non-null list always gives a list of names, which may be empty; a
                            // null list leaves categories null.
                            if (list != null && list.size() >= 0) {
                                categories = new ArrayList<>();
                                for (TNPSpreadCategory item : list) {
                                    categories.add(item.getName());
                                }
                            }
                            mView.showForumCategory(categories);
                        }
                    }
                });
        // Registered so onDestroyPresenter can cancel a response that is still pending.
        mSubscription.add(subscription);
    }

    @Override
    public void onTakePhoto(String mode) {
        if ("0".equals(mode)) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 126);
        } else {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 128);
        }
    }

    @Override
    public void onChoosePhoto(String mode) {
        // Mode "0" opens the gallery with request 127, leading to a logo crop; any other mode uses
        // 129, leading to a background crop.
        if ("0".equals(mode)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        } else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }

    }

    @Override
    public void onBackPressed() {
        // With fromWhere "1", a result with status code "4" is set first. Then either the card
        // chooser is reopened and the form reset after a delay, or the activity finishes. With
        // isNeedSelectCard true, this activity is not finished here.
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            if(TextUtils.equals(fromWhere,"1")){
                Intent intent = new Intent();
                CreateForumStatus output = new CreateForumStatus();
                output.setStatusCode("4");
                intent.putExtra("create_group_result_for_h5", output);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if(isNeedSelectCard){
                onBackSelectCard();
                clearData();
            }else {
                activity.finish();
            }
        }
    }

    @Override
    public void onRightButtonClick() {
        // Nothing is sent unless validation passes. Validation also stores the name and subtitle
        // that createForum and updateForum read from mBean.
        if (checkInputValue()) {
            if (TextUtils.isEmpty(groupFeedId)) {
                createForum();
            } else {
                updateForum();
            }
        }
    }

    @Override
    public void checkRequiredFields() {
        if (TextUtils.isEmpty(mBean.getForumLogo())){
            mView.setRightBtnEnable(false);
            return;
        }
        String forumName = mView.getForumName();
        if (TextUtils.isEmpty(forumName)){
            mView.setRightBtnEnable(false);
            return;
        }
        String subTitle = mView.getForumSubtitle();
        if (TextUtils.isEmpty(subTitle)){
            mView.setRightBtnEnable(false);
            return;
        }
        String bbsType = mBean.getBbsType();
        if (TextUtils.isEmpty(bbsType)){
            mView.setRightBtnEnable(false);
            return;
        }
        mView.setRightBtnEnable(true);
    }

    /**
     * Checks run in a fixed order: logo, name, name not all digits, name wording, subtitle,
     * subtitle wording, category. Only the first failure shows a toast. For example, a name that
     * StringsUtils.isFullNumber accepts stops with the numbers-only prompt even if the subtitle is
     * also empty. The bean is written only when every check passes.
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

    /**
     * Returns without any message if the view, context or resources are gone. When
     * GroupCheckUtils.isMaxGroup reports the limit, only an informational dialog is shown, its
     * button callback does nothing, and no request is sent.
     */
    private void createForum() {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        Context context = mView.getContext();
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        if (GroupCheckUtils.isMaxGroup()) {
            TCommonDialogBean commonBean = new TCommonDialogBean();
            commonBean.setTitle(resources.getString(R.string.create_forum_limit_dialog_content));
            commonBean.setTitleColor(resources.getColor(R.color.c28));
            commonBean.setRightButText(resources.getString(R.string.forum_ok));
            commonBean.setRightButColor(resources.getColor(R.color.color_007aff));
            new DialogProvider().showNewDialog((Activity)context,commonBean,new Resolve<Integer>() {
                @Override
                public void call(Integer data) {

                }}
            );
        } else {
            // The loading dialog is dismissed in either onError or onNext. The filter drops a null
            // response, so onNext only sees non-null data.
            mView.showLoadingDialog(true);
            TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
            input.setCardFeedId(mBean.getCardFeedId());
            input.setName(mBean.getForumName());
            input.setSpreadTitle(mBean.getForumSubTitle());
            input.setGroupLogo(mBean.getForumLogo());
            input.setBackgroundPic(mBean.getBackground());
            input.setBbsType(mBean.getBbsType());
            input.setEnrollType(mBean.getEnrollType());
            // The author fields come from the current login, not from the selected card.
            Author author = new Author();
            //设置发起人
            author.setAvatar(LoginUtils.getInstance().getAvatar());
            author.setId(LoginUtils.getInstance().getId());
            author.setTitle(LoginUtils.getInstance().getTitle());
            author.setSubTitle(LoginUtils.getInstance().getTarget());
            input.setAuthor(author);
            Subscription subscription = new GroupModel()
                    .createGroup(input)
                    .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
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

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only RxError failures show a message; other throwables just
                                // close the dialog.
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    // 圈子数量已达上限
                                    if (rxError.errorCode == 102017) {
                                        mView.showToast(((Context) mView).getResources().getString(R.string.create_forum_limit_dialog_content));
                                    } else {
                                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm data) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (data != null) {
                                    // The new feedId must be stored before addGroupContent runs,
                                    // because that request reads groupFeedId; onFinish then
                                    // returns the same id.
                                    groupFeedId = data.getFeedId();
                                    //创建圈子之后，更新本地圈子数据
                                    ForumProvider forumProvider = new ForumProvider();
                                    forumProvider.forumIncrement(null);
                                    //创建成功后添加一条圈子内容
                                    addGroupContent();
                                    onFinish();
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 添加一条圈子内容
     **/
    private void addGroupContent() {
        // Posts one text entry announcing the new forum, built from forum_add_content with the
        // user's title and the forum name. Its outcome does not affect the screen; errors are only
        // printed.
        GroupContentInput inputForm = new GroupContentInput();
        inputForm.setCloudType(2);
        // The card feed id goes in as feedId, and the new forum's id goes in as groupFeedId.
        inputForm.setFeedId(mBean.getCardFeedId());
        inputForm.setGroupFeedId(groupFeedId);
        inputForm.setIsTrendsSynchronized(0);
        inputForm.setTitle("");
        List<Object> detailContent = new ArrayList<>();
        Map<String, Object> content = new HashMap<>();
        content.put("type", 5);
        // Also stores the login title in the userName field.
        userName = LoginUtils.getInstance().getTitle();
        content.put("text", mView.getContext().getString(R.string.forum_add_content, userName,
                mBean.getForumName()));
        detailContent.add(content);
        inputForm.setDetailContent(detailContent);

        Subscription subscription = new GroupModel()
                .addGroupContent(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object object) {
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Mirrors createForum, but sends the existing groupFeedId and puts the background in
     * setGroupBlackImg. It has no group-limit check and no author. Every RxError is shown through
     * ErrorCodeUtil.
     */
    private void updateForum() {
        mView.showLoadingDialog(true);
        TNPUpdateGroupInputForm input = new TNPUpdateGroupInputForm();
        input.setFeedId(groupFeedId);
        input.setCardFeedId(mBean.getCardFeedId());
        input.setName(mBean.getForumName());
        input.setSpreadTitle(mBean.getForumSubTitle());
        input.setGroupLogo(mBean.getForumLogo());
        input.setGroupBlackImg(mBean.getBackground());
        input.setBbsType(mBean.getBbsType());
        input.setEnrollType(mBean.getEnrollType());

        Subscription subscription = new GroupModel()
                .updateGroup(input)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (data != null) {
                                // Replaced with the id from the response before onFinish puts it
                                // into the result.
                                groupFeedId = data.getFeedId();
                                //编辑圈子之后，更新本地圈子数据
                                new ForumIncrement().fullUpdateForumFeeds(null);
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void onFinish() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // When fromWhere is "1", the H5 status result with code "0" goes in the same intent
            // as forumId and feedId, so the caller gets all of them.
            Intent intent = new Intent();
            if(!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere,"1")){
                CreateForumStatus result = new CreateForumStatus();
                result.setFeedId(groupFeedId);
                result.setStatusCode("0");
                intent.putExtra("create_group_result_for_h5", result);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            mView.dismissLoadingDialog();
            // The forum id and card id always go into the activity result. The setResult below
            // overwrites any earlier result with this same intent, which still holds the status
            // extra when fromWhere is "1".
            intent.putExtra("forumId", groupFeedId);
            intent.putExtra("feedId", mBean.getCardFeedId());
            //返回圈子feedId和名片feedId
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // Called after finish so the closing screen slides down instead of using the default
            // transition.
            activity.overridePendingTransition(R.anim.push_none, R.anim.push_down_out);
        }
    }

    /**
     * Asks AppModuleRouter to add default apps for the given group. Both the result and any error
     * are ignored, but the subscription is tracked so it can be cancelled.
     */
    private void addDefaultApp(String groupId){
        AppModuleRouter appProvider = new AppModuleRouter();
        Subscription subscription = appProvider.addDefaultAppForGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer result) {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 105:
                onSetCategoryResult(resultCode, data);
                break;
            case 106:
                onSetJoinModeResult(resultCode, data);
                break;
            case 107:
                onSelectCardResult(resultCode, data);
                break;
            case 128:
                onCameraBackgroundResult(resultCode, data);
                break;
            case 129:
                onPhotoBackgroundResult(data);
                break;
            case 126:
                onCameraHeadResult(resultCode, data);
                break;
            case 127:
                onPhotoHeadResult(data);
                break;
            case 130:
                onPhotoEditHeadResult(resultCode);
                break;
            case 131:
                onPhotoEditBackgroundResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectCard() {
        // Passes the current card id so the chooser can show it. Its result returns as request 107
        // and is handled by onSelectCardResult.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "", 107
                , R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    private void onBackSelectCard(){
        // Same chooser and request code as onSelectCard, but with right-side enter and exit
        // animations for moving backwards.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "", 107
                , R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in,
                R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    private void onCameraHeadResult(int resultCode, Intent data) {
        // Acts only on result code 1200 with data. The first URL in imageUrlListBean becomes the
        // logo. A missing or empty list leaves the logo as it was, and the dialog is shown and
        // dismissed in the same call.
        if (mView != null && data != null && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                    && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setForumLogo(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumAvatar(mBean.getForumLogo());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    private void onCameraBackgroundResult(int resultCode, Intent data) {
        // Same flow as onCameraHeadResult, but the first returned URL becomes the background.
        if (mView != null && data != null && resultCode == 1200) {
            mView.showLoadingDialog(true);
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null
                    && imageUrlListBean.getImageUrlBeans().size() > 0) {
                mBean.setBackground(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                mView.showForumBackground(mBean.getBackground());
                checkRequiredFields();
            }
            mView.dismissLoadingDialog();
        }
    }

    private void onPhotoHeadResult(Intent data) {
        if (mView != null && data != null) {
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            // Only the first picked photo is used. It is cropped to a square as wide as the
            // screen, the crop is written to a new cameraPath in the big-image cache directory,
            // and the result returns as request 130.
            if (null != list && list.size() > 0) {
                String fileName = CameraUtils.getIntance().getCameraName();
                cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + fileName + ".jpg";
                CameraUtils.getIntance().startPhotoZoom(
                        new File(list.get(0)),
                        Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtils.widthPixels,
                        ScreenUtils.widthPixels,
                        (Activity) mView.getContext(), 130);
            }
        }
    }

    private void onPhotoEditHeadResult(int resultCode) {
        // Runs only when the crop returned RESULT_OK. The cropped file is uploaded, and the first
        // returned path becomes the logo. An empty path shows the avatar error toast, and an empty
        // result list only closes the dialog.
        if (mView != null && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(cameraPath)) {
                mView.showLoadingDialog(true);
                List<String> list = new ArrayList<>();
                list.add(cameraPath);
                new TrendsUploadUtil().uploadToSiyuanCloud(list, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> result) {
                        if (mView != null) {
                            if (result != null && result.size() > 0) {
                                String path = result.get(0);
                                if (!TextUtils.isEmpty(path) && mBean != null) {
                                    mBean.setForumLogo(path);
                                    mView.showForumAvatar(path);
                                    checkRequiredFields();
                                } else {
                                    mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                                }
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String serial, List<String> result) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getString(R.string.common_000_001));
                        }
                    }

                    // Only prints the stack trace; the view is not updated on this path.
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    private void onPhotoBackgroundResult(Intent data) {
        // cameraPath is replaced even when no photo was picked. The crop then uses the same square
        // size as the logo and returns as request 131.
        if (data != null) {
            ArrayList<String> list =
                    (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            String fileName = CameraUtils.getIntance().getCameraName();
            cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + fileName + ".jpg";
            if (null != list && list.size() > 0) {
                CameraUtils.getIntance().startPhotoZoom(
                        new File(list.get(0)),
                        Uri.fromFile(new File(cameraPath)),
                        CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                        ScreenUtils.widthPixels,
                        ScreenUtils.widthPixels,
                        (Activity) mView.getContext(), 131);
            }
        }
    }

    private void onPhotoEditBackgroundResult(int resultCode) {
        // Uploads the cropped background when the crop returned RESULT_OK. The first returned path
        // becomes the background without an emptiness check. An empty result list shows the
        // background error toast.
        if (resultCode == Activity.RESULT_OK && mView != null) {
            mView.showLoadingDialog(true);
            if (!TextUtils.isEmpty(cameraPath)) {
                List<String> list = new ArrayList<>();
                list.add(cameraPath);
                new TrendsUploadUtil().uploadToSiyuanCloud(list, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> result) {
                        if (mView != null) {
                            if (result != null && result.size() > 0) {
                                String path = result.get(0);
                                mBean.setBackground(path);
                                mView.showForumBackground(path);
                                checkRequiredFields();
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.create_forum_change_background_error));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String serial, List<String> result) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    private void onSetCategoryResult(int resultCode, Intent data) {
        // The returned newType is stored as is, so a missing extra makes bbsType null and
        // checkRequiredFields then disables the button.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String newType = data.getStringExtra("newType");
            mBean.setBbsType(newType);
            checkRequiredFields();
        }
    }

    private void onSetJoinModeResult(int resultCode, Intent data) {
        // The join mode and its label change only when a non-empty enrollType comes back; the
        // button state is rechecked either way.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String enrollType = data.getStringExtra("enrollType");
            if(!TextUtils.isEmpty(enrollType)){
                mBean.setEnrollType(enrollType);
                mView.showForumMode(getJoinModeName(enrollType));
            }
            checkRequiredFields();
        }
    }

    private void onSelectCardResult(int resultCode, Intent data) {
        // Stores the chosen card's feed id. A cancelled chooser, or one that returns no card,
        // finishes this activity, so the form is never used without a card.
        if (resultCode == Activity.RESULT_OK && data != null) {
            TNPFeed tnpFeed = (TNPFeed) data.getSerializableExtra("choose_one_card");
            if (null != tnpFeed) {
                mBean.setCardFeedId(tnpFeed.getFeedId());
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public String getJoinModeName(String mode) {
        String name = "";
        if ("0".equals(mode)) {
            name = mView.getContext().getResources().getString(R.string.exchange_mode_open);
        } else if ("1".equals(mode)) {
            name = mView.getContext().getResources().getString(R.string.exchange_mode_apply);
        } else if ("2".equals(mode)) {
            name = mView.getContext().getResources().getString(R.string.exchange_mode_privacy);
        }
        return name;
    }

    @Override
    public void onSelectCategory(String category) {
        if (mCategoryList != null && mCategoryList.size() > 0) {
            for (TNPSpreadCategory bean : mCategoryList) {
                if (bean.getName().equals(category)) {
                    mBean.setBbsType(bean.getCategoryId() + "@" + category);
                    checkRequiredFields();
                    break;
                }
            }
        }
    }

    @Override
    public void onJoinMode() {
        if (mView != null) {
            // Opens the join-mode chooser with the current enrollType selected; the result returns
            // as request 106.
            openGroupAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                    mBean.getEnrollType(), 106);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        cameraPath = null;
        openGroupAssist = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void clearData() {
        // After 500 ms on ThreadPool, the form fields are reset and the join mode returns to "0",
        // then the view is refreshed on the UI thread. The card id and groupFeedId are kept.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mBean.setBbsType("");
                    mBean.setBackground("");
                    mBean.setForumLogo("");
                    mBean.setForumName("");
                    mBean.setForumSubTitle("");
                    mBean.setEnrollType("0");
                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.setViewData(mBean);
                            // Rebuilds the names from the stored list; this gives null if
                            // categories were never loaded.
                            mView.showForumCategory(getCategoryNameList(mCategoryList));
                        }
                    });
                }
            }
        }, 500);
    }

}
