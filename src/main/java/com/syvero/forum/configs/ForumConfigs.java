/*
 * Holds string constants; as static final literals they are inlined into callers, so changing one
 * requires recompiling those callers.
 */
package com.syvero.forum.configs;

/**
 * 小组模块的常量: the discovery host, intent keys, and the version sent for a group never fetched.
 */
public class ForumConfigs {

    public static final String DOMIN_DISCOVERY_API = "api.group.forum.example";

    public static final String CONTACT_FEED_LIST = "contactFeedList";

    public static final String LOCATION_DATA = "locationData";

    public static final String DEFAULT_VERSION_FLOAT = "0";
}
