/*
 * Uploads a file as Base64 JSON to the IM service, whose reply becomes the success value, and
 * downloads a url to a file, each on its own thread; the callback's onSuccess or onError is then
 * reached by reflection with access forced, so package-private methods work.
 */
package tmtpsdk;

import com.calsatec.sdk.http.HttpCallback;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

/**
 * Stand-in for the cloud file part of the IM SDK's native library libtmtpSdk
 * (com.calsatec.sdk.http.ICloudService): uploads a chat's picture or file to the IM service
 * (stubs/stubserver/IMEndpoints), whose download url is the answer, and downloads a url to a file,
 * on a background thread; the answer reaches the HttpCallback as the native library does, through
 * its package-private onSuccess / onError.
 */
public final class ICloudService {

    private static final int FAILED = -1;

    private ICloudService() {
    }

    public static void uploadFile(final String filePath, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject request = new JsonObject();
                    request.addProperty("data", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(filePath))));
                    answer(callback, "onSuccess", ImClient.post("/im/file/upload", request).getAsString());
                } catch (IOException e) {
                    answer(callback, "onError", FAILED, e.getMessage());
                }
            }
        }, "tmtpSdk-upload").start();
    }

    public static void downloadFile(final String url, final String filePath, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                    answer(callback, "onSuccess", filePath);
                } catch (IOException e) {
                    answer(callback, "onError", FAILED, e.getMessage());
                }
            }
        }, "tmtpSdk-download").start();
    }

    private static void answer(HttpCallback callback, String name, Object... args) {
        for (Method method : HttpCallback.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                try {
                    method.setAccessible(true);
                    method.invoke(callback, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
