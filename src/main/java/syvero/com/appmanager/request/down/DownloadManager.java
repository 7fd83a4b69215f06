/*
 * Keeps one shared registry of download tasks under caller-chosen keys: add builds a DownloadTask
 * for a URL and target file, and download, pause, cancel and isDownloading look tasks up by key
 * and act on them. A key must be added before the other calls can reach it; unknown keys are
 * skipped quietly.
 */
package syvero.com.appmanager.request.down;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    private static final String TAG = DownloadManager.class.getSimpleName();
    private Map<String, DownloadTask> mDownloadTasks = new HashMap<>();
    private static volatile DownloadManager mInstance;
    private static String DEFAULT_FILE_DIR;

    public void download(String... keys) {
        if (keys != null) {
            for (String key : keys)
                if (mDownloadTasks.containsKey(key)) {
                    mDownloadTasks.get(key).start();
                }
        }
    }

    public void pause(String... keys) {
        if (keys != null) {
            for (String key : keys)
                if (mDownloadTasks.containsKey(key)) {
                    mDownloadTasks.get(key).pause();
                }
        }
    }

    public void cancel(String... keys) {
        if (keys != null) {
            for (String key : keys)
                if (mDownloadTasks.containsKey(key)) {
                    mDownloadTasks.get(key).cancel();
                }
        }
    }

    /**
     * 添加 一个下载请求
     *
     * @param key
     * @param url
     * @param listener
     */
    public void add(String key, String url, DownloadListener listener) {
        add(key, url, null, listener);
    }

    /**
     * 添加 一个下载 请求
     *
     * @param key
     * @param url
     * @param saveFileDir 下载到本地目录
     * @param listener
     */
    public void add(String key, String url, String saveFileDir, DownloadListener listener) {
        add(key, url, saveFileDir, null, listener);
    }

    /**
     * 添加 一个下载 请求
     *
     * @param key
     * @param url
     * @param saveFileDir  下载到本地目录
     * @param saveFileName 下载到本地的文件
     * @param listener
     */
    public void add(String key, String url, String saveFileDir, String saveFileName, DownloadListener listener) {
        // An empty or null url adds nothing and reports no error, so later calls with this key
        // find no task.
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(saveFileDir)) {
                saveFileDir = getDefaultDirectory();
            }
            if (TextUtils.isEmpty(saveFileName)) {
                // Takes the text after the last slash, e.g. a/b/app.apk gives app.apk; with no
                // slash the index is 0 and the whole url is used.
                saveFileName = url.substring(url.lastIndexOf("/") + 1);
            }
            // An existing key is replaced in the map without the old task being stopped.
            mDownloadTasks.put(key, new DownloadTask(new FilePoint(url, saveFileDir, saveFileName), listener));
        }
    }

    /**
     * 获取默认下载路径
     */
    public static String getDefaultDirectory() {
        if (TextUtils.isEmpty(DEFAULT_FILE_DIR)) {
            // Computed once and cached: external storage root, then the class's simple name as a
            // folder, ending with a separator.
            DEFAULT_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + TAG + File.separator;
        }
        return DEFAULT_FILE_DIR;
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isDownloading(String... keys) {
        boolean isDownloading = false;
        if (keys != null) {
            for (String key : keys)
                if (mDownloadTasks.containsKey(key)) {
                    // Each key that is found overwrites the result, so keys a then b, both
                    // registered, give b's state; if no key is found the result is false.
                    isDownloading = mDownloadTasks.get(key).isDownloading();
                }
        }
        return isDownloading;
    }
}
