package com.syvero.customhomepage.util;

/**
 * 按版本前缀反射加载对应版本的类：前缀在Application启动时设置
 */
public class SpecialStartActivitiesUtil {

    /**
     * 版本前缀，如"JZ"
     */
    public static String PREFIX = "";
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;

    public static SpecialStartActivitiesUtil getInstance() {
        if (mSpecialStartActivities == null) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (mSpecialStartActivities == null) {
                    mSpecialStartActivities = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }

    public void initSpecialName(String name) {
        PREFIX = name;
    }
}
