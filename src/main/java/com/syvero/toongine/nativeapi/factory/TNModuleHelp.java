/*
 * A process-wide registry of built module instances, keyed by class name. The holder class creates
 * the single instance the first time getInstance runs.
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * 已建好的模块表（Mirror_*），按类名保存
 */
public class TNModuleHelp {

    private final Map<String, TNModule> pool = new HashMap<>();

    private static class SingletonHolder {
        private static final TNModuleHelp INSTANCE = new TNModuleHelp();
    }

    public static TNModuleHelp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public TNModule findTNModuleByKey(String key) {
        // Returns null for a key that was never added.
        return pool.get(key);
    }

    public void addToTNModulePool(String key, TNModule module) {
        // Adding the same key again replaces the earlier module.
        pool.put(key, module);
    }
}
