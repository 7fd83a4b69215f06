/*
 * Keeps this device's private and public keys and a server public key in a HashMap cache backed by
 * a LocalStore file store. A TaipConfig dirty flag forces the local keys to be reloaded from the
 * store before they are next read. getOrCreateIC returns the public key under the cache entry
 * "ic", making and saving a new pair when none exists and sending a KeysEvent once both writes
 * succeed.
 */
package com.syvero.taip;

import android.text.TextUtils;

import com.syvero.taip.events.KeysEvent;
import com.syvero.taip.interfaces.TaipStore;

import java.io.File;
import java.util.HashMap;

class KeysManager {

    private static final String KEY_PRIVITE = "KEY_PRIVITE";
    private static final String KEY_PUBLIC = "KEY_PUBLIC";
    private static final String KEY_SERVER_PUBLIC = "KEY_SERVER_PUBLIC";

    /**
     * Volatile with double-checked locking, so each thread sees one fully built instance.
     */
    private volatile static KeysManager sKeysCenter;

    /**
     * Holds the private key, public key, server key and the "ic" copy of the public key.
     */
    private final HashMap<String, String> mKeyCache;
    private final TaipStore mTaipStore;

    private KeysManager() {
        mKeyCache = new HashMap<>();
        mTaipStore = new LocalStore();
    }

    static KeysManager getInstance() {
        if (sKeysCenter == null) {
            synchronized (KeysManager.class) {
                if (sKeysCenter == null) {
                    sKeysCenter = new KeysManager();
                }
            }
        }
        return sKeysCenter;
    }

    /**
     * Serves the cached "ic" value unless it is empty or the dirty flag is set; only then are the
     * store and key generation consulted.
     */
    synchronized String getOrCreateIC(String domain) {
        String ic = mKeyCache.get("ic");
        if (TextUtils.isEmpty(ic) || TaipConfig.isDirty()) {
            checkIfNeedReloadKeys();
            ic = getPublickKey(domain);
            if (TextUtils.isEmpty(ic)) {
                // Index 0 is stored as the private key and index 1 as the public key; because &&
                // short-circuits, the public key is not written if the private write fails.
                String[] keys = SecretUtils.pairGenerator();
                ic = keys[1];
                if (putPrivateKey(domain, keys[0]) && putPublickKey(domain, ic)) {
                    TaipEventCenter.getInstance().sendEvent(new KeysEvent(
                            TaipConfig.getLocalDir(), 0));
                }
            }
            // The new key is cached even if saving it failed, so later calls reuse it without
            // retrying the write.
            mKeyCache.put("ic", ic);
        }
        return ic;
    }

    /**
     * Clearing the flag after reloading both keys means later reads use the cache until something
     * sets the flag again.
     */
    private synchronized void checkIfNeedReloadKeys() {
        if (TaipConfig.isDirty()) {
            mKeyCache.put(KEY_PRIVITE, mTaipStore.getPrivateKey());
            String publickKey = mTaipStore.getPublickKey();
            mKeyCache.put(KEY_PUBLIC, publickKey);
            mKeyCache.put("ic", publickKey);
            TaipConfig.setDirty(false);
        }
    }


    private boolean putPublickKey(String domain, String pubKey) {
        mKeyCache.put(KEY_PUBLIC, pubKey);
        return mTaipStore.putPublickKey(pubKey);
    }

    private String getPublickKey(String domain) {
        checkIfNeedReloadKeys();
        String publicKey = mKeyCache.get(KEY_PUBLIC);
        // An empty read from the store is not cached, so each later call reads the file again.
        if (TextUtils.isEmpty(publicKey)) {
            publicKey = mTaipStore.getPublickKey();
            if (!TextUtils.isEmpty(publicKey)) {
                mKeyCache.put(KEY_PUBLIC, publicKey);
            }

        }
        return publicKey;
    }

    /**
     * The server key is kept only in memory and is lost when the process ends or the keys are
     * cleared.
     */
    void putServerPublickKey(String pubKey) {
        mKeyCache.put(KEY_SERVER_PUBLIC, pubKey);
    }

    String getServerPublickKey() {
        return mKeyCache.get(KEY_SERVER_PUBLIC);
    }

    private boolean putPrivateKey(String domain, String priKey) {
        mKeyCache.put(KEY_PRIVITE, priKey);
        return mTaipStore.putPrivateKey(priKey);
    }

    String getPrivateKey(String domain) {
        checkIfNeedReloadKeys();
        String privateKey = mKeyCache.get(KEY_PRIVITE);
        if (TextUtils.isEmpty(privateKey)) {
            privateKey = mTaipStore.getPrivateKey();
            if (!TextUtils.isEmpty(privateKey)) {
                mKeyCache.put(KEY_PRIVITE, privateKey);
            }
        }
        return privateKey;
    }


    /**
     * Always empties all four cache entries; deleting the key files happens only when diskClear is
     * true.
     */
    void clearKeysByDomain(boolean diskClear) {
        mKeyCache.remove("ic");
        mKeyCache.remove(KEY_SERVER_PUBLIC);
        mKeyCache.remove(KEY_PUBLIC);
        mKeyCache.remove(KEY_PRIVITE);
        if (diskClear) {
            mTaipStore.deletePublickKey();
            mTaipStore.deletePrivateKey();
        }
    }

    /**
     * Checks for the entry rather than its value, so a stored null still counts as present.
     */
    boolean hasServerPubKey() {
        return mKeyCache.containsKey(KEY_SERVER_PUBLIC);
    }

    /**
     * 判断当前的设备是否已经产生过密钥。
     *
     * @return true: 已经生成密钥，false：未生成过
     */
    boolean haskeys() {
        //  查看本地目录下是否有相关的密钥
        String localDir = TaipConfig.getLocalDir();
        // Checks the files directly instead of asking the store or cache, so keys held only in
        // memory count as absent.
        String pub = localDir + "/" + "pub.txt";
        String pri = localDir + "/" + "pri.txt";
        return new File(pub).exists() && new File(pri).exists();
    }
}
