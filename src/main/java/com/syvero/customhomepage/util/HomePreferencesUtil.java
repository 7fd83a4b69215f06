/*
 * Stores home-page settings in one private SharedPreferences file, through a lazily created
 * singleton whose preferences and editor are static and shared by all methods. Most keys start
 * with the current user id, and several also end with the selected district and role, so what they
 * read depends on the region and role stored at that moment. The selected region, the role and the
 * role list are written with Java serialization and kept as Base64 strings. Each setter commits
 * synchronously through the shared editor.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.MyAllRoleBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.tutils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class HomePreferencesUtil {

    /**
     * Name of the preferences file that holds every key below.
     */
    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String SELECTOR_TYPE = "selector_type";
    private static final String SELECTOR_REGION = "selector_region";
    private static final String SELECTOR_ROLE = "selector_role";
    private static final String MY_CUSTOM_SERVICE_CHANGE_STATE = "my_custom_services_change_state";
    private static final String DPF_ROLE = "dpf_role";
    private static final String FIRST_DPF_ROLE = "first_dpf_role";
    private static final String IS_ROLE_STATUS = "is_role_status";
    /**
     * These two first-start flags are used without the user id, so each holds one value for all
     * users of the app.
     */
    private static final String IS_ROLE_GUIDE_FIRST_START = "is_role_guide_first_start";
    private static final String IS_APPS_FIRST_START = "isAPPSFirstStart";
    private static final String TIMESTAMP = "timestamp";
    private static final String HOMEPAGE_DATA_VERSION = "homepage_data_version";
    private static volatile HomePreferencesUtil uniqueInstance;
    /**
     * Both are static but assigned only inside getInstance, and the instance methods that use them
     * can be reached only through that call.
     */
    private static SharedPreferences saveInfo;
    /**
     * One editor is shared by every setter, and each setter commits right after its put. A put
     * made through this editor without a commit is therefore written by the next setter's commit.
     */
    private static SharedPreferences.Editor saveEditor;

    private HomePreferencesUtil() {
    }

    public static HomePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (HomePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // The preferences and the shared editor are created before the instance is
                    // published, so any caller that sees the instance also gets them.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new HomePreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 读取我的服务列表是否更改过（按用户、地域、角色区分）
     *
     * @return
     */
    public boolean getMyCustomServicesChangeState() {
        // Builds the same key as getRegionAndRoleKey(MY_CUSTOM_SERVICE_CHANGE_STATE): the user id,
        // the key name, then the district and role when present. A missing value reads as false.
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }

        return saveInfo.getBoolean(keyB.toString(), false);
    }

    public boolean setMyCustomServicesChangeState(boolean isChange) {

        StringBuilder keyB = new StringBuilder();
        // Must build the same key as the getter, or the stored flag would never be read back. The
        // flag is tied to the region and role selected right now, and the result of commit is
        // returned.
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }
        saveEditor.putBoolean(keyB.toString(), isChange);
        return saveEditor.commit();
    }


    /**
     * 保存组织首页展示方式
     *
     * @param type
     */
    public void setSelectorType(int type) {
        saveEditor.putInt(getUserIdKey(SELECTOR_TYPE), type);
        saveEditor.commit();
    }

    /**
     * 读取组织首页展示方式：默认是0
     *
     * @return
     */
    public int getSelectorType() {
        return saveInfo.getInt(getUserIdKey(SELECTOR_TYPE), 0);
    }


    /**
     * 获取地域信息
     *
     * @return
     */
    public RegionBean getSelectorRegion() {
        // Returns null when nothing is stored for this user, or when the stored bytes cannot be
        // deserialized.
        RegionBean regionBean = getObject(getUserIdKey(SELECTOR_REGION), RegionBean.class);
        return regionBean;
    }

    /**
     * 保存地域信息
     */
    public void setSelectorRegion(RegionBean regionBean) {
        // A new region also changes every region-and-role key, so timestamps and flags saved under
        // the old region are not read until it is selected again.
        setObject(getUserIdKey(SELECTOR_REGION), regionBean);
    }

    /**
     * 获取选中化的角色
     *
     * @return
     */
    public RoleBean getSelectorRole() {
        RoleBean roleBean = getObject(getUserIdKey(SELECTOR_ROLE), RoleBean.class);
        return roleBean;
    }

    /**
     * 保存选中的角色
     *
     * @param roleBean
     */
    public void setSelectorRole(RoleBean roleBean) {
        // A new role likewise switches every region-and-role key to values saved under that role.
        setObject(getUserIdKey(SELECTOR_ROLE), roleBean);
    }

    /**
     * 获取所有角色
     *
     * @return
     */
    public List<RoleBean> getMyAllRole() {
        MyAllRoleBean myAllRoleBean = getObject(getUserIdKey(DPF_ROLE), MyAllRoleBean.class);
        // Falls back to a new empty list when no role list is stored or it cannot be deserialized.
        return myAllRoleBean != null ? myAllRoleBean.getRoleList() : new ArrayList<RoleBean>();
    }

    /**
     * 保存所有角色
     *
     * @param roleBean
     */
    public void setMyAllRole(MyAllRoleBean roleBean) {
        setObject(getUserIdKey(DPF_ROLE), roleBean);
    }

    /**
     * 查询角色状态
     */
    public boolean isRoleStatus() {
        boolean status = saveInfo.getBoolean(getUserIdKey(IS_ROLE_STATUS), false);
        return status;
    }

    /**
     * 保存角色状态
     *
     * @param status
     */
    public void setRoleStatus(boolean status) {
        saveEditor.putBoolean(getUserIdKey(IS_ROLE_STATUS), status);
        saveEditor.commit();
    }

    public boolean getFirstRoleStatus() {
        return saveInfo.getBoolean(getUserIdKey(FIRST_DPF_ROLE), false);
    }

    public void setFirstRoleStatus(boolean roleBean) {
        saveEditor.putBoolean(getUserIdKey(FIRST_DPF_ROLE), roleBean);
        saveEditor.commit();
    }

    /**
     * 记录应用页是否第一次启动
     *
     * @param isFirst
     */
    public boolean putIsAppsFirstStart(boolean isFirst) {
        saveEditor.putBoolean(IS_APPS_FIRST_START, isFirst);
        return saveEditor.commit();
    }

    /**
     * 判断应用页是否第一次启动
     *
     * @return
     */
    public boolean isAppsFirstStart() {
        // Defaults to true, so the app page counts as a first start until putIsAppsFirstStart
        // stores false.
        return saveInfo.getBoolean(IS_APPS_FIRST_START, true);
    }

    /**
     * 记录角色引导是否第一次启动
     *
     * @param isFirst
     */
    public boolean setRoleGuideFirstStart(boolean isFirst) {
        saveEditor.putBoolean(IS_ROLE_GUIDE_FIRST_START, isFirst);
        return saveEditor.commit();
    }

    /**
     * 判断角色引导是否第一次启动
     *
     * @return
     */
    public boolean isRoleGuideFirstStart() {
        // Defaults to true until setRoleGuideFirstStart stores false.
        return saveInfo.getBoolean(IS_ROLE_GUIDE_FIRST_START, true);
    }

    /**
     * 保存首页时间戳
     */
    public void setHomePageTimeStamp(long timeStamp) {
        // Keyed by user, district and role, so each region and role pair keeps its own timestamp.
        // The getter returns 0 when none is saved.
        saveEditor.putLong(getRegionAndRoleKey(TIMESTAMP).toString(), timeStamp);
        saveEditor.commit();
    }

    public long getHomePageTimeStamp() {
        return saveInfo.getLong(getRegionAndRoleKey(TIMESTAMP).toString(), 0);
    }

    public void setHomepageDataVersion(long timeStamp) {
        saveEditor.putLong(getRegionAndRoleKey(HOMEPAGE_DATA_VERSION).toString(), timeStamp);
        saveEditor.commit();
    }

    public long getHomepageDataVersion() {
        // Returns -1 when no version has been saved for the current user, region and role.
        return saveInfo.getLong(getRegionAndRoleKey(HOMEPAGE_DATA_VERSION).toString(), -1);
    }

    /**
     * For example, user id "u1", key "timestamp", district "D" and role "R" give "u1timestampDR".
     * With no region or role stored, the key is just "u1timestamp".
     */
    public StringBuilder getRegionAndRoleKey(String key) {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(key));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }
        return keyB;
    }

    /**
     * Same key format, but region and role come from the arguments rather than the stored
     * selection, so a key for another region or role can be built without changing the selection.
     */
    public StringBuilder getRegionAndRoleKey(String key, String region, String role) {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(key));
        if (!TextUtils.isEmpty(region)) {
            keyB.append(region);
        }
        if (!TextUtils.isEmpty(role)) {
            keyB.append(role);
        }
        return keyB;
    }

    public String getUserIdKey(String key) {
        // A null user id becomes an empty prefix, so data saved while no user id is set goes under
        // the bare key name.
        return new StringBuilder().append(AppConfig.newInstance().getUserId() == null ? "" : AppConfig.newInstance().getUserId()).append(key).toString();
    }


    /**
     * 设置对象
     *
     * @param key
     * @param object
     * @return
     */
    public boolean setObject(String key, Object object) {
        // Returns true only when serialization succeeded and commit reported success. An object
        // that cannot be serialized throws inside the try and yields false.
        boolean success = false;
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            // 创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(object);
            // 将字节流编码成base64的字符窜
            String objectVal = Base64.encode(baos.toByteArray());
            // The Base64 text is stored under the given key and committed at once.
            success = saveEditor.putString(key, objectVal).commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing is done in finally so both streams are closed even when writing fails.
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        Object result = null;
        // A missing key skips decoding, and null is returned.
        if (saveInfo.contains(key)) {
            String objectVal = getString(key);
            // 对Base64格式的字符窜进行解码
            byte[] buffer = Base64.decode(objectVal);
            // 读取字节数组
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                // 读取对象
                ois = new ObjectInputStream(bais);
                // Any read failure, such as corrupt bytes or a stored class that no longer
                // matches, is printed and leaves result null.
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
        }
        // The cast is unchecked: if the stored object is not a T, the failure shows up where the
        // caller uses the result as a T.
        return (T) result;
    }

    public String getString(String key) {
        // Returns an empty string for a missing key.
        return saveInfo.getString(key, "");
    }

    public void putString(String key, String value) {
        saveEditor.putString(key, value);
        saveEditor.commit();
    }
}
