/*
 * Immutable target of one DownloadTask: the source url, the directory that the task creates if
 * missing, and the file name inside it.
 */
package syvero.com.appmanager.request.down;

/**
 * 下载任务的地址和保存位置
 */
public class FilePoint {
    private final String url;
    private final String filePath;
    private final String fileName;

    public FilePoint(String url, String filePath, String fileName) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
