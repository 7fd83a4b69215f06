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

    /**
     * The PREFIX version of the class in the same package (e.g. JZCustomHomePageModel) when there
     * is one, else the class itself, made with its no-argument constructor; null when that fails.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentVersionObj(Class<T> cls) {
        Class<?> target = cls;
        try {
            target = Class.forName(cls.getPackage().getName() + "." + PREFIX + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            target = cls;
        }
        try {
            return (T) target.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
