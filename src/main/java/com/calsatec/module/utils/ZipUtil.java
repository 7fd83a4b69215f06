/*
 * Wraps zip4j: zip adds one file or a whole folder to the archive at zipPath with Deflate
 * compression, and unZip extracts every entry of an archive into a folder.
 */
package com.calsatec.module.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;

/**
 * Packs a key file or folder into a zip and unpacks it again (the private key backup).
 */
public class ZipUtil {

    public static void zip(String srcPath, String zipPath) throws ZipException {
        File src = new File(srcPath);
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        ZipFile zipFile = new ZipFile(zipPath);
        // A folder is added with its contents; anything else is added as a single file.
        if (src.isDirectory()) {
            zipFile.addFolder(src, parameters);
        } else {
            zipFile.addFile(src, parameters);
        }
    }

    public static void unZip(String zipPath, String destDir) throws ZipException {
        new ZipFile(zipPath).extractAll(destDir);
    }
}
