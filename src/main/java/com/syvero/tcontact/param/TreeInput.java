/*
 * Pairs a tree id with a version string; it is Serializable and implements IRouter, and
 * TreeListInput carries a list of these.
 */
package com.syvero.tcontact.param;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 组织架构列表迭代Input
 */

public class TreeInput implements IRouter, Serializable{

    private String treeId;
    private String version;

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
