/*
 * One category record holding an id, a version and a name as strings, with getters only.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumDiscoveryClassifyBean implements Serializable {
    private String categoryId;
    private String version;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}
