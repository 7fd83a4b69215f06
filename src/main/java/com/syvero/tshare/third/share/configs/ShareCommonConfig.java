/*
 * Shared constants for the sharing feature: configuration keys, JSON field names, share-target
 * identifiers, fallback share content and numeric codes for where a share starts.
 */
package com.syvero.tshare.third.share.configs;

public class ShareCommonConfig {

    /**
     * Same string as JSON_SHORT_LINK_DOMAIN_NAME below, so a lookup under either constant reads
     * the same key.
     */
    public static final String CONFIG_SHORT_LINK_DOMAIN_KEY = "short_link_domain_name";

    public static final String CONFIG_DEFAULT_IMAGE_URL_KEY = "share_default_img";
    public static final String CONFIG_DEFAULT_IMAGE_LINK_URL_KEY = "share_default_link_img";
    public static final String DOMAIN_DEFAULT_URL_KEY = "share_default_address";

    /**
     * JSON field names, each paired by name with a fallback value declared further down.
     */
    public static final String JSON_SHARE_DEFAULT_TITLE = "share_default_title";
    public static final String JSON_SHARE_DEFAULT_IMAGE_URL = "share_default_image_url";
    public static final String JSON_SHARE_DEFAULT_LINK_IMAGE_URL = "share_default_link_image_url";
    public static final String JSON_SHARE_DEFAULT_ADDRESS_URL = "share_default_address_url";
    public static final String JSON_COMPATIBLE_TRENDS = "compatible_trends";
    public static final String JSON_SHORT_LINK_DOMAIN_NAME = "short_link_domain_name";

    //-----分享到-------
    public static final String SHARE_COLLECT = "shareCollect";
    public static final String SHARE_REFRESH = "shareRefresh";
    public static final String SHARE_COPY = "shareCopy";


    /**
     * Fallback title, image, link image and address values that pair with the JSON_SHARE_DEFAULT_*
     * names above.
     */
    public static final String SHARE_DEFAULT_TITLE = "toon";
    public static final String SHARE_DEFAULT_IMAGE_URL = "http://images.example/share/share_default.png";
    public static final String SHARE_DEFAULT_LINK_IMAGE_URL = "http://files.example/f/share_default_link.jpg";
    public static final String SHARE_DEFAULT_URL = "http://home.example";


    //-----分享来源-------
    /**名片二维码框*/
    public static final int SHARE_SOURCE_CARD_FRAME = 1;
    /**名片二维码*/
    public static final int SHARE_SOURCE_CARD_QCODE = 2;

    /**群二维码框*/
    public static final int SHARE_SOURCE_GROUP_FRAME = 3;
    /**群二维码*/
    public static final int SHARE_SOURCE_GROUP_QCODE = 4;
    /**动态*/
    public static final int SHARE_SOURCE_DYNAMIC = 5;
    /**H5*/
    public static final int SHARE_SOURCE_H5 = 6;
    /**其他页面上的分享*/
    public static final int SHARE_SOURCE_OTHER = 7;
}
