/*
 * Sends version-check requests over OkHttp through one lazily created instance. checkNewVersion
 * turns the body object into JSON, puts the host from HttpDns in front of the path, adds the
 * headers from getHeadParams and posts it; request() then enqueues the call. On an HTTP 200 the
 * reply's top-level JSON "code" and "data" text go to onSuccess, and every other outcome goes to
 * onFailure. OkHttp runs these callbacks on its own worker threads, not the Android main thread,
 * so callers must switch threads before touching views.
 */
package com.syvero.tupdateversion.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NetService implements INetRequest {

	private static final Charset UTF = Charset.forName("UTF-8");
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One builder is kept for the life of the instance, and each getHttpClient call builds a new
	 * client from it.
	 */
	private OkHttpClient.Builder mOkHttpClient;

	/**
	 * volatile makes sure a thread that sees a non-null instance in the unsynchronized check also
	 * sees it fully constructed.
	 */
	private static volatile NetService mInstance;

	public static NetService getInstance() {
		if (mInstance == null) {
			synchronized (NetService.class) {
				if (mInstance == null) {
					mInstance = new NetService();
				}
			}
		}
		return mInstance;
	}

	private NetService() {

	}

	/**
	 * The result is joined directly in front of the URL path in checkNewVersion, with no separator
	 * added.
	 */
	public static String getHostMain(String key) {
		return HttpDns.firstIp(key);
	}

	/**
	 * Each call reapplies 10-second connect, read and write timeouts and returns a new
	 * OkHttpClient.
	 */
	public OkHttpClient getHttpClient() {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder();
		}
		return mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Builds a new map on every call. Authorization is sent empty, and platformVersion is the SDK
	 * level as text, e.g. 29 becomes "29". Headers.of rejects null values, so every value here
	 * must be non-null.
	 */
	Map<String, String> getHeadParams() {
		Map<String, String> maps = new HashMap<>();
		maps.put("Authorization", "");
		maps.put("deviceId", TSystemUtil.getDeviceId(TAppManager.getContext()));
		maps.put("platform", "android");
		maps.put("platformVersion", Build.VERSION.SDK_INT + "");
		maps.put("appVersion", TAppManager.getVersion());
		maps.put("toonType", "100");
		return maps;
	}

	/**
	 * Sends jsonParams as an application/json body; the result comes back later through
	 * netCallBack, not as a return value.
	 */
	void post(String url, Map<String, String> headParams, String jsonParams, INetCallBack netCallBack) {
		Request.Builder builder = getBuilder(headParams);
		Request request = builder.url(url)
				.post(RequestBody.create(JSON, jsonParams))
				.build();

		request(request, netCallBack);
	}

	/**
	 * Appends the URL-encoded params as a query string, then sends the request asynchronously like
	 * post.
	 */
	void get(String url, Map<String, String> headParams, Map<String, String> params, INetCallBack netCallBack) {
		Request.Builder builder = getBuilder(headParams);
		Request request = builder.url(appendParams(url, params)).build();

		request(request, netCallBack);
	}

	/**
	 * A null or empty map leaves the builder without headers instead of passing an empty map to
	 * Headers.of.
	 */
	private Request.Builder getBuilder(Map<String, String> headParams) {
		Request.Builder builder = new Request.Builder();
		Headers headers = null;
		if (headParams != null && !headParams.isEmpty()) {
			headers = Headers.of(headParams);
		}
		if (headers != null) {
			builder.headers(headers);
		}
		return builder;
	}

	private void request(final Request request, final INetCallBack netCallBack) {
		getHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				String error = "error";
				// The exception message is used only when the request has a body; a GET, which has
				// none, reports the literal "error".
				if (call.request() != null && call.request().body() != null) {
					error = e.getMessage();
				}

				if (netCallBack != null) {
					netCallBack.onFailure(error);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Used only when a 200 response has no body, so its top-level "code" check fails
				// and it goes to onFailure.
				String data = "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}";

				Log.i("tnetlog--tupdateversion", response.toString());
				Log.i("tupdateversion_header", request.headers().toString());
				Log.i("tupdateversion_body", getRequestBody(request, request.body()));
				// Any other status gets a made-up envelope holding the HTTP code: a 404 gives meta
				// code 404 with message "error", passed to onFailure.
				if (response.code() == HttpURLConnection.HTTP_OK) {
					ResponseBody body = response.body();

					if (body != null) {
						// string() reads the whole body and closes it, so the body can be read
						// only once.
						data = body.string();
					}

					Log.i("tnetlog--tupdateversion", data);

					// Parse errors are logged and never reach the callback; empty bodies and
					// bodies without a top-level "code" go to onFailure.
					if (!TextUtils.isEmpty(data)) {

						JSONObject json;
						try {
							json = new JSONObject(data);
							// Both branches call onSuccess, so a non-zero code also arrives as a
							// success. For example {"code":3,"data":"x"} gives onSuccess(3, "x"),
							// and with no "data" key the text is empty.
							if (json.has("code")) {
								int code = json.getInt("code");
								if (code == 0) {//成功
									if (json.has("data")) {//有返回

										String respose = json.getString("data");
										netCallBack.onSuccess(code, respose);
									} else {
										netCallBack.onSuccess(code, "");
									}
								} else {
									if (json.has("data")) {//有返回

										// getString gives the text of "data" whether it is a
										// string or an object.
										String respose = json.getString("data");
										netCallBack.onSuccess(code, respose);
									} else {
										netCallBack.onSuccess(code, "");
									}
								}
							} else if (netCallBack != null) {
								netCallBack.onFailure(data);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (netCallBack != null) {
						netCallBack.onFailure(data);
					}

				} else {
					data = "{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}";
					if (netCallBack != null) {
						netCallBack.onFailure(data);
					}

				}
			}
		});
	}

	private String appendParams(String url, Map<String, String> params) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url).append("?");
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				urlBuilder.append(key).append("=");

				try {
					String valueUrlEncode = URLEncoder.encode(params.get(key), "utf-8");
					urlBuilder.append(valueUrlEncode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				urlBuilder.append("&");
			}
		}
		// drop the trailing '&' or, without params, the '?'
		urlBuilder = urlBuilder.deleteCharAt(urlBuilder.length() - 1);

		Log.d("appendParams", "" + urlBuilder.toString());

		return urlBuilder.toString();

	}

	/**
	 * Copies the body into a buffer and decodes it with the charset of its content type, falling
	 * back to UTF-8. The text is wrapped in " [" and "] ", and a body that looks binary gives " []
	 * ".
	 */
	private String getRequestBody(Request request, RequestBody requestBody) throws IOException {

		StringBuilder stringBody = new StringBuilder();
		stringBody.append(" [");
		Buffer buffer = new Buffer();
		requestBody.writeTo(buffer);
		Charset charset = UTF;
		MediaType contentType = requestBody.contentType();
		if (contentType != null) {
			charset = contentType.charset(UTF);
		}
		if (isPlaintext(buffer)) {
			String content = buffer.readString(charset);
			stringBody.append(content);
		}
		stringBody.append("] ");
		return stringBody.toString();
	}

	/**
	 * Checks at most 16 code points from the first 64 bytes. A control character other than
	 * whitespace marks the data as binary. An empty buffer counts as plain text, and a UTF-8
	 * sequence cut off at the 64-byte limit counts as binary.
	 */
	static boolean isPlaintext(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
			long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) {
					break;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}

	@Override
	public void checkNewVersion(String url, Object object, INetCallBack netCallBack) {
		if (object == null) {
			object = new Object();
		}
		post(getHostMain("api.versioncheck.example") + url, getHeadParams(), JsonConversionUtil.toJson(object), netCallBack);
	}
}
