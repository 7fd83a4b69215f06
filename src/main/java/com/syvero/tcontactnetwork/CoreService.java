/*
 * Wraps one OkHttp client built from timeout, retry and logger settings and hands requests to it.
 * A Builder collects the settings and build() passes them to the constructor, which either makes a
 * fresh client on the shared ThreadPool executor or derives one from the client a Builder copied
 * out of an existing service. enqueue() gives each Request the client, and cancelCallByTag()
 * cancels queued and running calls whose request tag equals the given object.
 */
package com.syvero.tcontactnetwork;

import com.syvero.tcontactnetwork.config.NetWorkConfig;
import com.syvero.tcontactnetwork.interceptor.TNetLoggingInterceptor;
import com.syvero.tcontactnetwork.logger.ITNetworkLogger;
import com.syvero.tcontactnetwork.logger.TNetworkLogger;
import com.syvero.tcontactnetwork.request.Request;
import com.syvero.tcontactnetwork.utils.ThreadPool;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 核心类
 */
public final class CoreService {

  private static final String TAG = "OkHttp";

  /**
   * Built once in the constructor by one of the two assembly methods; enqueue and cancelCallByTag
   * both go through it.
   */
  private OkHttpClient mClient;

  private long mConnectTimeOut;
  private long mReadTimeOut;
  private boolean mRetryOnConnectionFailure;
  private long mWriteTimeOut;
  private ITNetworkLogger mLogger;
  private int mCoreThreadCount;

  CoreService(Builder builder) {
    this.mConnectTimeOut = builder.mConnectTimeOut;
    this.mReadTimeOut = builder.mReadTimeOut;
    this.mRetryOnConnectionFailure = builder.mRetryOnConnectionFailure;
    this.mWriteTimeOut = builder.mWriteTimeOut;
    this.mLogger = builder.mLogger;
    this.mCoreThreadCount = builder.mCoreThreadCount;

    // A Builder from newClient carries the previous client, so that case derives from it instead
    // of starting from scratch.
    if (builder.mClient == null) {
      getCertificatesClient();
    } else {
      newCertificatesClient(builder);
    }
  }

  /**
   * 组装通讯通道
   *
   * @param builder
   */
  private void newCertificatesClient(Builder builder) {
    // newBuilder() keeps the existing client's configuration, including its dispatcher and
    // interceptors; only the timeouts, retry flag and logger are replaced below.
    final OkHttpClient.Builder okHttpBuilder = builder.mClient.newBuilder();
    okHttpBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
    okHttpBuilder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
    okHttpBuilder.retryOnConnectionFailure(mRetryOnConnectionFailure);
    okHttpBuilder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
    List<Interceptor> interceptors = okHttpBuilder.networkInterceptors();
    // A non-empty list is never extended: only an existing TNetLoggingInterceptor is updated, so a
    // list without one stays without logging, while an empty list gets a new one.
    if (interceptors != null && !interceptors.isEmpty()) {
      // only the first logging interceptor gets the new logger
      for (Interceptor interceptor : interceptors) {
        if (interceptor instanceof TNetLoggingInterceptor) {
          ((TNetLoggingInterceptor) interceptor).setLogger(mLogger);
          break;
        }
      }
    } else {
      okHttpBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));
    }
    mClient = okHttpBuilder.build();
  }

  /**
   * 组装通讯管道
   */
  private void getCertificatesClient() {
    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    okHttpBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
    okHttpBuilder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
    okHttpBuilder.retryOnConnectionFailure(mRetryOnConnectionFailure);
    okHttpBuilder.writeTimeout(mWriteTimeOut, TimeUnit.SECONDS);
    okHttpBuilder.addNetworkInterceptor(new TNetLoggingInterceptor(mLogger));

    // Calls run on the shared ThreadPool executor instead of OkHttp's default pool.
    okHttpBuilder.dispatcher(new Dispatcher(ThreadPool.getExecutor()));

    mClient = okHttpBuilder.build();
  }

  /**
   * 入队请求
   *
   * @param request 请求对象
   */
  public void enqueue(Request request) {
    // A null request is dropped silently; queuing itself is delegated to the Request, which
    // receives the client.
    if (mClient == null || request == null) {
      return;
    }
    request.enqueue(mClient);
  }

  /**
   * 创建新的Builder对象
   *
   * @return  builder
   */
  public Builder newClient(Builder builder) {
    // The returned Builder starts from this service's settings and client, so its build() takes
    // the newCertificatesClient path.
    return new Builder(this);
  }

  /**
   * 通过标识删除绑定的请求
   *
   * @param tag 标识
   */
  void cancelCallByTag(Object tag) {
    // Queued and running calls sit in separate dispatcher lists, so both are scanned. The tag is
    // compared with equals, so an Integer tag such as the one EmptyService sets matches by value;
    // tag must not be null.
    Dispatcher dispatcher = mClient.dispatcher();
    for (Call call : dispatcher.queuedCalls()) {
      if (tag.equals(call.request()
          .tag())) {
        call.cancel();
      }
    }

    for (Call call : dispatcher.runningCalls()) {
      if (tag.equals(call.request()
          .tag())) {
        call.cancel();

      }
    }
  }

  public static class Builder {

    /**
     * Defaults in seconds: 0x1E is 30 for connect, 0xF is 15 for read and write.
     */
    private long mConnectTimeOut = 0x1E; // 超时时长，s
    private long mReadTimeOut = 0xF; // 超时时长，s
    private boolean mRetryOnConnectionFailure = true;
    private long mWriteTimeOut = 0xF; // 超时时长，s
    private ITNetworkLogger mLogger = null; // no logger by default, so nothing is logged unless one is set
    private int mCoreThreadCount = NetWorkConfig.DEFAULT_CORE_THREAD;

    /**
     * Non-null only when the Builder was copied from an existing CoreService; it picks the
     * constructor's client-assembly path.
     */
    private OkHttpClient mClient = null;

    Builder() {

    }

    /**
     * Copies every setting plus the live client, so a service built from this shares that client's
     * dispatcher.
     */
    Builder(CoreService coreService) {
      this.mConnectTimeOut = coreService.mConnectTimeOut;
      this.mReadTimeOut = coreService.mReadTimeOut;
      this.mRetryOnConnectionFailure = coreService.mRetryOnConnectionFailure;
      this.mWriteTimeOut = coreService.mWriteTimeOut;
      this.mLogger = coreService.mLogger;
      this.mCoreThreadCount = coreService.mCoreThreadCount;
      this.mClient = coreService.mClient;
    }

    /**
     * @param connectTimeOut 与服务器连接的超时时长，单位：秒
     * @return Builder
     */
    public Builder connectTimeOut(long connectTimeOut) {
      this.mConnectTimeOut = connectTimeOut;
      return this;
    }

    /**
     * @param readTimeOut 处理请求时的超时时长，单位：秒
     * @return Builder
     */
    public Builder readTimeOut(long readTimeOut) {
      this.mReadTimeOut = readTimeOut;
      return this;
    }

    /**
     * @param retryOnConnectionFailure 是否重连机制
     * @return Builder
     */
    public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
      this.mRetryOnConnectionFailure = retryOnConnectionFailure;
      return this;
    }

    /**
     * @param writeTimeOut 写入超时时长
     * @return Builder
     */
    public Builder writeTimeOut(long writeTimeOut) {
      this.mWriteTimeOut = writeTimeOut;
      return this;
    }

    /**
     * @param logger 网络框架日志实例
     * @return Builder
     */
    public Builder logger(ITNetworkLogger logger) {
      this.mLogger = logger;
      return this;
    }

    /**
     * @param count 手动更改线程池核心线程数量
     * @return builder
     */
    public Builder coreThreadCount(int count) {
      this.mCoreThreadCount = count;
      return this;
    }

    /**
     * 生成service对象
     *
     * @return
     */
    public CoreService build() {
      return new CoreService(this);
    }

  }
}
