/*
 * Keeps the current user's profile fields (id, tokens, contact details, password strings, status
 * flags) in one private Android SharedPreferences file whose name is the user id followed by
 * "_user_data". A lazily built singleton opens that file once and keeps a single editor that every
 * put method shares. Each put stages one value and returns the synchronous commit result. String
 * getters give "" for an absent or empty key, except getUserId, which gives null. setObject and
 * getObject store whole objects as Base64 text of Java serialization bytes, and removeUserData
 * clears a fixed set of profile keys.
 */
package com.syvero.tuser.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tutils.Base64;
import com.syvero.tutils.TAppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

public class UserSharedPreferenceUtils {

    /**
     * Volatile so the double-checked test in getInstance never sees a half-published instance.
     */
    private static volatile UserSharedPreferenceUtils uniqueInstance;
    private static final String SH_DATA_NAME = "_user_data";
    /**
     * The id prefix chosen on the first getInstance call. The file name is fixed from then on, so
     * a later change to UserCommonConfigs.USER_ID does not switch files.
     */
    private static String shUid;
    private static SharedPreferences saveInfo;
    /**
     * One editor shared by all put methods, so anything staged by one call is written by whichever
     * commit runs next.
     */
    private static SharedPreferences.Editor saveEditor;

    public static UserSharedPreferenceUtils getInstance() {
        if (uniqueInstance == null) {
            synchronized (UserSharedPreferenceUtils.class) {
                if (uniqueInstance == null) {
                    // For example, USER_ID "42" opens "42_user_data", while a null or empty id
                    // opens "null_user_data".
                    if (!TextUtils.isEmpty(UserCommonConfigs.USER_ID)) {
                        shUid = UserCommonConfigs.USER_ID;
                    } else {
                        shUid = "null";
                    }
                    saveInfo = TAppManager.getContext().getSharedPreferences(shUid+SH_DATA_NAME,
                            Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    saveEditor.apply();
                    // Assigned last, so a thread that sees a non-null instance also finds saveInfo
                    // and saveEditor already set.
                    uniqueInstance = new UserSharedPreferenceUtils();
                }
            }
        }
        return uniqueInstance;
    }
    /**
     * 存储object
     *
     * @param key Sp的key
     * @param object 需要存储的object
     * @return 是否存储成功
     */
    public boolean setObject(String key,Object object) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objOut = null;
        try {
            // An object that is not Serializable makes writeObject throw NotSerializableException,
            // an IOException, so the method logs it and returns false without staging anything.
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(object);
            // Base64 turns the serialized bytes into text, because SharedPreferences holds strings
            // rather than byte arrays.
            String objectVal = Base64.encode(byteOut.toByteArray());
            saveEditor.putString(key,objectVal);
            // Returns from inside try, but the finally block still closes both streams before the
            // value reaches the caller.
            return saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteOut.close();
                if (objOut != null){
                    objOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取object
     *
     * @param key sp的key
     * @param clazz 对象Class
     * @param <T> 依靠类型转换的类型
     * @return 获取到的值
     */
    public <T> T getObject(String key, Class<T> clazz) {
        Object value = null;
        // Returns null when the key is missing, its stored value is null, or deserialization
        // fails.
        if (saveInfo.contains(key)){
            String objectVal = saveInfo.getString(key,null);
            if (objectVal != null){
                byte[] buffer = Base64.decode(objectVal);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(buffer);
                ObjectInputStream objectIn = null;
                try {
                    try {
                        objectIn = new ObjectInputStream(byteIn);
                        value = objectIn.readObject();
                    } catch (StreamCorruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        byteIn.close();
                        if (objectIn != null){
                            objectIn.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // clazz only fixes T. Nothing checks the type, so a mismatch shows up as a
        // ClassCastException where the caller assigns the result.
        return (T) value;
    }

    //存储用户ID
    public boolean putUserId(String userId) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_ID, userId);
        // commit writes to disk synchronously and returns false if the write fails.
        return saveEditor.commit();
    }

    public String getUserId() {
        String uid = null;
        // Prefers the in-memory id, falls back to the stored one, and gives null when both are
        // empty.
        if (TextUtils.isEmpty(UserCommonConfigs.USER_ID)) {
            if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_ID,null))) {
                uid = saveInfo.getString(UserSharedPreferenceConfigs.USER_ID,null);
            }
        } else {
            uid = UserCommonConfigs.USER_ID;
        }
        return uid;
    }

    //存储用户token
    public boolean putToken(String token) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_TOKEN, token);
        return saveEditor.commit();
    }

    public String getToken() {
        String token = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_TOKEN, ""))) {
            // The non-empty check above means this read finds the key, so the null default is
            // never returned.
            token = saveInfo.getString(UserSharedPreferenceConfigs.USER_TOKEN, null);
        }
        return token;
    }

    //存储国家区号
    public boolean putCountryCode(String countryCode) {
        saveEditor.putString(UserSharedPreferenceConfigs.COUNTRY_CODE, countryCode);
        return saveEditor.commit();
    }

    public String getCountryCode() {
        String code = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.COUNTRY_CODE, ""))) {
            // Stored "" and a missing key both yield "", so callers cannot tell them apart.
            code = saveInfo.getString(UserSharedPreferenceConfigs.COUNTRY_CODE, "");
        }
        return code;
    }

    //存储用户手机号
    public boolean putMobile(String mobile) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_MOBILE, mobile);
        return saveEditor.commit();
    }

    public String getMobile() {
        String mobile = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_MOBILE, ""))) {
            mobile = saveInfo.getString(UserSharedPreferenceConfigs.USER_MOBILE, "");
        }
        return mobile;
    }

    //存储用户头像
    public boolean putUserAvatar(String avatarUrl) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_AVATAR, avatarUrl);
        return saveEditor.commit();
    }

    public String getAvatar() {
        String userAvatar = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_AVATAR, ""))) {
            userAvatar = saveInfo.getString(UserSharedPreferenceConfigs.USER_AVATAR, "");
        }
        return userAvatar;
    }

    //存储用户昵称
    public boolean putUserName(String userName) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_NAME, userName);
        return saveEditor.commit();
    }

    public String getUserName() {
        String userName = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_NAME, ""))) {
            userName = saveInfo.getString(UserSharedPreferenceConfigs.USER_NAME, "");
        }
        return userName;
    }

    //存储用户旧密码
    public boolean putUserOldPwd(String oldPwd) {
        try {
            // Stores the UTF-8 bytes as Base64 text, which is an encoding rather than encryption.
            // A null oldPwd throws NullPointerException before anything is staged.
            saveEditor.putString(UserSharedPreferenceConfigs.USER_OLD_PWD, Base64.encode(oldPwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs even when encoding failed, so it can return true without having stored the
        // password.
        return saveEditor.commit();
    }

    public String getUserOldPwd() {
        String userOldPwd = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_OLD_PWD, ""))) {
            // new String uses the platform default charset, which on Android is UTF-8 and matches
            // the encoding used in putUserOldPwd.
            userOldPwd = new String(Base64.decode(saveInfo.getString(UserSharedPreferenceConfigs.USER_OLD_PWD, "")));
        }
        return userOldPwd;
    }

    //存储用户新密码
    public boolean putUserNewPwd(String newPwd) {
        try {
            // Same Base64-of-UTF-8 scheme as putUserOldPwd, and getUserNewPwd reverses it.
            saveEditor.putString(UserSharedPreferenceConfigs.USER_NEW_PWD, Base64.encode(newPwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getUserNewPwd() {
        String userNewPwd = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_NEW_PWD, ""))) {
            userNewPwd = new String(Base64.decode(saveInfo.getString(UserSharedPreferenceConfigs.USER_NEW_PWD, "")));
        }
        return userNewPwd;
    }

    //存储用户绑定邮箱
    public boolean putEmail(String mail) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_EMAIL, mail);
        return saveEditor.commit();
    }

    public String getEmail() {
        String userEmail = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_EMAIL, ""))) {
            userEmail = saveInfo.getString(UserSharedPreferenceConfigs.USER_EMAIL, "");
        }
        return userEmail;
    }

    //存储用户绑定邮箱状态
    public boolean putEmailStatus(int status) {
        // Stored as an int, so it must be read with getInt. Reading this key as another type
        // throws ClassCastException.
        saveEditor.putInt(UserSharedPreferenceConfigs.USER_EMAIL_STATE, status);
        return saveEditor.commit();
    }

    public int getEmailStatus() {
        // Gives 2 when no status has ever been stored.
        return saveInfo.getInt(UserSharedPreferenceConfigs.USER_EMAIL_STATE, 2);
    }

    //存储用户密保问题状态
    public boolean putQuestionState(int status) {
        saveEditor.putInt(UserSharedPreferenceConfigs.USER_QUESTION_STATE, status);
        return saveEditor.commit();
    }

    public int getQuestionStatus() {
        // Gives 0 when no status has ever been stored.
        return saveInfo.getInt(UserSharedPreferenceConfigs.USER_QUESTION_STATE, 0);
    }

    //存储用户PersonToken
    public boolean putPersonToken(String personToken) {
        saveEditor.putString(UserSharedPreferenceConfigs.PERSON_TOKEN, personToken);
        return saveEditor.commit();
    }

    public String getPersonToken() {
        String personToken = "";
        if (!TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.PERSON_TOKEN, ""))) {
            personToken = saveInfo.getString(UserSharedPreferenceConfigs.PERSON_TOKEN, "");
        }
        return personToken;
    }

    //存储是否设置密码
    public boolean putPasswordStatus(boolean isSetPassword) {
        saveEditor.putBoolean(UserSharedPreferenceConfigs.IS_SET_PASSWORD, isSetPassword);
        return saveEditor.commit();
    }

    public boolean isSetPassword() {
        // Gives false until putPasswordStatus stores a value.
        return saveInfo.getBoolean(UserSharedPreferenceConfigs.IS_SET_PASSWORD, false);
    }

    /**
     * Removes ten profile keys in one commit. COUNTRY_CODE, USER_MOBILE, IS_SET_PASSWORD and any
     * keys written by setObject stay in the file, and the file itself is kept.
     */
    public boolean removeUserData() {
        saveEditor.remove(UserSharedPreferenceConfigs.USER_ID);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_NAME);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_AVATAR);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_OLD_PWD);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_NEW_PWD);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_TOKEN);
        saveEditor.remove(UserSharedPreferenceConfigs.PERSON_TOKEN);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_EMAIL);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_EMAIL_STATE);
        saveEditor.remove(UserSharedPreferenceConfigs.USER_QUESTION_STATE);
        // Also writes any values other callers have staged on the shared editor.
        return saveEditor.commit();
    }
}
