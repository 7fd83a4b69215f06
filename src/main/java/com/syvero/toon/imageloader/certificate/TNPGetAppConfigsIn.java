/*
 * Holds a module code and a version string; it has setters but no getters.
 */
package com.syvero.toon.imageloader.certificate;

/**
 * Description: 获取证书
 */

public class TNPGetAppConfigsIn {
    private String moduleCode;


    private String version;

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
