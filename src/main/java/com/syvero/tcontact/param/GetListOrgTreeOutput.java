/*
 * Plain holder for an organisation tree result: the tree id, the ContactColleagueTreeInfo rows and
 * a version string, with only accessors.
 */
package com.syvero.tcontact.param;

import com.syvero.tcontact.db.entity.ContactColleagueTreeInfo;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class GetListOrgTreeOutput implements IRouter {

    private String treeId;
    /**
     * Null until setOutputList runs; getOutputList returns the stored list itself, so callers
     * share that reference.
     */
    private List<ContactColleagueTreeInfo> outputList;
    private String version;

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public List<ContactColleagueTreeInfo> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<ContactColleagueTreeInfo> outputList) {
        this.outputList = outputList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
