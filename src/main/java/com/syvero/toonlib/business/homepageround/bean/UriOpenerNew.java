package com.syvero.toonlib.business.homepageround.bean;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class UriOpenerNew {


    static final String SCHEME = "toon://";

    public static class UriBuilder {
        /**
         * Parameters keyed by name; appending the same key again replaces the earlier value, and
         * HashMap order decides the key order in the JSON.
         */
        private HashMap<String, Object> map;
        private String host;
        private String path;

        public UriBuilder() {
            map = new HashMap<>();
        }

        public UriBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public UriBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public UriBuilder append(String key, String value) {
            this.map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, int value) {
            this.map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, long value) {
            this.map.put(key, value);
            return this;
        }

        public UriBuilder append(String key, boolean value) {
            this.map.put(key, value);
            return this;
        }

        public String build() {
            // Without a host there is no URI, so null is returned whatever path or parameters were
            // set.
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            StringBuilder builder = new StringBuilder(SCHEME).append(host);
            if (path != null && path.length() > 0) {
                if (!path.startsWith("/")) {
                    builder.append("/");
                }
                builder.append(path);
            }

            if (map.size() > 0) {
                JSONObject jsonObject = new JSONObject(map);
                // Example: append("id", 5) gives ?params=%7B%22id%22%3A5%7D; the single-argument
                // encode uses the platform default charset.
                builder.append("?params=")
                        .append(URLEncoder.encode(jsonObject.toString()));
            }

            return builder.toString();
        }

    }
}
