/*
 * Static file helpers: recursive deletion, parent-directory creation, and Rx-wrapped reading and
 * writing of one small UTF-8 text file. writeContentToFile and readFileContent build cold
 * Observables, so nothing touches disk until subscription, and both report failure as a value
 * (false or an empty string) rather than as an error. Writes lock on the FileUtil class, the same
 * monitor held by the synchronized deletePrivateKeyFileIfNecessary, so a write and a delete
 * through these methods do not overlap.
 */
package com.syvero.tnetwork.utils;

import android.text.TextUtils;

import com.syvero.tlog.TLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 文件操作工具类
 */
public class FileUtil {

    /**
     * 删除文件夹中的所有文件 如果deleteSelf的值为true，删除自身
     */
    public static void deleteFile(File file, boolean deleteSelf) {
        if (file == null) {
            return;
        }
        // listFiles returns null for a plain file or an unreadable directory, so then only the
        // deleteSelf step acts; subdirectories are passed true so they are removed once emptied.
        File[] result = file.listFiles();
        if (result != null && result.length != 0) {
            for (File item : result) {
                // 目录递归删除，文件直接删除
                if (item != null) {
                    if (item.isDirectory()) {
                        deleteFile(item, true);
                    } else {
                        item.delete();
                    }
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * 如果目录不存在，创建目录
     */
    public static void fileProber(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            // 递归寻找上层目录
            fileProber(parentFile);
            // 如果上层目录不存在，创建上层目录
            parentFile.mkdir();
        }
    }


    public static Observable<Boolean> writeContentToFile(final String fileContent, final String filePath, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An empty path emits false without taking the lock or touching the disk.
                if (TextUtils.isEmpty(filePath)) {
                    subscriber.onNext(false);
                } else {
                    synchronized (FileUtil.class) {
                        OutputStreamWriter writer = null;
                        try {
                            File mPrivateKeyFile = new File(filePath, fileName);
                            // FileOutputStream truncates any existing file, so the content
                            // replaces rather than appends.
                            writer = new OutputStreamWriter(new FileOutputStream(mPrivateKeyFile), "UTF-8");
                            writer.write(fileContent);
                            writer.flush();
                            subscriber.onNext(true);
                        } catch (IOException e) {
                            subscriber.onNext(false);
                        } finally {
                            if (writer != null) {
                                try {
                                    writer.flush();
                                    writer.close();
                                } catch (IOException e) {
                                    TLog.logD("SavePrivateKey", "close stream error!");
                                }
                            }
                        }
                    }
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Exceptions other than IOException thrown inside call, such as the one from a
                // null fileName, arrive here and end the stream with false.
                TLog.logE("SavePrivateKey", "private key save error!");
                return false;
            }
        });
    }

    /**
     * 删除隐私私钥文件
     */
    public static synchronized boolean deletePrivateKeyFileIfNecessary(String dirPath,String fileName) {
        File priateKeyFile=new File(dirPath,fileName);
        if (priateKeyFile.exists() && priateKeyFile.isDirectory() == false) {
            // Returns the result of delete; a missing path or a directory gives false.
            return priateKeyFile.delete();
        }
        return false;
    }

    public static Observable<String> readFileContent(final String dirPath, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                BufferedReader reader = null;
                try {
                    try {
                        File mPrivateKeyFile = new File(dirPath, fileName);
                        reader = new BufferedReader(
                                new InputStreamReader(
                                        new FileInputStream(mPrivateKeyFile), "UTF-8"));
                        // Only the first line is read; an empty file makes readLine return null,
                        // which is emitted as is.
                        String mPrivateKey = reader.readLine();
                        subscriber.onNext(mPrivateKey);
                        // The finally block still runs after this return, closing the reader.
                        return;
                    } catch (IOException e) {
                        // A missing file raises FileNotFoundException, which is an IOException, so
                        // it is reported as an empty string.
                        subscriber.onNext("");
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            TLog.logD("GetPrivateKey", "close stream error!");
                        }
                    }
                }
            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                TLog.logE("GetPrivateKey", "private key get error!");
                return "";
            }
        });
    }

}
