/*
 * Singleton wrapper over one SharedPreferences file. It stores the login mobile, a device id,
 * keyboard heights per input method, and arbitrary objects serialized to Base64 strings.
 * getInstance opens the file and a single Editor into static fields before publishing the
 * instance, so every method depends on it having run and all writes share that editor. Each write
 * calls commit, which writes synchronously and reports success. Missing keys read back as an empty
 * string, 0 or null, depending on the getter.
 */
package com.calsatec.common.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.tutils.Base64;
import com.syvero.tutils.TAppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.UUID;

public class SharedPreferencesUtil {
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    private volatile static SharedPreferencesUtil uniqueInstance;
    private static final String SH_DATA_NAME = "tmail_data"; // 参数文件名名称
    private static final String PHONE_NUM = "mobile";
    private static final String IMSI = "imsi";
    private static final String DEVECE_ID = "decviceid";
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private SharePreferenceChangeListener mListener;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // Needs the context from TAppManager to be ready; mode 0 keeps the file
                    // private to the app.
                    saveInfo = TAppManager.getContext().getSharedPreferences(SH_DATA_NAME, 0);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new SharedPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 当前登录用户的手机号
     */
    public boolean putMobile(String mobile) {
        saveEditor.putString(PHONE_NUM, mobile);
        return saveEditor.commit();
    }

    public String getMobile() {
        return saveInfo.getString(PHONE_NUM, "");
    }

    public SharePreferenceChangeListener getListener() {
        return mListener;
    }

    /**
     * The listener is only stored and returned here.
     */
    public void setListener(SharePreferenceChangeListener mListener) {
        this.mListener = mListener;
    }

    public String getDeviceId() {
        return saveInfo.getString(DEVECE_ID, "");
    }

    public void putDeviceId(String decviceId) {
        // Write-once: after any non-empty id is stored, later calls are ignored, even when they
        // pass a different id.
        if (TextUtils.isEmpty(saveInfo.getString(DEVECE_ID, ""))) {
            if (TextUtils.isEmpty(decviceId)) {
                // An empty argument falls back to the build serial, or a random UUID when the
                // serial is null or unknown.
                if (Build.SERIAL != null && !Build.UNKNOWN.equals(Build.SERIAL)) {
                    decviceId = Build.SERIAL;
                } else {
                    decviceId = UUID.randomUUID().toString();
                }
            }
            saveEditor.putString(DEVECE_ID, decviceId);
            saveEditor.commit();
        }
    }

    public void putKeyboardHeight(String currentInputMethod, int height) {
        // The input method name is itself the key, in the same file as the other entries, so it
        // must not match any other key.
        saveEditor.putInt(currentInputMethod, height);
        saveEditor.commit();
    }

    public int getKeyboardHeight(String currentInputMethod) {
        return saveInfo.getInt(currentInputMethod, 0);
    }

    // -------------------- sharedpreference保存对象 start --------------------

    /**
     * 移除(删除)sharedpreference某个key对应的对象
     *
     * @param objKey
     * @return
     */
    public boolean removeObjectKey(String objKey) {
        // An empty or null key returns false without touching storage.
        if (TextUtils.isEmpty(objKey)) {
            return false;
        } else {
            saveEditor.remove(objKey);
            return saveEditor.commit();
        }
    }

    /**
     * 放入对象到SharedPreference中
     *
     * @param key
     * @param object
     * @return
     */
    public boolean setObject(String key, Object object) {
        boolean result = false;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // Throws NotSerializableException for objects that are not Serializable. As an
            // IOException it is caught, and the method returns false with nothing written. A null
            // object serializes and later reads back as null.
            oos.writeObject(object);
            String objectVal = Base64.encode(baos.toByteArray());
            // An empty encoding is stored as an empty string, which getObject reads back as null.
            saveEditor.putString(key, TextUtils.isEmpty(objectVal) ? "" : objectVal);
            result = saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取sharedpreference保存的对象
     *
     * @param key
     * @param clazz
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        T result = null;
        // Returns null when the key is missing, the value is empty, decoding gives null, or
        // reading the object fails; failures are only printed.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            if (!TextUtils.isEmpty(objectVal)) {
                byte[] buffer = Base64.decode(objectVal);
                if (buffer != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                    ObjectInputStream ois = null;
                    try {
                        ois = new ObjectInputStream(bais);
                        // clazz only fixes T. The object is not checked against it, so a different
                        // stored type fails with ClassCastException where the caller assigns the
                        // result.
                        result = (T) ois.readObject();
                    } catch (StreamCorruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (bais != null) {
                                bais.close();
                            }
                            if (ois != null) {
                                ois.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }
    // -------------------- sharedpreference保存对象 end --------------------

    /**
     * @param key: 键
     *             sp中是否存在该对象
     * @return
     */
    public boolean contains(String key) {
        return saveInfo.contains(key);
    }

    public interface SharePreferenceChangeListener {
        String putToken(String token);

        String getToken(String path);
    }
}
