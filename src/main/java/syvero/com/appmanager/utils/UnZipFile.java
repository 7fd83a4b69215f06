/*
 * Extracts every entry of a zip file into a target directory. It refuses, with an IOException, any
 * entry whose resolved path falls outside that directory.
 */
package syvero.com.appmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 webapp 安装包
 */
public class UnZipFile {

    public static boolean UnZipFolder(String zipFileString, String outPathString) throws IOException {
        File outDir = new File(outPathString);
        // The canonical form resolves ".." and symbolic links, so that entry paths can be compared
        // to it as plain strings.
        String outDirPath = outDir.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Example: out dir /d/x and entry "../y/a.js" resolve to /d/y/a.js, which fails
                // the check and aborts. The added separator stops a sibling such as /d/x2 from
                // passing a bare prefix test. Files written before the abort stay on disk.
                if (!targetPath.equals(outDirPath) && !targetPath.startsWith(outDirPath + File.separator)) {
                    throw new IOException("Entry is outside the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates the parent folders because an entry can come before, or without, an
                // entry for its directory.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        // Success always returns true; every failure is thrown instead.
        return true;
    }
}
