/*
 * Copies a list of files into the app's backup folder on an io thread and reports the outcome on
 * the main thread. Each copy is named from a caller prefix and the MD5 of its source path, and the
 * batch succeeds only when every path was copied.
 */
package com.syvero.content.business.util.file;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.business.network.EncryptUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContentBackCupFileUtils {

    private ContentBackCupFileUtils() {
    }

    private static volatile ContentBackCupFileUtils mContentBackCupFileUtils;

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static ContentBackCupFileUtils getInstance() {
        if (mContentBackCupFileUtils == null) {
            synchronized (ContentBackCupFileUtils.class) {
                if (mContentBackCupFileUtils == null) {
                    mContentBackCupFileUtils = new ContentBackCupFileUtils();
                }
            }
        }
        return mContentBackCupFileUtils;
    }


    public void backCupFiles(final Context mContext, final List<String> filePaths, final String fileNamePrefix, final BackcupFileInterface backcupFileInterface) {
        // A null or empty list returns without calling any callback, not even startBackcup.
        if (filePaths == null || filePaths.size() < 1) {
            return;
        }
        Observable
                .create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        // Called on the io thread, since subscribeOn moves this whole block there.
                        backcupFileInterface.startBackcup();
                        List<String> data = new ArrayList<>();
                        for (String path : filePaths) {
                            // The same source path gives the same name, so backing a file up again
                            // overwrites its earlier copy; a copy that fails returns null and is
                            // skipped.
                            String newFilePath = SDCardHelper.fileChannelCopy(path, fileNamePrefix + "_" + EncryptUtil.getMD5String(path), mContext);
                            if (!TextUtils.isEmpty(newFilePath)) {
                                data.add(newFilePath);
                            }
                        }
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> data) {
                        // Compares copied count with requested count, e.g. 3 paths with one failed
                        // copy gives 2 and reports an error.
                        if (data != null && data.size() == filePaths.size()) {
                            backcupFileInterface.onSuccess(data);
                        } else {
                            backcupFileInterface.onError("存储异常");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown inside the copy loop, including from startBackcup,
                        // ends here with the same message.
                        backcupFileInterface.onError("存储异常");
                    }
                });
    }

    public interface BackcupFileInterface {
        void startBackcup();

        void onSuccess(List<String> data);

        void onError(String error);
    }
}
