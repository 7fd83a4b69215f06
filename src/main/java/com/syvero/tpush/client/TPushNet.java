/*
 * Blocking HTTP POST helper for push registration, run on the caller's thread. register builds a
 * form map and posts it to sHost plus the register path. networkForPush joins the map into
 * key=value pairs separated by "&", appending values as given, and writes them as the body. It
 * then reads the whole response and reports it to the callback: 0 for HTTP 200, any other success
 * status as is, and -1 with a message when the URL or the connection fails.
 */
package com.syvero.tpush.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TPushNet {
    /**
     * TPushManager.setHost replaces this when given a non-null HTTP host.
     */
    public static String sHost = "http://push-server.example";

	interface PushCallback {
		void onResponse(int code, String result);
	}
	
	public static void register(String appId, String packageName, String deviceId,
			PushCallback callback) {
		
		Map<String , String> entry = new HashMap<>();

		entry.put("app_id", appId);
		entry.put("package", packageName);
		entry.put("device_id", deviceId);
		// The device type is always sent as "1".
		entry.put("device_type", "1");
		networkForPush(sHost + "/push/register/register_push", entry, callback);
	}

	private static byte[] getBytesByInputStream(InputStream inStream) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		try {
			// Reads 100-byte chunks until read returns -1; after an IOException, the bytes read so
			// far are still returned, and the stream is closed in every case.
			while ((rc = inStream.read(buff, 0, 100)) > 0) {
				byteStream.write(buff, 0, rc);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return byteStream.toByteArray();
	}

	public static void networkForPush(String requestUrl,
			Map<String, String> formMap, PushCallback callback) {
		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (requestUrl.startsWith("https")) {
				HttpsURLConnection sConnection = (HttpsURLConnection) connection;
				// The verifier only delegates to the default HostnameVerifier, so host checking
				// matches the default behaviour.
				sConnection.setHostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String s, SSLSession sslSession) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
					}
				});
			}
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			// Connect and read each time out after 15 seconds, and a timeout lands in the
			// IOException branch.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.addRequestProperty("Content-type", "application/x-www-form-urlencoded");
			// A null or empty map sends no body at all.
			if (formMap != null && formMap.size() > 0) {
				OutputStream outputStream = connection.getOutputStream();
				StringBuilder bodyBuffer = new StringBuilder();
				Iterator<String> keyIter = formMap.keySet().iterator();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					// HashMap iteration order is unspecified, so pairs can appear in any order,
					// for example "package=p&app_id=a&...".
					bodyBuffer.append(key).append("=").append(formMap.get(key)).append("&");
				}
				if (bodyBuffer.length() > 0) {
					// Drops the trailing "&" left by the loop.
					bodyBuffer.deleteCharAt(bodyBuffer.length() - 1);
				}
				outputStream.write(bodyBuffer.toString().getBytes());
				outputStream.flush();
			}
			// HttpURLConnection throws IOException here for HTTP error statuses, so those reach
			// the callback as -1 rather than as their status code.
			InputStream inStream = connection.getInputStream();
			byte[] result = getBytesByInputStream(inStream);
			if (callback != null) {
				// 200 is mapped to 0 because TPushManager treats code 0 as success.
				int code = connection.getResponseCode();
                if (code == 200) {
                    code = 0;
                }
				callback.onResponse(code, new String(result));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onResponse(-1, "invalid url!!!");
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onResponse(-1, "net connection error!!!");
			}
		}
	}
}
