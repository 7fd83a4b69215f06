/*
 * Persists small objects in the private "toon_user_data" SharedPreferences file by
 * Java-serializing them and storing the bytes as a Base64 string. getObject reverses this and
 * returns null when the key is absent or the data cannot be read back. The class is a lazily
 * created singleton. The preferences handle is bound inside getInstance, so every instance method
 * runs after it is set. It caches the latest topline list under a fixed key and stores per-user
 * read flags keyed by the user id plus the content id.
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.tutils.Base64;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ToplinePreferencesUtil {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile ToplinePreferencesUtil uniqueInstance = null;
    private static SharedPreferences saveInfo;
    private static final String SH_DATA_NAME = "toon_user_data";
    private final static String TOPLINE_MAIN_LIST = "topline_main_list";
    private ToplinePreferencesUtil() {

    }

    public static ToplinePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (ToplinePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // saveInfo is assigned before the volatile write of uniqueInstance, so a
                    // thread that sees a non-null instance also sees the preferences handle.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences
                            (SH_DATA_NAME, Context.MODE_PRIVATE);
                    uniqueInstance = new ToplinePreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    public void markRead(String contentId) {
        String myUserId = LoginUtils.getInstance().getId();
        // The key is a plain concatenation, for example user "42" and content "7" give "427".
        setObject(myUserId + contentId, true);
    }

    public boolean isReaded(String contentId) {
        String myUserId = LoginUtils.getInstance().getId();
        // getObject yields null both for a never-marked item and for an unreadable entry; both
        // count as unread.
        Boolean result = getObject(myUserId + contentId, Boolean.class);
        if (result == null) {
            return false;
        }
        return result;
    }

    //get data
    public ToplineMainListBean getToplineMainList() {
        return getObject(TOPLINE_MAIN_LIST, ToplineMainListBean.class);
    }

    // setData
    public void setToplineMainList(ToplineMainListBean bean) {
        // A null bean is ignored, so the previously cached list stays in place.
        if (bean != null) {
            setObject(TOPLINE_MAIN_LIST, bean);
        }
    }

    /**
     * Returns the result of commit(), which writes synchronously, or false when serialization
     * fails, for example with NotSerializableException for an object that is not Serializable.
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        boolean value = false;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String objectVal = new String(Base64.encode(baos.toByteArray()));
            SharedPreferences.Editor editor = saveInfo.edit();
            editor.putString(key, objectVal);
            value = editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, final Class<T> clazz) {
        Object value = null;
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = null;
            // With a null buffer the stream stays null, and the ObjectInputStream constructor then
            // throws an exception that the generic catch absorbs, leaving value null.
            if (buffer != null) {
                bais = new ByteArrayInputStream(buffer);
            }
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                value = ois.readObject();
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
        return (T) value;
    }
}
