/*
 * Builds QR codes for a group or for a single tmail and shows them on the view. It also fills in
 * the avatar and title, and saves a snapshot of a view as a JPEG. Group info is read synchronously
 * from the model. Tmail detail and QR rendering return through callbacks that push their results
 * into the view. The QR text is a URL prefix followed by JSON, built in getGroupQrCode or
 * getTmailQrCode and handed to MessageModel for rendering. Saving draws the view into a bitmap,
 * writes it under the app cache camera directory and asks the media scanner to index it, while
 * onDestroyPresenter releases the view and model.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupQrCodeContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatGroupQrCodeModel;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupQrCodePresenter implements ChatGroupQrCodeContract.Presenter {
    private String TAG = ChatGroupQrCodePresenter.class.getName();
    private ChatGroupQrCodeContract.View mChatGroupQrCodeView;
    /**
     * Activity used for resource strings in toasts and for sending the media scan broadcast.
     */
    private Activity mContext;
    private ChatGroupQrCodeContract.Model mChatGroupQrCodeModel;

    public ChatGroupQrCodePresenter(Activity chatgroup, ChatGroupQrCodeContract.View chatGroupQrCodeView) {
        mContext = chatgroup;
        mChatGroupQrCodeView = chatGroupQrCodeView;
        mChatGroupQrCodeModel = new ChatGroupQrCodeModel();
    }

    @Override
    public void getChatGroupInfo(String groupTmail) {
        // Local lookup; when it returns null the view keeps whatever avatar and title it already
        // had.
        TNPGroupChat groupChat = mChatGroupQrCodeModel.getChatGroupInfo(groupTmail);
        if (groupChat != null) {
            mChatGroupQrCodeView.setAvartarImage(groupChat.getGroupChatHeadImage());
            mChatGroupQrCodeView.setTitle(groupChat.getGroupName());
        }
    }

    @Override
    public void getTmailInfo(String tmail) {
        // The reply is asynchronous, so onSuccess checks the view because onDestroyPresenter may
        // have cleared it before the reply arrives; on failure only a log line is written and the
        // view is left unchanged.
        TmailModel.getInstance().queryTmailDetail(tmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail response) {
                if (response != null && mChatGroupQrCodeView != null) {
                    mChatGroupQrCodeView.setAvartarImage(response.getAvatar());
                    mChatGroupQrCodeView.setTitle(response.getNickname());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                IMLog.log_i(TAG, "ChatGroupQrCodePresenter:get tmail detail error!");
            }
        });
    }

    @Override
    public void createChatGroupQrCode(String myTmail, String groupTmail) {
        // Both ids go into the payload, so if either is empty nothing is generated and the view
        // keeps its previous image.
        if (TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(groupTmail)) return;
        // The margin is dp2px(0), so no extra margin is added around the code; a null result
        // leaves the current image in place.
        MessageModel.getInstance().generateQRCodeDrawableWithMargin(getGroupQrCode(myTmail, groupTmail), ScreenUtil.dp2px(0),
                null, result -> {
                    if (result != null) {
                        mChatGroupQrCodeView.setQrCodeImage(result);
                    }
                });
    }

    @Override
    public void createTmailQrCode(String myTmail) {
        // An empty tmail skips generation entirely.
        if (TextUtils.isEmpty(myTmail)) return;
        MessageModel.getInstance().generateQRCodeDrawableWithMargin(getTmailQrCode(myTmail), ScreenUtil.dp2px(0),
                null, result -> {
                    if (result != null) {
                        mChatGroupQrCodeView.setQrCodeImage(result);
                    }
                });
    }

    /**
     * json转string
     */
    private String getTmailQrCode(String myTmail) {
        // The resulting text is this prefix directly followed by the JSON object holding tmailId
        // and toonType 100; a JSONException yields null, which is then passed on as the QR
        // content.
        String preQrcodeChatGroupMsg = "http://download.example/tmailDetail?";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tmailId", myTmail);
            jsonObject.put("toonType", 100);
            return preQrcodeChatGroupMsg + jsonObject.toString();
        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "QrCode json is error Exception");
            return null;
        }
    }

    @Override
    public void saveChatGroupQrCode(View view) {
        // The view must already be laid out, because Bitmap.createBitmap throws when the width or
        // height is zero; ARGB_8888 keeps the drawn pixels at full colour before JPEG compression.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        saveImageToGallery(bitmap);
    }

    @Override
    public void onDestroyPresenter() {
        mChatGroupQrCodeView = null;
        mChatGroupQrCodeModel = null;
    }

    /**
     * json转string
     */
    private String getGroupQrCode(String myFeedId, String mGroupId) {
        // The member count comes from the local database, so it reflects only members stored on
        // this device; a null list counts as 0, and for example three stored members give
        // groupMenBerCount 3.
        List<TNPGroupChatMember> mTextGroupMembers = new ChatGroupMemberModel().getChatGroupMembersFromDB(mGroupId);
        int mGroupMenBerCount = 0;
        if (mTextGroupMembers != null)
            mGroupMenBerCount = mTextGroupMembers.size();

        String preQrcodeChatGroupMsg = "http://download.example/joinGroup? ";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupTmail", mGroupId);
            jsonObject.put("groupMenBerCount", mGroupMenBerCount);
            jsonObject.put("tmailId", myFeedId);
            jsonObject.put("toonType", 100);
            return preQrcodeChatGroupMsg + jsonObject.toString();
        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "QrCode json is error Exception");
            return null;
        }
    }

    private void saveImageToGallery(Bitmap bmp) {
        // mkdir makes only the final directory and its result is not checked; if the folder is
        // missing, opening the stream below throws FileNotFoundException, which is logged.
        File appDir = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Without usable external storage the user gets a toast and nothing is written.
        if (!FileUtils.checkSDCard()) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.no_sdcard_space));
            return;
        }

        // Millisecond timestamp names keep successive saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; any exception while writing is logged, the
            // bitmap is recycled and the method returns before the success toast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            IMLog.log_e(TAG, e, "file not exist");
            bmp.recycle();
            return;
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "file translate is error");
            bmp.recycle();
            return;
        } finally {
            // Runs whenever the stream was opened; a close failure is only logged and does not
            // stop the success path that follows.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    IMLog.log_e(TAG, e, "fos close failed");
                }
            }
        }

        // The success toast and the media scan run only when writing succeeded, because the catch
        // blocks return early.
        ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.qrcode_save_success));
        //notify system gallery
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        // The snapshot bitmap is not used after the broadcast, so its memory is released here.
        bmp.recycle();
    }
}
