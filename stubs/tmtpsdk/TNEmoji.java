/*
 * Sends emoji shop queries as JSON POSTs on a shared thread pool and hands the callback the reply
 * text, the HTTP status on a failed reply, or code -1 on an exception. The user's packs, their
 * emoji details and the last recommended list live in one Store. Every synchronized method that
 * changes it writes it whole to the JSON file chosen by initEmojiDB, and before that call nothing
 * is written. A recommend reply replaces the kept list, and each pack copies the download state of
 * my pack with the same id, or 0. Downloads check a cancel set between chunks and report percent
 * only when the length is known. On cancel (code -2) or error they delete the partial file. My
 * packs are ordered by orderBy, and a new one takes the highest value plus one.
 */
package tmtpsdk;

import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the emoji part of the IM SDK's native library libtmtpSdk (the native methods of
 * com.calsatec.emoji.sdk.http.TNEmoji, forwarded by stubs/native/tmtpSdk.c). Requests go to the
 * emoji shop service at the address given to initEmojiRouter (stubserver.EmojiEndpoints), off the
 * caller's thread, and their reply text reaches the HttpCallback. The user's packs, their emojis
 * and the last recommended packs are kept on the device, in the JSON file that initEmojiDB names.
 */
public final class TNEmoji {

    private static final Gson GSON = new Gson();
    private static final ExecutorService HTTP = Executors.newCachedThreadPool();
    private static final Set<String> CANCELLED = ConcurrentHashMap.newKeySet();

    /** What the SDK keeps on the device. */
    private static final class Store {
        List<CTNExpressionModel> mine = new ArrayList<>();
        List<CTNExpressionModel> recommend = new ArrayList<>();
        Map<Integer, List<CTNExpressionDetail>> details = new LinkedHashMap<>();
    }

    private static String baseUrl = "";
    private static File file;
    private static Store store = new Store();

    private TNEmoji() {
    }

    public static void initEmojiRouter(String host, String address) {
        baseUrl = address.startsWith("http") ? address : "http://" + address;
    }

    /** The store of the user clientId, in the folder dir. */
    public static synchronized void initEmojiDB(String clientId, String dir) {
        file = new File(dir, clientId + "_emoji.json");
        store = new Store();
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                Store read = GSON.fromJson(in, Store.class);
                if (read != null) {
                    store = read;
                }
            } catch (IOException e) {
                store = new Store();
            }
        }
    }

    private static synchronized void save() {
        if (file == null) {
            return;
        }
        try (Writer out = new FileWriter(file)) {
            GSON.toJson(store, out);
        } catch (IOException ignored) {
            // the next change writes the whole store again
        }
    }

    public static void queryFacebagList(int begin, int size, HttpCallback callback) {
        JsonObject form = new JsonObject();
        form.addProperty("begin", begin);
        form.addProperty("size", size);
        post("/facebag/list", form, callback, false);
    }

    public static void queryRecommendList(HttpCallback callback) {
        post("/facebag/recommend", new JsonObject(), callback, true);
    }

    public static void queryFacebagDetail(int faceBagId, HttpCallback callback) {
        JsonObject form = new JsonObject();
        form.addProperty("faceBagId", faceBagId);
        post("/facebag/detail", form, callback, false);
    }

    private static void post(final String path, final JsonObject form, final HttpCallback callback,
                             final boolean keepRecommend) {
        HTTP.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(connection.getResponseCode(), connection.getResponseMessage());
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        reply = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                    if (keepRecommend) {
                        keepRecommend(reply);
                    }
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(reply);
            }
        });
    }

    private static void keepRecommend(String reply) {
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        if (data == null || !data.has("list")) {
            return;
        }
        List<CTNExpressionModel> list = GSON.fromJson(data.get("list"),
                new TypeToken<List<CTNExpressionModel>>() { }.getType());
        synchronized (TNEmoji.class) {
            for (CTNExpressionModel model : list) {
                CTNExpressionModel mine = getMyExpression(model.getFaceBagId());
                model.setIsDownload(mine == null ? 0 : mine.getIsDownload());
            }
            store.recommend = list;
            save();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Downloads the url into the file downloadPath, telling the progress in percent; the reply of
     * success is the path. A download cancelled on the way fails with code -2 and leaves no file.
     */
    public static void downloadFile(final String downloadUrl, final String downloadPath, final HttpCallback callback) {
        CANCELLED.remove(downloadUrl);
        HTTP.execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(downloadPath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(connection.getResponseCode(), connection.getResponseMessage());
                        return;
                    }
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    target.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (CANCELLED.remove(downloadUrl)) {
                                throw new InterruptedException("cancelled");
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    target.delete();
                    callback.onError(-2, "download cancelled");
                    return;
                } catch (IOException e) {
                    target.delete();
                    callback.onError(-1, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(downloadPath);
            }
        });
    }

    public static void cancelDownloadFile(String downloadUrl) {
        CANCELLED.add(downloadUrl);
    }

    /** My packs, by their order (orderBy, smaller first). */
    public static synchronized List<CTNExpressionModel> getMyExpressionList() {
        List<CTNExpressionModel> list = new ArrayList<>(store.mine);
        Collections.sort(list, new Comparator<CTNExpressionModel>() {
            @Override
            public int compare(CTNExpressionModel a, CTNExpressionModel b) {
                return a.getOrderBy() < b.getOrderBy() ? -1 : (a.getOrderBy() == b.getOrderBy() ? 0 : 1);
            }
        });
        return list;
    }

    public static synchronized List<CTNExpressionModel> getRecommendExpressionList() {
        return new ArrayList<>(store.recommend);
    }

    public static synchronized CTNExpressionModel getMyExpression(int faceBagId) {
        for (CTNExpressionModel model : store.mine) {
            if (model.getFaceBagId() == faceBagId) {
                return model;
            }
        }
        return null;
    }

    public static synchronized List<CTNExpressionDetail> getExpressionDetailList(int faceBagId) {
        List<CTNExpressionDetail> list = store.details.get(faceBagId);
        return list == null ? new ArrayList<CTNExpressionDetail>() : new ArrayList<>(list);
    }

    public static synchronized void addExpressionDetailList(List<CTNExpressionDetail> expressionDetailList) {
        for (CTNExpressionDetail detail : expressionDetailList) {
            List<CTNExpressionDetail> list = store.details.get(detail.getFaceBagId());
            if (list == null) {
                list = new ArrayList<>();
                store.details.put(detail.getFaceBagId(), list);
            }
            list.add(detail);
        }
        save();
    }

    public static synchronized void deleteExpressionDetail(int faceBagId) {
        store.details.remove(faceBagId);
        save();
    }

    /** Adds the pack to mine, or replaces the one with its id; a new pack goes last. */
    public static synchronized void addMyExpression(CTNExpressionModel emojiGroup) {
        CTNExpressionModel old = getMyExpression(emojiGroup.getFaceBagId());
        if (old != null) {
            store.mine.remove(old);
            emojiGroup.setOrderBy(old.getOrderBy());
        } else {
            int last = 0;
            for (CTNExpressionModel model : store.mine) {
                last = Math.max(last, model.getOrderBy());
            }
            emojiGroup.setOrderBy(last + 1);
        }
        store.mine.add(emojiGroup);
        save();
    }

    public static synchronized void deleteMyExpression(int faceBagId) {
        store.mine.remove(getMyExpression(faceBagId));
        updateExpressionDownloadStatus(faceBagId, 0);
    }

    /** The download state of the pack, among mine and the recommended ones. */
    public static synchronized void updateExpressionDownloadStatus(int faceBagId, int status) {
        for (CTNExpressionModel model : store.recommend) {
            if (model.getFaceBagId() == faceBagId) {
                model.setIsDownload(status);
            }
        }
        CTNExpressionModel mine = getMyExpression(faceBagId);
        if (mine != null) {
            mine.setIsDownload(status);
        }
        save();
    }

    /** Orders my packs as the list gives them. */
    public static synchronized void updateOrderby(List<CTNExpressionModel> expressionDetailList) {
        for (int i = 0; i < expressionDetailList.size(); i++) {
            CTNExpressionModel mine = getMyExpression(expressionDetailList.get(i).getFaceBagId());
            if (mine != null) {
                mine.setOrderBy(i + 1);
            }
        }
        save();
    }
}
