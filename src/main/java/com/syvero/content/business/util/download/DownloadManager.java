/*
 * Runs file downloads as RxJava 2 pipelines keyed by URL, so one URL is not downloaded twice at
 * once. A download reserves its URL in a shared map, fetches the content length, resolves the
 * target file name, then streams the body to disk while emitting progress on the main thread. Each
 * map entry starts as a null reservation, is replaced by the live OkHttp Call, and is removed on
 * finish or by cancel, which also aborts the Call.
 */
package com.syvero.content.business.util.download;

import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.content.business.util.download.bean.DownloadInfo;
import com.syvero.content.business.util.download.interfaces.ADownLoadObserver;
import com.syvero.content.business.util.download.utils.DownLoadInfoUtils;
import com.syvero.content.business.util.download.utils.DownRequestUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class DownloadManager {
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();
    /**
     * Every access locks on this map; a null value means the URL is reserved but its request is
     * not built yet.
     */
    private HashMap<String, Call> downCalls;//用来存放各个下载的请求
    private DownRequestUtils downRequestUtils;
    private DownLoadInfoUtils downLoadInfoUtils;

    public static DownloadManager getInstance() {

        // Loops until an instance is published: if another thread wins the compareAndSet, the
        // instance built here is discarded and the next pass returns the winner's.
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }

            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private DownloadManager() {
        downCalls = new HashMap<>();
        downRequestUtils = new DownRequestUtils();
        downLoadInfoUtils = new DownLoadInfoUtils();
    }

    /**
     * breakPointed is passed negated to getRealFileName, whose resulting progress becomes the
     * Range start and decides whether the file is appended to.
     */
    public void download(final String dirPath, final String url, final boolean breakPointed, final ADownLoadObserver downLoadObserver) {
        // A directory that cannot be made fails the call at once on the caller's thread, before
        // any scheduler is involved.
        if (!ContentFileUtil.judeAndMakeDir(dirPath)) {
            if (downLoadObserver != null) {
                downLoadObserver.onError(new Throwable("file is not dir"));
            }
            return;
        }

        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) {
                        // Filters out a URL that is already reserved or registered, reserving it
                        // otherwise; the Observable then completes empty, so the observer only
                        // sees onComplete for a duplicate request.
                        synchronized (downCalls) {
                            if (downCalls.containsKey(s)) {
                                return false;//已在下载队列中的不再下载
                            }
                            downCalls.put(s, null);
                            return true;
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(String url) {
                        // Runs on an io thread because of subscribeOn; getContentLength blocks on
                        // a request and yields -1 when the length is unknown or the request fails,
                        // which leaves the Range end open.
                        return Observable.just(downLoadInfoUtils.createDownInfo(url, downRequestUtils.getContentLength(url)));
                    }
                })
                .map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) {
                        return downLoadInfoUtils.getRealFileName(dirPath, downloadInfo, !breakPointed);
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) {
                        return Observable.create(new DownloadSubscribe(downloadInfo, dirPath));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(downLoadObserver);
    }

    public void cancel(String url) {
        // Aborting the Call makes the running transfer fail through onException, so the observer
        // gets onError; removing the entry frees the URL. A URL only reserved has no Call yet, so
        // just its entry goes.
        synchronized (downCalls) {
            Call call = downCalls.get(url);
            if (call != null) {
                call.cancel();//取消
            }
            boolean isExists = downCalls.containsKey(url);//移除队列
            if (isExists) {
                downCalls.remove(url);
            }
        }
    }


    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo downloadInfo;
        private String storeAddress;


        public DownloadSubscribe(DownloadInfo downloadInfo, String storeAddress) {
            this.downloadInfo = downloadInfo;
            this.storeAddress = storeAddress;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> observableEmitter) {
            //在这里转接
            execute(observableEmitter);
        }

        /**
         * Runs synchronously on the subscribing io thread, since requestDownLoad blocks until the
         * body is read or fails.
         */
        private void execute(final ObservableEmitter<DownloadInfo> e) {
            final String url = downloadInfo.getUrl();
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            long contentLength = downloadInfo.getTotal();//文件的总长度
            // Emits the starting state before any network work; the same DownloadInfo object is
            // then mutated and re-emitted on each update.
            e.onNext(downloadInfo);
            File outputFile = new File(storeAddress, downloadInfo.getFileName());
            downRequestUtils.requestDownLoad(url, downloadLength, contentLength, outputFile, new DownRequestUtils.ResponseCallBack() {
                @Override
                public void prelude(Call call) {
                    // prelude runs before the request executes, so cancel can reach this Call
                    // while it connects.
                    synchronized (downCalls) {
                        downCalls.put(url, call);//call 添加到下载队列
                    }
                }

                @Override
                public void onProgress(long progress) {
                    // progress is the absolute byte count, earlier part included, e.g. resuming at
                    // 1000 and reading 2048 reports 3048.
                    downloadInfo.setProgress(progress);
                    e.onNext(downloadInfo);
                }

                @Override
                public void onFinish() {
                    synchronized (downCalls) {
                        downCalls.remove(url);
                    }
                    e.onComplete();
                }

                @Override
                public void onException(Throwable throwable) {
                    e.onError(throwable);
                }
            });
        }

    }

    public interface TempDownloadCallback {
        void onSuccess(File file);

        void onFail(Throwable t);

        void onUpdate(double progress);
    }

}
