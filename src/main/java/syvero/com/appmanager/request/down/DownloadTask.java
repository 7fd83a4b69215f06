/*
 * Downloads one url to filePath/fileName with OkHttp on a new thread per start(), then tells the
 * listener of success or of the error message. start, pause and cancel share the volatile flags.
 * pause and cancel only raise stopped, and the copy loop checks it between 8 KB reads. After the
 * loop, a paused run records the file length so the next start resumes with a Range request, while
 * a cancelled run deletes the file. start is synchronized and is ignored while a run is active.
 */
package syvero.com.appmanager.request.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个文件的下载：在后台线程里把 url 写到保存位置，完成或失败时通知监听
 */
public class DownloadTask {
    private final FilePoint point;
    private final DownloadListener listener;
    /**
     * True from start() until the worker thread ends by finishing, stopping or throwing; a second
     * start() in that window returns at once.
     */
    private volatile boolean downloading;
    private volatile boolean stopped;
    private volatile boolean paused;
    /**
     * Byte offset to resume from. It is set only when a paused run ends, and the next start()
     * reads it and sets it back to zero.
     */
    private volatile long resumeFrom;

    public DownloadTask(FilePoint point, DownloadListener listener) {
        this.point = point;
        this.listener = listener;
    }

    public synchronized void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        stopped = false;
        paused = false;
        // Taken and cleared under the lock, so any later start without a new pause downloads from
        // byte zero.
        final long resumeOffset = resumeFrom;
        resumeFrom = 0;
        new Thread() {
            @Override
            public void run() {
                File dir = new File(point.getFilePath());
                dir.mkdirs();
                File file = new File(dir, point.getFileName());
                // The min keeps the Range inside what is really on disk. Example: resumeFrom is
                // 5000 but the file was removed, so its length is 0 and the request goes out with
                // no Range.
                long offset = Math.min(resumeOffset, file.length());
                Request.Builder builder = new Request.Builder().url(point.getUrl());
                if (offset > 0) {
                    builder.header("Range", "bytes=" + offset + "-");
                }
                try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code());
                    }
                    // Appends only when a range was asked for and the server answered 206. A 200
                    // carries the whole body, so the file is rewritten from byte 0.
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, offset > 0 && response.code() == 206)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (!stopped && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Example: paused after 5000 bytes gives resumeFrom 5000, while a finish or a
                    // cancel gives 0. The exception path leaves the 0 that start() set, so a start
                    // after a failure begins from zero.
                    resumeFrom = stopped && paused ? file.length() : 0;
                    downloading = false;
                    // A stopped run calls no listener method at all; only a full read to end of
                    // stream reaches onFinished.
                    if (stopped) {
                        if (!paused) {
                            file.delete();
                        }
                    } else {
                        listener.onFinished();
                    }
                } catch (Exception e) {
                    downloading = false;
                    // Covers non-2xx answers (message "HTTP <code>") and I/O errors. It runs on
                    // the worker thread and leaves any partial file in place.
                    listener.onFaile(e.getMessage());
                }
            }
        }.start();
    }

    public void pause() {
        // paused is set before stopped, so once the worker sees stopped it also sees paused and
        // keeps the partial file.
        paused = true;
        stopped = true;
    }

    public void cancel() {
        paused = false;
        // A paused run has already exited and left its partial file, so cancel deletes it here. If
        // a run is still active, raising stopped with paused false makes the worker delete the
        // file itself.
        if (!downloading && resumeFrom > 0) {
            new File(point.getFilePath(), point.getFileName()).delete();
        }
        resumeFrom = 0;
        stopped = true;
    }

    public boolean isDownloading() {
        return downloading;
    }
}
