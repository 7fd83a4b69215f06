/*
 * Config result holding a version and a nested Config of two string maps: CA_CONFIG flags and
 * CA_KEYS certificate text by alias. Every accessor except the version ones reads configs, so
 * configs must be non-null before they are called.
 */
package com.syvero.toon.imageloader.certificate;

import java.util.HashMap;

public class TNPGetAppConfigsOut {
    private String version;
    private Config configs;

    public String getVersion() {
        return version;
    }

    public boolean getLocalCAEnable() {
        // For example, a missing localCAEnable key or the value "true" both give false; only "1"
        // enables local certificates.
        HashMap<String, String> config = configs.getCaConfig();
        return config == null? true : "1".equals(config.get("localCAEnable"));
    }

    public HashMap<String,String> getCAKeys(){
        return configs.getCaKeys();
    }

    public HashMap<String, String> getCaConfig() {
        return configs.getCaConfig();
    }

    public void setCaConfig(HashMap<String, String> CA_CONFIG) {
        configs.setCaConfig(CA_CONFIG);
    }

    public void setCaKeys(HashMap<String, String> CA_KEYS) {
        configs.setCaKeys(CA_KEYS);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class Config {
        private HashMap<String,String> CA_CONFIG;
        private HashMap<String,String> CA_KEYS;

        public HashMap<String, String> getCaConfig() {
            return CA_CONFIG;
        }

        public HashMap<String, String> getCaKeys() {
            return CA_KEYS;
        }

        public void setCaConfig(HashMap<String, String> CA_CONFIG) {
            this.CA_CONFIG = CA_CONFIG;
        }

        public void setCaKeys(HashMap<String, String> CA_KEYS) {
            this.CA_KEYS = CA_KEYS;
        }
    }
}
