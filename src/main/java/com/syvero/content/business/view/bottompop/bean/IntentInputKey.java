package com.syvero.content.business.view.bottompop.bean;

/**
 * Holds the extra keys shared by the pop window launcher and the activity that reads them.
 */
public class IntentInputKey {
    /**
     * pop window 传递操作列表到 activity 时数据Key
     */
    public static final String POP_ACTION_LIST = "popActionList";
}
