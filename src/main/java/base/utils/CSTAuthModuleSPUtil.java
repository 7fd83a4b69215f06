/*
 * Keeps the authentication module's login data in one private SharedPreferences file, reached
 * through a lazily created singleton. The token is stored under a key built from the stored user
 * id, and arbitrary objects are saved as Base64 text of their Java serialization. All instance
 * methods share one static editor: setters that commit write every pending change on it, while
 * setUserId and putSetLoginPwd only stage theirs until the next commit.
 */
package base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class CSTAuthModuleSPUtil {

    /**
     * Prefix of the token key: user id "42" gives "LOGIN_PERSON_TOKEN42", and with no stored id
     * the key becomes "LOGIN_PERSON_TOKENnull".
     */
    private static final String LOGIN_PERSON_TOKEN = "LOGIN_PERSON_TOKEN";

    private static final String SH_DATA_NAME = "cst_auth_data";

    private static final String LOGIN_USERID = "userId";

    private static SharedPreferences saveInfo;

    /**
     * One editor reused by every setter, so values staged by one setter are written by another's
     * commit.
     */
    private static SharedPreferences.Editor saveEditor;

    private static volatile CSTAuthModuleSPUtil uniqueInstance;

    private CSTAuthModuleSPUtil() {
    }

    public static CSTAuthModuleSPUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (CSTAuthModuleSPUtil.class) {
                if (uniqueInstance == null) {
                    // The preferences and the shared editor are created once, inside the locked
                    // block, so every instance method depends on getInstance() having run first.
                    // The instance is published only after them: a call before the module's init
                    // (no context yet) fails without leaving an instance that has no preferences.
                    saveInfo = CSTAuthModuleAppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new CSTAuthModuleSPUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Returns the commit result; serializing an object that is not Serializable throws an
     * IOException, which is printed and yields false.
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // 将产生的二进制字节进行base64转码后字符串写到文件中
            String objectVal = CSTAuthModuleBase64.encode(baos.toByteArray());
            return saveEditor.putString(key, objectVal).commit();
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
        return false;

    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {

        // A missing key returns null without decoding anything.
        if (saveInfo.contains(key)) {
            ObjectInputStream ois = null;
            String objectVal = saveInfo.getString(key, "");
            byte[] buffer = CSTAuthModuleBase64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            Object result = null;
            try {
                ois = new ObjectInputStream(bais);
                result = ois.readObject();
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

            // clazz is not consulted and the cast is unchecked, so a stored value of another type
            // shows up as a ClassCastException where the caller uses it; any read failure returns
            // null.
            return (T) result;
        }
        return null;
    }

    public synchronized String getPersonToken() {
        // Returns "" when no token exists for the current user id.
        String temp = saveInfo.getString(LOGIN_PERSON_TOKEN + getUserId(), "");
        DLog.e("Samsara:", "sp getPersonToken:" + getUserId());
        return temp;
    }

    public void setPersonToken(String personToken) {
        saveEditor.putString(LOGIN_PERSON_TOKEN + getUserId(), personToken).commit();
    }

    private static final String LOGIN_TELECODE = "teleCode";

    /**
     * Returns null both before the preferences exist and when the stored id is empty, so a cleared
     * id reads as null.
     */
    public String getUserId() {
        if (saveInfo == null) {
            return null;
        }
        String userId = saveInfo.getString(LOGIN_USERID, "");
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            return saveInfo.getString(LOGIN_USERID, "");
        }
    }

    public void setUserId(String userId) {
        // Not committed here; the value reaches the file with the next commit on the shared
        // editor, and until then getUserId still returns the old id.
        saveEditor.putString(LOGIN_USERID, userId);
    }

    public void setMobile(String mobile) {
        saveEditor.putString("mobile", mobile).commit();
    }

    public String getMobile() {
        return saveInfo.getString("mobile", "");
    }

    public void putSetLoginPwd(String setLoginPwd) {
        // Stages the flag as a String without committing, unlike putSetPasswordSwitch, which
        // stores a committed boolean.
        saveEditor.putString("setLoginPwd", setLoginPwd);
    }

    public boolean getSetLoginPwd() {
        // The value is stored as a String, so it is read as a String and parsed as a boolean.
        return Boolean.parseBoolean(saveInfo.getString("setLoginPwd", "false"));
    }

    public void putTeleCode(String teleCode) {
        saveEditor.putString(LOGIN_TELECODE, teleCode).commit();
    }

    public String getTeleCode() {
        return saveInfo.getString(LOGIN_TELECODE, "");
    }

    public void putSetPasswordSwitch(boolean setPasswordSwitch) {
        saveEditor.putBoolean("setPasswordSwitch", setPasswordSwitch).commit();
    }

    public boolean getSetPasswordSwitch() {
        return saveInfo.getBoolean("setPasswordSwitch", false);
    }

    public String getString(String key) {
        return saveInfo.getString(key, "");
    }

    public void putString(String key, String value) {
        // Commits at once, also writing anything staged earlier on the shared editor.
        saveEditor.putString(key, value);
        saveEditor.commit();
    }

    /**
     * Clears the real-name auth data first, then the token under the still-current user id; the
     * staged empty id is written by setMobile's commit, after which getUserId returns null.
     */
    public void release() {
        RealNameAuthUtil.getInstance().removeAuthInfoAndStatus();
        setPersonToken("");
        setUserId("");
        setMobile("");
    }
}
