/*
 * Keeps user session values, a device id, per-user flags and arbitrary serialized objects in one
 * private preferences file, reached through a lazily created singleton. getInstance stores the
 * SharedPreferences and a single shared Editor in static fields. Every writer reuses that editor
 * and calls commit, so each write is saved synchronously. Most methods check these fields and fall
 * back to a default or false when the app context was not yet available, and the next getInstance
 * call retries. An optional listener can transform the token on the way in and out.
 */
package com.syvero.tcontactcommon.utils;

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
     * volatile makes the double-checked locking in getInstance publish the new instance to other
     * threads.
     */
    private static volatile SharedPreferencesUtil uniqueInstance = null;
    /**
     * These are static, so every instance, and the static putSpBoolean and getSpBoolean, share the
     * same preferences and editor.
     */
    private static SharedPreferences saveInfo;
    private static final String SH_DATA_NAME = "toon_user_data";
    private static SharedPreferences.Editor saveEditor;
    private static final String PHONE_NUM = "mobile";
    private static final String LOGIN_USERID = "userId";
    private static final String TOKEN = "token";

    private static final String DEVECE_ID = "decviceid";
    private static final String DEFAULT_PATH = "";

    private static final String CHECK_CREATE_DESKTOP = "isCreateDefaultDeskTop";
    private static final String IS_CHANGE_DEVICE = "isChangeDevice";
    /**
     * 上一个版本名称
     */
    public static final String LAST_VERSION_NAME = "last_version_name";

    //contact_X-Toon-Contact-Token
    private static final String KEY_CONTACT_TOKEN = "contact_X-Toon-Contact-Token";
    //contact_X-Toon-Type
    private static final String KEY_TOON_TYPE = "contact_X-Toon-Type";
    //contact_X-Toon-User-Token
    private static final String KEY_USER_TOKEN = "contact_X-Toon-User-Token";
    //contact_X-Toon-User-ID
    private static final String KEY_USER_ID = "contact_X-Toon-User-ID";

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        // A null editor also triggers re-creation, so an instance made before the app context
        // existed is replaced on a later call. A listener set on the old instance is not carried
        // to the new one.
        if (uniqueInstance == null || saveEditor == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null || saveEditor == null) {
                    uniqueInstance = new SharedPreferencesUtil();
                    if (AppContextUtils.getAppContext() != null) {
                        saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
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
     * 删除userId和token
     *
     * @return
     */
    public boolean removeUserid() {
        if (saveEditor == null) {
            return false;
        } else {
            saveEditor.remove(LOGIN_USERID);
            saveEditor.remove(TOKEN);
            // Both removals go into one commit, so the user id and token are dropped together.
            return saveEditor.commit();
        }
    }

    /**
     * 获取是否更换设备状态
     *
     * @return
     */
    public boolean isChangeDevice() {
        return saveInfo != null
                ? saveInfo.getBoolean(IS_CHANGE_DEVICE, false) : false;
    }

    /**
     * 设置是否更换设备状态
     *
     * @return
     */
    public boolean putIsChangeDevice(boolean IsChangeDevice) {
        if (saveEditor == null) {
            return false;
        } else {
            saveEditor.putBoolean(IS_CHANGE_DEVICE, IsChangeDevice);
            return saveEditor.commit();
        }
    }

    /**
     * 存储手机号
     *
     * @param mobile
     * @return
     */
    public boolean putMobile(String mobile) {
        if (saveEditor == null) {
            return false;
        } else {
            saveEditor.putString(PHONE_NUM, mobile);
            return saveEditor.commit();
        }
    }

    /**
     * 获取手机号
     *
     * @return
     */
    public String getMobile() {
        // A missing key gives null, but unavailable preferences give "".
        return saveInfo != null
                ? saveInfo.getString(PHONE_NUM, null) : DEFAULT_PATH;
    }


    /**
     * 存储userId
     *
     * @param userId
     * @return
     */
    public boolean putUserId(String userId) {
        if (saveEditor == null) {
            return false;
        } else {
            saveEditor.putString(LOGIN_USERID, userId);
            return saveEditor.commit();
        }
    }

    /**
     * 获取userId
     *
     * @return
     */
    public String getUserId() {
        // An empty stored id is reported as null, the same as a missing one.
        if (saveInfo != null &&
                !TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            return saveInfo.getString(LOGIN_USERID, null);

        } else {
            return null;
        }
    }

    private SharePreferenceChangeListener mListener;
    /**
     * putToken stores what the listener's putToken returns, and getToken returns what the
     * listener's getToken makes of the stored value.
     */
    public interface SharePreferenceChangeListener{
        String putToken(String token);
        String getToken(String token);
    }

    public SharePreferenceChangeListener getListener() {
        return mListener;
    }

    public void setListener(SharePreferenceChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 存储token，设置了监听时存储监听处理后的值
     *
     * @param token
     * @return
     */
    public boolean putToken(String token) {
        if (saveEditor == null) {
            return false;
        } else {
            if (mListener != null) {
                saveEditor.putString(TOKEN, mListener.putToken(token));
            } else {
                saveEditor.putString(TOKEN, token);
            }
            return saveEditor.commit();
        }
    }

    /**
     * 获取token，设置了监听时返回监听处理后的值
     *
     * @return
     */
    public String getToken() {
        // If the preferences are unavailable the result is null, and the listener is not called.
        return saveInfo != null ?
                mListener != null ? mListener.getToken(saveInfo.getString(TOKEN, null)) : saveInfo.getString(TOKEN, null)
                : null;
    }


    /**
     * 获取虚拟的deviceid
     *
     * @return
     */
    public String getDeviceId() {
        if (saveInfo == null) {
            return null;
        }
        // This returns "" when no id has been stored yet, and null only when the preferences are
        // unavailable.
        return saveInfo.getString(DEVECE_ID, "");
    }

    public void putDeviceId(String deviceid) {
        if (saveEditor == null || saveInfo == null) {
            return;
        }
        //仅执行一次
        String curDeviceId = saveInfo.getString(DEVECE_ID, "");
        // Once a non-empty id is stored, later calls return early, so the first id written is
        // kept.
        if (!TextUtils.isEmpty(curDeviceId)) {
            return;
        }

        if (TextUtils.isEmpty(deviceid)) {
            // With no id passed in, the hardware serial is used unless it is absent or
            // Build.UNKNOWN. Otherwise a random UUID is used.
            if (Build.SERIAL != null && !Build.UNKNOWN.equals(Build.SERIAL)) {
                deviceid = Build.SERIAL;
            } else {
                deviceid = UUID.randomUUID().toString();
            }
        }
        saveEditor.putString(DEVECE_ID, deviceid);
        saveEditor.commit();
    }



    public boolean putOpenPhoneStatus(boolean open) {
        if (saveEditor == null) {
            return false;
        } else {
            // The key is per user: for user id "42" it is "isOpen42". With no user id, Java string
            // concatenation yields "isOpennull".
            saveEditor.putBoolean("isOpen" + getUserId(), open);
            return saveEditor.commit();
        }
    }

    public boolean isOpenPhoneStatus() {
        return saveInfo != null ? saveInfo.getBoolean("isOpen" + getUserId(), false) : false;
    }

    /**
     * 判断该用户在本地环境下是否修改了默认桌面
     * 默认值此处是true的原因是，第一次安装，此属性不存在，所以默认true为未修改
     *
     * @param userid
     * @return
     */
    public boolean isCreateDefaultDesktop(String userid) {
        if (saveInfo == null) {
            return false;
        }

        // The key is the user id, "_", then the flag name, for example
        // "42_isCreateDefaultDeskTop". A missing key reads as true.
        return saveInfo.getBoolean(userid + "_" + CHECK_CREATE_DESKTOP, true);
    }

    /**
     * 更新本地的创建默认桌面标志
     *
     * @param userid
     * @param isCreate
     */
    public boolean putCreateDefaultDesktop(String userid, boolean isCreate) {
        if (saveEditor != null) {
            return saveEditor.putBoolean(userid + "_" + CHECK_CREATE_DESKTOP, isCreate).commit();
        }
        return false;
    }

    public boolean removeObjectKey(String objKey) {
        if (saveEditor == null) {
            return false;
        }
        // An empty or null key writes nothing and returns false.
        if (!TextUtils.isEmpty(objKey)) {
            saveEditor.remove(objKey);
            return saveEditor.commit();
        }

        return false;
    }

    /**
     * 将对象序列化后以Base64字符串保存
     */
    public boolean setObject(String key, Object object) {
        boolean commitSuc = false;
        if (saveEditor != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                // The object must be Serializable. Otherwise writeObject throws, the exception is
                // caught, and false is returned without writing.
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // Serialized bytes are Base64-encoded so they can be stored as a string. getObject
                // decodes them the same way.
                String objectVal = Base64.encode(baos.toByteArray());
                saveEditor.putString(key, objectVal);
                commitSuc = saveEditor.commit();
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
        }

        return commitSuc;
    }

    /**
     * 读取由setObject保存的对象
     */
    public <T> T getObject(String key, Class<T> clazz) {
        // An absent key, or a stream that fails to deserialize, returns null.
        if (saveInfo != null && saveInfo.contains(key)) {
            T obj = null;
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // clazz only fixes T; no type check is done here. A stored object of another type
                // surfaces as a ClassCastException where the caller uses the result.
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
            return obj;
        }
        return null;
    }

    public boolean contains(String key) {
        if (saveInfo == null) {
            return false;
        }
        return saveInfo.contains(key);
    }

    /**
     * 存根据当前输入法存高度
     *
     * @param currentInputMethod
     * @param height
     */
    public void putKeyboardHeight(String currentInputMethod, int height) {
        if (saveEditor != null) {
            // The input method string itself is the key, so each input method keeps its own
            // height.
            saveEditor.putInt(currentInputMethod, height);
            saveEditor.commit();
        }
    }

    /**
     * 获取键盘的高度
     *
     * @param currentInputMethod
     * @return
     */
    public int getKeyboardHeight(String currentInputMethod) {
        return saveInfo != null
                ? saveInfo.getInt(currentInputMethod, 0) : 0;
    }

    /**
     * 保存图片信息
     *
     * @param key1
     * @param value1
     */
    public void savePictureInfo(String key1, String value1) {
        if (null != saveEditor) {
            saveEditor.putString(key1, value1).commit();
        }
    }

    /**
     * 获取图片信息
     *
     * @param key
     * @return
     */
    public String getPictureInfo(String key) {
        if (null == saveInfo) {
            return null;
        }
        return saveInfo.getString(key, "");
    }

    /**
     * 保存
     *
     * @param key1
     * @param value1
     */
    public void putSpInteger(String key1, int value1) {
        if (null != saveEditor) {
            saveEditor.putInt(key1, value1).commit();
        }
    }

    /**
     * 获取
     *
     * @param key
     * @return
     */
    public int getSpInteger(String key) {
        // -1 is returned both for a missing key and for unavailable preferences.
        return saveInfo != null
                ? saveInfo.getInt(key, -1) : -1;
    }


    /**
     * 保存
     *
     * @param key
     * @param value
     */
    public static void putSpBoolean(String key, boolean value) {
        // Static, yet it uses the editor set up by getInstance, so it writes nothing until an
        // instance has been created.
        if (null != saveEditor) {
            saveEditor.putBoolean(key, value).commit();
        }
    }

    /**
     * 获取
     *
     * @param key
     * @return
     */
    public static boolean getSpBoolean(String key) {
        return saveInfo != null
                ? saveInfo.getBoolean(key, false) : false;
    }

    /**
     * 保存long类型
     *
     * @param key
     * @param value
     */
    public void putSpLong(String key, long value) {
        if (saveEditor != null) {
            saveEditor.putLong(key, value).commit();
        }
    }

    /**
     * 取long类型
     *
     * @param key
     * @return
     */
    public long getSpLong(String key) {
        // Unavailable preferences give 0, but a missing key gives -1.
        if (saveInfo == null) {
            return 0;
        }
        return saveInfo.getLong(key, -1);
    }

    /**
     * 获取上一个版本名
     *
     * @return
     */
    public String getLastVersionName() {
        // Like the writers below, this has no null check. It relies on getInstance having already
        // obtained the preferences, or it throws NullPointerException.
        return saveInfo.getString(LAST_VERSION_NAME, "");
    }

    /**
     * 保存上一个版本名
     *
     * @param versionName
     */
    public void putLastVersionName(String versionName) {
        saveEditor.putString(LAST_VERSION_NAME, versionName).commit();
    }


    public boolean putContactToken(String contactToken) {
        saveEditor.putString(KEY_CONTACT_TOKEN, contactToken);
        return saveEditor.commit();
    }

    public String getContactToken() {
        if (saveInfo == null) {
            return "";
        }
        String token = saveInfo.getString(KEY_CONTACT_TOKEN, null);
        // A missing or empty token is normalized to "", so callers never get null.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    public boolean putToonType(String toonType) {
        saveEditor.putString(KEY_TOON_TYPE, toonType);
        return saveEditor.commit();
    }

    public String getToonType() {
        if (saveInfo == null) {
            return "";
        }
        String toonType = saveInfo.getString(KEY_TOON_TYPE, null);
        // A missing or empty value is normalized to "", as for the tokens.
        if (TextUtils.isEmpty(toonType)) {
            toonType = "";
        }
        return toonType;
    }

    public boolean putUserToken(String userToken) {
        saveEditor.putString(KEY_USER_TOKEN, userToken);
        return saveEditor.commit();
    }

    public String getUserToken() {
        if (saveInfo == null) {
            return "";
        }

        String token = saveInfo.getString(KEY_USER_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        return token;
    }

}
