/*
 * Holds the state of one download in plain mutable fields. DownLoadInfoUtils fills in the url, the
 * total and the file name, then picks the target file and sets the progress and the path.
 * Observers receive the object through onNext.
 */
package com.syvero.content.business.util.download.bean;

/**
 * One download: its url, total length (-1 when unknown), the length already written, and the
 * file it is written to.
 */
public class DownloadInfo {

    private String url;
    /**
     * The content length given to createDownInfo, stored exactly as passed.
     */
    private long total;
    /**
     * Bytes already on disk: the existing file's length when getRealFileName continues a file,
     * otherwise 0.
     */
    private long progress;
    private String fileName;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
