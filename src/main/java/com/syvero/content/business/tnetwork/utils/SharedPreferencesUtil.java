/*
 * Process-wide store for request settings such as device id, app version, signature, app id, keys
 * and timestamp, kept in one private SharedPreferences file, plus generic string and
 * serialised-object entries. getInstance creates the single instance and binds it to the
 * preferences file through the application context. If that context is not yet available, the
 * instance stays unbound and later getInstance calls retry the binding. While unbound, every
 * string getter returns "", getObject returns null and every setter returns false. Each setter
 * writes through one shared Editor and calls commit, which returns whether the write reached
 * storage.
 */
package com.syvero.content.business.tnetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.tutils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtil {

    /**
     * Name of the preferences file; the other constants are the keys stored inside it.
     */
    private final static String SH_DATA_NAME = "content_net_data";
    private final static String DEVICE_ID = "content_deviceId";
    private final static String APP_VERSION = "content_appVersion";
    private final static String TOON_TYPE = "content_toonType";
    private final static String SIGNATURE = "content_signature";
    private final static String APP_ID = "content_appId";
    private final static String PUBLIC_KEY = "content_publicKey";
    private final static String TIMESTAMP = "content_timestamp";
    private final static String PRIVATE_KEY = "content_privateKey";


    /**
     * volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private volatile static  SharedPreferencesUtil mUniqueInstance;

    private SharedPreferences mSaveInfo;
    /**
     * One editor shared by all setters; each commit applies whatever was put on it since the
     * previous commit.
     */
    private SharedPreferences.Editor mSaveEditor;

    public static SharedPreferencesUtil getInstance() {
        // The mSaveInfo check re-enters the lock whenever an earlier call found no application
        // context, so binding is retried until it succeeds.
        if (mUniqueInstance == null  || mUniqueInstance.mSaveInfo == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mUniqueInstance == null) {
                    mUniqueInstance = new SharedPreferencesUtil();
                }
                // Runs for an existing instance too; initEditor does nothing once mSaveInfo is
                // set.
                mUniqueInstance.initEditor();
            }
        }
        return mUniqueInstance;
    }
    private void initEditor(){
        if (mSaveInfo == null) {
            // The context may still be null early in start-up; the fields then stay null and every
            // getter and setter takes its fallback path.
            Context context = AppContextUtils.getAppContext();
            if (context != null) {
                mSaveInfo = context.getSharedPreferences(
                        SH_DATA_NAME, Context.MODE_PRIVATE);
                if (mSaveInfo != null) {
                    mSaveEditor = mSaveInfo.edit();
                }
            }
        }

    }

    private SharedPreferencesUtil() {
        // Rejects a second construction, such as through reflection, once the singleton exists.
        if (mUniqueInstance != null) {
            throw new IllegalArgumentException("SharePreference must unique！");
        }
    }

    public String getDeviceId() {
        String deviceId = "";
        if (mSaveInfo != null) {
            deviceId = mSaveInfo.getString(DEVICE_ID, null);
            // A missing key reads as null here, and both null and an empty stored value become "",
            // so callers never receive null.
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
        }
        return deviceId;
    }

    public boolean putDeviceId(String deviceId) {
        boolean isPutSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(DEVICE_ID, deviceId);
            // commit writes synchronously; false means the write failed or, from the initial
            // value, that the instance is unbound.
            isPutSuccess = mSaveEditor.commit();
        }
        return isPutSuccess;
    }

    public String getAppVersion() {
        String appVersion = "";
        if (mSaveInfo != null) {
            appVersion = mSaveInfo.getString(APP_VERSION, null);
            if (TextUtils.isEmpty(appVersion)) {
                return "";
            }
        }
        return appVersion;
    }

    public boolean putAppVersion(String version) {
        boolean isPutSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(APP_VERSION, version);
            isPutSuccess = mSaveEditor.commit();
        }
        return isPutSuccess;
    }

    public String getToonType() {
        String toonType = "";
        if (mSaveInfo != null) {
            // When the key was never set the default "128" comes back; only an explicitly stored
            // empty string gives "".
            toonType = mSaveInfo.getString(TOON_TYPE, "128");
            if (TextUtils.isEmpty(toonType)) {
                return "";
            }
        }
        return toonType;
    }

    public boolean putToonType(String toonType) {
        boolean isPutSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(TOON_TYPE, toonType);
            isPutSuccess = mSaveEditor.commit();
        }
        return isPutSuccess;
    }

    public boolean putSignature(String signature) {
        boolean putSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(SIGNATURE, signature);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    public String getSignature() {
        if (mSaveInfo != null) {
            // A missing key gives "", so an unset value and an unbound instance look the same to
            // the caller.
            return mSaveInfo.getString(SIGNATURE, "");
        }
        return "";
    }

    public boolean putAppId(String appId) {
        boolean putSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(APP_ID, appId);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    public String getAppId() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(APP_ID, "");
        }
        return "";
    }

    public boolean putPublicKey(String key) {
        boolean putSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(PUBLIC_KEY, key);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    public String getPublicKey() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(PUBLIC_KEY, "");
        }
        return "";
    }

    public boolean putTimestamp(String timestamp) {
        boolean putSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(TIMESTAMP, timestamp);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    public String getTimestamp() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(TIMESTAMP, "");
        }
        return "";
    }

    public boolean putPrivateKey(String timestamp) {
        boolean putSuccess = false;
        if (mSaveEditor != null) {
            mSaveEditor.putString(PRIVATE_KEY, timestamp);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    public String getPrivateKey() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(PRIVATE_KEY, "");
        }
        return "";
    }

    /**
     * getString:通过Key获取SharePreference的value值. <br/>
     */
    public String getString(String key){
        // A null or empty key gives "" without reading the file; a missing key also gives "".
        if(mSaveInfo != null && !TextUtils.isEmpty(key)) {
            return mSaveInfo.getString(key,"");
        }
        return "";
    }

    /**
     * setString:通过key设置SharePreference的value值. <br/>
     */
    public boolean setString(String key,String val){
        boolean putSuccess = false;
        // A null or empty key is rejected, so the call writes nothing and returns false.
        if (mSaveEditor != null && !TextUtils.isEmpty(key)) {
            mSaveEditor.putString(key, val);
            putSuccess = mSaveEditor.commit();
        }
        return putSuccess;
    }

    /**
     * setObject:通过key存储object. <br/>
     */
    public boolean setObject(String key,Object object){
        // Uses Java serialisation, so the object and everything it references must be
        // Serializable; otherwise writeObject throws NotSerializableException, an IOException,
        // which is caught and gives false.
        if (mSaveEditor != null) {
            ByteArrayOutputStream baos =null;
            ObjectOutputStream out =null;
            try {
                baos= new ByteArrayOutputStream();
                out= new ObjectOutputStream(baos);
                out.writeObject(object);
                // The serialised bytes are Base64-encoded because this store holds only strings;
                // getObject reverses both steps.
                String objectVal= Base64.encode(baos.toByteArray());
                mSaveEditor.putString(key, objectVal);
                return mSaveEditor.commit();
            }catch(IOException e){
                e.printStackTrace();
            }finally {
                // The finally block runs after the commit result is taken, so closing the streams
                // cannot change the returned value.
                try {
                    baos.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * getObject:通过key获取object. <br/>
     */
    public <T> T getObject(String key,Class<T> clazz){
        // Stays null when the instance is unbound, the key is absent, the stored value is empty,
        // decoding yields null, or deserialisation fails.
        T t =null;
        if(mSaveInfo != null && mSaveInfo.contains(key)) {
            String objectVal = mSaveInfo.getString(key, null);
            if(!TextUtils.isEmpty(objectVal)){
                byte[] buffer = Base64.decode(objectVal);
                if(buffer!=null) {
                    ByteArrayInputStream bais=null;
                    ObjectInputStream ois=null;
                    try {
                        bais= new ByteArrayInputStream(buffer);
                        ois= new ObjectInputStream(bais);
                        Object object= ois.readObject();
                        // Generic types are erased, so this cast checks nothing at run time; a
                        // stored object of another class fails with ClassCastException only where
                        // the caller uses the result.
                        t = (T)object;
                    } catch (StreamCorruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        try {
                            bais.close();
                            if(ois!=null){
                                ois.close();
                            }
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                    }
                }
            }
        }
        return t;
    }

}
