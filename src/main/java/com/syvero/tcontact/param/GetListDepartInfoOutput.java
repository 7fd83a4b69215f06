/*
 * Plain holder for a department query result: the tree id it belongs to, the list of
 * ContactColleagueDepartInfo rows and a version string.
 */
package com.syvero.tcontact.param;

import com.syvero.tcontact.db.entity.ContactColleagueDepartInfo;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class GetListDepartInfoOutput implements IRouter {

    private String treeId;
    /**
     * May be null until setOutputList is called; nothing here creates an empty list.
     */
    private List<ContactColleagueDepartInfo> outputList;
    private String version;

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public List<ContactColleagueDepartInfo> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<ContactColleagueDepartInfo> outputList) {
        this.outputList = outputList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
