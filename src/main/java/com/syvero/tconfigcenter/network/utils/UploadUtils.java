/*
 * Uploads one file as a multipart form POST with OkHttp and reports the outcome asynchronously.
 * doPost wraps the file as an octet-stream part named "file" and adds any headers through
 * getBuilder. It then takes a client from getHttpClient and enqueues the call. The callback passes
 * the body of an HTTP 200 reply to response(), and passes any other status or a transport failure
 * to error(). Both are skipped when the callback is null.
 */
package com.syvero.tconfigcenter.network.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadUtils {
	//初始化OKHTTP
	private static OkHttpClient.Builder mOkHttpClient;
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Creates the static builder on first use and reapplies the same 10-second timeouts on every
	 * call, so each call builds and returns a new client.
	 */
	public static OkHttpClient getHttpClient() {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder();
		}
		return mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10,java.util.concurrent.TimeUnit.SECONDS)
				.writeTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
				.build();
	}

	/**
	 * 没有Header Map传null
	 */
	private static Request.Builder getBuilder(Map<String, String> headParams) {
		// A null or empty map leaves the builder without headers.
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

	public static void doPost(String url, File file, Map<String, String> headParams,
		   final HttpResponseCallBack httpResponseCallBack) {
		RequestBody mFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		String file1Name = file.getName();
		String boundary = "------------------------------------------------------------";
		MultipartBody mBody = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
				.addFormDataPart("file", file1Name, mFile).build();
		// enqueue returns at once, and the callback methods below run later on an OkHttp thread
		// rather than the caller's thread.
		getHttpClient().newCall(getBuilder(headParams).url(url).post(mBody).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				String response = "error";
				// A multipart POST always has a body, so the exception message is reported here;
				// "error" is only the fallback.
				if (call.request() != null && call.request().body() != null) {
					response = e.getMessage();
				}
				if (httpResponseCallBack != null) {
					httpResponseCallBack.error(response);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// This is the default text passed to response() when a 200 reply has no body
				// object.
				String str = "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}";
				if (response.code() == 200) {
					ResponseBody responseBody = response.body();
					if (responseBody != null) {
						str = responseBody.string();
					}
					if (httpResponseCallBack != null) {
						httpResponseCallBack.response(str);
					}
				} else {
					if (httpResponseCallBack != null) {
						// Any non-200 status becomes a JSON error string carrying that status; for
						// example 404 gives meta code 404 with message "error", and the body is
						// never read.
						httpResponseCallBack.error("{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}");
					}
				}
			}
		});
	}

}
