/*
 * Keeps login data, a device id, per-user flags, keyboard heights and arbitrary serialized objects
 * in one private SharedPreferences file named by SH_DATA_NAME, behind a lazily built singleton.
 * getInstance fills the static saveInfo and saveEditor from the application context. Every method
 * checks those statics and returns false, null, a default value or does nothing when they are
 * unset, so calls made before an application context exists do not throw. All writes share one
 * static editor and persist synchronously through commit. Token values pass through an optional
 * listener in both directions, and objects are stored as Base64 text of Java serialization.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tcontactcommon.utils.Base64;
import com.syvero.tcontactcommon.utils.AppContextUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.UUID;

public class SharedPreferencesUtil {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile SharedPreferencesUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    /**
     * One editor is shared by every write method; each method commits right after its own edits,
     * so no change waits for another method's commit.
     */
    private static SharedPreferences.Editor saveEditor;
    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String DEVECE_ID = "decviceid";
    private static final String PHONE_NUM = "mobile";
    private static final String LOGIN_USERID = "userId";
    private static final String TOKEN = "token";
    private static final String IS_CHANGE_DEVICE = "isChangeDevice";
    private static final String CHECK_CREATE_DESKTOP = "isCreateDefaultDeskTop";//是否创建默认桌面
    private static final String DEFAULT_PATH = "";

    private SharedPreferencesUtil() {
    }


    public static SharedPreferencesUtil getInstance() {
        // saveEditor is checked as well, so an instance created while the application context was
        // still null is rebuilt on a later call once the context is available.
        if (uniqueInstance == null || saveEditor == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null || saveEditor == null) {
                    // A rebuild replaces the object, so a listener set through setListener on the
                    // previous instance is no longer used.
                    uniqueInstance = new SharedPreferencesUtil();
                    if (AppContextUtils.getAppContext() != null) {
                        saveInfo = AppContextUtils.getAppContext().
                                getSharedPreferences(SH_DATA_NAME,
                                        Context.MODE_PRIVATE);

                        if (saveInfo != null) {
                            saveEditor = saveInfo.edit();
                        }
                    }
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Hooks applied to the token: whatever putToken returns is what gets stored, and whatever
     * getToken returns is what callers receive.
     */
    public interface SharePreferenceChangeListener {
        String putToken(String token);

        String getToken(String token);
    }

    private SharePreferenceChangeListener mListener;

    public boolean removeUserid() {
        if (saveEditor == null) {
            return false;
        }
        // User id and token are removed in one commit, so they are cleared together or not at all.
        saveEditor.remove(LOGIN_USERID);
        saveEditor.remove(TOKEN);
        return saveEditor.commit();
    }

    /**
     * get the device change state
     */
    public boolean isChangeDevice() {
        if (saveInfo != null) {
            return saveInfo.getBoolean(IS_CHANGE_DEVICE, false);
        }
        return false;
    }


    /**
     * set the device change state
     *
     * @param state
     */
    public boolean putIsChangeDevice(boolean state) {
        if (saveEditor == null) {
            return false;
        }
        saveEditor.putBoolean(IS_CHANGE_DEVICE, state);
        return saveEditor.commit();
    }


    public boolean putMobile(String name) {
        if (saveEditor == null) {
            return false;
        }
        saveEditor.putString(PHONE_NUM, name);
        return saveEditor.commit();
    }

    public String getMobile() {
        if (saveInfo == null)
            return "";
        // Returns "" when the store is unavailable but null when no number was ever saved.
        return saveInfo.getString(PHONE_NUM, null);
    }


    public boolean putUserId(String userId) {
        if (saveEditor == null) {
            return false;
        }
        saveEditor.putString(LOGIN_USERID, userId);
        return saveEditor.commit();
    }

    public String getUserId() {
        // A stored empty string is reported as null, so callers see an empty id and a missing id
        // alike.
        if (saveInfo != null && !TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            return saveInfo.getString(LOGIN_USERID, null);
        }
        return null;
    }

    public SharePreferenceChangeListener getListener() {
        return mListener;
    }

    public void setListener(SharePreferenceChangeListener mListener) {
        this.mListener = mListener;
    }


    public boolean putToken(String token) {
        if (saveEditor == null) {
            return false;
        }

        if (mListener != null) {
            saveEditor.putString(TOKEN, mListener.putToken(token));
        } else {
            saveEditor.putString(TOKEN, token);
        }
        return saveEditor.commit();
    }

    public String getToken() {
        if (saveInfo != null) {
            if (mListener != null) {
                // The raw stored value, which is null when no token was saved, is handed to the
                // listener, so the listener must accept null.
                String token = mListener.getToken(saveInfo.getString(TOKEN, null));
                return token;
            } else {
                return saveInfo.getString(TOKEN, null);
            }
        }
        return null;
    }

    /**
     * 得到设备ID
     */
    public String getDeviceId() {
        if (saveInfo == null) {
            return null;
        }

        // Returns "" when no id was stored yet, and null only when the store itself is
        // unavailable.
        String deviceId = saveInfo.getString(DEVECE_ID, "");
        return deviceId;
    }

    /**
     * 存储当前设备的ID，一旦确定就不会改变
     *
     * @param deviceId
     */
    public void putDeviceId(String deviceId) {
        if (saveEditor == null) {
            return;
        }

        if (saveInfo != null) {
            // Writes only when no id is stored yet, so the first call wins and later calls are
            // ignored.
            if (TextUtils.isEmpty(saveInfo.getString(DEVECE_ID, ""))) {
                // With no id supplied, the hardware serial is used unless it is null or
                // Build.UNKNOWN; otherwise a random UUID is used. For example, a first call with
                // "" on a device whose serial is unknown stores a fresh UUID, and a later call
                // with "abc" leaves it unchanged.
                if (TextUtils.isEmpty(deviceId)) {
                    if (Build.SERIAL != null && !Build.UNKNOWN.equals(Build.SERIAL)) {
                        deviceId = Build.SERIAL;
                    } else {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
                saveEditor.putString(DEVECE_ID, deviceId);
                saveEditor.commit();
            }
        }
    }

    public boolean putOpenPhoneStatus(boolean boo) {
        if (saveEditor == null) {
            return false;
        }

        // The key includes the current user id, so the flag is kept per user; with no user stored,
        // the concatenation yields the key "isOpennull".
        saveEditor.putBoolean("isOpen" + getUserId(), boo);
        return saveEditor.commit();
    }

    public boolean isOpenPhoneStatus() {
        if (saveInfo != null) {
            return saveInfo.getBoolean("isOpen" + getUserId(), false);
        }
        return false;
    }

    /**
     * 默认是添加默认桌面的
     *
     * @param userId
     */
    public boolean isCreateDefaultDesktop(String userId) {
        if (saveInfo == null) {
            return false;
        }
        // Missing flags default to true, so a user with no saved choice is treated as needing the
        // default desktop; for user "42" the key is "42_isCreateDefaultDeskTop".
        return saveInfo.getBoolean(userId + "_" + CHECK_CREATE_DESKTOP, true);
    }

    /**
     * 设置是否创建默认的桌面（默认值是true）
     *
     * @param userId
     * @param isCreate
     */
    public boolean putCreateDefaultDesktop(String userId, boolean isCreate) {
        if (saveEditor == null) {
            return false;
        }
        return saveEditor.putBoolean(userId + "_" + CHECK_CREATE_DESKTOP, isCreate).commit();
    }

    /**
     * 移除配置文件的一个key
     *
     * @param objKey
     */
    public boolean removeObjectKey(String objKey) {
        boolean result = false;
        // An empty or null key is rejected before touching the editor.
        if (saveEditor == null || TextUtils.isEmpty(objKey)) {
            return false;
        }
        saveEditor.remove(objKey);
        result = saveEditor.commit();
        return result;
    }


    /**
     * @param keyFlage
     * @param object
     */
    public boolean setObject(String keyFlage, Object object) {
        // The object must be Serializable; otherwise writeObject throws an IOException, which is
        // caught, and the method returns false without writing.
        boolean isSuccess = false;
        if (saveEditor == null) {
            return isSuccess;
        }
        //创建字节输出流
        ByteArrayOutputStream baos = null;

        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            //创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            //将对象，写入到byte数组
            oos.writeObject(object);
            //将byte数组转成base64串
            String objectVal = Base64.encode(baos.toByteArray());
            // The Base64 text is stored as a plain string under keyFlage; getObject reverses both
            // steps.
            saveEditor.putString(keyFlage, objectVal);
            isSuccess = saveEditor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }


    /**
     * @param <T>
     * @param keyFlage
     */
    public <T> T getObject(String keyFlage, Class<T> cls) {
        // Returns null when the store is missing, the key is absent or deserialization fails; cls
        // only fixes T and is not checked against the object read.
        T obj = null;
        if (saveInfo != null && saveInfo.contains(keyFlage)) {
            // The value is expected to have been written by setObject, as SkinResourcesManager
            // does for the saved skin path.
            String objectVal = saveInfo.getString(keyFlage, null);
            //objectVal转byte数组
            byte[] buffer = Base64.decode(objectVal);
            //一次封装等待被读取
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            //创建对象输入流
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                //读取byte数组的内容生成对象
                obj = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return obj;
    }

    /**
     * 判断
     *
     * @param key
     */
    public boolean contains(String key) {
        if (saveInfo == null) {
            return false;
        }
        return saveInfo.contains(key);
    }

    /**
     * 存输入法高度
     *
     * @param currentInputMethod
     * @param value
     */
    public void putKeyboardHeight(String currentInputMethod, int value) {
        // The input method name is the key, so each keyboard keeps its own height; an unknown one
        // reads back as 0.
        if (saveEditor != null) {
            saveEditor.putInt(currentInputMethod, value);
            saveEditor.commit();
        }
    }

    /**
     * 获得输入法高度
     *
     * @param currentInputMethod
     */
    public int getKeyboardHeight(String currentInputMethod) {
        if (saveInfo != null) {
            return saveInfo.getInt(currentInputMethod, 0);
        }
        return 0;
    }

    public void savePictureInfo(String key, String value) {
        if (saveEditor != null) {
            saveEditor.putString(key, value).commit();
        }
    }

    public String getPictureInfo(String key) {
        if (saveInfo == null) {
            return null;
        }
        // Returns "" for an absent key but null when the store is unavailable.
        return saveInfo.getString(key, "");
    }

    /**
     * put int
     *
     * @param key
     * @param value
     */
    public void putSpInteger(String key, int value) {
        if (saveEditor != null) {
            saveEditor.putInt(key, value).commit();
        }

    }

    public int getSpInteger(String key) {
        if (saveInfo != null) {
            // -1 marks an absent key and an unavailable store alike.
            return saveInfo.getInt(key, -1);
        }
        return -1;
    }

    /**
     * Static, so it reads the static fields directly and does nothing until getInstance has set
     * them up.
     */
    public static void putSpBoolean(String key, boolean value) {
        if (saveEditor != null) {
            saveEditor.putBoolean(key, value).commit();
        }
    }

    public static boolean getSpBoolean(String key) {
        if (saveInfo != null) {
            return saveInfo.getBoolean(key, false);
        }
        return false;
    }

    /**
     * put long
     *
     * @param key
     * @param value
     */
    public void putSpLong(String key, long value) {
        if (saveEditor != null) {
            saveEditor.putLong(key, value).commit();
        }

    }

    public long getSpLong(String key) {
        if (saveInfo != null) {
            // An absent key gives -1, while an unavailable store gives 0.
            return saveInfo.getLong(key, -1);
        }
        return 0;
    }
}
