/*
 * Reads the ENABLE_CREATE_GROUP switch from the config center through
 * ForumConfigCenterModuleRouter and returns its string value, or an empty string when no config
 * map comes back.
 */
package com.syvero.forum.router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentModuleRouter extends BaseForumModuleRouter {

    public static final String host = "contentProvider";
    public static final String scheme = "toon";

    /**
     * 是否允许创建群聊
     */
    public String enableCreateGroup() {
        List<String> configKeys = new ArrayList<>();
        configKeys.add("ENABLE_CREATE_GROUP");
        Map<String, String> map = new ForumConfigCenterModuleRouter().getControlConfigValue(configKeys);
        // The empty string only covers a null map; a non-null map without the key returns null
        // from get, so callers must handle both results.
        return map != null ? map.get("ENABLE_CREATE_GROUP") : "";
    }
}
