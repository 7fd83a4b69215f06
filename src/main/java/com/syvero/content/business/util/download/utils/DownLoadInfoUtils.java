/*
 * Turns a url and a content length into a DownloadInfo whose file name comes from the url's last
 * path segment. It then settles which file on disk the download writes to. Callers use
 * createDownInfo first and pass its result to getRealFileName, which sets the file name, the path
 * and the starting progress.
 */
package com.syvero.content.business.util.download.utils;

import com.syvero.content.business.util.download.bean.DownloadInfo;

import java.io.File;

/**
 * Builds a download's info from its url and picks the file it is written to.
 */
public class DownLoadInfoUtils {

    public DownloadInfo createDownInfo(String url, long contentLength) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setTotal(contentLength);
        // The query string is dropped before the name is taken. For ".../a/b.apk?x=1" the split
        // keeps ".../a/b.apk" and the substring after the last '/' is "b.apk". A url ending in '/'
        // yields an empty name.
        String path = url.split("\\?")[0];
        downloadInfo.setFileName(path.substring(path.lastIndexOf('/') + 1));
        return downloadInfo;
    }

    /**
     * With newFile an existing file of that name is left alone and "name(1).ext", "name(2).ext"...
     * is taken; without, an existing file is continued from its length.
     */
    public DownloadInfo getRealFileName(String dirPath, DownloadInfo downloadInfo, boolean newFile) {
        String fileName = downloadInfo.getFileName();
        File file = new File(dirPath, fileName);
        if (newFile) {
            // Requiring dot > 0 keeps a name that starts with a dot, such as ".cfg", whole, so the
            // counter goes at its end.
            int dot = fileName.lastIndexOf('.');
            String name = dot > 0 ? fileName.substring(0, dot) : fileName;
            String ext = dot > 0 ? fileName.substring(dot) : "";
            // Counts up until a free name is found. With report.pdf and report(1).pdf present, the
            // loop settles on report(2).pdf.
            for (int i = 1; file.exists(); i++) {
                fileName = name + "(" + i + ")" + ext;
                file = new File(dirPath, fileName);
            }
            downloadInfo.setProgress(0);
        } else {
            downloadInfo.setProgress(file.exists() ? file.length() : 0);
        }
        downloadInfo.setFileName(fileName);
        downloadInfo.setFilePath(file.getAbsolutePath());
        return downloadInfo;
    }
}
