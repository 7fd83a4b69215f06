/*
 * Keeps one Task per taskId in a map, guarded by synchronized methods. add replaces any task under
 * the id and starts it through download, which requests the bytes from the current file length
 * onward and streams them to the file on an OkHttp worker thread, reporting progress, finish or
 * failure to the listener. pause cancels the call and keeps the file so a later download resumes,
 * while cancel also removes the task and deletes the file.
 */
package com.syvero.toongine.nativeapi.common.down;

import android.text.TextUtils;

import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 页面的下载任务：按 taskId 管理，add 即开始下载；暂停保留已下的部分，续传从断点接着下（Range），取消删除文件
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Task> tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String taskId, String url, String fileDir, String fileName, DownloadListener listener) {
        Task old = tasks.get(taskId);
        // A task already stored under this id has its call canceled, so its failure callbacks stay
        // silent once it is replaced.
        if (old != null && old.call != null) {
            old.call.cancel();
        }
        // An empty fileName falls back to a name taken from the url by FileHelper.
        String name = TextUtils.isEmpty(fileName) ? FileHelper.getFileNameFormUrl(url) : fileName;
        Task task = new Task(url, new File(fileDir, name), listener);
        // Deleting the file first makes its length 0, so the request below starts at bytes=0-.
        task.file.delete();
        tasks.put(taskId, task);
        download(taskId);
    }

    public synchronized boolean isDownloading(String taskId) {
        Task task = tasks.get(taskId);
        return task != null && task.running;
    }

    public synchronized void download(String taskId) {
        final Task task = tasks.get(taskId);
        // An unknown id or a running task is left alone, so calling download twice does not start
        // two transfers.
        if (task == null || task.running) {
            return;
        }
        task.file.getParentFile().mkdirs();
        final long done = task.file.length();
        // The range starts at the file's current length: with 1000 bytes already on disk, the
        // request asks for bytes=1000-.
        Request request = new Request.Builder().url(task.url).header("Range", "bytes=" + done + "-").build();
        task.running = true;
        task.call = client.newCall(request);
        task.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.running = false;
                // A failure caused by pause or cancel is not reported, because those methods
                // canceled the call.
                if (!call.isCanceled()) {
                    task.listener.onFaile(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Code 206 means the server honored the range. With 1000 bytes on disk and 500
                    // in the body, total is 1500 and counting starts at 1000, so after 200 more
                    // bytes progress is 0.8. Any other success code rewrites the file from the
                    // start.
                    boolean partial = response.code() == 206;
                    long total = response.body().contentLength() + (partial ? done : 0);
                    long written = partial ? done : 0;
                    try (InputStream in = response.body().byteStream();
                         FileOutputStream out = new FileOutputStream(task.file, partial)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            written += n;
                            // A full response of unknown length, where contentLength is -1,
                            // produces no progress calls.
                            if (total > 0) {
                                task.listener.onProgress(written / (float) total);
                            }
                        }
                    }
                    task.running = false;
                    task.listener.onFinished();
                } catch (IOException e) {
                    task.running = false;
                    if (!call.isCanceled()) {
                        task.listener.onFaile(e.getMessage());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public synchronized void pause(ICallBackFunction function, String taskId) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.running = false;
            // The partial file is kept, so a later download with this id resumes from its length.
            task.call.cancel();
            task.listener.onPause(function);
        }
    }

    public synchronized void cancel(ICallBackFunction function, String taskId) {
        // The task is removed from the map, so later pause, download or isDownloading calls treat
        // the id as unknown.
        Task task = tasks.remove(taskId);
        if (task != null) {
            task.running = false;
            task.call.cancel();
            task.file.delete();
            task.listener.onCancel(function);
        }
    }

    private static final class Task {
        final String url;
        final File file;
        final DownloadListener listener;
        /**
         * volatile, because the OkHttp thread clears it outside the synchronized methods.
         */
        volatile boolean running;
        Call call;

        Task(String url, File file, DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }
    }
}
