/*
 * Loads the backup configuration JSON into one process-wide singleton map. initAndParse reads the
 * absolute SD-card config path if that file exists and otherwise reads the bundled asset. It
 * collects the bytes in 1024-byte chunks and parses them with Gson into a plain Map. Callers then
 * read that map through getBean, or replace it with setBean.
 */
package com.valsalin.tbackup.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.valsalin.tbackup.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class BackupConfigManager {

    private static final String TAG = BackupConfigManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance,
     * so bean is shared across the process.
     */
    private static BackupConfigManager configManager = new BackupConfigManager();
    /**
     * Holds the raw Map from Gson, and stays null until initAndParse or setBean runs.
     */
    private Map bean;

    public static BackupConfigManager getInstance() {
        return configManager;
    }

    private BackupConfigManager() {
    }

    public Map getBean() {
        return bean;
    }

    public void setBean(Map bean) {
        this.bean = bean;
    }

    /**
     * json字符串转为bean对象
     */
    public void initAndParse(Context context) {
        InputStream inFile = null;
        StringBuffer json = new StringBuffer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // This absolute path is checked as it stands and is not joined to the SD card root from
        // Constants.getSDPath.
        File file = new File(Constants.SDCARD_BACKUP_CONFIG_PATH);
        try {
            if (file.exists()) {
                inFile = new FileInputStream(file);
            } else {
                inFile = context.getAssets().open(Constants.DEF_BACKUP_CONFIG_PATH);
            }

            byte[] buffer = new byte[1024];
            int len = -1;
            //每次读取1024个字节即可，每次将读取到的数据放到buffer中
            while ((len = inFile.read(buffer)) != -1) {
                // 将读取到的字节 添加到缓冲区中
                bytes.write(buffer, 0, len);

            }
        } catch (IOException e) {
            // After a read error, the bytes collected so far are still parsed below.
            e.printStackTrace();
        } finally {
            close(inFile);
        }
        // ByteArrayOutputStream.toString decodes with the platform default charset. Parsing into
        // Map.class gives nested maps and lists, and JSON numbers come back as Double.
        json.append(bytes.toString());

        //将JSON字符串转为bean对象
        bean = new Gson().fromJson(json.toString(), Map.class);
    }

    /**
     * 关闭资源
     */
    private static <T extends Closeable> boolean close(T c) {
        // A null stream counts as closed. The method returns false only when close throws, and
        // initAndParse does not check the result.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {

                e.printStackTrace();

                return false;
            }
        }
        return true;
    }
}
