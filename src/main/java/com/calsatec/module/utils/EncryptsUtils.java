/*
 * Packs a key directory tree into one Base64 string and unpacks such a string back into files.
 * encryptsKeyFromFilePath takes the first entry under a root as the tuid directory and reads its
 * pubkey.txt and privkey.txt. It then reads each direct subdirectory as a tcid directory with its
 * own two key files, joining fields as
 * "tuid=A&&pubkey=...&&privkey=...&&tcid=B&&pubkey=...&&privkey=...&&". filesFromEncryptsKey
 * splits that text back into fields and writes the tuid keys under the destination root and each
 * tcid's keys under the tuid directory, through makeKeyFile and writeStringToFile. Both directions
 * use the platform default charset, so both sides must run with the same one.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;

import com.syvero.tutils.FileUtils;
import com.syvero.tutils.Base64;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptsUtils {
    /**
     * Field separator; key file contents must not contain it, or the split on restore yields extra
     * fields and shifts every later position.
     */
    public final static String STR_CONCAT_SYMBOL = "&&";
    public final static String TUID_PREFIX = "tuid=";
    public final static String TCID_PREFIX = "tcid=";
    /**
     * Base names of the key files; ".txt" is added for the file names, and the same words followed
     * by "=" prefix each key field.
     */
    private static final String PUBLIC_KEY_FILE = "pubkey";
    private static final String PRIVATE_KEY_FILE = "privkey";

    public static final String TAG = "EncryptsUtils";
    /**
     * 将tuid下的密钥读出 封装成字符串并转成base64格式
     * @param srcPathFile  密钥根目录路径
     * @return 密钥信息
     */
    public static String encryptsKeyFromFilePath(String srcPathFile){
        if(TextUtils.isEmpty(srcPathFile)) return null;
        File file = new File(srcPathFile);
        // A missing path or a plain file gives null rather than an empty string.
        if (!file.exists() || !file.isDirectory()) return null;
        // Only the first entry listed is used as the tuid directory; listFiles order is not
        // defined, and an empty directory returns null.
        File[] rootFiles = file.listFiles();
        if (rootFiles == null || rootFiles.length == 0) return null;
        File tuidFile = rootFiles[0];
        StringBuilder builder = new StringBuilder();
        // The tuid field is always written first, even when that entry is a plain file, in which
        // case no key fields follow it.
        builder.append(TUID_PREFIX).append(tuidFile.getName()).append(STR_CONCAT_SYMBOL);
        InputStream is;
        if(tuidFile.exists() && tuidFile.isDirectory()){
            File[] tuidFiles = tuidFile.listFiles();
            // Files come in listFiles order, so pubkey and privkey may appear in either order; the
            // restore side checks each field's prefix, so both orders work.
            for(File f : tuidFiles){
                if(!f.exists() || f.isDirectory()) continue;
                if(f.getName().equals(PUBLIC_KEY_FILE + ".txt")){
                    try {
                        is = FileUtils.openFile(f);
                        if(is != null){
                            builder.append(PUBLIC_KEY_FILE).append("=").append(FileUtils.getString(is));
                            is.close();
                            is = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if(f.getName().equals(PRIVATE_KEY_FILE + ".txt")){
                    try {
                        is = FileUtils.openFile(f);
                        if(is != null){
                            builder.append(PRIVATE_KEY_FILE).append("=").append(FileUtils.getString(is));
                            is.close();
                            is = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The separator is appended after each key file only, so other regular files add
                // no fields and the positions read back by filesFromEncryptsKey stay fixed.
                if(f.getName().equals(PUBLIC_KEY_FILE + ".txt") || f.getName().equals(PRIVATE_KEY_FILE + ".txt")){
                    builder.append(STR_CONCAT_SYMBOL);
                }
            }

            // A second pass over the same listing handles subdirectories, so every tcid block
            // comes after all the tuid key fields; only one level is read and anything deeper is
            // ignored.
            for(File f : tuidFiles){
                if(f.exists() && f.isDirectory()){
                    builder.append(TCID_PREFIX).append(f.getName()).append(STR_CONCAT_SYMBOL);
                    File[] tcidFiles = f.listFiles();
                    for (File f2 : tcidFiles){
                        if(!f2.exists() || f2.isDirectory()) continue;
                        if(f2.getName().equals(PUBLIC_KEY_FILE + ".txt")){
                            try {
                                is = FileUtils.openFile(f2);
                                if(is != null){
                                    builder.append(PUBLIC_KEY_FILE).append("=").append(FileUtils.getString(is));
                                    is.close();
                                    is = null;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        if(f2.getName().equals(PRIVATE_KEY_FILE + ".txt")){
                            try {
                                is = FileUtils.openFile(f2);
                                if(is != null){
                                    builder.append(PRIVATE_KEY_FILE).append("=").append(FileUtils.getString(is));
                                    is.close();
                                    is = null;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(f2.getName().equals(PUBLIC_KEY_FILE + ".txt") || f2.getName().equals(PRIVATE_KEY_FILE + ".txt")){
                            builder.append(STR_CONCAT_SYMBOL);
                        }
                    }

                }
            }

        }
        IMLog.log_d(TAG, "encryptsKeyFromFilePath: key_string length = " + builder.length());
        // The Base64 covers the default-charset bytes of the whole text.
        return Base64.encode(builder.toString().getBytes());
    }

    /**
     * 解码并保存到本地相应文件夹位置
     * @param destPathFile 密钥根目录路径
     * @param key 加密字符串
     */
    public static void filesFromEncryptsKey(String destPathFile, String key){
        // An empty path or key returns without writing anything.
        if(TextUtils.isEmpty(destPathFile) || TextUtils.isEmpty(key)) return;
        String keyString = new String(Base64.decode(key));
        IMLog.log_d(TAG, "filesFromEncryptsKey: keyString length = " + keyString.length());
        // String.split drops trailing empty strings, so the final "&&" adds no field; with one
        // tcid the array has six fields: tuid, two keys, tcid, two keys.
        String[] strings = keyString.split(STR_CONCAT_SYMBOL);
        if(strings.length > 0){
            String fileDir = null;
            String pubKey = null;
            String priKey = null;
            /**
             *加密字符串格式 {["tuid="]&&["pubkey="]&&["privkey="]&&["tcid="]&&["pubkey="]&&["privkey="]...
             * &&["tcid="]&&["pubkey="]&&["privkey="]}
             *
             **/
            //tuid
            if(!TextUtils.isEmpty(strings[0]) && strings[0].startsWith(TUID_PREFIX)){
                // The tuid name is also stored in shared preferences under "tuid", and this
                // happens before any path check.
                fileDir = strings[0].substring(TUID_PREFIX.length());
                SharedPreferencesUtil.getInstance().setObject("tuid", fileDir);
            }
            // Slots 1 and 2 hold the tuid keys in either order; a field that starts with neither
            // prefix leaves its key null, and makeKeyFile then writes nothing for the tuid.
            if(strings.length > 1 && !TextUtils.isEmpty(strings[1])){
                if(strings[1].startsWith(PUBLIC_KEY_FILE)){
                    // The + 1 skips the "=" after the prefix, so "pubkey=XYZ" gives "XYZ".
                    pubKey = strings[1].substring(PUBLIC_KEY_FILE.length() + 1);
                }
                if(strings[1].startsWith(PRIVATE_KEY_FILE)){
                    priKey = strings[1].substring(PRIVATE_KEY_FILE.length() + 1);
                }
            }

            if(strings.length > 2 && !TextUtils.isEmpty(strings[2])){
                if(strings[2].startsWith(PUBLIC_KEY_FILE)){
                    pubKey = strings[2].substring(PUBLIC_KEY_FILE.length() + 1);
                }
                if(strings[2].startsWith(PRIVATE_KEY_FILE)){
                    priKey = strings[2].substring(PRIVATE_KEY_FILE.length() + 1);
                }
            }

            // The tuid keys go directly under the destination root.
            makeKeyFile(destPathFile, fileDir, pubKey, priKey);
            String dirTuidFile = destPathFile + File.separator + fileDir;
            // Canonical paths reject a tuid name such as "../x" that would point outside the root;
            // when the check fails, no tcid is written.
            if(!isInsideDir(new File(destPathFile), new File(dirTuidFile))){
                IMLog.log_e(TAG, "目录" + dirTuidFile + "不在" + destPathFile + "下");
                return;
            }
            //tcid
            for(int i = 3; i < strings.length - 2; i += 3){
                // fileDir, pubKey and priKey are not reset between triples, so a slot that matches
                // no prefix keeps the value from the previous directory.
                String s = strings[i];
                if(!TextUtils.isEmpty(s) && s.startsWith(TCID_PREFIX)){
                    fileDir = s.substring(TCID_PREFIX.length());
                }

                String s1 = strings[i + 1];
                if(!TextUtils.isEmpty(s1)){
                    if(s1.startsWith(PUBLIC_KEY_FILE)){
                        pubKey = s1.substring(PUBLIC_KEY_FILE.length() + 1);
                    }
                    if(s1.startsWith(PRIVATE_KEY_FILE)){
                        priKey = s1.substring(PRIVATE_KEY_FILE.length() + 1);
                    }
                }
                String s2 = strings[i + 2];
                if(!TextUtils.isEmpty(s2)){
                    if(s2.startsWith(PUBLIC_KEY_FILE)){
                        pubKey = s2.substring(PUBLIC_KEY_FILE.length() + 1);
                    }
                    if(s2.startsWith(PRIVATE_KEY_FILE)){
                        priKey = s2.substring(PRIVATE_KEY_FILE.length() + 1);
                    }
                }
                // Each tcid directory is created under the tuid directory, not under the root.
                makeKeyFile(dirTuidFile, fileDir, pubKey, priKey);
            }
        }
    }

    private static void makeKeyFile(String destPathFile, String fileDir, String fileKey, String priKey){
        // All four values must be non-empty, otherwise nothing is created or written.
        if(TextUtils.isEmpty(destPathFile) || TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(priKey)){
            return;
        }

        String dirs = destPathFile + "/" +fileDir;
        File dirFile = new File(dirs);
        // The containment check is repeated here so that every write stays under the given parent.
        if(!isInsideDir(new File(destPathFile), dirFile)){
            IMLog.log_e(TAG, "目录" + dirs + "不在" + destPathFile + "下");
            return;
        }
        if(!dirFile.exists()){
            // A failed mkdirs is only logged; the writes that follow then fail and are caught in
            // writeStringToFile.
            if(!dirFile.mkdirs()){
                IMLog.log_e(TAG, "创建目录" + dirs + "失败");
            }
        }
        String filePubPathName = dirs + File.separator + PUBLIC_KEY_FILE + ".txt";
        writeStringToFile(fileKey, filePubPathName);
        String filePriPathName = dirs + File.separator + PRIVATE_KEY_FILE + ".txt";
        writeStringToFile(priKey, filePriPathName);
    }

    private static boolean isInsideDir(File baseDir, File dir) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as /data/keys2 from matching the base
            // /data/keys; the base itself also fails, since its path lacks that separator.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return dirPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeStringToFile(String writerTo, String filePathName) {
        if(TextUtils.isEmpty(writerTo) || TextUtils.isEmpty(filePathName)) return;
        FileOutputStream fileOutputStream = null;
        try {
            // An existing file is truncated and replaced, not appended to.
            fileOutputStream = new FileOutputStream(filePathName);
            fileOutputStream.write(writerTo.getBytes());
        } catch (FileNotFoundException ffe) {
            ffe.printStackTrace();
        } catch (IOException io){
            io.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when write throws.
            if(fileOutputStream != null){
                try {
                    fileOutputStream.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

}
