/*
 * Drives the emoji pack detail screen: it loads a pack and its stickers from local storage, or
 * from the network when the pack is not stored, and on request downloads, unzips and saves the
 * pack. Loading and downloading run on worker threads. Results reach the view through
 * runOnUiThread, an Rx main-thread observer, or messages posted to DetailHandler, which forwards
 * progress, completion and failure. mExpressionModel and mExpressionDetails are shared by the
 * load, preview and download paths, so a download saves whatever the last load put there.
 * onDestroyPresenter nulls the view, model and handler, and the callbacks check for a null view,
 * so late results are dropped.
 */
package com.calsatec.emoji.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.tutils.FileUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.R;
import com.calsatec.emoji.bean.FaceDetail;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.configs.EmojiConfig;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.contract.EmojiDetailContract;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.HttpCallback;
import com.calsatec.emoji.util.DownloadEmojiUtil;
import com.calsatec.emoji.util.EmojiBeanUtils;
import com.calsatec.emoji.util.EmojiZIPUtils;
import com.calsatec.emoji.util.ICloudManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmojiDetailPresenter implements EmojiDetailContract.Presenter{
    private static final String TAG = EmojiDetailPresenter.class.getSimpleName();
    /**
     * Message codes for DetailHandler: progress update, unzip and save finished, and download
     * failed.
     */
    private static final int NOTICEUPDATEPROGRESS = 0;
    private static final int NOTICEDOWNCOMPLETE = 1;
    private static final int NOTICE_DOWN_EMJOI_FAIL = 2;
    private EmojiDetailContract.View mView;
    private CompositeSubscription mSubscription;
    private EmojiDetailContract.Model mModel;
    private List<CTNExpressionDetail> mExpressionDetails;
    private CTNExpressionModel mExpressionModel;
    /**
     * Created in the constructor with the no-argument Handler constructor, so it delivers messages
     * on the Looper of the thread that builds the presenter.
     */
    private DetailHandler detailHandler;
    public EmojiDetailPresenter(EmojiDetailContract.View view){
        mView = view;
        mModel = EmojiModel.getInstance();
        detailHandler = new DetailHandler(mView);
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void loadData(final int faceBagId) {
        if(mView != null) {
            mView.showLoadingDialog(true);
            // A negative pack id is rejected after the loading dialog is already shown, so the
            // dialog is closed again before returning.
            if(faceBagId < 0){
                mView.dismissLoadingDialog();
                return;
            }
            // The database queries run on the shared pool to keep them off the calling thread;
            // view updates are posted back to the UI thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mExpressionModel = mModel.queryEmojimModelByPackId(faceBagId);
                    // 查找当前的表情详情
                    mExpressionDetails = mModel.queryEmojiDetailByPackId(faceBagId);
                    // 如果当前的表情组为空
                    if (mExpressionModel == null) {
                        // Details without a stored pack are discarded, so the network result is
                        // appended to an empty list rather than to stale rows.
                        if((mExpressionDetails != null) && (!mExpressionDetails.isEmpty())){
                             mExpressionDetails.clear();
                        }
                        // Called from the pool thread; the Rx chain moves the request onto the io
                        // scheduler and delivers the result on the main thread.
                        getDetailByNet(faceBagId);
                    }else {
                        ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.updateData(mExpressionModel,mExpressionDetails,mExpressionModel.getIsDownload());
                                mView.dismissLoadingDialog();
                            }
                        });
                    }

                }
            });
        }
    }

    // 网络请求
    private void getDetailByNet(final int faceBagId) {
        Subscription subscription = mModel.getFaceBagDetail(faceBagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFaceDetailOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets a null pack and a null list with download state
                        // 2, the same state given to packs built from a network result.
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                            mView.updateData(null, null, 2);
                        }
                    }

                    @Override
                    public void onNext(TNPFaceDetailOutputForm result) {
                        if(mView != null && result != null) {
                            List<FaceDetail> faceResultList = result.getFaceResultList();
                            // Non-empty lists are sorted in ascending sequence order before
                            // conversion, so sequences 3, 1, 2 are added as 1, 2, 3; equal
                            // sequences compare as 0 and keep their order.
                            if(faceResultList != null && (!faceResultList.isEmpty())) {
                                // 排序
                                Collections.sort(faceResultList, new Comparator<FaceDetail>() {
                                    @Override
                                    public int compare(FaceDetail msg1, FaceDetail msg2) {
                                        return msg1.getSequence() > msg2.getSequence() ? 1  : msg1.getSequence() < msg2.getSequence() ? -1 : 0;
                                    }
                                });
                                mExpressionModel = EmojiBeanUtils.faceDetail2EmojiGroup(result);
                                if (mExpressionModel != null) {
                                    // State 2 marks a pack built from the network response; it
                                    // becomes 1 only after a download is unzipped and saved.
                                    mExpressionModel.setIsDownload(2);
                                }
                                // The list is reused when loadData already created it, so the
                                // conversions below append to the cleared list.
                                if (mExpressionDetails == null) {
                                    mExpressionDetails = new ArrayList<>();
                                }
                                for(FaceDetail faceDetail:faceResultList){
                                    CTNExpressionDetail emojiDetail = EmojiBeanUtils.faceDetail2EmojiDetail(faceDetail);
                                    // Entries the converter returns as null are skipped, so the
                                    // list may be shorter than the response.
                                    if (emojiDetail != null) {
                                        mExpressionDetails.add(emojiDetail);
                                    }
                                }

                            }
                            // If faceResultList is empty, mExpressionModel may still be null here,
                            // and state 2 is then passed as on a failed load.
                            mView.updateData(mExpressionModel,mExpressionDetails,mExpressionModel != null ? mExpressionModel.getIsDownload() : 2);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // Kept in the composite so onDestroyPresenter can unsubscribe an in-flight request.
        mSubscription.add(subscription);
    }

    @Override
    public void openFacePreview(View view, MotionEvent motionEvent, int position) {
        // position must be a valid index into mExpressionDetails, since get is called before any
        // range check; a null entry makes the touch do nothing.
        if (mExpressionDetails != null && mExpressionDetails.get(position) != null) {
            int popBgPosition = EmojiConstants.FACE_POP_BG_CENTER;
            CTNExpressionDetail detail =  mExpressionDetails.get(position);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: // 触摸
                    mView.showFacePreview(view, popBgPosition, detail.getFaceBagId(), detail.getStaticFileName(), detail.getStaticPicUrl(), detail.getDynamicFileName(), detail.getDynamicPicUrl());
                    break;
                case MotionEvent.ACTION_MOVE: // 移动
                    break;
                // Cancel, up, outside and any other action close the preview, so it stays visible
                // only from a press until its release, while moves keep it open.
                case MotionEvent.ACTION_CANCEL: // 不是一个正常的手势抬起事件
                case MotionEvent.ACTION_UP: // 抬起
                case MotionEvent.ACTION_OUTSIDE:
                    mView.dismissFacePreview();
                    break;
                default:
                    mView.dismissFacePreview();
                    break;
            }
        }
    }

    @Override
    public void downLoadEmoji(final int faceBagId, final String zipUrl) {
        // An empty URL or a negative id fails at once: a toast is shown, and the failure message
        // makes the view call completeDownLoad with the download label.
        if (TextUtils.isEmpty(zipUrl) || faceBagId < 0) {
            IMLog.log_i(TAG, "zipUrl or packId is null");
            //表情下载失败
            if (mView != null) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
                Message msg = new Message();
                msg.what = NOTICE_DOWN_EMJOI_FAIL;
                if (detailHandler != null) {
                    detailHandler.sendMessage(msg);
                }
            }
            return;
        }

        // The cleanup and the start of the download run on the pool, so file deletion stays off
        // the calling thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File file=new File(EmojiConfig.EMOJI_DETAIL_UP_ZIP_PATH + faceBagId);
                if (file.exists()) {
                    FileUtils.deleteAllFilesSafely(file);
                }
                downLoadFaceBagWithZipCancelAllowed(faceBagId, zipUrl);
            }
        });
    }

    private void downLoadFaceBagWithZipCancelAllowed(final int faceBagId, String zipUrl) {
        // Any earlier unzip folder and zip file for this pack are removed first, so the new
        // download and extraction start from empty paths.
        File file=new File(EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + faceBagId);
        if (file.exists()) {
            FileUtils.deleteAllFiles(file);
        }
        // The zip is named after the pack id, so pack 12 downloads to 12.zip under EMOJI_ZIP_PATH.
        File zipFile = new File(EmojiConfig.EMOJI_ZIP_PATH + File.separator + faceBagId+".zip");
        if (zipFile.exists()) {
            FileUtils.delete(zipFile);
        }
        ICloudManager.getInstance().downLoadFile(zipUrl,zipFile.getAbsolutePath(),new  HttpCallback() {
            @Override
            protected void onCallSuccess(String content) {
                // Any exception from unzipping or saving lands in the catch below and is reported
                // as a failed download.
                try {
                    String upZipUrl = EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + faceBagId;
                    if (mModel != null && mView != null) {
                        // Extracts the zip at the model's store path for this pack into the
                        // per-pack unzip folder.
                        EmojiZIPUtils.upZipFile(mModel.getStorePathByFaceId(faceBagId + ""), upZipUrl);
                        if (mExpressionDetails != null) {
                            // The pack is marked downloaded before it is written, so the stored
                            // group and the recommend update both carry state 1.
                            mExpressionModel.setIsDownload(1);
                            // 添加表情包组
                            mModel.addOrUpdateEmojiGroup(mExpressionModel);
                            // 删除老的
                            mModel.deleteDetailByFaceBagId(faceBagId);
                            // 添加
                            mModel.addOrUpdateDetail(mExpressionDetails);
                            // 设置
                            mModel.updateRecommend(mExpressionModel.getFaceBagId(), mExpressionModel.getIsDownload());
                            // Announces the completed download with broadcast type 1.
                            sendEmojiBroadCastReceiver();
                        }
                        try {
                            // The zip is deleted after extraction; a failed delete is only logged
                            // and does not stop the completion message.
                            mModel.getStorePathByFaceId(faceBagId+"").delete();
                        }catch (Exception e) {
                            IMLog.log_e(TAG, "face zip file delete failed");
                        }
                        // 解压完成
                        Message msg = new Message();
                        msg.what = NOTICEDOWNCOMPLETE;
                        if (detailHandler != null) {
                            detailHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    IMLog.log_e(TAG, "face un zip failed");
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
                        Message msg = new Message();
                        msg.what = NOTICE_DOWN_EMJOI_FAIL;
                        if (detailHandler != null) {
                            detailHandler.sendMessage(msg);
                        }
                    }
                }

            }

            @Override
            protected void onCallError(int errorCode, String description) {
                if (mView != null) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
                    Message msg = new Message();
                    msg.what = NOTICE_DOWN_EMJOI_FAIL;
                    if (detailHandler != null) {
                        detailHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            protected void onCallProgress(int progress) {
                // Each progress report posts arg1 as the maximum, 100, and arg2 as the current
                // value, so a report of 40 becomes setProgressBar(100, 40).
                if (mView != null) {
                    Message msg = new Message();
                    msg.what = NOTICEUPDATEPROGRESS;
                    msg.arg1 = 100;
                    msg.arg2 = progress;
                    if (detailHandler != null) {
                        detailHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public void cancelDownLoad(String faceBagId,String url){
        // Cancellation is handed entirely to the model, which gets the pack id as a string
        // together with the URL.
        mModel.cancelDownLoad(faceBagId,url);
    }

    /**
     * 发送表情下载完成广播
     */
    private void sendEmojiBroadCastReceiver() {
        try {
            // Type 1 is the value sent after a download; the edit presenter sends 2 for its
            // changes.
            new DownloadEmojiUtil().sendEmojiBroadCastReceiver(1);
        }catch (Exception e) {
            //表情下载失败
            Message msg = new Message();
            msg.what = NOTICE_DOWN_EMJOI_FAIL;
            if (detailHandler != null) {
                detailHandler.sendMessage(msg);
            }
        }
    }
    @Override
    public void onDestroyPresenter() {
        // Clearing the list and nulling the fields makes later callbacks skip their work, since
        // each checks mView or detailHandler for null first.
        if(mExpressionDetails != null) {
            mExpressionDetails.clear();
            mExpressionDetails = null;
        }
        mExpressionModel = null;
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        detailHandler = null;
        mView = null;
        mModel = null;
    }

    private static class DetailHandler extends Handler {
        /**
         * The view is held weakly, so queued messages do not keep a finished screen in memory;
         * messages are ignored once the view is collected.
         */
        private WeakReference<EmojiDetailContract.View> reference;

        private DetailHandler(EmojiDetailContract.View  activity) {
            reference = new WeakReference<EmojiDetailContract.View>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(reference != null && reference.get() != null) {
                switch (msg.what) {
                    case NOTICEUPDATEPROGRESS:
                        reference.get().setProgressBar(msg.arg1, msg.arg2);
                        break;
                    case NOTICEDOWNCOMPLETE:
                        // Both outcomes call completeDownLoad: success passes the
                        // already-downloaded label and failure passes the download label.
                        reference.get().completeDownLoad(TAppManager.getContext().getString(R.string.face_already_download));
                        break;
                    case NOTICE_DOWN_EMJOI_FAIL:
                        reference.get().completeDownLoad(TAppManager.getContext().getString(R.string.face_download));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
