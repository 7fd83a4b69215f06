package com.syvero.tskin.config;

/**
 * 皮肤、主题、背景常量模块
 */
public class SkinConfig {
    /**
     * 默认皮肤名称
     */
    public static final String DEFAULT_NAME = "default";

    /**
     * 主题
     */
    public static final String RESTYPE_THEME = "1";
    /**
     * 桌面背景
     */
    public static final String RESTYPE_BACKGROUND = "2";
    /**
     * 皮肤
     */
    public static final String RESTYPE_SKIN = "3";
    /**
     * 待更新
     */
    public static final String STATUS_UPDATE = "1";
    /**
     * 已过时
     */
    public static final String STATUS_OUTMODED = "2";
    /**
     * CURRENT_FALSE 是否为当前皮肤/主题
     */
    public static final String CURRENT_FALSE = "0";
    /**
     * CURRENT_TRUE 是否为当前皮肤/主题
     */
    public static final String CURRENT_TRUE = "1";
    /**
     * DELETE_FALSE 0:未删除；1、删除
     */
    public static final String DELETE_FALSE = "0";
    /**
     * DELETE_TRUE 0:未删除；1、删除
     */
    public static final String DELETE_TRUE = "1";

    /**
     * 静态化当前皮肤的本地路径
     */
    public static final String CURRENT_SKIN_LOCAL_PATH = "current_skin_local_path";
}
