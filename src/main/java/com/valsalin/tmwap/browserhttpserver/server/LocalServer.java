/*
 * Runs a local HTTP server and a local HTTPS server that accept POST requests on /getResult and
 * keep each response open until the app answers it under a matching flagId. An incoming request
 * has its form field params parsed as JSON, and the flagId found there is cached with the open
 * response in sResponses. Later, send or sendCancel looks that entry up, wraps the data and writes
 * it on a pool thread. If the answer comes before the request, it waits in sSendTasks and runs
 * when the request arrives, or is dropped after a minute. The servers start whenever an activity
 * resumes and stop once the app leaves the foreground.
 */
package com.valsalin.tmwap.browserhttpserver.server;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.valsalin.tmwap.browserhttpserver.interfaces.SimpleActivityLifecycleCallbacks;
import com.syvero.tutils.ThreadPool;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wap端与本地服务交互web服务器
 */
public class LocalServer {

    private static final String TAG = LocalServer.class.getSimpleName();
    /**
     * Both ports are fixed. If the HTTP port cannot be bound, startHttpServer only logs the error.
     */
    private static final int HTTP_PORT = 6780;
    private static final int HTTPS_PORT = 6781;
    /**
     * The same password opens the keystore in getSSLContext and unlocks its key entries.
     */
    private static final String SSLPASSWORD = "123456";
    //60s后移除sSendTasks中未执行的任务
    private static final long DELAY_MILLIS = 60 * 1000;
    //定义缓存个数
    private final int MAX_CONN = 5;
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile LocalServer mInstance;

    private AsyncHttpServer sHttpServer;
    private AsyncHttpServer sHttpsServer;
    /**
     * Newest entry first: putResponesToCache inserts at index 0, so the last element is always the
     * oldest open response.
     */
    private ArrayList<Entity> sResponses = new ArrayList<>();
    /**
     * Holds answers whose request has not arrived yet. Each one is removed when it runs or after
     * DELAY_MILLIS, whichever comes first.
     */
    private ArrayList<Task> sSendTasks = new ArrayList<>();
    /**
     * Runs on a lowest-priority background thread and exists only to post the delayed removals
     * from sSendTasks.
     */
    private Handler removeHandler;

    /**
     * Both servers share this callback. It only caches the response; nothing is written back until
     * send or sendCancel is called.
     */
    private HttpServerRequestCallback mServerRequestCallback = new HttpServerRequestCallback() {
        @Override
        public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
            putResponseIfNeeded(request, response);
        }
    };
    private CompletedCallback mErrorCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception ex) {
            ex.printStackTrace();
        }
    };

    /**
     * Any activity resuming calls start, which does nothing while both servers exist. Servers are
     * stopped only when an activity stops and the app is no longer in the foreground.
     */
    private void initActivityLifecycleCallbacks() {
        Application app = (Application) AppContextUtils.getAppContext();
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                start();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!AppContextUtils.isAppOnForeground()) {
                    stop();
                }
            }
        });
    }

    /**
     * Throws if an instance already exists, so the only construction path is getInstance.
     */
    private LocalServer() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        } else {
            initActivityLifecycleCallbacks();
            //用于延时移除sSendTasks中未执行的任务
            HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_LOWEST);
            handlerThread.start();
            removeHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * The local copy means the volatile field is read once on the fast path. The second check
     * inside the lock stops two threads from each building an instance.
     */
    public static LocalServer getInstance() {
        LocalServer localServer = mInstance;
        if (localServer == null) {
            synchronized (LocalServer.class) {
                localServer = mInstance;
                if (localServer == null) {
                    localServer = new LocalServer();
                    mInstance = localServer;
                }
            }
        }
        return localServer;
    }

    /**
     * Synchronized together with stop, so lifecycle callbacks cannot interleave creating and
     * tearing down the servers.
     */
    public synchronized void start() {
        startHttpServer();
        startHttpsServer();
    }

    private void startHttpServer() {
        if (sHttpServer == null) {
            try {
                sHttpServer = new AsyncHttpServer();

                sHttpServer.post("/getResult", mServerRequestCallback);
                sHttpServer.setErrorCallback(mErrorCallback);
                sHttpServer.listen(HTTP_PORT);
            } catch (Exception e) {
                Log.e(TAG, "startHttpServer exception", e);
            }
        }
    }

    /**
     * Unlike the HTTP server, this has no try/catch. getSSLContext returns null when the keystore
     * cannot be loaded, and that null goes straight to listenSecure.
     */
    private void startHttpsServer() {
        if (sHttpsServer == null) {
            sHttpsServer = new AsyncHttpServer();

            sHttpsServer.post("/getResult", mServerRequestCallback);
            sHttpsServer.setErrorCallback(mErrorCallback);
            sHttpsServer.listenSecure(HTTPS_PORT, getSSLContext());
        }
    }

    /**
     * Reads the body as URL-encoded form data and takes only the first value of params. For
     * example, params={"flagId":12} caches the response under "12". An empty params caches
     * nothing, leaving that response unanswered. The callback ignores the returned flagId.
     */
    private String putResponseIfNeeded(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        UrlEncodedFormBody body = (UrlEncodedFormBody) request.getBody();
        List<String> nameValuePairs = body.get().get("params");

        String param = nameValuePairs.get(0);
        String flagId = null;
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject in = new JSONObject(param);
                flagId = parseToFlagId(in);
                // This runs even when flagId is null. putResponesToCache then skips the insert,
                // but it can still evict the oldest entry.
                putResponesToCache(flagId, response);
                Log.d(TAG, "sResponses enqueue flagId : " + flagId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flagId;
    }

    /**
     * Returns null when the key is absent. Doubles and Floats go through BigDecimal to avoid
     * exponent notation: 1.0E10 becomes "10000000000", while 12.0 stays "12.0", so it differs from
     * an integer 12, which gives "12".
     */
    private static String parseToFlagId(JSONObject json) {
        String flagId = null;
        if (json.has("flagId")) {
            Object value = null;
            try {
                value = json.get("flagId");
                if (value instanceof Double || value instanceof Float) {
                    BigDecimal db = new BigDecimal(value.toString());
                    String distance = db.toPlainString();
                    value = distance;
                }
                flagId = value.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flagId;
    }

    /**
     * Loads a BKS keystore from assets and builds the context from its key managers, with default
     * trust managers and randomness. Any failure returns null. The stream is closed in every case.
     */
    private SSLContext getSSLContext() {
        SSLContext ctx = null;
        InputStream ins = null;
        try {
            ctx = SSLContext.getInstance("SSL");
            KeyStore tks = KeyStore.getInstance("bks");
            ins = AppContextUtils.getAppContext().getAssets().open("mwap.bks"); // 证书文件放在assets目录下
            tks.load(ins, SSLPASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(tks, SSLPASSWORD.toCharArray());
            ctx.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(ins);
        }
        return ctx;
    }

    private void sendResponseIfAble(String flagId, JSONObject data) {
        sendResponseIfAble(flagId, false, data);
    }


    /**
     * force skips the cache check and runs the task at once. Otherwise the task runs now only if
     * the request is already cached, and is parked if flagId is non-empty. With an empty flagId
     * and no cached request, the answer is discarded.
     */
    private synchronized void sendResponseIfAble(final String flagId, boolean force, final JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The lookup removes the entry, so each response is written at most once. A later
                // task for the same flagId finds nothing and writes nothing.
                Entity cache = getResponesFromCache(flagId);
                if (cache != null) {
                    try {
                        AsyncHttpServerResponse response = cache.response;
                        response.getHeaders().addLine("Connection:close");
                        response.getHeaders().addLine("Server:MWAP/2.0");
                        response.getHeaders().set("Content-Type", "text/html; charset=utf-8");
                        response.getHeaders().addLine("Access-Control-Allow-Origin:*");
                        JSONObject wrapperData = wrapperResponseJson(data);
                        String responseStr = wrapperData.toString();
                        response.getHeaders().set("Content-Length",  Integer.toString(responseStr.length()));
                        Log.d(TAG, "start response : " + flagId + " (len=" + responseStr.length() + ")");
                        response.send(responseStr);
                    } catch (Exception e) {
                        Log.d(TAG, "wrapperResponseJson exception", e);
                    }
                    Log.d(TAG, "end response : " + flagId);
                }
            }
        };

        if (force || hasRespones(flagId)) {
            ThreadPool.execute(task);
        } else if (!TextUtils.isEmpty(flagId)) {
            //对应的请求尚未到达，先缓存任务
            final Task removeableTask = new Task(flagId, task);
            sSendTasks.add(removeableTask);

            //60s后仍未执行，移除sSendTasks中的该任务
            removeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sSendTasks.remove(removeableTask);
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * When five responses are cached, a sixth triggers a forced cancel of the oldest. That entry
     * is removed only when the cancel task runs on the pool, not here. The new response then goes
     * to the front.
     */
    private synchronized void putResponesToCache(String flagId, AsyncHttpServerResponse response) {
        if (sResponses.size() >= MAX_CONN) {
            Entity removedHead = sResponses.get(sResponses.size() - 1);
            sendCancel(removedHead.flagId, true);
        }

        if (!TextUtils.isEmpty(flagId)) {
            sResponses.add(0, new Entity(flagId, response));
        }

        // Runs every parked task whose flagId matches, not just the first. Only the first one to
        // run finds the response.
        if (sSendTasks.size() > 0) {
            ListIterator<Task> listIterator = sSendTasks.listIterator();
            while (listIterator.hasNext()) {
                Task task = listIterator.next();
                if (!TextUtils.isEmpty(task.flagId) && task.flagId.equals(flagId)) {
                    ThreadPool.execute(task.runnable);
                    listIterator.remove();
                }
            }
        }
    }

    /**
     * A linear scan that removes the first match. Since the newest entries come first, a repeated
     * flagId answers the most recent request first.
     */
    private synchronized Entity getResponesFromCache(String flagId) {
        Entity target = null;
        for (int i = 0; i < sResponses.size(); i++) {
            Entity element = sResponses.get(i);
            if (element.flagId.equals(flagId)) {
                target = sResponses.remove(i);
                break;
            }
        }
        return target;
    }

    /**
     * Checks without removing. Its only caller is the synchronized sendResponseIfAble, so it reads
     * sResponses under the same lock.
     */
    private boolean hasRespones(String flagId) {
        boolean hasFlagId = false;
        for (Entity entity : sResponses) {
            if (entity.flagId.equals(flagId)) {
                hasFlagId = true;
                break;
            }
        }
        return hasFlagId;
    }

    /**
     * The answer body is {"result":"cancel"}. Passing true for force skips the check for a cached
     * request.
     */
    public void sendCancel(String flagId, boolean force) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResponseIfAble(flagId, force, data);
    }

    /**
     * Not forced: if the request has not arrived yet, the cancel waits in sSendTasks for up to a
     * minute.
     */
    public void sendCancel(String flagId) {
        sendCancel(flagId, false);
    }

    public void send(String flagId, JSONObject data) {
        sendResponseIfAble(flagId, data);
    }

    /**
     * Adds fixed client_id, platform, ver and ret fields around the caller's data. A null data
     * leaves out the data key entirely.
     */
    private JSONObject wrapperResponseJson(JSONObject data) throws JSONException {
        JSONObject responseJson = new JSONObject();
        responseJson.put("client_id", "11111");
        responseJson.put("platform", "Android");
        responseJson.put("ver", "2.0");
        responseJson.put("ret", "true");
        if (data != null) {
            responseJson.put("data", data);
        }
        return responseJson;
    }

    /**
     * Null-safe. A failure to close is printed, not rethrown.
     */
    private void close(Closeable input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting the fields to null lets the next start create fresh servers. Cached responses and
     * parked tasks are kept across a stop.
     */
    public synchronized void stop() {
        if (sHttpsServer != null) {
            sHttpsServer.stop();
            sHttpsServer = null;
        }
        if (sHttpServer != null) {
            sHttpServer.stop();
            sHttpServer = null;
        }
    }

    /**
     * Pairs a flagId with the open response that is waiting for its answer.
     */
    private class Entity {
        String flagId;
        AsyncHttpServerResponse response;

        public Entity(String flagId, AsyncHttpServerResponse response) {
            this.flagId = flagId;
            this.response = response;
        }
    }

    /**
     * Pairs a parked answer with its flagId. It does not override equals, so removal from
     * sSendTasks matches by identity.
     */
    private class Task {
        final String flagId;
        final Runnable runnable;

        Task(String flagId, Runnable runnable) {
            this.flagId = flagId;
            this.runnable = runnable;
        }
    }
}
