/*
 * Persists values in one private SharedPreferences file named from a configured type string,
 * through a lazily created singleton whose static state every accessor shares. getInstance must
 * run first: it opens the file and the single editor that every put method stages on and then
 * commits synchronously, returning commit's success flag. Whole objects are stored as
 * Java-serialized bytes turned into Base64 text, and the two password fields as Base64 of their
 * UTF-8 bytes. The string getters turn both a missing and an empty value into null, and
 * removeUserData clears the user-related keys in one commit.
 */
package com.syvero.tupdateversion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tupdateversion.configs.CheckVersionConfigs;
import com.syvero.tutils.Base64;
import com.syvero.tutils.TAppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

public class CheckVersionSharedPreferenceUtils {

    /**
     * Suffix added to shUid to form the file name, so type "abc" gives "abc_user_data" and an
     * unset type gives "null_user_data".
     */
    private static final String SH_DATA_NAME = "_user_data";
    /**
     * Volatile so that a thread seeing a non-null instance also sees saveInfo and saveEditor,
     * which are assigned before this field in the locked block.
     */
    private static volatile CheckVersionSharedPreferenceUtils uniqueInstance = null;
    private static SharedPreferences saveInfo;
    private static String shUid;
    /**
     * One editor for all methods, so any commit writes whatever every caller has staged on it so
     * far, not only the calling method's own change.
     */
    private static SharedPreferences.Editor saveEditor;


    public static CheckVersionSharedPreferenceUtils getInstance() {
        if (uniqueInstance == null) {
            synchronized (CheckVersionSharedPreferenceUtils.class) {
                if (uniqueInstance == null) {
                    // A null or empty TOON_TYPE falls back to the literal text "null".
                    if (!TextUtils.isEmpty(CheckVersionConfigs.TOON_TYPE)) {
                        shUid = CheckVersionConfigs.TOON_TYPE;
                    }else {
                        shUid = "null";
                    }
                    // The file is chosen once, on the first call; changing TOON_TYPE later does
                    // not switch files because the cached instance is returned from then on.
                    saveInfo = TAppManager.getContext().getSharedPreferences(shUid + SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    // Nothing is staged yet, so this apply writes no values.
                    saveEditor.apply();
                    uniqueInstance = new CheckVersionSharedPreferenceUtils();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Serializes the object, encodes the bytes as Base64 text and commits it under keyName. A
     * non-serializable object makes writeObject throw an IOException, which is printed, so false
     * is returned and nothing is stored.
     */
    public boolean setObject(String keyName, Object object) {
        ByteArrayOutputStream byteOut;
        boolean tag = false;
        byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objOut = null;
        try {
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(object);
            // SharedPreferences holds only text and primitives, so the serialized bytes are
            // carried as a Base64 string.
            String objectVal = Base64.encode(byteOut.toByteArray());
            saveEditor.putString(keyName, objectVal);
            tag = saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteOut.close();
                if (objOut != null) {
                    objOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tag;
    }

    /**
     * Returns null when the key is missing, its value is null, or decoding or deserializing fails.
     * The cast to T is unchecked, so an object of another class is not caught here but at the
     * caller's assignment.
     */
    public <T> T getObject(String keyName, Class<T> t) {
        if (saveInfo.contains(keyName)) {
            // This read is outside the try, so a key holding a non-string value, such as one
            // written by putInt or putBoolean, throws ClassCastException to the caller.
            String objectVal = saveInfo.getString(keyName, null);
            if (objectVal != null) {
                byte[] buffer = Base64.decode(objectVal);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(buffer);
                T obj = null;
                ObjectInputStream objIn = null;
                try {
                    objIn = new ObjectInputStream(byteIn);
                    obj = (T) objIn.readObject();
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        byteIn.close();
                        if (objIn != null) {
                            objIn.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return obj;
            }
        }
        return null;
    }

    public boolean putIsNewVersion(boolean isNewVersion) {
        saveEditor.putBoolean(UserSharedPreferenceConfigs.IS_NEW_VERSION, isNewVersion);
        // commit writes to disk before returning and reports whether the write succeeded.
        return saveEditor.commit();
    }

    public boolean getIsNewVersion() {
        // Defaults to false when the flag was never written.
        return saveInfo.getBoolean(UserSharedPreferenceConfigs.IS_NEW_VERSION, false);
    }

    public boolean putLastShowUpdateTime(String time) {
        saveEditor.putString(UserSharedPreferenceConfigs.LAST_SHOW_TIME, time);
        return saveEditor.commit();
    }

    public String getLastShowUpdateTime() {
        // The value is read twice; an empty stored string is reported as null, same as a missing
        // key.
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.LAST_SHOW_TIME, null))
                ? saveInfo.getString(UserSharedPreferenceConfigs.LAST_SHOW_TIME, null) : null;
    }

    public boolean putMobile(String mobile) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_MOBILE, mobile);
        return saveEditor.commit();
    }

    public String getMobile() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_MOBILE, null)) ?
                saveInfo.getString(UserSharedPreferenceConfigs.USER_MOBILE, null) : null;
    }

    public boolean putUserAvatar(String avatarId) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_AVATAR, avatarId);
        return saveEditor.commit();
    }

    public String getAvatar() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_AVATAR, null)) ?
                saveInfo.getString(UserSharedPreferenceConfigs.USER_AVATAR, null) : null;
    }

    public boolean putUserName(String userName) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_NAME, userName);
        return saveEditor.commit();
    }

    public String getUserName() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_NAME, null))
                ? saveInfo.getString(UserSharedPreferenceConfigs.USER_NAME, null) : null;
    }

    public boolean putUserOldPwd(String userOldPwd) {
        try {
            // If encoding failed, nothing would be staged but commit would still run; a null
            // argument throws NullPointerException before staging.
            saveEditor.putString(UserSharedPreferenceConfigs.USER_OLD_PWD, Base64.encode(userOldPwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getUserOldPwd() {
        // Reverses putUserOldPwd by decoding the Base64 text and building a string with the
        // platform default charset, which is UTF-8 on Android and so matches the bytes written.
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_OLD_PWD, null))
                ? new String(Base64.decode(saveInfo.getString(UserSharedPreferenceConfigs.USER_OLD_PWD, null))) : null;
    }

    public boolean putUserNewPwd(String userNewPwd) {
        try {
            // Same encoding as putUserOldPwd, under a separate key.
            saveEditor.putString(UserSharedPreferenceConfigs.USER_NEW_PWD, Base64.encode(userNewPwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getUserNewPwd() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_NEW_PWD, null))
                ? new String(Base64.decode(saveInfo.getString(UserSharedPreferenceConfigs.USER_NEW_PWD, null))) : null;
    }

    public boolean putEmail(String email) {
        saveEditor.putString(UserSharedPreferenceConfigs.USER_EMAIL, email);
        return saveEditor.commit();
    }

    public String getEmail() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.USER_EMAIL, null))
                ? saveInfo.getString(UserSharedPreferenceConfigs.USER_EMAIL, null) : null;
    }

    public boolean putEmailStatus(int emailStatus) {
        saveEditor.putInt(UserSharedPreferenceConfigs.USER_EMAIL_STATE, emailStatus);
        return saveEditor.commit();
    }

    public int getEmailStatus() {
        // Returns 2 when no status was ever stored.
        return saveInfo.getInt(UserSharedPreferenceConfigs.USER_EMAIL_STATE, 2);
    }

    public boolean putQuestionState(int status) {
        saveEditor.putInt(UserSharedPreferenceConfigs.USER_QUESTION_STATE, status);
        return saveEditor.commit();
    }

    public int getQuestionStatus() {
        // Returns 0 when no status was ever stored; the getter name differs from putQuestionState
        // but uses the same key.
        return saveInfo.getInt(UserSharedPreferenceConfigs.USER_QUESTION_STATE, 0);
    }

    public boolean putPersonToken(String token) {
        saveEditor.putString(UserSharedPreferenceConfigs.PERSON_TOKEN, token);
        return saveEditor.commit();
    }

    public String getPersonToken() {
        return !TextUtils.isEmpty(saveInfo.getString(UserSharedPreferenceConfigs.PERSON_TOKEN, null))
                ? saveInfo.getString(UserSharedPreferenceConfigs.PERSON_TOKEN, null) : null;
    }

    /**
     * Stages removal of ten user keys and commits them together, so they are cleared in one write.
     * IS_NEW_VERSION, LAST_SHOW_TIME, USER_MOBILE and keys written through setObject are kept.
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
        return saveEditor.commit();
    }
}
