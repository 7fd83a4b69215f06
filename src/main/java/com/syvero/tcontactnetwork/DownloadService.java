/*
 * Downloads files through a lazily created singleton CoreService with 60-second connect and read
 * timeouts, exposing each download as an RxJava Observable of a (MetaBean, data) pair. The
 * single-file method enqueues one request whose callback emits the result or an error and ties
 * unsubscription to call cancellation. The multi-file method spreads distinct URLs over a few
 * ThreadPool workers that pull indices from a shared counter, blocks on a latch until every
 * request has reported, then emits a map of URL to callback data with a full, partial or failed
 * status.
 */
package com.syvero.tcontactnetwork;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tcontactnetwork.builder.FileGetBuilder;
import com.syvero.tcontactnetwork.builder.RequestBuilder;
import com.syvero.tcontactnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.tcontactnetwork.callback.FileUnZipServiceCallback;
import com.syvero.tcontactnetwork.config.NetWorkConfig;
import com.syvero.tcontactnetwork.response.MetaBean;
import com.syvero.tcontactnetwork.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * DownloadService
 *
 */
public class DownloadService extends EmptyService {

  /**
   * volatile so the double-checked locking in getInstance publishes a fully constructed instance.
   */
  private static volatile DownloadService mInstance;

  private DownloadService(CoreService coreService) {
    super(coreService);
    if (mInstance != null) {
      throw new IllegalArgumentException("Single instance error!");
    }
  }

  public static DownloadService getInstance() {
    if (mInstance == null) {
      synchronized (DownloadService.class) {
        if (mInstance == null) {
          // Write timeout is not set, so it keeps the Builder default of 15 seconds.
          final CoreService client = new CoreService.Builder()
            .connectTimeOut(60)
            .readTimeOut(60)
            .build();
          mInstance = new DownloadService(client);
        }
      }
    }
    return mInstance;
  }

  /**
   * 请求下载
   *
   * @param domain 域
   * @param url 路径
   * @param storePath 本地地址
   * @return Map<url, unzip_folder_path>
   */
  public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequest(final String domain,
      final String url, final String storePath) {
    // Nothing is requested until subscription; each subscriber runs this on an io thread and gets
    // its own request.
    return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
          @Override
          public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
            RequestBuilder requestBuilder = fileGet().storePath(storePath)
              .domain(domain)
              .url(url)
              .callback(new FileUnZipServiceCallback<>(
                  new EmptyTCardServiceCallback<String>() {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                      // A success emits the pair and completes; both failure paths emit an error
                      // carrying the reported code and message.
                      Pair<MetaBean, Object> pair = new Pair<>(meta, data);
                      next(emitter, pair);
                    }

                    @Override
                    public void onDataFailed(MetaBean meta) {
                      next(emitter, meta.getCode(), meta.getMessage());
                    }

                    @Override
                    public void error(int code, String msg) {
                      next(emitter, code, msg);
                    }
                  }
              ));

            // Tags the builder before build() so the tag travels with the request; unsubscribing
            // then cancels the matching call.
            autoCancelNetRequest(requestBuilder, emitter);
            mCoreService.enqueue(requestBuilder.build());
          }

        }, AsyncEmitter.BackpressureMode.BUFFER)
        .subscribeOn(Schedulers.io());
  }

  public Observable<Pair<MetaBean, Object>> addGetDownloadFileRequests(final String domain,
      final List<String> urls, final String storePath) {
    // Invalid input returns null instead of an Observable, so callers must check before
    // subscribing.
    if (urls == null || urls.isEmpty() || TextUtils.isEmpty(storePath)) {
      return null;
    }
    // duplicate urls are requested only once
    final int requestCount = new HashSet<String>(urls).size();
    // requestCount is also the latch size. Example: urls [a, b, a] give requestCount 2, so
    // threadNum is min(DEFAULT_CORE_THREAD, 2) and never exceeds the number of distinct URLs.
    final int threadNum = Math.min(NetWorkConfig.DEFAULT_CORE_THREAD, requestCount);
    // defer builds fresh counters and a fresh latch per subscription, so resubscribing starts from
    // index 0 with a full count.
    return Observable.defer(new Func0<Observable<Pair<MetaBean, Object>>>() {
      @Override
      public Observable<Pair<MetaBean, Object>> call() {
    final AtomicInteger atomicIndexCount = new AtomicInteger(0);
    final AtomicInteger atomicSuccessCount = new AtomicInteger(0);
    final CountDownLatch countDownLatchRequest = new CountDownLatch(requestCount);
    return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
          @Override
          public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
            // Callbacks may finish on different threads, hence a concurrent map.
            final Map<String, String> results = new ConcurrentHashMap<>();
            // Same distinct set as requestCount, so list size equals the latch count; order
            // follows the HashSet, not the input.
            processRequest(new ArrayList<String>(new HashSet<String>(urls)), results);
            try {
              // Blocks this io thread until each distinct URL has counted down once, whichever way
              // it ended.
              countDownLatchRequest.await();
              int successRequest = atomicSuccessCount.get();
              // Example with 3 distinct URLs: 3 successes emit "download success!", 1 or 2 emit
              // "partial download success!" with only those URLs in the map, and 0 emits an error
              // with code -1.
              if (successRequest == requestCount) {
                MetaBean mb = new MetaBean(0, "download success!");
                next(emitter, new Pair<MetaBean, Object>(mb, results));
              } else if (successRequest > 0 && successRequest < requestCount) {
                MetaBean mb = new MetaBean(0, "partial download success!");
                next(emitter, new Pair<MetaBean, Object>(mb, results));
              } else {
                next(emitter, -1, "All download request is Fail!");
              }
            } catch (Exception e) {
              // An interrupted wait or any other exception is reported as total failure.
              next(emitter, -1, "All download request is Fail!");
              Log.e("DownloadService", "addGetDownloadFileRequests: " + e.getMessage());
            }
          }

          private void processRequest(final List<String> newUrls, final Map<String, String> results) {
            // Each worker claims the next index atomically via getAndAdd, so each URL is requested
            // once and a worker stops once the index passes the list end.
            for (int i = 0; i < threadNum; i++) {
              ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                  while (true) {
                    int index = atomicIndexCount.getAndAdd(1);
                    if (index >= newUrls.size()) {
                      return;
                    }
                    final String url = newUrls.get(index);
                    RequestBuilder requestBuilder = fileGet().storePath(storePath)
                        .domain(domain)
                        .url(url)
                        .callback(new FileUnZipServiceCallback<>(
                            new EmptyTCardServiceCallback<String>() {
                              @Override
                              public void callBackSuccess(MetaBean meta, Object data) {
                                atomicSuccessCount.addAndGet(1);
                                // The success count and the map are updated before the latch is
                                // counted down, so the waiter sees this result when it wakes.
                                results.put(url, (String)data);
                                countDownLatchRequest.countDown();
                              }

                              @Override
                              public void onDataFailed(MetaBean meta) {
                                // Failures count down without touching the success count, so they
                                // only lower the status chosen after the wait.
                                countDownLatchRequest.countDown();
                              }

                              @Override
                              public void error(int code, String msg) {
                                countDownLatchRequest.countDown();
                              }
                            }
                        ));

                    // enqueue only schedules the call, so a worker claims its next URL without
                    // waiting; the latch, not the workers, tracks completion.
                    mCoreService.enqueue(requestBuilder.build());
                  }
                }
              });
            }
          }

        }, AsyncEmitter.BackpressureMode.BUFFER);
      }
    }).subscribeOn(Schedulers.io());
  }

  private FileGetBuilder fileGet() {
    return new FileGetBuilder();
  }
}
