/*
 * A process-wide singleton that caches Retrofit service proxies in a concurrent map keyed by base
 * URL, interface name and provider flag. Each new proxy gets its own OkHttpClient: either a bare
 * one, or one built from the common provider's timeouts, cookie jar, HTTPS setup, interceptors,
 * request handler and logging switch. Request bodies go through Gson and replies through
 * MiaResponseConverter; the RxJava call adapter lets service methods return RxJava types.
 */
package network.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import network.common.IRequestHandler;
import network.common.converter.gson.MiaResponseConverter;
import network.provider.INetProvider;
import network.provider.NetProviderFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services, one per base URL and interface, on an OkHttp client set up by the
 * common provider; replies are read as BaseOutput.
 */
public class ApiFactory {
    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<String, Object> mServices = new ConcurrentHashMap<>();

    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    public INetProvider getCommonProvider() {
        return NetProviderFactory.getInstance();
    }

    /**
     * @param useCommonProvider false gives a client without the provider's settings
     */
    @SuppressWarnings("unchecked")
    public <S> S getService(String baseUrl, Class<S> service, boolean useCommonProvider) {
        // The flag is part of the key, so the same URL and interface give two separate proxies,
        // e.g. keys ending in "|a.B|true" and "|a.B|false".
        String key = baseUrl + "|" + service.getName() + "|" + useCommonProvider;
        S instance = (S) mServices.get(key);
        if (instance == null) {
            // Retrofit rejects a base URL whose path does not end in '/', which is why callers
            // append one.
            instance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client(useCommonProvider ? getCommonProvider() : null))
                    .addConverterFactory(new BaseOutputConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(service);
            mServices.put(key, instance);
        }
        return instance;
    }

    private static OkHttpClient client(INetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Without a provider, the client keeps OkHttp's own defaults: default timeouts, no cookies
        // and no added interceptors.
        if (provider == null) {
            return builder.build();
        }
        builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                .readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS)
                .cookieJar(provider.configCookie());
        provider.configHttps(builder);
        // Provider interceptors are added first; application interceptors run in the order they
        // are added, so these run before the handler and the log interceptor.
        for (Interceptor interceptor : provider.configInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        final IRequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The handler may replace the request before it is sent, and the response
                    // before it goes back to the interceptors added earlier.
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        if (provider.configLogEnable()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Added last, this interceptor logs the method, URL and status of the request
                    // as the earlier interceptors and the handler left it.
                    Response response = chain.proceed(chain.request());
                    Log.d("ApiFactory", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        return builder.build();
    }

    /**
     * Bodies go out through Gson; replies come back through MiaResponseConverter.
     */
    private static final class BaseOutputConverterFactory extends Converter.Factory {
        private final Gson mGson = new Gson();
        private final GsonConverterFactory mGsonFactory = GsonConverterFactory.create(mGson);

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The adapter is looked up for the full declared type, e.g. BaseOutput<String>, and
            // handed to MiaResponseConverter together with the shared Gson.
            return new MiaResponseConverter(mGson, (TypeAdapter) mGson.getAdapter(TypeToken.get(type)));
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies use Gson's standard converter built on the same Gson instance, so
            // both directions share one configuration.
            return mGsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
