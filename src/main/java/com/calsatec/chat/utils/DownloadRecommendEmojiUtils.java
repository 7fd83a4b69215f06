/*
 * Downloads emoji packs through MessageModel and reports their progress and outcome to a caller's
 * Handler as Messages tagged with the NOTIC_/NOTICE_/REFRESH_ codes. mIsDownloadingPackIds is the
 * shared state: a pack id is added when a download starts, removed on success, failure or cancel,
 * and checked before each progress report, so progress for a pack that is no longer listed is
 * dropped. cancelDownloadEmoji removes the id first and then asks MessageModel to stop.
 * rebuildShopFaceToTagEmoji turns shop entries into EmojiItem values; getRecommendEmojiList only
 * logs the outcome of its request.
 */
package com.calsatec.chat.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.widgets.TextProgressBar;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :下载推荐表情
 */

public class DownloadRecommendEmojiUtils {
    private static final String TAG = DownloadRecommendEmojiUtils.class.getSimpleName();

    /**
     * Message codes for the handler. Progress, fail and cancel messages carry the TextProgressBar
     * in obj, and progress messages also carry the total in arg1 and the current amount in arg2.
     */
    public static final int NOTIC_DOWN_EMOJI_PROGRESS = 1;
    public static final int NOTICE_DOWN_EMJOI_FAIL = 2;
    public static final int NOTICE_DOWN_EMJOI_CANCEL = 3;
    public static final int REFRESH_EMOJI = 4;

    /**
     * A list, not a set: starting the same pack twice adds it twice, and each removal takes out
     * only one occurrence.
     */
    private List<String> mIsDownloadingPackIds = new ArrayList<>();

    public DownloadRecommendEmojiUtils() {

    }

    /**
     * 清空下载列表
     */
    public void clearDownloadingPackIdList() {
        if (mIsDownloadingPackIds != null) {
            mIsDownloadingPackIds.clear();
        }
    }

    /**
     * 是否正在下载表情
     */
    public boolean isEmojiDownloading(String packId) {
        if (mIsDownloadingPackIds != null) {
            return mIsDownloadingPackIds.contains(packId);
        }
        return false;
    }

    /**
     * 下载热门表情
     */
    public void downloadEmojiDetail(final TextProgressBar progressBar,final String packId, String zipUrl, final Handler handler) {
        // An empty pack id or URL starts nothing and sends no message.
        if (TextUtils.isEmpty(packId) || TextUtils.isEmpty(zipUrl))
            return;
        mIsDownloadingPackIds.add(packId);
        if (handler != null) {
            // This is always true right after the add, so whenever a handler is given an initial
            // progress message goes out with total 100 and current 1, before any bytes arrive.
            if (mIsDownloadingPackIds.contains(packId)) {
                Message msg = Message.obtain();
                msg.what = NOTIC_DOWN_EMOJI_PROGRESS;
                msg.obj = progressBar;
                msg.arg1 = 100;
                msg.arg2 = 1;
                handler.sendMessage(msg);
            }
        }

        MessageModel.getInstance().downLoadFaceBagWithZipCancelAllowed(packId, zipUrl, new SimpleDownloadCallback() {
            @Override
            public void postDownloadProgress(long totalSize, long currentSize) {
                // The membership test lets cancelDownloadEmoji silence later progress callbacks by
                // removing the id first.
                if (handler != null && mIsDownloadingPackIds.contains(packId)) {
                    Message msg = Message.obtain();
                    msg.what = NOTIC_DOWN_EMOJI_PROGRESS;
                    msg.obj = progressBar;
                    // Sizes are narrowed to int, so values above Integer.MAX_VALUE wrap.
                    msg.arg1 = (int) totalSize;
                    msg.arg2 = (int) currentSize;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void postSuccess(File localFile) {
                // packId is a String, so this is remove(Object) and takes out the first matching
                // entry.
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message message = Message.obtain();
                    // The refresh message carries "-1" instead of a progress bar; the same "-1" is
                    // the tag pack id that rebuildShopFaceToTagEmoji assigns.
                    message.obj = "-1";
                    message.what = REFRESH_EMOJI;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void postFail(File file, int errorCode) {
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = NOTICE_DOWN_EMJOI_FAIL;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void postCancel(File file) {
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = NOTICE_DOWN_EMJOI_CANCEL;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 取消下载当面表情
     */
    public void cancelDownloadEmoji(TextProgressBar progressBar,String packId, String zipUrl, Handler handler) {
        // Logs the index of the pack, which is -1 when it is not listed as downloading.
        IMLog.log_i(TAG,
                "cancel download:" + mIsDownloadingPackIds.indexOf(packId));
        if (mIsDownloadingPackIds.contains(packId)) {
            if (mIsDownloadingPackIds.indexOf(packId) >= 0)
                mIsDownloadingPackIds.remove(mIsDownloadingPackIds.indexOf(packId));
        }
        // The cancel message is sent whether or not the pack was listed, and handler must be
        // non-null here because, unlike in downloadEmojiDetail, it is not checked.
        MessageModel.getInstance().cancelDownLoad(packId, zipUrl);
        Message message = Message.obtain();
        message.obj = progressBar;
        message.what = NOTICE_DOWN_EMJOI_CANCEL;
        handler.sendMessage(message);
    }

    /**
     * 获取推荐表情列表
     */
    public void getRecommendEmojiList() {
        // The returned list is only logged and is not passed to rebuildShopFaceToTagEmoji or
        // stored.
        MessageModel.getInstance().getRecommendFaceBagList(new Resolve<List<TNPFaceShopOutputForm>>() {
            @Override
            public void call(List<TNPFaceShopOutputForm> result) {
                IMLog.log_i(TAG,"getRecommendEmoji Success！");
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_i(TAG,
                        "getRecommendEmoji.Exception:" + e.getMessage());
            }
        });

    }

    /**
     * Returns null for null input and otherwise a new list that keeps only non-null entries whose
     * status is not 1 and whose recommend flag is 1. For example, entries with (status 0,
     * recommend 1), (status 1, recommend 1) and (status 0, recommend 0) yield a single EmojiItem,
     * from the first.
     */
    private List<EmojiItem> rebuildShopFaceToTagEmoji(List<TNPFaceShopOutputForm> result) {
        if (result == null)
            return null;

        List<EmojiItem> itemEmojis = new ArrayList<EmojiItem>();
            for (TNPFaceShopOutputForm bean : result) {
                if (bean == null) {
                    continue;
                }
                 if (bean.getStatus() != 1) {
                    if(bean.getRecommend()==1){
                        EmojiItem itemEmoji = new EmojiItem();

                        // The picture URL fills both the icon URL and the icon fields.
                        itemEmoji.setEmojiIconUrl(bean.getPicUrl());
                        itemEmoji.setEmojiIcon(bean.getPicUrl());
                        itemEmoji.setEmojiDesc(bean.getName());
                        itemEmoji.setEmojiPackId(bean.getFaceBagId());
                        itemEmoji.setTagPackId("-1");
                        itemEmoji.setZipId(bean.getZipId());
                        itemEmoji.setZipUrl(bean.getZipUrl());

                        itemEmojis.add(itemEmoji);
                    }
                }
        }

        return itemEmojis;
    }
}
