/*
 * Lists local video files and tracks which ones the user picks. getVideoFiles asks the model for
 * mp4, 3gpp and QuickTime files off the main thread and hands them to the view. chooseVideo
 * toggles a file between status -2 and 2, reading its pixel size and checking the size and count
 * limits before it selects, then refreshes the row and sends the file on RxBus.
 */
package com.calsatec.chat.presenter;

import android.media.MediaMetadataRetriever;

import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.ChatVideoFileContact;
import com.calsatec.chat.model.ChatVideoFileModel;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatVideoFilePresenter implements ChatVideoFileContact.Presenter {
    private ChatVideoFileContact.View mView;
    private ChatVideoFileContact.Model mModel;


    public ChatVideoFilePresenter(ChatVideoFileContact.View view) {
        mView = view;
        mModel = new ChatVideoFileModel();
    }

    @Override
    public void getVideoFiles() {
        if (mView != null) {
            // The subscription is not kept, so destroy does not cancel it; onNext checks for a
            // closed view, and errors are dropped without notice.
            mModel.getVideoFiles(mView.getContext(), "video/mp4", "video/3gpp", "video/quicktime")
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CommonBody.FileBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<CommonBody.FileBody> fileInfos) {
                            if (mView != null) {
                                mView.showVideoFiles(fileInfos);
                            }
                        }
                    });
        }
    }

    @Override
    public void chooseVideo(CommonBody.FileBody bean, int position) {
        if (bean != null) {
            // Status -2 means not chosen; any other status is treated as chosen and reset to -2.
            boolean isUnchoose = bean.getStatus() == -2 ? true : false;
            if (isUnchoose) {
                //处理视频宽高
                setVideoInfo(bean);
                // 698351616 bytes is 666 × 1024 × 1024, matching the toast; a file of exactly that
                // size is rejected.
                if (bean.getSize() >= 698351616L) {
                    ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                    return;
                }
                // The view decides the count limit; it is checked only when adding, never when
                // removing.
                if (mView.isOverSendLimit()) {
                    ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                    return;
                }
                bean.setStatus(2);
            } else {
                bean.setStatus(-2);
            }
            // Rejected choices returned above, so only real status changes reach the row refresh
            // and the broadcast.
            mView.refreshItem(bean, position);
            RxBus.getInstance().send(bean);
        }
    }


    /**
     * A missing metadata entry is read as 0.
     */
    private void setVideoInfo(CommonBody.FileBody bean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(bean.getLocalPath());
        int height = parseMetadata(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int width = parseMetadata(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int rotationDegrees = parseMetadata(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // Swaps for quarter-turn rotation: a 1920×1080 stream with rotation 90 is stored as width
        // 1080, height 1920.
        if (rotationDegrees == 90 || rotationDegrees == 270)
        {
            bean.setVideoPicWidth(height);
            bean.setVideoPicHeight(width);
        }
        else
        {
            bean.setVideoPicWidth(width);
            bean.setVideoPicHeight(height);
        }
    }

    private static int parseMetadata(String value) {
        // A non-numeric value throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
