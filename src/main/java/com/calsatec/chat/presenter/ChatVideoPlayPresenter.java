/*
 * Drives the options menu and upload status for a chat video player screen, passing work to the
 * view contract, MessageModel, ChatAttachmentManager and RxBus. onMorePress pauses playback,
 * builds index-aligned label and color lists, and sends the chosen label to forwarding, external
 * preview or deletion. registerUploadListener stores a reference id and attaches one shared
 * callback, which relays transfer events to the view and re-registers itself on the main thread
 * after a cancel or failure; onDestroyPresenter detaches it by the stored id. The view's context
 * is cast to Activity and finished when deletion or an external preview goes ahead.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ContinueUpLoadEvent;
import com.calsatec.chat.contract.ChatVideoPlayContract;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatVideoPlayPresenter implements ChatVideoPlayContract.Presenter {

    private ChatVideoPlayContract.View mView;
    /**
     * Id from the latest registerUploadListener call, read again by unregisterUploadListener; it
     * is 0 until registration.
     */
    private int mUploadRefId;
    /**
     * Bound to the main looper, so continueRegister's posted work runs on the main thread after
     * the current callback returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ChatVideoPlayPresenter(ChatVideoPlayContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        unregisterUploadListener();
    }

    /**
     * With from equal to 100 and a non-null messageInfo the menu has three entries (send to
     * friend, open in other app, delete in red); otherwise it has only open in other app.
     * colorList gets one entry per label so it stays index-aligned with dataList.
     */
    @Override
    public void onMorePress(View targetView, final CommonBody.FileBody messageInfo, final String mimeType, final String collectionId, int from) {
        mView.pauseVideo();
        Context context = mView.getContext();
        final List<String> dataList = new ArrayList<>();
        final List<Integer> colorList = new ArrayList<>();
        if (100 == from && messageInfo != null) {
            dataList.add(mView.getContext().getResources().getString(R.string.chat_file_send_to_friend));
            colorList.add(0);
        }
        dataList.add(mView.getContext().getResources().getString(R.string.chat_file_open_other_app));
        colorList.add(0);
        if (100 == from && messageInfo != null) {//只有删除是红色
            dataList.add(context.getResources().getString(R.string.notice_delete));
            colorList.add(context.getResources().getColor(R.color.c14));
        }
        MessageModel.getInstance().showOperateDialog(mView.getContext(), dataList, colorList, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer position) {
                // A null or negative position is ignored, and no action runs.
                if (position == null || position < 0) {
                    return;
                }
                // The choice is matched by label text, not index, because indexes shift with the
                // menu size: position 0 is send to friend when from is 100 and messageInfo is
                // non-null, but open in other app otherwise.
                String content = dataList.get(position);
                if (mView.getContext().getResources().getString(R.string.chat_file_send_to_friend).equals(content)) {
                    //转发给好友
                    startToSendFriends(messageInfo);
                } else if (mView.getContext().getResources().getString(R.string.chat_file_open_other_app).equals(content)) {
                    //用其他软件打开
                    startFilePreview(messageInfo != null ? messageInfo.getLocalPath() : null, mimeType);
                } else if (mView.getContext().getResources().getString(R.string.notice_delete).equals(content)) {
                    doDeleteVideo(collectionId);
                }
            }
        });
    }

    @Override
    public void registerUploadListener(int uploadRefId) {
        mUploadRefId = uploadRefId;
        // The callback field is set by its initializer before the constructor body runs, so it is
        // never null here.
        ChatAttachmentManager.peekInstance().registerListener(mUploadRefId, callback);
    }

    /**
     * One instance serves every registration; each event is passed to the view with the id the
     * manager reports.
     */
    private FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int refId) {
            mView.onStartUpload(refId);
        }

        @Override
        public void onProgress(int reqId, long current, long total) {
            mView.onProgressUpload(reqId, current, total);
        }

        @Override
        public void onFinish(int reqId, String data) {
            mView.onFinishUpload(reqId, data);
        }

        @Override
        public void onCancel(int reqId) {
            mView.onCancelUpload(reqId);
            // Posting through mHandler makes the listener register again for this reqId after this
            // callback has returned, so later events for the same transfer still reach the view.
            continueRegister(reqId, callback);//取消后重新注册监听
        }

        @Override
        public void onFail(int reqId, int error, String text) {
            mView.onFailUpload(reqId);
            continueRegister(reqId, callback);//失败后重新注册监听
        }
    };

    /**
     * Uses the stored mUploadRefId, so it matches only the id from the most recent
     * registerUploadListener call.
     */
    public void unregisterUploadListener(){
        ChatAttachmentManager.peekInstance().unRegisterListener(mUploadRefId, callback);
    }

    private void continueRegister(final int referenceId,final FileTransferCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        });
    }

    @Override
    public void doReSendFileVideo(CTNMessage messageInfo) {
        // A null message is ignored; otherwise the message is wrapped in a ContinueUpLoadEvent and
        // sent on RxBus to whoever subscribes to that event type.
        if (null != messageInfo) {
            ContinueUpLoadEvent event = new ContinueUpLoadEvent();
            event.setMsgBean(messageInfo);
            RxBus.getInstance().send(event);
        }
    }

    private void doDeleteVideo(String collectionId) {
        // Without network a hint toast is shown and the screen stays open; no delete request is
        // made.
        if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
            ToastUtil.showVerboseToast(mView.getContext().getResources().getString(R.string.message_no_net_hint));
            return;
        }
        // The user id is read from shared preferences under the key "tuid" and passed with
        // collectionId to deleteCollection.
        String tUid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        // A failure shows an error toast; on success the returned Observable is subscribed on the
        // computation scheduler and observed on the main thread, with its value ignored. The
        // Activity is finished right after the request is issued, without waiting for either
        // outcome.
        MessageModel.getInstance().deleteCollection(tUid, collectionId, new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtil.showErrorToast(mView.getContext().getResources().getString(R.string.chat_file_delete_fail));
            }
        }, new Resolve<Observable<String>>() {
            @Override
            public void call(Observable<String> ob) {
                ob.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String aBoolean) {
                            }
                        });
            }
        });
        ((Activity) mView.getContext()).finish();
    }

    private void startToSendFriends(CommonBody.FileBody info) {
        // Wraps the file body as the content of a fresh CTNMessage so the relay fragment receives
        // a whole message.
        CTNMessage chatMessageBean = new TNMessage.Builder(new CTNMessage())
                .content(info)
                .build();
        Bundle bundle = new Bundle();
        // The relay fragment gets the message under "chatMsg" and the SHARE_RELAY mode under
        // "sendType".
        bundle.putSerializable("chatMsg", chatMessageBean);
        bundle.putSerializable("sendType", ChatRelayAndShareFragment.SendType.SHARE_RELAY);
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", bundle, ChatRelayAndShareFragment.class);
    }

    public void startFilePreview(String mFilePath, String mFileType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = mView.getContext();
        if (context == null) {
            IMLog.log_i("ChatVideoPlayPresenter", "startFilePreview -- > context is null");
            return;
        }
        // A null path and a path whose file no longer exists both end in the same not-found toast.
        if (mFilePath == null || !new File(mFilePath).exists()) {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(mFilePath);
        Uri uri;
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths; that case is caught and shown as the not-found toast.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一行表示对目标应用临时授权该Uri所代表的文件
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setDataAndType(uri, mFileType);
        // resolveActivity returns null when no installed app handles this Uri and MIME type; only
        // when one exists is the player finished and the viewer started, otherwise a cannot-open
        // toast is shown.
        ComponentName name = intent.resolveActivity(context.getPackageManager());
        if (name != null) {
            ((Activity)mView.getContext()).finish();
            context.startActivity(intent);
        } else {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }

}
