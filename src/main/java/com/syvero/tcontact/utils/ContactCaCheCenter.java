/*
 * Process-wide singleton that caches lists of ContactConfigCenterBean by string key in a
 * ConcurrentHashMap. Reads and writes may come from any thread. A null key is ignored on every
 * path: add drops it, get returns null and isHasKey returns false. A null data list given to add
 * is rejected by ConcurrentHashMap with a NullPointerException.
 */
package com.syvero.tcontact.utils;

import com.syvero.tcontact.bean.ContactConfigCenterBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactCaCheCenter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ContactCaCheCenter mInstance = null;
    private Map<String, List<ContactConfigCenterBean>> map = new ConcurrentHashMap<String, List<ContactConfigCenterBean>>();

    private ContactCaCheCenter() {

    }

    public static ContactCaCheCenter getInstance() {
        if (mInstance == null) {
            synchronized (ContactCaCheCenter.class) {
                if (mInstance == null) {
                    mInstance = new ContactCaCheCenter();
                }
            }
        }
        return mInstance;
    }

    public void addContactConfigCenterBean(String key, List<ContactConfigCenterBean> data) {
        if (key != null && map != null) {
            // A later put under the same key replaces the earlier list.
            map.put(key, data);
        }
    }

    public List<ContactConfigCenterBean> getContactConfigCenterBean(String key) {
        if (map != null && key != null) {
            return map.get(key);
        }
        return null;
    }

    public void clear() {
        map.clear();
    }

    public boolean isHasKey(String key) {
        if (key != null && map != null) {
            return map.containsKey(key);
        }
        return false;
    }
}
