/*
 * Acts as the outer presenter for a chat screen, turning input-panel actions into outgoing
 * messages. Text, pictures, camera shots, videos, voice clips, chosen files, collections,
 * recommendations and red packets all go through the shared MessageSender. The resulting
 * CTNMessage lists go to the InnerChatPresenter via sendChatMsgToFragment. Most actions start an
 * activity, permission request or dialog, and resume later in onActivityResult,
 * onPermissionGranted, sendChatMsg or onFragmentResult, matched by request code. setInnerPresenter
 * must run before sending, because messages reach the screen only through that inner presenter.
 * After onDestroyPresenter the view and sender are gone.
 */
package com.calsatec.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.email.t.message.R;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.utils.AppPanelHelper;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.syvero.toon.photo.gallery.entity.MediaInfo;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.FileUtils;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatContract;
import com.calsatec.chat.interfaces.InnerChatPresenter;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatConfig;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.chat.view.ChatChooseFileFragment;
import com.calsatec.chat.view.ChatGroupFragment;
import com.calsatec.chat.view.ChatGroupNoticeFragment;
import com.calsatec.chat.view.ChatRebotFragment;
import com.calsatec.chat.view.ChatSingleFragment;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps work that does not depend on chat type here and forwards the rest to mChatPresenter. Most
 * methods do nothing in that part when mChatPresenter is null.
 */
public class ChatPresenter implements ChatContract.Presenter {
    private static final String TAG = ChatPresenter.class.getSimpleName();
    /**
     * Dereferenced by most methods without a null check, so it must stay set until
     * onDestroyPresenter.
     */
    private ChatContract.View mView;
    /**
     * Created in the constructor and released, then set to null, by unRegisterEmojiReceiver.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * A MsgConstants chat type. It selects the fragment in addChatFragment and the name lookup in
     * onSendAppRequest, and it is passed to the recommend, collection and red packet screens.
     */
    private int mChatType;
    /**
     * The same instance is handed to the inner presenter in setInnerPresenter, so both sides build
     * messages with one sender.
     */
    private MessageSender mMessageSender;
    /**
     * Set only through setInnerPresenter. It is the only route by which sent messages reach the
     * chat list.
     */
    private InnerChatPresenter mChatPresenter;
    private String mCameraName;
    private String mCameraDir;
    /**
     * The last photo target built by takePic. saveInstanceState and onRestoreInstanceState keep it
     * across activity recreation under the key "camera_path".
     */
    private String mCameraPath;
    /**
     * Each of these request codes is passed to the activity or dialog that an action opens, and is
     * matched again in onActivityResult or sendChatMsg. The gallery uses the literal 1 and the
     * camera uses 2 instead of constants.
     */
    private final static int RECOMMEND_REQUEST = 1000;
    private final static int LOCATION_REQUEST = 1001;
    private final static int COLLECTION_REQUEST = 1002;
    private final static int INFO_REQUEST = 1003;
    private final static int ADDRESS_REQUEST = 1004;
    /**
     * Passed to showTipImgDialog for a pasted image, and matched in sendChatMsg to send that
     * image.
     */
    private final static int COPY_PICTURE = 999;
    private final static int CHAT_FILE_REQUEST = 1007;
    private final static int CHAT_RED_PACKAGE_REQUEST = 1008;
    private final static int CHAT_VIDEO_REQUEST = 1009;
    /**
     * Holds the path of the most recent successful voice recording.
     */
    private String mVoiceName = "";

    /**
     * The inner presenter is not known yet here. Callers attach it later with setInnerPresenter.
     */
    public ChatPresenter(ChatContract.View view, int chatType) {
        this.mView = view;
        this.mChatType = chatType;
        mMessageSender = new MessageSender();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Subscriptions are released before the references are dropped. After this, methods that
        // reach mView or mMessageSender are not to be called.
        unRegisterEmojiReceiver();
        mView = null;
        mMessageSender = null;
        mChatPresenter = null;
    }

    @Override
    public boolean onBackPress(int requestCode) {
        // Returns true only when the inner presenter reports that it handled back and requestCode
        // is 0; in that case the main activity is opened. For example, if the inner presenter
        // handles back with requestCode 1, the result is still false.
        if (mView.getContext() != null && mChatPresenter != null) {
            if (mChatPresenter.onBackPress()) {
                if(requestCode == 0){
                    MessageModel.getInstance().openMainActivity(mView.getContext());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAvatarClick() {
        // An empty own tmail, or one starting with "a", is logged and ignored. Otherwise the
        // detail screen opens with the own tmail as both arguments. This needs the inner presenter
        // to be set.
        if (TextUtils.isEmpty(mChatPresenter.getMyTmail()) ||
                mChatPresenter.getMyTmail().startsWith("a")) {
            IMLog.log_d(TAG, "onAvatarClick mMyTmail = " + mChatPresenter.getMyTmail());
            return;
        }
        MessageModel.getInstance().openTmailDetailActivity((Activity)mView.getContext(), mChatPresenter.getMyTmail(),
                mChatPresenter.getMyTmail(), "");
    }

    @Override
    public void onVideoRequest() {
        try {
            // The SD card is checked before any permission. The && short-circuits, so when the
            // camera is missing only the camera is requested and audio is not checked. Granting
            // the camera later resumes in onPermissionGranted with code 2, which then checks
            // audio.
            if (!FileUtils.checkSDCard()) {
                mView.showTextViewPrompt("SD 不存在！");
                return;
            }
            if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                //具备摄像头和录音权限，展示摄像头和录音界面
                mView.showVideoView();
            }
        } catch (Exception e) {
            // This also catches the IllegalArgumentException that hasPermission throws when no
            // fragment is current.
            IMLog.log_e(TAG, "recordVideo is failed:" + e);
        }
    }

    @Override
    public boolean hasPermission(String... perms) {
        // Permission requests go through the current fragment, so without one this throws rather
        // than returning false.
        if (mView.getCurFragment() == null) {
            throw new IllegalArgumentException("is not allow request permission");
        }
        BaseTitleFragment fragment = mView.getCurFragment();
        boolean isH = fragment.hasPermission(perms);
        // When any permission is missing, all the given ones are requested and false is returned
        // at once. The outcome arrives later in onPermissionGranted or onPermissionDenied, which
        // resume the action.
        if (!isH) {
            fragment.requestPermissions(perms);
        }
        return isH;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // A null or empty list is ignored. Each granted permission is handled in list order. Code
        // 2 belongs to the video flow and code 3 to taking a photo.
        if (perms == null || perms.size() <= 0) {
            return;
        }
        int size = perms.size();
        for (int i = 0; i < size; i++) {
            switch (perms.get(i)) {
                case Manifest.permission.CAMERA:
                    if (requestCode == 2) {
                        // The video view needs both permissions. For example, with code 2 and only
                        // CAMERA granted, this call requests RECORD_AUDIO and shows nothing until
                        // that grant comes back through the RECORD_AUDIO case.
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            //具备摄像头和录音权限，展示摄像头和录音界面
                            mView.showVideoView();
                        }
                        // The break ends the code-2 path so the code-3 check below never runs for
                        // it.
                        break;
                    }
                    if (requestCode == 3) {
                        takePic();
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    if (requestCode == 2) {
                        if (hasPermission(Manifest.permission.CAMERA)) {
                            //具备摄像头和录音权限，展示摄像头和录音界面
                            mView.showVideoView();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Shows one prompt for each denied permission. Code 1 means voice recording, 2 means
        // video, and 3 means photo. Storage denials show their prompt whatever the code.
        if (perms == null || perms.size() <= 0) {
            return;
        }
        int size = perms.size();
        for (int i = 0; i < size; i++) {
            switch (perms.get(i)) {
                case Manifest.permission.RECORD_AUDIO:
                    if (requestCode == 1) {
                        mView.showTextViewPrompt(
                                mView.getContext().getString(R.string.record_fail_check_permission));
                    } else if (requestCode == 2) {
                        mView.showTextViewPrompt(
                                mView.getContext()
                                        .getString(R.string.camera_record_fail_check_permission));
                    }
                    break;
                case Manifest.permission.CAMERA:
                    if (requestCode == 3) {
                        mView.showTextViewPrompt(
                                mView.getContext().getString(R.string.camera_fail_check_permission));
                    } else if (requestCode == 2) {
                        // For a video denial, the panel's picture or camera selection is cleared
                        // as well as showing the prompt.
                        mView.clearPicturOrCameraSelectStatus();
                        mView.showTextViewPrompt(
                                mView.getContext()
                                        .getString(R.string.camera_record_fail_check_permission));
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    mView.showTextViewPrompt(mView.getContext().getString(R.string.chat_phone_storage_permission));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Only a non-empty path is written, so a restore after nothing was saved leaves
        // mCameraPath unchanged.
        if (outState != null && !TextUtils.isEmpty(mCameraPath)) {
            outState.putString("camera_path", mCameraPath);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String temp_path = savedInstanceState.getString("camera_path");
            if (!TextUtils.isEmpty(temp_path)) {
                mCameraPath = temp_path;
            }
        }
    }

    @Override
    public void downLoadEmoji() {
        // Both steps are delegated to the MessageModel singleton: the default emoji set is updated
        // first, then emojis are downloaded.
        MessageModel.getInstance().upDefaultEmoji();
        MessageModel.getInstance().downloadEmoji();
    }

    @Override
    public void addCommonDefaultEmoji() {
        MessageModel.getInstance().addCommonDefaultEmojis();
    }

    @Override
    public void onQuickSendPic(String path) {
        // Sends the file as a local image with no big-image path, width and height 0 and original
        // false. This is the same form used for a camera shot in onActivityResult.
        List<CTNMessage> chatMessageBeans = mMessageSender.sendImg(path, null, 0, 0, false);
        sendChatMsgToFragment(chatMessageBeans);
    }

    @Override
    public void OnChoosePic(boolean isPhoto) {
        if (isPhoto) {
            // Storage access is needed to browse media. The gallery opens with request code 1,
            // which is handled in onActivityResult case 1. It allows up to 9 items and includes
            // videos limited to ChatConfig.VIDEO_MAX_TIME.
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                GalleryConfig galleryConfig = new GalleryConfig.Build()
                        .setAnimation(R.anim.push_left_in, R.anim.out_left_out)
                        .setLimitPickPhoto(9)
                        .setSinglePhoto(false)
                        .setHasOriginalPic(true)
                        .setHasVideo(true)
                        .setMaxVideoTime(ChatConfig.VIDEO_MAX_TIME)
                        .setFilterMimeTypes(new String[]{"image/gif"})
                        .setMaxImageSize(ChatConfig.IMG_SEND_LIMIT)
                        .build();
                galleryConfig.setTypeInclude(false);
                Activity activity = (Activity) mView.getContext();
                GalleryActivity.openActivity(activity, galleryConfig, 1);
            }
        } else {
            // Without the camera permission, the permission is requested and the photo resumes in
            // onPermissionGranted only for request code 3.
            if (hasPermission(Manifest.permission.CAMERA)) {
                takePic();
            }
        }
    }

    /**
     * Builds a fresh target for each shot so an earlier path is never reused. For example, camera
     * name "n" gives DIR_APP_CACHE_CAMERA + "/n.jpg".
     */
    private void takePic() {
        if (!TextUtils.isEmpty(mCameraName)) {
            mCameraName = null;
        }
        if (!TextUtils.isEmpty(mCameraDir)) {
            mCameraDir = null;
        }
        if (!TextUtils.isEmpty(mCameraPath)) {
            mCameraPath = null;
        }
        mCameraName = CameraUtils.getIntance().getCameraName();
        mCameraDir = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/" + mCameraName + ".jpg";
        // Request code 2 is the one onActivityResult handles with record_type 2 for photos.
        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath, (Activity) mView.getContext(), 2);
    }

    @Override
    public void onFunctionRequest(String talker, String myFeedId, TNPNoticeMenu bean) {
        // A null menu item is logged and ignored, and nothing happens unless the context is an
        // Activity. A non-empty URL takes precedence over the title.
        if (bean == null) {
            IMLog.log_i(TAG, "onFunctionRequest bean is null, return...");
            return;
        }
        if (mView.getContext() instanceof Activity) {
                Activity activity = (Activity) mView.getContext();
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    MessageModel.getInstance().openToonProtocal(activity, mChatPresenter.getMyTmail(), bean.getUrl(), null);
                } else if (!TextUtils.isEmpty(bean.getTitle())) {
                    // Titles are matched literally, and each one opens its screen with the
                    // matching request code. A title that matches no case opens nothing.
                    switch (bean.getTitle()) {
                        case "推荐": {
                            MessageModel.getInstance().openSendCard(activity, mChatType, mChatPresenter.getMyTmail(),
                                    talker, RECOMMEND_REQUEST);
                            break;
                        }
                        case "位置": {
                            MessageModel.getInstance().openLocationMapForAnim(activity, 4,
                                    R.anim.push_left_in, 0, 0, R.anim.out_left_out, LOCATION_REQUEST);
                            break;
                        }
                        case "收藏": {
                            String type = "1,2,3,4,5,6,8,9,10,11,13";
                            MessageModel.getInstance().openMyCollection(activity, type, mChatPresenter.getMyTmail(), talker, mChatType, COLLECTION_REQUEST,
                                    R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        }
                        case "常用信息": {
                            MessageModel.getInstance().openCommonInformationActivity(activity,
                                    1, INFO_REQUEST, R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        }
                        case "常用地址": {
                            MessageModel.getInstance().openCommonPositionActivity(activity,
                                    1, ADDRESS_REQUEST, R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        }
                        case "文件": {
                            // The key "CHOOSE_FILE_ACTION" brings the chosen files back through
                            // onFragmentResult.
                            MessageModel.getInstance().openSingleFragment(activity, null, "CHOOSE_FILE_ACTION",
                                    null, ChatChooseFileFragment.class);
                            break;
                        }
                        case "红包": {
                            MessageModel.getInstance().openLuckyMoneySendRedPacketActivity(activity,
                                    mChatType, CHAT_RED_PACKAGE_REQUEST, mChatPresenter.getMyTmail(), mChatPresenter.getTalkerTmail());
                            break;
                        }
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("more_type_name", bean.getTypeName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onSendGifFaceRequest(EmojiItem entity) {
        // The gif emoji becomes messages that are handed to the inner presenter like any other
        // send.
        List<CTNMessage> chatMessageBeans = mMessageSender.sendGif(entity);
        sendChatMsgToFragment(chatMessageBeans);
    }

    @Override
    public void onSendAppRequest(ItemApp app) {
        String name = "";

        // The name lookups act as a gate. A group chat needs a stored group with a non-empty name,
        // and any other chat type needs talker details with a nickname. Otherwise the method
        // returns without opening the app.
        switch (mChatType) {
            case MsgConstants.CHAT_GROUP_MSG: {
                TNPGroupChat groupChatInfoFromDB = new ChatGroupMemberModel().getGroupChatInfoFromDB(mChatPresenter.getTalkerTmail());
                if (groupChatInfoFromDB != null && !TextUtils.isEmpty(groupChatInfoFromDB.getGroupName())) {
                    name = groupChatInfoFromDB.getGroupName();
                } else {
                    return;
                }
                break;
            }
            default: {
                TmailDetail tnpFeed = DataProvider.getTmailDetail(mChatPresenter.getTalkerTmail());
                if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getNickname())) {
                    name = tnpFeed.getNickname();
                } else {
                    return;
                }
                break;
            }
        }
        // Apps whose action type is 1000 are not opened through the panel helper.
        if (app.getEntity().getActionType().intValue() != 1000) {
            AppPanelHelper.getInstance().openInputPanelApp((Activity)mView.getContext(),
                    app.getEntity(), mChatPresenter.getMyTmail(), mChatPresenter.getTalkerTmail());
        }

    }

    @Override
    public boolean onSendTextRequest(String content) {
        // Empty text sends nothing but still returns true. Over 2048 characters, a toast is shown
        // and false is returned. For example, 2049 characters are refused and 2048 are sent.
        if (!TextUtils.isEmpty(content)) {
            if(content.length() > 2048){
                Toast.makeText(mView.getContext(),
                        mView.getContext().getString(R.string.string_length_too_long), Toast.LENGTH_LONG).show();
                return false;
            }
            if (mChatPresenter != null) {
                // Members mentioned with @ are attached to the message, then cleared so they do
                // not carry over into the next one.
                List<CTNMessage> chatMessageBeans = mMessageSender.sendText(content, mChatPresenter.getChatAtMembers());
                sendChatMsgToFragment(chatMessageBeans);
                mChatPresenter.clearChatAtMembers();
            } else {
                List<CTNMessage> chatMessageBeans = mMessageSender.sendText(content);
                sendChatMsgToFragment(chatMessageBeans);
            }
        }
        return true;
    }

    @Override
    public void onTagChanged(int tag) {
        if (mChatPresenter != null) {
            mChatPresenter.onTagChanged(tag);
        }
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        //检测编辑框中是否含有文件路径
        handleEdit(editable.toString());
    }

    /**
     * Runs only when the whole edit text is the path of an existing file, such as a pasted image
     * path. Blank or whitespace-only text is skipped.
     */
    private void handleEdit(String content) {
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())){
            boolean isFile = new File(content).isFile();
            if(isFile){
                String controlBarText = mView.getControlBarText();
                // The path is cut out of the control bar text. For example, a bar holding just the
                // path becomes empty, and the file is offered as an image instead.
                if(!TextUtils.isEmpty(controlBarText) && controlBarText.contains(content)){
                    mView.clearControlBarText();
                    mView.setControlBarText(controlBarText.replace(content, ""));
                }
                String localImgUrl = null;
                String bigImgUrl = null;
                // A path under the compressed-image cache is treated as the big image. Any other
                // path is treated as the local image.
                if(content.contains(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_COMPRESS)){
                    bigImgUrl = content;
                }else {
                    localImgUrl = content;
                }
                onChatEditCopy(localImgUrl, bigImgUrl);
            }
        }
    }

    @Override
    public void onChatEditCopy(String localImgUrl, String bigImgUrl) {
        // The local path is preferred over the big one, and only a path whose file exists is used.
        // If neither exists, a prompt is shown and no dialog appears.
        CommonBody.ImageBody imageInfo = new CommonBody.ImageBody();
        boolean flag = false;
        if (!TextUtils.isEmpty(localImgUrl) && new File(localImgUrl).exists()) {
            imageInfo.setImagePath(localImgUrl);
            flag = true;
        } else if (!TextUtils.isEmpty(bigImgUrl) && new File(bigImgUrl).exists()) {
            imageInfo.setBigImagePath(bigImgUrl);
            flag = true;
        }
        if (!flag) {
            //图片不存在，不显示弹框
            mView.showTextViewPrompt(mView.getContext().getString(R.string.message_img_not_exist));
            return;
        }
        // The size is read from bigImgUrl whenever that is non-empty, otherwise from localImgUrl.
        // It is stored as width then height.
        int[] size = ChatUtils.getInstance().getImageSize(TextUtils.isEmpty(bigImgUrl) ? localImgUrl : bigImgUrl);
        imageInfo.setW(size[0]);
        imageInfo.setH(size[1]);
        // The dialog carries COPY_PICTURE, the code that sendChatMsg matches to send this
        // ImageBody.
        mView.showTipImgDialog(COPY_PICTURE, imageInfo);
    }

    @Override
    public void onChatAtMember() {
        if (mChatPresenter != null) {
            mChatPresenter.onChatAtMember();
        }
    }

    @Override
    public void addChatFragment() {
        // Adds one fragment for each known chat type. Any other value adds nothing.
        switch (mChatType) {
            case MsgConstants.CHAT_SINGLE_MSG:
                mView.addChatFragment(new ChatSingleFragment());
                break;
            case MsgConstants.CHAT_GROUP_MSG:
                mView.addChatFragment(new ChatGroupFragment());
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                mView.addChatFragment(new ChatRebotFragment());
                break;
            case MsgConstants.GROUP_NOTIFICATION_MSG: {
                mView.addChatFragment(new ChatGroupNoticeFragment());
                break;
            }
        }
    }

    /**
     * Changes only later decisions, such as the next addChatFragment or onSendAppRequest.
     */
    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    @Override
    public void sendChatMsg(int requestCode, Object bean) {
        List<CTNMessage> chatMessageBeans;
        switch (requestCode) {
            case COPY_PICTURE:
                if(bean instanceof CommonBody.ImageBody){
                    CommonBody.ImageBody imgBean = (CommonBody.ImageBody) bean;
                    chatMessageBeans = mMessageSender.sendImg(imgBean.getImagePath(),
                            imgBean.getBigImagePath(), imgBean.getW(), imgBean.getH(), imgBean.isOriginal());
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
            case CHAT_FILE_REQUEST:
                // The cast is unchecked. The bean is the file list that onFragmentResult passed to
                // showTitleDialog.
                chatMessageBeans = mMessageSender.sendFiles((List<CommonBody.FileBody>) bean);
                sendChatMsgToFragment(chatMessageBeans);
                break;
            case CHAT_RED_PACKAGE_REQUEST:
                if(bean instanceof BizBody.RichTextBody){
                    BizBody.RichTextBody richTextBean = (BizBody.RichTextBody) bean;
                    chatMessageBeans = mMessageSender.sendRichText(richTextBean);
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selection status is cleared for every result, whether successful or not.
        if (mView != null) {
            mView.clearPicturOrCameraSelectStatus();
        }
        try {
            // Code 2 is the camera activity. record_type 1 returns a video and record_type 2
            // returns a photo.
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    int record_type = data.getIntExtra("record_type", -1);
                    if (record_type == 1) {
                        String video_path = data.getStringExtra("video_path");
                        // A missing, absent or zero-length video file is rejected with a prompt.
                        // That return skips the inner presenter forwarding at the end.
                        if (TextUtils.isEmpty(video_path) || !new File(video_path).exists()
                                || new File(video_path).length() <= 0) {
                            mView.showTextViewPrompt(mView.getContext().getString(
                                    R.string.camera_record_fail_check_permission));
                            return;
                        }
                        int duration = data.getIntExtra("duration", 0);
                        int width = data.getIntExtra("width", 0);
                        int height = data.getIntExtra("height", 0);
                        sendChatMsgToFragment(mMessageSender.sendVideo(video_path, duration, width, height));
                    } else if (record_type == 2) {
                        String picturePath = data.getStringExtra("camera_path");
                        if (TextUtils.isEmpty(picturePath)) {
                            mView.showTextViewPrompt(
                                    mView.getContext().getString(R.string.chat_camera_take_fail));
                            return;
                        }

                        // The photo path comes from the result extra, not from mCameraPath. The
                        // scanner broadcast makes the new file visible to media apps before it is
                        // sent.
                        File file = new File(picturePath);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file));
                        mView.getContext().sendBroadcast(intent);
                        sendChatMsgToFragment(mMessageSender.sendImg(picturePath, null, 0, 0, false));
                    }
                }
            } else {
                // All other request codes need result data; without it only the inner presenter
                // sees the result.
                if (data != null) {
                    switch (requestCode) {
                        case 1: {
                            if (resultCode == Activity.RESULT_OK) {
                                boolean original = data.getBooleanExtra("IS_ORIGINAL", false);
                                ArrayList<MediaInfo> list = data.getParcelableArrayListExtra("MEDIA_INFO");
                                List<String> paths = new ArrayList<>();
                                if (list != null && list.size() > 0) {
                                    for (MediaInfo info : list) {
                                        // Only existing files with an image MIME type are sent as
                                        // pictures, all in one sendImgs call with the original
                                        // flag. Videos from the same list follow as files. For
                                        // example, 2 images and 1 video give one sendImgs call
                                        // with 2 paths and one sendFiles call.
                                        if (TextUtils.isEmpty(info.getPath()) || !new File(info.getPath()).exists()
                                                || TextUtils.isEmpty((info.getMimeType()))
                                                || !info.getMimeType().startsWith("image")) {
                                            continue;
                                        }
                                        paths.add(info.getPath());
                                    }

                                    if (paths.size() > 0) {
                                        sendChatMsgToFragment(mMessageSender.sendImgs(paths, original));
                                    }
                                    configAndSendVideos(list);
                                }
                            }
                            break;
                        }
                        case RECOMMEND_REQUEST: {
                            if (resultCode == Activity.RESULT_OK) {
                                int msgType = MsgConstants.MsgType.MSG_RECOMMEND;
                                String msgBody = data.getStringExtra("msgBody");
                                // The returned body is built into a recommendation message. A null
                                // build result sends nothing.
                                CTNMessage recommendBean = MsgUtils.buildCTNMessageByBody(msgType, msgBody);
                                if (recommendBean != null) {
                                    sendChatMsgToFragment(mMessageSender.sendMessage(recommendBean));
                                }
                            }
                            break;
                        }
                        case LOCATION_REQUEST: {
                            if (resultCode == 1500) {
                                Serializable bean = data.getSerializableExtra("mapLocationBean");
                            }
                            break;
                        }
                        case COLLECTION_REQUEST:
                            if (resultCode == Activity.RESULT_OK) {//1002
                                Serializable bean = data.getSerializableExtra("collectionBean");
                                // The bean's toString output is parsed as JSON for its objectType
                                // and content fields. Any parse or lookup error is logged and
                                // nothing is sent.
                                String beanJson = bean.toString();

                                try {
                                    JSONObject jsonObject =
                                            new JSONObject(beanJson);

                                    int objectType = Integer.parseInt(jsonObject.get("objectType").toString());
                                    String contentConvert = jsonObject.get("content").toString();
                                    CTNMessage bean1 = MsgUtils.buildCTNMessageByBody(objectType, contentConvert);
                                    if (bean1 != null) {
                                        sendChatMsgToFragment(mMessageSender.sendMessage(bean1));
                                    }

                                } catch (Exception e) {
                                    IMLog.log_e(TAG, "collection exception:" + e.toString());
                                }
                            }
                            break;
                        case INFO_REQUEST: {
                            if (resultCode == Activity.RESULT_OK) {
                                Serializable o = data.getSerializableExtra("commonInformationBean");
                            }
                            break;
                        }
                        case ADDRESS_REQUEST: {
                            if (resultCode == Activity.RESULT_OK) {
                                Serializable o = data.getSerializableExtra("tnpUserCommonLocations");
                            }
                            break;
                        }
                        case CHAT_RED_PACKAGE_REQUEST: {
                            if (resultCode == Activity.RESULT_OK) {
                                Serializable o = data.getSerializableExtra("resultPacketParam");
                                // Only a RichTextBody result is sent. Any other payload is
                                // ignored.
                                if(o instanceof BizBody.RichTextBody){
                                    BizBody.RichTextBody richTextBody = (BizBody.RichTextBody) o;
                                    sendChatMsgToFragment(mMessageSender.sendRichText(richTextBody));
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures in any branch are logged here so the inner presenter still receives the
            // result below.
            IMLog.log_e(TAG, e, "chat activity result is failed");
        }
        // Every result reaches the inner presenter except the two early returns in the camera
        // branch.
        if (mChatPresenter != null) {
            mChatPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds file bodies only for entries whose MIME type starts with "video", and sends them all
     * in one sendFiles call.
     */
    private void configAndSendVideos(List<MediaInfo> list) {
        List<CommonBody.FileBody> videos = new ArrayList<CommonBody.FileBody>();
        for (MediaInfo info : list) {
            if (info.getMimeType() != null
                    && info.getMimeType().startsWith("video")) {
                CommonBody.FileBody videoBean = new CommonBody.FileBody();
                videoBean.setLocalPath(info.getPath());
                // Rotation of 90 or 270 swaps the dimensions. For example, a 1920x1080 clip at
                // rotation 90 is stored as width 1080 and height 1920.
                boolean isSwap = (info.getRotation() == 90 ||
                        info.getRotation() == 270);
                videoBean.setVideoPicWidth(isSwap ? info.getHeight() : info.getWidth());
                videoBean.setVideoPicHeight(isSwap ? info.getWidth() : info.getHeight());
                videoBean.setSize(info.getSize());
                videoBean.setFormat(info.getMimeType());
                videoBean.setDesc(info.getTitle());
                videos.add(videoBean);
            }
        }
        if (videos.size() > 0) {
            List<CTNMessage> temp = mMessageSender.sendFiles(videos);
            sendChatMsgToFragment(temp);
        }
    }

    @Override
    public void onNormalIconClick() {
        if (mChatPresenter != null) {
            mChatPresenter.onNormalIconClick();
        }
    }

    /**
     * This is the single hand-off point for built messages. With no inner presenter, the list is
     * not passed on.
     */
    private void sendChatMsgToFragment(List<CTNMessage> chatMessageBeans) {
        if (mChatPresenter != null) {
            mChatPresenter.sendChatMsgs(chatMessageBeans);
        }
    }

    @Override
    public void startVoiceRecord() {
        // Playback is stopped before recording starts.
        if (mChatPresenter != null) {
            mChatPresenter.stopAudio();
            mChatPresenter.startSoundRecording();
        }
    }

    @Override
    public void stopVoiceRecord() {
        if (mChatPresenter != null) {
            mChatPresenter.stopSoundRecording();
        }
    }

    @Override
    public void onVoiceRecordSuccess(String path, long time) {
        // The duration is narrowed from long to int for the sender.
        this.mVoiceName = path;
        List<CTNMessage> chatMessageBeans = mMessageSender.sendVoice(this.mVoiceName, (int) time);
        sendChatMsgToFragment(chatMessageBeans);
    }

    @Override
    public void onVoiceRecordFail(int errorCode) {
        // Error codes -1 and -2 show a prompt. Other codes are ignored.
        switch (errorCode){
            case -1: {
                mView.showTextViewPrompt("无SD卡");
                break;
            }
            case -2: {
                mView.showTextViewPrompt("录制失败");
                break;
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Object bean) {
        // Results with an empty key are ignored entirely.
        if (!TextUtils.isEmpty(requestKey)) {
            switch (requestKey) {
                case "CHOOSE_FILE_ACTION":
                    // A null file list returns early and skips the inner presenter forwarding.
                    if (bean != null) {
                        List<CommonBody.FileBody> chatFileBeans = (List<CommonBody.FileBody>) bean;
                        // On a mobile network, the files wait for the confirmation dialog, which
                        // carries CHAT_FILE_REQUEST into sendChatMsg. Otherwise they are sent at
                        // once.
                        if (NetWorkUtils.isMOBILE(mView.getContext())) {
                            mView.showTitleDialog(mView.getContext().getString(R.string.chat_flow_tips),
                                    mView.getContext().getString(R.string.chat_no_wifi_tips),
                                    mView.getContext().getString(R.string.cancel),
                                    mView.getContext().getString(R.string.chat_continue),
                                    CHAT_FILE_REQUEST, chatFileBeans);
                            break;
                        } else {
                            //发送文件
                            sendChatMsgToFragment(mMessageSender.sendFiles(chatFileBeans));
                        }
                    } else {
                        return;
                    }
                    break;
            }

            // Every non-empty key, including a handled file choice, is also passed to the inner
            // presenter.
            if (mChatPresenter != null) {
                mChatPresenter.onFragmentResult(requestKey, bean);
            }
        }
    }

    @Override
    public void setOnPause() {
        if (mChatPresenter != null) {
            mChatPresenter.setOnPause();
        }
    }

    @Override
    public void setInnerPresenter(InnerChatPresenter innerPresenter) {
        this.mChatPresenter = innerPresenter;
        // The inner presenter is given the shared sender. Passing null just detaches it.
        if (mChatPresenter != null) {
            mChatPresenter.setChatMessageSender(mMessageSender);
        }
    }

    private void unRegisterEmojiReceiver() {
        if (mSubscriptions != null) {
            // Setting the field to null makes a second call do nothing.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

}
