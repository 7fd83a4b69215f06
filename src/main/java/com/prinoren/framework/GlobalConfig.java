/*
 * Static holders for the shared tab data and the tab-name-to-index map.
 */
package com.prinoren.framework;

import java.util.Map;

/**
 * Description: 全局配置
 **/
public class GlobalConfig {

    public static UITemplateData sUiTemplateData;

    /**
     * tab名称到tabIndex的映射
     */
    public static Map<String, Integer> sTabIndexNameMap;

}
