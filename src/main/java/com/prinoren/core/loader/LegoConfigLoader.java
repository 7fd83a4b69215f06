/*
 * Contract for a loader that names a config file and parses its text.
 */
package com.prinoren.core.loader;

/**
 * Description: 配置文件加载器
 **/
public interface LegoConfigLoader {

    //配置文件名称
    String getFileName();

    void parse(String contents);
}
