/*
 * Collects caller-set headers in an insertion-ordered map and merges them over a subclass's base
 * headers when a request is built. Subclasses fill the user map in buildUserHeader and return the
 * base map from buildRequestHeader. buildHeader calls both, lets user values win over base values,
 * and then empties the user map, so added headers apply to only one build.
 */
package com.syvero.tsearchnet.header;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpHeader implements IHttpHeader {
    Map<String, String> mUserHeader;

    public HttpHeader() {
    }

    public void headers(Map<String, String> all) {
        if (this.mUserHeader == null) {
            this.mUserHeader = new LinkedHashMap<>();
        }

        if (all != null && !all.isEmpty()) {
            Iterator keyIterator = all.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // Removing before putAll moves a key that holds a non-empty value to the end of
                // the insertion order. Keys whose current value is null or empty are overwritten
                // in place.
                if (!TextUtils.isEmpty(this.mUserHeader.get(key))) {
                    this.mUserHeader.remove(key);
                }
            }

            this.mUserHeader.putAll(all);
        }
    }

    public void header(String key, String value) {
        if (this.mUserHeader == null) {
            this.mUserHeader = new LinkedHashMap<>();
        }

        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(this.mUserHeader.get(key))) {
                this.mUserHeader.remove(key);
            }

            this.mUserHeader.put(key, value);
        }
    }

    public Map<String, String> buildHeader() {
        // buildUserHeader runs first so that its entries, such as the card token, are in the user
        // map before the merge and the clear.
        this.buildUserHeader();
        Map<String, String> allHeader = this.buildRequestHeader();
        if (this.mUserHeader != null && !this.mUserHeader.isEmpty()) {
            Iterator keyIterator = this.mUserHeader.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                if (!TextUtils.isEmpty(allHeader.get(key))) {
                    allHeader.remove(key);
                }
            }

            allHeader.putAll(this.mUserHeader);
            this.mUserHeader.clear();
        }

        return allHeader;
    }

    public abstract Map<String, String> buildRequestHeader();

    public abstract Map<String, String> buildUserHeader();
}
