/*
 * Downloads a face bag for offline use. It fetches the bag's detail on an IO thread, then on the
 * main thread sorts the faces by sequence and converts them into one group bean and a list of
 * detail beans. It clears any earlier extraction folder and zip, downloads the zip, unzips it and
 * replaces the bag's stored group and details. Every outcome ends in exactly one postSuccess or
 * postFail on the optional callback, apart from progress reports.
 */
package com.calsatec.emoji.util;

import com.syvero.tutils.FileUtils;
import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.FaceShopProvider;
import com.calsatec.emoji.bean.FaceDetail;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.configs.EmojiConfig;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadEmojiUtil {



    private static final String TAG = DownloadEmojiUtil.class
            .getSimpleName();

    public void downloadEmoji() {

    }
    public void sendEmojiBroadCastReceiver(int status){

    }

    /**
     * faceBagId must be numeric: Integer.valueOf throws NumberFormatException on the calling
     * thread before anything is subscribed.
     */
    public void downLoadFaceBagWithZipCancelAllowed(final String faceBagId, final String zipUrl, final SimpleDownloadCallback callback) {
        //step1：根据下载的faceid获取相关的详情的内容
        EmojiModel.getInstance().getFaceBagDetail(Integer.valueOf(faceBagId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFaceDetailOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.postFail(null, -1);
                        }
                    }

                    @Override
                    public void onNext(TNPFaceDetailOutputForm faceDetail) {
                        // A missing detail or an empty face list fails with (null, -1), the same
                        // result as a network error.
                        if (faceDetail == null) {
                            if (callback != null) {
                                callback.postFail(null, -1);
                            }
                            return;
                        }
                        List<FaceDetail> faceDetailList = faceDetail.getFaceResultList();

                        if (faceDetailList == null || faceDetailList.isEmpty()) {
                            if (callback != null) {
                                callback.postFail(null, -1);
                            }
                            return;
                        }
                        //表情包明细
                        Collections.sort(faceDetailList, new Comparator<FaceDetail>() {
                            @Override
                            public int compare(FaceDetail msg1, FaceDetail msg2) {
                                return msg1.getSequence() > msg2.getSequence() ? 1 :
                                        (msg1.getSequence() < msg2.getSequence() ? -1 : 0);
                            }
                        });

                        CTNExpressionModel emojiGroup = EmojiBeanUtils.faceDetail2EmojiGroup(faceDetail);

                        List<CTNExpressionDetail> faceDetailBeanList = new ArrayList<CTNExpressionDetail>();
                        for (FaceDetail detail : faceDetailList) {
                            CTNExpressionDetail expressionDetail = EmojiBeanUtils.faceDetail2EmojiDetail(detail);
                            // faceDetail2EmojiDetail returns null only for a null entry, so null
                            // faces are dropped and the others keep their sorted order.
                            if (expressionDetail != null) {
                                faceDetailBeanList.add(expressionDetail);
                            }
                        }

                        downLoadFaceBagWithCancel(Integer.valueOf(faceBagId), zipUrl, emojiGroup, faceDetailBeanList, callback);
                    }
                });
    }

    /**
     * Runs after the detail is known. It removes old files so the new zip and its extraction start
     * fresh, downloads the zip, and does the unzip and database work in the success callback.
     */
    private void downLoadFaceBagWithCancel(final int faceId, final String zipUrl, final CTNExpressionModel emojiGroup, final List<CTNExpressionDetail> faceDetailBeanList, final SimpleDownloadCallback callback) {


        // Extraction folder for this bag, deleted with all its contents so files from an earlier
        // download do not stay mixed with the new ones.
        File face_zip_file = new File(EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + faceId);
        //1.清除原有的face的zip 包文件夹
        if (face_zip_file.exists()) {
            FileUtils.deleteAllFiles(face_zip_file);
        }
        // The zip is saved as "<faceId>.zip" under EMOJI_ZIP_PATH; an old copy is deleted first.
        File face_detail_zip_file = new File(EmojiConfig.EMOJI_ZIP_PATH + File.separator + faceId + ".zip");

        if(face_detail_zip_file.exists()){
            FileUtils.delete(face_detail_zip_file);
        }

        // HttpCallback posts every onCall method through ThreadPool.getMainHandler(), so the unzip
        // and database writes below run on that handler's thread.
        ICloudManager.getInstance().downLoadFile(zipUrl, face_detail_zip_file.getAbsolutePath(), new HttpCallback() {
            @Override
            protected void onCallSuccess(String s) {

                try{
                    String detail_path = EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + faceId;
                    // Unzips the file the model reports for this id into the extraction folder;
                    // any exception from here through the database writes ends in postFail.
                    EmojiZIPUtils.upZipFile(EmojiModel.getInstance().getStorePathByFaceId(faceId + ""), detail_path);
                    //解压成功保存相关的信息,更新数据库
                    if (emojiGroup != null && faceDetailBeanList != null && !faceDetailBeanList.isEmpty()) {
                        emojiGroup.setIsDownload(1);
                        EmojiModel.getInstance().addOrUpdateEmojiGroup(emojiGroup); //插入表情包
                        EmojiModel.getInstance().deleteDetailByFaceBagId(faceId); //删除详情表情包
                        EmojiModel.getInstance().addOrUpdateDetail(faceDetailBeanList); //插入详情表情包
                        //更新推荐列表中的下载状态
                        EmojiModel.getInstance().updateRecommend(emojiGroup.getFaceBagId(), emojiGroup.getIsDownload());
                    }

                    //解压后删除zip 文件
                    try {
                        EmojiModel.getInstance().getStorePathByFaceId(faceId + "").delete();
                    } catch (Exception e) {
                        IMLog.log_e(TAG, "face zip file delete failed");
                    }
                }catch (Exception e) {
                    IMLog.log_e(FaceShopProvider.class.getSimpleName(), e, "face un zip failed");
                    if(callback != null){
                        callback.postFail(null, -1);
                    }
                    // Returning here keeps postSuccess from running after a failure was reported.
                    return;
                }
                if (callback != null) {
                    callback.postSuccess(EmojiModel.getInstance().getStorePathByFaceId(faceId + ""));
                }
            }

            @Override
            protected void onCallError(int i, String s) {
                if(callback != null){
                    // The HTTP error code and message are not passed on; the callback always gets
                    // the store path and -1.
                    callback.postFail(EmojiModel.getInstance().getStorePathByFaceId(faceId + ""), -1);
                }
            }

            @Override
            protected void onCallProgress(int i) {
                if(callback != null){
                    // Passes the constant 100 and the raw progress value from the download.
                    callback.postDownloadProgress(100l, i);
                }
            }
        });

    }


}
