/*
 * Holds shared string keys and the request codes 2004 to 2007 used when launching camera, album,
 * clipping and multi-album picture screens.
 */
package com.valsalin.tmwap;

public class ConfigManager {
    public static final String PICDATA = "imageUrlListBean";
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CAMERA = 2004;
    public static final int PROTOCOL_REQUESTCODE_PICTURE_ALBUM = 2005;
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CLIP = 2006;
    public static final int PROTOCOL_REQUESTCODE_MULTIALBUM = 2007;
    public static final String PHOTOS = "PHOTOS";
}
